/*
 * Plots one day of buckets, one per hour, on the shared bar chart base. Bars are spaced evenly
 * across the plot, and the current hour is selected when the data is for today. The axis is
 * labelled at hours 0, 6, 12 and 18 and at the last bucket, which reads 23:59. Each constructor
 * reads the styled attributes right after the base constructor.
 */
package com.branorel.smart.ui.breath.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.branorel.smart.base.utils.ClockTimeFormatter;
import com.branorel.smart.ui.breath.util.BreathRecordBucket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Breath bar chart with hourly buckets for one day. */
public class QBreathBarChart extends BaseBreathBarChartView {

    public QBreathBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public QBreathBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QBreathBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public final void layoutBars() {
        if (buckets.isEmpty()) return;
        int chartBottom = lineHeight - bottomOffset;
        int rightLimit = getRightEdge();
        int leftX = leftPadding;
        // Evenly spaced from leftPadding to the right edge: 24 buckets between 100 and 972 give a
        // step of 872 / 23, about 37.9 px, so bar 1 sits at 138.
        float xStep = buckets.size() > 1 ? (float) (rightLimit - leftX) / (buckets.size() - 1) : 0;
        for (int i = 0; i < buckets.size(); i++) {
            BreathRecordBucket bucket = buckets.get(i);
            barXs[i] = leftX + Math.round(i * xStep);
            // Empty hours sit on the baseline, and onDraw skips them.
            barTops[i] = bucket.totalMinutes > 0 ? valueToY(bucket.totalMinutes) : chartBottom;
        }
        minX = leftPadding;
        maxX = rightLimit;
    }

    @Override
    public final float getBarWidth() {
        return dpToPx(viewContext, 8);
    }

    @Override
    public final int getDefaultSelectedIndex() {
        if (buckets.isEmpty()) return -1;
        Calendar rowCalendar = Calendar.getInstance();
        // Only the first bucket's day is compared. If it is today, the current hour clamped to the
        // last index is chosen, so at 14:30 bucket 14 is selected.
        rowCalendar.setTimeInMillis(buckets.get(0).startAtMillis);
        long now = System.currentTimeMillis();
        Calendar todayCalendar = this.todayCalendar;
        todayCalendar.setTimeInMillis(now);
        if (rowCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && rowCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
            return Math.min(todayCalendar.get(Calendar.HOUR_OF_DAY), buckets.size() - 1);
        }
        return lastNonEmptyIndex();
    }

    @Override
    public final String getLabel(int index) {
        // The final bucket is labelled with the end of the day instead of its own start hour.
        if (index == buckets.size() - 1) {
            return ClockTimeFormatter.formatMinutesOfDay(23 * 60 + 59, "23:59");
        }

        long rowStart = buckets.get(index).startAtMillis;
        Calendar bucketCalendar = this.bucketCalendar;
        bucketCalendar.setTimeInMillis(rowStart);
        int hour = bucketCalendar.get(Calendar.HOUR_OF_DAY);
        // Minutes of day plus a zero-padded 24-hour text, such as 360 and "06:00" for hour 6, are
        // handed to the formatter.
        return ClockTimeFormatter.formatMinutesOfDay(hour * 60, String.format(Locale.US, "%02d:00", hour));
    }

    @Override
    public final ArrayList getLabelIndices() {
        ArrayList indices = new ArrayList<Integer>();
        if (buckets.isEmpty()) return indices;
        indices.add(0);
        if (buckets.size() > 6) indices.add(6);
        if (buckets.size() > 12) indices.add(12);
        if (buckets.size() > 18) indices.add(18);
        // With 24 buckets the labels are 0, 6, 12, 18 and 23; a single bucket gets only label 0.
        if (buckets.size() > 1) indices.add(buckets.size() - 1);
        return indices;
    }
}
