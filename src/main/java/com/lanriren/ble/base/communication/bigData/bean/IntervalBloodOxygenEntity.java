/*
 * Stores a day index, an interval value and a list of integer blood-oxygen readings, with plain
 * getters and setters and no validation.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import java.util.List;

public class IntervalBloodOxygenEntity {
    private int dayIndex;
    private int interval;
    private List<Integer> array;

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
}
