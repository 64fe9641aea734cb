package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's HeartRateSettingRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): timed heart rate: on, and the interval in minutes.
 */
public class HeartRateSettingRsp extends MixtureRsp {
    private boolean enable;
    private int interval;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        interval = p.u8();
    }

    public boolean isEnable() {
        return enable;
    }

    public int getInterval() {
        return interval;
    }
}
