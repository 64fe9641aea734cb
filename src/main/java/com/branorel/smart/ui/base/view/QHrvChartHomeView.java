/*
 * Draws a one-day line chart in which each BpDataBean carries a minute of the day and a value.
 * setData maps the minute to pixel x across 1440 minutes and the value to pixel y across a 0–200
 * range, then builds the polyline and four dashed grid lines. onMeasure fixes width and height and
 * then reruns setData on the current list, so points are placed only once the view has a size. A
 * setData call before measuring only logs and resets the line path. onDraw paints the stored
 * paths, right-side labels and a two-ring dot per point.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录折线图
 */
public class QHrvChartHomeView extends View {

    //折线图
    public Paint hrvLinePaint; // 曲线的画笔
    public Paint gridPaint;//刻度背景线
    public Paint dotPaint;
    public Paint textPaint;
    public Path linePath;
    public Path pointPath;
    public Path gridPath;
    public int width;//整个view的宽度


    public Context context;

    public final int minutesPerDay = 24 * 60; // 一天的分钟数
    /**
     * Divisor for every y mapping; a value of 200 maps to the top of the scale.
     */
    public final int valueRange = 200 - 0; // hrv高值范围

    /**
     * Filled by index in setData, so the list may hold at most 1440 points before the array index
     * runs out.
     */
    public final int[] valuesPerMinute = new int[minutesPerDay]; // 各数据点的分钟数
    public List<BpDataBean> data = new ArrayList<>();


    public final int padding = 20; // 左右边距
    public int height;//整个view的高度

    /**
     * Keyed by the minute as a string, so two points with the same minute leave only the later one
     * here.
     */
    public final ArrayMap<String, Object> beanMap = new ArrayMap<>(0);


    /**
     * Both defaults are replaced in initPaints by 8dp and 188dp; y positions use chartBottom minus
     * chartTop as the zero baseline.
     */
    public int chartTop = 60;//顶部偏移，单位px
    public int chartBottom = 190;//底部基线，单位px


    public QHrvChartHomeView(Context context) {
        super(context);
        initPaints(context);
    }

    public QHrvChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public QHrvChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Adding 0.5 makes later int casts round to nearest, e.g. density 2 with 8dp gives 16.5, cast
     * to 16.
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Height of the bounds of "00", used to shift each label down by half its height so it centres
     * on its grid line.
     */
    public static float textHeight(Paint paint) {
        Rect re = new Rect();
        String str = "00";
        paint.getTextBounds(str, 0, str.length(), re);
        float h = re.height();
        return h;
    }

    public interface OnSelectedListener {

    }


    public final void initPaints(Context context) {
        this.context = context;
        int red = ContextCompat.getColor(context, R.color.q_view_hrv_1);
        int gray = ContextCompat.getColor(context, R.color.q_view_hrv_1);
        int blue = ContextCompat.getColor(context, R.color.q_view_hrv_1);

        //折线图
        hrvLinePaint = new Paint();//曲线
        hrvLinePaint.setStyle(Paint.Style.STROKE);  // 设置画笔的样式
        hrvLinePaint.setAntiAlias(true);//抗锯齿
        hrvLinePaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_2));
        hrvLinePaint.setStrokeWidth(dpToPx(context, 1));

        gridPaint = new Paint();//刻度横线
        gridPaint.setAntiAlias(true);//抗锯齿
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_5));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(effects);
        gridPaint.setStyle(Paint.Style.STROKE);


        // Converted here so the layout scales with screen density; at density 1 these become 8 and
        // 188 px.
        chartTop = (int) dpToPx(context, 8);
        chartBottom = (int) dpToPx(context, 188);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        // The label paint is built from dotPaint through this helper, then its own style, colour
        // and size are set below.
        textPaint = StringHelper.applyStrokeCap(dotPaint, Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.blood_pressure_common_4, context, isInEditMode()));

        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 10));

        linePath = new Path();
        pointPath = new Path();
        gridPath = new Path();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A single point gives no visible segment, so the line is drawn only for two or more
        // points.
        if (data.size() > 1) {
            canvas.drawPath(linePath, hrvLinePaint); // 绘制 HRV 曲线
        }
        canvas.drawPath(gridPath, gridPaint); // 绘制网格线

        // Reset on every draw before the label widths below are measured with this paint.
        textPaint.setTextSize(dpToPx(context, 10));

        // Labels are right-aligned to the view edge by their measured width; the "0" label sits at
        // the y of value 5, matching the lowest grid line.
        float zeroX2 = width - textWidth(textPaint, "00");
        float zeroY2 = chartBottom - chartTop - ((5 * (height - chartTop)) / valueRange);
        canvas.drawText("0", zeroX2, zeroY2 + textHeight(textPaint) / 2, textPaint);

        float zeroX = width - textWidth(textPaint, "00");
        float zeroY = ((chartBottom - chartTop) - (height - chartTop) * 59 / valueRange);
        canvas.drawText("59", zeroX, zeroY + textHeight(textPaint) / 2, textPaint);

        float zeroX1 = width - textWidth(textPaint, "000");
        float zeroY1 = ((chartBottom - chartTop) - (height - chartTop) * 119 / valueRange);
        canvas.drawText("119", zeroX1, zeroY1 + textHeight(textPaint) / 2, textPaint);

        float zeroX3 = width - textWidth(textPaint, "000");
        float zeroY3 = ((chartBottom - chartTop) - (height - chartTop) * 178 / valueRange);
        canvas.drawText("178", zeroX3, zeroY3 + textHeight(textPaint) / 2, textPaint);

        //画点与边框
        for (BpDataBean dataBean : data) {
            // Each point is a 2dp black disc with a 1dp coloured disc on top, so the order of the
            // two draws matters.
            dotPaint.setColor(ContextCompat.getColor(context, R.color.color_000000));
            canvas.drawCircle(dataBean.x, dataBean.y, dpToPx(context, 2), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_1));
            canvas.drawCircle(dataBean.x, dataBean.y, dpToPx(context, 1), dotPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED width falls back to a raw 140 px, not converted from dp.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthValue;
        } else {
            width = 140;
        }

        int heightValue, heightMode;
        // Needs layout params to be set; wrap_content height becomes 190dp, while an unspecified
        // height becomes a raw 190 px.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            height = (int) dpToPx(context, 190);

        } else {
            heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightValue = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                height = heightValue;
            } else {
                height = 190;
            }
        }

        setMeasuredDimension(width, height);
        // Rerun so points and grid lines are recomputed for the new size, since setData skips all
        // mapping while width is zero.
        setData(data);
        postInvalidate();


    }


    public void setData(List<BpDataBean> data) {
        this.data = data;

        linePath.reset();

        beanMap.clear();
        // min and max track the smallest and largest minute seen in the loop.
        int min = 1025, max = 0;
        // Without a measured width every x would collapse, so mapping waits until onMeasure has
        // run.
        if(width >0) {
            for (int i = 0; i < data.size(); i++) {
                BpDataBean dataBean = data.get(i);
                int mm = dataBean.minute;
                if (mm < min) {
                    min = mm;
                }
                if (mm > max) {
                    max = mm;
                }
                int customPadding = padding;



                // 按一天的分钟数映射横坐标，按数值范围映射纵坐标
                dataBean.x = (width - 2 * customPadding) * mm / minutesPerDay + customPadding;
                // With chartTop 8, chartBottom 188 and height 190, value 100 gives 180 -
                // 182*100/200 = 180 - 91 = 89; value 0 gives the baseline 180.
                dataBean.y = (chartBottom - chartTop) - (height - chartTop) * dataBean.value / valueRange;
            }

            float minX;
            float maxX;

            minX = padding;
            maxX = width - padding;
            gridPath.reset();
            // Each grid line uses the same y formula as the points, at values 5, 59, 119 and 178,
            // and stops short of the label column by the width of "00".
            gridPath.moveTo(minX, ((chartBottom - chartTop) - (height - chartTop) * 5 / valueRange));
            gridPath.lineTo(maxX - textWidth(textPaint, "00"), ((chartBottom - chartTop) - (height - chartTop) * 5 / valueRange));
            gridPath.moveTo(minX, ((chartBottom - chartTop) - (height - chartTop) * 59 / valueRange));
            gridPath.lineTo(maxX - textWidth(textPaint, "00"), ((chartBottom - chartTop) - (height - chartTop) * 59 / valueRange));
            gridPath.moveTo(minX, ((chartBottom - chartTop) - (height - chartTop) * 119 / valueRange));
            gridPath.lineTo(maxX - textWidth(textPaint, "00"), ((chartBottom - chartTop) - (height - chartTop) * 119 / valueRange));
            gridPath.moveTo(minX, ((chartBottom - chartTop) - (height - chartTop) * 178 / valueRange));
            gridPath.lineTo(maxX - textWidth(textPaint, "00"), ((chartBottom - chartTop) - (height - chartTop) * 178 / valueRange));


            // List order sets the polyline order, so points should arrive sorted by minute for the
            // line to run left to right.
            this.data = data;
            linePath.reset();
            pointPath.reset();
            beanMap.clear();

            for (int i = 0; i < this.data.size(); i++) {
                BpDataBean dataBean = this.data.get(i);
                valuesPerMinute[i] = dataBean.minute;
                beanMap.put("" + dataBean.minute, dataBean);
                if (i == 0) {
                    // The first point starts a new contour; later points extend it with straight
                    // segments.
                    linePath.moveTo(dataBean.x, dataBean.y);
                    linePath.lineTo(dataBean.x, dataBean.y);
                } else {
                    linePath.lineTo(dataBean.x, dataBean.y);
                }
                // pointPath gets the same vertices but is never moveTo'd, so it starts from its
                // origin.
                pointPath.lineTo(dataBean.x, dataBean.y);
            }

            postInvalidate();
        }else{
            XLog.e("width=0");
        }
        postInvalidate();
    }

    /**
     * Sums each character's width rounded up, giving a slightly generous width for placement; an
     * empty string returns 0.
     */
    public static float textWidth(Paint paint, String str) {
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
     * minute and value are inputs; x and y are overwritten in pixels by each setData pass.
     */
    public static class BpDataBean {
        public int minute;
        public int value;
        public int x;
        public int y;

        public long timestamp;

    }

    public OnSelectedListener selectedListener;

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
