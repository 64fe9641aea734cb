package com.lanriren.ble.base.communication.bigData.bean;

/**
 * Stand-in for the ring SDK's ManualHeartRate (com.lanriren.ble, the ring maker's SDK that no registry serves): a day's manual measurements, their minutes of
 * the day and values.
 */
public class ManualHeartRate extends BaseBean {
    public int utcTime;
    public int[] minuteArray = new int[0];
    public int[] data = new int[0];

    public int getUtcTime() { return utcTime; }

    public int[] getMinuteArray() { return minuteArray; }

    public int[] getData() { return data; }
}
