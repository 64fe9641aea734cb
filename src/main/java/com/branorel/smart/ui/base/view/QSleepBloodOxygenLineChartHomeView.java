/*
 * Draws blood-oxygen readings as vertical bars on a fixed 80 to 100 scale. Dashed grid lines mark
 * each quarter of that range, the scale values sit on the right and the start and end times sit
 * under the baseline. setData turns each reading into a segment of dataPath: its x comes from
 * where its timestamp falls between startTime and endTime, and its top comes from its value.
 * onMeasure records the size, rebuilds gridPath and the time labels, and replays the stored data
 * so the bars follow the new width. onDraw only strokes the prepared paths and texts, so all
 * layout math happens in setData and onMeasure.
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

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;

public class QSleepBloodOxygenLineChartHomeView extends View {
    public Paint linePaint;
    public Paint fillPaint;
    public Context context;
    public Paint gridPaint;
    public Paint pointPaint;
    public Path gridPath;
    public Path dataPath;
    public Paint gradientPaint;
    public Paint textPaint;
    public long startTime;
    public long endTime ;
    /**
     * Colors for the vertical LinearGradient on gradientPaint; the first entry sits at the
     * baseline end of the gradient and the last at the top end.
     */
    public int[] gradientColors = new int[0];
    /**
     * These starting pixel sizes only hold until the constructor finishes, because init replaces
     * each of them with a dp-converted value.
     */
    public int insetX = 20;
    public int bottomMargin = 40;
    /**
     * Height of the plotting band in pixels. Bars rise from chartHeight - bottomMargin up to at
     * most topPadding, and the strip below the baseline holds the time labels.
     */
    public int chartHeight = 37 * 5;
    public int topPadding = 30;

    public int sidePadding = 20;
    /**
     * Measured size in pixels, set by onMeasure; viewWidth stays 0 until the first measure, and
     * setData builds no bars while it is 0.
     */
    public int viewWidth ;
    public int viewHeight ;
    /**
     * Built by buildTimeLabels and drawn as-is by onDraw; it is cleared on every rebuild, so it
     * holds either no labels or the start and end labels.
     */
    public final ArrayList<XTextChange> textChanges = new ArrayList<>();
    /**
     * Readings keyed by the string form of their key, refilled only when setData builds bars. A
     * later reading with the same key replaces the earlier one, and readings that draw no bar are
     * still stored.
     */
    public final ArrayMap<String, DataBean> beanMap = new ArrayMap<>(0);
    /**
     * Last list given to setData, kept so onMeasure can rebuild the bars once the width changes.
     */
    private ArrayList<DataBean> dataList;


    public interface OnSelectedListener {
    }

    /**
     * A label text and its baseline position in view pixels, exactly as passed to Canvas.drawText.
     */
    public class XTextChange {
        public String text;
        public float x;
        public float y;
    }

    public QSleepBloodOxygenLineChartHomeView(Context context) {
        super(context);
        init(context);
    }

    public QSleepBloodOxygenLineChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QSleepBloodOxygenLineChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The added 0.5 makes a later (int) cast round to nearest, e.g. 20 dp at density 2.625 gives
     * 52.5 + 0.5 = 53.0, cast to 53.
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * The bounds height of "00" serves as the digit height, used to center scale labels on grid
     * lines and to space the time row; it follows the paint's current text size.
     */
    public static float textHeight(final Paint paint) {
        final Rect bounds = new Rect();
        paint.getTextBounds("00", 0, 2, bounds);
        return bounds.height();
    }

    /**
     * Each glyph width is rounded up before summing, so the result can exceed the true width by
     * under one pixel per character; an empty string gives 0 without calling the paint.
     */
    public static float textWidth(final Paint paint, final String text) {
        float size = 0;
        if (text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int i = 0; i < len; i++)
                size += (float) Math.ceil(widths[i]);
        }
        return size;
    }

    /**
     * Called from every constructor after field initializers have run, so hourOffsets already
     * exists when it is filled here.
     */
    public final void init(Context context) {
        this.context = context;
        // Seconds from midnight at each hour: index 0 gives 0 and index 23 gives 82800.
        for (int i = 0; i < 24; i++) {
            hourOffsets[i] = i * 3600;
        }
        int mMainColor = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);

        int ge_max = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int ge_medeium = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int ge_min = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        gradientColors = new int[]{ge_max, ge_medeium, ge_min};

        int data_max = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int data_medeium = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);
        int data_min = ContextCompat.getColor(context, R.color.blood_oxygen_text_2);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(30f));
        linePaint.setColor(ContextCompat.getColor(context, R.color.blood_oxygen_text_2));
        linePaint.setStrokeWidth(dpToPx(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(30f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_10));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // 5 px dashes with 5 px gaps, starting at phase 0.
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(effect);
        gridPaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        dataPath = new Path();
        gridPath = new Path();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        // The later call wins, so gradientPaint strokes and each bar is a thick line, not a filled
        // area.
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeWidth(10);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_oxygen_10));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 10));

        // At density 1 this gives chartHeight 200, bottomMargin 40 and topPadding 30, so the
        // baseline is at y = 160 and a full-scale bar tops out at y = 30.
        chartHeight = (int) dpToPx(context, 200);
        bottomMargin = (int) dpToPx(context, 40);
        topPadding = (int) dpToPx(context, 30);
        sidePadding = (int) dpToPx(context, 20);
        insetX = (int) dpToPx(context, 20);

        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        // 创建一个线性渐变
        LinearGradient gradient = new LinearGradient(viewWidth, chartHeight - bottomMargin, viewWidth, 90f, gradientColors, null, Shader.TileMode.CLAMP);
        // Both gradient x values are equal, so color changes only with y, from the baseline up to
        // y = 90 px; CLAMP keeps the end colors beyond those points.
        gradientPaint.setShader(gradient);
        // This 6 dp width replaces the 10 px set above and sets the bar thickness; with round caps
        // each bar also extends half that width past both of its ends.
        gradientPaint.setStrokeWidth(dpToPx(context, 6));
    }

    /**
     * Reads viewWidth to right-align the end label, so a call made before measuring puts that
     * label at a negative x; onMeasure calls this again once the width is known.
     */
    public final void buildTimeLabels() {
        // A missing or non-positive time leaves no labels, so onDraw draws no time row.
        if (startTime <= 0 || endTime <= 0) {
            textChanges.clear();
            return;
        }
        this.textPaint.setTextSize(dpToPx(context, 10));
        textChanges.clear();

        int unit = (int) dpToPx(context, 20);
        float xTextMarginTop = dpToPx(context, 8);
        // The label baseline sits one digit height plus 8 dp below the chart baseline, e.g. 160 +
        // 7 + 8 = 175 at density 1 with a 7 px digit height.
        float txtSY = (chartHeight - bottomMargin + textHeight(this.textPaint)) + xTextMarginTop;
        XTextChange xTextChange = null;

        xTextChange = new XTextChange();
        DateUtil dateUtil = new DateUtil(startTime, true);
        xTextChange.text = ClockTimeFormatter.formatCurrentTime(dateUtil);
        xTextChange.x = unit;
        xTextChange.y = txtSY;
        textChanges.add(xTextChange);

        xTextChange = new XTextChange();
        dateUtil = new DateUtil(endTime, true);
        xTextChange.text = ClockTimeFormatter.formatCurrentTime(dateUtil);
        // Right-aligns the end time so its right edge sits unit (20 dp) inside the view's right
        // edge.
        xTextChange.x = viewWidth - unit - textWidth(this.textPaint, xTextChange.text);
        xTextChange.y = txtSY;
        textChanges.add(xTextChange);
    }

    public final int[] hourOffsets = new int[24];


    /**
     * Stores the time range and readings, then rebuilds beanMap, dataPath and the time labels.
     * Bars use the same scale as the grid: a value of 80 or less gives a zero-length bar at the
     * baseline, and a value above 100 is capped at the top line.
     */
    public final void setData(final long startTime, final long endTime, final ArrayList<DataBean> list) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataList = list;
        beanMap.clear();
        dataPath.reset();
        buildTimeLabels();
        // The bars need the measured width. Data set before the first measure is kept and the
        // bars are built again by onMeasure once the width is known.
        if (viewWidth > 0) {
            // Room for the widest scale label, "100", is held back on the right. For example,
            // viewWidth 480 with insetX 20 and a 17 px label leaves drawWidth 480 - 40 - 17 = 423.
            int maxW = (int) textWidth(this.textPaint, "100");
            int drawWidth = viewWidth - (insetX * 2) - maxW;
            for (int i = 0; i < list.size(); i++) {
                DataBean bean = list.get(i);

                beanMap.put(bean.key + "", bean);
                // A reading with no quality or no value is still mapped but draws no bar.
                if (bean.quality > 0 && bean.value > 0) {
                    int mMaxValue = 100;
                    int mMinValue = 80;
                    float dataWeightT = mMaxValue - mMinValue;
                    float dataWeight = bean.value;
                    float chartFullHeight = (chartHeight - bottomMargin - topPadding);
                    float chartBaseHeight = (chartHeight - bottomMargin);
                    float yPointWeight;
                    if (dataWeight <= mMinValue) {
                        yPointWeight = chartBaseHeight;
                    } else if (dataWeight <= mMaxValue) {
                        // Linear map of 80..100 onto the band: at density 1 a value of 90 gives
                        // (90 - 80) / 20 * 130 = 65, so y = 160 - 65 = 95.
                        yPointWeight = dataWeight - mMinValue;
                        yPointWeight = yPointWeight / dataWeightT * chartFullHeight;
                        yPointWeight = chartBaseHeight - yPointWeight;
                    } else {
                        yPointWeight = chartBaseHeight - chartFullHeight;
                    }

                    float mPointCenterX = -1;
                    float mPointCenterY;

                    // The reading's share of the time range is scaled to drawWidth, with the
                    // multiply done in long before the divide. For example, start 1000, end 5000,
                    // timestamp 2000 and drawWidth 400 give 1000 * 400 / 4000 = 100, plus insetX
                    // 20, so x = 120.
                    if (viewWidth > 0 && this.startTime < this.endTime) {
                        long pointX = Math.abs(this.endTime - this.startTime);
                        mPointCenterX = (float) (Math.abs(bean.timestamp - this.startTime) * (long) drawWidth) / pointX + insetX;
                    }
                    mPointCenterY = yPointWeight;

                    // Each bar is its own subpath from the baseline up to the value, so the stroke
                    // draws separate vertical lines instead of a connected curve.
                    dataPath.moveTo(mPointCenterX, chartBaseHeight);
                    dataPath.lineTo(mPointCenterX, mPointCenterY);
                }
            }
        } else {
            XLog.e("width=0");
        }
        // Schedules a redraw so onDraw picks up the rebuilt paths.
        postInvalidate();
    }
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * Bars are painted first, then the dashed grid over them, then the scale values and time
     * labels, so the text ends up on top.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 数据柱
        canvas.drawPath(dataPath, gradientPaint);
        canvas.drawPath(gridPath, gridPaint);
        int mMaxValue = 100;
        int mMinValue = 80;

        float x;
        float y;

        float chartBaseHeight = (chartHeight - bottomMargin);

        float key = mMinValue;

        x = viewWidth - textWidth(this.textPaint, "00") - dpToPx(context, 5);
        y = chartBaseHeight + textHeight(this.textPaint) / 2 + dpToPx(context, 5);
        canvas.drawText((int) key + "", x, y, this.textPaint);


        // Scale labels line up with the grid lines. For a fraction f, the value 80 + 20 * f is
        // drawn at the baseline minus f of the band height, shifted down half a digit height to
        // center it, giving 80, 85, 90, 95 and 100.
        int a = mMaxValue - mMinValue;
        key = mMinValue + a * 0.25f;
        //4个间隔
        x = viewWidth - textWidth(this.textPaint, "00") - dpToPx(context, 5);
        y = chartBaseHeight + textHeight(this.textPaint) / 2 - (0.25f * (chartHeight - bottomMargin - topPadding));
        canvas.drawText((int) key + "", x, y, this.textPaint);


        key = mMinValue + a * 0.5f;
        x = viewWidth - textWidth(this.textPaint, "00") - dpToPx(context, 5);
        y = chartBaseHeight + textHeight(this.textPaint) / 2 - (0.5f * (chartHeight - bottomMargin - topPadding));
        canvas.drawText((int) key + "", x, y, this.textPaint);


        key = mMinValue + a * 0.75f;
        x = viewWidth - textWidth(this.textPaint, "00") - dpToPx(context, 5);
        y = chartBaseHeight + textHeight(this.textPaint) / 2 - (0.75f * (chartHeight - bottomMargin - topPadding));
        canvas.drawText((int) key + "", x, y, this.textPaint);


        key = mMaxValue;
        // 100 is measured as three digits so its right edge lines up with the two-digit labels,
        // all ending 5 dp inside the view.
        x = viewWidth - textWidth(this.textPaint, "000") - dpToPx(context, 5);
        y = chartBaseHeight + textHeight(this.textPaint) / 2 - (1f * (chartHeight - bottomMargin - topPadding));
        canvas.drawText((int) key + "", x, y, this.textPaint);


        //绘制 时间提示信息
        for (XTextChange xTextChange : textChanges) {
            canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, this.textPaint);
        }
    }

    /**
     * Takes the offered width in EXACTLY or AT_MOST mode and 200 px otherwise, then rebuilds
     * everything that depends on the width.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = 200;
        int defaultHeight = 200;

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthModel == MeasureSpec.EXACTLY || widthModel == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = defaultWidth;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // A wrap_content height takes the chart height, so the whole chart fits in the view.
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = chartHeight;
        } else {
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightModel == MeasureSpec.EXACTLY || heightModel == MeasureSpec.AT_MOST) {
                viewHeight = heightSize;
            } else {
                viewHeight = defaultHeight;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);


        //网格
        float yPointWeight;
        float chartBaseHeight = (chartHeight - bottomMargin);
        // gridPath is reset, so every measure pass draws the lines once at the current width.
        gridPath.reset();
        // Each grid line runs from sidePadding to just short of the scale labels, at the same
        // quarter fractions onDraw uses for the labels.
        gridPath.moveTo(sidePadding, chartBaseHeight);
        gridPath.lineTo(viewWidth - sidePadding - textWidth(this.textPaint, "00"), chartBaseHeight);

        yPointWeight = chartBaseHeight - (0.25f * (chartHeight - bottomMargin - topPadding));
        gridPath.moveTo(sidePadding, yPointWeight);
        gridPath.lineTo(viewWidth - sidePadding - textWidth(this.textPaint, "00"), yPointWeight);

        yPointWeight = chartBaseHeight - (0.5f * (chartHeight - bottomMargin - topPadding));
        gridPath.moveTo(sidePadding, yPointWeight);
        gridPath.lineTo(viewWidth - sidePadding - textWidth(this.textPaint, "00"), yPointWeight);

        yPointWeight = chartBaseHeight - (0.75f * (chartHeight - bottomMargin - topPadding));
        gridPath.moveTo(sidePadding, yPointWeight);
        gridPath.lineTo(viewWidth - sidePadding - textWidth(this.textPaint, "00"), yPointWeight);

        yPointWeight = chartBaseHeight - (1f * (chartHeight - bottomMargin - topPadding));
        gridPath.moveTo(sidePadding, yPointWeight);
        gridPath.lineTo(viewWidth - sidePadding - textWidth(this.textPaint, "00"), yPointWeight);


        // Time labels and bars are rebuilt here because both read viewWidth, which this pass may
        // have changed.
        buildTimeLabels();
        if (dataList != null) {
            setData(startTime, endTime, dataList);
        }
        postInvalidate();
    }

    /**
     * One reading. key indexes beanMap, timestamp is placed within startTime..endTime in the same
     * unit, and value is read on the 80 to 100 scale; quality and value must both be above 0 for a
     * bar to appear.
     */
    public static class DataBean {
        public final int key;
        public final long timestamp;
        public final int quality;
        public final int value;

        public DataBean(int key, long timestamp, int quality, int value) {
            this.key = key;
            this.quality = quality;
            this.value = value;
            this.timestamp = timestamp;
        }
    }
}
