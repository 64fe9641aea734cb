package com.lanriren.ble.base.communication.entity;

/** Stand-in for the ring SDK's time range (com.lanriren.ble, the ring maker's SDK that no registry serves): start and end hour and minute. */
public class StartEndTimeEntity {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public StartEndTimeEntity(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getStartHour() { return startHour; }

    public int getStartMinute() { return startMinute; }

    public int getEndHour() { return endHour; }

    public int getEndMinute() { return endMinute; }
}
