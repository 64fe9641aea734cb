package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SugarLipidsSetting request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x3B; its arguments go to the stand-in ring in the order given (the type, then the action).
 */
public class SugarLipidsSettingReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x3B;

    private SugarLipidsSettingReq(Object... args) {
        super(KEY, args);
    }

    public static SugarLipidsSettingReq getReadInstance(byte type) { return new SugarLipidsSettingReq(type, ACTION_READ); }
}
