/*
 * Draws a circular progress ring: a full background ring and, over it, a round-capped arc starting
 * at 12 o'clock whose sweep follows percentage out of 100. onMeasure sizes the view and derives
 * radius, which onDraw combines with the 14dp stroke width to place the arc's bounding box.
 * setPercentage only stores the value and asks for a redraw.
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

public class QProgressCircle extends View {
    public int measuredWidth;
    public int measuredHeight;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public Context context;
    /**
     * Stroke width and inset for both rings: 14dp times display density plus 0.5, returned
     * unrounded, so at density 2 it is 28.5 px.
     */
    public static float dpToPx(Context context) {
        // Return px for 14dp
        float scale = context.getResources().getDisplayMetrics().density;
        return (14 * scale + 0.5f);
    }

    public int radius; // 圆环半径

    public int percentage; // 进度

    /**
     * Chains to the three-argument constructor, which builds the paints; the context assignment
     * here repeats the one done there.
     */
    public QProgressCircle(Context context) {
        this(context, null);
        this.context = context;

    }

    public QProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }

    public QProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.q_view_progress_bar));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(dpToPx(context));
        progressPaint = StringHelper.applyPaintStyle(backgroundPaint, Paint.Style.STROKE);
        progressPaint.setColor(SkinCompatPreviewResources.getColor(R.color.color_FF6A00, context, isInEditMode()));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(dpToPx(context));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 设置默认值
        percentage = 0;
    }

    /**
     * No clamping: the value is used as given on the next draw.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        postInvalidate(); // 重绘视图
    }

    public int getPercentage() {
        return percentage;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF();
        // Integer arithmetic before the float conversion: 33 gives 11880 / 100 = 118 degrees, not
        // 118.8.
        float sweepAngle = percentage * 360 / 100;
        // At density 2 and a 300 px square, radius is 116, so the box runs from 57 to 260.5 on
        // both axes.
        rectF.set(dpToPx(context) *2, dpToPx(context) * 2, radius * 2 + dpToPx(context), radius * 2 + dpToPx(context));

        // 绘制底部圆环
        canvas.drawArc(rectF, -90, 360, false, backgroundPaint);

        // 绘制进度圆环
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and EXACTLY both take the parent's size; only UNSPECIFIED falls back to 200 px.
        if ((widthSpecMode == MeasureSpec.AT_MOST) || (widthSpecMode == MeasureSpec.EXACTLY)) {
            measuredWidth = widthSpecSize;
        } else {
            measuredWidth = 200;
        }
        // Layout params must be set; a wrap_content height becomes 200 px whatever the spec says.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measuredHeight = 200;
        } else {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if ((heightSpecMode == MeasureSpec.AT_MOST) || (heightSpecMode == MeasureSpec.EXACTLY)) {
                measuredHeight = heightSpecSize;
            } else {
                measuredHeight = 200;
            }
        }
        // The radius below is recomputed on each measure: at 300 x 200 px and density 2, (200 - 40
        // - 28) / 2 = 66.
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 半径 = ((直接取宽/高中小值) - 内边距间距 - 线宽) / 2
        radius = ((Math.min(measuredWidth, measuredHeight) - 20 * 2) - (int) dpToPx(context)) / 2;
        postInvalidate(); // 重新绘制视图
    }
}
