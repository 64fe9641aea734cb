package com.lanriren.qc_utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the ring maker's date helper (com.lanriren.qc_utils, outside code that no
 * registry serves). Written from its callers: one calendar day and time of the phone's time
 * zone, months 1-based, unixTimestamp in seconds, timestamp in milliseconds. Only the members the
 * app calls.
 */
public class DateUtil {

    public static final String DEFAULT_SECOND_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Calendar calendar = Calendar.getInstance();

    /** The date as "yyyy-MM-dd", kept in step with the date (Kotlin callers read it as yMD). */
    public String yMD;

    /** Now. */
    public DateUtil() {
        sync();
    }

    /** Midnight of year-month-day, month from 1. */
    public DateUtil(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        sync();
    }

    /** A moment in seconds (isUnixTime true) or milliseconds. */
    public DateUtil(long time, boolean isUnixTime) {
        calendar.setTimeInMillis(isUnixTime ? time * 1000L : time);
        sync();
    }

    public DateUtil(int time, boolean isUnixTime) {
        this((long) time, isUnixTime);
    }

    public DateUtil(long timeMillis) {
        this(timeMillis, false);
    }

    public DateUtil(Date date) {
        calendar.setTime(date);
        sync();
    }

    public DateUtil(Calendar c) {
        calendar.setTimeInMillis(c.getTimeInMillis());
        sync();
    }

    public DateUtil(DateUtil other) {
        calendar.setTimeInMillis(other.calendar.getTimeInMillis());
        sync();
    }

    private void sync() {
        yMD = format("yyyy-MM-dd");
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    // ---- fields ----

    public int getYear() { return calendar.get(Calendar.YEAR); }

    public void setYear(int year) { calendar.set(Calendar.YEAR, year); sync(); }

    public int getMonth() { return calendar.get(Calendar.MONTH) + 1; }

    public void setMonth(int month) { calendar.set(Calendar.MONTH, month - 1); sync(); }

    public int getDay() { return calendar.get(Calendar.DAY_OF_MONTH); }

    public void setDay(int day) { calendar.set(Calendar.DAY_OF_MONTH, day); sync(); }

    public int getHour() { return calendar.get(Calendar.HOUR_OF_DAY); }

    public void setHour(int hour) { calendar.set(Calendar.HOUR_OF_DAY, hour); sync(); }

    public int getMinute() { return calendar.get(Calendar.MINUTE); }

    public void setMinute(int minute) { calendar.set(Calendar.MINUTE, minute); sync(); }

    public int getSecond() { return calendar.get(Calendar.SECOND); }

    public void setSecond(int second) { calendar.set(Calendar.SECOND, second); sync(); }

    /** Seconds since 1970. */
    public long getUnixTimestamp() { return calendar.getTimeInMillis() / 1000L; }

    public void setUnixTimestamp(long seconds) { calendar.setTimeInMillis(seconds * 1000L); sync(); }

    /** Milliseconds since 1970. */
    public long getTimestamp() { return calendar.getTimeInMillis(); }

    public void setTimestamp(long millis) { calendar.setTimeInMillis(millis); sync(); }

    /** Seconds since 1970 at 00:00 of this day. */
    public long getZeroTime() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    /** Minutes since midnight. */
    public int getTodayMin() { return getHour() * 60 + getMinute(); }

    public int getTodayMinNoPlus() { return getHour() * 60 + getMinute(); }

    public Date toDate() { return calendar.getTime(); }

    public void setTime(Date date) { calendar.setTime(date); sync(); }

    // ---- texts ----

    public String getY_M_D() { return format("yyyy-MM-dd"); }

    public String getY_M_D_H_M() { return format("yyyy-MM-dd HH:mm"); }

    public String getY_M_D_H_M_S() { return format(DEFAULT_SECOND_FORMAT); }

    public String getMMddDate() { return format("MM/dd"); }

    public String getHHmmDate() { return format("HH:mm"); }

    /** "yyyy-MM": a month (the birthday is kept so). */
    public String getYyyyMMDate() { return format("yyyy-MM"); }

    /** A day of the month as two digits. */
    public String fetchToDay(int day) { return String.format(Locale.US, "%02d", day); }

    // ---- moving and comparing ----

    public void addDay(int days) { calendar.add(Calendar.DAY_OF_MONTH, days); sync(); }

    public void addMonth(int months) { calendar.add(Calendar.MONTH, months); sync(); }

    public boolean isToday() { return isSameDay(calendar.getTime(), new Date()); }

    /** True when the day lies after today. */
    public boolean futureDate() { return getZeroTime() > new DateUtil().getZeroTime(); }

    /** Whole days from other's day to this one (positive when this is later). */
    public int daysBetweenMe(DateUtil other) {
        return (int) Math.round((getZeroTime() - other.getZeroTime()) / 86400.0);
    }

    @Override
    public String toString() { return getY_M_D_H_M_S(); }

    // ---- static helpers ----

    public static Date String2Date(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** "yyyy-MM-dd" to milliseconds since 1970 at that day's midnight. */
    public static long dateY_M_D2Stamp(String text) {
        return String2Date("yyyy-MM-dd", text).getTime();
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar x = Calendar.getInstance();
        x.setTime(a);
        Calendar y = Calendar.getInstance();
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR)
                && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    /** Day of the week of a moment in seconds: 0 Sunday .. 6 Saturday. */
    public static int getWhatDay(long unixSeconds) {
        return new DateUtil(unixSeconds, true).calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Day of the ring's week (Monday first) of a moment in seconds: 0 Monday .. 6 Sunday. */
    public static int getWhatDayRing(long unixSeconds) {
        return (getWhatDay(unixSeconds) + 6) % 7;
    }

    /** The Monday that starts the ring's week holding date (midnight). */
    public static DateUtil firstDayOfWeekRing(DateUtil date) {
        DateUtil d = new DateUtil(date.getYear(), date.getMonth(), date.getDay());
        d.addDay(-getWhatDayRing(d.getUnixTimestamp()));
        return d;
    }

    /** The Sunday that starts this week (midnight). */
    public static DateUtil firstDayOfWeek() {
        DateUtil now = new DateUtil();
        DateUtil d = new DateUtil(now.getYear(), now.getMonth(), now.getDay());
        d.addDay(-getWhatDay(d.getUnixTimestamp()));
        return d;
    }

    public static DateUtil getFirstDayOfMonth(DateUtil date) {
        return new DateUtil(date.getYear(), date.getMonth(), 1);
    }

    public static DateUtil getLastDayOfMonth(DateUtil date) {
        DateUtil d = new DateUtil(date.getYear(), date.getMonth(), 1);
        d.setDay(d.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return d;
    }

    public static int getDaysOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Today's day of the month. */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Whole days from b to a. */
    public static int daysBetween(Calendar a, Calendar b) {
        DateUtil x = new DateUtil(a);
        DateUtil y = new DateUtil(b);
        return x.daysBetweenMe(y);
    }

    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        if (born.after(now)) return 0;
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    /** The weekday's name of date in the phone's language. */
    public static String getWeekOfDate(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String secondToStr(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String secondToStr(long seconds) {
        return secondToStr((int) seconds);
    }

    /** Seconds as "HH:mm:ss". */
    public static String secondToStrFull(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String secondToStrFull(long seconds) {
        return secondToStrFull((int) seconds);
    }

    /** Minutes of a day as "HH:mm". */
    public static String dayMinToStr(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    /** A pace in seconds as m'ss". */
    public static String dayMinToStrSymbol(int seconds) {
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** Minutes as "7h30min" with the given unit words. */
    public static String dayMinToStrShow(int minutes, String hourUnit, String minuteUnit) {
        int h = minutes / 60, m = minutes % 60;
        if (h == 0) return m + minuteUnit;
        return h + hourUnit + m + minuteUnit;
    }

    /** A moment in seconds written with outPattern (inPattern names the source text's form). */
    public static String timestampToTimeHHmmss(long unixSeconds, String inPattern, String outPattern) {
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(new Date(unixSeconds * 1000L));
    }
}
