/*
 * Draws one day of blood-oxygen readings as vertical bars on a 24-hour x axis, over five dashed
 * grid lines labelled 80 to 100 at the right edge. setData maps each DataBean's time (seconds into
 * the day) to an x position and its value to a bar height, building dataPath and gridPath. onDraw
 * only strokes those two paths and draws the labels. Bar positions depend on width, which
 * onMeasure sets, so onMeasure re-runs setData with the stored list. The vertical geometry comes
 * from chartHeight, bottomMargin and topPadding, fixed in dp in initView, not from the measured
 * height.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.content.res.Resources;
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

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

public class QBloodOxygenLineChartHomeView extends View {
    public Context context;
    public int width;
    public int height;

    public Path dataPath;
    public Paint linePaint;//绘制
    public Paint pointPaint;
    public Paint fillPaint;
    public Paint gradientPaint;
    public Paint textPaint;

    public Path gridPath;
    public Paint gridPaint;

    /**
     * Filled in initView with the second each hour starts at: 0, 3600, up to 82800.
     */
    public final int[] hourOffsets = new int[24]; // 每天24小时的偏移
    public List<DataBean> dataList = new ArrayList<>();
    /**
     * Keyed by the decimal string of time, so a later bean with the same time replaces the earlier
     * one. It is cleared on every setData.
     */
    public final ArrayMap<String, DataBean> pointMap;

    /**
     * All three colors come from the same resource, so the vertical gradient on the bars renders
     * as one solid color.
     */
    public int[] gradientColors = new int[0];
    /**
     * Insets the grid lines, while sidePadding insets the bars' x range, so bars and grid do not
     * share edges.
     */
    public final int horizontalPadding = 20; // 添加左侧内边距
    /**
     * These pixel defaults are overwritten with dp-based values in initView.
     */
    public int bottomMargin = 40; // 添加底部边距
    public int topPadding = 20;
    public int chartHeight = 185; // 图表高度
    public final int sidePadding = 40; // 左右内边距

    /**
     * time is read as seconds since the start of the day, since setData divides it by 86400 to
     * place x. value sets the bar height, and minValue only decides whether a bar is drawn.
     */
    public static class DataBean {
        public int time;
        public int value;
        public int maxValue;
        public int minValue;
        // the day's record time (unix seconds) the hour belongs to
        public int extra;
    }

    public QBloodOxygenLineChartHomeView(Context context) {
        super(context);
        pointMap = new ArrayMap<>(0);
        initView(context);
    }

    public QBloodOxygenLineChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pointMap = new ArrayMap<>(0);
        initView(context);
    }

    public QBloodOxygenLineChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointMap = new ArrayMap<>(0);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        for (int i = 0; i < 24; i++) {
            hourOffsets[i] = i * 3600; // 每小时3600秒
        }
        int start = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int middle = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int end = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        gradientColors = new int[]{start, middle, end};
        start = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        middle = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        end = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(30f));
        linePaint.setColor(ContextCompat.getColor(context, R.color.blood_oxygen_text_2));
        linePaint.setStrokeWidth(BaseChartView.dp2px(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(30f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_10));
        gridPaint.setStrokeWidth(BaseChartView.dp2px(context, 0.05f));
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5f, 5f}, 0f);
        gridPaint.setPathEffect(dashPathEffect);
        pointPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        //绘制的曲线数据
        dataPath = new Path();
        //横线数据
        gridPath = new Path();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        // This second setStyle replaces FILL, so the bars are stroked lines, 3dp wide with round
        // caps once the lines below run.
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeWidth(2f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_10));
        textPaint.setStrokeWidth(2f);
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        float textSize = 10 * scale + 0.5f;
        textPaint.setTextSize(textSize);

        chartHeight = (int) BaseChartView.dp2px(context, 200f); // 默认200dp高度
        bottomMargin = (int) BaseChartView.dp2px(context, 40f); // 默认40dp底部边距
        topPadding = (int) BaseChartView.dp2px(context, 20f); // 默认20dp上边距

        gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        // 渐变范围为图表高度
        LinearGradient linearGradient = new LinearGradient(
                width, // 起点x
                chartHeight - bottomMargin, // 起点y（图表底部）
                width, // 终点x，与起点相同，渐变为竖直方向
                90, // 将终点从底部往上移动，实现渐变效果
                gradientColors,
                null,
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(linearGradient);
        gradientPaint.setStrokeWidth(BaseChartView.dp2px(context, 3));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width falls back to 200 px.
        width = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY ? realWidth : 200;

        int realHeight = 200;
        // getLayoutParams() must be non-null here, so the view needs layout params from a parent
        // before it is measured. WRAP_CONTENT height gives 60dp and does not change the chart
        // geometry.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = (int) BaseChartView.dp2px(context, 60);
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            height = heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY ? specHeight : realHeight;
        }

        // Data set before the first measure had width 0 and produced no bars, so rebuilding here
        // with the real width places them.
        if (dataList.size() > 0) {
            setData(dataList);
        }


        setMeasuredDimension(width, height);
        postInvalidate();

    }

    /**
     * Keeps the caller's list itself, so onMeasure later rebuilds from whatever that list then
     * holds.
     */
    public void setData(List<DataBean> list) {
        this.dataList = list;
        pointMap.clear();
        dataPath.reset();

        // With the dp defaults (200, 40, 20) the baseline sits at 160dp and the 100% line is 140dp
        // above it, at 20dp.
        float startY = chartHeight - bottomMargin; // Y轴起始位置（底部）
        float maxValueHeight = chartHeight - bottomMargin - topPadding; // 最大值高度，减去上下边距

        // With width 0 the loop is skipped and no bars are built, but the grid below is still
        // rebuilt.
        if (width > 0) {
            for (DataBean bean : list) {
                // Every bean is mapped, including those the checks below skip.
                pointMap.put("" + bean.time, bean);
                // A bar needs both minValue and value above zero, and neither may be under 51.
                if (bean.minValue > 0 && bean.value > 0) {
                    if (bean.minValue < 51 || bean.value < 51) {
                        continue;
                    }
                    float yValue = bean.value;
                    float yPosition;

// 根据血氧值占比计算
                    if (yValue <= 80) {
                        // 血氧值小于等于80时，显示在底部
                        yPosition = startY;
                    } else if (yValue <= 100) {
                        // 血氧值在80-100范围内，按比例映射到底部到顶部
                        float ratio = (yValue - 80) / 20f; // 0-1之间的比例
                        yPosition = startY - ratio * maxValueHeight;
                    } else {
                        // 血氧值大于100时，显示在顶部
                        yPosition = startY - maxValueHeight;
                    }

                    // All operands are int, so the division truncates before the float cast.
                    // Example: width 1080 and time 43200 (noon) give 1000 × 43200 / 86400 + 40 =
                    // 540.
                    float x = (((width- sidePadding * 2)) * bean.time / 86400 + sidePadding);



                    // Each bar starts a new subpath at the baseline, so the bars are separate
                    // segments and are not joined into a curve.
                    dataPath.moveTo(x, (int) (startY));
                    dataPath.lineTo(x, yPosition);
                }
            }
        } else {
            XLog.e("width=0");
        }

        // 更新网格线位置
        gridPath.reset();
        // 添加网格线
        gridPath.moveTo(horizontalPadding, chartHeight - bottomMargin);  // 在图表底部
        // Lines stop the width of "00" before the right inset, leaving room for the labels. The
        // five lines at 0, 25, 50, 75 and 100% of maxValueHeight match the labels 80 to 100 in
        // steps of 5, since 20 points span the full height.
        gridPath.lineTo(width - horizontalPadding - getTextWidth(textPaint, "00"), chartHeight - bottomMargin);
        gridPath.moveTo(horizontalPadding, chartHeight - bottomMargin - maxValueHeight * 0.25f); // 底部上方25%
        gridPath.lineTo(width - horizontalPadding - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.25f);
        gridPath.moveTo(horizontalPadding, chartHeight - bottomMargin - maxValueHeight * 0.5f); // 底部上方50%
        gridPath.lineTo(width - horizontalPadding - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.5f);
        gridPath.moveTo(horizontalPadding, chartHeight - bottomMargin - maxValueHeight * 0.75f); // 底部上方75%
        gridPath.lineTo(width - horizontalPadding - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.75f);
        gridPath.moveTo(horizontalPadding, chartHeight - bottomMargin - maxValueHeight); // 在图表顶部
        gridPath.lineTo(width - horizontalPadding - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight); // 添加顶部网格线

        postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sums each glyph's width rounded up, so the result can be a little wider than the measured
     * string. An empty string returns 0.
     */
    public static float getTextWidth(Paint paint, String text) {
        float iRet = 0.0F;

        if (text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (float) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * The bounds height of "00" is added at half size in onDraw to shift each label's baseline
     * down, which roughly centers the digits on their grid line.
     */
    public static float getTextHeight(Paint paint) {
        Rect rect = new Rect();
        String text = "00";
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public interface OnSelectedListener {

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order puts the labels and dashed grid on top of the bars.
        if (dataList.size() > 0) {
            canvas.drawPath(dataPath, gradientPaint);
        }


        // 计算最大值高度
        float maxValueHeight = chartHeight - bottomMargin - topPadding;

        // 绘制刻度标签（右侧）
        canvas.drawText("80", width - getTextWidth(textPaint, "00"), chartHeight - bottomMargin + getTextHeight(textPaint) / 2f, textPaint);
        canvas.drawText("85", width - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.25f + getTextHeight(textPaint) / 2f, textPaint);
        canvas.drawText("90", width - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.5f + getTextHeight(textPaint) / 2f, textPaint);
        canvas.drawText("95", width - getTextWidth(textPaint, "00"), chartHeight - bottomMargin - maxValueHeight * 0.75f + getTextHeight(textPaint) / 2f, textPaint);
        // Measures "000" for the three-digit label so its right edge lines up with the two-digit
        // labels at the view's right edge.
        canvas.drawText("100", width - getTextWidth(textPaint, "000"), chartHeight - bottomMargin - maxValueHeight + getTextHeight(textPaint) / 2f, textPaint);

        // 绘制网格线
        canvas.drawPath(gridPath, gridPaint);
        return;
    }
}
