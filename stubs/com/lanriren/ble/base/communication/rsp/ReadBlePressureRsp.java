package com.lanriren.ble.base.communication.rsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's ReadBlePressureRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the blood pressure readings the ring holds, each as a time in seconds (four
 * bytes, low first), systolic and diastolic.
 */
public class ReadBlePressureRsp extends BaseRspCmd {

    private final List<BlePressure> valueList = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        valueList.clear();
        Payload p = new Payload(data, 0);
        for (int i = 0; i + 6 <= data.length; i += 6) {
            BlePressure v = new BlePressure();
            v.time = p.u32();
            v.sbp = p.u8();
            v.dbp = p.u8();
            valueList.add(v);
        }
        return false;
    }

    public List<BlePressure> getValueList() {
        return valueList;
    }

    /** One reading. */
    public static class BlePressure {
        public long time;
        public int sbp;
        public int dbp;

        public long getTime() { return time; }

        public int getSbp() { return sbp; }

        public int getDbp() { return dbp; }
    }
}
