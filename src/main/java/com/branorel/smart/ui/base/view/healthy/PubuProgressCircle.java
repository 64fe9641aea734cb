/*
 * Draws a half-circle gauge. A track arc in the step color covers the upper half of a circular
 * oval, and a second arc is drawn over it with its own paint. The stroke paints, with step,
 * distance and calorie color pairs, are built once at construction and reused on every draw. All
 * geometry comes from fixed dp sizes, not the measured view size, so the arcs keep the same
 * position and size whatever space the layout gives the view.
 */
package com.branorel.smart.ui.base.view.healthy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;
import com.realsil.sdk.bbpro.command.StringHelper;

public class PubuProgressCircle extends View {

    public final Context context;
    /**
     * basePaint strokes the full half-circle track; layerPaint1 strokes the arc drawn over it.
     */
    public Paint basePaint;
    public Paint layerPaint1;
    public Paint layerPaint2;
    public Paint layerPaint3;
    public Paint layerPaint4;
    public Paint layerPaint5;

    public PubuProgressCircle(Context context) {
        super(context);
        // Must be assigned before initPaints, because the color lookups there read this field.
        this.context = context;
        initPaints();
    }

    public PubuProgressCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 将dp转为px
     *
     * @param dp 需要转换的dp值
     * @return 返回px值
     */
    public static float dpToPx(Context context, float dp) {
        // Adds 0.5 so that callers casting to int round to the nearest pixel. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * The paints are built in order because each layer starts from the one before it via StringHelper.applyStrokeCap with
     * a round cap, then overrides width and color; the base track is 10dp, the step layer 10dp,
     * the other layers 14dp.
     */
    public final void initPaints() {
        basePaint = new Paint();
        basePaint.setStrokeWidth(dpToPx(getContext(), 10));
        basePaint.setAntiAlias(true);
        basePaint.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_step));
        basePaint.setStyle(Paint.Style.STROKE);
        layerPaint1 = StringHelper.applyStrokeCap(basePaint, Paint.Cap.ROUND);
        layerPaint1.setStrokeWidth(dpToPx(getContext(), 10));
        layerPaint1.setAntiAlias(true);
        layerPaint1.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_step_1));
        layerPaint1.setStyle(Paint.Style.STROKE);

        layerPaint2 = StringHelper.applyStrokeCap(layerPaint1, Paint.Cap.ROUND);
        layerPaint2.setStrokeWidth(dpToPx(getContext(), 14));
        layerPaint2.setAntiAlias(true);
        layerPaint2.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_distance));
        layerPaint2.setStyle(Paint.Style.STROKE);

        layerPaint3 = StringHelper.applyStrokeCap(layerPaint2, Paint.Cap.ROUND);
        layerPaint3.setStrokeWidth(dpToPx(getContext(), 14));
        layerPaint3.setAntiAlias(true);
        layerPaint3.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_distance_1));
        layerPaint3.setStyle(Paint.Style.STROKE);

        layerPaint4 = StringHelper.applyStrokeCap(layerPaint3, Paint.Cap.ROUND);
        layerPaint4.setStrokeWidth(dpToPx(getContext(), 14));
        layerPaint4.setAntiAlias(true);
        layerPaint4.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_calorie));
        layerPaint4.setStyle(Paint.Style.STROKE);

        layerPaint5 = StringHelper.applyStrokeCap(layerPaint4, Paint.Cap.ROUND);
        layerPaint5.setStrokeWidth(dpToPx(getContext(), 14));
        layerPaint5.setAntiAlias(true);
        layerPaint5.setColor(ContextCompat.getColor(context, R.color.healthy_circle_bar_calorie_1));
        layerPaint5.setStyle(Paint.Style.STROKE);

        layerPaint5.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes depend only on density. At density 2, width is 720px (from 720.5) and floor is
        // 20px (from 20.5).
        int width = (int) dpToPx(context, 360);
        float outInterval = dpToPx(getContext(), 20);
        int floor = (int) dpToPx(getContext(), 10);

        // A RectF is allocated on every frame; the annotation only silences the lint warning about
        // allocating during draw.
        @SuppressLint("DrawAllocation")
        RectF rectF = new RectF();
        // The arithmetic is integer. With width 720 and floor 20 the oval spans 120..600 across
        // and 20..500 down, a 480px circle, so 180-degree arcs are true half circles.
        rectF.left = width / 6;
        rectF.top = floor;
        rectF.right = width * 5 / 6;
        rectF.bottom = (width * 4 / 6 + floor);
        // A start angle of 180 is the leftmost point; a 180-degree sweep runs clockwise over the
        // top to the rightmost point, giving the upper-half track.
        canvas.drawArc(rectF, 180, 180, false, basePaint);

        // Starts at the same left point as the track; the sweep, zero here, sets how much of the
        // track this layer covers.
        canvas.drawArc(rectF, 180, 0, false, layerPaint1);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view keeps the size the default measure gives, which has no link to the fixed 360dp
        // drawing width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRefresh(boolean refresh) {
    }

    private static final class FailingTask implements Runnable {
        @Override
        public final void run() {
            try {
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
