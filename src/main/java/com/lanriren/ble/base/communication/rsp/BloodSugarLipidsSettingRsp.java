/*
 * Parses a multi-type health setting reply and keeps its temperature options. The shared type,
 * switch and value fields are read only when byte 1 is 0x01. The temperature block in bytes 3 to 7
 * is read whenever the stored type is 3 and the array is longer than 7. Fields start at defaults
 * (30, 5, 10, all reminders off, 38.5) and keep those, or values from an earlier parse, when a
 * block is skipped. Setters let callers change any field after parsing, and toString prints them
 * all.
 */
package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.utils.ByteUtil;

import java.util.Arrays;

@SuppressWarnings("ALL")
public class BloodSugarLipidsSettingRsp extends MixtureRsp {

    /**
     * type 表示如下：
     * 0 表示血压，进入主界面行为，为跳转到血氧界面，按下按钮显示
     * value 血气压亮度
     * 1 表示血糖，按下显示，value为血糖值
     * 2 表示血脂，按下显示，value为血糖值
     * 3 表示体温，（实时体温）进入主界面即获取测量结果，显示为table形式，
     * value为用于获取体温值，低于3500表示获取中，否则为体温值，单位是:0.01摄氏度
     */

    private byte type;
    /**
     * 是否打开此类型检测开关
     */
    private boolean isEnable;
    /**
     * 主界面显示的值
     */
    private int value;

    /**
     * 温度检测间隔
     */
    private int tempInterval = 30;
    /**
     * 多少s开始检测
     */
    private int tempStart = 5;
    /**
     * 多少分钟提醒一次
     */
    private int tempRemindInterval = 10;
    /**
     * 运动模式下提醒
     */
    private boolean tempLowRemind = false;
    /**
     * 低于正常温度提醒
     */
    private boolean tempMiddleRemind = false;
    /**
     * 高于正常温度提醒
     */
    private boolean tempHighRemind = false;
    /**
     * 自定义温度提醒
     */
    private boolean tempCustomRemind = false;
    /**
     * 提醒温度
     */
    private float tempCustomValue = 38.5f;

    @Override
    public void readSubData(byte[] rawData) {
        // When byte 1 is not 0x01, type keeps its prior value, so the type check below can act on
        // a type from an earlier call or on the default 0.
        if (rawData[1] == 0x01) {
            type = rawData[0];
            isEnable = rawData[2] == 1;
            // Value is built from bytes 3 and 4 through ByteUtil.bytesToInt, and copyOfRange fills
            // any position past the array end with zero, so a four-byte array does not throw here.
            value = ByteUtil.bytesToInt(Arrays.copyOfRange(rawData, 3, 5));
        }
        // For type 3, the same bytes 3 and 4 that fed value are read again below as the interval
        // and the start delay, so both views of those bytes are kept.
        if (type == 3 && rawData.length > 7) {
            // Bytes are signed, so raw values above 127 arrive negative in these int fields.
            tempInterval = rawData[3];
            tempStart = rawData[4];
            tempRemindInterval = rawData[5];
            // A length above 7 makes sure bytes 6 and 7 are present.
            byte remind = rawData[6];
            // Each reminder flag tests one bit against its own mask: bit 0 is low, bit 1 middle,
            // bit 2 high and bit 3 custom.
            tempLowRemind = ((remind & 0x01) == 1);
            tempMiddleRemind = ((remind & 0x02) == 2);
            tempHighRemind = ((remind & 0x04) == 4);
            tempCustomRemind = ((remind & 0x08) == 8);
            // Byte 7 is read unsigned as tenths above 20.0: 0x00 gives 20.0, 185 gives
            // (200+185)/10 = 38.5, and 0xFF gives 45.5.
            tempCustomValue = (200 + (rawData[7] & 0xff)) / 10f;
        }
    }

    public boolean getTempCustomRemind() {
        return tempCustomRemind;
    }

    public float getTempCustomValue() {
        return tempCustomValue;
    }

    public boolean getTempHighRemind() {
        return tempHighRemind;
    }

    public int getTempInterval() {
        return tempInterval;
    }

    public boolean getTempLowRemind() {
        return tempLowRemind;
    }

    public boolean getTempMiddleRemind() {
        return tempMiddleRemind;
    }

    public int getTempRemindInterval() {
        return tempRemindInterval;
    }

    public int getTempStart() {
        return tempStart;
    }

    public byte getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setTempCustomRemind(boolean tempCustomRemind) {
        this.tempCustomRemind = tempCustomRemind;
    }

    public void setTempCustomValue(float tempCustomValue) {
        this.tempCustomValue = tempCustomValue;
    }

    public void setTempHighRemind(boolean tempHighRemind) {
        this.tempHighRemind = tempHighRemind;
    }

    public void setTempInterval(int tempInterval) {
        this.tempInterval = tempInterval;
    }

    public void setTempLowRemind(boolean tempLowRemind) {
        this.tempLowRemind = tempLowRemind;
    }

    public void setTempMiddleRemind(boolean tempMiddleRemind) {
        this.tempMiddleRemind = tempMiddleRemind;
    }

    public void setTempRemindInterval(int tempRemindInterval) {
        this.tempRemindInterval = tempRemindInterval;
    }

    public void setTempStart(int tempStart) {
        this.tempStart = tempStart;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BloodSugarLipidsSettingRsp{" +
                "type=" + type +
                ", isEnable=" + isEnable +
                ", value=" + value +
                ", tempInterval=" + tempInterval +
                ", tempStart=" + tempStart +
                ", tempRemindInterval=" + tempRemindInterval +
                ", tempLowRemind=" + tempLowRemind +
                ", tempMiddleRemind=" + tempMiddleRemind +
                ", tempHighRemind=" + tempHighRemind +
                ", tempCustomRemind=" + tempCustomRemind +
                ", tempCustomValue=" + tempCustomValue +
                '}';
    }

}
