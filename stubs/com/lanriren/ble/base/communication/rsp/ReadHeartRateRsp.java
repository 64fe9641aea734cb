package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's ReadHeartRateRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): a packet of a day's timed heart rates (see SeriesRsp).
 */
public class ReadHeartRateRsp extends SeriesRsp {

    public int getmUtcTime() {
        return getUtcTime();
    }

    public byte[] getmHeartRateArray() {
        return values();
    }
}
