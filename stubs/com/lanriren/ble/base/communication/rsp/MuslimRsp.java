package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's MuslimRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a packet of the day's prayer activity series (see SeriesRsp).
 */
public class MuslimRsp extends SeriesRsp {

    public byte[] getPressureArray() {
        return values();
    }
}
