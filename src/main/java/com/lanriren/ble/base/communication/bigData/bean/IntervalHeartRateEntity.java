/*
 * Stores a day index, an interval value and a list of integer heart-rate readings, with plain
 * accessors that neither validate nor copy the list.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import java.util.List;

public class IntervalHeartRateEntity {
    private List<Integer> array;
    private int dayIndex;
    private int interval;

    /**
     * Returns the stored list itself, so a caller's edits change this entity.
     */
    public List<Integer> getArray() {
        return this.array;
    }

    public int getDayIndex() {
        return this.dayIndex;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setArray(List<Integer> array) {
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
        // Builds a debug string with the day index, the interval and the readings in that order.
        return "IntervalHeartRateEntity{dayIndex=" + this.dayIndex + ", interval=" + this.interval + ", array=" + this.array + "}";
    }
}
