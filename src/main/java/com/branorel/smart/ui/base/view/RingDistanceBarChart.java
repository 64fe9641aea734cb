/*
 * Draws a 24-hour bar chart of distance entries, one vertical bar per entry placed by its
 * seconds-of-day time, with dashed grid lines at one and two thirds of a distance ceiling labelled
 * in km or mi. setData stores the entries, raises maxValue to cover the largest distance, indexes
 * entries by time string and selects the current hour. onMeasure sizes the view, builds the five
 * time labels and reapplies any data. Touches move a vertical gradient indicator through
 * findNearest over the hour starts, look up the entry at that time and report it to the
 * OnSelectedListener. onDraw reads the shared indicator, selection, label and ceiling state each
 * frame.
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
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;
import com.branorel.smart.ui.base.view.animator.ChartAnimator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RingDistanceBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start of the current hour in seconds of the day, such as 50400 at 14:xx.
     */
    public float currentTime;
    public Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int height;
    public float highlightOffset;
    /**
     * Pixel x of the vertical indicator; onDraw also uses it to pick which time label is raised.
     */
    public float indicatorX;
    public Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float margin = dp2px(getContext(), 5f);
    public float textBaseline;
    public float textHalfHeight = textHeight / 2f;
    public float textOffset;
    public Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int width;


    /**
     * Entries in the order passed to setData; onDraw draws one bar per entry whose step value is
     * nonzero.
     */
    public List<StepDataBean> data = new ArrayList<>();
    /**
     * Same entries keyed by their time written as a decimal string, so a selected time is looked
     * up with time + "".
     */
    public final ArrayMap<String, StepDataBean> dataByTime = new ArrayMap<>(0);
    public final ArrayList<XTextChange> timeLabels = new ArrayList<>();
    /**
     * Distance that maps to the full plot height; setData resets it to 5000 and only raises it.
     */
    public int maxValue = 5000;
    /**
     * Seconds at which each hour begins: 0, 3600, ... 82800.
     */
    public final int[] hourStarts = new int[24];
    public DecimalFormat distanceFormat;
    public boolean inches;
    public ChartAnimator animator;
    /**
     * Pixels left empty on each side of the plot; the time axis spans width - 2 * padding.
     */
    public final int padding = 100;
    public OnSelectedListener selectedListener;
    public StepDataBean selectedData;
    public float downX = 0;
    public float downY = 0;
    /**
     * Becomes true once a drag moves more sideways than up or down, and stays true until the next
     * ACTION_DOWN.
     */
    public boolean scrolling = false;

    /**
     * Returns the same list instance last given to setData, or the initial empty list.
     */
    public List<StepDataBean> getData() {
        return data;
    }

    public OnSelectedListener getListener() {
        return selectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(StepDataBean value);
    }

    public void setListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public RingDistanceBarChart(Context context) {
        super(context);
        initialize(context, null);
    }

    public RingDistanceBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public RingDistanceBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Style attributes are read only when attrs is non-null, so the code-only constructor keeps
     * the BaseChartView defaults for colours, value range and heights.
     */
    public final void initialize(Context context, AttributeSet attrs) {
        // Locale.US 고정: 쉼표 소수점 방지
        distanceFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        distanceFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Fills hourStarts with the first second of each hour.
        for (int i = 0; i < 24; i++) hourStarts[i] = i * 3600;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            bgSelectedColor = ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = ta.getInteger(R.styleable.qc_chart_qc_value_min, defaultMin);
            valueMax = ta.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            valueSelected = ta.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            lineHeight = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            ta.recycle();
            initAttrs(context, attrs);
        }

        // Each animation frame only requests a redraw; onDraw reads no animator state.
        animator = new ChartAnimator(animation -> postInvalidate());

        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Grid lines are dashed 5 px on, 5 px off.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(effects);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Splits the plot into eight steps of (width - 200) / 8 px and builds five labels at steps 0,
     * 2, 4, 6 and 8. With width 900 a step is 87, so 06:00 is centred at 274 and the ranges are
     * 1..187, 187..361, 361..535, 535..709 and 709..796; onDraw raises the label whose range holds
     * indicatorX.
     */
    public final void buildTimeLabels() {
        timeLabels.clear();
        int loImp = (width - padding * 2) / 8, gap = loImp;
        XTextChange addWL0 = new XTextChange();
        addWL0.text = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        // The first label is kept from starting left of x = 0.
        addWL0.textX = Math.max(0f, padding - getTextWidth(labelPaint, addWL0.text) / 2f);
        addWL0.textY = lineHeight - textHeight / 2f;
        addWL0.rangeStart = 1;
        addWL0.rangeEnd = padding + gap;
        timeLabels.add(addWL0);
        XTextChange addWL6 = new XTextChange();
        addWL6.text = ClockTimeFormatter.formatMinutesOfDay(6 * 60, "06:00");
        addWL6.textX = padding + (loImp * 2) - getTextWidth(labelPaint, addWL6.text) / 2f;
        addWL6.textY = lineHeight - textHeight / 2f;
        addWL6.rangeStart = padding + gap;
        addWL6.rangeEnd = padding + (loImp * 3);
        timeLabels.add(addWL6);
        XTextChange addWL12 = new XTextChange();
        addWL12.text = ClockTimeFormatter.formatMinutesOfDay(12 * 60, "12:00");
        addWL12.textX = padding + (loImp * 4) - getTextWidth(labelPaint, addWL12.text) / 2f;
        addWL12.textY = lineHeight - textHeight / 2f;
        addWL12.rangeStart = padding + (loImp * 3);
        addWL12.rangeEnd = padding + (loImp * 5);
        timeLabels.add(addWL12);
        XTextChange addWL18 = new XTextChange();
        addWL18.text = ClockTimeFormatter.formatMinutesOfDay(18 * 60, "18:00");
        addWL18.textX = padding + (loImp * 6) - getTextWidth(labelPaint, addWL18.text) / 2f;
        addWL18.textY = lineHeight - textHeight / 2f;
        addWL18.rangeStart = padding + (loImp * 5);
        addWL18.rangeEnd = padding + (loImp * 7);
        timeLabels.add(addWL18);
        XTextChange addWL24 = new XTextChange();
        addWL24.text = ClockTimeFormatter.formatMinutesOfDay(24 * 60 - 1, "23:59");
        // The last label is kept from running past the right edge of the view.
        addWL24.textX = Math.min(width - getTextWidth(labelPaint, addWL24.text),
                padding + (loImp * 8) - getTextWidth(labelPaint, addWL24.text) / 2f);
        addWL24.textY = lineHeight - textHeight / 2f;
        addWL24.rangeStart = padding + (loImp * 7);
        addWL24.rangeEnd = padding + (loImp * 8);
        timeLabels.add(addWL24);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        textOffset = 0f;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width comes from the measure spec; height falls back to defaultSize when the layout asks
        // for WRAP_CONTENT.
        width = measureSize(defaultSize, widthMeasureSpec);
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = defaultSize;
        } else {
            height = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);

        defaultSize = (int) dpToPx(context, 200f);
        DateUtil now = new DateUtil();
        // Each measure pass moves the selection back to the current hour.
        currentTime = now.getHour() * 3600;
        int curIndex = BaseChartView.findNearest(hourStarts, (int) currentTime);
        // Converts seconds to pixels: with width 900 and 43200 s, 700 * 43200 / 86400 + 100 = 450.
        indicatorX = (width - padding * 2) * curIndex / 86400 + padding;

        if (dataByTime.get(curIndex + "") != null) {
            selectedData = dataByTime.get(curIndex + "");
            valueSelected = selectedData.getStep();
        } else {
            selectedData = new StepDataBean(0, now.getHour() * 3600, 0, 0);
            valueSelected = 0;
        }

        buildTimeLabels();
        // Right limit for the indicator, leaving room for the "0" axis label.
        maxX = width - margin - getTextWidth(gridPaint, "000");

        // Reapplying data resets maxValue, the selection and the time index, notifies the listener
        // and restarts the animator.
        if (data.size() > 0) setData(data);
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                scrolling = false;
                // The parent is blocked on press so the first move is seen here.
                getParent().requestDisallowInterceptTouchEvent(true);

                indicatorX = event.getX();
                if (indicatorX < padding) indicatorX = padding;
                if (indicatorX > maxX) indicatorX = maxX;
                pressAnimator.start();

                // Reverses the pixel mapping: x 450 on a 900 px view gives (350 * 86400) / 700 =
                // 43200 s.
                int target = (int) (((indicatorX - padding) * 86400f) / (width - padding * 2));
                int selected = BaseChartView.findNearest(hourStarts, target);
                // The indicator is moved to the pixel of the time findNearest returned, and that
                // same time is the lookup key.
                indicatorX = ((width - padding * 2) * selected) / 86400 + padding;
                if (dataByTime.get(selected + "") != null) {
                    selectedData = dataByTime.get(selected + "");
                    valueSelected = selectedData.getStep();
                } else {
                    // Without an entry at that time a zero entry stands in, so the listener always
                    // gets a non-null value.
                    selectedData = new StepDataBean(0, selected, 0, 0);
                    valueSelected = 0;
                }
                postInvalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;

                // The parent may intercept until the drag is mostly horizontal; after that the
                // parent is kept out for the rest of the gesture.
                if (!scrolling) scrolling = (Math.abs(dx) > Math.abs(dy));
                getParent().requestDisallowInterceptTouchEvent(scrolling);

                indicatorX = event.getX();
                // Unlike ACTION_DOWN, the lower bound here is minX.
                if (indicatorX < minX) indicatorX = minX;
                if (indicatorX > maxX) indicatorX = maxX;

                int target = (int) (((indicatorX - padding) * 86400f) / (width - padding * 2));
                int selected = BaseChartView.findNearest(hourStarts, target);
                indicatorX = ((width - padding * 2) * selected) / 86400 + padding;
                if (dataByTime.get(selected + "") != null) {
                    selectedData = dataByTime.get(selected + "");
                    valueSelected = selectedData.getStep();
                } else {
                    selectedData = new StepDataBean(0, selected, 0, 0);
                    valueSelected = 0;
                }
                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseAnimator.start();
                break;
            }
        }
        // The listener is told on every event, including up and cancel, with whatever is selected.
        if (selectedListener != null) selectedListener.onSelected(selectedData);
        // Returns true so the view receives every event of a gesture.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textDrawHeight = textHalfHeight * 2;
        textOffset = 5f + textDrawHeight;
        textBaseline = textHalfHeight - margin + margin;
        highlightOffset = margin * 2;

        for (XTextChange x : timeLabels) {
            // The label whose range holds the indicator is drawn at lineHeight - 2 * margin,
            // higher than the others at lineHeight - textHeight / 2.
            if (indicatorX > x.rangeStart && indicatorX <= x.rangeEnd) {
                canvas.drawText(x.text, x.textX, lineHeight - highlightOffset, labelPaint);
            } else {
                canvas.drawText(x.text, x.textX, x.textY, labelPaint);
            }
        }

        String value = valueSelected + "";
        float valueStartX = indicatorX - getTextWidth(valuePaint, value) / 2f;
        float valueEndX = indicatorX + getTextWidth(valuePaint, value) / 2f;
        if (valueStartX <= 0) valueEndX = getTextWidth(valuePaint, value);
        if (valueEndX >= width) valueEndX = width - getTextWidth(valuePaint, value);

        int gridStartX = padding;
        int gridEndX = width - padding;
        // Zero line, 2 px below the plot base at lineHeight - bottomOffset.
        int y0 = lineHeight - bottomOffset + 2;
        canvas.drawLine(gridStartX, y0, gridEndX, y0, gridPaint);
        canvas.drawText("0", width - getTextWidth(gridPaint, "000"), lineHeight - bottomOffset + 8f, labelPaint);

        // maxValue / 3 is integer division: with maxValue 5000 and a 400 px plot, 1666 * 400 /
        // 5000 = 133, so the line sits at y = 267.
        float y1 = (lineHeight - bottomOffset) - (maxValue / 3 * (lineHeight - bottomOffset)) / maxValue;
        canvas.drawLine(gridStartX, y1, gridEndX, y1, gridPaint);
        float y2 = (lineHeight - bottomOffset) - (maxValue / 3 * 2 * (lineHeight - bottomOffset)) / maxValue;
        canvas.drawLine(gridStartX, y2, gridEndX, y2, gridPaint);

        if (inches) {
            // Converts the one-third mark from metres to miles: 1666 / 1000 * 0.62137 = 1.035,
            // shown as "1.0mi".
            float minText = maxValue / 3 * 1.0f / 1000f * 0.62137119223733f;
            canvas.drawText(distanceFormat.format(minText) + "mi",
                    width - getTextWidth(gridPaint, "0000"),
                    (lineHeight - bottomOffset)
                            - (maxValue / 3 * (lineHeight - bottomOffset)) / maxValue,
                    labelPaint);

            float meanText = maxValue / 3 * 2 * 1.0f / 1000f * 0.62137119223733f;
            canvas.drawText(distanceFormat.format(meanText) + "mi",
                    width - getTextWidth(gridPaint, "0000"),
                    (lineHeight - bottomOffset)
                            - (maxValue / 3 * 2 * (lineHeight - bottomOffset)) / maxValue,
                    labelPaint);
        } else {
            // Same mark in kilometres: 1666 / 1000 = 1.666, shown as "1.7km" with the HALF_UP
            // format.
            float minText = maxValue / 3 * 1.0f / 1000f;
            canvas.drawText(distanceFormat.format(minText) + "km",
                    width - getTextWidth(gridPaint, "0000"),
                    (lineHeight - bottomOffset)
                            - (maxValue / 3 * (lineHeight - bottomOffset)) / maxValue,
                    labelPaint);

            float meanText = maxValue / 3 * 2 * 1.0f / 1000f;
            canvas.drawText(distanceFormat.format(meanText) + "km",
                    width - getTextWidth(gridPaint, "0000"),
                    (lineHeight - bottomOffset)
                            - (maxValue / 3 * 2 * (lineHeight - bottomOffset)) / maxValue,
                    labelPaint);
        }

        for (StepDataBean d : data) {
            // Entries are skipped when the step value is zero, even though bar height comes from the distance.
            if (d.getStep() == 0) continue;
            barPaint.setStrokeCap(Paint.Cap.ROUND);
            // setData keeps maxValue above every distance, so bars stay inside the plot.
            int barHeight = ((lineHeight - bottomOffset) * d.getDistance()) / maxValue;
            // Very short distances still get a 1 px bar.
            if (barHeight < 1) barHeight = 1;
            // Long arithmetic keeps time * chartWidth from overflowing int on wide views.
            long chartWidth = width - padding * 2;
            // Places the bar by time of day: 43200 s on a 700 px plot gives 350 + 100 = 450.
            float x = d.getTime() * chartWidth / 86400L + padding;
            int y = (int) (barHeight * 1.0f);
            canvas.drawLine(x, lineHeight - bottomOffset, x,
                    (lineHeight - bottomOffset) - y, barPaint);
        }

        int[] colors = {
                ContextCompat.getColor(context, R.color.q_view_step_line_2),
                ContextCompat.getColor(context, R.color.q_view_step_line_1),
                ContextCompat.getColor(context, R.color.q_view_step_line_2),
        };
        // The indicator runs from the plot base up to y = 60, coloured from the outer colour
        // through the middle colour and back.
        LinearGradient gradient = new LinearGradient(
                indicatorX,
                lineHeight - bottomOffset,
                indicatorX, 60, colors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        gradientPaint.setStrokeWidth(2);
        canvas.drawLine(indicatorX, lineHeight - bottomOffset, indicatorX, 60, gradientPaint);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up on the next draw.
     */
    public void setData(List<StepDataBean> data) {
        this.data = data;
        maxValue = 5000;
        dataByTime.clear();
        for (int i = 0; i < data.size(); i++) {
            int val = data.get(i).getDistance();
            // Ceiling is the distance rounded down to hundreds plus 200 and is only raised: 7350
            // gives 7500, 4800 leaves 5000, and a later 7400 after 7500 changes nothing.
            if (val > maxValue) maxValue = (100 * (val / 100) + 200);
            // Entries with the same time string overwrite earlier ones in the map, though both
            // stay in data and are both drawn.
            dataByTime.put(data.get(i).getTime() + "", data.get(i));
        }

        DateUtil now = new DateUtil();
        currentTime = now.getHour() * 3600;
        int curIndex = BaseChartView.findNearest(hourStarts, (int) currentTime);
        // Uses the current width, so a call before measurement places the indicator from a width
        // of zero.
        indicatorX = (width - padding * 2) * curIndex / 86400 + padding;
        if (dataByTime.get(curIndex + "") != null) {
            selectedData = dataByTime.get(curIndex + "");
            valueSelected = selectedData.getStep();
        } else {
            selectedData = new StepDataBean(0, now.getHour() * 3600, 0, 0);
            valueSelected = 0;
        }

        if (selectedListener != null) selectedListener.onSelected(selectedData);
        postInvalidate();
        // Each call restarts the animator, whose frames only trigger redraws.
        animator.startAnimation();
    }

    /**
     * No redraw is requested here; the unit takes effect on the next onDraw.
     */
    public void setInches(boolean inches) {
        this.inches = inches;
    }
}
