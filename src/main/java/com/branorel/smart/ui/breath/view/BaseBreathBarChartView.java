/*
 * Holds the bucket list, y-axis scale and selection shared by its subclasses, and does all
 * drawing, measuring and touch handling for them. setData stores the buckets and rounds maxValue
 * up to a tidy scale. Once the view has a width, refreshChart sizes barXs and barTops, has the
 * subclass's layoutBars fill them, then picks the subclass's default index and reports it to the
 * listener. onDraw reads those arrays to draw bars, the selection line, x labels chosen by
 * getLabelIndices and a five-step y grid. Touches map an x position to a bar through selectAtX,
 * which notifies the listener on every call.
 */
package com.branorel.smart.ui.breath.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.BaseChartView;
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources;
import com.branorel.smart.ui.breath.util.BreathRecordBucket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Shared state, line selection and gestures for breath bar views. */
public abstract class BaseBreathBarChartView extends BaseChartView
        implements BreathRecordChart {
    /**
     * Data in display order; setData replaces the contents, and every index in barXs, barTops and
     * selectedIndex refers into this list.
     */
    public final ArrayList<BreathRecordBucket> buckets = new ArrayList<>();
    /**
     * Scratch calendars reused on each lookup; findTodayIndex and the subclasses set their time
     * before reading fields, so neither holds a lasting value.
     */
    public final Calendar bucketCalendar = Calendar.getInstance();
    public final Calendar todayCalendar = Calendar.getInstance();
    /** X position of each bar, used for drawing and hit-testing. */
    public int[] barXs = new int[0];
    /** Top Y of each bar. */
    public int[] barTops = new int[0];
    /**
     * -1 until refreshChart sets it; selectIndex only stores indices inside the bucket range.
     */
    public int selectedIndex = -1;
    public BreathRecordChart.OnBucketSelectedListener bucketSelectedListener;
    /**
     * Top of the y-axis, in the same units as totalMinutes; setData keeps it at least 20 and
     * rounds it up to a multiple of a 1, 2 or 5 step.
     */
    public int maxValue = 20;
    /**
     * Pixel x of the grid's left edge and the first bar; also the smallest value getRightEdge
     * returns.
     */
    public final int leftPadding = 100;
    /** Gradient colors of the selected bar's vertical indicator line. */
    public int[] gradientColors;

    /**
     * Null until a valid index has been selected; it is the element held in buckets.
     */
    @Nullable
    public BreathRecordBucket selectedBucket;

    // shared chart sizes and paints this chart uses
    public final Context viewContext = getContext();
    /**
     * Dashed grid lines, set up in initAttributes.
     */
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar strokes; width and round cap are set on every frame from getBarWidth.
     */
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Selection line; its shader is rebuilt on every frame at the selected x.
     */
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ball sizes in pixels, converted from 4dp and 2dp at construction; the spans derived from
     * them are recomputed in onDraw.
     */
    public float ballRadius = dp2px(getContext(), 4f);
    public float ballInnerRadius = dp2px(getContext(), 2f);
    public float ballSpan;
    public float ballOffset;
    public float selectedLabelOffset;
    /**
     * Taken from the base text paint at construction and used to place the x labels that are not
     * active.
     */
    public float textSize = textPaint.getTextSize();
    /**
     * Copy of the selected bar's x, set together with selectedX in selectIndex.
     */
    public float targetX;
    public int bottomTextColor;

    public BaseBreathBarChartView(Context context) {
        super(context);
    }

    public BaseBreathBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBreathBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public BreathRecordBucket getSelectedBucket() {
        return selectedBucket;
    }

    /**
     * Fills barXs and barTops for every bucket; refreshChart sizes both arrays to the bucket count
     * before calling it.
     */
    public abstract void layoutBars();

    /**
     * Stroke width in pixels for every bar, read on each draw.
     */
    public abstract float getBarWidth();

    /**
     * Index of the last bucket with a value above zero; the last index when
     * none has one, or -1 when there are no buckets.
     */
    public final int lastNonEmptyIndex() {
        // For totals [0, 5, 0] this returns 1; for [0, 0] it also returns 1, the last index.
        for (int i = buckets.size() - 1; i >= 0; i--) {
            if (buckets.get(i).totalMinutes > 0) return i;
        }
        return buckets.isEmpty() ? -1 : buckets.size() - 1;
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        int[] defaultGradient = new int[3];
        // The first and last gradient stops use the same colour resource, so the selection line
        // has the same colour at both ends and passes through the middle colour.
        defaultGradient[0] = SkinCompatPreviewResources.resolveColor(R.color.pressure_common_16, context, this.isInEditMode());
        defaultGradient[1] = SkinCompatPreviewResources.resolveColor(R.color.pressure_common_15, context, this.isInEditMode());
        defaultGradient[2] = SkinCompatPreviewResources.resolveColor(R.color.pressure_common_16, context, this.isInEditMode());
        this.gradientColors = defaultGradient;

        // Styled attributes override the defaults below. Line height and bottom offset are read as
        // dp integers and converted to pixels, so 185 and 30 become pixel values for the device
        // density.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
        ballColor = a.getColor(R.styleable.qc_chart_qc_color_ball, -16777216);
        lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, -16777216);
        bottomTextColor = a.getColor(R.styleable.qc_chart_qc_text_down_value, -16777216);
        valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, -16777216);
        selectedValueColor = a.getColor(R.styleable.qc_chart_qc_color_value_selected, -1);
        selectedBgColor = a.getColor(R.styleable.qc_chart_qc_color_bg_selected, -16777216);
        valueMin = a.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
        valueMax = a.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
        lineHeight = (int) dpToPx(context, a.getInteger(R.styleable.qc_chart_qc_line_height, 185));
        bottomOffset = (int) dpToPx(context, a.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
        a.recycle();
        // Runs after the colours above are read, because initChart copies lineColor, valueColor
        // and bottomTextColor into the paints.
        initChart(context, attrs);

        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dashes of 5 px drawn, then 5 px skipped.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public final void refreshChart() {
        // Without buckets or a measured width there is nothing to place; onMeasure and setData
        // call back here once both exist.
        if (buckets.isEmpty() || viewWidth <= 0) {
            return;
        }
        // New arrays on each refresh, so their length matches the current bucket count that
        // layoutBars indexes.
        barXs = new int[buckets.size()];
        barTops = new int[buckets.size()];
        layoutBars();
        // The subclass may return -1, and then the last bucket is chosen.
        selectedIndex = getDefaultSelectedIndex();
        if (selectedIndex < 0 && !buckets.isEmpty()) selectedIndex = buckets.size() - 1;
        // Selects without notifying, then calls the listener once below, so it hears the default
        // selection even when it has not changed.
        selectIndex(selectedIndex, false);
        if (bucketSelectedListener != null) bucketSelectedListener.onBucketSelected(selectedBucket);
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    /** Paint colours from the styled attributes read in initAttributes. */
    public final void initChart(Context context, @Nullable AttributeSet attrs) {
        // initAttrs comes from the base chart and runs before the paints take the colour fields.
        initAttrs(context, attrs);
        gridPaint.setColor(lineColor);
        barPaint.setColor(valueColor);
        textPaint.setColor(bottomTextColor);
    }

    /** Index selected by default after the data or size changes. */
    public abstract int getDefaultSelectedIndex();

    /** Index of the bucket for today, else {@link #lastNonEmptyIndex()}. */
    public final int findTodayIndex() {
        if (buckets.isEmpty()) return -1;
        // Compares calendar year and day of year in the default time zone, so a bucket starting at
        // any time today matches; the first match wins.
        long now = System.currentTimeMillis();
        todayCalendar.setTimeInMillis(now);
        for (int i = 0; i < buckets.size(); i++) {
            bucketCalendar.setTimeInMillis(buckets.get(i).startAtMillis);
            if (bucketCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && bucketCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        // When no bucket falls on today, the latest bucket with data is chosen instead.
        return lastNonEmptyIndex();
    }

    @Override
    public void setData(List<BreathRecordBucket> data) {
        // Null data leaves the chart empty; the elements are copied into buckets, so later changes
        // to the passed list are not seen.
        buckets.clear();
        if (data != null) buckets.addAll(data);
        // Starting at 20 sets a floor on the scale when every total is small or zero.
        maxValue = 20;
        for (BreathRecordBucket bucket : buckets) {
            if (bucket.totalMinutes > maxValue) maxValue = bucket.totalMinutes;
        }
        // Each of the five grid steps becomes 1, 2, 5 or 10 times a power of ten: for a largest
        // total of 137, rawStep is 27.4, magnitude 10, normalized 2.74, unit 5, step 50, and
        // maxValue becomes ceil(137 / 50) * 50 = 150.
        float rawStep = maxValue / 5f;
        int magnitude = (int) Math.pow(10, rawStep <= 1f ? 0 : (int) Math.floor(Math.log10(rawStep)));
        if (magnitude < 1) magnitude = 1;
        float normalized = rawStep / magnitude;
        int unit = normalized <= 1f ? 1 : (normalized <= 2f ? 2 : (normalized <= 5f ? 5 : 10));
        int step = unit * magnitude;
        // At the floor of 20, rawStep is 4, magnitude 1, unit 5 and step 5, so maxValue stays 20.
        maxValue = Math.max(20, (int) Math.ceil(maxValue / (float) step) * step);
        // Before the first measure nothing is laid out; onMeasure refreshes the chart then.
        if (viewWidth > 0) refreshChart();
    }

    @Override
    public void setOnBucketSelectedListener(@Nullable BreathRecordChart.OnBucketSelectedListener listener) {
        bucketSelectedListener = listener;
    }

    /**
     * Bucket indices that get an x-axis label, listed in ascending order, which the active-label
     * ranges in onDraw rely on; entries are read back as Integer.
     */
    public abstract ArrayList getLabelIndices();

    /** Short axis label for bucket index. */
    public abstract String getLabel(int index);

    public final void selectIndex(int index, boolean notify) {
        // Out-of-range indices are ignored and the previous selection stays; barXs must already be
        // laid out for the index.
        if (index < 0 || index >= buckets.size()) return;
        selectedIndex = index;
        selectedBucket = buckets.get(index);
        selectedX = barXs[index];
        targetX = selectedX;
        // Within this class, touch selection passes true and refreshChart passes false.
        if (notify && bucketSelectedListener != null) {
            bucketSelectedListener.onBucketSelected(selectedBucket);
        }
    }

    /** Y pixel for an absolute duration (0 -> baseline, maxValue -> plot top). */
    public final int valueToY(int value) {
        // Linear scale from the baseline at lineHeight - bottomOffset up to y 0 at maxValue; for a
        // 400 px base and maxValue 150, a value of 75 maps to 400 - 200 = 200.
        int base = lineHeight - bottomOffset;
        // Avoids division by zero by placing every value on the baseline.
        if (maxValue <= 0) return base;
        return base - Math.round((float) (value * base) / maxValue);
    }

    /** Right chart edge, pulled left so longest Y-axis label stays on screen. */
    public final int getRightEdge() {
        int width = viewWidth;
        // Measures the same six labels, 0 to 5 * step, that onDraw writes beside the grid.
        int step = maxValue / 5;
        float maxLabelWidth = 0;
        for (int i = 0; i <= 5; i++) {
            maxLabelWidth = Math.max(maxLabelWidth, measureTextWidth(textPaint, String.valueOf(step * i)));
        }
        // Leaves 8dp on each side of the widest label: with a 1080 px view, a 60 px label and 8dp
        // = 24 px, the edge is 1080 - 60 - 48 = 972.
        int edge = Math.round(width - maxLabelWidth - dpToPx(viewContext, 8) * 2f);
        // Never left of leftPadding, so a narrow view keeps a plot width that is not negative.
        return Math.max(leftPadding, edge);
    }

    public final void selectAtX(float x) {
        if (barXs.length == 0) return;
        // Clamped to the range set by onMeasure and layoutBars, so a touch beyond either end is
        // treated as being at that end.
        selectedX = Math.min(Math.max(x, minX), maxX);
        // Bar position nearest to the touch
        int target = findNearest(barXs, (int) selectedX);
        // findNearest returns a bar position, not an index, so it is mapped back by searching
        // barXs. If no position matches, the current selection (or 0) is kept; when two bars share
        // a position, the first index wins.
        int index = selectedIndex >= 0 ? selectedIndex : 0;
        for (int i = 0; i < barXs.length; i++) {
            if (barXs[i] == target) {
                index = i;
                break;
            }
        }
        selectIndex(index, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buckets.isEmpty()) return;

        ballSpan = 5.0f + ballRadius * 2.0f;
        float dotBottomOuter = ballInnerRadius;
        ballOffset = ballRadius - dotBottomOuter + dotBottomOuter;
        // The active x label sits this far above lineHeight: twice the inner ball radius, 4dp at
        // the default size.
        selectedLabelOffset = ballInnerRadius * 2.0f;

        int chartBottom = lineHeight - bottomOffset;

        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(getBarWidth());
        for (int i = 0; i < buckets.size(); i++) {
            // Empty buckets draw no bar; barTops holds the baseline for them.
            if (buckets.get(i).totalMinutes <= 0) continue;
            float x = barXs[i];
            // Each bar is a vertical stroke of getBarWidth pixels from its top to the baseline;
            // the round cap extends it past both ends by half the width.
            canvas.drawLine(x, barTops[i], x, chartBottom, barPaint);
        }

        if (selectedIndex >= 0 && selectedIndex < buckets.size()) {
            // The gradient runs from the baseline to y 60 at the selected x, matching the line
            // drawn below, so its colour stops span exactly that line.
            Shader verticalGradient = new LinearGradient(
                    selectedX,
                    lineHeight - bottomOffset,
                    selectedX,
                    60f,
                    gradientColors,
                    null,
                    Shader.TileMode.CLAMP);
            indicatorPaint.setShader(verticalGradient);
            indicatorPaint.setStrokeWidth(2);
            canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60f, indicatorPaint);
        }

        // X-axis labels centred under their bars; the label whose range holds the selection is raised.
        ArrayList labelIndices = getLabelIndices();
        // Each label owns the bucket indices up to halfway to its neighbours: with labels 0, 6,
        // 12, 18 and 23, label 6 covers 4 to 9 and label 12 covers 10 to 15, so selecting bucket
        // 10 activates label 12.
        int labelActiveIndex = -1;
        if (!labelIndices.isEmpty()) {
            // A single label is active whatever is selected.
            if (labelIndices.size() == 1) {
                labelActiveIndex = (int) labelIndices.get(0);
            } else {
                int selected = selectedIndex >= 0 ? selectedIndex : 0;
                if (selected > buckets.size() - 1) selected = buckets.size() - 1;
                for (int i = 0; i < labelIndices.size(); i++) {
                    int labelIndex = (int) labelIndices.get(i);
                    int leftBoundary = i == 0 ? 0 : (labelIndex + (int) labelIndices.get(i - 1)) / 2 + 1;
                    int rightBoundary = i == labelIndices.size() - 1
                            ? buckets.size() - 1
                            : (labelIndex + (int) labelIndices.get(i + 1)) / 2;
                    if (selected >= leftBoundary && selected <= rightBoundary) {
                        labelActiveIndex = labelIndex;
                        break;
                    }
                }
                // Falls back to the last label when no range contains the selection.
                if (labelActiveIndex == -1) {
                    labelActiveIndex = (int) labelIndices.get(labelIndices.size() - 1);
                }
            }
        }
        for (int i = 0; i < labelIndices.size(); i++) {
            int index = (int) labelIndices.get(i);
            // Indices outside the bucket list are skipped rather than drawn.
            if (index < 0 || index >= buckets.size()) continue;
            String label = getLabel(index);
            float textWidth = measureTextWidth(textPaint, label);
            // Centred on its bar, then kept between 0 and the right grid edge so the end labels
            // stay inside the plot.
            float labelX = barXs[index] - textWidth / 2.0f;
            if (labelX < 0) labelX = 0f;
            else labelX = Math.min(labelX, getRightEdge() - textWidth);
            float labelY = index == labelActiveIndex
                    ? lineHeight - selectedLabelOffset
                    : lineHeight - textSize / 2.0f;
            canvas.drawText(label, labelX, labelY, textPaint);
        }

        // Grid + Y-axis labels
        final int lineNum = 5;
        final float gridLeft = leftPadding;
        final float gridRight = getRightEdge();
        // Six lines from the baseline (value 0) up to y 0 (value 5 * step), each labelled to the
        // right of gridRight.
        final int step = maxValue / lineNum;
        final float textEndX = gridRight + dpToPx(viewContext, 8);
        for (int i = 0; i <= lineNum; i++) {
            float y = chartBottom - chartBottom * i / (float) lineNum;
            canvas.drawLine(gridLeft, y, gridRight, y, gridPaint);
            canvas.drawText(String.valueOf(step * i),
                    textEndX,
                    y + (i == 0 ? dpToPx(viewContext, 8) : 0),
                    textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height falls back to defaultSize when the layout asks for WRAP_CONTENT.
        viewWidth = measureSize(defaultSize, widthMeasureSpec);
        viewHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? defaultSize
                : measureSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        defaultSize = (int) dpToPx(viewContext, 200);
        // Initial touch range; layoutBars later moves maxX to the right grid edge.
        minX = leftPadding;
        maxX = viewWidth - leftPadding;
        // Rebuilds the layout for the new width when data was set before measuring.
        if (!buckets.isEmpty()) refreshChart();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no data, the base view handles the touch.
        if (buckets.isEmpty()) return super.onTouchEvent(event);
        // Every phase reselects at the touch x. Down starts the press animator and up or cancel
        // starts the release animator; returning true keeps the rest of the gesture coming to this
        // view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectAtX(event.getX());
                pressAnimator.start();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAtX(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectAtX(event.getX());
                releaseAnimator.start();
                invalidate();
                return true;
        }
        return true;
    }
}
