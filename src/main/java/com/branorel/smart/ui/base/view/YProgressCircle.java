/*
 * Draws three concentric top-half rings, outer to inner for calories, distance and steps, each as
 * a background arc with a progress arc drawn over it. Both constructors store the context and then
 * build the six stroke paints in initPaints. onDraw sizes every ring from the measured width and
 * never reads the height, and dipToPx turns the dip stroke widths and spacing into pixels.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

public class YProgressCircle extends View {

    public final Context mCxt;
    public Paint caloriePaint, calorieBgPaint;
    public Paint distancePaint, distanceBgPaint;
    public Paint stepPaint, stepBgPaint;

    /**
     * At density 2.0, 20 dip gives 40.5 and 24 dip gives 48.5, which onDraw casts to 48;
     * setStrokeWidth takes the float as is, keeping the half pixel.
     */
    public static float dipToPx(Context cxt, float dip) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f; // add 0.5 as a way to round to nearest int
    }

    public YProgressCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // mCxt is assigned before initPaints because initPaints reads it for every colour lookup.
        mCxt = context;
        initPaints();
    }

    public YProgressCircle(Context context) {
        super(context);
        mCxt = context;
        initPaints();
    }

    /**
     * After the first paint, each is obtained by passing the one before to
     * StringHelper.applyStrokeCap with a round cap, then given its own 20 dip width,
     * anti-aliasing, colour and stroke style; isInEditMode tells the colour lookup whether it runs
     * in the layout editor.
     */
    public final void initPaints() {
        calorieBgPaint = new Paint();
        calorieBgPaint.setStrokeWidth(dipToPx(getContext(), 20));
        calorieBgPaint.setAntiAlias(true);
        calorieBgPaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_calorie_1_bg, mCxt, isInEditMode()));
        calorieBgPaint.setStyle(Paint.Style.STROKE);

        caloriePaint = StringHelper.applyStrokeCap(calorieBgPaint, Paint.Cap.ROUND);

        caloriePaint.setStrokeWidth(dipToPx(getContext(), 20));
        caloriePaint.setAntiAlias(true);
        caloriePaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_calorie_1, mCxt, isInEditMode()));
        caloriePaint.setStyle(Paint.Style.STROKE);

        distanceBgPaint = StringHelper.applyStrokeCap(caloriePaint, Paint.Cap.ROUND);
        distanceBgPaint.setStrokeWidth(dipToPx(getContext(), 20));
        distanceBgPaint.setAntiAlias(true);
        distanceBgPaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_distance_1_bg, mCxt, isInEditMode()));
        distanceBgPaint.setStyle(Paint.Style.STROKE);

        distancePaint = StringHelper.applyStrokeCap(distanceBgPaint, Paint.Cap.ROUND);

        distancePaint.setStrokeWidth(dipToPx(getContext(), 20));
        distancePaint.setAntiAlias(true);
        distancePaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_distance_1, mCxt, isInEditMode()));
        distancePaint.setStyle(Paint.Style.STROKE);

        stepBgPaint = StringHelper.applyStrokeCap(distancePaint, Paint.Cap.ROUND);

        stepBgPaint.setStrokeWidth(dipToPx(getContext(), 20));
        stepBgPaint.setAntiAlias(true);
        stepBgPaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_step_1_bg, mCxt, isInEditMode()));
        stepBgPaint.setStyle(Paint.Style.STROKE);

        stepPaint = StringHelper.applyStrokeCap(stepBgPaint, Paint.Cap.ROUND);

        stepPaint.setStrokeWidth(dipToPx(getContext(), 20));
        stepPaint.setAntiAlias(true);
        stepPaint.setColor(SkinCompatPreviewResources.getColor(R.color.ring_step_1, mCxt, isInEditMode()));
        stepPaint.setStyle(Paint.Style.STROKE);
        stepPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Default measuring, so the layout must supply the height: the arcs reach down to the outer
     * square's centre at y + width/3, plus half a stroke.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At width 600 and density 2.0, circleWidth is 48 and y is 52, giving squares 100,52 to
        // 500,452, then 148,100 to 452,404, then 196,148 to 404,356.
        int width = getMeasuredWidth();
        int circleWidth = (int) dipToPx(getContext(), 24);
        int y = (int) dipToPx(getContext(), 26);

        // 圆的边界
        RectF circle = new RectF();
        circle.left = width / 6;
        circle.top = y;
        circle.right = width * 5 / 6;

        int bottom = (width * 4 / 6 + y);
        circle.bottom = bottom;

        // 距离圆的边界
        RectF distanceC = new RectF();
        // Each ring is inset a further 24 dip per side; with 20 dip strokes centred on the path,
        // neighbouring rings leave a 4 dip gap.
        distanceC.left = (width / 6) + circleWidth;
        distanceC.top = y + circleWidth;
        distanceC.right = (width * 5 / 6) - circleWidth;

        distanceC.bottom = bottom - circleWidth;

        // 步数圆的边界
        RectF stepCircle = new RectF();
        stepCircle.left = (width / 6) +  circleWidth * 2;
        stepCircle.top = y + circleWidth * 2;
        stepCircle.right = (width * 5 / 6) - circleWidth * 2;

        stepCircle.bottom = bottom - circleWidth * 2;

        // 画外圈度数圆(卡路里)
        canvas.drawArc(circle, 180, 180, false, calorieBgPaint);
        canvas.drawArc(circle, 180, 0, false, caloriePaint);
        // 画内圈度数圆【跑步】
        canvas.drawArc(distanceC, 180, 180, false, distanceBgPaint);
        canvas.drawArc(distanceC, 180, 0, false, distancePaint);
        // 画内圈度数圆【走步】
        canvas.drawArc(stepCircle, 180, 180, false, stepBgPaint);
        canvas.drawArc(stepCircle, 180, 0, false, stepPaint);
    }

}
