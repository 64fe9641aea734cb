/*
 * Draws a heart-rate line chart over a time window. setData stores the samples and the start and
 * end times. computePoints turns each sample's minute and value into pixel x and y and appends
 * them to a line path and a filled-area path. onDraw paints the start and end time labels, the
 * gradient-filled area, the line, a dot at each segment start and a horizontal axis, and runs of
 * zero values split the line into separate segments. onMeasure records the view size and
 * recomputes points and labels, and applySkin refreshes the label color.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.text.DateFormat;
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
 * 心率详情自定义控件
 *
 */
public class PGHeartSportDetailLineChartView extends View implements SkinCompatSupportable {

    /**
     * 画笔
     */
    public Paint linePaint, labelPaint, gradientFillPaint, pointPaint, axisPaint;

    /**
     * 渐变
     */
    public int[] gradientColors = new int[0];

    /**
     * Stop positions for the three gradient colors. The last stop lies past 1.0, so the third
     * color is only reached beyond the gradient's end, and CLAMP in onDraw holds the color found
     * at the end.
     */
    public final float[] gradientStops = new float[] { 0.1f, 0.5f, 2.0f };

    /**
     * 文本
     */
    public int textResId;

    /**
     * Time labels built by buildTextChanges and drawn in order by onDraw; the list holds either no
     * labels or the start and end labels.
     */
    public final ArrayList<XTextChange> textChanges = new ArrayList<>();


    /**
     * Samples to draw. setData replaces this with the caller's list object itself, and
     * computePoints writes x, y and segmentStart into its elements.
     */
    public ArrayList<HeartDataBean> beans = new ArrayList<>();


    /**
     * Horizontal inset in pixels on each side: x values run from 30 to viewWidth - 30, and the
     * axis spans the same range.
     */
    public final int padding = 30;

    /**
     * 最右边的分钟值（默认为24小时）
     */
    public int maxMinute = 1440;

    /**
     * Left edge of the minute range; setData sets it from the first sample and sets maxMinute from
     * the last.
     */
    public int minMinute = 0;

    /**
     * Top of the value scale: a value of 220 lifts a point by the full viewHeight - bottomOffset,
     * and higher values lift it further.
     */
    public final int maxValue = 220;

    /**
     * 路径
     */
    public Path linePath, fillPath;

    /**
     * 底部偏移
     */
    public int bottomOffset = 50;

    /**
     * 静态线的高度
     */
    public int lineHeight;

    /**
     * 控件的高度
     */
    public int viewHeight;

    /**
     * Width from onMeasure. Until it is positive, setData skips computePoints and leaves that work
     * to the next measure pass.
     */
    public int viewWidth;


    /**
     * Needed by dpToPx during drawing and by the skin color lookup in updateTextColor.
     */
    public Context context;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * ====== value =====
     */
    public Paint valuePaint;

    /**
     * Color read from qc_color_value and applied to valuePaint.
     */
    public int valueColor;

    /**
     * 默认尺寸
     */
    public int defaultSize = 30;

    /**
     * Start sample of the segment that computePoints is currently building; closing the fill area
     * uses its x and y as the left side.
     */
    public HeartDataBean segmentStart;

    public PGHeartSportDetailLineChartView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public PGHeartSportDetailLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public PGHeartSportDetailLineChartView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }


    /**
     * Same rounding as the other views: dp times density plus 0.5. For example, 185 dp at density
     * 2 gives 370.5, which casts to 370.
     */
    public final float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 计算数据坐标点
     *
     * @param list 心率数据
     */
    public final void computePoints(ArrayList<HeartDataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            HeartDataBean bean = list.get(i);
            // Coordinates use integer arithmetic. With minMinute 0, maxMinute 1440, viewWidth 780
            // and minute 720, x = 720*720/1440 + 30 = 390. With lineHeight 370, bottomOffset 50,
            // viewHeight 300 and value 110, y = 370 - 50 - 110*250/220 = 195.
            int minute = bean.minute;
            bean.x = (minute - minMinute) * (viewWidth - padding * 2) / (maxMinute - minMinute)
                + padding;
            //纵坐标
            bean.y = lineHeight - bottomOffset - ((bean.value * (viewHeight - bottomOffset)) / maxValue);

            // A sample starts a segment when it is the first one, or when it is positive and
            // follows a zero, so each positive run after a gap gets its own start. The flag is
            // only ever set to true here.
            if (i > 0) {
                if (list.get(i - 1).value == 0 && list.get(i).value > 0) {
                    bean.segmentStart = true;
                }
            } else {
                bean.segmentStart = true;
            }
        }
        // Second pass builds the paths. It indexes beans and list with the same i, and bean stays
        // the first sample for the comparison below.
        ArrayList<HeartDataBean> beans2 = beans;
        // x of the last positive sample added, used as the lower right corner when a segment
        // closes on a zero.
        int fill_prex = 0;
        for (int i = 0, n = beans2.size(); i < n; i++) {
            HeartDataBean bean = beans2.get(0);
            HeartDataBean bean2 = beans2.get(i);
            if (bean2.segmentStart) {
                segmentStart = bean2;

                //绘制轮廓起点
                linePath.moveTo(bean2.x, bean2.y);
                fillPath.moveTo(bean2.x, bean2.y);

                // Each segment opens with a move to its start and a zero-length line at the same
                // point, so both paths begin a new contour there.
                linePath.lineTo(bean2.x, bean2.y);
                fillPath.lineTo(bean2.x, bean2.y);

            } else {
                int value = bean2.value;
                // Zero values add no point, so the line breaks at gaps until the next segment
                // start moves the pen.
                if (value > 0) {
                    //绘制轮廓连接线
                    linePath.lineTo(bean2.x, bean2.y);
                    fillPath.lineTo(bean2.x, bean2.y);
                    fill_prex = bean2.x;
                }

                //一段数据结束或到达最后一个点时闭合填充区域
                if (i > 0 && i < n - 1 && list.get(i - 1).value > 0 && list.get(i).value == 0
                    || i == n - 1) {
                    // Closing happens when a positive run drops to zero at an inner index, or at
                    // the last sample. When the current sample is a zero right after a positive
                    // one, the previous sample becomes the right edge.
                    if (list.get(i - 1).value > 0 && list.get(i).value == 0) {
                        bean2 = list.get(i - 1);
                    }

                    // If the edge sample is still zero (trailing zeros at the end) and the open
                    // segment does not start at the first sample, the area closes through a point
                    // 5 px right of the segment start, which then serves as the edge.
                    if (bean2.value == 0 && segmentStart.x != bean.x) {
                        fillPath.lineTo(segmentStart.x + 5, segmentStart.y);
                        bean2 = segmentStart;
                    }

                    // value is the current sample's value. A positive last sample drops straight
                    // down from its own x. Otherwise the drop is at fill_prex, as long as the edge
                    // lies right of the segment start. The bottom y, viewHeight + bottomOffset,
                    // lies below the measured height.
                    if (value > 0) {
                        fillPath.lineTo(bean2.x, viewHeight + bottomOffset);
                    } else if (bean2.x > segmentStart.x) {
                        fillPath.lineTo(fill_prex, viewHeight + bottomOffset);
                    }
                    // The path then runs along the bottom back to the segment start's x and up to
                    // the edge sample's y before the contour is closed.
                    fillPath.lineTo(segmentStart.x, viewHeight + bottomOffset);
                    fillPath.lineTo(segmentStart.x, bean2.y);
                    fillPath.close();
                }
            }
        }
    }

    /**
     * Builds the paints and paths, then reads the qc_chart attributes when they are given. The
     * call order matters: initValuePaints creates labelPaint, and updateTextColor then sets that
     * paint's color.
     */
    public final void init(Context context, AttributeSet attrs) {

        //init
        gradientColors = new int[] {
            ContextCompat.getColor(context, R.color.q_view_sport_detail_1),
            ContextCompat.getColor(context, R.color.q_view_sport_detail_2),
            ContextCompat.getColor(context, R.color.q_view_sport_detail_3)
        };

        int endColorLight = ContextCompat.getColor(context, R.color.q_view_sport_detail_3),
            startColorLight = ContextCompat.getColor(context, R.color.q_view_sport_detail_1),
            endColorDark = ContextCompat.getColor(context, R.color.q_view_sport_detail_3);

        // 画笔初始化
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(10));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sport_detail_2));
        linePaint.setStrokeWidth(dpToPx(context, 0.5f));

        // Only FILL takes effect, because the second setStyle call replaces the first; the
        // gradient shader is attached in onDraw.
        gradientFillPaint = new Paint();
        gradientFillPaint.setStyle(Paint.Style.STROKE);
        gradientFillPaint.setStyle(Paint.Style.FILL);
        gradientFillPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientFillPaint.setPathEffect(new CornerPathEffect(10));
        gradientFillPaint.setAntiAlias(true);

        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(dpToPx(context, 1.0f));
        // In the layout editor the axis color comes straight from resources; otherwise it goes
        // through the skin lookup.
        if (isInEditMode()) {
            axisPaint.setColor(ContextCompat.getColor(context, R.color.pg_home_heart_14));
        } else {
            axisPaint.setColor(SkinCompatPreviewResources.getColor(R.color.pg_home_heart_14, context, isInEditMode()));
        }

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        fillPath = new Path();
        new Path();

        // Reference height for y values when no attributes are given: 185 dp.
        lineHeight = (int) dpToPx(context, 185);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            // The resource id of qc_text_down_value is kept so updateTextColor can re-resolve the
            // label color on each skin change; 0 means no id was found.
            textResId =
                ta.getResourceId(R.styleable.qc_chart_qc_text_down_value, 0);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            // Without attrs, lineHeight keeps the 185 dp set above and bottomOffset its default of
            // 50 px, not dp.
            lineHeight =
                (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            // The attribute values are whole dp counts converted here; for example, 20 dp at
            // density 2 becomes 40 px.
            bottomOffset =
                (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 20));

            ta.recycle();

            //value init
            initValuePaints(context, attrs);
            updateTextColor();
        }
        //value init
        initValuePaints(context, attrs);
        updateTextColor();
    }

    /**
     * Skin changes only touch the label color; the line, fill and axis colors stay as they were
     * set in init.
     */
    @Override public void applySkin() {
        updateTextColor();
    }

    public final void updateTextColor() {
        // When the check gives 0, the label keeps its current color, which for a new Paint is
        // black.
        int textColorId = SkinCompatHelper.checkResourceId(textResId);
        if (textColorId != 0) {
            int textColor = SkinCompatPreviewResources.getColor(textColorId, context, isInEditMode());
            labelPaint.setColor(textColor);
        }
    }

    public final void initValuePaints(Context context, AttributeSet attrs) {
        this.context = context;
        valuePaint = new Paint();
        //canvas
        valuePaint.setAntiAlias(true);//抗锯齿
        valuePaint.setStyle(Paint.Style.FILL);//填充
        valuePaint.setColor(valueColor);
        valuePaint.setStrokeWidth(2);
        // textSize is a constant 14 that is already set before any constructor body runs, and it
        // is used as raw pixels, unlike labelPaint's 8 dp.
        valuePaint.setTextSize(textSize);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);//抗锯齿
        labelPaint.setStyle(Paint.Style.FILL);//填充
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(dpToPx(context, 8));
    }

    public final void buildTextChanges() {

        // Labels are rebuilt only when both times are positive; otherwise the existing list stays
        // as it is. The times are in seconds, hence the multiplication by 1000.
        if (startTime > 0 && endTime > 0) {
            textChanges.clear();
            // start
            XTextChange textChange = new XTextChange();
            DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Hour and minute are read in the fixed Asia/Shanghai zone, not the device zone, for
            // both the formatted string and the Calendar fields.
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date date = new Date(startTime * 1000);
            Calendar cal = Calendar.getInstance(formatter.getTimeZone());
            cal.setTime(date);

            textChange.text = ClockTimeFormatter.formatTimeDefault(cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE), formatter.format(date));


            // The start label is left-aligned at x 0, with its baseline on the bottom edge of the
            // view.
            textChange.x = 0;
            textChange.y = viewHeight;
            textChanges.add(textChange);
            //end
            textChange = new XTextChange();
            date = new Date(endTime * 1000);
            cal = Calendar.getInstance(formatter.getTimeZone());
            cal.setTime(date);

            textChange.text = ClockTimeFormatter.formatTimeDefault(cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE), formatter.format(date));
            //右对齐：减去文字宽度
            float width = 0f;
            // Adds up the rounded-up glyph widths, as measureTextWidth does in the blood-sugar
            // view, so the end label's right edge lands on viewWidth.
            if (textChange.text.length() > 0) {
                int len = textChange.text.length();
                float[] widths = new float[len];
                labelPaint.getTextWidths(textChange.text, widths);
                for (int j = 0; j < len; j++) {
                    width += (float) Math.ceil(widths[j]);
                }
            }
            textChange.x = viewWidth - width;
            textChange.y = viewHeight;
            textChanges.add(textChange);
        }
    }

    public final void setData(List<HeartDataBean> data, long startTime, long endTime) {
        // The list object itself is kept, so it must be an ArrayList or the cast throws
        // ClassCastException; later edits by the caller show up on the next computePoints.
        beans = (ArrayList<HeartDataBean>) data;
        this.startTime = startTime;
        this.endTime = endTime;

        buildTextChanges();

        if (beans.size() > 0) {
            // The minute range comes from the first and last entries only, not from a scan of all
            // entries.
            minMinute = beans.get(0).minute;
            maxMinute = beans.get(beans.size() - 1).minute;
            // Equal first and last minutes would make the range zero. Widening it to one minute
            // keeps computePoints from dividing by zero.
            if (minMinute == maxMinute) {
                maxMinute = minMinute + 1;
            }
            // Both paths are cleared before the new points are appended.
            linePath.reset();
            fillPath.reset();

            // Before the first measure, viewWidth is 0, so computing the points is left to
            // onMeasure.
            if (viewWidth > 0) {
                computePoints(beans);
            }
        } else {
            // Empty data clears the paths, times and labels, so only the axis is drawn.
            linePath.reset();
            fillPath.reset();
            this.startTime = 0;
            this.endTime = 0;
            textChanges.clear();
        }
        postInvalidate();
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw text
        for (XTextChange textChange : textChanges) {
            canvas.drawText(textChange.text, textChange.x, textChange.y, labelPaint);
        }
        // Vertical gradient rebuilt on every draw: x is constant and y runs from 0 to viewHeight -
        // 2*bottomOffset. With viewHeight 300 and bottomOffset 40 it ends at y 220, and CLAMP
        // holds the end color below that.
        LinearGradient gradient = new LinearGradient(viewWidth, 0, viewWidth,
            (viewHeight - bottomOffset * 2), gradientColors, gradientStops, Shader.TileMode.CLAMP);
        gradientFillPaint.setShader(gradient);
        canvas.drawPath(fillPath, gradientFillPaint);
        canvas.drawPath(linePath, linePaint);

        for (int i = 0; i < beans.size(); i++) {
            HeartDataBean bean = beans.get(i);
            if (bean.segmentStart) {
                // Each dot marks a segment start. linePaint uses the STROKE style, and the radius
                // is 0.05 dp plus 0.5 px (0.65 px at density 3), so the dots are tiny outlines.
                canvas.drawCircle(bean.x, bean.y, dpToPx(context, 0.05f), linePaint);
            }
        }
        //draw axis
        canvas.drawLine(padding, viewHeight - bottomOffset, viewWidth - padding,
            viewHeight - bottomOffset, axisPaint);
    }

    /**
     * value的text的大小
     */
    public final float textSize = 14.0f;

    /** Text change */
    public class XTextChange {
        public String text;

        public float x;

        public float y;

    }

    /**
     * One sample: minute and value come from the caller, while x, y and segmentStart are written
     * by computePoints.
     */
    public static class HeartDataBean {
        public int minute;

        /**
         * 心跳值
         */
        public int value;

        public int x;

        public int y;

        public boolean segmentStart;
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // defaultSize is 30 px on the first measure and 100 dp on later ones, because it is
        // reassigned after setMeasuredDimension below.
        int originalWidth = defaultSize;
        int originalHeight = defaultSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
        /**
         * 精确尺寸，如指定了宽度值或者match_parent。
         */
        case MeasureSpec.EXACTLY:
            viewWidth = widthSize;
            break;
        /**
         * 有最大值限制，如WRAP_CONTENT。
         */
        case MeasureSpec.AT_MOST:
            viewWidth = widthSize;
            break;
        /**
         * 未指定尺寸，使用默认尺寸。
         */
        case MeasureSpec.UNSPECIFIED:
            viewWidth = originalWidth;
            break;
        default:
            break;
        }
        // A wrap_content height ignores the spec and uses defaultSize; getLayoutParams must not
        // return null here.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            switch (heightMode) {
            case MeasureSpec.EXACTLY:
                viewHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                viewHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                viewHeight = originalHeight;
                break;
            default:
                break;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // From here on, every UNSPECIFIED or wrap_content measure uses 100 dp; at density 3 that
        // is 300.5, cast to 300.
        defaultSize = (int) dpToPx(context, 100f);

        // Points and labels are recomputed from the new size on every measure pass; computePoints
        // appends to linePath and fillPath, and nothing here resets them.
        computePoints(beans);
        buildTextChanges();
        //需要重新绘制
        postInvalidate();
    }

    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
