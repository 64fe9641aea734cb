package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's HRVRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a packet of the day's heart rate variability series (see SeriesRsp).
 */
public class HRVRsp extends SeriesRsp {

    public byte[] getHrvArray() {
        return values();
    }
}
