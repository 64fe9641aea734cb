/*
 * Holds an enable flag and a delay byte from a mixture reply; MixtureRsp.acceptData calls
 * readSubData only for read actions.
 */
package com.lanriren.ble.base.communication.rsp;

/**
 * MIXTURE TYPE_INTELLIGENCE
 */
public class IntellRsp extends MixtureRsp{

    private boolean isEnable;
    private byte delaySecond;

    public byte getDelaySecond() {
        return delaySecond;
    }

    public boolean isEnable() {
        return isEnable;
    }


    @Override
    public void readSubData(byte[] data) {
        isEnable = data[1] == 1;
        delaySecond = data[2];
    }
}
