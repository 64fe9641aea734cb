package com.lanriren.ble.base.communication.entity;

/**
 * Stand-in for the ring SDK's BleStepDetails (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the steps of one quarter hour (timeIndex 0..95) of a day.
 */
public class BleStepDetails {
    private int year;
    private int month;
    private int day;
    private int timeIndex;
    private int calorie;
    private int walkSteps;
    private int distance;

    public BleStepDetails(int year, int month, int day, int timeIndex, int calorie, int walkSteps, int distance) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeIndex = timeIndex;
        this.calorie = calorie;
        this.walkSteps = walkSteps;
        this.distance = distance;
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    public int getTimeIndex() { return timeIndex; }

    public int getCalorie() { return calorie; }

    public int getWalkSteps() { return walkSteps; }

    public int getDistance() { return distance; }
}
