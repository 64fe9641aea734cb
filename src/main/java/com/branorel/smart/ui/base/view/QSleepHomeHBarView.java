/*
 * Sets up three paints in the sleep_item_home_progress_1 color and sizes itself in onMeasure, but
 * its onDraw draws nothing and only logs the message "currBean=null" through XLog on each pass.
 * onMeasure picks its size from the spec, or from defaultSize, whose value changes after the first
 * measure. The nested SleepDataBean has no members.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

public class QSleepHomeHBarView extends View {

    public final Context context;
    public Paint progressPaint;
    public Paint roundCapPaint;
    public Paint textPaint;
    /**
     * Starting values, overwritten on every measure.
     */
    public int width = 1080;
    public int height = 60;
    /**
     * Fallback size in raw pixels: 30 for the first measure, then set to 60dp at the end of
     * onMeasure, so later measures use the larger value.
     */
    public int defaultSize = 30;

    public QSleepHomeHBarView(Context context) {
        super(context);
        this.context = context;
        initPaints(context, null);
    }

    public QSleepHomeHBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context, attrs);
    }

    public QSleepHomeHBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context, attrs);
    }

    public static float dpToPx(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * progressPaint is a 12dp stroke with round caps, roundCapPaint a 2dp stroke, and textPaint
     * draws 10dp text.
     */
    public final void initPaints(Context context, AttributeSet attrs) {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(dpToPx(context, 12));
        progressPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        roundCapPaint = new Paint();
        roundCapPaint.setAntiAlias(true);
        roundCapPaint.setStyle(Paint.Style.STROKE);
        roundCapPaint.setStrokeWidth(dpToPx(context, 2));
        roundCapPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_home_progress_1, context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 10));

        // The styled attributes are recycled right after they are obtained, as a TypedArray must
        // be recycled after use.
        if (attrs != null)
            context.obtainStyledAttributes(attrs, R.styleable.qc_chart).recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs at error level on every draw pass.
        XLog.e("currBean=null");
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = defaultSize;
        int defaultHeight = defaultSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST and EXACTLY take the width offered; UNSPECIFIED uses defaultSize.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            //如果设置了宽度，则设置为设置后的宽度
            width = widthSize;
        } else {
            width = defaultWidth;
        }

        // A wrap_content height uses defaultSize regardless of the spec; getLayoutParams() must
        // return layout params here.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = defaultSize;
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                //如果设置了高度，则设置为设置后的高度
                height = heightSize;
            } else {
                height = defaultHeight;
            }
        }

        setMeasuredDimension(width, height);
        // Set after the size is chosen, so it affects only later measures: at density 3 the first
        // fallback is 30 pixels and later ones 180.
        defaultSize = (int) dpToPx(context, 60);
        setMeasuredDimension(width, height);

        // Asks for a redraw once the new size is set.
        postInvalidate();
    }


    public static class SleepDataBean {


    }

}
