/*
 * Mixture reply whose readSubData turns byte 1 into an enable flag, true only for the value 1.
 */
package com.lanriren.ble.base.communication.rsp;

public class PressureSettingRsp extends MixtureRsp {

    private boolean isEnable;

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void readSubData(byte[] data) {
        isEnable = data[1] == 1;
    }
}
