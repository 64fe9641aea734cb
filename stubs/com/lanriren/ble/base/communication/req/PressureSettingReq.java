package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's PressureSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x36; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class PressureSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x36;

    private PressureSettingReq(Object... args) {
        super(KEY, args);
    }

    public static PressureSettingReq getReadInstance() { return new PressureSettingReq(ACTION_READ); }

    public static PressureSettingReq getWriteInstance(boolean enable) { return new PressureSettingReq(ACTION_WRITE, enable); }
}
