package com.lanriren.ble.base.communication.bigData;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ring SDK's alarm list (com.lanriren.ble, the ring maker's SDK that no registry serves): the alarms the ring holds. */
public class AlarmNewEntity {
    public int total;
    public List<AlarmBean> data = new ArrayList<>();

    public int getTotal() { return total; }

    public List<AlarmBean> getData() { return data; }

    /** One alarm record: its length in bytes, the week days and on bit, the minute of the day, a title. */
    public static class AlarmBean {
        public int alarmLength;
        public int repeatAndEnable;
        public int min;
        public String content = "";

        public int getAlarmLength() { return alarmLength; }

        public int getRepeatAndEnable() { return repeatAndEnable; }

        public int getMin() { return min; }

        public String getContent() { return content; }
    }
}
