package com.lanriren.ble.base.communication.rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's BpDataRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a day of timed blood pressure values. Payload: year - 2000, month, day, then pairs of
 * the minute of the day (two bytes, low first) and the value.
 */
public class BpDataRsp extends BaseRspCmd {

    private final BpDataEntity bpDataEntity = new BpDataEntity();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        bpDataEntity.year = 2000 + p.u8();
        bpDataEntity.mouth = p.u8();
        bpDataEntity.day = p.u8();
        bpDataEntity.bpValues.clear();
        for (int i = 3; i + 3 <= data.length; i += 3) {
            BpValue v = new BpValue();
            v.timeMinute = p.u8() | (p.u8() << 8);
            v.value = p.u8();
            bpDataEntity.bpValues.add(v);
        }
        return false;
    }

    public BpDataEntity getBpDataEntity() {
        return bpDataEntity;
    }

    public static class BpDataEntity {
        private int year;
        private int mouth;
        private int day;
        private final List<BpValue> bpValues = new ArrayList<>();

        public int getYear() { return year; }

        public int getMouth() { return mouth; }

        public int getDay() { return day; }

        public List<BpValue> getBpValues() { return bpValues; }
    }

    public static class BpValue {
        private int timeMinute;
        private int value;

        public int getTimeMinute() { return timeMinute; }

        public int getValue() { return value; }
    }
}
