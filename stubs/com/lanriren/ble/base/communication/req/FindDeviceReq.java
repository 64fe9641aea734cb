package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's FindDevice request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x50; its arguments go to the stand-in ring in the order given.
 */
public class FindDeviceReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x50;

    private FindDeviceReq(Object... args) {
        super(KEY, args);
    }

    public FindDeviceReq() { super(KEY); }
}
