/*
 * Draws a horizontal blood-sugar gauge: a rounded outline 25 dp tall, the scale labels 0, 5, 10,
 * 15 and 20 below it, and a filled bar whose length is bloodSugar divided by 10 on that 0–20
 * scale. onMeasure stores the size in measuredWidth and measuredHeight, which onDraw then reads.
 * setBloodSugar stores a new value and schedules a redraw. Every constructor builds the three
 * paints once through initPaints.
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

/**
 * 自定义控件血糖
 *
 */
public class PGBloodSugarView extends View {


    /**
     * Width in pixels, set by onMeasure. onDraw splits it into quarters for the labels and scales
     * the bar against it, so it stays 0 until the first measure pass.
     */
    public int measuredWidth;

    public int measuredHeight;

    /**
     * 血糖值，绘制时除以10
     */
    public int bloodSugar;

    /**
     * 画笔
     */
    public Paint drawPaint, textPaint, strokePaint;

    /**
     * Kept because onDraw and onMeasure convert dp to pixels on every pass through dpToPx, which
     * needs the display density from this context.
     */
    public final Context context;

    public PGBloodSugarView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PGBloodSugarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public PGBloodSugarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * All three paints use the same color resource. This class has no skin callback, so the colors
     * are resolved only here, at construction. A stroke width of 1.5 dp at density 2 becomes
     * 1.5*2+0.5 = 3.5 px.
     */
    public final void initPaints() {
        //初始化轮廓笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);//设置抗锯齿
        strokePaint.setStyle(Paint.Style.STROKE);//设置空心矩形的画笔样式为STROKE
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔粗细，单位为像素,必须在setStyle（）之后调用才有效
        strokePaint.setStrokeWidth(dpToPx(context, 1.5f));


        strokePaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_blood_sugar_2, context, isInEditMode()));

        //初始化绘图笔
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);//设置抗锯齿
        drawPaint.setStyle(Paint.Style.FILL);//设置实心画笔样式为FILL
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔粗细，单位为像素,必须在setStyle（）之后调用才有效
        drawPaint.setStrokeWidth(dpToPx(context, 1.5f));


        drawPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_blood_sugar_2, context, isInEditMode()));

        //初始化文字笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//设置抗锯齿
        textPaint.setStyle(Paint.Style.FILL);//设置文字笔样式为FILL
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_blood_sugar_2, context, isInEditMode()));
        //设置画笔粗细，单位为像素,必须在setStyle（）之后调用才有效
        textPaint.setStrokeWidth(2);
        // Text size is 8 dp, so at density 3 it is 8*3+0.5 = 24.5 px.
        textPaint.setTextSize(dpToPx(context, 8));

    }


    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制外部轮廓矩形
        canvas.drawRoundRect(2.5f, 2.5f, measuredWidth - 2.5f, dpToPx(context, 25) - 2.5f,
            10, 10, strokePaint);

        //计算百分比
        int step = measuredWidth / 4;

        //绘制文字 x1 x2
        canvas.drawText("0", (measureTextWidth(textPaint, "0")), dpToPx(context, 36), textPaint);
        // The middle labels are centred on each quarter mark by subtracting half the width of
        // "00". With a 400 px width, step is 100, so "5" starts 100 px minus half that width from
        // the left.
        canvas.drawText("5", step - measureTextWidth(textPaint, "00") / 2f, dpToPx(context, 36),
            textPaint);
        canvas.drawText("10", (step * 2) - (measureTextWidth(textPaint, "00") / 2f),
            dpToPx(context, 36), textPaint);
        canvas.drawText("15", (step * 3) - (measureTextWidth(textPaint, "00") / 2f),
            dpToPx(context, 36), textPaint);
        // step*4 is the width rounded down to a multiple of 4. The "20" label starts three digits'
        // width before that point, which keeps it inside the right edge.
        canvas.drawText("20", ((step * 4)) - (measureTextWidth(textPaint, "000")),
            dpToPx(context, 36), textPaint);

        //计算当前bloodSugar 占比 = 当前bloodSugar / 10 * 宽度 * 1.0f / 刻度总数（20）
        int juli = bloodSugar > 0 ? (int) (bloodSugar * 1.0f / 10 * measuredWidth * 1.0f / 20) : 0;
        //绘制血糖当前位置
        if (bloodSugar > 0) {
            // The bar runs from 2 dp to juli, which places bloodSugar/10 on a 0–20 scale across
            // the full width. For example, bloodSugar 75 and width 400 give 75/10*400/20 = 150 px.
            // The bar is drawn only for positive values, so zero or negative readings leave the
            // outline empty.
            canvas.drawRoundRect(new RectF(dpToPx(context, 2), dpToPx(context, 3), juli,
                    dpToPx(context, 22)), 10, 10, drawPaint);
        }

    }

    /**
     * EXACTLY and AT_MOST both take the offered width, and only UNSPECIFIED falls back to 200 px.
     */
    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (widthMode) {
        case MeasureSpec.EXACTLY://设置宽度为布局的指定宽度 或者match_parent
            //此时控件宽度明确
            measuredWidth = originalWidth;
            break;
        case MeasureSpec.AT_MOST://设置宽度为WRAP_CONTENT
            //此时 宽度根据指定原始宽度来变化
            measuredWidth = originalWidth;
            break;
        default:
            measuredWidth = 200;
            break;
        }
        // Needs layout params to be set. A wrap_content height always fits the labels drawn at
        // 36dp, whatever the height mode allows.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // At density 2, 36 dp is 72.5 px. With a descent of 5 px, the sum 77.5 rounds up to 78
            // px, so the label baseline and its descenders fit.
            measuredHeight = (int) Math.ceil(dpToPx(context, 36) + textPaint.descent());
        } else {
            switch (heightMode) {
            case MeasureSpec.EXACTLY://设置高度为布局的指定高度 或者match_parent
                //精确模式 好处理
                measuredHeight = originalHeight;
                break;
            case MeasureSpec.AT_MOST://设置高度为WRAP_CONTENT
                //此时 高度根据指定原始高度来变化
                measuredHeight = originalHeight;
                break;
            default:
                // An UNSPECIFIED height gets 200 px, the same fallback as the width.
                measuredHeight = 200;
                break;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Queues a redraw so onDraw uses the new measuredWidth; postInvalidate only posts the
        // request, so no drawing happens inside measure.
        postInvalidate();
    }

    /**
     * Stores the raw value in tenths (75 means 7.5) and queues a redraw with postInvalidate, which
     * may be called from a non-UI thread.
     */
    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
        postInvalidate();
    }

    /**
     * Adds up each character's width rounded up to a whole pixel, so the result is never below the
     * exact text width; an empty string gives 0.
     */
    public static float measureTextWidth(Paint paint, String str) {
        float width = 0f;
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

    public static float dpToPx(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel when callers cast to int. Callers that keep
        // the float, such as the text size and the drawing positions, also carry the extra half
        // pixel. For example, 25 dp at density 2 gives 50.5.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
