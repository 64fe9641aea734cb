package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's ReadHeartRate request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x15; its arguments go to the stand-in ring in the order given (the day, as a time in seconds, little-endian).
 */
public class ReadHeartRateReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x15;

    private ReadHeartRateReq(Object... args) {
        super(KEY, args);
    }

    public ReadHeartRateReq(long unixSeconds) { super(KEY, (int) unixSeconds); }
}
