/*
 * Draws a sleep progress ring: a full 5dp background ring and, over it, a round-capped arc from 12
 * o'clock, swept in proportion to percentage out of 100. onMeasure stores the size and derives
 * radius from the larger side. onDraw places both arcs in a box inset by 14dp, so the ring's
 * geometry comes from the last measure pass. setPercentage only stores the value and asks for a
 * redraw.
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

public class QProgressSleepCircle extends View {
    public int measuredWidth;
    public int measuredHeight;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public Context context;

    public int radius; // 圆环半径

    /**
     * The constructor replaces this initial 50 with 0, so every new view starts empty.
     */
    public int percentage = 50; // 进度

    /**
     * Chains to the three-argument constructor, which builds the paints; the context assignment
     * here repeats the one done there.
     */
    public QProgressSleepCircle(Context context) {
        this(context, null);
        this.context = context;
    }

    public QProgressSleepCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public QProgressSleepCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.sleep_item_progress_6));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(dpToPx(context,5f));
        progressPaint = StringHelper.applyPaintStyle(backgroundPaint, Paint.Style.STROKE);
        // In the layout editor the color comes straight from resources; at runtime it goes through
        // SkinCompatPreviewResources.
        if (isInEditMode()) {
            progressPaint.setColor(ContextCompat.getColor(context, R.color.sleep_item_progress_2));
        } else {
            progressPaint.setColor(SkinCompatPreviewResources.getColor(R.color.sleep_item_progress_2, context, isInEditMode()));
        }
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(dpToPx(context,5f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 设置默认值
        percentage = 0;
    }

    /**
     * Returns density-scaled px plus 0.5 without truncating; onMeasure casts it to int, onDraw
     * uses it as a float.
     */
    public static float dpToPx(Context context, float dp) {
        // Convert dp to px
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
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
        // Integer arithmetic before the float conversion: 50 gives 180 degrees, 33 gives 118
        // rather than 118.8.
        float sweepAngle = percentage * 360 / 100;
        // At density 2 and 300 x 200 px, the 14dp inset is 28.5 and radius is 116, so the box runs
        // from 57 to 260.5 on both axes.
        rectF.set(dpToPx(context, 14f) * 2, dpToPx(context, 14f) * 2, radius * 2 + dpToPx(context, 14f), radius * 2 + dpToPx(context, 14f));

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
        // The radius below uses the larger side and the 14dp inset, truncated: at 300 x 200 px and
        // density 2, (300 - 40 - 28) / 2 = 116.
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 半径 = ((直接取宽/高中大值) - 内边距间距 - 线宽) / 2
        radius = ((Math.max(measuredWidth, measuredHeight) - 20 * 2) - (int) dpToPx(context, 14f)) / 2;
        postInvalidate(); // 重新绘制视图
    }
}
