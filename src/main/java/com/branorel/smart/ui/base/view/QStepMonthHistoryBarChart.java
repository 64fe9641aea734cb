/*
 * Draws a month of daily step counts as vertical bars, with dashed value gridlines, date labels
 * along the bottom and a gradient marker line at the selected day, which touch moves. setData
 * scales the steps against a headroom-raised maxValue and stores pixel x and y on each
 * StepDataBean. It also fills positions and beansByPosition and calls layoutXLabels, so onDraw
 * only reads those results. A list set before the view has a width is only stored, and onMeasure
 * lays it out once measured. Selection from setData, onMeasure and touch goes through the same
 * snap-to-bar lookup and is reported to OnSelectedListener.onSelected2.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QStepMonthHistoryBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float ballDiameter;
    /**
     * ballLeft, ballRight and ballDiameter are recomputed at the start of every onDraw from
     * ballOffset and ballRadius; in this class only ballDiameter affects drawing, lifting the
     * label near the selection.
     */
    public float ballLeft;
    public float ballOffset = dp2px(getContext(), 5f);
    public float ballRadius = dp2px(getContext(), 4f);
    public float ballRight;
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float defaultX;
    public Paint selectedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final String NUMBER2_STR = "00:00";
    private static final String DRAW_TEXT = "0";
    private static final String K_STR = "K";
    private static final String NUMBER3_STR = "000";
    /**
     * Raw pixels, not dp, on each side of the plot; the first bar sits at x = 100, and both
     * setData and layoutXLabels split the width left between these margins.
     */
    public final int horizontalPadding = 100;
    public OnSelectedListener selectedListener;
    /**
     * The bean under the selection, or null when the snapped position has no bean; setData resets
     * it to null before choosing again.
     */
    public StepDataBean selectedBean;
    /**
     * Held by reference: setData adopts the caller's list and writes x and y into its beans.
     */
    public List<StepDataBean> data = new ArrayList<>();
    /**
     * Maps each bar's x, written as a decimal string, to its bean, so an x found in positions can
     * be turned back into its day.
     */
    public final ArrayMap<String, StepDataBean> beansByPosition = new ArrayMap<>(0);
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<XTextChange>();
    /**
     * Top of the value scale; setData restarts it at 5000, raises it to the largest step count and
     * adds headroom, so it is at least 7000 once data is laid out.
     */
    public int maxValue = 5000;
    public DecimalFormat valueFormat;

    /*
     * 从底部往上的渐变色
     *  */
    public int[] greenGradientColors;//渐变初始化
    /**
     * Replaced in setData by one entry per day of the data's month; entries past the last bean
     * stay 0.
     */
    public int[] positions = new int[31];//点横坐标的位置,最多31列


    public List<StepDataBean> getData() {
        return data;
    }

    public OnSelectedListener getListener() {
        return selectedListener;
    }


    /**
     * Every constructor ends in initAttributes, so the number format, gradient colors and dash
     * paint exist even without XML attributes.
     */
    public QStepMonthHistoryBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public QStepMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QStepMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //设置属性
    public final void initAttributes(Context context, AttributeSet set) {
        // Locale.US keeps the decimal separator a dot in any locale; with HALF_UP, 4.666 formats
        // as 4.7.
        valueFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));//图表右边的千，四舍五入，保留一位小数
        valueFormat.setRoundingMode(RoundingMode.HALF_UP);
        greenGradientColors = new int[]{ContextCompat.getColor(context, R.color.q_view_step_3)
                , ContextCompat.getColor(context, R.color.q_view_step_4)
                , ContextCompat.getColor(context, R.color.q_view_step_3)};
        // Styled attributes are read only when the view is inflated with an attribute set;
        // otherwise colors, limits and sizes keep their BaseChartView values.
        if (set != null) {
            TypedArray a = context.obtainStyledAttributes(set, R.styleable.qc_chart);
            ballColor = a.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = a.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = a.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            bgSelectedColor = a.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = a.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
            valueMax = a.getInteger(R.styleable.qc_chart_qc_value_max, 24 * 3600);
            // Both are given as dp integers and converted to pixels; lineHeight - bottomOffset is
            // the baseline y where every bar ends.
            lineHeight = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            a.recycle();//回收TypedArray
            initAttrs(context, set);
        }
        dashPaint.setStrokeWidth(dp2px(context, 0.05f));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5f, 5f}, 0f));
        dashPaint.setStyle(Paint.Style.STROKE);
    }

    //XTextChange的list
    public final void layoutXLabels(int dayOfMonth, List<StepDataBean> list) {
        // Falls back to the screen width when called before measurement, so label positions are
        // not computed from a zero width.
        if (viewWidth == 0) viewWidth = getScreenWidth();
        int dx = viewWidth - horizontalPadding * 2;
        // Same spacing as setData, so labels line up with bars; for example 880 px over 30 gaps
        // gives 29 px.
        int xSpace = dx / (dayOfMonth - 1);
        xTextChanges.clear();
        DateUtil dateUtil;
        for (int i = 0; i < list.size(); i++) {
            // Labels go on indexes 0, 6, 12, 18, 24 and 30 and on the last entry, so both a 31-day
            // and a 30-day month get six labels.
            if (i % 6 == 0 || i == list.size() - 1) {
                XTextChange xTextChange = new XTextChange();
                dateUtil = new DateUtil(list.get(i).timestamp, true);
                xTextChange.text = dateUtil.getMMddDate();
                dateUtil = new DateUtil(list.get(i).timestamp, true);
                // The label is centred on its column using the width of "00:00" rather than its
                // own text; a day 28 label is moved a further 8 dp right.
                if (dateUtil.getDay() == 28) {
                    xTextChange.x = xSpace * i + horizontalPadding - getTextWidth(textPaint, NUMBER2_STR) / 2f + dp2px(context, 8f);//如果是28号，就适当向右偏移
                } else {
                    xTextChange.x = xSpace * i + horizontalPadding - getTextWidth(textPaint, NUMBER2_STR) / 2f;
                }
                xTextChange.y = lineHeight - textHeight / 2f;

                // onDraw lifts a label when selectedX falls in (startX, endX], about five columns
                // either side less 30 px; with xSpace 29 the label at index 6 spans 159 to 389.
                // The first span starts at 1 since no column lies left of it.
                if (i == 0) {
                    xTextChange.startX = 1;//第一个标签的范围从坐标1开始
                    xTextChange.endX = xSpace * 5 + horizontalPadding - 30;
                } else {
                    xTextChange.startX = (i - 5) * xSpace + horizontalPadding + 30;
                    xTextChange.endX = (i + 5) * xSpace + horizontalPadding - 30;
                }
                xTextChanges.add(xTextChange);
            }
        }
        // These bound the touch selection; onMeasure later sets maxX to viewWidth - ballRadius, so
        // the bound in effect depends on which ran last.
        minX = horizontalPadding;
        maxX = viewWidth - horizontalPadding;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ballLeft = ballOffset * 2f + 5f;//ballLeft的坐标和球的半径及虚线的长度有关
        ballRight = ballOffset - ballRadius + ballRadius;
        ballDiameter = ballRadius * 2f;
        //主要绘制时间Xchange
        for (XTextChange xTextChange : xTextChanges) {
            // A label whose span contains the selection is drawn with its baseline at lineHeight -
            // ballDiameter instead of its usual y.
            if (selectedX > xTextChange.startX && selectedX <= xTextChange.endX) {
                canvas.drawText(xTextChange.text, xTextChange.x, lineHeight - ballDiameter, textPaint);
            } else {
                canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, textPaint);
            }
        }
        float v = horizontalPadding;
        // The zero line is 2 px below the baseline where bars end; its "0" is right-aligned by the
        // width of "000".
        float h = lineHeight - bottomOffset + 2;
        //画0
        canvas.drawLine(v, h, viewWidth - horizontalPadding, h, dashPaint);
        canvas.drawText(DRAW_TEXT, viewWidth - getTextWidth(dashPaint, NUMBER3_STR), lineHeight - bottomOffset + 8, textPaint);
        //画maxValue/3
        float h1 = lineHeight - bottomOffset - maxValue / 3 * (lineHeight - bottomOffset) / (maxValue);
        canvas.drawLine(v, h1, viewWidth - horizontalPadding, h1, dashPaint);
        canvas.drawText(valueFormat.format(maxValue / 3 * 1f / 1000) + K_STR, viewWidth - getTextWidth(dashPaint, "0000"), lineHeight - bottomOffset - maxValue / 3 * (lineHeight - bottomOffset) / (maxValue), textPaint);
        //画maxValue/3*2
        float h2 = maxValue / 3 * 2 * (lineHeight - bottomOffset) / (maxValue);
        canvas.drawLine(v, lineHeight - bottomOffset - h2, viewWidth - horizontalPadding, lineHeight - bottomOffset - h2, dashPaint);
        canvas.drawText(valueFormat.format(maxValue / 3 * 2 * 1f / 1000) + K_STR, viewWidth - getTextWidth(dashPaint, "0000"), lineHeight - bottomOffset - h2, textPaint);

        //绘制统计条的线
        //绘制灰色条
        barPaint.setStrokeCap(Paint.Cap.ROUND);//设置线的末端样式为圆角
        barPaint.setStrokeWidth(dp2px(context, 2f));//设置画笔宽度为2dp
        //绘制渐变条
        selectedBarPaint.setStrokeCap(Paint.Cap.ROUND);//设置线的末端样式为圆角
        selectedBarPaint.setStrokeWidth(dp2px(context, 2f));//设置画笔宽度为2dp
        //绘制定位的条
        for (StepDataBean stepDataBean : data) {
            float x = stepDataBean.x;
            if (x == selectedX) {//这里用来判断这条是选中的bar，做颜色的变化
                if (stepDataBean.steps > 0)
                    canvas.drawLine(x, stepDataBean.y, x, lineHeight - bottomOffset, selectedBarPaint);//绘制选中条
            } else {
                if (stepDataBean.steps > 0)
                    canvas.drawLine(x, stepDataBean.y, x, lineHeight - bottomOffset, barPaint);//绘制灰色条
            }
        }
        //线性渐变色绑定画笔
        Shader shader = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, greenGradientColors, null, Shader.TileMode.CLAMP);
        selectedBarPaint.setShader(shader);
        selectedBarPaint.setStrokeWidth(2);
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectedBarPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingStart = getPaddingStart();
        int paddingRight = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // onDraw recomputes ballLeft before it is read there.
        ballLeft = 0;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(defaultSize, widthMeasureSpec);
        // For a wrap_content height the height is simply defaultSize; otherwise measureSize
        // resolves it from the spec.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            this.viewHeight = defaultSize;//如果xml里面是wrap，就直接设置成defaultSize
        else
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        //设置图表默认尺寸
        defaultSize = (int) dp2px(context, 200f);
        //定义ball的固定位置
        defaultX = viewWidth / 2;
        // Selection starts at the horizontal centre and snaps to a bar if one is found; with data
        // present, the setData call below replaces this with today's column.
        selectedX = defaultX;//所以球的中心位置从中线开始
        int xPos = BaseChartView.findNearest(positions, (int) selectedX);
        if (beansByPosition.get(xPos + "") != null) {
            selectedX = beansByPosition.get(xPos + "").x;
            selectedBean = beansByPosition.get(xPos + "");
        }

        // Data stored by setData before the view had a width gets its coordinates here; passing
        // the same list keeps setData from clearing it.
        if (data.size() > 0) {
            long stamp = data.get(0).timestamp;
            int dayOfMonth = DateUtil.getDaysOfMonth(new DateUtil(stamp, true).toDate());
            layoutXLabels(dayOfMonth, data);
            setData(data);
        }
        maxX = viewWidth - ballRadius;

        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch x is clamped to [minX, maxX] and then snapped; if no bean matches,
                // selectedX keeps the clamped raw x and selectedBean keeps its previous value.
                selectedX = event.getX();
                if (selectedX < minX) selectedX = minX;
                if (selectedX > maxX) selectedX = maxX;
                // Only DOWN starts pressAnimator; UP and CANCEL start releaseAnimator and leave
                // the selection where it is.
                pressAnimator.start();
                int xPos = BaseChartView.findNearest(positions, (int) selectedX);
                if (beansByPosition.get(xPos + "") != null) {
                    selectedBean = beansByPosition.get(xPos + "");
                    selectedX = beansByPosition.get(xPos + "").x;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                selectedX = event.getX();
                if (selectedX < minX) selectedX = minX;
                if (selectedX > maxX) selectedX = maxX;

                xPos = BaseChartView.findNearest(positions, (int) selectedX);
                if (beansByPosition.get(xPos + "") != null) {
                    selectedBean = beansByPosition.get(xPos + "");
                    selectedX = beansByPosition.get(xPos + "").x;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseAnimator.start();
                break;
        }

        // The listener hears every touch event, UP included, and gets null if no bean has been
        // selected yet.
        if (selectedListener != null) {
            selectedListener.onSelected2(selectedBean);
        }
        // Returning true keeps MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setData(List<StepDataBean> data) {
        // Restarting at 5000 on each call lets a smaller data set scale down again.
        maxValue = 5000;
        // A different list empties the previous one before the new one is adopted by reference;
        // the same list, as passed from onMeasure, is kept intact.
        if (this.data != data) {
            this.data.clear();
        }
        this.data = data;
        // Without a width only the list is stored; onMeasure calls back with it once measured.
        if (viewWidth <= 0) {
            return;
        }
        for (StepDataBean stepDataBean : data) {
            if (stepDataBean.steps > maxValue) {
                maxValue = stepDataBean.steps;
            }
        }
        //生成坐标,默认31天
        int dayOfMonth = 31;
        beansByPosition.clear();
        selectedBean = null;
        if (data.size() > 0) {
            long stamp = data.get(0).timestamp;
            dayOfMonth = DateUtil.getDaysOfMonth(new DateUtil(stamp, true).toDate());
        }
        // One slot per day, so the list must not hold more entries than the month has days, or
        // positions[i] overflows.
        positions = new int[dayOfMonth];
        // Headroom above the largest day: 12000 steps gives 14000, 60000 gives 70000 and an empty
        // list gives 7000.
        if (maxValue > 50000) {
            maxValue += 10000;
        } else {
            maxValue += 2000;
        }
        // There are dayOfMonth columns, so there are dayOfMonth - 1 gaps, the same step as in
        // layoutXLabels. For example, a width of 1080 with 100 px padding on each side gives
        // (1080 - 200) / 30 = 29 px between days in a 31-day month. The division is integer, so
        // the leftover pixels collect on the right.
        int xSpace = (viewWidth - horizontalPadding * 2) / (dayOfMonth - 1);//点之间的距离
        for (int i = 0; i < data.size(); i++) {
            StepDataBean stepDataBean = data.get(i);
            stepDataBean.x = i * xSpace + horizontalPadding;//设置x坐标
            positions[i] = stepDataBean.x;
            // Integer y measured down from the top: with a baseline at 400, maxValue 14000 and
            // 7000 steps, the bar rises 200 px to y = 200; zero steps gives y = 400.
            stepDataBean.y = (lineHeight - bottomOffset - stepDataBean.steps * (lineHeight - bottomOffset) / (maxValue));//设置y坐标
            // If xSpace comes out 0 on a very narrow view, every bean gets the same key and the
            // last one wins.
            beansByPosition.put(stepDataBean.x + "", stepDataBean);
        }
        layoutXLabels(dayOfMonth, data);
        // Today's day-of-month number, less one, is used as the column index for the initial
        // selection. It is then snapped to the nearest real bar.
        int day = DateUtil.getDayOfMonth();
        defaultX = (day - 1) * xSpace + horizontalPadding;//默认定位到今天
        selectedX = defaultX;
        // The selection moves onto a bar only when the value findNearest returns is a bean's x;
        // otherwise selectedBean stays null.
        int xPos = BaseChartView.findNearest(positions, (int) selectedX);
        if (beansByPosition.get(xPos + "") != null) {
            selectedX = beansByPosition.get(xPos + "").x;
            selectedBean = beansByPosition.get(xPos + "");
        }
        // Reports the new selection, possibly null, each time data is set.
        if (selectedListener != null) {
            selectedListener.onSelected2(selectedBean);
        }
        postInvalidate();
    }

    public void setListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected2(StepDataBean data);
    }

    /**
     * x and y are pixel coordinates written by setData; distance and duration are carried but not
     * read by this chart.
     */
    public static class StepDataBean {
        /**
         * The first bean's timestamp decides the month length, and each labelled bean's timestamp
         * gives its date text.
         */
        public long timestamp;//当天的时间戳
        public int steps;//表示一天的步数
        public int distance;
        public int duration;

        public int x;//点的位置X坐标
        public int y;//点的位置y坐标

    }
}
