/*
 * Draws a 24-hour blood oxygen chart: each reading becomes a thick vertical bar from its minimum
 * to its maximum value, over dashed grid lines for 80 to 100 and time labels along the bottom. A
 * vertical indicator marks a selected hour and reports that hour's reading to a listener.
 * onMeasure fixes the width, builds the time-label ranges and then calls setData, which turns the
 * stored list into the bar and grid paths and picks the current hour. onDraw only paints those
 * prepared paths, while touch events move selectedX and updateSelection snaps it to an hour and
 * notifies the listener. Bar, grid and indicator positions all depend on viewWidth, so paths built
 * before measuring are rebuilt when onMeasure calls setData.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QBloodOxygenLineChartView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius = dp2px(getContext(), 4f);
    public float radiusOffset;
    /**
     * Selected time as seconds of the day, from 0 to 86400.
     */
    public float selectedSeconds;
    public float selectedTextOffset;
    public float textPadding = dp2px(getContext(), 5f);
    public float topOffset;
    public float xLabelHeight = textHeight;


    /**
     * Grid lines are inset by this many pixels from each side, separately from sidePadding, which
     * positions the bars.
     */
    public final int horizontalMargin = 100;
    /**
     * Second of the day at which each hour starts, filled in init as 0, 3600, …, 82800; selections
     * snap to these.
     */
    public final int[] hourSeconds = new int[24];
    /**
     * One entry per bottom label, holding its text, position and the x range (startX, endX] in
     * which the indicator raises that label.
     */
    public final ArrayList xTextChanges = new ArrayList();
    public int[] indicatorColors = new int[0];
    public int[] curveColors = new int[0];
    public ArrayList dataList = new ArrayList();
    public Paint linePaint;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint cursorPaint;
    public Path gridPath;
    public Path linePath;
    /**
     * Always true, so each bar starts at its minimum value rather than at the 80 baseline.
     */
    public final boolean drawFromValue = true;
    public int topPadding = 30;
    /**
     * Readings keyed by the decimal string of their time, so every lookup must build its key with
     * seconds + "".
     */
    public final ArrayMap dataByKey;
    /**
     * Pixels left blank at each side of the time axis; a time t maps to x = sidePadding +
     * (viewWidth - 2 * sidePadding) * t / 86400.
     */
    public final int sidePadding = 120;
    public DataBean selectedData;
    public OnSelectedListener selectedListener;

    public QBloodOxygenLineChartView(Context context) {
        super(context);
        this.dataByKey = new ArrayMap(0);
        this.init(context, null);
    }

    public QBloodOxygenLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.dataByKey = new ArrayMap(0);
        this.init(context, attrs);
    }

    public QBloodOxygenLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataByKey = new ArrayMap(0);
        this.init(context, attrs);
    }

    // Maps the touched x position to a time of day and snaps it to a full hour.
    public final void updateSelection() {
        // With viewWidth 1080 the plot is 840 px wide, so a touch at x 540 gives (420 / 840) *
        // 86400 = 43200, which is noon.
        selectedValue = (int) ((selectedX - (float) sidePadding) / (float) (viewWidth - sidePadding * 2) * 86400f);
        int seconds = BaseChartView.findNearest(hourSeconds, selectedValue);
        // Moves the indicator onto the snapped hour, so it jumps between hours rather than
        // following the finger freely.
        selectedX = (float) sidePadding + (float) (seconds * (viewWidth - sidePadding * 2)) / 86400f;
        String key = (seconds + "");
        selectedData = (DataBean) this.dataByKey.get(key);
        if (selectedListener != null) {
            if (selectedData == null) {
                // Hours with no reading still notify the listener, with a placeholder whose values
                // are 0 and whose time is the snapped hour.
                selectedListener.onSelected(new DataBean(seconds, 0, 0));
            } else {
                selectedListener.onSelected(selectedData);
            }
        }

    }

    public final void init(Context context, AttributeSet attrs) {
        int[] hours = this.hourSeconds;

        // Fills hourSeconds with hour * 3600, so the table ends at 82800 (23:00).
        for (int hour = 0; hour < 24; ++hour) {
            hours[hour] = hour * 60 * 60;
        }

        ContextCompat.getColor(context, R.color.q_view_blood_oxygen_2);
        ContextCompat.getColor(context, R.color.q_view_blood_oxygen_2);
        ContextCompat.getColor(context, R.color.color_FFFFFF);
        // Gradient colors for the bars, running from the baseline upward.
        this.curveColors = new int[]{ContextCompat.getColor(context, R.color.q_view_blood_oxygen_3), ContextCompat.getColor(context, R.color.q_view_blood_oxygen_4), ContextCompat.getColor(context, R.color.q_view_blood_oxygen_4)};
        // Gradient colors for the selection indicator line.
        this.indicatorColors = new int[]{ContextCompat.getColor(context, R.color.q_view_blood_oxygen_5), ContextCompat.getColor(context, R.color.q_view_blood_oxygen_6), ContextCompat.getColor(context, R.color.q_view_blood_oxygen_5)};
        Paint paint = this.linePaint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds the corners of a path with a 30 px radius where segments meet.
        this.linePaint.setPathEffect(new CornerPathEffect(30.0F));
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_7));
        this.linePaint.setStrokeWidth(this.dp2px(context, 0.5F));
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setPathEffect(new CornerPathEffect(30.0F));
        this.gridPaint = new Paint();
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_8));
        this.gridPaint.setStrokeWidth(this.dp2px(context, 0.05F));
        // Dashes 5 px long with 5 px gaps.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F);
        this.gridPaint.setPathEffect(dashPathEffect);
        paint = this.cursorPaint = StringHelper.applyPaintStyle(this.gridPaint, Paint.Style.STROKE);
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setStyle(Paint.Style.FILL);
        paint = this.cursorPaint;
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.linePath = new Path();
        // Layout attributes are read only when attributes are given; otherwise the sizes and
        // colors keep the values set in BaseChartView.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            this.valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            this.valueSelectedColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
            valueMax = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            selectedValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            // The attribute is given in dp and converted to pixels, so its default of 185 means
            // 185dp.
            lineHeight = (int) this.dp2px(context, (float) typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) this.dp2px(context, (float) typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            // With attributes present the top padding becomes 10dp; without them it stays at 30
            // px.
            this.topPadding = (int) this.dp2px(context, 10.0F);
            typedArray.recycle();
            this.initAttrs(context, attrs);
        }

        this.initAttrs(context, attrs);
        this.gridPath = new Path();
    }

    public final void setData(List list, boolean updateToNow) {
        this.linePath.reset();
        this.gridPath.reset();
        // The list must be an ArrayList, or this cast throws; it is kept so that onMeasure can
        // rebuild the paths at a new width.
        this.dataList = (ArrayList) list;
        // Clearing first means readings from an earlier call can't be selected after new data
        // arrives.
        dataByKey.clear();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Object dataBean = iterator.next();
            DataBean Data = (DataBean) dataBean;
            ArrayMap map = this.dataByKey;
            String key = Data.time + "";
            map.put(key, dataBean);
            // Readings with a zero minimum or maximum stay selectable through the map but draw no
            // bar.
            if (Data.minValue == 0 || Data.maxValue == 0) {
                continue;
            }
            float min = (float) Data.minValue;
            float max = (float) Data.maxValue;
            // Pixel height of the 80 to 100 range: from the baseline at lineHeight - bottomOffset
            // up to topPadding.
            float top = lineHeight - bottomOffset - topPadding;
            // values are plotted between 80 (bottom) and 100 (top)
            float y;
            float yMax;
            // Values are clamped to 80..100 and mapped linearly. With baseline 465 and topPadding
            // 30 the range is 435 px, so 90 gives 465 - 10 / 20 * 435 = 247.5, and 100 or more
            // gives 30.
            if (min <= 80f) {
                y = (float) (lineHeight - bottomOffset);
            } else if (min <= 100.0F) {
                y = (float) (lineHeight - bottomOffset) - (min - 80.0F) / 20.0F * top;
            } else {
                y = (float) (lineHeight - bottomOffset) - top;
            }

            if (max <= 80f) {
                yMax = (float) (lineHeight - bottomOffset);
            } else if (max <= 100f) {
                yMax = (float) (lineHeight - bottomOffset) - (max - 80f) / 20f * top;
            } else {
                yMax = (float) (lineHeight - bottomOffset) - top;
            }

            // A reading at 21600 seconds on a 1080 px wide view lands at 120 + 840 * 0.25 = 330.
            float x = (float) sidePadding + (float) ((viewWidth - sidePadding * 2) * Data.time) / 86400f;
            if (drawFromValue) {
                this.linePath.moveTo(x, y);
            } else {
                this.linePath.moveTo(x, (float) (lineHeight - bottomOffset));
            }

            // Each reading adds a separate vertical segment; because moveTo starts every segment
            // afresh, readings are never joined to each other.
            this.linePath.lineTo(x, yMax);
        }

        int seconds;
        if (updateToNow) {
            DateUtil dateUtil = new DateUtil();
            // Only the current hour is used, so the selection starts on a full hour, for example
            // 14 * 3600 = 50400 at 14:37.
            seconds = dateUtil.getHour();
            seconds = seconds * 3600;
            selectedSeconds = (float) seconds;
        } else {
            selectedSeconds = 43200f;
        }

        selectedX = (float) sidePadding + (viewWidth - sidePadding * 2) * selectedSeconds / 86400f;
        // The key is rounded down to a whole hour and then snapped with findNearest, so it matches
        // the time keys of readings stored on full hours.
        seconds = BaseChartView.findNearest(hourSeconds, (int) (selectedSeconds / 3600.0F) * 3600);
        if (dataByKey.get(seconds + "") != null) {
            selectedData = (DataBean) dataByKey.get(seconds + "");
        } else {
            if (updateToNow) {
                selectedData = new DataBean((int) selectedSeconds, 0, 0);
            } else {
                selectedData = new DataBean(12 * 60 * 60, 0, 0);
            }
            // With no reading at the chosen hour, selectedValue is zeroed and the listener gets a
            // placeholder with values of 0.
            selectedValue = 0;
        }
        // The listener is told about the starting selection every time data is set, which also
        // happens on each measure.
        if (selectedListener != null) {
            selectedListener.onSelected(selectedData);
        }
        // horizontal grid lines for 80, 85, 90, 95 and 100
        float staringLinePos = (float) (lineHeight - bottomOffset) - (float) (lineHeight - bottomOffset - topPadding);
        this.gridPath.moveTo((float) horizontalMargin, (float) (lineHeight - bottomOffset));
        this.gridPath.lineTo(viewWidth - horizontalMargin, (float) (lineHeight - bottomOffset));
        this.gridPath.moveTo((float) horizontalMargin, staringLinePos + ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F * 3.0F);
        this.gridPath.lineTo(viewWidth - horizontalMargin, ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F * 3.0F + staringLinePos);
        this.gridPath.moveTo((float) horizontalMargin, staringLinePos + ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F * 2.0F);
        this.gridPath.lineTo(viewWidth - horizontalMargin, ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F * 2.0F + staringLinePos);
        this.gridPath.moveTo((float) horizontalMargin, staringLinePos + ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F);
        this.gridPath.lineTo(viewWidth - horizontalMargin, ((float) (lineHeight - bottomOffset) - staringLinePos) / 4.0F + staringLinePos);
        this.gridPath.moveTo((float) horizontalMargin, staringLinePos);
        this.gridPath.lineTo(viewWidth - horizontalMargin, staringLinePos);
        // Redraws using the paths just built.
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        topOffset = radius * 2.0F + 5.0F;
        // The textPadding terms cancel, so radiusOffset always equals radius.
        radiusOffset = radius - textPadding + textPadding;
        selectedTextOffset = textPadding * 2.0F;
        Iterator iterator = this.xTextChanges.iterator();

        while (iterator.hasNext()) {
            BaseChartView.XTextChange xTextChange = (BaseChartView.XTextChange) iterator.next();
            // The label whose range contains the indicator is drawn at lineHeight - 2 *
            // textPadding instead of its usual y, lifting the label nearest the selection.
            if (selectedX > xTextChange.startX && selectedX <= xTextChange.endX) {
                canvas.drawText(xTextChange.text, xTextChange.x, (float) lineHeight - selectedTextOffset, textPaint);
            } else {
                canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, textPaint);
            }
        }

        canvas.drawPath(gridPath, gridPaint);
        // The gradient runs from the baseline up to y 90; CLAMP keeps the last color for anything
        // above that.
        Shader shader = new LinearGradient(selectedX, (float) (lineHeight - bottomOffset), selectedX, 90.0F, curveColors, null, Shader.TileMode.CLAMP);
        chartPaint.setShader(shader);
        // A 6dp stroke with round caps turns each thin segment from setData into a rounded bar.
        chartPaint.setStrokeWidth(this.dp2px(context, 6.0F));
        chartPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(linePath, chartPaint);
        textPaint.setTextSize(this.dp2px(context, 10.0F));
        float topLineY = (float) (lineHeight - bottomOffset) - (float) (lineHeight - bottomOffset - topPadding);
        // Right-aligns the scale labels by leaving room for three digits plus a 5dp margin.
        float textX = (float) viewWidth - getTextWidth(textPaint, "000") - this.dp2px(context, 5.0F);
        float baseY = (float) (lineHeight - bottomOffset);
        // Adding half the text height centers each label on its grid line; "80" is moved a further
        // 5dp down.
        canvas.drawText("80", textX, baseY + getTextHeight(textPaint, "00") / 2.0F + this.dp2px(context, 5.0F), textPaint);
        textX = (float) viewWidth - getTextWidth(textPaint, "000") - this.dp2px(context, 5.0F);
        float lineY = topLineY + ((float) (lineHeight - bottomOffset) - topLineY) / 4.0F * 3.0F;
        canvas.drawText("85", textX, lineY + getTextHeight(textPaint, "00") / 2.0F, textPaint);
        textX = (float) viewWidth - getTextWidth(textPaint, "000") - this.dp2px(context, 5.0F);
        lineY = (float) (lineHeight - bottomOffset) - topLineY;
        lineY = topLineY + lineY / 4.0F * 2.0F;
        canvas.drawText("90", textX, lineY + getTextHeight(textPaint, "00") / 2.0F, textPaint);
        textX = (float) viewWidth - getTextWidth(textPaint, "000") - this.dp2px(context, 5.0F);
        lineY = (float) (lineHeight - bottomOffset) - topLineY;
        lineY = topLineY + lineY / 4.0F;
        canvas.drawText("95", textX, lineY + getTextHeight(textPaint, "00") / 2.0F, textPaint);
        // "100" has three digits, so the four-digit width moves it further left than the two-digit
        // labels.
        textX = (float) viewWidth - getTextWidth(textPaint, "0000") - this.dp2px(context, 5.0F);
        lineY = topLineY;
        canvas.drawText("100", textX, lineY + getTextHeight(textPaint, "00") / 2.0F, textPaint);
        // The indicator gradient ends at y 60, above the bar gradient, and the line is drawn with
        // a 3 px stroke.
        shader = new LinearGradient(selectedX, (float) (lineHeight - bottomOffset), selectedX, 60.0F, indicatorColors, null, Shader.TileMode.CLAMP);
        chartPaint.setShader(shader);
        chartPaint.setStrokeWidth(3.0F);
        canvas.drawLine(selectedX, (float) (lineHeight - bottomOffset), selectedX, 60.0F, chartPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        topOffset = 0.0F;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the measure spec, with defaultSize as the fallback.
        viewWidth = measureSize(defaultSize, widthMeasureSpec);
        // A height of -2 means WRAP_CONTENT, in which case the view takes defaultSize as its
        // height.
        if (getLayoutParams().height == -2) {
            viewHeight = defaultSize;
        } else {
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        }

        this.setMeasuredDimension(viewWidth, this.viewHeight);
        defaultSize = (int) this.dp2px(context, 200.0F);
        // A provisional selection that setData, called at the end of this method, replaces.
        selectedSeconds = 12 * 60;
        int seconds = BaseChartView.findNearest(hourSeconds, (int) selectedSeconds);
        selectedX = (float) sidePadding + (float) ((viewWidth - sidePadding * 2) * seconds) / 86400f;
        xTextChanges.clear();
        // The plot width is split into eighths. Labels sit at even steps (0, 2, 4, 6, 8) and range
        // boundaries at odd steps, so each label owns the region around it. With viewWidth 1080,
        // step is 105, and "12:00" is centered on 540 and owns (435, 645].
        int step = (viewWidth - sidePadding * 2) / 8;
        String label0 = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String label6 = ClockTimeFormatter.formatMinutesOfDay(60 * 6, "06:00");
        String label12 = ClockTimeFormatter.formatMinutesOfDay(60 * 12, "12:00");
        String label18 = ClockTimeFormatter.formatMinutesOfDay(60 * 18, "18:00");
        // The last label is given minute 1439 (23:59), the final minute of the day.
        String label24 = ClockTimeFormatter.formatMinutesOfDay(60 * 24 - 1, "23:59");
        BaseChartView.XTextChange firstChange = new BaseChartView.XTextChange();

        firstChange.text = label0;
        // Clamped at 0 so the first label, centered on the start of the axis, can't extend past
        // the left edge.
        firstChange.x = Math.max(0.0F, (float) sidePadding - getTextWidth(textPaint, label0) / 2.0F);
        firstChange.y = (float) (lineHeight) - xLabelHeight / 2.0F;
        firstChange.startX = 1;
        int boundary = sidePadding + step;
        firstChange.endX = boundary;
        // The object that addXTextChange returns is filled in as the next label.
        BaseChartView.XTextChange change = BaseChartView.addXTextChange(xTextChanges, firstChange);

        change.text = label6;
        change.x = (float) sidePadding + (float) step * 2.0F - getTextWidth(textPaint, label6) / 2.0F;
        change.y = (float) (lineHeight) - xLabelHeight / 2.0F;
        change.startX = boundary;
        boundary = sidePadding + step * 3;
        change.endX = boundary;
        change = BaseChartView.addXTextChange(xTextChanges, change);
        change.text = label12;
        change.x = (float) sidePadding + (float) (step * 4) - getTextWidth(textPaint, label12) / 2.0F;
        change.y = (float) ((lineHeight)) - xLabelHeight / 2.0F;
        change.startX = boundary;
        boundary = sidePadding + step * 5;
        change.endX = boundary;
        change = BaseChartView.addXTextChange(xTextChanges, change);
        change.text = label18;
        change.x = (float) sidePadding + (float) step * 6.0F - getTextWidth(textPaint, label18) / 2.0F;
        change.y = (float) (lineHeight) - xLabelHeight / 2.0F;
        change.startX = boundary;
        boundary = sidePadding + step * 7;
        change.endX = boundary;
        change = BaseChartView.addXTextChange(xTextChanges, change);
        change.text = label24;
        // Clamped so the last label's right edge stays within the view.
        change.x = Math.min((float) viewWidth - getTextWidth(textPaint, label24), (float) sidePadding + (float) step * 8.0F - getTextWidth(textPaint, label24) / 2.0F);
        change.y = (float) (lineHeight) - xLabelHeight / 2.0F;
        change.startX = boundary;
        // The last label's range ends at the right end of the plot area.
        change.endX = sidePadding + step * 8;
        xTextChanges.add(change);
        // Rebuilds the bars and grid at the measured width and selects the current hour.
        setData(dataList, true);
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN: keeps the parent from taking over the drag, then moves the indicator to
            // the touch point.
            case 0:
                getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                selectedX = event.getX();
                updateSelection();
                postInvalidate();
                break;
            // ACTION_UP only starts the release animation; the selection stays where it was.
            case 1:
                releaseAnimator.start();
                break;
            // ACTION_MOVE: the indicator follows the finger, snapping to hours.
            case 2:
                selectedX = event.getX();
                updateSelection();
                postInvalidate();
                break;
        }

        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }

    public void setSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * One reading: time in seconds of the day, which is also its key in dataByKey, with its
     * minimum and maximum values; 0 in either value means no bar is drawn.
     */
    public static class DataBean {
        public final int time;
        public final int minValue;
        public final int maxValue;

        public DataBean(int time, int minValue, int maxValue) {
            this.time = time;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }

    /**
     * Called from setData and from touch updates; the data may be a placeholder whose values are
     * 0.
     */
    public interface OnSelectedListener {
        void onSelected(DataBean data);
    }
}
