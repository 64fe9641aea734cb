/*
 * Draws a pie of sleep categories with one wedge per non-zero amount, each sized by its share of
 * the total. setValuesFromArray or setData supply the data, and setData turns the amounts into
 * whole-degree sweep angles that add up to 360. onDraw lays the wedges clockwise from the 3
 * o'clock direction; the type 1 wedge uses outerRect and the rest use the smaller innerRect, so
 * that category stands out. initPaints builds the paints and the rectangles around the view
 * center, and onMeasure calls it again so the rectangles follow the measured size.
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
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QSleepCirclePieDataView extends View {

    //中心点的坐标位置
    public int centerX = 0;
    public int centerY = 0;

    //区域圆的半径 及 矩形
    public int radius = 0;
    /**
     * outerRect bounds the full pie at radius 40 dp; innerRect is inset 5 dp on every side and
     * bounds every wedge except type 1.
     */
    public RectF outerRect, innerRect;
    public final Context context;

    //填充的画笔及边框画笔
    public Paint slicePaint, outlinePaint,innerPaint;

    public int viewWidth;
    public int viewHeight;

    //默认起始旋转角度 顺时针
    public int sweepOffset = 0;

    // 数据结构
    public ArrayList<CakeValue> cakeValues;
    public Paint labelPaint1;
    public Paint labelPaint2;
    public Paint labelPaint3;
    /**
     * Sum of every amount passed to setData, zeros included, and the divisor for each wedge's
     * share.
     */
    public float totalAmount;

    public QSleepCirclePieDataView(Context context) {
        super(context);
        this.context = context;
        initPaints(context);
    }

    public QSleepCirclePieDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);
    }

    public QSleepCirclePieDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);
    }

    /**
     * The added 0.5 rounds to nearest when the result is cast to int.
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }
    /**
     * Needs at least five values: indexes 0 to 4 become types 1 to 5, each with its own color
     * pair, and fewer values throw ArrayIndexOutOfBoundsException.
     */
    public final void setValuesFromArray(int[] values) {
        ArrayList<CakeValue> dataList = new ArrayList<>();
        CakeValue type1 = new CakeValue(1, values[0], ContextCompat.getColor(context, R.color.pubu_sleep_3), ContextCompat.getColor(context, R.color.pubu_sleep_3));
        dataList.add(type1);

        CakeValue type2 = new CakeValue(2, values[1], ContextCompat.getColor(context, R.color.pubu_sleep_2), ContextCompat.getColor(context, R.color.pubu_sleep_2));
        dataList.add(type2);

        CakeValue type3 = new CakeValue(3, values[2], ContextCompat.getColor(context, R.color.pubu_sleep_1), ContextCompat.getColor(context, R.color.pubu_sleep_1));
        dataList.add(type3);

        CakeValue type4;

            type4 = new CakeValue(4, values[3], ContextCompat.getColor(context, R.color.q_view_circle_pie_8), ContextCompat.getColor(context, R.color.q_view_circle_pie_9));
            dataList.add(type4);


        CakeValue type5;

            type5 = new CakeValue(5, values[4], ContextCompat.getColor(context, R.color.q_view_circle_pie_10), ContextCompat.getColor(context, R.color.q_view_circle_pie_11));
            dataList.add(type5);
        setData(dataList);
    }


    /**
     * Builds all paints and places outerRect and innerRect around the current view center. The
     * constructors call it while viewWidth and viewHeight are 0, so the rectangles start centered
     * on the top-left corner; onMeasure calls it again with the measured size.
     */
    public final void initPaints(Context context) {


        int circlePaintWidth = (int) dpToPx(context, 20);
        int linePaintWidth = (int) dpToPx(context, 5);

        //获取区域圆的半径 及 矩形
        radius = (int) dpToPx(context, 40);
        int textRadius1 = (int) dpToPx(context, 40);

        //中心点
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;


        RectF textRect1 = new RectF();
        textRect1.left = centerX - textRadius1;
        textRect1.top = centerY - textRadius1;
        textRect1.right = centerX + textRadius1;
        textRect1.bottom = centerY + textRadius1;

        outerRect = new RectF();
        outerRect.left = centerX - radius;
        outerRect.top = centerY - radius;
        outerRect.right = centerX + radius;
        outerRect.bottom = centerY + radius;

        innerRect = new RectF();
        // Insetting by 5 dp makes every wedge other than type 1 reach 5 dp less from the center.
        innerRect.left = centerX - radius + linePaintWidth;
        innerRect.top = centerY - radius + linePaintWidth;
        innerRect.right = centerX + radius - linePaintWidth;
        innerRect.bottom = centerY + radius - linePaintWidth;

        // 外圆按圆环宽度内缩后的区域
        RectF ringRect = new RectF();
        ringRect.left = outerRect.left + circlePaintWidth;
        ringRect.top = outerRect.top + circlePaintWidth;
        ringRect.right = outerRect.right - circlePaintWidth;
        ringRect.bottom = outerRect.bottom - circlePaintWidth;

        slicePaint = new Paint();
        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);


        labelPaint1 = new Paint();
        labelPaint1.setAntiAlias(true);
        labelPaint1.setStyle(Paint.Style.FILL);
        labelPaint1.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_1));
        labelPaint1.setStrokeWidth(2);
        labelPaint1.setTextSize(dpToPx(context, 10));

        labelPaint2 = new Paint();
        labelPaint2.setAntiAlias(true);
        labelPaint2.setStyle(Paint.Style.FILL);
        labelPaint2.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_2));
        labelPaint2.setStrokeWidth(2);
        labelPaint2.setTextSize(dpToPx(context, 10));

        labelPaint3 = new Paint();
        labelPaint3.setAntiAlias(true);
        labelPaint3.setStyle(Paint.Style.FILL);
        labelPaint3.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_3));
        labelPaint3.setStrokeWidth(2);
        labelPaint3.setTextSize(dpToPx(context, 10));

    }


    /**
     * Each wedge is filled with its startColor using useCenter true, so it is a slice from the
     * center. sweepOffset restarts at 0 on every draw and grows by each sweep, so the wedges
     * follow one another clockwise.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without data nothing is drawn. Data whose amounts were all zero leaves an empty list,
        // which draws one full circle in the pubu_sleep_4 color instead.
        if (cakeValues == null || cakeValues.size() <= 0) {

            if(cakeValues != null){
                int count = cakeValues.size();
                slicePaint.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_4));
                canvas.drawArc(outerRect, 0, 360, true, slicePaint);
            }
            return;
        }
        //默认起始旋转角度 顺时针
        sweepOffset = 0;

        //绘制数据块
        for (int i = 0; i < cakeValues.size(); i++) {
            CakeValue cakeValue = cakeValues.get(i);
            //填充
            slicePaint.setColor(cakeValues.get(i).startColor);

            //边框
            outlinePaint.setColor(cakeValues.get(i).endColor);

            //绘制扇形
            if(cakeValues.get(i).type ==1){
                // Type 1 uses the larger outerRect, so its wedge reaches 5 dp beyond the others.
                canvas.drawArc(outerRect, sweepOffset, cakeValues.get(i).sweepAngle, true, slicePaint);
            }else{
                canvas.drawArc(innerRect, sweepOffset, cakeValues.get(i).sweepAngle, true, slicePaint);
            }

            //计算下一个sweep 偏移量
            sweepOffset += cakeValues.get(i).sweepAngle;

        }
    }


    /**
     * Width is the offered size in EXACTLY or AT_MOST mode and 150 dp otherwise. A wrap_content
     * height is always 150 dp, and any other height follows the same rule as the width. initPaints
     * then recenters the pie for this size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = (int) dpToPx(context, 150);
        int defaultHeight = (int) dpToPx(context, 150);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthModel == MeasureSpec.EXACTLY || widthModel == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = defaultWidth;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) dpToPx(context, 150);
        } else {
            viewHeight = (int) dpToPx(context, 150);
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightModel == MeasureSpec.EXACTLY || heightModel == MeasureSpec.AT_MOST) {
                viewHeight = heightSize;
            } else {
                viewHeight = defaultHeight;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
        initPaints(context);
    }


    //***********************************************data class **********************************************
    public class CakeValue {
        /**
         * type picks the rectangle in onDraw (1 draws on outerRect) and startColor fills the
         * wedge; sweepAngle is set later by setData in whole degrees.
         */
        public final int type;
        public final double amount;
        public final int startColor;
        public final int endColor;
        public int sweepAngle;

        public CakeValue(int type, double amount, int startColor, int endColor) {
            this.type = type;
            this.amount = amount;
            this.startColor = startColor;
            this.endColor = endColor;
        }

    }

    /**
     * Keeps the non-zero slices and computes each one's sweep angle from its share of the total.
     */

    public void setData(List<CakeValue> list) {
        ArrayList<CakeValue> temp = new ArrayList<>();
        totalAmount = 0;
        for (CakeValue cakeValue : list) {
            totalAmount += cakeValue.amount;
        }

        // Zero amounts get no wedge, so an all-zero list leaves cakeValues empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).amount != 0) {
                temp.add(list.get(i));
            }
        }
        cakeValues = temp;


        int size = cakeValues.size();
        if (size <= 1) {

        } else {

            int count = cakeValues.size();
        }


        // Angles come from rounded running totals instead of rounding each share alone, so the
        // sweeps add up to the last rounded running angle. That is 360 when the float total
        // matches the sum exactly, as with whole-number amounts. E.g. amounts 1, 2, 4 (total 7)
        // give running angles 51.43, 154.29 and 360, which round to 51, 154 and 360, so the sweeps
        // are 51, 103 and 206.
        double cumulativeAmount = 0;
        int roundedSoFar = 0;
        for (int i = 0; i < cakeValues.size(); i++) {
            //填充
            slicePaint.setColor(cakeValues.get(i).startColor);

            //边框
            outlinePaint.setColor(cakeValues.get(i).endColor);

            //设置圆弧的大小,扇形的总角度
            cumulativeAmount += cakeValues.get(i).amount;
            double rateValue = cumulativeAmount / totalAmount * 360;
            // DecimalFormat("0") rounds to a whole number using half-even rounding, so 52.5
            // becomes 52 and 53.5 becomes 54.
            DecimalFormat df = new DecimalFormat("0");
            String temp1 = df.format(rateValue);
            int finalInt = Integer.parseInt(temp1);
            cakeValues.get(i).sweepAngle = finalInt - roundedSoFar;
            roundedSoFar = finalInt;
        }
        // Requests a redraw so onDraw uses the new sweep angles.
        invalidate();
    }
}
