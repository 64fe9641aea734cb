package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's BpSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x0C; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class BpSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x0C;

    private BpSettingReq(Object... args) {
        super(KEY, args);
    }

    public static BpSettingReq getReadInstance() { return new BpSettingReq(ACTION_READ); }

    public static BpSettingReq getWriteInstance(Object... args) { return new BpSettingReq(ACTION_WRITE, args); }
}
