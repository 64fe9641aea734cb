/*
 * Decodes prayer-reminder replies whose byte 1 selects the layout: 0x01 fills the timer fields,
 * 0x02 fills the quiet-period window, weekday mask and cycle, and any other value fills the two
 * algorithm indexes. Fields outside the chosen layout keep their earlier values, so a getter shows
 * only what the last packet of its type set. Setters let callers fill the same object by hand, and
 * toString dumps most fields for logs.
 */
package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.utils.BLEDataFormatUtils;
import com.lanriren.ble.base.communication.utils.ByteUtil;

public class MuslimRemindRsp extends BaseRspCmd {

    private int dataType;// 0x01-响指的读写 0x02-进入静默的读写

    private int timerIndex;//定时器编号
    private int timerEnable;//开关
    private int timerHour;//小时
    private int timerMinute;//分钟
    private int offsetTime;//偏移时间 当前是0
    private int advanceTime;//提前时间 单位分钟

    private int startHour;//开始时间-小时
    private int startMinute;//开始时间-分钟
    private int endHour;//结束时间-小时
    private int endMinute;//结束时间-分钟
    private boolean switchOpen;//开关
    /**
     * Starts as 0x80 until a 0x02 packet overwrites it from byte 7.
     */
    private int weekDay = 0X80;//bit0: 星期天; bit1-bit6星期一到星期六
    private int cycleTime;//循环时长


    private int algorithmIndex = 0;// DNF索引 0， 1, 2
    private int asrAlgorithmIndex = 0;// 静默ASR算法的方式 0， 1， 2

    /**
     * Byte 0 is not read here; each branch assumes enough bytes, up to index 8 for type 0x02, and
     * a shorter array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean acceptData(byte[] data) {
        ByteUtil.byteArrayToString(data);
        // Stored signed, so a type byte above 0x7F, such as 0x81, becomes -127 and lands in the
        // fallback branch.
        dataType = data[1];
        if (dataType == 0x01) {
            // Index and enable flag are kept as raw signed bytes, not booleans.
            timerIndex = data[2];
            timerEnable = data[3];
            // Hour and minute arrive as BCD, so 0x23 decodes to 23 rather than 35.
            timerHour = BLEDataFormatUtils.BCDToDecimal(data[4]);
            timerMinute = BLEDataFormatUtils.BCDToDecimal(data[5]);
            // Masked to 0..255, so 0xFF gives 255 minutes instead of -1.
            offsetTime = data[6] & 0xFF;
            advanceTime = data[7] & 0xFF;
        } else if (dataType == 0x02) {
            startHour = BLEDataFormatUtils.BCDToDecimal(data[2]);
            startMinute = BLEDataFormatUtils.BCDToDecimal(data[3]);
            endHour = BLEDataFormatUtils.BCDToDecimal(data[4]);
            endMinute = BLEDataFormatUtils.BCDToDecimal(data[5]);
            // Only the value 1 opens the switch; any other byte, including 2, closes it.
            switchOpen = data[6] == 1;
            // Unmasked, so a mask byte with bit 7 set, such as 0x80, is stored as -128 rather than
            // the default's 128.
            weekDay = data[7];
            cycleTime = data[8] & 0xFF;
        }else {
            // Reached for any type other than 1 or 2, including 0 and negative values; both
            // indexes are signed bytes.
            algorithmIndex = data[2];
            asrAlgorithmIndex = data[3];
        }
        return false;
    }

    public int getDataType() {
        return dataType;
    }

    public int getTimerIndex() {
        return timerIndex;
    }

    public int getTimerEnable() {
        return timerEnable;
    }

    public int getTimerHour() {
        return timerHour;
    }

    public int getTimerMinute() {
        return timerMinute;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    /**
     * Setters only assign; they check neither ranges nor the dataType layout.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTimerIndex(int timerIndex) {
        this.timerIndex = timerIndex;
    }

    public void setTimerEnable(int timerEnable) {
        this.timerEnable = timerEnable;
    }

    public void setTimerHour(int timerHour) {
        this.timerHour = timerHour;
    }

    public void setTimerMinute(int timerMinute) {
        this.timerMinute = timerMinute;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setAdvanceTime(int advanceTime) {
        this.advanceTime = advanceTime;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public int getAlgorithmIndex() {
        return algorithmIndex;
    }

    public void setAlgorithmIndex(int algorithmIndex) {
        this.algorithmIndex = algorithmIndex;
    }

    public int getAsrAlgorithmIndex() {
        return asrAlgorithmIndex;
    }

    public void setAsrAlgorithmIndex(int asrAlgorithmIndex) {
        this.asrAlgorithmIndex = asrAlgorithmIndex;
    }

    /**
     * Leaves out offsetTime, advanceTime and both algorithm indexes, so logs of fallback packets
     * show none of their values.
     */
    @Override
    public String toString() {
        return "MuslimRemindRsp{" +
                "dataType=" + dataType +
                ", timerIndex=" + timerIndex +
                ", timerEnable=" + timerEnable +
                ", timerHour=" + timerHour +
                ", timerMinute=" + timerMinute +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", switchOpen=" + switchOpen +
                ", weekDay=" + weekDay +
                ", cycleTime=" + cycleTime +
                '}';
    }
}
