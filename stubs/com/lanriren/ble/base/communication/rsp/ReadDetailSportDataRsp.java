package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.entity.BleStepDetails;

import java.util.ArrayList;

/**
 * Stand-in for the ring SDK's ReadDetailSportDataRsp (com.lanriren.ble, the ring maker's SDK that
 * no registry serves): a day's quarter hours with steps. Each item is ten bytes: year - 2000,
 * month, day, quarter index, then calories, steps and meters, two bytes each, low first.
 */
public class ReadDetailSportDataRsp extends BaseRspCmd {

    private final ArrayList<BleStepDetails> bleStepDetailses = new ArrayList<>();

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        bleStepDetailses.clear();
        Payload p = new Payload(data, 0);
        for (int i = 0; i + 10 <= data.length; i += 10) {
            int y = 2000 + p.u8(), m = p.u8(), d = p.u8(), idx = p.u8();
            int cal = p.u8() | p.u8() << 8;
            int steps = p.u8() | p.u8() << 8;
            int dist = p.u8() | p.u8() << 8;
            bleStepDetailses.add(new BleStepDetails(y, m, d, idx, cal, steps, dist));
        }
        return false;
    }

    public ArrayList<BleStepDetails> getBleStepDetailses() {
        return bleStepDetailses;
    }
}
