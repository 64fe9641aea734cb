package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's HeartRateSettingRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): timed heart rate: on, and the interval in minutes, then as the write sends them the
 * start, too-low and too-high limits and the too-high/low reminder switch, then the longest
 * interval.
 */
public class HeartRateSettingRsp extends MixtureRsp {
    private boolean enable;
    private int interval;
    private int startInterval;
    private int tooLowReminder;
    private int tooHighReminder;
    private boolean mainSwitch;
    private int maxInterval;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        interval = p.u8();
        startInterval = p.u8();
        tooLowReminder = p.u8();
        tooHighReminder = p.u8();
        mainSwitch = p.bool();
        maxInterval = p.u8();
    }

    public boolean isEnable() {
        return enable;
    }

    public int getInterval() {
        return interval;
    }

    public int getHeartInterval() {
        return interval;
    }

    public int getStartInterval() {
        return startInterval;
    }

    public int getTooLowReminder() {
        return tooLowReminder;
    }

    public int getTooHighReminder() {
        return tooHighReminder;
    }

    public boolean getMainSwitch() {
        return mainSwitch;
    }

    public int getMaxInterval() {
        return maxInterval;
    }
}
