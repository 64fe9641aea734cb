package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.entity.BleSleepDetails;

import java.util.ArrayList;

/**
 * Stand-in for the ring SDK's ReadSleepDetailsRsp (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): a day's quarter hours of sleep. Each item: year - 2000, month, day, quarter
 * index, the count n, then n stage bytes.
 */
public class ReadSleepDetailsRsp extends BaseRspCmd {

    private final ArrayList<BleSleepDetails> bleSleepDetailses = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        bleSleepDetailses.clear();
        Payload p = new Payload(data, 0);
        int i = 0;
        while (i + 5 <= data.length) {
            int y = 2000 + p.u8(), m = p.u8(), d = p.u8(), idx = p.u8(), n = p.u8();
            int[] q = new int[n];
            for (int k = 0; k < n; k++) q[k] = p.u8();
            bleSleepDetailses.add(new BleSleepDetails(y, m, d, idx, q));
            i += 5 + n;
        }
        return false;
    }

    public ArrayList<BleSleepDetails> getBleSleepDetailses() {
        return bleSleepDetailses;
    }
}
