/*
 * Draws a heart-rate line chart over a time span. setData stores minute/heart-rate samples and
 * start/end timestamps, then calculatePoints maps each sample to pixels and builds three paths: a
 * stroke path, a gradient-filled area path and dashed guide lines at 50, 100, 150 and 200. onDraw
 * paints these paths together with two time labels and the guide values. The paths depend on
 * viewWidth and viewHeight, which onMeasure sets, so onMeasure, setData and setConnectAll rebuild
 * them from the stored points. Samples with heart rate 0 split the line into segments unless
 * connectAll is set, in which case they are skipped.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 心率图表带渐变的折线柱图
 */
public class QHeartSportDetailLineChartView extends View implements SkinCompatSupportable {
    /**
     * One sample: minute places it on the time axis and heartRate on the value axis; x, y and
     * startsSegment are written by calculatePoints.
     */
    public static class HeartDataBean{
        public final int minute;
        public final int heartRate;

        public HeartDataBean(int m, int h) {
            this.minute = m;
            this.heartRate = h;
            startsSegment = false;
        }

        /**
         * Pixel coordinates, valid only after the latest calculatePoints run for the current size
         * and data.
         */
        public int x, y;
        /**
         * True for the first sample and for each non-zero sample that follows a zero one;
         * segmented drawing starts a new sub-path there and onDraw marks it with a dot.
         * calculatePoints only ever sets it to true.
         */
        public boolean startsSegment;

    }

    /**
     * Divisor for y: heartRate / 240 of (viewHeight - bottomOffset) is subtracted from the zero
     * line; guide lines use the same scale.
     */
    public final int valueRange = 240;   //心率最大值.

    public class XTextChange {
        public float x;
        public float y;
        public String text;
    }

    public Context context;
    /**
     * Start and end time labels; buildTimeLabels clears and refills this list.
     */
    public final ArrayList<XTextChange> labels = new ArrayList<>();   //x坐标文本

    /**
     * Samples in display order; minMinute and maxMinute come from the first and last entries, so
     * they are expected sorted by minute.
     */
    public ArrayList<HeartDataBean> points = new ArrayList<>();

    /**
     * Time-axis bounds in minutes; a full day until setData takes them from the data.
     */
    public int maxMinute = 24 * 60, minMinute = 0;

    /**
     * Epoch seconds (multiplied by 1000 when formatted); a value <= 0 leaves the labels unchanged.
     */
    public long startTime, endTime;

    /**
     * Pixel margin on both sides: samples span padding to viewWidth - padding, and guide values
     * are drawn in the left margin.
     */
    public final int padding = 100;   //左右边距.

    public Paint linePaint, fillPaint;  //画线\填充
    public Paint labelPaint;   //画文字
    public Paint dashPaint;   //虚线
    public Paint dotPaint;

    public Path linePath, fillPath, gridPath;  //画图区域.
    public Paint valuePaint;   //画值区域.
    public int viewWidth, viewHeight;  //view大小.

    public HeartDataBean firstPoint;
    /**
     * Stop positions for the three gradientColors along the vertical gradient built in onDraw.
     */
    public final float[] gradientStops = {0.1f, 0.1f, 2.0f};  //渐变位置.
    public int[] gradientColors ={};
    /**
     * Pixels; replaced by the qc_bottom_offset attribute (default 30dp) when attributes are given.
     */
    public int bottomOffset = 50;   //距离控件下边的距离, 画文字.
    /**
     * Used by onMeasure for unspecified width or wrap_content height: 30 px on the first pass,
     * then 200dp, because onMeasure reassigns it after measuring.
     */
    public int defaultSize = 30;

    /**
     * A heart rate of 0 maps to y = lineHeight - bottomOffset, and time labels sit just above
     * lineHeight.
     */
    public int lineHeight;   //画线区域的高度, controlView.height - lineHeight =底部的空间， 画文字.

    /**
     * Kept as an id so refreshTextColor can resolve the color again after a skin change.
     */
    public int labelColorResId;   //字体颜色跟随皮肤改变.

    public int valueColor;  //显示文字

    /**
     * Only used as a pixel offset: time labels sit labelTextSize / 2 = 6 px above lineHeight,
     * while labelPaint's real size is set in dp.
     */
    public final float labelTextSize = 12;
    public final float valueTextSize = 14;

    /**
     * When true, zero samples are skipped and all non-zero samples form one line. Change it
     * through setConnectAll so the paths are rebuilt.
     */
    public boolean connectAll = false;

    public QHeartSportDetailLineChartView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public QHeartSportDetailLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public QHeartSportDetailLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Sets up gradient colors and stroke paints. When attrs exist, it then overrides lineHeight,
     * bottomOffset, valueColor and labelColorResId from the qc_chart attributes before the text
     * paints are created.
     */
    public final void init(Context context, AttributeSet attrs) {
        gradientColors = new int[]{ContextCompat.getColor(context, R.color.q_view_sport_detail_1), ContextCompat.getColor(context, R.color.q_view_sport_detail_2), ContextCompat.getColor(context, R.color.q_view_sport_detail_3)};

        int colorDashLine = ContextCompat.getColor(context, R.color.q_view_sport_detail_3);

        int colorLinesLess = ContextCompat.getColor(context, R.color.q_view_sport_detail_1);
        int colorLinesGreater = ContextCompat.getColor(context, R.color.q_view_sport_detail_3);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds corners where line segments meet, radius 10 px.
        linePaint.setPathEffect(new CornerPathEffect(10));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sport_detail_2));

        linePaint.setStrokeWidth(dpToPx(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setPathEffect(new CornerPathEffect(10));
        fillPaint.setAntiAlias(true);

        // 画虚线
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.q_view_sport_detail_4));
        dashPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Guide lines alternate 5 px drawn and 5 px gap.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        // 画点
        dashPaint.setStyle(Paint.Style.STROKE);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        fillPath = new Path();
        gridPath = new Path();

        // Default plot height of 185dp; the qc_line_height attribute replaces it.
        lineHeight = (int) dpToPx(context, 185);


        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);

            int bgColor = t.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            int lineColor = t.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            int downColor = t.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            // The same attribute is read both as a color and as a resource id; the id lets skin
            // changes re-resolve the label color.
            labelColorResId = t.getResourceId(R.styleable.qc_chart_qc_text_down_value, 0);

            valueColor = t.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);

            int selectedValueColor = t.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            int selectedBgColor =  t.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            // Attribute values are integer dp counts converted to pixels here.
            lineHeight = (int) dpToPx(context, t.getInteger(R.styleable.qc_chart_qc_line_height, 185));

            bottomOffset = (int) dpToPx(context, t.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));

            t.recycle();

            // valuePaint is created with the valueColor just read; the calls after this block
            // create the text paints again with the same values.
            initPaints(context, attrs);

            refreshTextColor();
        }

        // Runs for every constructor, so the text paints exist even without attributes, in which
        // case valueColor stays 0.
        initPaints(context, attrs);
        refreshTextColor();
    }

    /**
     * Creates new valuePaint and labelPaint objects on each call, so any color set earlier on
     * labelPaint is lost until refreshTextColor runs again.
     */
    public final void initPaints(Context context, AttributeSet attrs) {

        this.context = context;

        // 添加文字色块画笔属性
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(valueColor);//设置颜色
        valuePaint.setStrokeWidth(2);
        valuePaint.setTextSize(valueTextSize);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(dpToPx(context, 12));
    }

    /**
     * 根据时间戳生成时间文本
     */
    public final void buildTimeLabels() {
        if (startTime <= 0 || endTime <= 0) return;
        labels.clear();

        XTextChange t1 = new XTextChange();
        // The Asia/Shanghai zone is fixed here, so labels show that zone's clock time whatever the
        // device zone is.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date date = new Date(startTime * 1000);
        Calendar calendar = Calendar.getInstance(sdf.getTimeZone()); // 根据时区设置
        calendar.setTime(date);

        // Hour, minute and the HH:mm text are passed to ClockTimeFormatter.formatTimeDefault,
        // whose result becomes the label.
        t1.text = ClockTimeFormatter.formatTimeDefault(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), sdf.format(date));
        // Centers the start label on the left plot edge, clamped at 0: a 120 px label gives x =
        // 100 - 60 = 40.
        t1.x = Math.max(0, this.padding - textWidth(labelPaint, t1.text) / 2);
        t1.y = lineHeight - labelTextSize / 2;
        labels.add(t1);

        XTextChange t2 = new XTextChange();
        date = new Date(endTime * 1000);
        calendar = Calendar.getInstance(sdf.getTimeZone()); // 根据时区设置

        calendar.setTime(date);
        t2.text = ClockTimeFormatter.formatTimeDefault(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), sdf.format(date));
        // Centers the end label on viewWidth - padding but keeps it inside the view: with
        // viewWidth 1080 and a 100 px label, min(980, 930) = 930. Widths come from labelPaint,
        // which is 12dp until the first onDraw sets it to 10dp.
        t2.x = Math.min(viewWidth - textWidth(labelPaint, t2.text), viewWidth - textWidth(labelPaint, t2.text) / 2 - this.padding);
        t2.y = lineHeight - labelTextSize / 2;
        labels.add(t2);
    }

    public final void setData(List<HeartDataBean> data, long startTime, long endTime) {
        // The list is kept without copying and cast, so it must be an ArrayList; later changes to
        // it show up at the next recalculation.
        points = (ArrayList<HeartDataBean>)data;
        //点数据设定改变后时间数据也改变.
        this.startTime = startTime;
        this.endTime = endTime;
        buildTimeLabels();

        // Paths only accumulate moveTo/lineTo calls, so they must be reset before rebuilding or
        // old segments remain.
        linePath.reset();
        fillPath.reset();

        if (points.size() > 0) {
            minMinute = points.get(0).minute;
            maxMinute = points.get(points.size() - 1).minute;
            // With one sample or one shared minute, widening the range by a minute keeps the
            // divisor in calculatePoints non-zero; such samples sit at x = padding.
            if (minMinute == maxMinute) {
                maxMinute = minMinute + 1;
            }

            if (viewWidth > 0) calculatePoints(points);  //当viewWidth未生成时, 该方法中回去calPoint,这里无需计算, 否则重复计算.
        }
        postInvalidate();
    }

    /**
     * The caller resets linePath and fillPath first; only gridPath is reset here.
     */
    public final void calculatePoints(ArrayList<HeartDataBean> data) {  //画path路径.
        for (int i = 0; i < data.size(); i++) {
            HeartDataBean p = data.get(i);

            // Integer math, multiply before divide: width 1080, padding 100, minutes 0..60 and
            // minute 30 give 880 * 30 / 60 + 100 = 540.
            p.x = (viewWidth - padding * 2) * (p.minute - minMinute) / (maxMinute - minMinute)  + padding;
            // Example: lineHeight 500, bottomOffset 90, viewHeight 600 and heart rate 120 give 500
            // - 90 - 510 * 120 / 240 = 155; a rate of 0 gives 410.
            p.y = lineHeight - bottomOffset - (viewHeight - bottomOffset) * p.heartRate / valueRange;

            if (i > 0) {
                // start line when first non-0
                if (data.get(i - 1).heartRate == 0 && data.get(i).heartRate > 0) {
                    p.startsSegment = true;
                }
            } else {
                p.startsSegment = true;
            }
        }

        firstPoint = null;

        int previousX = 0;  //记录断续线结束的x.

        if (connectAll) {  //连续的线
            boolean downLine = false;
            HeartDataBean lastDataPoint = null;
            for (int i = 0; i < points.size(); i++) {
                HeartDataBean currentDataPoint = points.get(i);
                // Zero samples are skipped, so a gap is bridged by a straight line between its
                // non-zero neighbours.
                if (currentDataPoint.heartRate > 0) { //有数据的点.

                    if (downLine) {
                        linePath.lineTo(currentDataPoint.x, currentDataPoint.y);
                        fillPath.lineTo(currentDataPoint.x, currentDataPoint.y);
                    } else {   //第一次.
                        firstPoint = currentDataPoint;
                        // The zero-length lineTo after moveTo gives the path a segment even if
                        // this is its only point.
                        linePath.moveTo(currentDataPoint.x, currentDataPoint.y);
                        fillPath.moveTo(currentDataPoint.x, currentDataPoint.y);
                        linePath.lineTo(currentDataPoint.x, currentDataPoint.y);
                        fillPath.lineTo(currentDataPoint.x, currentDataPoint.y);
                        downLine = true;
                    }

                    lastDataPoint = currentDataPoint;
                }

            }
            // The fill is closed only when there are two distinct non-zero samples: it drops to y
            // = viewHeight + bottomOffset under the last sample, runs back under the first one and
            // rises to it.
            if (firstPoint != null && lastDataPoint != null && lastDataPoint != firstPoint) {
                fillPath.lineTo(lastDataPoint.x, viewHeight + bottomOffset);
                fillPath.lineTo(firstPoint.x, viewHeight + bottomOffset);
                fillPath.lineTo(firstPoint.x, firstPoint.y);
                fillPath.close();
            }
        } else {  //断续的线
            boolean downLine = false;
            for (int i = 0; i < points.size(); i++) {
                HeartDataBean firstDataPoint = points.get(0);  //start from beginning 起首
                HeartDataBean currentDataPoint = points.get(i);   //check starting new line
                boolean startingLine = currentDataPoint.startsSegment;

                // Inside an open segment, non-zero samples extend both paths, while zero samples
                // add no point but may close the fill.
                if (downLine && !startingLine) {
                    // proceed with line
                    if (currentDataPoint.heartRate > 0) {
                        linePath.lineTo(currentDataPoint.x, currentDataPoint.y);
                        fillPath.lineTo(currentDataPoint.x, currentDataPoint.y);
                        // Remembers the x of the latest non-zero sample so a trailing-zero close
                        // can drop from there.
                        previousX = currentDataPoint.x;
                    }
                    //上一个点有值而当前点为0, 或是最后一个点时, 封闭填充区域.
                    if ((i > 0 && i < points.size() - 1 && data.get(i - 1).heartRate > 0 && data.get(i).heartRate == 0) || i == points.size() - 1 ) {
                        // Uses the preceding non-zero sample when the current one is the zero
                        // right after it; otherwise uses the current sample.
                        HeartDataBean lastDataPoint = data.get(i - 1).heartRate > 0 && data.get(i).heartRate == 0 ? data.get(i - 1) : currentDataPoint;
                        //滑回初始点
                        if (lastDataPoint.heartRate == 0 && firstPoint.x != firstDataPoint.x) {  //加上firstPoint.x != firstDataPoint.x, 避免同一个x时线不封闭,
                            fillPath.lineTo(firstPoint.x + 5, firstPoint.y);
                            lastDataPoint = firstPoint;
                        }

                        //currentDataPoint.heartRate > 0, 防止最后一点线以0结尾,造型问题.
                        if (currentDataPoint.heartRate > 0) {
                            fillPath.lineTo(lastDataPoint.x, viewHeight + bottomOffset);
                        } else if (lastDataPoint.x > firstPoint.x) {  //多逗留在x坐标上一会儿0点高度.
                            // With a trailing zero, the fill drops from the last drawn non-zero x
                            // rather than from the zero sample.
                            fillPath.lineTo(previousX, viewHeight + bottomOffset);
                        }
                        // Runs along the bottom back to the segment start and up to
                        // lastDataPoint.y before closing.
                        fillPath.lineTo(firstPoint.x, viewHeight + bottomOffset);
                        fillPath.lineTo(firstPoint.x, lastDataPoint.y);
                        fillPath.close();
                    }
                } else {
                    // start new line
                    firstPoint = currentDataPoint;
                    linePath.moveTo(currentDataPoint.x, currentDataPoint.y);
                    fillPath.moveTo(currentDataPoint.x, currentDataPoint.y);
                    linePath.lineTo(currentDataPoint.x, currentDataPoint.y);
                    fillPath.lineTo(currentDataPoint.x, currentDataPoint.y);
                    downLine = true;
                }
            }
        }

        //画辅助线路径.
        gridPath.reset();
        // Guide lines at 50, 100, 150 and 200 use the same integer y formula as the samples, so
        // they line up with the data.
        gridPath.moveTo(padding, lineHeight - bottomOffset - 50 * (viewHeight - bottomOffset) / valueRange );
        gridPath.lineTo(viewWidth - padding, lineHeight - bottomOffset - 50 * (viewHeight - bottomOffset) / valueRange );

        gridPath.moveTo(padding, lineHeight - bottomOffset - 100 * (viewHeight - bottomOffset) / valueRange );
        gridPath.lineTo(viewWidth - padding, lineHeight - bottomOffset - 100 * (viewHeight - bottomOffset) / valueRange );

        gridPath.moveTo(padding, lineHeight - bottomOffset - 150 * (viewHeight - bottomOffset) / valueRange );
        gridPath.lineTo(viewWidth - padding, lineHeight - bottomOffset - 150 * (viewHeight - bottomOffset) / valueRange );

        gridPath.moveTo(padding, lineHeight - bottomOffset - 200 * (viewHeight - bottomOffset) / valueRange );
        gridPath.lineTo(viewWidth - padding, lineHeight - bottomOffset - 200 * (viewHeight - bottomOffset) / valueRange );

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Gets the size first, then rebuilds the paths and labels that depend on it; getLayoutParams
     * must be non-null here.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width falls back to defaultSize.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        } else {
            viewWidth = defaultSize;
        }
        // wrap_content height ignores the spec and uses defaultSize.
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.EXACTLY) {
                viewHeight = heightSpecSize;
            } else {
                viewHeight = defaultSize;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // Only affects later measure passes.
        defaultSize = (int) dpToPx(context, 200);

        linePath.reset();
        fillPath.reset();
        calculatePoints(points);

        buildTimeLabels();

        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (XTextChange xTextChange : labels) {  //Text.
            canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, labelPaint);
        }

        //画渐变
        LinearGradient linearGradient = new LinearGradient(viewWidth, 0f, viewWidth, viewHeight - 2 * bottomOffset, gradientColors, gradientStops, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
        canvas.drawPath(fillPath, fillPaint);  //渐变

        canvas.drawPath(linePath, linePaint);   //线

        canvas.drawPath(gridPath, dashPaint);   //画辅助线.

        for (int i = 0; i < points.size(); i++) {
            HeartDataBean p = points.get(i);
            boolean startOfDay = p.startsSegment;
            // In connectAll mode, zero samples get no dot even when startsSegment is set.
            boolean dataPoint = !connectAll || p.heartRate > 0;
            if (startOfDay && dataPoint) {
                // 画线段起点
                canvas.drawCircle(p.x, p.y, dpToPx(context, 0.05f), linePaint);
            }

        }

        // This persists on labelPaint, so time labels on later frames and buildTimeLabels widths
        // use 10dp.
        labelPaint.setTextSize(dpToPx(context, 10));

        //画数值线的文字.
        float x = padding - textWidth(labelPaint, "000");
        float y = lineHeight - bottomOffset - 50 * (viewHeight - bottomOffset) / valueRange ;
        // The baseline is lowered by half the "00" height so the digits center on the guide line.
        canvas.drawText("50", x, y + textHeight(labelPaint, "00") / 2, labelPaint);

        x = padding - textWidth(labelPaint, "0000");
        y = lineHeight - bottomOffset - 100 * (viewHeight - bottomOffset) / valueRange ;
        canvas.drawText("100", x, y + textHeight(labelPaint, "00") / 2, labelPaint);

        x = padding - textWidth(labelPaint, "0000");
        y = lineHeight - bottomOffset - 150 * (viewHeight - bottomOffset) / valueRange ;
        canvas.drawText("150", x, y + textHeight(labelPaint, "00") / 2, labelPaint);

        x = padding - textWidth(labelPaint, "0000");
        y = lineHeight - bottomOffset - 200 * (viewHeight - bottomOffset) / valueRange ;
        canvas.drawText("200", x, y + textHeight(labelPaint, "00") / 2, labelPaint);

    }

    /**
     * dp2px
     *
     * @param dp 尺寸
     * @param context 上下文
     * @return  px值
     */
    public final float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the callers' int cast round to nearest: 185dp at density 2.75 is 508.75
        // + 0.5, which gives 509.
        return dp * density + 0.5f;   //四舍五入.
    }

    /**
     * Sums each glyph width rounded up, so the result is never below the measured width; null or
     * empty text gives 0.
     */
    public final float textWidth(Paint paint, String str) {
        float width = 0F;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (float) Math.ceil(widths[j]);
            }
        }//进位取整
        return width;
    }

    /**
     * str is ignored; the height of "00" is always returned.
     */
    public final float textHeight(Paint paint, String str) {
        Rect rect = new Rect();
        //获取str00文字刚好完全包围时候的最小矩形.
        paint.getTextBounds("00", 0, 2, rect);
        return rect.height();
    }

    /**
     * 换肤时改变文字颜色.
     */
    public final void refreshTextColor() {

        // The color is set only when the checked id is not Resources.ID_NULL; otherwise labelPaint
        // keeps its current color.
        int labelColorResId = SkinCompatHelper.checkResourceId(this.labelColorResId);
        if (labelColorResId != Resources.ID_NULL) {
            int textColor = SkinCompatPreviewResources.getColor(labelColorResId, context, isInEditMode());
            labelPaint.setColor(textColor);
        }
    }

    @Override
    public final void applySkin() {
        refreshTextColor();
    }

    /**
     * No-op if the value is unchanged. Otherwise paths are rebuilt only when the view is measured
     * and has data; if not, they stay empty until onMeasure or setData.
     */
    public void setConnectAll(boolean connectAll) {
        if (this.connectAll == connectAll) return;

        this.connectAll = connectAll;

        linePath.reset();
        fillPath.reset();

        if (viewWidth > 0 && points.size() > 0) {
            calculatePoints(points);  //当viewWidth未生成时, 该方法中回去calPoint,这里无需计算, 否则重复计算.
        }
        postInvalidate();
    }

}
