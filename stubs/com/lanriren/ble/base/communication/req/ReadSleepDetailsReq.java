package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's ReadSleepDetails request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x44; its arguments go to the stand-in ring in the order given (day, first and last slot).
 */
public class ReadSleepDetailsReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x44;

    private ReadSleepDetailsReq(Object... args) {
        super(KEY, args);
    }

    public ReadSleepDetailsReq(int day, int start, int end) { super(KEY, day, start, end); }
}
