package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SetDrinkAlarm request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x28; its arguments go to the stand-in ring in the order given.
 */
public class SetDrinkAlarmReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x28;

    private SetDrinkAlarmReq(Object... args) {
        super(KEY, args);
    }

    public SetDrinkAlarmReq(Object drink) { super(KEY, ACTION_WRITE, drink); }
}
