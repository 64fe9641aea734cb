package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SetANCS request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x60; its arguments go to the stand-in ring in the order given.
 */
public class SetANCSReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x60;

    private SetANCSReq(Object... args) {
        super(KEY, args);
    }

    public SetANCSReq() { super(KEY); }
}
