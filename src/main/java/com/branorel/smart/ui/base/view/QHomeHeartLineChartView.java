/*
 * Draws a day-long heart-rate line chart: each point sits across the width by its minute out of
 * 1440 and up the height by its value out of 200, and the points are joined into a stroked line
 * path and a gradient-filled area path over five dashed grid lines labelled 0, 40, 85, 130 and
 * 175. onMeasure stores the size and rebuilds every path through layoutPoints, while setData and
 * setConnectAll clear the paths and rebuild them only once a width is known. onDraw only paints
 * the prebuilt paths. The connectAll flag decides whether points flagged isFirstPoint break the
 * line into separate segments, each with its own closed fill. Computed coordinates are written
 * back onto the data objects themselves.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

import java.util.ArrayList;
import java.util.List;

public class QHomeHeartLineChartView extends View {

    public Paint linePaint;

    public Paint fillPaint;
    public Paint gridPaint;

    public Path linePath;
    /**
     * After setData this is the caller's own list, not a copy, and layoutPoints writes pointX,
     * pointY and isFirstPoint into its elements.
     */
    public List<QHeartLineChartView.HeartDataBean> data = new ArrayList<>();
    /**
     * Filled by initTimeSteps with the start minute of each slot, e.g. 0, 5, ..., 1435 for 288
     * slots at the default step.
     */
    public int[] timeValues;

    public final int minutesPerDay = 1440;
    public final int valueRange = 200;
    /**
     * Minutes per slot; initTimeSteps puts any value of zero or less back to 5, so the division by
     * it never divides by zero.
     */
    public int timeStep = 5;


    public final int leftOffset = 10;
    /**
     * Plot x runs from sidePadding - leftOffset (20 px) at minute 0 to viewWidth - 40 at minute
     * 1440, and grid lines start at leftOffset.
     */
    public final int sidePadding = 30;

    /**
     * Paired index by index with gradientColors in onDraw; LinearGradient needs both arrays to
     * have the same length, three here.
     */
    public final float[] gradientStops = {0.01f, 0.1f, 5f};
    public int[] gradientColors = {};

    public Path fillPath;

    public final Context context;
    public Paint textPaint;

    public class XTextChange {
    }

    public QHomeHeartLineChartView(Context context) {
        super(context);
        this.context = context;
        initPaints(context);

    }

    public QHomeHeartLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);

    }

    public QHomeHeartLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);

    }

    public int viewHeight;
    public int viewWidth;

    public final int bottomMargin = 30;
    /**
     * Overwritten with 185 dp by initPaints during construction, so the 120 is never seen
     * afterwards; the value-0 baseline is chartBottom - bottomMargin.
     */
    public int chartBottom = 120;

    /**
     * Adding 0.5 makes an int cast round to nearest: 185 dp at density 2 gives 370.5, cast to 370.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public Paint markerPaint;

    /**
     * Called from every constructor before any measure or draw, so all paints and paths exist by
     * the time onMeasure resets and fills them.
     */
    public final void initPaints(Context context) {
        gradientColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_heart_10),
                ContextCompat.getColor(context, R.color.q_view_heart_11),
                ContextCompat.getColor(context, R.color.q_view_heart_6)
        };
        fillPaint = new Paint();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(10));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_10));
        linePaint.setStrokeWidth(dpToPx(context, 0.5f));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(10));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_9));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(dashPathEffect);
        gridPaint.setStyle(Paint.Style.STROKE);
        linePath = new Path();
        fillPath = new Path();
        gridPath = new Path();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_heart_9, context, isInEditMode()));

        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeJoin(Paint.Join.ROUND);
        markerPaint.setAntiAlias(true);
        markerPaint.setStrokeWidth(dpToPx(context, 1));
        markerPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_heart_10, context, isInEditMode()));
        // Must be set before initTimeSteps and any layout, because every y position and grid line
        // is measured up from this value.
        chartBottom = (int) dpToPx(context, 185);
        initTimeSteps();

    }

    /**
     * Each run rebuilds timeValues and maps the slot indices "0" to "287" (at step 5) to null in
     * pointsByKey, and layoutPoints then adds keys made from each point's minute.
     */
    public final void initTimeSteps() {
        if (timeStep <= 0) {
            timeStep = 5;
        }
        timeValues = new int[minutesPerDay / timeStep];
        for (int i = 0; i < minutesPerDay / timeStep; i++) {
            timeValues[i] = i * timeStep;
        }
        for (int i = 0; i < minutesPerDay / timeStep; i++) {
            String key = (i + "");
            pointsByKey.put(key, null);
        }

    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //  渐变填充区域
        LinearGradient gradient = new LinearGradient(
                viewWidth, 0, viewWidth, viewHeight - bottomMargin * 2,
                gradientColors,
                gradientStops,
                Shader.TileMode.CLAMP
        );
        fillPaint.setShader(gradient);
        // A lone point forms no line, so both paths are drawn only when there are two or more
        // points.
        if (data.size() > 1) {
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(linePath, linePaint);
        }
        for (int i = 0; i < data.size(); i++) {
            QHeartLineChartView.HeartDataBean point = data.get(i);
            if (point.isFirstPoint) {
                // Each segment start gets a dot of radius 0.1 dp; linePaint is STROKE style, so it
                // shows as a small ring the width of the stroke.
                canvas.drawCircle(point.pointX, point.pointY, dpToPx(context, 0.1f), linePaint);
            }
        }
        canvas.drawPath(gridPath, gridPaint);
        // Switches from the 8 dp set in initPaints to 10 dp, and layoutPoints measures grid line
        // ends with whatever size is current at that moment.
        textPaint.setTextSize(dpToPx(context, 10));
        // Labels are right-aligned to viewWidth and lowered by half the text height so they centre
        // on their grid lines; "0" sits on the lowest line, which is one value unit above the
        // baseline.
        canvas.drawText("0", viewWidth - textWidth(textPaint, "0"), chartBottom - bottomMargin - (viewHeight - bottomMargin) / valueRange +  textHeight(textPaint) / 2f, textPaint);

        canvas.drawText("40", viewWidth - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 40 / valueRange) + textHeight(textPaint) / 2f, textPaint);
        canvas.drawText("85", viewWidth - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 85 / valueRange) + textHeight(textPaint) / 2f, textPaint);
        canvas.drawText("130", viewWidth - textWidth(textPaint, "000"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 130 / valueRange) + textHeight(textPaint) / 2f, textPaint);
        canvas.drawText("175", viewWidth - textWidth(textPaint, "000"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 175 / valueRange) + textHeight(textPaint) / 2f, textPaint);
    }

    /**
     * Height of the bounds of "00", used as one shared height for every label whatever its digits.
     */
    public static float textHeight(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("00", 0, 2, bounds);
        return bounds.height();
    }

    /**
     * Adds each glyph width rounded up, so widths 5.2 and 5.2 give 12, not 10.4; an empty string
     * gives 0.
     */
    public static float textWidth(Paint paint, String text) {
        float textWidth = 0;
        if (text.length() > 0) {
            int len = text.length();
            int autoWidth = 0;
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                autoWidth += (int) (Math.ceil(widths[j]));
            }
            textWidth = autoWidth;
        }
        return textWidth;
    }

    /**
     * Keyed by strings: slot indices from initTimeSteps and minutes from layoutPoints, so the two
     * key sets can overlap.
     */
    public final ArrayMap<String, QHeartLineChartView.HeartDataBean> pointsByKey = new ArrayMap<>();

    /**
     * Appends to linePath and fillPath without clearing them, so every caller resets both first;
     * gridPath is reset inside.
     */
    public final void layoutPoints(List<QHeartLineChartView.HeartDataBean> points) {
        for (int i = 0; i < points.size(); i++) {
            QHeartLineChartView.HeartDataBean point = points.get(i);
            // With viewWidth 1000 and minute 720 this is 940 * 720 / 1440 + 30 - 10 = 490.
            point.pointX = (viewWidth - sidePadding * 2) * point.minute / minutesPerDay + sidePadding - leftOffset;
            // With viewHeight 530, chartBottom 370 and value 100 this is 370 - 30 - 100 * 500 /
            // 200 = 90.
            point.pointY = chartBottom - bottomMargin - point.value * (viewHeight - bottomMargin) / valueRange;
            // Only the list's first element is flagged here, other flags come from the caller, and
            // no flag is ever cleared.
            if (i <= 0) {
                point.isFirstPoint = true;
            }

            pointsByKey.put(point.minute + "", point);
        }
        // The second pass walks the data field, not the points argument; every shown caller passes
        // this.data.
        boolean hasStarted = false;
        for (int i = 0; i < data.size(); i++) {
            QHeartLineChartView.HeartDataBean point = data.get(i);
            pointsByKey.put(point.minute + "", point);
            boolean connectAll = this.connectAll;
            boolean first = point.isFirstPoint;
            // The first point always opens a segment, and when connectAll is off any flagged point
            // opens a new one, recording it as lastPoint for the fill's closing edge.
            if (!hasStarted || (!connectAll && first)) {
                //  记录当前线段的起点
                lastPoint = point;
                //  如果不连接所有点
                //  则如果是第一个点表示开始
                //  开始已重新开始线
                linePath.moveTo(point.pointX, point.pointY);
                fillPath.moveTo(point.pointX, point.pointY);
                linePath.lineTo(point.pointX, point.pointY);
                fillPath.lineTo(point.pointX, point.pointY);

                hasStarted = true;
            } else {
                fillPath.lineTo(point.pointX, point.pointY);
                linePath.lineTo(point.pointX, point.pointY);
                boolean nextPointFirst = false;
                if (i < data.size() - 1) {

                    QHeartLineChartView.HeartDataBean nextPoint = data.get(i + 1);
                    nextPointFirst = nextPoint.isFirstPoint;
                }
                boolean connectAll1 = this.connectAll;

                // A segment's fill closes at the list's last point, or, when connectAll is off,
                // just before a point that starts a new segment: down to viewHeight -
                // bottomMargin, across to the segment start's x, then up.
                if (i == data.size() - 1 || (!connectAll1 && nextPointFirst)) {
                    fillPath.lineTo(point.pointX, viewHeight - bottomMargin);
                    fillPath.lineTo(lastPoint.pointX, viewHeight - bottomMargin);
                    fillPath.lineTo(lastPoint.pointX, point.pointY);
                    fillPath.close();
                }
            }
        }
        // Five dashed lines at values 1, 40, 85, 130 and 175, stopping short of the right edge by
        // 2 * leftOffset plus the width of "00".
        gridPath.reset();
        gridPath.moveTo(leftOffset, chartBottom - bottomMargin - (viewHeight - bottomMargin) / valueRange);
        gridPath.lineTo(viewWidth - leftOffset * 2 - textWidth(textPaint, "00"), chartBottom - bottomMargin - (viewHeight - bottomMargin) / valueRange);

        gridPath.moveTo(leftOffset, ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 40 / valueRange));
        gridPath.lineTo(viewWidth - leftOffset * 2 - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 40 / valueRange));

        gridPath.moveTo(leftOffset, ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 85 / valueRange));
        gridPath.lineTo(viewWidth - leftOffset * 2 - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 85 / valueRange));

        gridPath.moveTo(leftOffset, ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 130 / valueRange));
        gridPath.lineTo(viewWidth - leftOffset * 2 - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 130 / valueRange));

        gridPath.moveTo(leftOffset, ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 175 / valueRange));
        gridPath.lineTo(viewWidth - leftOffset * 2 - textWidth(textPaint, "00"), ((chartBottom - bottomMargin) - (viewHeight - bottomMargin) * 175 / valueRange));

        postInvalidate();
    }

    /**
     * True joins all points into one line and one fill; false splits them at every point flagged
     * isFirstPoint.
     */
    public boolean connectAll = true;


    /**
     * Start of the segment being built, read when its fill is closed.
     */
    public QHeartLineChartView.HeartDataBean lastPoint;
    public Path gridPath;

    /**
     * Width is the spec size under AT_MOST or EXACTLY, otherwise 200 px.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        //  最终宽度和高度
        int width = 200;
        int height = 200;
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);

        //  如果父级或者是内容需要限制宽度
        //  否则，用固定值
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthVal;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        //  布局参数默认高度值为固定值
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A WRAP_CONTENT height becomes 200 dp; otherwise height is the spec size under
            // AT_MOST or EXACTLY, or else 200 px.
            height = (int) dpToPx(context, 200);
        } else {
            //  否则，测量最高高度为高度
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                height = heightVal;
            }

        }
        this.viewHeight = height;
        this.viewWidth = width;
        setMeasuredDimension(width, height);
        // Each measure rebuilds the paths from scratch for the new size; without these resets
        // layoutPoints would append a second copy of every segment.
        linePath.reset();
        fillPath.reset();
        layoutPoints(this.data);
        postInvalidate();
    }

    public void setConnectAll(boolean connectAll) {

        // An unchanged flag returns early, so the paths are not rebuilt needlessly.
        if (this.connectAll == connectAll) return;
        this.connectAll = connectAll;

        linePath.reset();
        fillPath.reset();
        pointsByKey.clear();
        // Before the first measure viewWidth is 0 and layout waits for onMeasure, which always
        // runs layoutPoints.
        if (viewWidth > 0) layoutPoints(this.data);

        postInvalidate();
    }

    public void setData(List<QHeartLineChartView.HeartDataBean> data) {
        // Refills the slot keys of pointsByKey before the clear just below empties the map again.
        initTimeSteps();
        this.data = data;
        linePath.reset();
        fillPath.reset();
        pointsByKey.clear();
        // Same rule as in setConnectAll: the paths are built here only once a size is known.
        if (viewWidth > 0) layoutPoints(this.data);
        postInvalidate();
    }

}
