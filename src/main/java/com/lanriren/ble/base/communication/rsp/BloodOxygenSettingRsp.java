/*
 * Reads the blood oxygen auto-check setting from a MixtureRsp reply: byte 1 equal to 0x01 turns it
 * on, and byte 2 is the interval in minutes.
 */
package com.lanriren.ble.base.communication.rsp;

/**
 * 类描述:血氧设置回复
 */
public class BloodOxygenSettingRsp extends MixtureRsp {

    /**
     * 是否打开血氧自动检测功能
     */
    private boolean isEnable;

    /**
     * 检测间隔，分钟为单位
     */
    private byte interval;


    public byte getInterval() {
        return interval;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void readSubData(byte[] rawData) {
        isEnable = rawData[1] == 0x01;
        interval = rawData[2];
    }

}
