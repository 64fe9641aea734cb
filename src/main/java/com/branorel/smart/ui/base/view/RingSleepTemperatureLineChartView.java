/*
 * Plots a series of temperature readings as a polyline on a 15 to 45 °C vertical scale. It also
 * draws start and end clock labels, a dashed line at the 30 °C level, a tick-marked baseline, and
 * a dot each for the lowest and highest reading. setData stores the list and times and resets the
 * running min and max; updateChart then gives each bean its x and y, breaks the line at gaps, and
 * fills linePath and axisPath, which onDraw only strokes. Positions depend on chartWidth, so
 * setData computes them only once the view is measured, and every onMeasure rebuilds them from
 * dataList.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RingSleepTemperatureLineChartView extends BaseView {

    public Path linePath;//线条路径
    public Paint linePaint;//线条画笔
    public Paint dotPaint;//圆点画笔
    public Paint dashPaint;//虚线
    public Paint textPaint;//字体
    public Paint fillPaint;//背景画笔
    public final Context mContext;
    public Path axisPath;
    public int chartWidth;
    public int chartHeight;
    /**
     * Rebuilt by updateChart from yValueList: the 48 multiples of 30 from 0 to 1410, followed by
     * each bean's value.
     */
    public int[] yValues = new int[48];
    public final ArrayList yValueList = new ArrayList();
    public final ArrayList xTextChanges = new ArrayList();
    public final int horizontalPadding = 80;
    public List dataList = new ArrayList<>();
    public final float[] gradientStops = {0.1f, 0.1f, 2.0f};
    public int[] gradientColors = new int[0];
    public final int bottomOffset = 50;
    public int axisHeight = 185;
    public int defaultHeight = 30;
    /**
     * Reset to 0 and 46 by setData, so the first reading at or above 0 sets the max and the first
     * at or below 46 sets the min; onDraw marks the first bean equal to each.
     */
    public float maxValue = 0f;
    public float minValue = 46f;
    public boolean minReached;
    public boolean maxReached;
    /**
     * Keys are each bean's value as a string, so a later bean with the same value replaces the
     * earlier one.
     */
    public final ArrayMap valueToBeanMap = new ArrayMap<>(0);
    public long startTime;
    public long endTime;
    /**
     * The caller supplies value and temperature, and updateChart fills x, y and showLabel;
     * showLabel true starts a new line segment.
     */
    public static class TemperatureDataBean{
        public int value;
        public float temperature;
        public float x;
        public float y;
        public boolean showLabel;

        public TemperatureDataBean(int value, float temperature) {
            this.value = value;
            this.temperature = temperature;
            this.showLabel = false;
        }

        public TemperatureDataBean() {
        }
    }

    public class XTextChange{
        public String text;
        public float x;
        public float y;
    }

    public RingSleepTemperatureLineChartView(Context context) {
        super(context);
        mContext = context;
        initPaints(context);
    }

    public RingSleepTemperatureLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaints(context);
    }

    public RingSleepTemperatureLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaints(context);
    }

    /**
     * Adds 0.5 so that callers casting to int round to the nearest pixel instead of truncating.
     */
    @Override
    public final float dpToPx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    @Override
    public final int measureSize(int defaultPx, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY and AT_MOST both take the spec size, so an AT_MOST parent gives the full offered
        // space; only UNSPECIFIED falls back to defaultPx.
        return (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) ? specSize : defaultPx;
    }

    public final void updateChart(List datas) {
        // yValueList is not cleared here; setData and onMeasure clear it before calling.
        for (int i = 0; i < 48; i++) {
            yValueList.add(i * 30);
        }
        int size = datas.size();
        // An empty list counts as one, so the step division never divides by zero.
        int xCount = datas.size() == 0 ? 1 : size;
        // Points are spread over chartWidth less both paddings in whole-pixel steps; with
        // chartWidth 1000 and 4 readings the step is 210 and x runs 80, 290, 500, 710.
        int xStep = (chartWidth - (horizontalPadding * 2)) / xCount;
        for (int i = 0; i < datas.size(); i++) {
            TemperatureDataBean bean = (TemperatureDataBean) datas.get(i);
            float temperature = bean.temperature;
            if (temperature >= maxValue) {
                maxValue = temperature;
            }
            if (temperature <= minValue) {
                minValue = temperature;
            }

            int rangeIndex = bean.value;
            yValueList.add(rangeIndex);
            bean.x = (xStep * i) + horizontalPadding;
            // Temperature maps linearly from 15 °C at the baseline (axisHeight - bottomOffset) to
            // 45 °C at the top; with a baseline of 320, 36 °C lands at 320 - 21 * 320 / 30 = 96.
            float f2 = axisHeight - bottomOffset;
            bean.y = f2 - (((bean.temperature - 15.0f) * f2) / 30.0f);
            // A bean starts a new segment when its value exceeds the previous bean's by more than
            // 30; the first bean always starts one.
            if (i > 0) {
                if (((TemperatureDataBean) datas.get(i)).value - ((TemperatureDataBean) datas.get(i - 1)).value > 30) {
                    bean.showLabel = true;
                }
            } else {
                bean.showLabel = true;
            }
            valueToBeanMap.put(rangeIndex + "", bean);
        }

        //转换成数组
        yValues = new int[yValueList.size()];
        for (int i = 0; i < yValueList.size(); i++) {
            yValues[i] = (int) yValueList.get(i);
        }


        boolean segmentOpen = false;
        // Reads dataList instead of datas; both callers pass dataList as datas, so the positions
        // set above are the ones used here.
        for (int i = 0; i < dataList.size(); i++) {
            TemperatureDataBean bean = (TemperatureDataBean) dataList.get(i);
            float temperature = bean.temperature;
            if (bean.showLabel) {
                segmentOpen = false;
            }
            // Readings below 20 °C or above 45 °C do not appear in the line but can still be
            // marked as min or max. The first reading in range opens its segment.
            if (!(temperature < 20.0f) && !(temperature > 45.0f)) {
                if (!segmentOpen) {
                    segmentOpen = true;
                    // The opening point is recorded as a zero-length line, so a segment with one
                    // in-range reading still adds a line to the path.
                    linePath.moveTo(bean.x, bean.y);
                    linePath.lineTo(bean.x, bean.y);
                } else {
                    linePath.lineTo(bean.x, bean.y);
                }
            }
        }
        // Half the baseline height, which is where 30 °C maps; the dashed line spans the same
        // padded width as the points.
        int axisOffset = (axisHeight - bottomOffset) * 15 / 30;
        axisPath.reset();
        axisPath.moveTo(horizontalPadding, axisOffset);
        axisPath.lineTo(chartWidth - horizontalPadding, axisOffset);
        postInvalidate();
    }

    /**
     * Runs in each constructor after mContext is set, so the paints and both paths exist before
     * setData or onMeasure touch them; axisHeight becomes 185 dp here instead of the field's raw
     * 185.
     */
    public final void initPaints(Context context) {
        gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.q_view_temperature_1),
                ContextCompat.getColor(mContext, R.color.q_view_temperature_1),
                ContextCompat.getColor(mContext, R.color.q_view_temperature_3)};
        ContextCompat.getColor(mContext, R.color.q_view_temperature_3);
        ContextCompat.getColor(mContext, R.color.q_view_temperature_2);
        ContextCompat.getColor(mContext, R.color.q_view_temperature_3);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(10.0f));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_temperature_4));
        linePaint.setStrokeWidth(dpToPx(context, 0.5f));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(10.0f));
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.q_view_temperature_4));
        dashPaint.setStrokeWidth(dpToPx(context, 0.05f));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5f, 5f}, 0f));
        dashPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.blood_pressure_common_4));
        textPaint.setStrokeWidth(2.0f);
        textPaint.setTextSize(dpToPx(context, 10f));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        linePath = new Path();
        axisPath = new Path();
        axisHeight = (int) dpToPx(context, 185f);
    }

    public final void buildXTexts() {
        // Labels are built only when both times are positive; otherwise the list is emptied, so no
        // stale labels are drawn.
        if (startTime > 0 && endTime > 0) {
            ArrayList gridSeries = this.xTextChanges;
            this.textPaint.setTextSize(this.dpToPx(this.mContext, 10.0F));

            gridSeries.clear();
            int roundedM2 = (int) dpToPx(this.mContext, (float) 20);
            float axisY = (float) this.axisHeight - bottomOffset;
            Paint mTextPaint = this.textPaint;
            Rect boundsText = new Rect();
            String text = "00";
            int length = text.length();
            mTextPaint.getTextBounds(text, 0, length, boundsText);
            int height = boundsText.height();
            float roundedM = dpToPx(this.mContext, (float) 8);
            // Both labels sit one row below the baseline, offset by the height of "00" plus 8 dp,
            // whatever text they show.
            float str = axisY + height + roundedM;
            XTextChange beginChange = new XTextChange();
            String beginTime = ClockTimeFormatter.formatCurrentTime(new DateUtil(this.startTime, true));
            beginChange.text = beginTime;
            beginChange.x = (float) roundedM2;
            beginChange.y = str;
            gridSeries.add(beginChange);
            XTextChange endChange = new XTextChange();
            String endTime = ClockTimeFormatter.formatCurrentTime(new DateUtil(this.endTime, true));
            endChange.text = endTime;
            float roundedM3 = (float) (this.chartWidth - roundedM2);
            Paint mTextPaint2 = this.textPaint;
            String text2 = endChange.text;
            float stringWidth = 0.0f;
            // The end label is right-aligned 20 dp from the right edge by subtracting its width,
            // summed from rounded-up glyph widths; the start label starts 20 dp from the left
            // edge.
            if (text2.length() > 0) {
                int charWidths = text2.length();
                float[] charWidths2 = new float[charWidths];
                mTextPaint2.getTextWidths(text2, charWidths2);
                for (int i = 0; i < charWidths; i++) {
                    stringWidth += (float) Math.ceil((double) charWidths2[i]);
                }
            }
            endChange.x = roundedM3 - stringWidth;
            endChange.y = str;
            gridSeries.add(endChange);
        } else {
            this.xTextChanges.clear();
        }
    }

    /**
     * Min, max, the path and both collections are reset before updateChart, so an earlier data set
     * leaves nothing behind. Before the first measure, chartWidth is 0, so positions wait for
     * onMeasure, which rebuilds from dataList.
     */
    public final void setData(List list, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataList = list;
        this.maxValue = 0f;
        this.minValue = 46f;
        this.minReached = false;
        this.maxReached = false;
        this.linePath.reset();
        this.buildXTexts();
        this.yValueList.clear();
        this.valueToBeanMap.clear();
        if(chartWidth > 0) {
            updateChart(list);
        }
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Shader ls = new LinearGradient(chartWidth, 0,chartWidth, chartHeight,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);
        fillPaint.setShader(ls);
        // Width and colour are restored each frame because the dot markers below leave linePaint
        // thick and recoloured.
        linePaint.setStrokeWidth(dpToPx(mContext, 0.5f));
        linePaint.setColor(ContextCompat.getColor(mContext, R.color.q_view_temperature_4));
        // A single reading draws no line, only its dots.
        if (dataList.size() > 1){
            //绘制线条
            canvas.drawPath(linePath, linePaint);
        }
        minReached = false;
        maxReached = false;
        // The flags limit each marker to the first matching bean; with one reading, both dots land
        // on the same point and the max colour is drawn last.
        for (int i = 0; i < dataList.size(); i++) {
            TemperatureDataBean bean = (TemperatureDataBean) dataList.get(i);
            if (bean.temperature == minValue && !minReached) {
                minReached = true;
                linePaint.setStrokeWidth(dpToPx(mContext, 4f));
                linePaint.setColor(SkinCompatPreviewResources.getRingSleepColor(R.color.ring_sleep_temp_1, mContext, isInEditMode()));
                canvas.drawCircle(bean.x, bean.y, dpToPx(mContext, 2f), linePaint);
            }
            if (bean.temperature == maxValue && !maxReached) {
                maxReached = true;
                linePaint.setStrokeWidth(dpToPx(mContext, 4f));
                linePaint.setColor(SkinCompatPreviewResources.getRingSleepColor(R.color.ring_sleep_temp_2, mContext, isInEditMode()));
                canvas.drawCircle(bean.x, bean.y, dpToPx(mContext, 2f), linePaint);
            }
        }
        // The dashed line, labels and ticks are drawn after the data, so they sit on top of it.
        canvas.drawPath(axisPath, dashPaint);
        textPaint.setTextSize(dpToPx(mContext, 10));
        for (int i = 0; i < xTextChanges.size(); i++) {
            XTextChange text = (XTextChange) xTextChanges.get(i);
            canvas.drawText(text.text, text.x, text.y, textPaint);
        }

        textPaint.setStrokeWidth(dpToPx(mContext, 2));
        // A solid baseline 25 dp above the plot bottom crosses the padded width, with five ticks
        // dropping 5 dp from it; with chartWidth 1000 the ticks fall at 80, 290, 500, 710 and 920.
        canvas.drawLine(horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), chartWidth - horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), textPaint);
        // The tick spacing splits the padded axis span into four equal parts.
        int oneFourth = (chartWidth-horizontalPadding*2)/4;
        canvas.drawLine(horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 20), textPaint);
        canvas.drawLine(oneFourth+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), oneFourth+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 20), textPaint);
        canvas.drawLine(oneFourth*2+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), oneFourth*2+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 20), textPaint);
        canvas.drawLine(oneFourth*3+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), oneFourth*3+horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 20), textPaint);
        canvas.drawLine(chartWidth-horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 25), chartWidth-horizontalPadding, axisHeight - bottomOffset - dpToPx(mContext, 20), textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        chartWidth = measureSize(defaultHeight, widthMeasureSpec);
        // A wrap_content height takes defaultHeight, which is 30 px on the first pass and 200 dp
        // only after it is set below.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            chartHeight = defaultHeight;
        } else {
            chartHeight = measureSize(defaultHeight, heightMeasureSpec);
        }
        setMeasuredDimension(chartWidth, chartHeight);
        this.defaultHeight = (int) dpToPx(this.mContext, 200.0f);
        // Every measure pass rebuilds the chart from a cleared path and value list.
        linePath.reset();
        yValueList.clear();
        updateChart(dataList);
        buildXTexts();
        postInvalidate();
    }
}
