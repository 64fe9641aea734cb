package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's TimeFormatRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): 24-hour clock and the unit (the byte as the app writes it: 0 metric, 1 imperial), then (after the profile bytes the write sends: gender,
 * age, height, weight and the two blood pressure references) the warming-heart switch and the
 * open value.
 */
public class TimeFormatRsp extends MixtureRsp {
    private boolean is24;
    private boolean metric;
    private boolean warmingHeart;
    private int open;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        is24 = p.bool();
        metric = p.u8() == 0;
        for (int i = 0; i < 6; i++) p.u8();
        warmingHeart = p.bool();
        open = p.u8();
    }

    public boolean is24() {
        return is24;
    }

    public boolean isMetric() {
        return metric;
    }

    public boolean getWarmingHeart() {
        return warmingHeart;
    }

    public int getOpen() {
        return open;
    }
}
