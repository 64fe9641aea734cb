/*
 * Plain holder for one ECG measurement result: measure type, status, heart rate, data width, data
 * length and a list of integer samples. Each field is set and read independently through its
 * accessor, and nothing checks that the list size matches dataLength or dataWidth.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import java.util.List;

public class SingleMeasureEcgEntity {
    private int dataLength;   //数据总长度
    private int dataWidth;    //数据位宽
    private int status;
    private int heartRate;
    private int measureType;  /* 数据类型 */
    private List<Integer> array;

    /**
     * Returns the stored list itself, so a caller's edits change this entity.
     */
    public List<Integer> getArray() {
        return this.array;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public int getDataWidth() {
        return this.dataWidth;
    }

    public int getHeartRate() {
        return this.heartRate;
    }
    public int getMeasureType() {
        return this.measureType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setArray(List<Integer> array) {
        this.array = array;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setDataWidth(int dataWidth) {
        this.dataWidth = dataWidth;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists the scalar fields first and the sample list last, which keeps long sample arrays
        // at the end of log lines.
        return "SingleMeasureEcgEntity{measureType=" + this.measureType + ", status=" + this.status + ", heartRate=" + this.heartRate + ", dataWidth=" + this.dataWidth + ", dataLength=" + this.dataLength + ", array=" + this.array + "}";
    }
}
