/*
 * Draws a blood-pressure bar: a rounded outline 25 dp tall, with labels 0, 100 and 200 at the left
 * edge, the middle and the right, plus a filled rounded rect in the fill color. onMeasure stores
 * width and height in fields that onDraw reads. The outline color is applied at draw time, while
 * the fill and text colors are set once when the paints are built.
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

public class PGBloodPressureView extends View {

    public final Context context;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public int width;
    public int height;

    public PGBloodPressureView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PGBloodPressureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public PGBloodPressureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }


    /**
     * Returns dp times density plus 0.5 without truncating, e.g. 8 dp at density 3 gives 24.5.
     */
    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    /**
     * Sums each character's width rounded up, e.g. 3.1 + 3.1 + 3.1 gives 12; an empty string gives
     * 0.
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


    /**
     * strokePaint gets no color here; onDraw sets it before each outline is drawn.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(dpToPx(context, 1.5f));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeWidth(dpToPx(context, 1.5f));
        fillPaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_9, context, isInEditMode()));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_9, context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 8));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(SkinCompatPreviewResources.a(R.color.pg_home_heart_8, context, isInEditMode()));
        canvas.drawRoundRect(2.5f, 2.5f, width - 2.5f, dpToPx(context, 25) - 2.5f, 10, 10, strokePaint);
        // Quarter of the width, rounded down: width 302 gives 75, so the middle mark is at 150 and
        // the right mark at 300.
        int i = width / 4;
        // 0 starts one digit width in, 100 is centered on the middle mark, and 200 ends at the
        // right mark, all on a baseline 36 dp down.
        canvas.drawText("0", measureTextWidth(textPaint, "0"), dpToPx(context, 36), textPaint);
        canvas.drawText("100", i * 2 - measureTextWidth(textPaint, "000") / 2, dpToPx(context, 36), textPaint);
        canvas.drawText("200", i * 4 - measureTextWidth(textPaint, "000"), dpToPx(context, 36), textPaint);
        int progressLength = (int) (0 * 1.0f / 200);
        canvas.drawRoundRect(new RectF(progressLength, dpToPx(context, 3), progressLength, dpToPx(context, 22)), 10, 10, fillPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and EXACTLY take the given size; an unspecified width falls back to 200 px.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 200;
        }
        // Wrap content fits the tick labels below the bar, otherwise the given size, or 200
        // px when unspecified.
        if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            } else {
                height = 200;
            }
        } else {
            // Height reaches the label baseline at 36 dp plus the text descent, rounded up.
            height = (int) Math.ceil(dpToPx(context, 36) + textPaint.descent());
        }
        setMeasuredDimension(width, height);
        // Queues a redraw so onDraw uses the new width.
        postInvalidate();
    }
}
