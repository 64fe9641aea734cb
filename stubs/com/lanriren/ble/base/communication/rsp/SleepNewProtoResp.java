package com.lanriren.ble.base.communication.rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's SleepNewProtoResp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): a night's sleep in the newer protocol. Payload: start and end of the night
 * (unix seconds, four bytes each, low first), the stage count, the stages (type t: 2 light, 3 deep,
 * 4 REM, 5 awake; d minutes, two bytes), then the nap count and each nap's start and end (unix
 * seconds, four bytes each).
 */
public class SleepNewProtoResp extends BaseRspCmd {

    private int st;
    private int et;
    private int lunchSt;
    private int lunchEt;
    private final List<DetailBean> list = new ArrayList<>();
    private final List<LunchSleepBean> lunchList = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        st = (int) p.u32();
        et = (int) p.u32();
        list.clear();
        int n = p.u8();
        for (int i = 0; i < n; i++) {
            DetailBean b = new DetailBean();
            b.t = p.u8();
            b.d = p.u8() | p.u8() << 8;
            list.add(b);
        }
        lunchList.clear();
        int m = p.u8();
        for (int i = 0; i < m; i++) {
            LunchSleepBean b = new LunchSleepBean();
            b.startTime = (int) p.u32();
            b.endTime = (int) p.u32();
            lunchList.add(b);
        }
        if (!lunchList.isEmpty()) {
            lunchSt = lunchList.get(0).startTime;
            lunchEt = lunchList.get(lunchList.size() - 1).endTime;
        }
        return false;
    }

    public int getSt() { return st; }

    public int getEt() { return et; }

    public int getLunchSt() { return lunchSt; }

    public int getLunchEt() { return lunchEt; }

    public List<DetailBean> getList() { return list; }

    /** The stages, as list. */
    public List<DetailBean> getDatas() { return list; }

    public List<LunchSleepBean> getLunchList() { return lunchList; }

    /** One stage: type t for d minutes. */
    public static class DetailBean {
        private int d;
        private int t;

        public int getD() { return d; }

        public void setD(int d) { this.d = d; }

        public int getT() { return t; }

        public void setT(int t) { this.t = t; }
    }

    /** One nap, minutes of the day. */
    public static class LunchSleepBean {
        private int startTime;
        private int endTime;

        public int getStartTime() { return startTime; }

        public void setStartTime(int startTime) { this.startTime = startTime; }

        public int getEndTime() { return endTime; }

        public void setEndTime(int endTime) { this.endTime = endTime; }
    }
}
