/*
 * Draws a 24-hour temperature chart. updateData turns each reading's minute of day and temperature
 * into pixel coordinates, marks the points that open a new run, and builds three paths (line,
 * gradient fill, dashed grid); onDraw then paints them, adds dots on marked points and writes
 * scale labels on the right. The beans list, their coordinates and the paths are state shared
 * between the two. Because updateData reads width, height and chartHeight, onMeasure calls it
 * again on every measure. Every constructor runs init first, which creates the paints and paths
 * that updateData needs.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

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
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

public class QTemperatureLineHomeChartView extends View {
    public final Context context;
    public int width, height;
    /**
     * Horizontal inset in pixels on each side; the time axis spans width - 2 * paddingX.
     */
    public final int paddingX = 80;
    public final int totalMinutes = 24 * 60;
    public int[] timeAxis = new int[48]; // 30分钟一个点
    public final ArrayList<Integer> xList=new ArrayList<>();
    public Paint linePaint, fillPaint,dashPaint,labelPaint,dotPaint;;
    public Path linePath,fillPath,gridPath;
    public List<TemperatureDataBean> beans =new ArrayList<>();
    public final float[] gradientStops = new float[]{0.1F, 0.1F,2f};
    public int[] gradientColors = new int[0];

    /**
     * First in-range point of the run being built; its x is where the fill polygon returns when
     * the run is closed.
     */
    public TemperatureDataBean segmentStart;
    /**
     * Switches only the label text to Fahrenheit equivalents (15 becomes 59, 45 becomes 113);
     * point positions use the stored temperature either way.
     */
    public boolean fahrenheit;

    /**
     * Subtracted from chartHeight to give the plotting height H used by both the point mapping and
     * the grid, and from height for the fill's bottom edge.
     */
    public final int paddingY = 50;
    /**
     * Replaced in init by 185 dp in pixels, so the vertical scale does not follow the measured
     * height.
     */
    public int chartHeight =185;

    public QTemperatureLineHomeChartView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public QTemperatureLineHomeChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public QTemperatureLineHomeChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    //转换dp为px
    public static float dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to the nearest pixel: at density 3.5, 0.5 dp
        // gives 1.75 + 0.5 = 2.25, cast to 2.
        return dp * scale + 0.5f;
    }

    //计算文本的高度
    public static float getTextHeight(Paint paint) {
        int text_h = 0;
        Rect rect = new Rect();
        // Measures "00" rather than the actual label, so every label gets the same height whatever
        // its digits.
        paint.getTextBounds("00", 0, "00".length(), rect);
        text_h = rect.height();
        return text_h;
    }

    /**
     * Sums each glyph's advance rounded up, so the result is at least the plain sum of advances;
     * an empty string gives 0.
     */
    public static float getTextWidth(Paint paint, String str) {
        float iRet = 0;
        if (str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (float) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
    /**
     * One reading. updateData fills in x and y, and marked flags the first point of a run, which
     * also gets a dot.
     */
    public static class TemperatureDataBean {
        public final int minute; // 从0到1439
        public final float temperature;
        public final long timestamp;

        public float x;
        public float y;
        public boolean marked;

        public TemperatureDataBean(int minute, float temperature,boolean marked, long timestamp) {
            this.minute = minute;
            this.temperature = temperature;
            this.marked = marked;
            this.timestamp = timestamp;
        }
    }
    /**
     * Pixel size used when the spec gives no usable dimension; onMeasure raises it to 200 dp only
     * after its first pass.
     */
    public int defaultSize = 30;
    /**
     * Rebuilds all geometry from the given list and keeps that list by reference. Before the view
     * is measured, width is 0, so the points get placeholder positions that are replaced when
     * onMeasure calls this again.
     */
    public final void updateData(List<TemperatureDataBean> beans) {
        this.beans = beans;
        xList.clear();
        linePath.reset();
        fillPath.reset();
        gridPath.reset();
        segmentStart = null;
        /**
         * x 和 y轴根据 看数据 对 其实有时间 和测量值 集
         * */
        for (int i = 0; i < 48; i++) {
            int timeMinute = i * 30;
            xList.add(timeMinute);
        }
        for (int i = 0; i < beans.size(); i++) {
            TemperatureDataBean bean = beans.get(i);
            xList.add(bean.minute);
            // All operands are int, so the division truncates: with width 1080 and minute 720, x =
            // 80 + 920 * 720 / 1440 = 540, while minute 1 gives 80 + 0.
            bean.x = paddingX + (width - 2 * paddingX) * bean.minute / totalMinutes;
            //y轴根据算法算出
            bean.y = (chartHeight - paddingY) - (bean.temperature - 15) * (chartHeight - paddingY) / 30f;
            // A point opens a new run if it is first or follows a gap of more than 30 minutes.
            // marked is only ever set to true here, never cleared, so a bean passed in already
            // marked stays marked.
            if (i == 0){
                bean.marked = true;
            } else {
                if (beans.get(i).minute - beans.get(i - 1).minute > 30) {
                    bean.marked = true;
                }
            }
            //时间 分钟
            String key = (bean.minute + "");
            // Keyed by the minute as a string. A later reading at the same minute replaces the
            // earlier entry, and entries from previous calls remain.
            beanByKey.put(key, bean);
        }
        // Ends with 48 + beans.size() entries.
        timeAxis = new int[xList.size()];
        for (int i = 0; i < xList.size(); i++) {
            timeAxis[i] = xList.get(i);
        }

        for (int i = 0; i < this.beans.size(); i++) {

            TemperatureDataBean bean = this.beans.get(i);
            float temperature = bean.temperature;
            // 过滤掉低于20°C或高于45°C的点
            boolean tempOutOfRange = temperature < 20 || temperature > 45;
            if(tempOutOfRange){
                // A skipped segment start leaves the next point in range to open the segment.
                if (bean.marked) segmentStart = null;
                continue;
            }
            // A run opens on a marked point or when no run is open, starting new subpaths in both
            // the line and the fill path.
            if(bean.marked || segmentStart == null){
                segmentStart = bean;
                linePath.moveTo(bean.x, bean.y);
                // 标记新段落的起点
                fillPath.moveTo(bean.x, bean.y); // 用于填充的路径也从新点开始

                linePath.lineTo(bean.x, bean.y);
                fillPath.lineTo(bean.x, bean.y);
            }else{
                linePath.lineTo(bean.x, bean.y);
                fillPath.lineTo(bean.x, bean.y);
                // The fill polygon for a run is closed when the next reading opens a new run, or
                // at the last reading. It drops to height - paddingY, runs back to the run's start
                // x, then rises to this point's y.
                if ((i < this.beans.size() - 1 && this.beans.get(i + 1).marked) || (i == this.beans.size() - 1)) {
                    fillPath.lineTo(bean.x, height - paddingY); // 闭合到底部边界
                    fillPath.lineTo(segmentStart.x, height - paddingY); // 到段起点底部
                    fillPath.lineTo(segmentStart.x, bean.y); // 回到段起点，闭合
                    fillPath.close();
                }
            }
        }
        //格子尺寸
        int gridYStep_1 = (chartHeight - paddingY) / 30 ;
        int gridYStep_5 =(chartHeight - paddingY) * 5 / 30 ;
        int gridYStep_10 = (chartHeight - paddingY) * 10 / 30;
        int gridYStep_15 =(chartHeight - paddingY) * 15 / 30 ;
        int gridYStep_20 =(chartHeight - paddingY) * 20 / 30 ;
        int gridYStep_25 =(chartHeight - paddingY) * 25 / 30 ;
        int gridYStep_30 =(chartHeight - paddingY) * 30 / 30 ;

        // Seven horizontal lines, each its own subpath via moveTo, spanning the same inset as the
        // time axis.
        gridPath.moveTo(paddingX, gridYStep_30);
        gridPath.lineTo(width - paddingX, gridYStep_30);
        gridPath.moveTo(paddingX, gridYStep_25);
        gridPath.lineTo(width - paddingX, gridYStep_25);
        gridPath.moveTo(paddingX, gridYStep_20);
        gridPath.lineTo(width - paddingX, gridYStep_20);
        gridPath.moveTo(paddingX, gridYStep_15);
        gridPath.lineTo(width - paddingX, gridYStep_15);
        gridPath.moveTo(paddingX, gridYStep_10);
        gridPath.lineTo(width - paddingX, gridYStep_10);
        gridPath.moveTo(paddingX, gridYStep_5);
        gridPath.lineTo(width - paddingX, gridYStep_5);
        gridPath.moveTo(paddingX, gridYStep_1);
        gridPath.lineTo(width - paddingX, gridYStep_1);

        // postInvalidate schedules onDraw and may be called from any thread.
        postInvalidate();
    }

    public final ArrayMap<String, TemperatureDataBean> beanByKey = new ArrayMap<>(0);
    public final void init(Context context) {
        // Paired by index with gradientStops; the first two entries share one colour.
        gradientColors=new int[]{
                ContextCompat.getColor(context,R.color.q_view_temperature_1),
                ContextCompat.getColor(context,R.color.q_view_temperature_1),
                ContextCompat.getColor(context,R.color.q_view_temperature_3),

        };

        int color_line = ContextCompat.getColor(context, R.color.q_view_temperature_2);
        int color_fill = ContextCompat.getColor(context, R.color.q_view_temperature_3);
        color_line = ContextCompat.getColor(context, R.color.q_view_temperature_2);
        color_fill = ContextCompat.getColor(context, R.color.q_view_temperature_3);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);  // 连接点处理为圆形
        // CornerPathEffect rounds each joint with radius 10, so the polyline looks smoothed
        // without extra points.
        linePaint.setPathEffect(new CornerPathEffect(10));  // 线圆角处理
        linePaint.setColor(color_line);
        linePaint.setStrokeWidth(dp2Px(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);  // 设置填充样式
        fillPaint.setAntiAlias(true);  // 抗锯齿
        fillPaint.setPathEffect(new CornerPathEffect(10));  // 填充区域圆角处理

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ContextCompat.getColor(context,R.color.q_view_temperature_4));
        dashPaint.setStrokeWidth(dp2Px(context,0.05f));
        // Dashes of 5 on and 5 off for the grid.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        dashPaint.setPathEffect(pathEffect);

        labelPaint = StringHelper.applyPaintStyle(dashPaint, Paint.Style.STROKE);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ContextCompat.getColor(context,R.color.q_view_temperature_6));
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(dp2Px(context,10));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆点样式

        linePath = new Path();
        fillPath = new Path();
        gridPath = new Path();
        // Fixes the plotting scale at 185 dp whatever the view's measured height.
        chartHeight = (int) dp2Px(context, 185f);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置渐变
        LinearGradient linearGradient = new LinearGradient(width, 0, width, height- paddingY, gradientColors, gradientStops, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);

        // Fill and line need at least two readings; the dots below are drawn even for one.
        if (beans.size() >1) {
            // 绘制填充区域
            canvas.drawPath(fillPath, fillPaint);
            // 绘制线
            canvas.drawPath(linePath, linePaint);
        }
        //这样整条线绘制完成后，圆点将位于最顶层
        for (int i = 0; i < beans.size(); i++) {
            TemperatureDataBean bean = beans.get(i);
            if (bean.marked){
                // Drawn after the line so they sit on top. They use linePaint, so each dot is
                // stroked in the line colour.
                canvas.drawCircle(bean.x, bean.y, dp2Px(context,0.5f), linePaint);
            }
        }

         canvas.drawPath(gridPath, dashPaint);
        // 侧边添加刻度数值
         labelPaint.setTextSize(dp2Px(context,10));
        //格子div设置
         int gridYStep_1 =(chartHeight - paddingY) / 30 ;
         int gridYStep_5 =(chartHeight - paddingY) * 5  / 30 ;
         int gridYStep_10 = (chartHeight - paddingY) * 10 / 30;
         int gridYStep_15 =(chartHeight - paddingY) * 15  / 30 ;
         int gridYStep_20 =(chartHeight - paddingY) * 20 / 30 ;
         int gridYStep_25 =(chartHeight - paddingY) * 25  / 30 ;
         int gridYStep_30 =(chartHeight - paddingY) * 30 / 30 ;
        // Labels start at width minus the width of five zeros (four for Celsius), leaving room for
        // three- or two-digit values. Half the digit height is added so each label sits roughly
        // centred on its grid line.
        if(fahrenheit){
            canvas.drawText("59", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_30, labelPaint);
            canvas.drawText("68", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_25, labelPaint);
            canvas.drawText("77", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_20, labelPaint);
            canvas.drawText("86", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_15, labelPaint);
            canvas.drawText("95", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_10, labelPaint);
            canvas.drawText("104", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_5, labelPaint);
            canvas.drawText("113", width - getTextWidth(labelPaint,"00000"), getTextHeight(labelPaint) / 2f + gridYStep_1, labelPaint);
        }else{
            canvas.drawText("15", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_30, labelPaint);
            canvas.drawText("20", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_25, labelPaint);
            canvas.drawText("25", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_20, labelPaint);
            canvas.drawText("30", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_15, labelPaint);
            canvas.drawText("35", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_10, labelPaint);
            canvas.drawText("40", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_5, labelPaint);
            canvas.drawText("45", width - getTextWidth(labelPaint,"0000"), getTextHeight(labelPaint) / 2f + gridYStep_1, labelPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the offered size for AT_MOST or EXACTLY, otherwise falls back to defaultSize.
        width = (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) ? widthSize : defaultSize;

        // A WRAP_CONTENT height ignores the spec and uses defaultSize; getLayoutParams must be
        // non-null here.
        if( getLayoutParams().height== ViewGroup.LayoutParams.WRAP_CONTENT){
            height = defaultSize;
        }else{
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            height = (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) ? heightSize : defaultSize;
        }
        setMeasuredDimension(width, height);
        // Set after setMeasuredDimension, so a wrap-content view measures 30 px on its first pass
        // and 200 dp afterwards.
        defaultSize = (int) dp2Px(context , 200f);

        // Recomputes coordinates and paths for the newly measured width and height.
        updateData(beans);
        postInvalidate();
    }


}
