/*
 * Draws a 24-hour chart of vertical bars, one per data entry, placed by seconds of the day and
 * scaled against maxValue. setData turns each positive entry into a line segment in dataPath;
 * onMeasure fixes width and height, reruns setData for any stored list so bars match the new
 * width, then buildLabels rebuilds the x-axis labels and dashed grid. onDraw paints labels, bars,
 * grid and four right-side scale values in that order. width, chartHeight, bottomPadding and
 * maxValue are shared by all three paths, so data set before the first measure is only logged and
 * drawn after onMeasure runs.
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
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class QMuslimHomeBarChart extends View {
    public Paint gradientPaint;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint dashPaint;
    public Paint tickPaint;
    public Paint textPaint;

    /**
     * Raw pixels, not dp, kept on both sides, so the plot spans width - 2 * leftMargin.
     */
    public final int leftMargin = 30;

    public Path gridPath;
    public Path dataPath;

    /**
     * Filled in init with the first second of each hour, e.g. index 5 holds 18000.
     */
    public final int[] secondsPerHour = new int[24];

    public List<DataBean> data = new ArrayList<>();
    public int width, height;
    /**
     * Top of the vertical scale; setData only raises it and nothing here lowers it.
     */
    public int maxValue = 500;
    public Context context;
    public int[] gradientColors = new int[]{};

    /**
     * Replaced in init by 20dp; the bar baseline is chartHeight - bottomPadding.
     */
    public int bottomPadding = 30;

    /**
     * Replaced in init by 185dp and independent of the measured height; labels sit near its
     * bottom.
     */
    public int chartHeight = 185;
    public final ArrayList<XTextChange> labels = new ArrayList<>();
    /**
     * Set to 12dp in init; label y is chartHeight - labelHalfHeight / 2 with integer division.
     */
    public int labelHalfHeight = 12;
    /**
     * Keyed by the decimal string of a bean's time, so for duplicate times the later bean replaces
     * the earlier one.
     */
    public final ArrayMap<String, DataBean> beansByTime = new ArrayMap<>();

    public QMuslimHomeBarChart(Context context) {
        super(context);
        init(context);
    }

    public QMuslimHomeBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QMuslimHomeBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adding 0.5 makes a later int cast round to nearest, e.g. 12dp at density 2.75 gives 33.5,
     * cast to 33; callers that keep the float get the extra 0.5.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Measures the tight glyph bounds, so the result depends on which characters are passed, not
     * just the font size.
     */
    public static float textHeight(Paint paint, String str) {
        Rect r = new Rect();
        paint.getTextBounds(str, 0, str.length(), r);
        return r.height();
    }

    /**
     * Sums each glyph's advance rounded up, so the result can exceed the plain text width; null or
     * empty text gives 0.
     */
    public static float textWidth(Paint paint, String str) {
        float iRet = 0;
        if (str != null && str.length() > 0) {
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
     * Called by every constructor; chartHeight and bottomPadding are converted before the gradient
     * because its span is built from them.
     */
    public final void init(Context context) {
        this.context = context;

        for (int hour = 0; hour < 24; hour++) {
            secondsPerHour[hour] = hour * 3600;
        }

        labelHalfHeight = (int) dpToPx(context, 12);

        int color1 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        int color2 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        int color3 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        int color4 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        int color5 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        int color6 = ContextCompat.getColor(context, R.color.q_view_muslim_1);
        gradientColors = new int[]{color1, color2, color3};

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect(30));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.q_view_muslim_1));
        strokePaint.setStrokeWidth(dpToPx(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(30));

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.q_view_muslim_1));
        dashPaint.setStrokeWidth(dpToPx(context, 0.05f));
        DashPathEffect dp = new DashPathEffect(new float[]{5, 5}, 0);
        dashPaint.setPathEffect(dp);

        tickPaint = StringHelper.applyPaintStyle(dashPaint, Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);

        textPaint = StringHelper.applyStrokeCap(tickPaint, Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_muslim_1,context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 10));

        dataPath = new Path();
        gridPath = new Path();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStyle(Paint.Style.STROKE);

        chartHeight = (int) dpToPx(context, 185);
        bottomPadding = (int) dpToPx(context, 20);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        // Both ends share one x, so colours vary only vertically, from the baseline up to y 90 in
        // raw pixels, clamped beyond.
        LinearGradient lg = new LinearGradient(width, chartHeight - bottomPadding, width, 90, gradientColors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(lg);
        gradientPaint.setStrokeWidth(dpToPx(context, 4));
    }

    // 生成 x 轴时间标签和竖直网格线
    public final void buildLabels() {
        // Cleared first because onMeasure can run many times and would otherwise stack duplicate
        // labels.
        labels.clear();

        textPaint.setTextSize(dpToPx(context, 10));

        // One eighth of the plot width, so 6-hour marks fall every 2 * dl; e.g. width 1080 gives
        // dl 127 and marks at 30, 284, 538, 792 and 1046.
        int dl = (width - 2 * leftMargin) / 8; // 8 段 / 24小时
        XTextChange xt = new XTextChange();
        final float x0 = leftMargin;
        xt.text = ClockTimeFormatter.formatMinutesOfDay(0, "0");
        // Centred on the left edge of the plot but clamped at 0 so the text cannot start
        // off-screen.
        xt.x = Math.max(0, x0 - textWidth(textPaint, xt.text) / 2);
        xt.y = chartHeight - labelHalfHeight / 2;
        labels.add(xt);

        XTextChange xt1 = new XTextChange();
        final float x1 = dl * 2 + leftMargin;
        xt1.text = ClockTimeFormatter.formatMinutesOfDay(6 * 60, "6");
            xt1.x = x1 - textWidth(textPaint, xt1.text) / 2;
        xt1.y = chartHeight - labelHalfHeight / 2;
        labels.add(xt1);

        XTextChange xt2 = new XTextChange();
        final float x2 = dl * 4 + leftMargin;
        xt2.text = ClockTimeFormatter.formatMinutesOfDay(12 * 60, "12");
        xt2.x = x2 - textWidth(textPaint, xt2.text) / 2;
        xt2.y = chartHeight - labelHalfHeight / 2;
        labels.add(xt2);

        XTextChange xt3 = new XTextChange();
        final float x3 = dl * 6 + leftMargin;
        xt3.text = ClockTimeFormatter.formatMinutesOfDay(18 * 60, "18");
        xt3.x = x3 - textWidth(textPaint, xt3.text) / 2;
        xt3.y = chartHeight - labelHalfHeight / 2;
        labels.add(xt3);

        XTextChange xt4 = new XTextChange();
        final float x4 = dl * 8 + leftMargin;
        // Uses the last minute of the day rather than 24 * 60 for the right-hand label.
        xt4.text = ClockTimeFormatter.formatMinutesOfDay(24 * 60 - 1, "0");
        // Takes the smaller of the centred position and width minus text width, keeping the
        // label's right edge inside the view.
        xt4.x = Math.min(width - textWidth(textPaint, xt4.text), x4 - textWidth(textPaint, xt4.text) / 2);
        xt4.y = chartHeight - labelHalfHeight / 2;
        labels.add(xt4);

        // grid
        gridPath.reset();
        gridPath.moveTo(x0, 0);
        gridPath.lineTo(x0, chartHeight - bottomPadding);

        gridPath.moveTo(x1 - textWidth(textPaint, "0") / 2, 0);
        gridPath.lineTo(x1 - textWidth(textPaint, "0") / 2, chartHeight - bottomPadding);

        gridPath.moveTo(x2 - textWidth(textPaint, "0") / 2, 0);
        gridPath.lineTo(x2 - textWidth(textPaint, "0") / 2, chartHeight - bottomPadding);

        gridPath.moveTo(x3 - textWidth(textPaint, "0") / 2, 0);
        gridPath.lineTo(x3 - textWidth(textPaint, "0") / 2, chartHeight - bottomPadding);

        gridPath.moveTo(x4 - textWidth(textPaint, "0000") / 2, 0);
        gridPath.lineTo(x4 - textWidth(textPaint, "0000") / 2, chartHeight - bottomPadding);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // labels
        textPaint.setTextSize(dpToPx(context, 10));
        // Text size is reset because the scale labels below shrink the shared paint to 6dp.
        for (XTextChange xt : labels) {
            canvas.drawText(xt.text, xt.x, xt.y, textPaint);
        }

        // Bars are drawn only when a list with entries has been set.
        if (data.size() > 0) {
            canvas.drawPath(dataPath, gradientPaint);
        }

        canvas.drawPath(gridPath, dashPaint);

        // end labels
        int step = maxValue / 4;
        textPaint.setTextSize(dpToPx(context, 6 ));
        // Zero sits on the baseline, lowered by half a text height so it centres on it.
        canvas.drawText("0", width - leftMargin, chartHeight - bottomPadding + textHeight(textPaint, "00") / 2, textPaint);

        // y is baseline minus the value's share of plot height; at density 1 the plot is 185 - 20
        // = 165, so 125 of 500 gives 125 * 165 / 500 = 41 and y = 124 before the text offset.
        canvas.drawText(step + "", width - leftMargin - textWidth(textPaint, "00"), (chartHeight - bottomPadding - step * (chartHeight - bottomPadding) / maxValue) + textHeight(textPaint, "0"), textPaint);
        canvas.drawText((step * 2) + "", width - leftMargin - textWidth(textPaint, "00"), (chartHeight - bottomPadding - step * 2 * (chartHeight - bottomPadding) / maxValue) + textHeight(textPaint, "0"), textPaint);
        canvas.drawText((step * 3) + "", width - leftMargin - textWidth(textPaint, "00"), (chartHeight - bottomPadding - step * 3 * (chartHeight - bottomPadding) / maxValue) + textHeight(textPaint, "0"), textPaint);
        // Four steps equal maxValue, giving y 0, so the top label is pushed down by one text
        // height to stay visible.
        canvas.drawText((step * 4) + "", width - leftMargin - textWidth(textPaint, "00"), (chartHeight - bottomPadding - step * 4 * (chartHeight - bottomPadding) / maxValue) + textHeight(textPaint, "0"), textPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and EXACTLY both take the spec size; an unspecified width falls back to 200 raw
        // pixels.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = 200;
        }
        // getLayoutParams must be non-null here; wrap_content height is fixed at 200dp whatever
        // the spec offers.
        if (getLayoutParams().height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            // android:layout_height="wrap_content"
            height = (int) dpToPx(context, 200);
        } else {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = heightSpecSize;
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // android:layout_height="xxdp"
                height = heightSpecSize;
            } else {
                height = 200;
            }
        }

        // Rebuilds the bars now that width is known, since setData before the first measure only
        // logs.
        if (data.size() > 0) {
            setData(data);
        }
        // 生成坐标
        buildLabels();
        setMeasuredDimension(width, height);
        postInvalidate();
    }

    /**
     * Holds one label's text and the baseline position passed to drawText.
     */
    public class XTextChange {
        public String text;
        public float x;
        public float y;
    }

    public static class DataBean {
        /**
         * 当天的秒数
         */
        public int time;
        public int value;
        // 额外数据存储
        public int extra;
    }

    /**
     * Keeps the list reference itself and rebuilds beansByTime and dataPath from it;
     * postInvalidate can be called from any thread.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
        beansByTime.clear();
        dataPath.reset();
        // 已设置view宽度
        if (width > 0) {
            for (DataBean bean : data) {
                if (bean.value > maxValue) {
                    // Growing the scale rounds the value down to a hundred and adds two hundred,
                    // e.g. 730 gives (7 + 2) * 100 = 900. maxValue never shrinks, so once a large
                    // value has been seen the scale stays raised for later calls and for every
                    // bar in the same list.
                    maxValue = (bean.value / 100 + 2) * 100;
                }
            }
            for (DataBean dataBean : data) {
                beansByTime.put("" + dataBean.time, dataBean);
                // Zero or negative values are still indexed by time but draw no bar.
                if (dataBean.value <= 0) {
                    continue;
                }
                float value = dataBean.value;
                // Values within 50 of the top are lowered by 50, e.g. with max 500 a value of 470
                // draws as 420.
                if ((maxValue - value) <= 50) {
                    value -= 50;
                }
                // start
                dataPath.moveTo(((width - leftMargin * 2) * dataBean.time / (24 * 60 * 60) + leftMargin), chartHeight - bottomPadding - 0 * (chartHeight - bottomPadding) / maxValue);
                // The top point uses float math, so bar height is not truncated to whole value
                // units.
                dataPath.lineTo((width - leftMargin * 2) * dataBean.time / (24 * 60 * 60) + leftMargin, chartHeight - bottomPadding - value * (chartHeight - bottomPadding) / maxValue);
            }
        } else {
            XLog.e("width=0");
        }

        postInvalidate();
    }
}
