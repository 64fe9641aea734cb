/*
 * Draws a circular progress ring: a full background circle, and over it a round-capped arc that
 * starts at 12 o'clock and sweeps clockwise by the given percentage. setPercentage stores the
 * value and requests a redraw. onMeasure fixes the size and derives the radius that onDraw uses to
 * place both arcs in the same rectangle.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

public class QHealthyProgressCircle extends View {

    public Context context;

    public final Paint backgroundPaint;
    public final Paint progressPaint;

    public int viewWidth;
    public int viewHeight;
    public int radius;
    public int percentage;

    public QHealthyProgressCircle(Context context) {
        this(context, null);
        this.context = context;
    }

    public QHealthyProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * The other two constructors delegate here with null attrs and style 0, so the paints are set
     * up in one place.
     */
    public QHealthyProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context,R.color.healthy_module_bg));
        backgroundPaint.setAntiAlias(true);
        // Both paints share the width from strokeWidthPx, so the progress arc lies exactly over
        // the background circle.
        backgroundPaint.setStrokeWidth(strokeWidthPx(context));

        progressPaint = StringHelper.applyPaintStyle(backgroundPaint, Paint.Style.STROKE);
        progressPaint.setColor(SkinCompatPreviewResources.getColor(R.color.healthy_module_value_bg, context, isInEditMode()));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidthPx(context));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        percentage = 0;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * postInvalidate can be called from any thread; the new value shows on the next draw.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        postInvalidate();
    }

    /**
     * Six dp plus 0.5; at density 3 this is 18.5, which callers cast to 18 where they need an int.
     */
    public static float strokeWidthPx(Context context) {
        return (context.getResources().getDisplayMetrics().density * 6) + .5f;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 200 is in raw pixels, not dp, so the fallback size shrinks on denser screens.
        int desiredWidth = 200;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = desiredWidth;
        }

        // A wrap_content height is fixed at 200 px whatever the spec says.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = 200;
        } else {
            int desiredHeightFallback = 200;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                viewHeight = heightSize;
            } else {
                viewHeight = desiredHeightFallback;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // Uses the shorter side, so the circle fits within a non-square view. For example,
        // 200 by 200 at stroke 18 gives (200 - 40 - 18) / 2 = 71.
        radius = (Math.min(viewWidth, viewHeight) - 40 - (int) strokeWidthPx(context)) / 2;
        // Redraws so the arcs pick up the radius just computed.
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF progressRect = new RectF();
        // Integer math turns a percentage into degrees: 25 gives 90, and 33 gives 11880 / 100 =
        // 118.
        int progress = (360 * percentage) / 100;
        // The rectangle spans from (2s, 2s) to (2r + s, 2r + s), where s is the stroke width. At
        // density 3 on a 200 by 200 view, s = 18.5 and r = 71, giving 37 to 160.5 on both axes.
        progressRect.set(strokeWidthPx(context) * 2, strokeWidthPx(context) * 2, radius * 2 + strokeWidthPx(context), radius * 2 + strokeWidthPx(context));
        // -90 degrees is 12 o'clock. The background is drawn first so the progress arc paints over
        // it.
        canvas.drawArc(progressRect, -90, 360, false, backgroundPaint);
        canvas.drawArc(progressRect, -90, progress, false, progressPaint);
    }
}
