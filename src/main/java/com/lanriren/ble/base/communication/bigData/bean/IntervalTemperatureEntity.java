/*
 * Stores a day index, an interval value and a list of float temperature readings; unlike the
 * heart-rate and blood-oxygen holders, it uses floats.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import java.util.List;

public class IntervalTemperatureEntity {
    private List<Float> array;
    private int dayIndex;
    private int interval;

    /**
     * Returns the stored list itself, so a caller's edits change this entity.
     */
    public List<Float> getArray() {
        return this.array;
    }

    public int getDayIndex() {
        return this.dayIndex;
    }

    public int getInterval() {
        return this.interval;
    }

    /**
     * Keeps the reference it is given, without copying.
     */
    public void setArray(List<Float> array) {
        this.array = array;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "IntervalHeartRateEntity{dayIndex=" + this.dayIndex + ", interval=" + this.interval + ", array=" + this.array + "}";
    }
}
