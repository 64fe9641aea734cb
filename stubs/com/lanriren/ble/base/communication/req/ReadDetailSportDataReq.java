package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's ReadDetailSportData request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x43; its arguments go to the stand-in ring in the order given (day, first and last slot).
 */
public class ReadDetailSportDataReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x43;

    private ReadDetailSportDataReq(Object... args) {
        super(KEY, args);
    }

    public ReadDetailSportDataReq(int day, int start, int end) { super(KEY, day, start, end); }
}
