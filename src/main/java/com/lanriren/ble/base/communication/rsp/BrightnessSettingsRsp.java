/*
 * Keeps the brightness level from byte 1 of a MixtureRsp reply, defaulting to 0.
 */
package com.lanriren.ble.base.communication.rsp;

public class BrightnessSettingsRsp extends MixtureRsp{
    private int level = 0;

    public int getLevel() {
        return level;
    }

    @Override
    public void readSubData(byte[] rawData) {
        level = rawData[1];
    }

}
