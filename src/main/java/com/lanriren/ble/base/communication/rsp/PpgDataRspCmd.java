/*
 * Reads a PPG sample: byte 0 as a signed rate and an int built by DataTransferUtils.bytesToInt
 * starting at index 1.
 */
package com.lanriren.ble.base.communication.rsp;

import com.lanriren.qc_utils.bytes.DataTransferUtils;

/**
 *获取PPG数据
 */
public class PpgDataRspCmd extends BaseRspCmd {

    public int mRate;//仅用于 算法
    public int mPpgValue;
    @Override
    public boolean acceptData(byte[] data) {
        mRate = data[0];
        mPpgValue = DataTransferUtils.bytesToInt(data, 1);
        return false;
    }

}
