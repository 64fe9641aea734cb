/*
 * Holds one ring's settings as private fields, each with a plain getter and setter that store and
 * return the value with no check, conversion or link to any other field. Numbers start at 0 and
 * switches at false. The two lists are the only members set at construction: drink entries filled
 * to DRINK_SLOTS and alarms empty. Getters hand out the stored lists themselves, so a caller that
 * edits a returned list edits this object. Because no setter validates, ranges such as minutes of
 * the day or level limits are kept only by the code that fills the object.
 */
package com.branorel.smart.ui.base.bean.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one ring, as the app keeps them: stored as JSON (Moshi, by field) in the
 * device_setting table under the ring's address and the key "com.qcwxkjvip.WatchSetting", and read
 * back from the ring by the settings screens. Times are minutes after midnight, weeks day bit masks.
 * Booleans have get-getters so that Kotlin reads them under their own names.
 */
public class DeviceSetting {

    /** The number of drink reminder slots the drink screen shows. */
    public static final int DRINK_SLOTS = 8;

    /**
     * A new object starts with timeFormat, metricUnit and weatherFormat all 0, the same as a field
     * never set, so 0 cannot tell a chosen value from an unset one.
     */
    private int timeFormat;
    private int metricUnit;
    private int weatherFormat;
    private boolean warmingHeart;
    private int open;
    private boolean callSwitch;
    private boolean disturbSwitch;
    private boolean disturbManualSwitch;
    /**
     * disturbStart and disturbEnd are independent ints and nothing orders them. A window across
     * midnight, such as 1320 (22:00) to 420 (7:00), is kept exactly as given.
     */
    private int disturbStart;
    private int disturbEnd;
    private boolean prayRemindSwitch;
    /**
     * The pray window uses the same minute form, e.g. 330 for 5:30; prayDuring and prayWeek are
     * stored beside it, and none of the three is derived from another.
     */
    private int prayStart;
    private int prayEnd;
    private int prayDuring;
    private int prayWeek;
    private boolean longSitSwitch;
    /**
     * longSitStart and longSitEnd follow the same form, e.g. 540 and 1080 for 9:00 and 18:00.
     * Turning longSitSwitch off leaves them and longSitWeek untouched.
     */
    private int longSitStart;
    private int longSitEnd;
    private int longSitDuring;
    private int longSitWeek;
    /**
     * lightAllDay and the lightStart/lightEnd window are separate fields, so turning lightAllDay
     * on leaves the window values stored.
     */
    private boolean lightAllDay;
    private int lightStart;
    private int lightEnd;
    /**
     * Both take any int, so setLightLevel(12) with maxLightLevel 5 is stored as 12.
     */
    private int lightLevel;
    private int maxLightLevel;
    private boolean drinkSwitch;
    /**
     * drinkWeek is one mask held beside the whole drinkArray list.
     */
    private int drinkWeek;
    /**
     * Each new object gets its own list from newDrinkArray. Two settings objects never share drink
     * entries unless the same list is passed to both through setDrinkArray.
     */
    private List<DrinkBean> drinkArray = newDrinkArray();
    /**
     * Alarms start as an empty ArrayList, not null, so a fresh object can be iterated or appended
     * to at once.
     */
    private List<AlarmBean> alarmList = new ArrayList<>();
    private boolean batteryWarming;
    private boolean wristSense;
    private boolean screenSetting;
    private boolean leftOrRight;
    private boolean gestureSwitch;
    private boolean touchSwitch;
    private boolean hrDetection;
    private int hrInterval;
    private int hrStart;
    /**
     * hrTooLow and hrTooHigh are kept as given: setHrTooHigh(50) with hrTooLow 60 is stored as is,
     * and hrTooSwitch changes neither.
     */
    private int hrTooLow;
    private int hrTooHigh;
    private boolean hrTooSwitch;
    private boolean hrvEnable;
    private int hrvInterval;
    private boolean bo2Detection;
    private boolean pressureDetection;
    private boolean tempDetection;
    private boolean initFlag;
    private boolean messagePushSwitch;
    private boolean touchSleep;
    private boolean bpSwitch;
    private int bpStart;
    private int bpEnd;
    private int hrMaxInterval;
    private int tempInterval;
    private int tempStart;
    private int tempRemindInterval;
    private boolean tempLowRemind;
    private boolean tempMiddleRemind;
    private boolean tempHighRemind;
    private boolean tempCustomRemind;
    /**
     * The only float field, so it holds fractional values such as 36.8; it stays stored whatever
     * tempCustomRemind is.
     */
    private float tempCustomValue;

    /**
     * Builds DRINK_SLOTS entries, each a separate DrinkBean("", 0, false), so editing one slot
     * never changes another. DRINK_SLOTS sets only the starting size, since setDrinkArray accepts
     * a list of any length.
     */
    private static List<DrinkBean> newDrinkArray() {
        ArrayList<DrinkBean> list = new ArrayList<>();
        for (int i = 0; i < DRINK_SLOTS; i++) {
            list.add(new DrinkBean("", 0, false));
        }
        return list;
    }

    /**
     * Every accessor is a direct read or write. For example, setDisturbStart(1350) followed by
     * getDisturbStart() gives 1350, the minute of 22:30.
     */
    public int getTimeFormat() { return timeFormat; }
    public void setTimeFormat(int timeFormat) { this.timeFormat = timeFormat; }
    public int getMetricUnit() { return metricUnit; }
    public void setMetricUnit(int metricUnit) { this.metricUnit = metricUnit; }
    public int getWeatherFormat() { return weatherFormat; }
    public void setWeatherFormat(int weatherFormat) { this.weatherFormat = weatherFormat; }
    public boolean getWarmingHeart() { return warmingHeart; }
    public void setWarmingHeart(boolean warmingHeart) { this.warmingHeart = warmingHeart; }
    public int getOpen() { return open; }
    public void setOpen(int open) { this.open = open; }
    public boolean getCallSwitch() { return callSwitch; }
    public void setCallSwitch(boolean callSwitch) { this.callSwitch = callSwitch; }
    public boolean getDisturbSwitch() { return disturbSwitch; }
    public void setDisturbSwitch(boolean disturbSwitch) { this.disturbSwitch = disturbSwitch; }
    public boolean getDisturbManualSwitch() { return disturbManualSwitch; }
    public void setDisturbManualSwitch(boolean disturbManualSwitch) { this.disturbManualSwitch = disturbManualSwitch; }
    public int getDisturbStart() { return disturbStart; }
    public void setDisturbStart(int disturbStart) { this.disturbStart = disturbStart; }
    public int getDisturbEnd() { return disturbEnd; }
    public void setDisturbEnd(int disturbEnd) { this.disturbEnd = disturbEnd; }
    public boolean getPrayRemindSwitch() { return prayRemindSwitch; }
    public void setPrayRemindSwitch(boolean prayRemindSwitch) { this.prayRemindSwitch = prayRemindSwitch; }
    public int getPrayStart() { return prayStart; }
    public void setPrayStart(int prayStart) { this.prayStart = prayStart; }
    public int getPrayEnd() { return prayEnd; }
    public void setPrayEnd(int prayEnd) { this.prayEnd = prayEnd; }
    public int getPrayDuring() { return prayDuring; }
    public void setPrayDuring(int prayDuring) { this.prayDuring = prayDuring; }
    public int getPrayWeek() { return prayWeek; }
    public void setPrayWeek(int prayWeek) { this.prayWeek = prayWeek; }
    public boolean getLongSitSwitch() { return longSitSwitch; }
    public void setLongSitSwitch(boolean longSitSwitch) { this.longSitSwitch = longSitSwitch; }
    public int getLongSitStart() { return longSitStart; }
    public void setLongSitStart(int longSitStart) { this.longSitStart = longSitStart; }
    public int getLongSitEnd() { return longSitEnd; }
    public void setLongSitEnd(int longSitEnd) { this.longSitEnd = longSitEnd; }
    public int getLongSitDuring() { return longSitDuring; }
    public void setLongSitDuring(int longSitDuring) { this.longSitDuring = longSitDuring; }
    public int getLongSitWeek() { return longSitWeek; }
    public void setLongSitWeek(int longSitWeek) { this.longSitWeek = longSitWeek; }
    public boolean getLightAllDay() { return lightAllDay; }
    public void setLightAllDay(boolean lightAllDay) { this.lightAllDay = lightAllDay; }
    public int getLightStart() { return lightStart; }
    public void setLightStart(int lightStart) { this.lightStart = lightStart; }
    public int getLightEnd() { return lightEnd; }
    public void setLightEnd(int lightEnd) { this.lightEnd = lightEnd; }
    public int getLightLevel() { return lightLevel; }
    public void setLightLevel(int lightLevel) { this.lightLevel = lightLevel; }
    public int getMaxLightLevel() { return maxLightLevel; }
    public void setMaxLightLevel(int maxLightLevel) { this.maxLightLevel = maxLightLevel; }
    public boolean getDrinkSwitch() { return drinkSwitch; }
    public void setDrinkSwitch(boolean drinkSwitch) { this.drinkSwitch = drinkSwitch; }
    public int getDrinkWeek() { return drinkWeek; }
    public void setDrinkWeek(int drinkWeek) { this.drinkWeek = drinkWeek; }
    /**
     * Returns the stored list, not a copy, so adding, removing or editing through it changes this
     * object; getAlarmList works the same way.
     */
    public List<DrinkBean> getDrinkArray() { return drinkArray; }
    /**
     * Keeps the given list itself. A null makes getDrinkArray return null, and a list of another
     * length replaces the eight starting slots.
     */
    public void setDrinkArray(List<DrinkBean> drinkArray) { this.drinkArray = drinkArray; }
    public List<AlarmBean> getAlarmList() { return alarmList; }
    public void setAlarmList(List<AlarmBean> alarmList) { this.alarmList = alarmList; }
    public boolean getBatteryWarming() { return batteryWarming; }
    public void setBatteryWarming(boolean batteryWarming) { this.batteryWarming = batteryWarming; }
    public boolean getWristSense() { return wristSense; }
    public void setWristSense(boolean wristSense) { this.wristSense = wristSense; }
    public boolean getScreenSetting() { return screenSetting; }
    public void setScreenSetting(boolean screenSetting) { this.screenSetting = screenSetting; }
    public boolean getLeftOrRight() { return leftOrRight; }
    public void setLeftOrRight(boolean leftOrRight) { this.leftOrRight = leftOrRight; }
    public boolean getGestureSwitch() { return gestureSwitch; }
    public void setGestureSwitch(boolean gestureSwitch) { this.gestureSwitch = gestureSwitch; }
    public boolean getTouchSwitch() { return touchSwitch; }
    public void setTouchSwitch(boolean touchSwitch) { this.touchSwitch = touchSwitch; }
    public boolean getHrDetection() { return hrDetection; }
    public void setHrDetection(boolean hrDetection) { this.hrDetection = hrDetection; }
    public int getHrInterval() { return hrInterval; }
    public void setHrInterval(int hrInterval) { this.hrInterval = hrInterval; }
    public int getHrStart() { return hrStart; }
    public void setHrStart(int hrStart) { this.hrStart = hrStart; }
    public int getHrTooLow() { return hrTooLow; }
    public void setHrTooLow(int hrTooLow) { this.hrTooLow = hrTooLow; }
    public int getHrTooHigh() { return hrTooHigh; }
    public void setHrTooHigh(int hrTooHigh) { this.hrTooHigh = hrTooHigh; }
    public boolean getHrTooSwitch() { return hrTooSwitch; }
    public void setHrTooSwitch(boolean hrTooSwitch) { this.hrTooSwitch = hrTooSwitch; }
    public boolean getHrvEnable() { return hrvEnable; }
    public void setHrvEnable(boolean hrvEnable) { this.hrvEnable = hrvEnable; }
    public int getHrvInterval() { return hrvInterval; }
    public void setHrvInterval(int hrvInterval) { this.hrvInterval = hrvInterval; }
    public boolean getBo2Detection() { return bo2Detection; }
    public void setBo2Detection(boolean bo2Detection) { this.bo2Detection = bo2Detection; }
    public boolean getPressureDetection() { return pressureDetection; }
    public void setPressureDetection(boolean pressureDetection) { this.pressureDetection = pressureDetection; }
    public boolean getTempDetection() { return tempDetection; }
    public void setTempDetection(boolean tempDetection) { this.tempDetection = tempDetection; }
    public boolean getInitFlag() { return initFlag; }
    public void setInitFlag(boolean initFlag) { this.initFlag = initFlag; }
    public boolean getMessagePushSwitch() { return messagePushSwitch; }
    public void setMessagePushSwitch(boolean messagePushSwitch) { this.messagePushSwitch = messagePushSwitch; }
    public boolean getTouchSleep() { return touchSleep; }
    public void setTouchSleep(boolean touchSleep) { this.touchSleep = touchSleep; }
    public boolean getBpSwitch() { return bpSwitch; }
    public void setBpSwitch(boolean bpSwitch) { this.bpSwitch = bpSwitch; }
    public int getBpStart() { return bpStart; }
    public void setBpStart(int bpStart) { this.bpStart = bpStart; }
    public int getBpEnd() { return bpEnd; }
    public void setBpEnd(int bpEnd) { this.bpEnd = bpEnd; }
    public int getHrMaxInterval() { return hrMaxInterval; }
    public void setHrMaxInterval(int hrMaxInterval) { this.hrMaxInterval = hrMaxInterval; }
    public int getTempInterval() { return tempInterval; }
    public void setTempInterval(int tempInterval) { this.tempInterval = tempInterval; }
    public int getTempStart() { return tempStart; }
    public void setTempStart(int tempStart) { this.tempStart = tempStart; }
    public int getTempRemindInterval() { return tempRemindInterval; }
    public void setTempRemindInterval(int tempRemindInterval) { this.tempRemindInterval = tempRemindInterval; }
    public boolean getTempLowRemind() { return tempLowRemind; }
    public void setTempLowRemind(boolean tempLowRemind) { this.tempLowRemind = tempLowRemind; }
    public boolean getTempMiddleRemind() { return tempMiddleRemind; }
    public void setTempMiddleRemind(boolean tempMiddleRemind) { this.tempMiddleRemind = tempMiddleRemind; }
    public boolean getTempHighRemind() { return tempHighRemind; }
    public void setTempHighRemind(boolean tempHighRemind) { this.tempHighRemind = tempHighRemind; }
    public boolean getTempCustomRemind() { return tempCustomRemind; }
    public void setTempCustomRemind(boolean tempCustomRemind) { this.tempCustomRemind = tempCustomRemind; }
    public float getTempCustomValue() { return tempCustomValue; }
    public void setTempCustomValue(float tempCustomValue) { this.tempCustomValue = tempCustomValue; }
}
