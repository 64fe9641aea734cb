/*
 * Draws a selectable time chart on top of BaseChartView, made of two x-axis time labels and a
 * vertical gradient indicator line at selectedX. onMeasure sizes the view and centres selectedX.
 * onLayout then rebuilds the labels and sets the horizontal bounds to minX = padding and maxX =
 * chartWidth - padding. Each touch clamps the finger x into those bounds, snaps it to the nearest
 * value in selectableTimes and posts a redraw, and the listener is told after every event. onDraw
 * lifts a label to a higher row while selectedX lies inside that label's range.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RingEditSleepBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float centerX;
    /**
     * Gets a new vertical LinearGradient shader on every onDraw, so the indicator's colours follow
     * selectedX.
     */
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float labelOffset;
    public float margin = dp2px(getContext(), 5f);
    public float radius = dp2px(getContext(), 4f);
    /**
     * Recomputed in onDraw as radius - margin + margin, which reduces to radius.
     */
    public float radiusOffset;
    /**
     * onDraw sets this to 5 + 2 * radius, and onLayout resets it to 0.
     */
    public float startOffset;


    /**
     * Pixel x positions that the selection snaps to. findNearest reads values[0], so this must
     * hold at least one entry before a touch reaches it.
     */
    public long[] selectableTimes;

    public Paint fillPaint;
    public Paint strokePaint;

    /**
     * Only its emptiness is checked, in onTouchEvent, to choose between the single centre stop and
     * snapping to selectableTimes.
     */
    public final ArrayList<SleepDataBean> sleepData = new ArrayList<>();
    /**
     * Keyed by the decimal string of an integer pixel x, matching the lookup done after snapping
     * in onTouchEvent.
     */
    public final ArrayMap<String, SleepDataBean> beanMap = new ArrayMap<>(0);
    /**
     * Axis labels, cleared and rebuilt on every onLayout and drawn in list order by onDraw.
     */
    public final ArrayList<XTextChange> textChanges = new ArrayList<>();
    public OnSelectedListener listener;

    /**
     * Pixel inset on both sides, used for minX, maxX and the label spacing.
     */
    public final int padding = 100;


    public List<SleepDataBean> getData() {
        return sleepData;
    }


    /**
     * Linear scan for the value with the smallest absolute difference. Because the test is <=, a
     * tie goes to the later element: target 150 with values {100, 200} returns 200. An empty array
     * throws ArrayIndexOutOfBoundsException at values[0].
     */
    public final long findNearest(long target, long[] values) {
        long closest = values[0];
        long minDiff = Math.abs(target - closest);

        for (long value : values) {
            long diff = Math.abs(target - value);
            if (diff <= minDiff) {
                closest = value;
                minDiff = diff;
            }
        }

        return closest;
    }


    public RingEditSleepBarChart(Context context) {
        super(context);
        initAttrs(context, null);

    }

    public RingEditSleepBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RingEditSleepBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    /**
     * Builds the two paints on every path, but reads the styleable attributes only when attrs is
     * non-null, so the one-argument constructor keeps the base class values.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(1.5f);


        final int lightSleepColor = ContextCompat.getColor(context, R.color.q_view_sleep_3);
        final int deepSleepColor = ContextCompat.getColor(context, R.color.q_view_sleep_2);
        final int wakeColor = ContextCompat.getColor(context, R.color.q_view_sleep_1);
        final int noDataColor = ContextCompat.getColor(context, R.color.q_view_sleep_6);


        // When attrs is null, super.initAttrs is skipped as well.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);

            ballColor = ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            minValue = ta.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            maxValue = ta.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            selectedValue = ta.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);

            // The attribute is read as a plain integer in dp and converted to pixels, so
            // fractional dimension values are not supported.
            lineHeight = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));


            ta.recycle();

            super.initAttrs(context, attrs);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        startOffset = 5 + radius * 2;
        radiusOffset = radius - margin + margin;
        labelOffset = margin * 2;

        // An entry with empty text ends the loop, so no label after it is drawn.
        for (int i = 0; i < textChanges.size(); i++) {
            XTextChange textChange = textChanges.get(i);
            if (TextUtils.isEmpty(textChange.text)) {
                break;
            }
            // The range is open at rangeStart and closed at rangeEnd. With chartWidth 900, the
            // start label covers (1, 187], and a selectedX of 150 draws it at lineHeight - 2 *
            // margin instead of its own y.
            if (selectedX > textChange.rangeStart && selectedX <= textChange.rangeEnd) {
                canvas.drawText(textChange.text, textChange.x, lineHeight - labelOffset, textPaint);

            } else {
                canvas.drawText(textChange.text, textChange.x, textChange.y, textPaint);
            }
        }

        final int[] overlayColors = {
                ContextCompat.getColor(context, R.color.q_view_sleep_5),
                ContextCompat.getColor(context, R.color.q_view_sleep_4),
                ContextCompat.getColor(context, R.color.q_view_sleep_5)
        };
        // The gradient runs from the chart bottom (lineHeight - bottomOffset) up to a fixed y of
        // 60 px, with the same colour at both ends and a different one in the middle.
        LinearGradient gradient = new LinearGradient(
                selectedX, lineHeight - bottomOffset,
                selectedX, 60,
                overlayColors, null, Shader.TileMode.CLAMP);
        indicatorPaint.setShader(gradient);
        indicatorPaint.setStrokeWidth(dpToPx(context, 1));
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, indicatorPaint);

    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int paddingLeft = getPaddingStart();
        final int paddingRight = getPaddingEnd();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        startOffset = 0f;


        {
            textChanges.clear();

            int left = padding;
            // One eighth of the width inside the padding. For chartWidth 900 this is (900 - 200) /
            // 8 = 87, so the labels sit at x 100 and 796.
            int every = (chartWidth - padding * 2) / 8;
            XTextChange textChange = new XTextChange();
            // Both labels format the same DateUtil(0L, true), so they show the same text.
            textChange.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(0L, true));
            // Centres the start label on x = left, but never lets it start left of 0.
            textChange.x = Math.max(0, left - getTextWidth(textPaint, textChange.text) / 2);
            textChange.y = lineHeight - textHeight / 2f;
            textChange.rangeStart = 1;
            textChange.rangeEnd = left + every;
            // stores the start label and hands back a new label for the end time
            textChange = BaseChartView.addXTextChange(textChanges, textChange);
            textChange.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(0L, true));
            // Centres the end label on left + 8 * every, but keeps it inside the right edge. With
            // width 900 and a 40 px text: min(860, 776) = 776.
            textChange.x = Math.min(chartWidth - getTextWidth(textPaint, textChange.text), left + every * 8 - getTextWidth(textPaint, textChange.text) / 2);
            textChange.y = lineHeight - textHeight / 2f;
            // The end label reacts over the last eighth plus 10 px: 709 to 806 for width 900.
            textChange.rangeStart = left + every * 7;
            textChange.rangeEnd = left + every * 8 + 10;
            textChanges.add(textChange);
        }

        // Overrides the maxX of chartWidth - margin that onMeasure set, because layout runs after
        // measure.
        minX = padding;
        maxX = chartWidth - padding;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // defaultSize is reassigned to 200 dp only further down, so this pass measures with the
        // value it held before.
        chartWidth = measureSize(defaultSize, widthMeasureSpec);
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            chartHeight = defaultSize;
        } else {
            chartHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        defaultSize = (int) dpToPx(context, 200);
        setMeasuredDimension(chartWidth, chartHeight);

        maxX = chartWidth - margin;

        // Raw spec size, which can differ from chartWidth. The integer division drops half a pixel
        // for odd widths.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        centerX = w / 2;

        // Every measure pass moves the selection back to the horizontal centre.
        selectedX = chartWidth / 2;

        postInvalidate();
    }

    public static class SleepDataBean {

    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The first press clamps x into [minX, maxX] and starts the press animation before
            // snapping.
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }

                pressAnimator.start();

                // With no sleep data there is one stop at the chart centre, so any touch moves the
                // indicator there. This also seeds selectableTimes for later move events.
                if (sleepData.size() <= 0) {
                    selectableTimes = new long[1];
                    selectableTimes[0] = chartWidth / 2;
                    selectedX = (int) selectableTimes[0];
                } else {
                    if (selectedX < minX) {
                        selectedX = minX;
                    }
                    if (selectedX > maxX) {
                        selectedX = maxX;
                    }


                    // The cast to long truncates the fractional x before the nearest stop is
                    // found.
                    selectedX = findNearest((long) selectedX, selectableTimes);

                    SleepDataBean dataBean = beanMap.get("" + (int) selectedX);
                    if (null != dataBean) {

                    }

                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than 30 px from the current selection, the parent is
                // asked not to intercept, so a horizontal drag stays with the chart.
                if (Math.abs(event.getX() - selectedX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }


                // Relies on selectableTimes having been filled, as ACTION_DOWN does when there is
                // no data.
                selectedX = findNearest((long) selectedX, selectableTimes);

                SleepDataBean dataBean = beanMap.get("" + (int) selectedX);
                if (null != dataBean) {

                }
                postInvalidate();
                break;
            // Release only starts the animation; the last snapped selectedX is kept.
            case MotionEvent.ACTION_UP:
                releaseAnimator.start();
                break;
        }

        // Fires for every event type that reaches here, including ACTION_UP, and passes no
        // position.
        if (null != listener) {
            listener.onSelected();
        }

        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }


    public class SleepLineTimeData {
    }

    public class SleepChartData {

        @Override
        public final String toString() {
            // All fields are written as 0, and fourAngles prints as null because Arrays.toString
            // on a null array returns "null".
            return "SleepChartData{" +
                    "startMinute=0" +
                    ", minutes=0" +
                    ", blockType=0" +
                    ", nextType=0" +
                    ", fourAngles=" + Arrays.toString((boolean[]) null) +
                    '}';
        }
    }

    public interface OnSelectedListener {
        void onSelected();
    }


}
