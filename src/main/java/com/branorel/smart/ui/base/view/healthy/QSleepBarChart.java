/*
 * Draws a horizontal sleep timeline on BaseChartView. Each SleepChartData entry becomes a block
 * whose edges are mapped from its time range onto the space between startTime and endTime, with
 * 100px kept free on each side. When no time range has been set, layout sets both ends to the
 * day's zero time, marks the chart as empty, and rebuilds the snap positions, the chart data list
 * and the axis end labels. Touches move a vertical gradient cursor, clamp it to mMinX..mMaxX, snap
 * it to the nearest position when data exists, and notify the OnSelectedListener. Layout, touch
 * and drawing share their state through fields such as selectedX, selectionValues, timeMap and
 * xTextChanges.
 */
package com.branorel.smart.ui.base.view.healthy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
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
import com.branorel.smart.ui.base.view.BaseChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QSleepBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float centerTime;
    /**
     * Reset to 0 on each layout and recomputed from selectedRadius on each draw.
     */
    public float edgeOffset;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * mMinX and mMaxX bound selectedX during touch. onMeasure sets mMaxX to chartWidth -
     * pointRadius, and buildXTextChanges then narrows the range to 100..chartWidth - 100.
     */
    public float mMaxX;
    public float mMinX;
    public float pointRadius = dp2px(getContext(), 4f);
    public float selectedRadius = dp2px(getContext(), 4f);
    public float selectedTextOffset;
    public float textSpacing;


    public Paint strokePaint;
    public Paint fillPaint;

    public int blockColor = 0xEBB7FC;
    /**
     * 矩形之间的间隔
     */
    public int blockGap = 1;
    /**
     * 矩形的高度
     */
    public int blockHeight = 120;

    /**
     * Each block after the first starts this far left of the previous block's right edge, so
     * neighboring blocks overlap instead of leaving a gap.
     */
    public int blockInset = 3;
    /**
     * onLayout sets this to the time span truncated to int; onDraw replaces 0 with 1.
     */
    public int maxDuration = 24000;
    /**
     * Right edge of the previous block, or -1 before the first one; onDraw resets it at the start
     * of each pass over chartData.
     */
    public int lastBlockEnd = -1;

    /**
     * 要显示数据的开始时间
     */
    public long startTime;
    /**
     * 要显示数据的结束时间
     */
    public long endTime;
    /**
     * 是否没有数据
     */
    public boolean noData = false;
    public OnSelectedListener listener;

    public ArrayList<SleepDataBean> sleepData = new ArrayList<>();
    /**
     * X positions the cursor can snap to; onLayout and the empty-data touch path leave a single
     * entry at chartWidth / 2.
     */
    public long[] selectionValues;
    /**
     * Keyed by the decimal string of each snap position, so a snapped x can find its bean; entries
     * at equal positions collapse into one, and the last put wins.
     */
    public final ArrayMap<String, SleepDataBean> timeMap = new ArrayMap<>(0);
    public ArrayList<SleepChartData> chartData;
    /**
     * Axis labels, each with an x range; while the cursor is inside that range, the label is drawn
     * at a different y.
     */
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();

    public QSleepBarChart(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public QSleepBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public QSleepBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 获取传入的数据
     */
    public List<SleepDataBean> getData() {
        return sleepData;
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected();
    }

    public static class SleepDataBean {
    }

    /**
     * 选中的坐标值中和传入的目标值最近的一个值
     * @param compared 需要比较的值
     * @param components 比较的值的数组
     * @return 最近的值
     */
    public final long nearestValue(long compared, long[] components) {
        // Needs a non-empty array, because components[0] is read first. The loop compares with <=,
        // so on a tie the later entry wins: 50 against {40, 60} returns 60.
        long previousProduct = components[0];
        long closestProduct = Math.abs(compared - components[0]);
        for (long currentProduct : components) {
            long currentClosestProduct = Math.abs(compared - currentProduct);
            if (currentClosestProduct <= closestProduct) {
                closestProduct = currentClosestProduct;
                previousProduct = currentProduct;
            }
        }
        return previousProduct;
    }


    /**
     * Paints and blockColor are set on every call. Attribute values are read only when attrs is
     * non-null, so the code-only constructor keeps BaseChartView's defaults for colors, value
     * range and sizes.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(1.5f);
        int deep = ContextCompat.getColor(context, R.color.q_view_sleep_1);
        int light = ContextCompat.getColor(context, R.color.q_view_sleep_2);
        int wake = ContextCompat.getColor(context, R.color.q_view_sleep_3);
        int idle = ContextCompat.getColor(context, R.color.q_view_sleep_4);
        blockColor = ContextCompat.getColor(context, R.color.sleep_common_2);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);

            ballColor = array.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = array.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downTextColor = array.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = array.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = array.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = array.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);


            minValue = array.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            maxValue = array.getInteger(R.styleable.qc_chart_qc_value_max, 1440 * 60);
            selectedValue = array.getInteger(R.styleable.qc_chart_qc_value_selected, 1440 * 30);
            // Line height and bottom offset are given as integer dp in XML and stored in pixels.
            // The default 185 at density 2 gives 370.5, which casts to 370.
            lineHeight = (int) dpToPx(context, array.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, array.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));

            array.recycle();
            // The base class reads its own attributes only on this path, after this array is
            // recycled.
            super.initAttrs(context, attrs);
        }
    }



    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get width
        chartWidth = measureSize(defaultSize, widthMeasureSpec);

        // get height
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            chartHeight = defaultSize;
        } else {
            chartHeight = measureSize(defaultSize, heightMeasureSpec);
        }

        // Assigned after it is used above, so the first measure uses the value from BaseChartView
        // and later measures use 200dp.
        defaultSize = (int) dpToPx(context, 200);

        setMeasuredDimension(chartWidth, chartHeight);

        mMaxX = chartWidth - pointRadius;
        // Every measure moves the cursor back to the horizontal center.
        selectedX = chartWidth / 2;
        postInvalidate();
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        edgeOffset = 0;
        // The setup runs only while both ends are zero. It then gives both ends the day's zero
        // time, so later layouts skip it unless that time is itself zero.
        if (startTime == 0 && endTime == 0) {
            // Falls back from the stored width to the view width, and then to the screen width, so
            // the width-based math below never starts from zero.
            if (chartWidth == 0) {
                chartWidth = getWidth();
                if (chartWidth == 0) {
                    chartWidth = getResources().getDisplayMetrics().widthPixels;
                }
            }
            startTime = endTime = new DateUtil().getZeroTime();
            ArrayList<SleepDataBean> dataList = new ArrayList<>();
            // The new list is always empty here, so noData stays true, and the per-item loops
            // below add no snap positions, map entries or chart data.
            noData = true;
            this.sleepData = dataList;

            if (dataList.size() > 0) {
                noData = false;
            }
            if (chartWidth == 0) {
                chartWidth = getWidth();
                if (chartWidth == 0) {
                    chartWidth = getResources().getDisplayMetrics().widthPixels;
                }
            }
            if (dataList.size() > 0) {
                selectionValues = new long[dataList.size()];
            } else {
                // In the empty case there is one snap position at the center, so nearestValue
                // always has an element to read.
                selectionValues = new long[1];
                selectionValues[0] = chartWidth / 2;
                selectedX = chartWidth / 2;
            }

            timeMap.clear();


            long duration = endTime - startTime;
            centerTime = startTime + duration / 2;
            for (int i = 0; i < dataList.size(); i++) {
                // 绘制矩形的宽度为屏幕宽度 - 左边偏移100 - 右偏移 100 -> 做进度
                long pointStart = 100 + (chartWidth - 200) * (0L - startTime) / duration;
                long pointEnd = 100 + (chartWidth - 200) * (0L - startTime) / duration;
                // The block's midpoint becomes its snap position and its key in timeMap.
                selectionValues[i] = pointStart + (pointEnd - pointStart) / 2;

                String key = selectionValues[i] + "";
                timeMap.put(key, dataList.get(i));
            }

            // The initial cursor snaps to the position closest to the center. The listener fires
            // only if a bean is mapped there; in the empty case timeMap is empty, so it does not
            // fire.
            long select = nearestValue(chartWidth / 2, selectionValues);
            selectedX = select;
            if (timeMap.get(select + "") != null) {
                SleepDataBean sleepDataBean = timeMap.get(select + "");
                if (listener != null) {
                    listener.onSelected();
                }
            }

            if (chartData == null) {
                chartData = new ArrayList<>();
            }
            chartData.clear();

            this.maxDuration = (int) duration;
            final int len = dataList.size();
            for (int i = 0; i < len; i++) {
                final SleepChartData data = new SleepChartData();
                // Each entry starts at minute 0 with zero length and four false corner flags from
                // the new array.
                data.startMinute = 0;
                data.minutes = data.startMinute;

                data.fourAngles = new boolean[4];
                chartData.add(data);
            }
            buildXTextChanges();
            postInvalidate();
        }
        // Runs on every layout. buildXTextChanges clears the list first, so repeated calls never
        // add duplicate labels.
        buildXTextChanges();
    }

    public final void buildXTextChanges() {
        //开始
        final ArrayList<XTextChange> xList = xTextChanges;
        xList.clear();
        // Splits the axis 100..chartWidth - 100 into 8 steps. With chartWidth 1080 the step is
        // 110, the start label's range is 1..210 and the end label's range is 870..990.
        int width = (chartWidth - 200) / 8;

        XTextChange xStart = new XTextChange();
        if (noData) {
            xStart.text = ClockTimeFormatter.formatDayMinute(0, "00:00");
        } else {
            long longTime = startTime;
            DateUtil dateUtil = new DateUtil(longTime, true);
            xStart.text = ClockTimeFormatter.formatCurrentTime(dateUtil);
        }
        // Centers the start label on x = 100, but never lets it begin left of 0.
        xStart.x = Math.max(0, 100 - getTextWidth(textPaint, xStart.text) / 2f);
        xStart.y = lineHeight - textHeight / 2f;
        xStart.rangeStart = 1;
        xStart.rangeEnd = 100 + width;
        //结束
        XTextChange xEnd = BaseChartView.addXTextChange(xList, xStart);
        if (noData) {
            xEnd.text = ClockTimeFormatter.formatDayMinute(1440, "00:00");
        } else {
            long longTime = endTime;
            DateUtil dateUtil = new DateUtil(longTime, true);
            xEnd.text = ClockTimeFormatter.formatCurrentTime(dateUtil);
        }
        // Centers the end label on the axis end, but moves it left when needed so its right edge
        // stays inside chartWidth.
        xEnd.x = Math.min(chartWidth - getTextWidth(textPaint, xEnd.text), 100 + width * 8 - getTextWidth(textPaint, xEnd.text) / 2f);
        xEnd.y = lineHeight - textHeight / 2f;
        xEnd.rangeStart = 100 + width * 7;
        xEnd.rangeEnd = 100 + width * 8 + 10;
        xList.add(xEnd);

        //初始化
        mMinX = 100;
        mMaxX = chartWidth - 100;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                // Clamps the press point to the axis span before the press animation starts.
                if (selectedX < mMinX) {
                    selectedX = mMinX;
                }
                if (selectedX > mMaxX) {
                    selectedX = mMaxX;
                }
                pressAnimator.start();

                // Snaps to a block only when data is present. Otherwise the snap positions reset
                // to one center entry and the cursor returns to the middle, whatever the x of the
                // tap.
                if (sleepData.size() > 0 && !noData) {
                    if (selectedX < mMinX) {
                        selectedX = mMinX;
                    }
                    if (selectedX > mMaxX) {
                        selectedX = mMaxX;
                    }
                    long select = nearestValue((long) selectedX, selectionValues);
                    selectedX = select;
                    if (timeMap.get(select + "") != null) {
                        SleepDataBean sleepDataBean = timeMap.get(select + "");
                    }
                } else {
                    selectionValues = new long[1];
                    selectionValues[0] = chartWidth / 2;
                    selectedX = chartWidth / 2;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than 30px from the cursor, the parent is told not to
                // intercept, so it does not take over the drag.
                if (Math.abs(event.getX() - selectedX) > 30) {

                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                selectedX = event.getX();
                // Move events are clamped the same way as down events, before any snapping.
                if (selectedX < mMinX) {
                    selectedX = mMinX;
                }
                if (selectedX > mMaxX) {
                    selectedX = mMaxX;
                }
                if (sleepData.size() > 0 && !noData) {
                    long select = nearestValue((long) selectedX, selectionValues);
                    selectedX = select;
                    if (timeMap.get(select + "") != null) {
                        SleepDataBean sleepDataBean = timeMap.get(select + "");
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel only start the release animation; selectedX stays where the last
                // down or move left it.
                releaseAnimator.start();
                break;
            default:
                break;
        }
        // Runs for every event type, including move, up and cancel, not only when the selection
        // changes.
        if (listener != null) {
            listener.onSelected();
        }
        // Returning true claims the whole gesture, so this view receives the move and up events
        // that follow.
        return true;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        edgeOffset = 5 + (selectedRadius * 2);
        textSpacing = selectedRadius - pointRadius + pointRadius;
        // With a 4dp pointRadius, the label inside the cursor's range is drawn 8dp above
        // lineHeight.
        selectedTextOffset = pointRadius * 2;

        for (XTextChange change : xTextChanges) {
            // Stops at the first label with empty text, so no later label in the list is drawn.
            if(TextUtils.isEmpty(change.text)) {
                break;
            }
            // The range is open at rangeStart and closed at rangeEnd. A cursor at exactly
            // rangeStart keeps the normal y; a cursor at rangeEnd gets the selected y.
            if (selectedX <= change.rangeStart || selectedX > change.rangeEnd) {
                canvas.drawText(change.text, change.x, change.y, textPaint);
            } else {
                canvas.drawText(change.text, change.x, lineHeight - selectedTextOffset, textPaint);
            }
        }


        if (chartData != null) {
            float blockRadius = 7;
            blockRadius = dpToPx(getContext(), blockRadius);
            blockHeight = (int) dpToPx(getContext(), 28);
            blockInset = (int) dpToPx(getContext(), 1);
            blockGap = 10;
            int top = 60;
            int viewWidth = chartWidth - 200;

            maxDuration = maxDuration == 0 ? 1 : maxDuration;
            lastBlockEnd = -1;
            for (final SleepChartData data : chartData) {
                // Both edges divide by endTime - startTime in long arithmetic, so whenever
                // chartData has entries the two ends must differ, or the division throws.
                final int start = (int) ((data.startMinute - startTime) * viewWidth / (endTime - startTime));
                final int width = (int) ((data.startMinute + data.minutes - startTime) * viewWidth / (endTime - startTime) - start);
                if (data.fourAngles != null && data.fourAngles.length >= 4) {
                    final boolean topLeft = data.fourAngles[0];
                    final boolean topRight = data.fourAngles[1];
                    final boolean bottomRight = data.fourAngles[2];
                    final boolean bottomLeft = data.fourAngles[3];
                    fillPaint.setColor(blockColor);
                    // The first block starts at its mapped x plus the 100px margin; each later
                    // block starts at the previous right edge minus blockInset.
                    final int left = lastBlockEnd != -1 ? (lastBlockEnd - blockInset) : (start + 100 - blockInset);
                    final int right = start + 100 + width;
                    lastBlockEnd = right;
                    final int bottom = top + blockHeight;
                    int radius = 5;
                    // Narrow blocks get a smaller corner: below 28px the radius of 5 scales by
                    // width / 28, so a 14px block gets 2 and a 5px block gets 0.
                    if (width < 7 * 4) {
                        radius = width * radius / 28;
                    }
                    Path path = new Path();
                    // Corner flags are in the order top-left, top-right, bottom-right,
                    // bottom-left. A set flag rounds the corner inward; a clear flag makes the
                    // curve start or end radius pixels outside the rectangle, giving a flared
                    // corner.
                    if (topLeft) {
                        path.moveTo(left, top + radius);
                        path.quadTo(left, top, left + radius, top);
                    } else {
                        path.moveTo(left, top - radius);
                        path.quadTo(left, top, left + radius, top);
                    }
                    if (topRight) {
                        path.lineTo(right - radius, top);
                        path.quadTo(right, top, right, top + radius);
                    } else {
                        path.lineTo(right - radius, top);
                        path.quadTo(right, top, right, top - radius);
                    }
                    if (bottomRight) {
                        path.lineTo(right, bottom - radius);
                        path.quadTo(right, bottom, right - radius, bottom);
                    } else {
                        path.lineTo(right, bottom + radius);
                        path.quadTo(right, bottom, right - radius, bottom);
                    }
                    if (bottomLeft) {
                        path.lineTo(left + radius, bottom);
                        path.quadTo(left, bottom, left, bottom - radius);
                    } else {
                        path.lineTo(left + radius, bottom);
                        path.quadTo(left, bottom, left, bottom + radius);
                    }
                    path.close();
                    canvas.drawPath(path, fillPaint);
                }
            }
        }

        // The colors run sleep_5, sleep_4, sleep_5 along the cursor, so the line is one color at
        // both ends and another in the middle.
        int[] colors = new int[3];
        colors[0] = ContextCompat.getColor(context, R.color.q_view_sleep_5);
        colors[1] = ContextCompat.getColor(context, R.color.q_view_sleep_4);
        colors[2] = ContextCompat.getColor(context, R.color.q_view_sleep_5);

        // A new shader is built on every frame, because the gradient has to follow selectedX;
        // CLAMP holds the end colors beyond the line's ends.
        LinearGradient shader = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, colors, null, Shader.TileMode.CLAMP);
        linePaint.setShader(shader);
        float offset2 = dpToPx(context, 1);
        linePaint.setStrokeWidth(offset2);
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, linePaint);
    }
    /**
     * startMinute and minutes use the same units as startTime and endTime, since onDraw subtracts
     * startTime from them directly; fourAngles needs at least 4 entries, or onDraw skips the
     * block.
     */
    public class SleepChartData {

        @Override
        public final String toString() {
            return "SleepChartData{"
                    + "startMinute="
                    + startMinute
                    + ", minutes="
                    + minutes
                    + ", blockType=0"
                    + ", nextType=0"
                    + ", fourAngles="
                    + Arrays.toString(fourAngles)
                    + '}';
        }

        public int startMinute;
        public int minutes;

        public boolean[] fourAngles;
    }

    public class SleepLineTimeData {

    }
}
