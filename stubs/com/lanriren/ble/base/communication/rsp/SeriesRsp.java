package com.lanriren.ble.base.communication.rsp;

import com.lanriren.qc_utils.date.DateUtil;

import java.util.Arrays;

/**
 * Part of the ring SDK stand-in (com.lanriren.ble, the ring maker's SDK that no registry serves):
 * one packet of a day's series the ring holds. Payload: the end flag (1 on the last packet), the
 * day as a time in seconds (four bytes, low first), the minutes between values, then one byte a
 * value. A lone 0 (the ring holds nothing) reads as an empty last packet.
 */
public class SeriesRsp extends BaseRspCmd {

    private boolean endFlag = true;
    private int utcTime;
    private int range;
    private byte[] values = new byte[0];

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        if (data == null || data.length < 6) {
            endFlag = true;
            return false;
        }
        Payload p = new Payload(data, 0);
        endFlag = p.bool();
        utcTime = (int) p.u32();
        range = p.u8();
        values = Arrays.copyOfRange(data, 6, data.length);
        return !endFlag;
    }

    public boolean isEndFlag() { return endFlag; }

    public int getRange() { return range; }

    public int getUtcTime() { return utcTime; }

    /** The day of the series (today when the ring sent no day). */
    public DateUtil getToday() { return utcTime > 0 ? new DateUtil(utcTime, true) : new DateUtil(); }

    /** How many days back from today the series' day is (0 for today, or when the ring sent no day). */
    public int getOffset() {
        if (utcTime <= 0) return 0;
        long today = new DateUtil().getZeroTime();
        long day = new DateUtil(utcTime, true).getZeroTime();
        return (int) Math.round((today - day) / 86400.0);
    }

    protected byte[] values() { return values; }
}
