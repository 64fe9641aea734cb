/*
 * Draws a blood-oxygen bar: a rounded outline 25 dp tall with tick labels from 80 to 100 at each
 * quarter of the width, and a fill whose length grows with bloodOxygen across that 80 to 100
 * range. onMeasure stores width and height in fields that onDraw reads. setBloodOxygen stores the
 * value and requests a redraw.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

public class PGBloodOxygenView extends View {

    public final Context context;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public int width;
    public int height;

    /**
     * Reading in percent; 0 or below draws no fill.
     */
    public int bloodOxygen;

    public PGBloodOxygenView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PGBloodOxygenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public PGBloodOxygenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }


    /**
     * The 0.5 is added without truncating, so the result is half a pixel over dp times density,
     * e.g. 25 dp at density 2 gives 50.5.
     */
    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    /**
     * Sums per-character widths, each rounded up: widths 4.2 and 4.7 give 5 + 5 = 10. An empty
     * string gives 0.
     */
    public static float measureTextWidth(Paint paint, String str) {
        float width = 0;
        if (str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (float) Math.ceil(widths[j]);
            }
        }
        return width;

    }


    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(dpToPx(context, 1.5f));
        strokePaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_10, context, isInEditMode()));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeWidth(dpToPx(context, 1.5f));
        fillPaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_10, context, isInEditMode()));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_10, context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 8));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(2.5f, 2.5f, width - 2.5f, dpToPx(context, 25) - 2.5f, 10, 10, strokePaint);
        // Quarter of the width with integer division: width 403 gives 100, so the last tick sits
        // at 400, 3 px short of the edge.
        int i = width / 4;
        // Labels share a baseline 36 dp down: 80 starts one digit width in, 85 to 95 are centered
        // on the quarter marks, and 100 ends at the last mark.
        canvas.drawText("80", measureTextWidth(textPaint, "0"), dpToPx(context, 36), textPaint);
        canvas.drawText("85", i - measureTextWidth(textPaint, "00") / 2, dpToPx(context, 36), textPaint);
        canvas.drawText("90", i * 2 - measureTextWidth(textPaint, "00") / 2, dpToPx(context, 36), textPaint);
        canvas.drawText("95", i * 3 - measureTextWidth(textPaint, "00") / 2, dpToPx(context, 36), textPaint);
        canvas.drawText("100", i * 4 - measureTextWidth(textPaint, "000"), dpToPx(context, 36), textPaint);
        if (bloodOxygen > 0) {
            // Maps 80 to 100 onto the full width: width 400 and bloodOxygen 90 give (10 * 400) /
            // 20 = 200 px.
            int progressLength = (int) ((bloodOxygen - 80) * width * 1.0f / 20);
            // The fill runs from 2 dp to progressLength across and from 3 dp to 22 dp down, inside
            // the 25 dp outline.
            canvas.drawRoundRect(new RectF(dpToPx(context, 2), dpToPx(context, 3), progressLength, dpToPx(context, 22)), 10, 10, fillPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and EXACTLY both take the given size; only an unspecified width falls back to
        // 200 px.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 200;
        }
        // Reads getLayoutParams directly, so the view must have layout params when it is measured.
        // Wrap content fits the bar and the tick labels; an unspecified mode falls back to 200 px.
        if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            } else {
                height = 200;
            }
        } else {
            // Covers the 25 dp bar and the text line at 36 dp, including the text descent.
            height = (int) Math.ceil(dpToPx(context, 36) + textPaint.descent());
        }
        setMeasuredDimension(width, height);
        // onDraw reads the stored size, so a redraw is queued to use it.
        postInvalidate();
    }

    /**
     * postInvalidate queues the redraw, so this can be called off the UI thread.
     */
    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
        postInvalidate();
    }
}
