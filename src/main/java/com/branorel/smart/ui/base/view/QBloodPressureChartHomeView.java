/*
 * Plots one day of blood pressure readings. Each reading's minute of day sets its x position
 * across the width, and its systolic and diastolic values set two y positions, giving two
 * polylines with a dot at each reading. onMeasure fixes viewWidth and viewHeight and then calls
 * setData with the current list, so coordinates follow the measured size. setData writes pixel
 * positions back into each BpDataBean and rebuilds the paths and a dashed grid at 30, 60, 90, 120
 * and 150. onDraw only paints what setData prepared, plus labels at the right edge.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

public class QBloodPressureChartHomeView extends View {


    public Context context;

    public Paint upperLinePaint;
    public Paint lowerLinePaint;
    public Path upperPath;
    public Path lowerPath;

    public Paint dotPaint;

    public int viewWidth, viewHeight;
    public OnSelectedListener selectedListener;

    public Path gridPath;
    public Paint gridPaint;

    /**
     * 24 * 60 = 1440 is the denominator of the x scale, so minute 0 sits at the left padding and
     * minute 1440 would sit at the right padding.
     */
    public final int minutesPerDay = 24 * 60;
    /**
     * A value equal to valueRange reaches a full (viewHeight - bottomOffset) above the baseline at
     * (topOffset - bottomOffset).
     */
    public final int valueRange = 200;
    public Paint labelPaint;

    /**
     * Holds the minute of day of each reading by its position in the list, with one slot per
     * minute of the day.
     */
    public final int[] values = new int[minutesPerDay];

    public List<BpDataBean> data = new ArrayList<>();


    /**
     * Pixel inset applied on both left and right, so the plot spans viewWidth - 2 * padding.
     */
    public final int padding = 20;

    public QBloodPressureChartHomeView(Context context) {
        super(context);
        init(context);
    }

    public QBloodPressureChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QBloodPressureChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The added 0.5 makes a later int cast round to nearest, e.g. density 2.75 and 185 dp gives
     * 508.75 + 0.5 = 509.25, cast to 509.
     */
    public static float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * Always measures "00", so every label gets the same height; onDraw adds half of it to the
     * baseline to centre text on its grid line.
     */
    public static float textHeight(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("00", 0, 2, bounds);
        return bounds.height();
    }


    /**
     * Each glyph width is rounded up before summing, so the result is never narrower than the
     * drawn text; an empty string returns 0 without allocating the array.
     */
    public static float textWidth(Paint paint, String text) {
        float rc = 0;
        if (text.length() > 0) {
            float[] widths = new float[text.length()];
            paint.getTextWidths(text, widths);
            for (float width : widths) {
                rc += (float) Math.ceil(width);
            }
        }
        return rc;
    }


    /**
     * Runs from every constructor and creates all paints and paths, which setData resets and
     * onDraw uses, so it must finish before the first measure pass.
     */
    public final void init(Context context) {
        this.context = context;
        int upperLineColor = ContextCompat.getColor(context, R.color.q_view_blood_pressure_3);
        int lowerLineColor = ContextCompat.getColor(context, R.color.q_view_blood_pressure_2);
        int dotColor = ContextCompat.getColor(context, R.color.q_view_blood_pressure_3);
        upperLinePaint = new Paint();
        upperLinePaint.setStyle(Paint.Style.STROKE);
        upperLinePaint.setAntiAlias(true);
        upperLinePaint.setColor(ContextCompat.getColor(context,R.color.q_view_blood_pressure_2));
        upperLinePaint.setStrokeWidth(dpToPx(context, 1f));

        lowerLinePaint = new Paint();
        lowerLinePaint.setStyle(Paint.Style.STROKE);
        lowerLinePaint.setAntiAlias(true);
        lowerLinePaint.setStrokeWidth(dpToPx(context, 1f));
        lowerLinePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_4));


        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_5));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dash pattern of 5 px drawn, 5 px gap, starting at phase 0.
        PathEffect effect = new DashPathEffect(new float[]{5f, 5f}, 0);
        gridPaint.setPathEffect(effect);
        gridPaint.setStyle(Paint.Style.STROKE);


        // Field initializers run before the constructor body, so these dp-based values replace the
        // 190 and 70 set at the declaration.
        topOffset = (int) dpToPx(context, 185);
        bottomOffset = (int) dpToPx(context, 10);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        labelPaint = StringHelper.applyStrokeCap(dotPaint, Paint.Cap.ROUND);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(SkinCompatPreviewResources.getColor(R.color.blood_pressure_common_4, context, this.isInEditMode()));
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(dpToPx(context, 10));

        upperPath = new Path();
        lowerPath = new Path();
        gridPath = new Path();
    }


    /**
     * Vertical layout offsets in pixels; the plot baseline is topOffset - bottomOffset and y grows
     * upward from it as values rise.
     */
    public int topOffset = 190, bottomOffset = 70;


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines need at least two readings; a single reading is shown by its dots alone.
        if (data.size() > 1) {
            canvas.drawPath(lowerPath, lowerLinePaint);
            canvas.drawPath(upperPath, upperLinePaint);
        }
        // Each point is a 2 dp circle with a 1.5 dp circle of the line colour on top, forming a
        // ring; the shared dotPaint's colour is set again before every circle.
        for (BpDataBean dataBean : data) {
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_common_7));
            canvas.drawCircle(dataBean.upperX, dataBean.upperY, dpToPx(context, 2), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_2));
            canvas.drawCircle(dataBean.upperX, dataBean.upperY, dpToPx(context, 1.5f), dotPaint);

            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_common_7));
            canvas.drawCircle(dataBean.lowerX, dataBean.lowerY, dpToPx(context, 2), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_4));
            canvas.drawCircle(dataBean.lowerX, dataBean.lowerY, dpToPx(context, 1.5f), dotPaint);
        }

        canvas.drawPath(gridPath, gridPaint);

        // Label y uses the same formula as the grid lines, e.g. topOffset 370, bottomOffset 20,
        // viewHeight 400 and value 120 give 350 - 380 * 120 / 200 = 122.
        labelPaint.setTextSize(dpToPx(context, 10));
        float width = textWidth(labelPaint, "00");
        canvas.drawText("30", viewWidth - width, topOffset - bottomOffset - ((viewHeight - bottomOffset) * 30 / valueRange) + textHeight(labelPaint) / 2, labelPaint);
        width = textWidth(labelPaint, "00");
        canvas.drawText("60", viewWidth - width, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 60 / valueRange) + textHeight(labelPaint) / 2, labelPaint);
        width = textWidth(labelPaint, "00");
        canvas.drawText("90", viewWidth - width, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange) + textHeight(labelPaint) / 2, labelPaint);
        // Three-digit labels are measured with "000" so their right edge lines up with the
        // two-digit labels at viewWidth.
        width = textWidth(labelPaint, "000");
        canvas.drawText("120", viewWidth - width, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange) + textHeight(labelPaint) / 2, labelPaint);
        width = textWidth(labelPaint, "000");
        canvas.drawText("150", viewWidth - width, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange) + textHeight(labelPaint) / 2, labelPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size for EXACTLY or AT_MOST and falls back to 140 px otherwise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        //宽度
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            viewWidth = specSize;
        } else {
            viewWidth = 140;
        }

        //高度
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) dpToPx(context, 200);
        } else {
            int specMode2 = MeasureSpec.getMode(heightMeasureSpec);
            int specSize2 = MeasureSpec.getSize(heightMeasureSpec);
            if (specMode2 == MeasureSpec.EXACTLY || specMode2 == MeasureSpec.AT_MOST) {
                viewHeight = specSize2;
            } else {
                viewHeight = 200;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // Recomputes every coordinate for the new size, because setData bakes viewWidth and
        // viewHeight into the beans and paths.
        setData(data);
        postInvalidate();
    }


    /**
     * Keys are the minute of day as a string, so a later reading at the same minute replaces an
     * earlier one.
     */
    public final ArrayMap<Object, BpDataBean> beansByValue = new ArrayMap<>(0);

    /**
     * Keeps the given list itself and writes pixel coordinates into its beans, so the caller's
     * objects change.
     */
    public void setData(List<BpDataBean> data) {
        this.data = data;
        upperPath.reset();
        gridPath.reset();
        beansByValue.clear();
        // Before the first measure viewWidth is 0, so coordinates cannot be placed; the list is
        // kept and the next onMeasure calls this method again.
        if (viewWidth > 0) {
            int minMinute = 1025;
            int maxMinute = 0;

            for (int i = 0; i < data.size(); i++) {
                BpDataBean dataBean = data.get(i);
                int minute = dataBean.minuteOfDay;
                if (minute < minMinute) {
                    minMinute = minute;
                }
                if (minute > maxMinute) {
                    maxMinute = minute;
                }

                // Integer scaling: viewWidth 1080 and minute 720 give 20 + 1040 * 720 / 1440 =
                // 540, the horizontal centre.
                int absX = padding + ((viewWidth - (padding * 2)) * minute / minutesPerDay);
                dataBean.lowerX = absX;
                // Multiplication happens before division, so truncation loses at most one pixel;
                // larger values give smaller y and sit higher on screen.
                dataBean.lowerY = (topOffset - bottomOffset) - (viewHeight - bottomOffset) * dataBean.diastolic / valueRange;
                dataBean.upperX = absX;
                dataBean.upperY = (topOffset - bottomOffset) - (viewHeight - bottomOffset) * dataBean.systolic / valueRange;
            }


            // Each grid line starts at the left padding and stops short of the right edge by
            // padding plus the width of "00", leaving room for the label.
            gridPath.moveTo(padding, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 30 / valueRange));
            gridPath.lineTo(viewWidth - padding - textWidth(labelPaint, "00"), ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 30 / valueRange));
            gridPath.moveTo(padding, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 60 / valueRange));
            gridPath.lineTo(viewWidth - padding - textWidth(labelPaint, "00"), ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 60 / valueRange));
            gridPath.moveTo(padding, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange));
            gridPath.lineTo(viewWidth - padding - textWidth(labelPaint, "00"), ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange));
            gridPath.moveTo(padding, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange));
            gridPath.lineTo(viewWidth - padding - textWidth(labelPaint, "00"), ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange));
            gridPath.moveTo(padding, ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange));
            gridPath.lineTo(viewWidth - padding - textWidth(labelPaint, "00"), ((topOffset - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange));

            this.data = data;
            upperPath.reset();
            lowerPath.reset();

            beansByValue.clear();

            // Paths join readings in list order, not by minute, so a list out of time order draws
            // lines that double back.
            for (int i = 0; i < this.data.size(); i++) {
                BpDataBean dataBean = this.data.get(i);
                values[i] = dataBean.minuteOfDay;
                beansByValue.put("" + dataBean.minuteOfDay, dataBean);
                // The first reading opens each subpath with moveTo; every later reading extends it
                // with lineTo.
                if (i == 0) {
                    upperPath.moveTo(dataBean.upperX, dataBean.upperY);
                    upperPath.lineTo(dataBean.upperX, dataBean.upperY);
                    lowerPath.moveTo(dataBean.lowerX, dataBean.lowerY);
                } else {
                    upperPath.lineTo(dataBean.upperX, dataBean.upperY);
                }
                lowerPath.lineTo(dataBean.lowerX, dataBean.lowerY);
            }

            postInvalidate();
        } else {
            XLog.e("width=0");
        }
        postInvalidate();
    }


    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnSelectedListener {
    }

    /**
     * Holds one reading: minuteOfDay, systolic and diastolic are inputs, while upperX/upperY and
     * lowerX/lowerY are outputs filled by setData.
     */
    public static class BpDataBean {
        public long timestamp;
        public int minuteOfDay;

        public int systolic;
        public int diastolic;
        public int upperX, upperY;
        public int lowerX, lowerY;
    }
}
