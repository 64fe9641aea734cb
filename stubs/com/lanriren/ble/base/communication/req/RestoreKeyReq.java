package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's RestoreKey request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0xFF; its arguments go to the stand-in ring in the order given.
 */
public class RestoreKeyReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0xFF;

    private RestoreKeyReq(Object... args) {
        super(KEY, args);
    }

    public RestoreKeyReq(byte value) { super(KEY, value); }
}
