/*
 * Draws a ring chart of up to five blood oxygen ranges, each nonzero value as a colored arc sized
 * by its share of the total, with 3-degree gaps between arcs. applyValues pairs each value with a
 * fill color and a stroke color and hands the list to setData. setData drops zero entries, turns
 * each share into a whole-degree sweep angle and requests a redraw. onMeasure sizes the view and
 * calls initDrawing again so the arc rectangles are centered on the measured size. onDraw then
 * paints the arcs and covers their middle with a disc.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 血氧饼图控件
 */
public class QCircleBloodOxygenPieView extends View {

    /**
     * Every constructor runs initDrawing before the view is measured, while viewWidth and
     * viewHeight are still 0, so the rectangles stay centered on the view origin until onMeasure
     * rebuilds them.
     */
    public QCircleBloodOxygenPieView(Context context) {
        super(context);
        this.context = context;
        initDrawing(context);
    }

    public QCircleBloodOxygenPieView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDrawing(context);
    }

    public QCircleBloodOxygenPieView(final Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDrawing(context);
    }

    /**
     * 缺省属性
     */
    public int viewWidth, viewHeight, centerX, centerY, startAngle = 0;
    /**
     * Gap in degrees, left both between neighbouring arcs and before the first arc.
     */
    public final int sliceGap = 3;
    /**
     * Sum of every value given to setData, zero entries included; each arc's share is its value
     * divided by this.
     */
    public float total;
    public final Context context;
    public Paint fillPaint, centerPaint, strokePaint;
    /**
     * Holds only the nonzero entries with their computed sweep angles. It is null until setData
     * runs, and while it is null onDraw paints only the center disc.
     */
    public ArrayList<CakeValue> cakeValues;
    public RectF middleRect, innerRect, outerRect;

    /**
     * dp 转换为 px
     */
    public static float dpToPx(Context context, float dp) {
        // Adding 0.5 makes the callers' int cast round to the nearest pixel; at density 3, 50.5 dp
        // gives 151.5 + 0.5 = 152.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 设置各区间的值
     *
     * @param values 各区间的值
     */
    public final void applyValues(int[] values){
        // Reads values[0] to values[4], so the array needs at least five entries, and any entries
        // after those are ignored. List order is the clockwise drawing order.
        ArrayList<CakeValue> cakeValueList = new ArrayList<>();

        cakeValueList.add(new CakeValue(values[0], ContextCompat.getColor(context, R.color.q_view_circle_pie_2), ContextCompat.getColor(context, R.color.q_view_circle_pie_3)));
        cakeValueList.add(new CakeValue(values[1], ContextCompat.getColor(context, R.color.q_view_circle_pie_4), ContextCompat.getColor(context, R.color.q_view_circle_pie_5)));
        cakeValueList.add(new CakeValue(values[2], ContextCompat.getColor(context, R.color.q_view_circle_pie_6), ContextCompat.getColor(context, R.color.q_view_circle_pie_7)));
        cakeValueList.add(new CakeValue(values[3], ContextCompat.getColor(context, R.color.q_view_circle_pie_8), ContextCompat.getColor(context, R.color.q_view_circle_pie_9)));
        cakeValueList.add(new CakeValue(values[4], ContextCompat.getColor(context, R.color.q_view_circle_pie_10), ContextCompat.getColor(context, R.color.q_view_circle_pie_11)));

        setData(cakeValueList);
    }

    /**
     * 初始化绘画，创建画笔，所用到的绘画对象
     */
    public final void initDrawing(Context context) {
        //画内弧线的宽度
        int arcWidth = (int) dpToPx(context, 18f);
        //画外弧线的半径
        int outerRadius = (int) dpToPx(context, 50f);
        // Half a dp more than the outer radius, so the outline stroked on middleRect sits just
        // outside the filled arc; at density 3 the outer radius is 150 px and the middle radius is
        // 152 px.
        int middleRadius = (int) dpToPx(context, 50.5f);

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        outerRect = new RectF();
        outerRect.left = centerX - outerRadius;
        outerRect.top = centerY - outerRadius;
        outerRect.right = centerX + outerRadius;
        outerRect.bottom = centerY + outerRadius;

        middleRect = new RectF();
        middleRect.left = centerX - middleRadius;
        middleRect.top = centerY - middleRadius;
        middleRect.right = centerX + middleRadius;
        middleRect.bottom = centerY + middleRadius;

        innerRect = new RectF();
        // Insetting by arcWidth makes the visible band arcWidth thick; at density 3 the inner
        // radius is 150 - 54 = 96 px.
        innerRect.left = outerRect.left + arcWidth;
        innerRect.top = outerRect.top + arcWidth;
        innerRect.right = outerRect.right - arcWidth;
        innerRect.bottom = outerRect.bottom - arcWidth;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        centerPaint = StringHelper.applyPaintStyle(fillPaint, Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

        strokePaint = StringHelper.applyPaintStyle(centerPaint, Paint.Style.FILL);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angle 0 is 3 o'clock and angles grow clockwise. With values {30,30,40,0,0} the sweeps
        // are 105, 105 and 140, so the arcs run 3 to 108, 111 to 216 and 219 to 359.
        if (cakeValues != null && cakeValues.size() > 0) {
            startAngle = sliceGap;
            for (int i = 0; i < cakeValues.size(); i++) {
                fillPaint.setColor(cakeValues.get(i).fillColor);
                strokePaint.setColor(cakeValues.get(i).strokeColor);
                // Arcs use useCenter true, so each is drawn as a wedge. The outline at middle
                // radius, the fill at outer radius and the outline at inner radius give each slice
                // a border, and the center disc drawn later hides the wedge lines inside the inner
                // radius.
                canvas.drawArc(middleRect, startAngle, cakeValues.get(i).sweepAngle, true, strokePaint);
                canvas.drawArc(outerRect, startAngle, cakeValues.get(i).sweepAngle, true, fillPaint);
                canvas.drawArc(innerRect, startAngle, cakeValues.get(i).sweepAngle, true, strokePaint);
                startAngle += cakeValues.get(i).sweepAngle + sliceGap;
            }
        } else {
            // The list is empty only after setData was given no nonzero values; a full placeholder
            // ring is shown instead of slices.
            if (cakeValues != null && cakeValues.size() == 0) {
                fillPaint.setColor(ContextCompat.getColor(context, R.color.q_view_circle_pie_1));
                canvas.drawArc(outerRect,0,360,true,fillPaint);
            }
        }
        // Drawn after the slices so it covers their inner part, leaving only the band between the
        // inner and outer radius.
        centerPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_circle_pie_12,context,isInEditMode()));
        canvas.drawArc(innerRect, 0, 360, true, centerPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = (int) dpToPx(context, 150f);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST also takes the whole offered size, so a wrap_content width fills the available
        // width; only UNSPECIFIED falls back to 150 dp.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = desiredWidth;
        }

        // A wrap_content height is fixed at 150 dp whatever the parent offers.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) dpToPx(context, 150f);
        } else {
            int desiredHeightFalback = (int) dpToPx(context, 150f);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                viewHeight = heightSize;
            } else {
                viewHeight = desiredHeightFalback;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // Rebuilds the rectangles around the new center now that viewWidth and viewHeight are
        // known.
        initDrawing(context);
    }

    /**
     * 外部用以文起多段圆环颜色绘制
     *
     * @param cakeValues 集合(除零外其余值)
     */
    public void setData(List<CakeValue> cakeValues) {
        ArrayList<CakeValue> dataList = new ArrayList<>();
        total = 0;
        for (CakeValue value : cakeValues) total += value.value;
        // Zero entries are still counted in total but add nothing to it; they are left out so they
        // get no arc and no gap.
        for (int i = 0; i < cakeValues.size(); i++)
            if (cakeValues.get(i).value != 0) dataList.add(cakeValues.get(i));
        cakeValues = dataList;
        // With n arcs (n > 1), n * sliceGap degrees are reserved for gaps; three arcs reserve 9
        // degrees, leaving 351. A single arc gets the full 360.
        int rateTemp = cakeValues.size() > 1 ? cakeValues.size() * sliceGap : 0;
        this.cakeValues = dataList;
        for (int j = 0; j < this.cakeValues.size(); j++) {
            fillPaint.setColor(this.cakeValues.get(j).fillColor);
            strokePaint.setColor(this.cakeValues.get(j).strokeColor);
            // value / maxValue = sweepAngle / 360
            double val = ((cakeValues.get(j).value / total) * (360 - rateTemp));
            DecimalFormat df = new DecimalFormat("0");//格式化小数点后位数
            // Pattern "0" rounds to a whole number using DecimalFormat's default half-even
            // rounding, so 105.3 becomes 105 and 140.4 becomes 140.
            this.cakeValues.get(j).sweepAngle = Integer.parseInt(df.format(val));
        }
        invalidate();
    }

    /**
     * One slice: its raw value, its two colors, and a sweepAngle that setData writes in place on
     * this same object.
     */
    public class CakeValue {
        public final double value;
        public final int fillColor;
        public final int strokeColor;
        public int sweepAngle;

        public CakeValue(final double value, final int fillColor, final int strokeColor) {
            this.value = value;
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
        }
    }
}
