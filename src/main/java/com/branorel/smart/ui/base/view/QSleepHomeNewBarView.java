/*
 * Draws a single-row sleep-stage bar: awake, light, REM and deep segments laid left to right along
 * one line, a thin line under them, and start and end clock labels below. setSleepData stores the
 * stage ratios and time range, formats the two labels and posts a redraw. onMeasure records the
 * width that onDraw uses to turn each ratio into a pixel length, then re-applies setSleepData when
 * data is already present. Until data has been set, onDraw only logs and draws nothing.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

public class QSleepHomeNewBarView extends View {

    // === 成员变量 ===
    public final int horizontalPadding = 20; // 左右留白
    public SleepDataBean sleepData;
    public int startTime;
    public int endTime;
    /**
     * Every x position in onDraw is derived from this width. The constructors set it to 1080 until
     * onMeasure replaces it with the spec size.
     */
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Fallback size for an UNSPECIFIED width or a WRAP_CONTENT height. The first measure pass uses
     * 30 px; later passes use dp2px(60), because onMeasure raises it after setting the dimensions.
     */
    public int defaultSize = 30;

    public Paint strokePaint;
    public Paint roundCapPaint;
    public Paint textPaint;
    public String startLabel = "";
    public String endLabel = "";
    public final Context context;

    // === 构造函数 ===
    public QSleepHomeNewBarView(Context context) {
        super(context);
        this.context = context;
        measuredWidth = 1080;
        measuredHeight = 60;
        initPaints(context, null);
    }

    public QSleepHomeNewBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        measuredWidth = 1080;
        measuredHeight = 60;
        initPaints(context, attrs);
    }

    public QSleepHomeNewBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        measuredWidth = 1080;
        measuredHeight = 60;
        initPaints(context, attrs);
    }

    /**
     * All three paints use the same colour resource: a 12dp stroke for stage segments, a 2dp
     * stroke for the line under them, and 10dp fill text for the labels.
     */
    public final void initPaints(Context context, @Nullable AttributeSet attrs) {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(BaseChartView.dp2px(context, 12));  // 粗线
        strokePaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));

        roundCapPaint = StringHelper.applyStrokeCap(strokePaint, Paint.Cap.ROUND);
        roundCapPaint.setAntiAlias(true);
        roundCapPaint.setStyle(Paint.Style.STROKE);
        roundCapPaint.setStrokeWidth(BaseChartView.dp2px(context, 2));  // 细线
        roundCapPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(BaseChartView.dp2px(context, 10)); // 文字大小

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ta.recycle();
        }
    }

    // === 设置睡眠数据 ===
    public final void setSleepData(SleepDataBean bean, int startTime, int endTime) {
        this.sleepData = bean;
        this.startTime = startTime;
        this.endTime = endTime;
        startLabel = ClockTimeFormatter.formatCurrentTime(new DateUtil(startTime, true));
        endLabel = ClockTimeFormatter.formatCurrentTime(new DateUtil(endTime, true));
        postInvalidate();
    }

    // === onDraw ===
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sleepData == null) {
            XLog.e("currBean=null");
            return;
        }

        // Width shared by the four stages: the full width minus padding on both sides and three
        // dp2px(16) gaps. If dp2px(16) is 48, a 1080 px view gives 1080 - 40 - 144 = 896.
        int availableWidth = (int) (measuredWidth - 2 * horizontalPadding - 3 * BaseChartView.dp2px(context, 16));

        // 每个阶段占比换算成像素
        int awakeWidth = (int) (sleepData.awakeRatio * availableWidth);
        int lightWidth = (int) (sleepData.lightRatio * availableWidth);
        int deepWidth = (int) (sleepData.deepRatio * availableWidth);
        int remWidth = (int) (sleepData.remRatio * availableWidth);

        float endPos = measuredWidth - horizontalPadding - measureTextWidth(strokePaint, "00:00") * 2;

        // 画 rem + deep 线
        if (remWidth > 0) {
            float startX = horizontalPadding + awakeWidth + lightWidth + BaseChartView.dp2px(context, 14) * 2;
            float endX = startX + remWidth;
            canvas.drawLine(startX, BaseChartView.dp2px(context, 14), endX, BaseChartView.dp2px(context, 14), strokePaint);

            if (deepWidth > 0) {
                float deepStart = horizontalPadding + awakeWidth + lightWidth + remWidth + BaseChartView.dp2px(context, 14) * 3;
                float deepEnd = deepStart + deepWidth;
                endPos = deepEnd;
                canvas.drawLine(deepStart, BaseChartView.dp2px(context, 14), deepEnd, BaseChartView.dp2px(context, 14), strokePaint);
            }
        } else if (deepWidth > 0) {
            float deepStart = horizontalPadding + awakeWidth + lightWidth + remWidth + BaseChartView.dp2px(context, 14) * 2;
            float deepEnd = deepStart + deepWidth;
            endPos = deepEnd;
            canvas.drawLine(deepStart, BaseChartView.dp2px(context, 14), deepEnd, BaseChartView.dp2px(context, 14), strokePaint);
        }

        // The line under the segments ends at the end of deep when deep has width. Otherwise it
        // ends two gaps past light, which is where REM would start.
        if (deepWidth <= 0) {
            endPos = horizontalPadding + awakeWidth + lightWidth + BaseChartView.dp2px(context, 14) * 2;
        }

        // 画 awake + light 线
        canvas.drawLine(horizontalPadding, BaseChartView.dp2px(context, 14), horizontalPadding + awakeWidth, BaseChartView.dp2px(context, 14), strokePaint);
        canvas.drawLine(horizontalPadding + awakeWidth + BaseChartView.dp2px(context, 14), BaseChartView.dp2px(context, 14), horizontalPadding + awakeWidth + lightWidth + BaseChartView.dp2px(context, 14), BaseChartView.dp2px(context, 14), strokePaint);

        // 画底线和文字
        float endTextX = measuredWidth - measureTextWidth(textPaint, endLabel);
        // The thin line is drawn after the segments, so it lies on top of them from x = 0.
        canvas.drawLine(0, BaseChartView.dp2px(context, 14), endPos, BaseChartView.dp2px(context, 14), roundCapPaint);
        canvas.drawText(startLabel, 0, BaseChartView.dp2px(context, 30), textPaint);
        canvas.drawText(endLabel, endTextX, BaseChartView.dp2px(context, 30), textPaint);
    }

    // === onMeasure ===
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An EXACTLY or AT_MOST spec takes the spec size; UNSPECIFIED falls back to defaultSize.
        measuredWidth = defaultSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        }

        measuredHeight = defaultSize;
        // getLayoutParams is read without a null check, so the view must have layout params before
        // it is measured.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measuredHeight = defaultSize;
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = heightSize;
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        defaultSize = (int) BaseChartView.dp2px(context, 60);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Re-applying the stored data reformats the labels and redraws at the newly measured
        // width.
        if (sleepData != null) {
            setSleepData(sleepData, startTime, endTime);
        }
        postInvalidate();
    }

    // === 工具方法 ===
    public static float dp(Context context, float value) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density * value + 0.5f;
    }

    /**
     * Adds up the per-character widths, each rounded up, so the result is never below the sum of
     * the raw widths; widths of 6.2 and 6.2 give 7 + 7 = 14. A null or empty string returns 0.
     */
    public static float measureTextWidth(Paint paint, String str) {
        float width = 0f;
        if ((str != null) && (str.length() > 0)) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (float) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    // === 静态数据类 ===
    public static class SleepDataBean {
        public float awakeRatio;

        /**
         * 浅睡眠
         */
        public float lightRatio;
        public float deepRatio;
        public float remRatio;
    }
}
