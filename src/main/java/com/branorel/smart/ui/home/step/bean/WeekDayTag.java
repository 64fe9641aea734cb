package com.branorel.smart.ui.home.step.bean;

import com.lanriren.qc_utils.date.DateUtil;

/**
 * One day of the week strip above a day screen (steps, sleep, body battery, a friend's steps):
 * its labels, whether it is the chosen day, and the figures its ring draws against a target.
 * Screens of different versions name the same label under different fields (week/weekName/label/
 * dayStr, the day number as date/day/tag/dayNumber, the check as isCheck/isChecked/selected); each
 * reads the ones it writes.
 */
public class WeekDayTag {
    /** The day of the month as two digits ("07"). */
    public String date;
    public String day;
    public String tag;
    public String dayNumber;
    /** The weekday's short name. */
    public String week;
    public String weekName;
    public String label;
    public String dayStr;
    /** The day itself (its midnight). */
    public DateUtil dateUtil;
    public boolean isCheck;
    public boolean isChecked;
    public boolean selected;
    public int step;
    public int distance;
    public int calories;
    public int stand;
    public int targetStep;
    public int targetStand;
    public int goal;
    public int totalMinute;
    public int targetMinute;
    public int progress;
    public int maxProgress;
}
