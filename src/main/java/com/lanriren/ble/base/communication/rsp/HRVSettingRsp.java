/*
 * Reads the HRV setting from a MixtureRsp reply, checking the length before each byte, so a short
 * array leaves the later fields at their previous values. Byte 1 equal to 0x01 enables it, byte 2
 * equal to 10 marks interval support, and byte 3 is the interval.
 */
package com.lanriren.ble.base.communication.rsp;

public class HRVSettingRsp extends MixtureRsp {

    private boolean  isEnable;
    private boolean  supportInterval;
    private int interval = 60;

    private static final int DEFAULT_INTERVAL_MINUTES = 60;
    private static final int SUPPORT_MIN_10_INTERVAL = 10;
    private static final int ONE_HOUR_INTERVAL_CODE = 0x60;

    /**
     * Maps 0 and 0x60 (96) to 60 minutes, and any other code passes through, so 30 stays 30.
     */
    private int parseInterval(int interval) {
        return switch (interval) {
            case 0x00, ONE_HOUR_INTERVAL_CODE -> DEFAULT_INTERVAL_MINUTES;
            default -> interval;
        };
    }

    public int getInterval() {
        return interval;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSupportInterval() {
        return supportInterval;
    }

    @Override
    public void readSubData(byte[] rawData) {

        if (rawData.length > 1)
            isEnable = rawData[1] == 0x01;

        if (rawData.length > 2)
            supportInterval = (rawData[2] & 0xff) == SUPPORT_MIN_10_INTERVAL;

        if (rawData.length > 3)
            interval = parseInterval(rawData[3] & 0xff);


    }
}
