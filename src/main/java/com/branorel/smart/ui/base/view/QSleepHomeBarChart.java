/*
 * Draws a sleep timeline above a baseline, with time labels at both ends. Each entry in data
 * becomes a rectangle placed along the width by its start and end time and raised to one of three
 * heights by its type. Callers fill the list returned by getData. onMeasure then stores the size,
 * rebuilds the two labels from the first entry's start and the last entry's end (or 00:00 and
 * 24:00 when the list is empty), and posts a redraw. onDraw reads the labels and the shared size
 * fields, so it relies on a measure pass having run first.
 */
package com.branorel.smart.ui.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class QSleepHomeBarChart extends View {

    public final Context context;

    /**
     * Size in pixels from onMeasure; setLabels and onDraw both read it, so label and bar positions
     * follow the last measure.
     */
    public float viewWidth;
    public float viewHeight;
    public Paint axisPaint;
    public Paint textPaint;
    public Paint gridPaint;

    /**
     * onDraw takes the first entry's startTime and the last entry's endTime as the ends of the
     * horizontal scale, so entries are expected in time order.
     */
    public final ArrayList<QSleepBarChart.SleepDataBean> data = new ArrayList<>();

    /**
     * Horizontal margin in raw pixels at both ends of the bars, the baseline and the labels.
     */
    public final int padding = 10;

    /**
     * The baseline sits this many raw pixels above the bottom edge.
     */
    public final int axisInset = 50;
    public final ArrayList<XTextChange> labels = new ArrayList<>();

    /**
     * One text label: x is the left edge and y the baseline passed to Canvas.drawText.
     */
    public class XTextChange {
        public float x;
        public float y;
        public String text;
    }

    public QSleepHomeBarChart(Context context) {
        super(context);
        this.context = context;
        initPaints(context);
    }

    public QSleepHomeBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public QSleepHomeBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);
    }

    public static float dpToPx(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * onDraw sets axisPaint's color per bar. gridPaint draws the baseline 1dp thick and textPaint
     * draws labels at 8dp; both take q_view_sleep_1 through SkinCompatPreviewResources.getColor
     * with isInEditMode().
     */
    public final void initPaints(Context context) {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(1.5f);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(dpToPx(context, 1));
        gridPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_sleep_1, context, isInEditMode()));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_sleep_1, context, isInEditMode()));

    }

    /**
     * The begin label sits at the left padding and the end label is right-aligned by subtracting
     * its measured width: viewWidth 1000, text width 60 and padding 10 put it at x 930. Both share
     * a fixed baseline 82dp from the top, independent of viewHeight. yEndText must not be null,
     * since its length is read.
     */
    public final void setLabels(String yBeginText, String yEndText) {
        labels.clear();
        @SuppressLint("DrawAllocation")
        XTextChange xTBegin = new XTextChange();
        xTBegin.text = yBeginText;
        xTBegin.x = padding;
        xTBegin.y = dpToPx(context, 82);
        labels.add(xTBegin);
        @SuppressLint("DrawAllocation")
        XTextChange xTLast = new XTextChange();
        xTLast.text = yEndText;
        float currTxtWidth = 0;
        Paint paint = textPaint;
        if (yEndText.length() > 0) {
            int count = yEndText.length();
            float[] widths = new float[count];
            paint.getTextWidths(yEndText, widths);
            // Width is the sum of each character's width, rounded up per character.
            for (int i = 0; i < count; i++) {
                currTxtWidth += Math.ceil(widths[i]);
            }
        }
        xTLast.x = viewWidth - currTxtWidth - padding;
        xTLast.y = dpToPx(context, 82);
        labels.add(xTLast);
    }


    /**
     * Returns the live list rather than a copy, so changes show on the next draw; the labels are
     * rebuilt in onMeasure.
     */
    public List<QSleepBarChart.SleepDataBean> getData() {
        return data;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Labels are drawn first, so bars and the baseline paint over them where they overlap.
        for (XTextChange textChange : labels) {
            canvas.drawText(textChange.text, textChange.x, textChange.y, textPaint);
        }
        // bar is one fifth of the height above the baseline, truncated. With viewHeight 300, bar
        // is 50, and bars of type 1, 2 and 3 start at y 50, 100 and 150 and all end at 250, so
        // type 1 is tallest. Truncation keeps bar*5 at or just above the baseline.
        int bar = (int) ((viewHeight-axisInset) / 5f);

        // Entries with a sleepType other than 1, 2 or 3 are skipped. The width spans the data, from
        // the first entry's start to the last entry's end.
        for (QSleepBarChart.SleepDataBean bean : data) {
            // Mapping example: first 0, span 480 and viewWidth 1000 leave 980 pixels, so an entry
            // from 120 to 240 runs from x 255 to 500. A zero span makes the float division give
            // infinity or NaN instead of throwing.
            long first = data.get(0).startTime;
            long span = data.get(data.size() - 1).endTime - first;
            if (bean.type == 1) {
                axisPaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_1));
                float left = padding + (bean.startTime - first) * (viewWidth - padding * 2) / span;
                float right = padding + (bean.endTime - first) * (viewWidth - padding * 2) / span;
                Paint paint = axisPaint;
                canvas.drawRect(left, bar, right, bar*5, paint);
            } else if (bean.type == 2) {
                axisPaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_2));
                float left = padding + (bean.startTime - first) * (viewWidth - padding * 2) / span;
                float right = padding + (bean.endTime - first) * (viewWidth - padding * 2) / span;
                Paint paint = axisPaint;
                canvas.drawRect(left, bar*2, right, bar*5, paint);
            } else if (bean.type == 3) {
                axisPaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_3));
                float left = padding + (bean.startTime - first) * (viewWidth - padding * 2) / span;
                float right = padding + (bean.endTime - first) * (viewWidth - padding * 2) / span;
                Paint paint = axisPaint;
                canvas.drawRect(left, bar*3, right, bar*5, paint);
            }
        }
        // The baseline spans the padded width at viewHeight - axisInset and is drawn last, on top
        // of anything at that height.
        canvas.drawLine(padding, viewHeight - axisInset, viewWidth - padding, viewHeight - axisInset, gridPaint);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only UNSPECIFIED falls back to 200 raw pixels; AT_MOST takes the full width offered.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            //如果设置了宽度，则设置为设置后的宽度
            viewWidth = widthSize;
        } else {
            //如果没有设置宽度，使用默认值200
            viewWidth = 200;
        }

        // A wrap_content height is fixed at 100 raw pixels whatever the spec; getLayoutParams()
        // must return layout params here.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = 100;
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                //如果设置了高度，则设置为设置后的高度
                viewHeight = heightSize;
            } else {
                viewHeight = 100;
            }
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        if (data != null && data.size() != 0) {
            // Labels are rebuilt on every measure, so they follow the current width. They show the
            // first entry's start and the last entry's end, the span the bars are drawn over.
            setLabels(ClockTimeFormatter.formatCurrentTime(new DateUtil(data.get(0).startTime, true)),
                    ClockTimeFormatter.formatCurrentTime(new DateUtil(data.get(data.size() - 1).endTime, true)));
        } else {
            setLabels(ClockTimeFormatter.formatDayMinute(0, "00:00"),
                    ClockTimeFormatter.formatDayMinute(1440, "24:00"));
        }

        // Asks for a redraw so the rebuilt labels and any new data show.
        postInvalidate();
    }


}
