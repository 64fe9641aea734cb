package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SetMessagePush request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x72; its arguments go to the stand-in ring in the order given.
 */
public class SetMessagePushReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x72;

    private SetMessagePushReq(Object... args) {
        super(KEY, args);
    }

    public SetMessagePushReq() { super(KEY, ACTION_WRITE); }
}
