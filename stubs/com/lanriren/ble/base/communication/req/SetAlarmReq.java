package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SetAlarm request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x23; its arguments go to the stand-in ring in the order given.
 */
public class SetAlarmReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x23;

    private SetAlarmReq(Object... args) {
        super(KEY, args);
    }

    public SetAlarmReq(Object alarm) { super(KEY, ACTION_WRITE, alarm); }
}
