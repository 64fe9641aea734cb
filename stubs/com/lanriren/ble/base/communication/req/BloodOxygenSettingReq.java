package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's BloodOxygenSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x2C; its arguments go to the stand-in ring in the order given (byte 0 the action: 1 read, 2 write).
 */
public class BloodOxygenSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x2C;

    private BloodOxygenSettingReq(Object... args) {
        super(KEY, args);
    }

    public static BloodOxygenSettingReq getReadInstance() { return new BloodOxygenSettingReq(ACTION_READ); }

    public static BloodOxygenSettingReq getWriteInstance(boolean enable) { return new BloodOxygenSettingReq(ACTION_WRITE, enable, 60); }
}
