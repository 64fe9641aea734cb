package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.entity.BleStepDetails;

import java.util.ArrayList;

/**
 * Stand-in for the ring SDK's TodaySportDataRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the day's totals. Payload: year - 2000, month, day, then steps, calories and
 * meters, four bytes each, low first.
 */
public class TodaySportDataRsp extends BaseRspCmd {

    private final SportTotal sportTotal = new SportTotal();
    private final ArrayList<BleStepDetails> bleStepDetailses = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        sportTotal.year = 2000 + p.u8();
        sportTotal.month = p.u8();
        sportTotal.day = p.u8();
        sportTotal.totalSteps = (int) p.u32();
        sportTotal.calorie = (int) p.u32();
        sportTotal.walkDistance = (int) p.u32();
        return false;
    }

    public SportTotal getSportTotal() {
        return sportTotal;
    }

    public ArrayList<BleStepDetails> getBleStepDetailses() {
        return bleStepDetailses;
    }

    public static class SportTotal {
        private int year;
        private int month;
        private int day;
        private int totalSteps;
        private int calorie;
        private int walkDistance;

        public int getYear() { return year; }

        public int getMonth() { return month; }

        public int getDay() { return day; }

        public int getTotalSteps() { return totalSteps; }

        public int getCalorie() { return calorie; }

        public int getWalkDistance() { return walkDistance; }
    }
}
