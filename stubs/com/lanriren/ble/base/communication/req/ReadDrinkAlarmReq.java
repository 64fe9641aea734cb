package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's ReadDrinkAlarm request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x27; its arguments go to the stand-in ring in the order given (the slot).
 */
public class ReadDrinkAlarmReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x27;

    private ReadDrinkAlarmReq(Object... args) {
        super(KEY, args);
    }

    public ReadDrinkAlarmReq(int index) { super(KEY, index); }
}
