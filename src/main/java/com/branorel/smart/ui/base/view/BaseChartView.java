package com.branorel.smart.ui.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The base of the app's charts: the touched x (selectedX), the line and value colours a chart
 * reads from its attributes, the press and release animations that scale the touch marker
 * (pressProgress 0..1), and the size helpers the charts draw with.
 */
public class BaseChartView extends View {

    public float selectedX;
    public int lineColor;
    public int valueColor;
    /** 0 when released, 1 when pressed; animated by pressAnimator and releaseAnimator. */
    public float pressProgress;
    public final ValueAnimator pressAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator releaseAnimator = ValueAnimator.ofFloat(1f, 0f);

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ValueAnimator.AnimatorUpdateListener update = animation -> {
            pressProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        };
        pressAnimator.setDuration(150);
        releaseAnimator.setDuration(150);
        pressAnimator.addUpdateListener(update);
        releaseAnimator.addUpdateListener(update);
    }

    /** [dp] in pixels. */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public float dp2px(float dp) {
        return dp2px(getContext(), dp);
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text == null ? "" : text);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return getTextWidth(paint, text);
    }

    public static float MeasureTextWidth(Paint paint, String text) {
        return getTextWidth(paint, text);
    }

    /** The height of the text's bounds. */
    public static float getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), bounds);
        return bounds.height();
    }
}
