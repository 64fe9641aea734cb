package com.lanriren.ble.base.communication.entity;

/** Stand-in for the ring SDK's AlarmEntity (com.lanriren.ble, the ring maker's SDK that no registry serves): a slot, on, hour, minute and week days. */
public class AlarmEntity {
    private int alarmIndex;
    private int enable;
    private int hour;
    private int minute;
    private byte weekMask;

    public AlarmEntity() {
    }

    public AlarmEntity(int alarmIndex, int enable, int hour, int minute, byte weekMask) {
        this.alarmIndex = alarmIndex;
        this.enable = enable;
        this.hour = hour;
        this.minute = minute;
        this.weekMask = weekMask;
    }

    public int getAlarmIndex() { return alarmIndex; }

    public void setAlarmIndex(int alarmIndex) { this.alarmIndex = alarmIndex; }

    public int getEnable() { return enable; }

    public boolean isEnable() { return enable != 0; }

    public void setEnable(int enable) { this.enable = enable; }

    public int getHour() { return hour; }

    public void setHour(int hour) { this.hour = hour; }

    public int getMinute() { return minute; }

    public void setMinute(int minute) { this.minute = minute; }

    public byte getWeekMask() { return weekMask; }

    public void setWeekMask(byte weekMask) { this.weekMask = weekMask; }
}
