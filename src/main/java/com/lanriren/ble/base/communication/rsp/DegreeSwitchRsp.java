/*
 * Reads the temperature auto-fetch switch and the unit flag from a MixtureRsp reply, with byte 1
 * and byte 2 each true only when equal to 0x01.
 */
package com.lanriren.ble.base.communication.rsp;

public class DegreeSwitchRsp extends MixtureRsp {


    /**
     * -- GETTER --
     * 是否主动获取自动测量体温
     */
    private boolean isEnable = false;
    /**
     * -- GETTER --
     * 温度单位制式，摄氏度还是华氏度，true是摄氏度
     */
    private boolean isCelsius = false;

    public boolean isCelsius() {
        return isCelsius;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void readSubData(byte[] rawData) {
        isEnable = rawData[1] == 0x01;
        // Any value in byte 2 other than 0x01, including 0x00, leaves isCelsius false.
        isCelsius = rawData[2] == 0x01;
    }


    public void setCelsius(boolean celsius) {
        isCelsius = celsius;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public String toString() {
        return "DegreeSwitchRsp{" +
                "isEnable=" + isEnable +
                ", isCelsius=" + isCelsius +
                '}';
    }
}
