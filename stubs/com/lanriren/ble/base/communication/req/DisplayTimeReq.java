package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's DisplayTime request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x2D; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class DisplayTimeReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x2D;

    private DisplayTimeReq(Object... args) {
        super(KEY, args);
    }

    public static DisplayTimeReq getReadInstance() { return new DisplayTimeReq(ACTION_READ); }

    public static DisplayTimeReq getWriteInstance(Object... args) { return new DisplayTimeReq(ACTION_WRITE, args); }
}
