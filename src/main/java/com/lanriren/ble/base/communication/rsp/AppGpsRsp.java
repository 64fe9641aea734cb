/*
 * Keeps the GPS status from byte 0 of a reply and, only when that status is 0x06, a four-byte fix
 * time read from bytes 2 to 5.
 */
package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.utils.ByteUtil;

import java.util.Arrays;

public class AppGpsRsp extends BaseRspCmd {
    /**
     * GPS 状态，0x06 时附带定位成功的时间
     */
    private int gpsStatus;

    /**
     * GPS 定位成功的时间
     */
    private int timeStamp = 0;

    @Override
    public boolean acceptData(byte[] rawData) {
        gpsStatus = rawData[0];
        if (gpsStatus == 0x06){
            // The end index 6 is exclusive, and any other status leaves timeStamp at its previous
            // value or 0.
            byte[] timeItem = Arrays.copyOfRange(rawData, 2, 6);
            timeStamp = ByteUtil.bytesToInt(timeItem);
        }
        return false;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public int getTimeStamp() {
        return timeStamp;
    }
}
