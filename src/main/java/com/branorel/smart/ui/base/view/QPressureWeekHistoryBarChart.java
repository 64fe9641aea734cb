/*
 * Draws a seven-slot weekly bar chart with dashed grid lines, date labels under every other slot
 * and a vertical gradient indicator at the selected slot, and reports the selected day to a
 * listener. setData writes each bean's pixel position and fills a lookup from X (as a string) to
 * bean, but only once chartWidth is known. onMeasure calls setData again, so a list given before
 * the first measure is laid out then. Selection starts at the slot for today's weekday, Sunday
 * first, and then follows touches. Touches are clamped to the bounds and snap to a bean's X when
 * findNearest lands on one. onDraw reads the positions, label ranges and selectedX that these
 * steps leave behind.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QPressureWeekHistoryBarChart extends BaseChartView {
    /**
     * Reset to 0 in onLayout and set to twice outerRadius plus 5 at the start of each onDraw.
     */
    public float maxDrawWidth;
    // shared chart sizes and paints this chart uses
    public float ballRadius;
    /**
     * Draws the day bars; onDraw sets its round cap and 8dp stroke before every bar pass.
     */
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thin dashed stroke set up in init for the baseline and grid lines; it also measures the text
     * widths that space slots and labels.
     */
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the selection indicator; onDraw gives it a new vertical gradient shader and a 2 px
     * stroke on each pass.
     */
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * X of today's weekday slot, set by both setData and onMeasure before any snapping.
     */
    public float initialX;
    /**
     * Left clamp for touch X, set to padding by computeXLabels.
     */
    public float leftBound;
    /**
     * 4dp; onDraw doubles it into selectedTextOffset.
     */
    public float markerRadius = dp2px(getContext(), 4f);
    public float outerRadius = dp2px(getContext(), 4f);
    /**
     * Right clamp for touch X. computeXLabels sets it to chartWidth minus padding, then onMeasure
     * overwrites it with chartWidth minus markerRadius as its last layout step.
     */
    public float rightBound;
    /**
     * How far above lineHeight the label covering the selection is drawn; the other labels sit at
     * lineHeight minus half the text height.
     */
    public float selectedTextOffset;

    /**
     * Three gradient stops for the indicator, laid from the baseline upward; the first and last
     * use the same color resource.
     */
    public int[] gradientColors;
    /**
     * Data bean for chart points.
     */
    public static class StepDataBean {

        /**
         * Read by computeXLabels to build the date label for even slots.
         */
        public long ts;
        /**
         * Bar height on a fixed 0 to 110 scale; a value above 100 also raises maxValue. No bar is
         * drawn when it is 0 or less.
         */
        public int stepMax;

        /**
         * Horizontal X coordinate.
         */
        public int chartX;
        /**
         * Vertical Y coordinate.
         */
        public int chartY;

        /** The day's time (seconds), as the week's queries and its selection listener name it. */
        public long getTimestamp() { return ts; }

        /**
         * Setting this does not move chartX or chartY; only setData recomputes them.
         */
        public void setTimestamp(long timestamp) { ts = timestamp; }

        /** The day's value, as the week's queries and its selection listener name it. */
        public int getSteps() { return stepMax; }

        public void setSteps(int steps) { stepMax = steps; }
    }
    /**
     * setData replaces this by reference and onDraw iterates it directly; an entry's index picks
     * its slot among the seven in xPositions.
     */
    public List<StepDataBean> data = new ArrayList<>();
    /**
     * Selected point info.
     */
    public StepDataBean selectedBean;

    /**
     * Maximum Y-axis value.
     */
    public int maxValue = 100;

    /**
     * Max Y-axis scale value.
     */
    public final int valueRange = 110;
    /**
     * Map of data points.
     */
    public final ArrayMap<String, StepDataBean> beanByX = new ArrayMap<>();

    /**
     * X-axis scale and value mapping.
     */
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();

    /**
     * Draw list for X-axis.
     */
    public final int[] xPositions = new int[7];

    /**
     * Returns the live list, including the chartX and chartY that setData wrote into each bean.
     */
    public List<StepDataBean> getData() {
        return data;
    }

    /**
     * Set chart data.
     *
     * @param data Data list.
     */
    public void setData(List<StepDataBean> data) {
        // maxValue restarts at its floor of 100 on every call, so a smaller data set shrinks the
        // grid back.
        maxValue = 100;
        this.data = data;
        // Before the first measure the list is only stored; onMeasure calls setData again once
        // chartWidth is known, if the list is not empty.
        if (chartWidth <= 0) {
            return;
        }
        // maxValue becomes the larger of 100 and the highest stepMax; it scales the grid lines,
        // not the bars.
        for (StepDataBean bean : data) {
            if (bean.stepMax > maxValue) {
                maxValue = bean.stepMax;
            }
        }
        // Six gaps span seven slots across the width left after both paddings and one two-digit
        // text width, truncated: for 1000 px and a 30 px text width, (1000 - 200 - 30) / 6 =
        // 128.33, so 128.
        int xStep = (int) ((chartWidth - padding * 2 - getTextWidth(gridPaint, "00")) / 6.0F);
        beanByX.clear();
        // Zeroing keeps positions from a longer earlier list out of the nearest-slot search.
        Arrays.fill(xPositions, 0);
        for (int i = 0; i < data.size(); i++) {
            StepDataBean bean = data.get(i);
            bean.chartX = i * xStep + padding;
            xPositions[i] = bean.chartX;
            // Integer arithmetic on the fixed 110 scale: with a 400 px base, stepMax 55 gives 400
            // - 400 * 55 / 110 = 200, halfway up.
            bean.chartY = (lineHeight - bottomOffset) - (lineHeight - bottomOffset) * bean.stepMax / valueRange;
            // Lookups use the X coordinate as a string key. Entries from an earlier data set are
            // cleared before the new positions are stored.
            beanByX.put(bean.chartX + "", bean);
        }

        // Labels are rebuilt from the same list so their ranges line up with the new slots.
        computeXLabels(data);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK counts Sunday as 1, so this index runs from Sunday 0 to Saturday 6 and picks
        // the matching slot.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        float todayX = xStep*weekday+padding;

        initialX = todayX;
        selectedX = todayX;

        // The selection moves onto a bean only when the X that findNearest returns is a key in
        // beanByX; otherwise selectedBean keeps its earlier value, which can be null.
        int calcX = BaseChartView.findNearest(xPositions, (int) selectedX);
        if (beanByX.get(calcX + "") != null) {
            selectedX = beanByX.get(calcX + "").chartX;
            selectedBean = beanByX.get(calcX + "");
        }
        // The listener gets the resulting selection on every setData that passes the width check,
        // even a null bean.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        postInvalidate();
    }

    /**
     * Selection listener.
     */
    public OnSelectedListener listener;

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Raw pixels, not dp: the X of the first slot and the inset at both ends of every grid line.
     */
    public final int padding = 100;
    /**
     * Compute X-axis labels.
     *
     * @param stepData Data list.
     */
    public final void computeXLabels(List<StepDataBean> stepData) {
        int maxX = chartWidth - padding * 2 - (int) getTextWidth(textPaint, "00");
        int xStep = (int) ((float)maxX / (7 - 1));
        xTextChanges.clear();
        for (int i = 0; i < stepData.size(); i++) {
            // Only even indices get a label, so a full week shows dates under slots 0, 2, 4 and 6.
            if (i % 2 == 0) {
                XTextChange xTextChange = new XTextChange();

                xTextChange.text = new DateUtil(stepData.get(i).ts, true).getMMddDate();
                // Moved left by half a four-character width so the date sits centered under its
                // slot.
                xTextChange.x = padding + i * xStep - getTextWidth(gridPaint, "0000") / 2;
                xTextChange.y = lineHeight - textHeight / 2.0f;
                // onDraw lifts this label when startX < selectedX <= endX. With padding 100 and
                // xStep 128, label 2 covers 228 to 484, so slots 2 (356) and 3 (484) lift it,
                // while slot 1 (228) lifts label 0, whose range is 1 to 228.
                if (i == 0) {
                    xTextChange.startX = 1;
                    xTextChange.endX = padding + xStep;
                } else {
                    xTextChange.startX = ((i - 1) * xStep + padding);
                    xTextChange.endX = padding + xStep * (i + 1);
                }
                xTextChanges.add(xTextChange);
            }
        }
        leftBound = padding;
        rightBound = chartWidth - padding;
    }

    /**
     * Each constructor ends with init, which reads styled attributes only when attrs is given.
     */
    public QPressureWeekHistoryBarChart(Context context) {
        super(context);
        init(context, null);
    }

    public QPressureWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QPressureWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);



        // Resolved once here; nothing in this class reassigns them afterwards.
        gradientColors = new int[]{
                SkinCompatPreviewResources.getColor(R.color.pressure_common_16, context, isInEditMode())
                ,SkinCompatPreviewResources.getColor(R.color.pressure_common_15, context, isInEditMode())
                ,SkinCompatPreviewResources.getColor(R.color.pressure_common_16, context, isInEditMode())
        };

        // Without attrs none of these fields is set here and initAttrs is not called.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            valueMax = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            // lineHeight and bottomOffset are read in dp (defaults 185 and 30) and stored as whole
            // pixels; lineHeight minus bottomOffset is the base every bar and grid line measures
            // from.
            lineHeight = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            // The TypedArray is recycled first; initAttrs receives the raw attrs, not this array.
            typedArray.recycle();
            initAttrs(context, attrs);
        }

        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dashes of 5 px drawn and 5 px skipped, starting at phase 0.
        float[] intervals = new float[]{5.0f, 5.0f};
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
        gridPaint.setPathEffect(dashPathEffect);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        chartWidth = measureSize(defaultSize, widthMeasureSpec);
        // A wrap_content height takes defaultSize, which this pass updates only afterwards, so the
        // 200dp value applies from the next measure. Layout params must be set.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            chartHeight = defaultSize;
        } else {
            chartHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(chartWidth, chartHeight);
        defaultSize = (int) dpToPx(context, 200);

        // Same slot step and today lookup as setData, repeated so the selection follows the
        // measured width.
        int xStep = (int) ((chartWidth - padding * 2 - getTextWidth(gridPaint, "00")) / 6.0F);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        float todayX = xStep*weekday+padding;

        initialX = todayX;
        selectedX = todayX;
        Integer calcX = BaseChartView.findNearest(xPositions, (int) selectedX);
        if (beanByX.get((calcX + "")) != null) {
            selectedX = beanByX.get(calcX + "").chartX;
            selectedBean = beanByX.get(calcX + "");
        }
        computeXLabels(data);
        // An empty list skips setData, leaving positions and the listener untouched.
        if (data.size() > 0) {
            setData(data);
        }
        // Runs after setData so this right clamp replaces the one computeXLabels set.
        rightBound = chartWidth - markerRadius;
        postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int contentW = chartWidth - getPaddingEnd() - getPaddingStart();
        int contentH = chartHeight - getPaddingTop() - getPaddingBottom();
        // onDraw sets maxDrawWidth again before it is used, so this reset lasts only until the
        // next draw.
        maxDrawWidth = 0.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxDrawWidth = outerRadius * 2 + 5;
        this.maxDrawWidth = maxDrawWidth;
        float mr = markerRadius;
        // The markerRadius terms cancel, leaving ballRadius equal to outerRadius.
        ballRadius = outerRadius - mr + mr;
        selectedTextOffset = mr * 2;
        for (XTextChange t : xTextChanges) {
            // The range is open on the left, so a selection exactly on startX lifts the previous
            // label instead.
            if (selectedX > t.startX && selectedX <= t.endX) {
                canvas.drawText(t.text, t.x, lineHeight - selectedTextOffset, textPaint);
            } else {
                canvas.drawText(t.text, t.x, t.y, textPaint);
            }
        }
        // The dashed baseline sits 2 px below the bars' base at lineHeight minus bottomOffset.
        canvas.drawLine(padding, lineHeight - bottomOffset + 2, chartWidth - padding, lineHeight - bottomOffset + 2, gridPaint);
        canvas.drawText("0", chartWidth - getTextWidth(gridPaint, "000"), lineHeight - bottomOffset + 8, textPaint);
        // Grid line k sits at value k * (maxValue / 5), with integer division, on the same 110
        // scale as the bars: with a 440 px base and maxValue 100, the first is at 440 - 20 * 440 /
        // 110 = 360 and the fifth at 40. A maxValue of 123 truncates to steps of 24.
        canvas.drawLine(padding, (lineHeight - bottomOffset) - maxValue / 5 * (lineHeight - bottomOffset) / valueRange, chartWidth - padding, (lineHeight - bottomOffset) - maxValue / 5 * (lineHeight - bottomOffset) / valueRange, gridPaint);
        canvas.drawLine(padding, ((lineHeight - bottomOffset) - maxValue / 5 * 2 * (lineHeight - bottomOffset) / valueRange), chartWidth - padding, ((lineHeight - bottomOffset) - maxValue / 5 * 2 * (lineHeight - bottomOffset) / valueRange), gridPaint);
        canvas.drawLine(padding, ((lineHeight - bottomOffset) - maxValue / 5 * 3 * (lineHeight - bottomOffset) / valueRange), chartWidth - padding, ((lineHeight - bottomOffset) - maxValue / 5 * 3 * (lineHeight - bottomOffset) / valueRange), gridPaint);
        canvas.drawLine(padding, ((lineHeight - bottomOffset) - maxValue / 5 * 4 * (lineHeight - bottomOffset) / valueRange), chartWidth - padding, ((lineHeight - bottomOffset) - maxValue / 5 * 4 * (lineHeight - bottomOffset) / valueRange), gridPaint);
        canvas.drawLine(padding, ((lineHeight - bottomOffset) - maxValue / 5 * 5 * (lineHeight - bottomOffset) / valueRange), chartWidth - padding, ((lineHeight - bottomOffset) - maxValue / 5 * 5 * (lineHeight - bottomOffset) / valueRange), gridPaint);
        // Label heights follow the grid lines; the texts 20 to 100 sit on matching values while
        // maxValue is at its floor of 100.
        canvas.drawText("20", chartWidth - getTextWidth(gridPaint, "0000"), (lineHeight - bottomOffset) - maxValue / 5 * (lineHeight - bottomOffset) / valueRange, textPaint);
        canvas.drawText("40", chartWidth - getTextWidth(gridPaint, "0000"), ((lineHeight - bottomOffset) - maxValue / 5 * 2 * (lineHeight - bottomOffset) / valueRange), textPaint);
        canvas.drawText("60", chartWidth - getTextWidth(gridPaint, "0000"), ((lineHeight - bottomOffset) - maxValue / 5 * 3 * (lineHeight - bottomOffset) / valueRange), textPaint);
        canvas.drawText("80", chartWidth - getTextWidth(gridPaint, "0000"), ((lineHeight - bottomOffset) - maxValue / 5 * 4 * (lineHeight - bottomOffset) / valueRange), textPaint);
        canvas.drawText("100", chartWidth - getTextWidth(gridPaint, "0000"), ((lineHeight - bottomOffset) - maxValue / 5 * 5 * (lineHeight - bottomOffset) / valueRange), textPaint);
        // Round caps reach half the 8dp stroke past each end, so a bar ending at base minus 4dp
        // touches the base.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(dpToPx(context, 8));

        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStrokeWidth(dpToPx(context, 8));
        for (StepDataBean bean : data) {
            if (bean.stepMax > 0) {
                // When the bar top lands on the bottom line, lift it slightly so the bar stays visible
                if (bean.chartY - dpToPx(context, 2) == (lineHeight - bottomOffset) - dpToPx(context, 4)) {
                    // The shift is written into the bean and lasts until setData recomputes
                    // chartY; after it the condition no longer holds, so it applies once.
                    bean.chartY -= (int) dpToPx(context, 1);
                }
                canvas.drawLine(bean.chartX, bean.chartY - dpToPx(context, 2), bean.chartX, (lineHeight - bottomOffset) - dpToPx(context, 4), barPaint);
            }

        }
        // The indicator and its gradient both run from the base up to a fixed y of 60 px; a new
        // shader is built on every draw.
        LinearGradient linearGradient= new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, gradientColors, null, Shader.TileMode.CLAMP);
        indicatorPaint.setShader(linearGradient);
        indicatorPaint.setStrokeWidth(2);
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, indicatorPaint);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Down and move both clamp to the bounds and snap to a bean's X when findNearest lands on
        // one; only down starts pressAnimator.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedX = event.getX();
            if (selectedX < leftBound) {
                selectedX = leftBound;
            }
            if (selectedX > rightBound) {
                selectedX = rightBound;
            }

            pressAnimator.start();

            int calcX = BaseChartView.findNearest(xPositions, (int) selectedX);
            if (beanByX.get(calcX + "") != null) {
                selectedBean = beanByX.get(calcX + "");
                selectedX = beanByX.get(calcX + "").chartX;
            }

            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            selectedX = event.getX();
            if (selectedX < leftBound) {
                selectedX = leftBound;
            }
            if (selectedX > rightBound) {
                selectedX = rightBound;
            }
            int calcX = BaseChartView.findNearest(xPositions, (int) selectedX);
            if (beanByX.get(calcX + "") != null) {
                selectedBean = beanByX.get(calcX + "");
                selectedX = beanByX.get(calcX + "").chartX;
            }

            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up and cancel only start releaseAnimator; the selection stays where the last event
            // left it.
            releaseAnimator.start();
        }
        // Every event, up and cancel included, reports the current selectedBean, which may repeat
        // the previous one or be null.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        // Returning true from down onward keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Selection callback.
     */
    public interface OnSelectedListener {
        /**
         * Called from setData and on each touch event; data may be null.
         */
        void onSelected(StepDataBean data);
    }
}
