package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's HrvSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x38; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class HrvSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x38;

    private HrvSettingReq(Object... args) {
        super(KEY, args);
    }

    public HrvSettingReq(boolean enable, int interval) { super(KEY, ACTION_WRITE, enable, 10, interval == 60 ? 0x60 : interval); }

    public static HrvSettingReq getReadInstance() { return new HrvSettingReq(ACTION_READ); }
}
