/*
 * Draws a one-day chart of value ranges. Each DataBean becomes a vertical stroke whose x position
 * comes from its time of day in seconds and which runs from its start value to its end value on a
 * 0-to-25 scale. Dashed guide lines sit at 0, 5, 10, 15 and 20, with labels at the right edge.
 * setData turns the list into two shared Paths, linePath and gridPath, and onDraw only strokes
 * them and draws the labels. Path coordinates depend on the measured width and height, so
 * onMeasure stores those sizes and calls setData again whenever data is present, rescaling data
 * that was set before layout.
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

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

public class QBloodSugarLineChartHomeView extends View {
    public Paint linePaint;
    public Paint dashLinePaint;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint gradientPaint;
    public Path linePath;
    public Path gridPath;
    public Paint textPaint;
    public int width;
    public int height;
    /**
     * Filled in init with the start of each hour in seconds: 0, 3600, up to 82800.
     */
    public final int[] hourSeconds;
    public final int paddingX;
    /**
     * Vertical scale: a value v is drawn v/25 of (height - topPadding) above the baseline bottomY
     * - topPadding.
     */
    public final int gridSteps;
    public int[] colors;
    public Context context;

    /**
     * Both defaults are replaced in init by dp conversions of 10 and 185.
     */
    public int topPadding = 50;
    public int bottomY = 155 + 30;
    public List<DataBean> dataList = new ArrayList<>();
    /**
     * Rebuilt on each setData call and keyed by the decimal string of time. A later point with the
     * same time replaces the earlier one here, though both are still added to linePath.
     */
    public final ArrayMap<String, DataBean> dataByKey;

    public QBloodSugarLineChartHomeView(Context context) {
        super(context);
        this.hourSeconds = new int[24];
        this.paddingX = 30;
        this.gridSteps = 25;
        this.colors = new int[0];
        this.dataByKey = new ArrayMap(0);
        this.init(context);
    }

    public QBloodSugarLineChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.hourSeconds = new int[24];
        this.paddingX = 30;
        this.gridSteps = 25;
        this.colors = new int[0];
        this.dataByKey = new ArrayMap(0);
        this.init(context);
    }

    public QBloodSugarLineChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hourSeconds = new int[24];
        this.paddingX = 30;
        this.gridSteps = 25;
        this.colors = new int[0];
        this.dataByKey = new ArrayMap(0);
        this.init(context);

    }

    public final void init(Context context) {
        this.context = context;
        for (int i = 0; i < 24; i++) {
            this.hourSeconds[i] = 3600 * i;
        }


        int color0 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);
        int color1 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);
        int color2 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);
        int color3 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);
        int color4 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);
        int color5 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_7);


        // All three stops come from the same color resource, so the gradient paints a single
        // color.
        this.colors = new int[]{color5, color3, color1};


        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds path joints with a 30 px radius.
        this.linePaint.setPathEffect(new CornerPathEffect(30.0f));
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_sugar_7));


        //线宽
        this.linePaint.setStrokeWidth(BaseChartView.dp2px(context, 0.5f));


        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setPathEffect(new CornerPathEffect(30.0f));

        this.gridPaint = new Paint();
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_sugar_8));
        this.gridPaint.setStrokeWidth(BaseChartView.dp2px(context, 0.05f));
        // Dashes of 5 px drawn, 5 px skipped.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f);
        this.gridPaint.setPathEffect(pathEffect);

        this.dashLinePaint = StringHelper.applyPaintStyle(this.gridPaint, Paint.Style.STROKE);
        this.dashLinePaint.setAntiAlias(true);
        this.dashLinePaint.setStyle(Paint.Style.FILL);

        this.textPaint = StringHelper.applyStrokeCap(this.dashLinePaint, Paint.Cap.ROUND);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_blood_sugar_8, context, isInEditMode()));
        this.textPaint.setStrokeWidth(2.0f);
        float density = context.getResources().getDisplayMetrics().density;
        // 10 dp plus 0.5; for example, density 3 gives 30.5 px.
        this.textPaint.setTextSize(10.0f * density + 0.5f);

        this.linePath = new Path();
        this.gridPath = new Path();

        this.gradientPaint = new Paint();
        this.gradientPaint.setAntiAlias(true);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        // The second setStyle call wins, so this paint strokes.
        this.gradientPaint.setStyle(Paint.Style.STROKE);
        this.gradientPaint.setStrokeWidth(2.0f);

        // With density 2, bottomY is 370 px and topPadding is 20 px, so the zero baseline sits at
        // y = 350.
        this.bottomY = (int) BaseChartView.dp2px(context, 155 + 30);
        this.topPadding = (int) BaseChartView.dp2px(context, 10);

        this.gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        // width is still 0 here because init runs before measuring. Both x coordinates are equal,
        // so the gradient varies only vertically, from the baseline up to y = 90, and is clamped
        // beyond those ends.
        LinearGradient linearGradient = new LinearGradient(width, this.bottomY - this.topPadding, width, 90.0f, this.colors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(linearGradient);
        // Replaces the earlier 2 px width; with the round cap, each range segment gets rounded
        // ends.
        this.gradientPaint.setStrokeWidth(BaseChartView.dp2px(context, 3));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // linePath holds no segments when the list is empty.
        if (this.dataList.size() > 0) {
            canvas.drawPath(this.linePath, this.gradientPaint);
        }
        canvas.drawPath(this.gridPath, this.gridPaint);

        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10.0f * density + 0.5f);


        // Labels sit at width minus the width of "00", or of "000" for two-digit labels, so they
        // end short of the right edge. Adding half the digit height moves the baseline down so the
        // text is vertically centered on its grid line.
        canvas.drawText("0", (float) width - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), (float) this.bottomY - (float) this.topPadding + QBloodSugarLineChartHomeView.getTextHeight(this.textPaint) / 2.0F, this.textPaint);

        // The offset uses int division, matching gridPath. With height 400 and topPadding 20, 5 *
        // 380 / 25 = 76, so the label is centered at y = 350 - 76 = 274.
        canvas.drawText("5", (float) width - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), (float) (this.bottomY - this.topPadding - 5 * (this.height - this.topPadding) / this.gridSteps) + QBloodSugarLineChartHomeView.getTextHeight(this.textPaint) / 2.0F, this.textPaint);

        canvas.drawText("10", (float) width - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "000"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 10 / this.gridSteps) + QBloodSugarLineChartHomeView.getTextHeight(this.textPaint) / 2.0F, this.textPaint);

        canvas.drawText("15", (float) width - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "000"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 15 / this.gridSteps) + QBloodSugarLineChartHomeView.getTextHeight(this.textPaint) / 2.0F, this.textPaint);

        canvas.drawText("20", (float) width - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "000"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 20 / this.gridSteps) + QBloodSugarLineChartHomeView.getTextHeight(this.textPaint) / 2.0F, this.textPaint);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec1, int heightMeasureSpec2) {
        super.onMeasure(widthMeasureSpec1, heightMeasureSpec2);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec1);
        int widthMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec1);
        int defaultWidth = 200;
        // UNSPECIFIED width falls back to 200 px; EXACTLY and AT_MOST both take the full spec
        // size.
        this.width = mode != View.MeasureSpec.EXACTLY && mode != View.MeasureSpec.AT_MOST ? defaultWidth : widthMeasureSpec;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // wrap_content height becomes 200 dp. Otherwise the spec size is used, or 200 px when the
        // spec is UNSPECIFIED.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.height = (int) BaseChartView.dp2px(context, 200);
        } else {
            int mode1 = View.MeasureSpec.getMode(heightMeasureSpec2);
            int heightMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec2);
            defaultWidth = 200;
            this.height = mode1 != View.MeasureSpec.EXACTLY && mode1 != View.MeasureSpec.AT_MOST ? defaultWidth : heightMeasureSpec;

        }
        // Paths are rebuilt here because their coordinates depend on the width and height just
        // computed.
        if (this.dataList.size() > 0) {
            this.setData(this.dataList);
        }
        this.setMeasuredDimension(this.width, this.height);
        this.postInvalidate();
    }


    /**
     * Keeps the given list reference, clears the key map, rebuilds linePath and gridPath from the
     * current width and height, then requests a redraw.
     */
    public void setData(List<DataBean> dataList) {
        this.dataList = dataList;
        ArrayMap<String, DataBean> dataByKey = this.dataByKey;
        dataByKey.clear();
        this.linePath.reset();
        this.gridPath.reset();
        int width = this.width;
        int padding = this.paddingX;
        // Before the first measure, width is 0: no points are mapped or drawn and an error is
        // logged. The grid is still built with width 0 and gets rebuilt when onMeasure calls back
        // in.
        if (width > 0) {
            for (DataBean pointItem : dataList) {
                dataByKey.put("" + pointItem.time, pointItem);
                float startValue = pointItem.startValue;
                // Only points with both values above zero produce a segment, but every point is
                // still stored in dataByKey.
                if (startValue > 0.0F) {
                    float endValue = pointItem.endValue;
                    if (endValue > 0.0F) {
                        // x uses int math: with width 1000 and time 43200, (940 * 43200) / 86400 +
                        // 30 gives 500. y for value 10, with the baseline at 350, topPadding 20
                        // and height 400, is 350 - 10 * 380 / 25 = 198.
                        this.linePath.moveTo((float) ((this.width - 2 * padding) * pointItem.time / 86400 + padding), (float) this.bottomY - (float) this.topPadding - startValue * (float) (this.height - this.topPadding) / (float) this.gridSteps);
                        this.linePath.lineTo((float) ((this.width - 2 * padding) * pointItem.time / 86400 + padding), (float) this.bottomY - (float) this.topPadding - endValue * (float) (this.height - this.topPadding) / (float) this.gridSteps);
                    }
                }
            }
        } else XLog.e("width=0");
        // Each grid line runs from the left padding to width - padding minus the width of "00",
        // leaving room for the labels.
        this.gridPath.moveTo((float) padding, (float) this.bottomY - (float) this.topPadding);
        this.gridPath.lineTo((float) (this.width - padding) - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), (float) this.bottomY - (float) this.topPadding);

        // Uses the same int arithmetic as the labels in onDraw, so each line and its label share
        // one y.
        this.gridPath.moveTo(padding, (float) (this.bottomY - this.topPadding - 5 * (this.height - this.topPadding) / this.gridSteps));
        this.gridPath.lineTo((float) (this.width - padding) - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 5 / this.gridSteps));
        this.gridPath.moveTo(padding, ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 10 / this.gridSteps));
        this.gridPath.lineTo((float) (this.width - padding) - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 10 / this.gridSteps));


        this.gridPath.moveTo(padding, ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 15 / this.gridSteps));
        this.gridPath.lineTo((float) (this.width - padding) - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 15 / this.gridSteps));
        this.gridPath.moveTo(padding, ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 20 / this.gridSteps));
        this.gridPath.lineTo((float) (this.width - padding) - QBloodSugarLineChartHomeView.getTextWidth(this.textPaint, "00"), ((this.bottomY - this.topPadding) - (this.height - this.topPadding) * 20 / this.gridSteps));
        this.postInvalidate();
    }

    /**
     * time is seconds from the start of the day: 0 maps to x = paddingX and 86400 to width -
     * paddingX. status is not read in this view.
     */
    public static class DataBean {
        public int status;
        public int time;
        public float startValue;
        public float endValue;
    }


    /**
     * Sums the ceiling of each character's advance. For example, two glyphs of 6.2 px give 7 + 7 =
     * 14. An empty string returns 0.
     */
    public static float getTextWidth(Paint paint, String text) {
        float totalWidth = (float) 0;
        if (text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);
            for (int i = 0; i < length; ++i) {
                totalWidth += (float) Math.ceil(widths[i]);
            }
        }

        return totalWidth;
    }

    /**
     * Measures the bounds of "00", so the result is the digit height used to center every label,
     * whatever text is drawn.
     */
    public static float getTextHeight(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("00", 0, 2, bounds);
        return (float) bounds.height();
    }



    public interface OnSelectedListener {

    }

}
