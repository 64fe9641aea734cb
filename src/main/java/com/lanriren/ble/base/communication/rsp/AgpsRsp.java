/*
 * Holds the assisted GPS switch from a MixtureRsp reply, set when byte 1 equals 0x01.
 */
package com.lanriren.ble.base.communication.rsp;

public class AgpsRsp extends MixtureRsp {

    /**
     * 是否打开ＧＰＳ辅助定位功能
     */
    private boolean mEnable;

    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void readSubData(byte[] rawData) {
        mEnable = rawData[1] == 0x01;
    }

}
