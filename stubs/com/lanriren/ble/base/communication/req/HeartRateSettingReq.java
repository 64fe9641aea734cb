package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's HeartRateSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x16; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class HeartRateSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x16;

    private HeartRateSettingReq(Object... args) {
        super(KEY, args);
    }

    public static HeartRateSettingReq getReadInstance() { return new HeartRateSettingReq(ACTION_READ); }

    public static HeartRateSettingReq getWriteInstance(Object... args) { return new HeartRateSettingReq(ACTION_WRITE, args); }
}
