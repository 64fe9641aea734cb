package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.entity.StartEndTimeEntity;

/**
 * Stand-in for the ring SDK's ReadSitLongRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the sitting-too-long reminder: on, start and end hour and minute, the interval in
 * minutes and the days (bit 0 the first day of the week).
 */
public class ReadSitLongRsp extends MixtureRsp {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int cycle;
    private int weekMask;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        startHour = p.u8();
        startMinute = p.u8();
        endHour = p.u8();
        endMinute = p.u8();
        cycle = p.u8();
        weekMask = p.u8();
    }

    public boolean isEnable() {
        return enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getCycle() {
        return cycle;
    }

    public int getWeekMask() {
        return weekMask;
    }

    public StartEndTimeEntity getStartEndTimeEntity() {
        return new StartEndTimeEntity(startHour, startMinute, endHour, endMinute);
    }
}
