/*
 * Plots one bar per day over a week on the shared base, spaced evenly with 8dp bars. Today's
 * bucket is selected by default, falling back to the latest day with data. Every second day plus
 * the last gets a date label formatted from its start time.
 */
package com.branorel.smart.ui.breath.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.branorel.smart.base.utils.DisplayDateFormatter;
import com.branorel.smart.ui.breath.util.BreathRecordBucket;

import java.util.ArrayList;
import java.util.Date;

/** Breath history chart over a week; every point is one day. */
public class QBreathWeekHistoryBarChart extends BaseBreathBarChartView {

    public QBreathWeekHistoryBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public QBreathWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QBreathWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public final void layoutBars() {
        if (buckets.isEmpty()) return;
        int chartBottom = lineHeight - bottomOffset;
        int rightLimit = getRightEdge();
        int leftX = leftPadding;
        // With 7 buckets between 100 and 972, the step is 872 / 6, about 145.3 px.
        float xStep = buckets.size() > 1 ? (float) (rightLimit - leftX) / (buckets.size() - 1) : 0;
        for (int i = 0; i < buckets.size(); i++) {
            BreathRecordBucket bucket = buckets.get(i);
            barXs[i] = leftX + Math.round(i * xStep);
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
        // Today's bucket, else the latest day with data.
        return findTodayIndex();
    }

    @Override
    public final String getLabel(int index) {
        long bucketStart = buckets.get(index).startAtMillis;
        // The label comes only from the bucket's start instant.
        return DisplayDateFormatter.formatDate(new Date(bucketStart));
    }

    @Override
    public final ArrayList getLabelIndices() {
        ArrayList indices = new ArrayList<Integer>();
        for (int i = 0; i < buckets.size(); i++) {
            // Seven buckets give labels 0, 2, 4 and 6; eight buckets add 7 as well, so the last
            // day is labelled.
            if (i % 2 == 0 || i == buckets.size() - 1) indices.add(i);
        }
        return indices;
    }
}
