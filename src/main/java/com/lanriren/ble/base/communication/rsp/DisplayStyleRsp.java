/*
 * Keeps the watch face style index from byte 1 of a MixtureRsp reply, and because the byte is
 * signed, values above 127 come out negative.
 */
package com.lanriren.ble.base.communication.rsp;

public class DisplayStyleRsp extends MixtureRsp {
    /**
     * 表盘样式值
     */
    private int styleIndex;

    public int getStyleIndex() {
        return styleIndex;
    }

    @Override
    public void readSubData(byte[] rawData) {
        styleIndex = rawData[1];
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }
}
