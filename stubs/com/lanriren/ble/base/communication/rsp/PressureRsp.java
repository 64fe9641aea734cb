package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's PressureRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a packet of the day's stress series (see SeriesRsp).
 */
public class PressureRsp extends SeriesRsp {

    public byte[] getPressureArray() {
        return values();
    }
}
