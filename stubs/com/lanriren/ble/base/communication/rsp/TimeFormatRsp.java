package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's TimeFormatRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): 24-hour clock and metric units.
 */
public class TimeFormatRsp extends MixtureRsp {
    private boolean is24;
    private boolean metric;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        is24 = p.bool();
        metric = p.bool();
    }

    public boolean is24() {
        return is24;
    }

    public boolean isMetric() {
        return metric;
    }
}
