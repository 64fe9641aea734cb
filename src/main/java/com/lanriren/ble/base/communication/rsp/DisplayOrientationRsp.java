/*
 * Reads the watch face orientation from a MixtureRsp reply: byte 1 equal to 0x01 means portrait
 * and byte 2 equal to 0x01 means left. Byte 2 is parsed even when byte 1 is not 0x01.
 */
package com.lanriren.ble.base.communication.rsp;

/**
 * 类描述:表盘方向设置回复
 */
public class DisplayOrientationRsp extends MixtureRsp {
    /**
     * 是否是竖屏
     */
    private boolean isPortrait ;
    /**
     * 如果是竖屏，左右方向有效
     */
    private boolean isLeft;

    public boolean isLeft() {
        return isLeft;
    }
    public void setLeft(boolean left) {
        isLeft = left;
    }
    public boolean isPortrait() {
        return isPortrait;
    }
    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }
    @Override
    public void readSubData(byte[] rawData) {
        isPortrait = rawData[1] == 0x01;
        isLeft = rawData[2] == 0x01;
    }
}
