/*
 * Draws a filled pie chart inside a circle of radius 40dp at the view's center. When the data list
 * is set but empty, it draws one full circle in the pubu_sleep_4 color instead. setData keeps the
 * positive entries, turns each into a whole-degree sweep angle and invalidates; onDraw then walks
 * that list, drawing each slice clockwise from where the previous one ended. The geometry lives in
 * shared fields: onMeasure stores the view size and calls initPaints again, which recomputes the
 * center and bounds and recreates every paint. Until setData runs, values is null and nothing is
 * drawn.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QSleepCirclePieView extends View {

    public Paint backgroundPaint;
    public Paint outerPaint;
    public Paint strokePaint;
    /**
     * Fill paints in the pubu_sleep_1 to pubu_sleep_3 colors with 6dp text size; onDraw measures
     * its label text with sleepPaint1.
     */
    public Paint sleepPaint1;
    public Paint sleepPaint2;
    public Paint sleepPaint3;

    /**
     * Slices to draw, holding only entries whose value is positive; null until setData runs, which
     * onDraw treats as nothing to draw.
     */
    public ArrayList<CakeValue> values;

    // 代表从第几度开始
    public int sweepOffset = 0;
    /**
     * Sum of every value handed to setData, including entries that were filtered out, and the
     * divisor for each slice's share of 360 degrees.
     */
    public float total;

    /**
     * Measured size in pixels, written by onMeasure; they are 0 when the constructors call
     * initPaints, so the first bounds are centered on the origin until the first measure.
     */
    public int viewWidth;
    public int viewHeight;
    public final Context context;


    /**
     * One pie entry: value sets its share of the circle, color fills its slice, and setData writes
     * sweepAngle. Being an inner class, it is created through an instance of this view, as
     * view.new CakeValue().
     */
    public class CakeValue {
        double value;
        int color;
        public int sweepAngle;
    }

    public RectF outerBounds; // 外圆边界
    public RectF innerBounds; // 内圆边界

    public int centerX; // 圆心X坐标
    public int centerY; // 圆心Y坐标

    /**
     * Pie radius, 40dp as set in initPaints; inside onDraw a local double of the same name shadows
     * it from its declaration on.
     */
    public int radius;


    /**
     * Each constructor builds the paints at once, because setData sets paint colors and may run
     * before the first measure.
     */
    public QSleepCirclePieView(Context context) {
        super(context);
        this.context = context;
        initPaints(context);
    }

    public QSleepCirclePieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);
    }

    public QSleepCirclePieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);
    }


    /**
     * dp 转换为 px
     */
    public static float dpToPx(final Context context, final float dp) {
        // Adds 0.5 so the (int) casts at call sites round to nearest: 5dp at density 2.75 is
        // 13.75, plus 0.5 gives 14.25, which casts to 14.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;

    }

    /**
     * 初始化画笔
     */
    public final void initPaints(Context context) {

        int padding = (int) dpToPx(context, 20); // 内边距
        int internalPadding = (int) dpToPx(context, 5);
        radius = (int) dpToPx(context, 40);
        int innnerRadius = (int) dpToPx(context, 40);
        // 定义圆形的范围
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        outerBounds = new RectF();
        outerBounds.left = centerX - radius;
        outerBounds.top = centerY - radius;
        outerBounds.right = centerX + radius;
        outerBounds.bottom = centerY + radius;

        // 计算内圆边界
        innerBounds = new RectF();
        // innerBounds is the area the slices are drawn in: outerBounds shrunk by 5dp on each side,
        // so slices have radius 35dp while the empty-state circle uses the full 40dp.
        innerBounds.left = centerX - radius + internalPadding;
        innerBounds.top = centerY - radius + internalPadding;
        innerBounds.right = centerX + radius - internalPadding;
        innerBounds.bottom = centerY + radius - internalPadding;


        RectF innerBounds1 = new RectF();
        // 计算内圆边界
        innerBounds1.left = centerX - innnerRadius;
        innerBounds1.top = centerY - innnerRadius ;
        innerBounds1.right = centerX + innnerRadius;
        innerBounds1.bottom = centerY + innnerRadius;

        // 计算描边圆的边界
        RectF strokeBounds = new RectF();
        strokeBounds.left = outerBounds.left + padding;
        strokeBounds.top = outerBounds.top + padding;
        strokeBounds.right = outerBounds.right - padding;
        strokeBounds.bottom = outerBounds.bottom - padding;

        // Paints are recreated on every call, so colors set earlier by setData are lost; onDraw
        // sets the slice color again before each arc.
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // 画笔：外圆
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);
        // 画笔：描边
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3); // 设置描边宽度

        sleepPaint1 = new Paint();
        sleepPaint1.setAntiAlias(true);
        sleepPaint1.setStyle(Paint.Style.FILL);
        sleepPaint1.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_1));
        sleepPaint1.setStrokeWidth(2);
        sleepPaint1.setTextSize(dpToPx(context, 6));

        sleepPaint2 = new Paint();
        sleepPaint2.setAntiAlias(true);
        sleepPaint2.setStyle(Paint.Style.FILL);
        sleepPaint2.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_2));
        sleepPaint2.setStrokeWidth(2);
        sleepPaint2.setTextSize(dpToPx(context, 6));


        sleepPaint3 = new Paint();
        sleepPaint3.setAntiAlias(true);
        sleepPaint3.setStyle(Paint.Style.FILL);
        sleepPaint3.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_3));
        sleepPaint3.setStrokeWidth(2);
        sleepPaint3.setTextSize(dpToPx(context, 6));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null list draws nothing; an empty list, which results when no value was positive,
        // falls through to the full-circle branch.
        if (values != null && values.size() > 0) {
            // Reset each frame so the first slice starts at 0 degrees, the 3 o'clock position, and
            // the slices follow clockwise.
            sweepOffset = 0;
            // 循环绘制各个元素
            for (int i = 0; i < values.size(); i++) {
                // 数据
                CakeValue cake = values.get(i);
                // 画笔设置颜色
                backgroundPaint.setColor(values.get(i).color);
                strokePaint.setColor(values.get(i).color);
                double titlesFloat = values.get(i).value;

                // Label text built from the slice value, passed to DateUtil.dayMinToStrShow as an
                // int together with two string resources.
                String text = DateUtil.dayMinToStrShow((int)titlesFloat, getContext().getString(R.string.qc_text_90), getContext().getString(R.string.qc_text_91));
                // 估值+偏移量 代码绘制坐标点 算出每个元素中点在圆上的位置 也就是文字的x,y

                float startAngle = sweepOffset;
                int sweepAngleInside = cake.sweepAngle; // 获取当前元素的扇形角度
                // Middle angle of the slice, halved with integer division: a slice starting at 100
                // with sweep 45 gives 100 + 22 = 122.
                int angle = (int) (startAngle + sweepAngleInside / 2);

                int x = centerX;
                int y = centerY;

                int left = centerX - radius;
                int top = centerY - radius;
                int right = centerX + radius;
                int bottom = centerY + radius;

                // 直径
                int diameter = Math.min(getWidth(), getHeight());


                final Paint paint = sleepPaint1;

                // 计算字符串的宽度
                int textWidth = 0;

                // The text width is the sum of each character's width, rounded up per character.
                if (text != null && text.length() > 0) {
                    int count = text.length();
                    float[] widths = new float[count];
                    paint.getTextWidths(text, widths);
                    for (int i1 = 0; i1 < count; i1++) {
                        textWidth += Math.ceil(widths[i1]);
                    }
                }

                // 计算外部显示在圆上的位置
                if (angle >= 90 && angle <= 270) {
                    x = (int) (left - getWidth() * (float) Math.cos(Math.toRadians(angle)));
                } else {
                    x = (int) (right - getWidth() * (float) Math.cos(Math.toRadians(angle)));
                }
                y = (int) (top + getHeight() * (float) Math.sin(Math.toRadians(angle)));


                double radius = diameter / 2;

                // 获取文字的边界信息
                Paint paints = sleepPaint1;
                Rect rect = new Rect();
                paints.getTextBounds("0", 0, 1, rect);
                int height = rect.height();
                int startY = (int) (radius * Math.sin(Math.toRadians(angle)) + y - height / 2); // 起始y坐标

                // 绘制弧线
                canvas.drawArc(innerBounds, sweepOffset, values.get(i).sweepAngle, true, backgroundPaint);

                // offset增加
                sweepOffset += values.get(i).sweepAngle;
            }
        } else {
            if (values != null) {
                int size = values.size();
                backgroundPaint.setColor(ContextCompat.getColor(context, R.color.pubu_sleep_4));
                canvas.drawArc(outerBounds, 0, 360, true, backgroundPaint);
            }

        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Fallback size of 150dp for a dimension whose spec is UNSPECIFIED.
        int defaultWidth = (int) dpToPx(context, 150);
        int defaultHeight = (int) dpToPx(context, 150);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST and EXACTLY both take the spec size, so a wrap_content width fills the space
        // offered; only UNSPECIFIED falls back to 150dp.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            //如果设置了宽度，则设置为设置后的宽度
            viewWidth = widthSize;
        } else {
            viewWidth = defaultWidth;
        }

        // A wrap_content height is forced to 150dp before the spec is read; getLayoutParams() must
        // return layout params here.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) dpToPx(context, 150);
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                //如果设置了高度，则设置为设置后的高度
                viewHeight = heightSize;
            } else {
                viewHeight = defaultHeight;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // Runs after the size is known, so the center and bounds follow the measured size; it also
        // rebuilds every paint.
        initPaints(context);

    }

    /**
     * 设置data 数据
     *
     * @param datas
     */

    public void setData(List<CakeValue> datas) {
        // Entries whose value is zero or less are dropped from drawing but still count toward
        // total.
        ArrayList<CakeValue> cakes = new ArrayList<>();
        total = 0;
        for (CakeValue value : datas) {
            total += value.value;
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).value > 0) {
                cakes.add(datas.get(i));
            }
        }

        if (cakes.size() > 1) {
            values = cakes;
        } else {
            values = cakes;
        }

        // 计算每个元素的扇形角度
        double cumulative = 0;
        int assigned = 0;
        for (int i = 0; i < values.size(); i++) {
            // 画笔设置颜色
            backgroundPaint.setColor(values.get(i).color);
            strokePaint.setColor(values.get(i).color);

            // 计算扇形角度
            double diagram = values.get(i).value / total * 360;
            cumulative += diagram;
            // Pattern "0" rounds the running total to a whole degree using DecimalFormat's default
            // HALF_EVEN mode. For example, 90.5 becomes 90. Each slice takes the difference.
            DecimalFormat decimalFormat = new DecimalFormat("0");
            int i1 = Integer.parseInt(decimalFormat.format(cumulative)) - assigned;
            assigned += i1;

            // 设置扇形角度
            values.get(i).sweepAngle = i1;
        }

        // Requests a redraw with the new sweep angles.
        invalidate();
    }

}
