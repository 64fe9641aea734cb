package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's TargetSettingRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the day's goals (steps, calories, distance in meters, sport and sleep minutes).
 */
public class TargetSettingRsp extends MixtureRsp {
    private long step;
    private long calorie;
    private long distance;
    private int sportMinute;
    private int sleepMinute;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        step = p.u32();
        calorie = p.u32();
        distance = p.u32();
        sportMinute = p.u8();
        sleepMinute = p.u8();
    }

    public long getStep() {
        return step;
    }

    public long getCalorie() {
        return calorie;
    }

    public long getDistance() {
        return distance;
    }

    public int getSportMinute() {
        return sportMinute;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }
}
