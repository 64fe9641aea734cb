package com.lanriren.ble.base.communication.entity;

/**
 * Stand-in for the ring SDK's BleSleepDetails (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the sleep stages of one quarter hour (timeIndex 0..95), one a minute.
 */
public class BleSleepDetails {
    private int year;
    private int month;
    private int day;
    private int timeIndex;
    private int[] sleepQualities;

    public BleSleepDetails(int year, int month, int day, int timeIndex, int[] sleepQualities) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeIndex = timeIndex;
        this.sleepQualities = sleepQualities;
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    public int getTimeIndex() { return timeIndex; }

    public int[] getSleepQualities() { return sleepQualities; }
}
