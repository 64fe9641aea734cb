package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's TargetSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x21; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class TargetSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x21;

    private TargetSettingReq(Object... args) {
        super(KEY, args);
    }

    public static TargetSettingReq getReadInstance() { return new TargetSettingReq(ACTION_READ); }

    public static TargetSettingReq getWriteInstance(Object... args) { return new TargetSettingReq(ACTION_WRITE, args); }
}
