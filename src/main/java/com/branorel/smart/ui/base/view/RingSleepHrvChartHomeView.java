/*
 * Plots per-minute values as a dotted polyline over a start–end time window, with dashed grid
 * lines at values 5, 59, 119 and 178 and two time labels under the axis. setData maps each bean's
 * minute to an x across the window (wrapping past midnight) and its value to a y on a 0–250 scale.
 * It writes these into the beans and builds curvePath, gridPath, minutes and beanMap from them.
 * Because the coordinates depend on viewWidth and viewHeight, onMeasure reruns setData with the
 * stored data, and a call made before the first measure exits early. onDraw then only paints the
 * prepared paths, labels and points.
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
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;


public class RingSleepHrvChartHomeView extends View {
    // 画笔相关
    public Paint curvePaint; // 曲线画笔
    public Paint gridPaint;  // 网格线画笔
    public Paint pointPaint; // 数据点画笔
    public Paint textPaint;  // 文字画笔
    public Context context;

    // 路径
    public Path curvePath; // 曲线路径
    public Path dataPath;  // 数据点路径
    public Path gridPath;  // 网格线路径

    /**
     * setData replaces this reference and writes x and y into the beans themselves.
     */
    public ArrayList<BpDataBean> bpData = new ArrayList<>();
    public long startTime;
    public long endTime;

    // 垂直范围配置
    public final int VALUE_RANGE = 250;            // 数值范围
    /**
     * Filled by index with each bean's minute, so more than 1440 beans would overrun it.
     */
    public final int[] minutes = new int[24 * 60];               // 0–1439 minutes

    // 视图尺寸
    public int viewWidth;
    public int viewHeight;

    /**
     * Left inset of the plot in pixels.
     */
    public final int padding = 60;

    /**
     * -- SETTER --
     * Sets callback listener for selection events
     */
    // 选择监听器
    public OnSelectedListener selectedListener;

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
    /**
     * Keyed by the minute as a decimal string; with duplicate minutes the last bean wins.
     */
    public final ArrayMap<String, BpDataBean> beanMap = new ArrayMap<>(0);
    /**
     * top and bottom are replaced in initPaints with 8 dp and 188 dp in pixels.
     */
    public int top = 60;
    public int bottom = 190;

    public static class BpDataBean {
        public final int minute;
        public final int value;
        /**
         * Pixel coordinates written by setData, not by the constructor.
         */
        public int x;
        public int y;

        public BpDataBean(int minute, int value) {
            this.minute = minute;
            this.value = value;
        }
    }

    /**
     * Adding 0.5 makes a later int cast round to the nearest value: at density 1.5, 5 dp gives 7.5
     * + 0.5 = 8.0, which casts to 8.
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public RingSleepHrvChartHomeView(Context context) {
        super(context);
        initPaints(context);
    }

    public RingSleepHrvChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    public RingSleepHrvChartHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }


    /**
     * Also stores the context, which setData, onDraw and onMeasure later use for dp conversion and
     * colours.
     */
    public final void initPaints(Context context) {
        this.context = context;
        final int curveColor = ContextCompat.getColor(context, R.color.q_view_hrv_1);
        final int gridColor = ContextCompat.getColor(context, R.color.q_view_hrv_1);
        final int textColor = ContextCompat.getColor(context, R.color.q_view_hrv_1);

        // 初始化曲线画笔
        curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_3));
        curvePaint.setStrokeWidth(dpToPx(context, 1));

        // 初始化网格线画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.blood_pressure_common_4));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0); // 5px实线, 5px空白
        gridPaint.setPathEffect(pathEffect);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Pixel bounds used by every y formula: bottom - top is the baseline, and (viewHeight -
        // top) is the height of the full 250-unit range.
        bottom = (int) dpToPx(context, 188);
        top = (int) dpToPx(context, 8);

        // 初始化图例画笔（数据点）
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        textPaint = StringHelper.applyStrokeCap(pointPaint, Paint.Cap.ROUND);

        // 初始化标签画笔
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(SkinCompatPreviewResources.getColor(R.color.blood_pressure_common_4, context, isInEditMode()));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(context, 10));

        // 初始化路径
        curvePath = new Path();
        dataPath = new Path();
        gridPath = new Path();
    }


    /**
     * Uses the bounds of "00" as a digit height, which is used to centre labels vertically on grid
     * lines.
     */
    public static float getTextHeight(Paint textPaint) {
        Rect rect = new Rect();
        textPaint.getTextBounds("00", 0, 2, rect);
        return rect.height();
    }


    /**
     * Sums the ceiling of each glyph width. Widths 5.2 and 5.2 give 6 + 6 = 12, and an empty
     * string gives 0.
     */
    public static float getTextWidth(Paint textPaint, String text) {
        float iRet = (float) 0.0;
        if (text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            textPaint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (float) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public final ArrayList<XTextChange> timeLabels = new ArrayList<>();

    public class XTextChange {
        public String text;
        public float x;
        public float y;
    }

    /**
     * Stores the inputs and rebuilds the labels, the point coordinates, the grid, the curve and
     * the lookup data, then posts a redraw. onMeasure calls it again with the stored data once the
     * size is known.
     */
    public final void setData(long startTime, long endTime, ArrayList<BpDataBean> bpData) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.bpData = bpData;
        curvePath.reset();

        // Labels are rebuilt before the width check, so a call with width 0 places the end label
        // from x 0.
        updateTimeLabels();


        beanMap.clear();

        // Before the first measure, the paths stay reset and beanMap stays empty until onMeasure
        // repeats the call.
        if (viewWidth <= 0) {
            XLog.e("width=0");
            postInvalidate();
            return;
        }

        int size = bpData.size();

        // A non-positive start or end falls back to the whole day, minute 0 or minute 1439.
        int startMinute = startTime > 0 ? new DateUtil(startTime, true).getTodayMin() : 0;
        int endMinute = endTime > 0 ? new DateUtil(endTime, true).getTodayMin() : 1439;

        // 坐标轴和数据点的边界（左右留出边距，避免超出画布）
        float axisLeft = padding;
        // The right edge of the axis leaves 12 dp more than the padding.
        float axisRight = viewWidth - padding - dpToPx(context, 12);
        // 时间跨度
        int minMinute = 1025;
        int maxMinute = 0;

        // 计算每个数据点的坐标
        for (int i = 0; i < bpData.size(); i++) {
            BpDataBean bean = bpData.get(i);
            int thestamps = bean.minute;
            if (thestamps < minMinute) {
                minMinute = thestamps;
            }
            if (thestamps > maxMinute) {
                maxMinute = thestamps;
            }


            int minuteOfDay = thestamps;
            minuteOfDay = Math.max(0, Math.min(minuteOfDay, 1439));

            // 2. 限制起止分钟的范围
            long s = startMinute;
            // s and e are clamped to 0..1439. An end before the start means the window crosses
            // midnight: s = 1380 with e = 420 gives a range of 1440 - 1380 + 420 = 480.
            long e = endMinute;
            s = Math.max(0, Math.min(s, 1439));
            e = Math.max(0, Math.min(e, 1439));

            // 3. 修正时间跨度（确保非负）
            long time_Range = (e >= s) ? (e - s) : (1440 - s + e);
            // Equal start and end give 0, forced to 1 so the division below never divides by zero.
            // Minutes before s in a wrapped window are shifted past midnight (minute 60 becomes 60
            // + 60 = 120) and clamped to [0, range]. The offset then scales linearly: axisLeft 60,
            // axisRight 635.5 and 120 / 480 give x = round(575.5 * 0.25 + 60) = 204.
            if (time_Range <= 0) {
                time_Range = 1;
            }

            // 4. 计算相对于startMinutes的偏移量（关键转换，直接在原始单位上运算）
            long t_1_offset = (e < s && minuteOfDay < s) ? (minuteOfDay + (1440 - s)) : (minuteOfDay - s);

            // 5. 限制偏移量范围（防止x超出坐标轴）
            t_1_offset = Math.max(0, Math.min(t_1_offset, time_Range));

            // 6. 计算 x 坐标
            bean.x = Math.round((axisRight - axisLeft) * t_1_offset / time_Range + axisLeft);

            // Integer arithmetic on a 0–250 scale measured up from bottom - top. At density 2, top
            // 16, bottom 376, viewHeight 380 and value 100 give 360 - 36400 / 250 = 360 - 145 =
            // 215.
            bean.y = bottom - top - (viewHeight - top) * bean.value / VALUE_RANGE;
        }

        gridPath.reset();

        // Four horizontal lines use the same y formula as the points for values 5, 59, 119 and
        // 178. They stop short of the right edge by the padding plus the width of "00", leaving
        // room for the labels drawn in onDraw.
        gridPath.moveTo(axisLeft, ((bottom - top) - (viewHeight - top) * 5 / VALUE_RANGE));
        // 终点（坐标轴右侧）
        gridPath.lineTo(viewWidth - padding - getTextWidth(textPaint, "00"), ((bottom - top) - (viewHeight - top) * 5 / VALUE_RANGE));
        // 起点（坐标轴左侧）
        gridPath.moveTo(axisLeft, ((bottom - top) - (viewHeight - top) * 59 / VALUE_RANGE));
        // 终点（坐标轴右侧）
        gridPath.lineTo(viewWidth - padding - getTextWidth(textPaint, "00"), ((bottom - top) - (viewHeight - top) * 59 / VALUE_RANGE));
        // 起点（坐标轴左侧）
        gridPath.moveTo(axisLeft, ((bottom - top) - (viewHeight - top) * 119 / VALUE_RANGE));
        // 终点（坐标轴右侧）
        gridPath.lineTo(viewWidth - padding - getTextWidth(textPaint, "00"), ((bottom - top) - (viewHeight - top) * 119 / VALUE_RANGE));
        // 起点（坐标轴左侧）
        gridPath.moveTo(axisLeft, ((bottom - top) - (viewHeight - top) * 178 / VALUE_RANGE));
        // 终点（坐标轴右侧）
        gridPath.lineTo(viewWidth - padding - getTextWidth(textPaint, "00"), ((bottom - top) - (viewHeight - top) * 178 / VALUE_RANGE));


        // Second pass: the paths and beanMap are cleared again and rebuilt from the x and y values
        // computed above.
        this.bpData = bpData;
        curvePath.reset();
        dataPath.reset();
        beanMap.clear();

        if (this.bpData.size() > 0) {
            for (int i = 0; i < this.bpData.size(); i++) {
                // dataPath never gets a moveTo, so its first segment starts from the path origin
                // (0, 0).
                BpDataBean bean = this.bpData.get(i);
                int minute = bean.minute;
                this.minutes[i] = minute;
                beanMap.put("" + bean.minute, bean);
                if (i == 0) {
                    // 起点
                    curvePath.moveTo(bean.x, bean.y);
                    // The first point adds a zero-length segment so that the path has a drawable
                    // start.
                    curvePath.lineTo(bean.x, bean.y);
                } else {
                    // 其他点
                    curvePath.lineTo(bean.x, bean.y);
                }

                // 构建数据点路径 - 所有点使用直线连接
                dataPath.lineTo(bean.x, bean.y);
            }
        }

        postInvalidate();


        postInvalidate();
    }


    /** 更新X轴时间标签位置 */
    public final void updateTimeLabels() {
        // If either time is not positive, no x-axis labels are shown.
        if (startTime <= 0 || endTime <= 0) {
            timeLabels.clear();
            return;
        }
        timeLabels.clear();


        //文本边距
        int mMarginText = (int) dpToPx(context, 20);


        // 在X轴下方显示起始和结束时间
        float baseY = bottom - top;
        // Labels sit below the baseline by one digit height plus 8 dp.
        float labelY = baseY + getTextHeight(textPaint) + dpToPx(context, 8);

        {
            // 起始时间标签
            XTextChange textChange = new XTextChange();
            // The start label is left-aligned at a 20 dp margin.
            textChange.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(startTime, true));
            textChange.x = mMarginText;
            textChange.y = labelY;
            timeLabels.add(textChange);
        }

        {
            // 结束时间标签
            XTextChange textChange = new XTextChange();
            textChange.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(endTime, true));
            // The end label is right-aligned so that its right edge is 20 dp from the view edge.
            textChange.x = viewWidth - mMarginText - getTextWidth(textPaint, textChange.text);
            textChange.y = labelY;
            timeLabels.add(textChange);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 绘制曲线
        if (bpData.size() > 1) {
            // The line needs at least two points; a single point is shown only as its dots.
            canvas.drawPath(curvePath, curvePaint);
        }

        // 2. 绘制网格线
        canvas.drawPath(gridPath, gridPaint);

        // 5. 绘制Y轴标签
        textPaint.setTextSize(dpToPx(context, 10));

        {
            // The "0" label is placed on the value-5 grid line. Each label's baseline is shifted
            // down by half a digit height so that the text is centred on its line.
            float startX = viewWidth - getTextWidth(textPaint, "00");
            // Same integer formula as the grid line, so the label and the line share a y.
            int h = (viewHeight - top) * 5 / VALUE_RANGE;
            float startY = bottom - top - h;
            canvas.drawText("0", startX, startY + getTextHeight(textPaint) / 2, textPaint);
        }

        {
            float startX = viewWidth - getTextWidth(textPaint, "00");
            float startY = ((bottom - top) - (viewHeight - top) * 59 / VALUE_RANGE);
            canvas.drawText("59", startX, startY + getTextHeight(textPaint) / 2, textPaint);
        }

        {
            // Three-digit labels reserve the width of "000" so that their right edges line up with
            // the two-digit ones.
            float startX = viewWidth - getTextWidth(textPaint, "000");
            float startY = ((bottom - top) - (viewHeight - top) * 119 / VALUE_RANGE);
            canvas.drawText("119", startX, startY + getTextHeight(textPaint) / 2, textPaint);
        }

        {
            float startX = viewWidth - getTextWidth(textPaint, "000");
            float startY = ((bottom - top) - (viewHeight - top) * 178 / VALUE_RANGE);
            canvas.drawText("178", startX, startY + getTextHeight(textPaint) / 2, textPaint);
        }

        for (BpDataBean bean : bpData) {
            // 3. 绘制中外圆（浅绿色,半径稍大）
            pointPaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_3));
            // Each point is an outer 2 dp circle with an inner 1 dp circle in a second colour.
            // Both colours are resolved again for every point.
            canvas.drawCircle(bean.x, bean.y, dpToPx(context, 2), pointPaint);
            // 4. 绘制内圈（深绿色,半径稍小）
            pointPaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_4));
            canvas.drawCircle(bean.x, bean.y, dpToPx(context, 1), pointPaint);
        }

        // 7. 绘制X轴标签
        for (XTextChange textChange : timeLabels) {
            canvas.drawText(textChange.text, textChange.x, textChange.y, textPaint);
        }

    }

    /**
     * Only delegates; all positions come from onMeasure and setData.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取视图尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width falls back to 140 px.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = 140;
        }

        // A WRAP_CONTENT height always becomes 190 dp, whatever the spec. Any other unspecified
        // height falls back to 190 px.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) dpToPx(context, 190);
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                viewHeight = heightSize;
            } else {
                viewHeight = 190;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // Reruns the coordinate pass with the stored data now that viewWidth and viewHeight are
        // set. The labels are then rebuilt again for the final width.
        setData(startTime, endTime, bpData);

        updateTimeLabels();
        postInvalidate();
    }

    /**
     * Interface for selection callbacks
     */
    public interface OnSelectedListener {

    }

}
