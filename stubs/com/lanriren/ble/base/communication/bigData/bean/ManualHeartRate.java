package com.lanriren.ble.base.communication.bigData.bean;

/**
 * Stand-in for the ring SDK's ManualHeartRate (com.lanriren.ble, the ring maker's SDK that no registry serves): a day's manual measurements, their minutes of
 * the day and values.
 */
public class ManualHeartRate extends BaseBean {
    public int utcTime;
    public int[] minuteArray = new int[0];
    public int[] data = new int[0];
    /** Days back from today of the reading (0 = today). */
    public int index;
    /** A reading taken on the phone: its start and end (unix seconds) and its value. */
    public long startTimeStamp;
    public long endTimeStamp;
    public int heartRate;

    public int getUtcTime() { return utcTime; }

    public int[] getMinuteArray() { return minuteArray; }

    public int[] getData() { return data; }

    /** One reading: minute of the day and value. */
    public static class DetailBean {
        public int m;
        public int v;

        public DetailBean() {
        }

        public DetailBean(int m, int v) {
            this.m = m;
            this.v = v;
        }
    }
}
