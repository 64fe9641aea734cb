package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's DeviceSupport request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x3C; its arguments go to the stand-in ring in the order given.
 */
public class DeviceSupportReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x3C;

    private DeviceSupportReq(Object... args) {
        super(KEY, args);
    }

    public static DeviceSupportReq getReadInstance() { return new DeviceSupportReq(ACTION_READ); }
}
