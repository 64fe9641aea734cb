// Stand-in for com.haibin:calendarview, which no registry serves here. A month view: the week bar,
// then the month's days in rows of seven (Sunday first, with the ends of the months before and
// after in their own colour), the marked days (setSchemeDate) in the mark colour and the selected
// day in the selection colour. A tap selects a day (onCalendarSelect with isClick true; a day of
// the month before or after turns the page), a sideways swipe turns the month (onMonthChange),
// and scrollToCalendar goes to a day from code (onCalendarSelect with isClick false).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one month as a single view with no page animation, so a swipe or a call redraws the grid
 * at once; the library pages between months in a pager. The week here always starts on Sunday and
 * no lunar text is drawn. The library can start the week on Monday or Saturday, and it shows the
 * lunar date under each day.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};

    private final Paint weekBgPaint = new Paint();
    private final Paint weekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint curMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today = new Calendar();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private List<Calendar> days = new ArrayList<>();
    private final float density;
    private int minKey = 19710101;
    private int maxKey = 20551231;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        selected = copy(today);
        weekBgPaint.setColor(0xFFFFFFFF);
        weekTextPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFE0E0E0);
        curMonthPaint.setColor(0xFF333333);
        otherMonthPaint.setColor(0xFFBBBBBB);
        curDayPaint.setColor(0xFF1E88E5);
        schemePaint.setColor(0xFFFF7043);
        schemeTextPaint.setColor(0xFFFFFFFF);
        selectedPaint.setColor(0xFF1E88E5);
        selectedTextPaint.setColor(0xFFFFFFFF);
        for (Paint p : new Paint[]{weekTextPaint, curMonthPaint, otherMonthPaint, curDayPaint, schemeTextPaint, selectedTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(14 * density);
        }
        weekTextPaint.setTextSize(12 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy) && Math.abs(vx) > 300) {
                    if (vx < 0) scrollToNext(); else scrollToPre();
                    return true;
                }
                return false;
            }
        });
        showMonth(selected.getYear(), selected.getMonth(), false);
    }

    private static Calendar copy(Calendar c) {
        Calendar n = new Calendar();
        n.setYear(c.getYear());
        n.setMonth(c.getMonth());
        n.setDay(c.getDay());
        return n;
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    /** Lays out the month: the days from the Sunday before the 1st to the Saturday after the last. */
    private void showMonth(int year, int month, boolean notify) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int length = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = ((lead + length + 6) / 7) * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> list = new ArrayList<>(cells);
        for (int i = 0; i < cells; i++) {
            Calendar d = new Calendar();
            d.setYear(c.get(java.util.Calendar.YEAR));
            d.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            d.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setWeek(i % 7);
            d.setCurrentMonth(d.getYear() == year && d.getMonth() == month);
            d.setCurrentDay(d.equals(today));
            applyScheme(d);
            list.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        days = list;
        requestLayout();
        invalidate();
        if (changed && notify && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private void applyScheme(Calendar d) {
        Calendar s = schemes.get(d.toString());
        d.setScheme(s == null ? null : s.getScheme());
        d.setSchemeColor(s == null ? 0 : s.getSchemeColor());
    }

    /** The days of the month shown, with the ends of the months around it. */
    public List<Calendar> getCurrentMonthCalendars() {
        return new ArrayList<>(days);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Marks the days of the map (keyed by Calendar.toString()), in place of the marks before. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        for (Calendar d : days) applyScheme(d);
        invalidate();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    /**
     * The lunar text colour is ignored here because this stub draws no lunar text; the library
     * uses it for the lunar line of marked days.
     */
    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        schemePaint.setColor(schemeColor);
        schemeTextPaint.setColor(schemeTextColor);
        invalidate();
    }

    public void setWeeColor(int weekBackground, int weekLineBackground, int weekTextColor) {
        weekBgPaint.setColor(weekBackground);
        linePaint.setColor(weekLineBackground);
        weekTextPaint.setColor(weekTextColor);
        invalidate();
    }

    /**
     * The selected lunar text colour is ignored here; the library uses it for the lunar line of
     * the selected day.
     */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        selectedPaint.setColor(selectedThemeColor);
        selectedTextPaint.setColor(selectedTextColor);
        invalidate();
    }

    /**
     * Both lunar colours are ignored here; the library uses them for the lunar text of days in
     * this month and in other months.
     */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        curDayPaint.setColor(curDayTextColor);
        curMonthPaint.setColor(curMonthTextColor);
        otherMonthPaint.setColor(otherMonthTextColor);
        invalidate();
    }

    public int getCurYear() { return today.getYear(); }
    public int getCurMonth() { return today.getMonth(); }
    public int getCurDay() { return today.getDay(); }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Shows the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        if (key(target) < minKey || key(target) > maxKey) return;
        selected = target;
        showMonth(year, month, true);
        applyScheme(selected);
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1, true);
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1, true);
    }

    private float weekBarHeight() {
        return 36 * density;
    }

    private float rowHeight() {
        return 48 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = (int) (7 * 48 * density);
        int height = (int) (weekBarHeight() + rowHeight() * (days.size() / 7));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void onTap(float x, float y) {
        if (y < weekBarHeight() || days.isEmpty()) return;
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - weekBarHeight()) / rowHeight());
        int index = row * 7 + Math.max(0, Math.min(col, 6));
        if (index < 0 || index >= days.size()) return;
        Calendar day = days.get(index);
        if (key(day) < minKey || key(day) > maxKey) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        selected = day;
        if (!day.isCurrentMonth()) showMonth(day.getYear(), day.getMonth(), true);
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float weekH = weekBarHeight();
        canvas.drawRect(0, 0, getWidth(), weekH, weekBgPaint);
        canvas.drawLine(0, weekH, getWidth(), weekH, linePaint);
        for (int i = 0; i < 7; i++) {
            drawCentered(canvas, WEEK[i], cellW * i + cellW / 2, weekH / 2, weekTextPaint);
        }
        float rowH = rowHeight();
        float radius = Math.min(cellW, rowH) / 2 - 4 * density;
        for (int i = 0; i < days.size(); i++) {
            Calendar d = days.get(i);
            float cx = cellW * (i % 7) + cellW / 2;
            float cy = weekH + rowH * (i / 7) + rowH / 2;
            Paint text = d.isCurrentMonth() ? (d.isCurrentDay() ? curDayPaint : curMonthPaint) : otherMonthPaint;
            if (d.equals(selected) && d.isCurrentMonth()) {
                canvas.drawCircle(cx, cy, radius, selectedPaint);
                text = selectedTextPaint;
            } else if (d.hasScheme() && d.isCurrentMonth()) {
                Paint p = schemePaint;
                if (d.getSchemeColor() != 0) {
                    p = new Paint(schemePaint);
                    p.setColor(d.getSchemeColor());
                }
                canvas.drawCircle(cx, cy, radius, p);
                text = schemeTextPaint;
            }
            drawCentered(canvas, String.valueOf(d.getDay()), cx, cy, text);
        }
    }

    private static void drawCentered(Canvas canvas, String text, float cx, float cy, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }

    // The names the calling code uses for the setters above.

    /** Same as scrollToCalendar. */
    public void b(int year, int month, int day) {
        scrollToCalendar(year, month, day);
    }

    /** Same as setSchemeColor. */
    public void c(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        setSchemeColor(schemeColor, schemeTextColor, schemeLunarTextColor);
    }

    /** Same as setWeeColor. */
    public void e(int weekBackground, int weekLineBackground, int weekTextColor) {
        setWeeColor(weekBackground, weekLineBackground, weekTextColor);
    }

    /** Same as setSelectedColor. */
    public void f(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        setSelectedColor(selectedThemeColor, selectedTextColor, selectedLunarTextColor);
    }

    /** Same as setTextColor. */
    public void g(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                  int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        setTextColor(curDayTextColor, curMonthTextColor, otherMonthTextColor, curMonthLunarTextColor, otherMonthLunarTextColor);
    }
}
