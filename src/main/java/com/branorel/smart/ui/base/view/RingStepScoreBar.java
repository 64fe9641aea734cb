/*
 * Draws three adjacent vertical bars for firstScore, secondScore and thirdScore, each in its own
 * colour with its number printed near the bottom. The scores are public fields read on every draw,
 * so a caller assigns them and then requests a redraw. onMeasure fills mWidth and mHeight, which
 * onDraw needs for every size, so a measure pass must come first.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

public class RingStepScoreBar extends BaseView {
    public Paint barPaint;
    public Paint textPaint;
    public final int padding = 50;
    public int firstScore;
    public int secondScore;
    public int thirdScore;

    public RingStepScoreBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RingStepScoreBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RingStepScoreBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Colours are assigned in onDraw on every frame, so only style, stroke width and the 20 dp
     * text size are fixed here.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(0.5F);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0.5F);
        textPaint.setTextSize(dpToPx(context, 20));

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            array.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            array.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            array.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            array.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            array.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            array.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            array.getInteger(R.styleable.qc_chart_qc_value_max, 60 * 60 * 24);
            array.getInteger(R.styleable.qc_chart_qc_value_selected, 60 * 60 * 12);
            array.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scores are scaled to the full view height, and
        // scores outside 0–100 draw past the top or above the bottom.
        float oneScore = mHeight/100f;
        // The width less 50 px on each side is split into three equal whole-pixel columns; with
        // mWidth 700 each is 200, giving bars at 50 to 250, 250 to 450 and 450 to 650.
        int eachWidth = (mWidth-(padding*2))/3;
        XLog.d(firstScore);
        barPaint.setColor(ContextCompat.getColor(viewContext, R.color.ring_step_score_1));
        textPaint.setColor(ContextCompat.getColor(viewContext, R.color.ring_step_score_4));
        // A bar's top sits at its missing share of the height: with mHeight 400, a score of 75
        // puts the top at 4 * 25 = 100, so the bar fills 300 px down to the bottom.
        canvas.drawRect(padding,oneScore*(100-firstScore),padding+eachWidth,mHeight,barPaint);
        // All three numbers share a baseline 10 px above the bottom; the first and third start a
        // third of the way into their bar, while the second starts 10 dp left of the view's
        // centre.
        canvas.drawText(firstScore+"",padding+eachWidth/3,mHeight-10,textPaint);
        barPaint.setColor(ContextCompat.getColor(viewContext, R.color.ring_step_score_2));
        canvas.drawRect(padding+eachWidth,oneScore*(100-secondScore),padding+(eachWidth*2),mHeight,barPaint);
        canvas.drawText(secondScore+"",(mWidth/2)-dpToPx(viewContext, 10),mHeight-10,textPaint);
        barPaint.setColor(ContextCompat.getColor(viewContext, R.color.ring_step_score_3));
        canvas.drawRect(padding+(eachWidth*2),oneScore*(100-thirdScore),padding+(eachWidth*3),mHeight,barPaint);
        canvas.drawText(thirdScore+"",padding+(eachWidth*2)+eachWidth/3,mHeight-10,textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = measureSize(defaultSize, widthMeasureSpec);
        // A wrap_content height uses defaultSize, which becomes 200 dp only after this pass has
        // taken its sizes, so the new value applies to later passes; setMeasuredDimension then
        // keeps mWidth and mHeight.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mHeight = defaultSize;
        } else {
            mHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        defaultSize = (int)dpToPx(viewContext, 200.0F);
        setMeasuredDimension(mWidth, mHeight);
        postInvalidate();
    }
}
