/*
 * Keeps the clock display flag from a MixtureRsp reply, true only when byte 1 is 0x01, and
 * setClock lets callers override it.
 */
package com.lanriren.ble.base.communication.rsp;

/**
 * 类描述:表盘设置回复
 */
public class DisplayClockRsp extends MixtureRsp {
    private boolean isClock;

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    @Override
    public void readSubData(byte[] rawData) {
        isClock = rawData[1] == 0x01;
    }
}
