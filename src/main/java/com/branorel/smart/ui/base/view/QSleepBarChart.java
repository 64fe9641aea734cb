/*
 * Draws one day of sleep records as a stepped bar chart, in which each record is a rounded block
 * whose height on screen depends on its type. A gradient connector joins each block to the next,
 * and a vertical indicator line marks the selected block. setSleepData turns the records into
 * block centres (used for snapping the selection) and SleepChartData entries (colour, type and
 * corner shapes); onDraw then paints these, and layoutLabels places the start and end time labels.
 * Touch events move selectedX to the nearest block centre, update selectedBean and report it to
 * the OnSelectedListener.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 睡眠柱状图
 */
public class QSleepBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float halfTextHeight = textHeight / 2f;
    /**
     * Draws the gradient selection line at the end of onDraw; its shader is replaced on every
     * draw.
     */
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Five density-independent pixels; textPadding in onDraw is derived from it.
     */
    public float labelPadding = dp2px(getContext(), 5f);
    /**
     * Midpoint of the day range, computed in setSleepData as dayStart plus half the span.
     */
    public float middleTime;
    public float textBgMinWidth;
    public float textPadding;
    public float xLabelHeight = textHeight;

    /**
     * These literal colours hold only until initAttributes overwrites them from colour resources.
     */
    public int sleep3Color = -17846;
    public int sleep2Color = -6907905;
    public int sleep1Color = -13955245;
    public int sleep6Color = -1329156;
    public int defaultColor = 15448060;

    // 各睡眠类型块的顶部位置
    public int type3Top = 1;
    public int type2Top = 1;
    public int type1Top = 1;
    public int type5Top = 1;

    /**
     * Replaced in onDraw by 28dp converted to pixels.
     */
    public int blockHeight = 120;

    /**
     * Corner radius in pixels for blocks at least 28 px wide; narrower blocks use a proportionally
     * smaller radius.
     */
    public final int cornerRadius = 5; // 圆角最大半径

    /**
     * Replaced in onDraw by 1dp in pixels; it sets the block overlap and the connector width.
     */
    public int lineWidth = 3;

    /**
     * Replaced in setSleepData by the day span cast to int.
     */
    public int timeRange = 24 * 1000;

    /**
     * Right edge of the previous block during onDraw's loop; -1 means no block has been drawn yet
     * in this pass.
     */
    public int lastEndX = -1;
    // 绘制块的画笔
    public Paint blockPaint;
    // 绘制线的画笔
    public Paint linePaint;

    // 睡眠数据
    public List<SleepDataBean> sleepData = new ArrayList<>();

    /**
     * Receives selectedBean after setSleepData and after every touch event.
     */
    public OnSelectedListener onSelectedListener;

    /**
     * One entry per sleep record, built by setSleepData in the same order as sleepData and read by
     * onDraw.
     */
    public ArrayList<SleepChartData> chartDataList;

    // 选中的点
    public SleepDataBean selectedBean;

    /**
     * Maps a block centre, as a decimal string, to its record; records whose centres coincide keep
     * only the later one.
     */
    public final ArrayMap centerBeanMap = new ArrayMap(0);
    /**
     * Time labels built by layoutLabels: the start label first, then the end label.
     */
    public final ArrayList<XTextChange> xLabels = new ArrayList<>();

    /**
     * Horizontal centre in pixels of each block, indexed like sleepData; holds a single middle
     * value when there is no data, so nearestSample always has an element.
     */
    public long[] blockCenters;

    /**
     * Start and end of the displayed day, in the same units as the records' times; all x positions
     * are scaled by their difference.
     */
    public long dayStartTs;

    public long dayEndTs;

    /**
     * Each constructor initialises paints, colours and styled attributes right after the base
     * constructor.
     */
    public QSleepBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public QSleepBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QSleepBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public List<SleepDataBean> getData() {
        return sleepData;
    }

    public OnSelectedListener getListener() {
        return onSelectedListener;
    }

    /**
     * 声明监听接口，主要用于滑动后 文本的改变
     */
    public interface OnSelectedListener {
        void onSelected(SleepDataBean bean);
    }

    /**
     * 声明睡眠数据 bean
     */
    public static class SleepDataBean {
        // 睡眠开始时间
        public long startTime;
        // 睡眠结束时间
        public long endTime;
        // 睡眠类型
        public int type;
    }

    /**
     * Returns the sample closest to target, scanning every element; the <= comparison lets a later
     * sample win a tie, e.g. target 50 with samples {40, 60} returns 60. samples must hold at
     * least one element.
     */
    public final long nearestSample(long target, long[] samples) {
        long minDistance = Math.abs(target - samples[0]);
        long nearest = samples[0];
        for (long sample : samples) {
            long distance = Math.abs(target - sample);
            if (distance <= minDistance) {
                minDistance = distance;
                nearest = sample;
            }
        }
        return nearest;
    }

    /**
     * Gives the top y of a block by type: types 1, 2, 3 and 5 use the values computed in onDraw,
     * type 4 sits at 0 and any other type at 60.
     */
    public final int typeOffset(int type) {
        switch (type) {
            case 1: {
                return this.type1Top;
            }
            case 2: {
                return this.type2Top;
            }
            case 3: {
                return this.type3Top;
            }
            case 4: {
                return 0;
            }
            case 5: {
                return type5Top;
            }
            default: {
                return 60;
            }
        }
    }


    /**
     * 初始化属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // 绘制块 的画笔
        blockPaint = new Paint();
        // FILL style is needed because blocks are closed paths; the same paint also strokes the
        // connectors with a shader.
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setAntiAlias(true);

        // 绘制线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1.5f);

        // Colour resources replace the field defaults; this happens even when attrs is null.
        sleep3Color = ContextCompat.getColor(context, R.color.q_view_sleep_3);
        sleep2Color = ContextCompat.getColor(context, R.color.q_view_sleep_2);
        sleep1Color = ContextCompat.getColor(context, R.color.q_view_sleep_1);
        sleep6Color = ContextCompat.getColor(context, R.color.q_view_sleep_6);
        defaultColor = ContextCompat.getColor(context, R.color.color_A4A4A433);
        // Without XML attributes the styled values and the base initAttrs are skipped, leaving
        // base-class defaults.
        if (attrs == null) return;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);

        // 指示球颜色
        ballColor = array.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
        // 线的颜色
        lineColor = array.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);

        // 提示文本颜色
        downTextColor = array.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);

        // 文本颜色
        valueColor = array.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
        // 文本选中的颜色
        valueSelectedColor = array.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
        // 选中的框的背景颜色
        selectedBgColor = array.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
        // 最小值
        minValue = array.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
        // 最大值
        maxValue = array.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
        // 选中的值
        selectedValue = array.getInteger(R.styleable.qc_chart_qc_value_selected, 86400 / 2);
        // 曲线 的高度
        lineHeight = (int) dp2px(context, array.getInteger(R.styleable.qc_chart_qc_line_height, 185));
        // 底部偏移量
        bottomOffset = (int) dp2px(context, array.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));

        // The TypedArray must be recycled only after every value has been read from it.
        array.recycle();
        initAttrs(context, attrs);
    }

    /**
     * Stores the records and the day range, computes snapping centres, picks the block nearest the
     * middle, builds the draw list and relayouts labels. Records are taken in list order, and
     * neighbours in that order decide corner shapes.
     */
    public final void setSleepData(List<SleepDataBean> sleepData1, long dayStartLocalTs, long dayEndLocalTs) {
        this.sleepData = sleepData1;
        this.dayStartTs = dayStartLocalTs;
        this.dayEndTs = dayEndLocalTs;
        // Falls back to the screen width when called before measurement, so x positions can still
        // be computed.
        if (viewWidth == 0) viewWidth = getScreenWidth();
        if (sleepData1.size() > 0) {
            blockCenters = new long[sleepData1.size()];
        } else {
            blockCenters = new long[1];
            blockCenters[0] = viewWidth / 2;
            selectedX = viewWidth / 2;
        }
        centerBeanMap.clear();
        selectedBean = null;
        // Units cancel in the scaling below, so any time unit works if records and range share it;
        // a zero span would divide by zero in the loop.
        long totalTime = dayEndLocalTs - dayStartLocalTs;
        middleTime = totalTime / 2 + dayStartLocalTs;
        for (int i = 0; i < sleepData1.size(); i++) {

            // Maps a time linearly into the area between the paddings. Example: viewWidth 1080,
            // padding 100, span 36000, start +9000, end +18000 give startX 100+220=320, endX
            // 100+440=540 and centre 430.
            long endX = horizontalPadding + (sleepData1.get(i).endTime - dayStartLocalTs) * (viewWidth - horizontalPadding * 2) / totalTime;
            long startX = horizontalPadding + (sleepData1.get(i).startTime - dayStartLocalTs) * (viewWidth - horizontalPadding * 2) / totalTime;
            blockCenters[i] = (endX - startX) / 2 + startX;
            centerBeanMap.put((blockCenters[i] + ""), sleepData1.get(i));
        }
        // Initial selection snaps to the block whose centre is nearest the view's middle; with no
        // data that is the single middle entry, which has no record.
        long nearest = nearestSample(viewWidth / 2, blockCenters);
        selectedX = nearest;
        if (centerBeanMap.get(nearest + "") != null) {
            selectedBean = (SleepDataBean) centerBeanMap.get(nearest + "");
            if (null != onSelectedListener) onSelectedListener.onSelected(selectedBean);
        }
        /** 计算出初始时段及样式 **/
        if (chartDataList == null) chartDataList = new ArrayList<>();// 公共睡眠样式列表
        chartDataList.clear();
        timeRange = (int) totalTime;
        for (int i = 0; i < sleepData1.size(); i++) {
            SleepChartData chartData = new SleepChartData();
            // Keeps the raw start time cast to int; onDraw subtracts dayStartTs from it to get the
            // block's x.
            chartData.startMinute = (int) (sleepData1.get(i).startTime);
            chartData.minutes = (int) (sleepData1.get(i).endTime - sleepData1.get(i).startTime);
            chartData.blockType = sleepData1.get(i).type;
            int lastBlockType;
            int nextBlockType;
            int blockType = sleepData1.get(i).type;
            // A missing neighbour is treated as type 0, which makes the corner on that side an
            // ordinary rounded one.
            int preIndex = i - 1;
            if (preIndex >= 0) {
                lastBlockType = sleepData1.get(preIndex).type;
            } else {
                lastBlockType = 0;
            }
            int nextIndex = i + 1;
            if (nextIndex < sleepData1.size()) {
                nextBlockType = sleepData1.get(nextIndex).type;
            } else {
                nextBlockType = 0;
            }
            chartData.nextType = nextBlockType;
            // 四个角是否向内圆角：左上、右上、右下、左下
            boolean[] fourAngles = new boolean[4];
            // Type 3 sits highest, so its top corners are always rounded and its bottom corners
            // flare downward where a neighbour exists.
            if (blockType == 3) {
                fourAngles[0] = true;
                fourAngles[1] = true;
                if (lastBlockType == 0) {
                    fourAngles[3] = true;
                } else {
                    fourAngles[3] = false;
                }
                if (nextBlockType == 0) {
                    fourAngles[2] = true;
                } else {
                    fourAngles[2] = false;
                }
            } else if (blockType == 1) {
                fourAngles[2] = true;
                fourAngles[3] = true;
                if (lastBlockType == 0) {
                    fourAngles[0] = true;
                } else {
                    fourAngles[0] = false;
                }
                if (nextBlockType == 0) {
                    fourAngles[1] = true;
                } else {
                    fourAngles[1] = false;
                }
            } else if (blockType == 2) {
                if (lastBlockType == 0) {
                    fourAngles[0] = true;
                    fourAngles[3] = true;
                } else if (lastBlockType == 1) {
                    fourAngles[0] = true;
                    fourAngles[3] = false;
                } else if (lastBlockType == 4) {
                    fourAngles[0] = true;
                    fourAngles[3] = true;
                } else {
                    fourAngles[0] = false;
                    fourAngles[3] = true;
                }
                if (nextBlockType == 0) {
                    fourAngles[1] = true;
                    fourAngles[2] = true;
                } else if (nextBlockType == 1) {
                    fourAngles[1] = true;
                    fourAngles[2] = false;
                } else if (nextBlockType == 4) {
                    fourAngles[1] = true;
                    fourAngles[2] = true;
                } else {
                    fourAngles[1] = false;
                    fourAngles[2] = true;
                }
            } else if (blockType == 5) {
                if (lastBlockType == 0) {
                    fourAngles[0] = true;
                    fourAngles[3] = true;
                } else if (lastBlockType == 3) {
                    fourAngles[0] = false;
                    fourAngles[3] = true;
                } else {
                    fourAngles[0] = true;
                    fourAngles[3] = false;
                }
                if (nextBlockType == 0) {
                    fourAngles[1] = true;
                    fourAngles[2] = true;
                } else if (nextBlockType == 3) {
                    fourAngles[1] = false;
                    fourAngles[2] = true;
                } else {
                    fourAngles[1] = true;
                    fourAngles[2] = false;
                }
            }
            chartData.fourAngles = fourAngles;
            chartDataList.add(chartData);
        }
        // Labels depend on dayStartTs and dayEndTs, so they are rebuilt here.
        layoutLabels();
        postInvalidate();
    }

    public class SleepLineTimeData {

    }

    public class SleepChartData {
        // 睡眠块的开始时间
        public int startMinute;
        // 睡眠块的时长
        public int minutes;
        //  阶段
        public int blockType;
        // 下一块的阶段
        public int nextType;
        public boolean[] fourAngles;

        public SleepChartData() {
        }

        /**
         * Prints every field, with the corner flags spelled out as an array.
         */
        @Override
        public final String toString() {
            return "SleepChartData{" +
                    "startMinute=" + startMinute +
                    ", minutes=" + minutes +
                    ", blockType=" + blockType +
                    ", nextType=" + nextType +
                    ", fourAngles=" + Arrays.toString(fourAngles) +
                    '}';
        }
    }

    /**
     * 设置选中监听
     */
    public void setListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /**
     * 绘制
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Paints, in order, the time labels, the blocks with their connectors and finally the
        // indicator line on top.
        super.onDraw(canvas);
        textPadding = labelPadding * 2 + 5;//文字左右padding
        textBgMinWidth = labelPadding - halfTextHeight + halfTextHeight;   //文字背景最小宽度
        textHeight = halfTextHeight * 2;      //文字高度
        // 绘制X轴文本
        for (int i = 0; i < xLabels.size(); i++) {
            XTextChange change = xLabels.get(i);
            // An empty label stops the loop, so later labels are not drawn either.
            if (TextUtils.isEmpty(change.text)) {
                break;
            }
            // A label is raised to lineHeight - textHeight while selectedX lies in its range
            // (rangeStart, rangeEnd], so the label near the selection moves up.
            if ((selectedX <= change.rangeStart || selectedX > change.rangeEnd)) {
                canvas.drawText(change.text, change.x, change.y, textPaint);
            } else {
                canvas.drawText(change.text, change.x, lineHeight - textHeight, textPaint);
            }
        }
        if (chartDataList != null) {
            // 线宽和线间距
            dp2px(getContext(), 7);
            // Block levels follow the view height. Example: height 600, blockHeight 84 and 50dp =
            // 150 give canDrawHeight 356, so type 5 sits at 128, type 2 at 247 and type 1 at 356.
            blockHeight = (int) dp2px(getContext(), 28);
            lineWidth = (int) dp2px(getContext(), 1);
            type3Top = 10;
            int canDrawHeight = (int) (getHeight() - blockHeight - type3Top - dp2px(context, 50));
            type5Top = type3Top + (canDrawHeight / 3);
            type2Top = type3Top + (canDrawHeight * 2 / 3);
            type1Top = canDrawHeight;
            // 初始化
            int allWidth = viewWidth - horizontalPadding * 2;
            if (timeRange == 0) {
                timeRange = 1;
            }
            lastEndX = -1;
            for (SleepChartData d : chartDataList) {
                // Block x relative to the left padding, scaled by the day span; with allWidth 880
                // and a block from +9000 to +18000 of 36000, topStartX is 220 and topStartX2 is
                // 440.
                int topStartX = (int) ((d.startMinute - dayStartTs) * (allWidth) / (dayEndTs - dayStartTs));
                int topStartX2 = (int) ((d.startMinute + d.minutes - dayStartTs) * (allWidth) / (dayEndTs - dayStartTs));
                int width = topStartX2 - topStartX;
                // 绘制颜色
                int blockType = d.blockType;
                int nextBlockType = d.nextType;
                boolean[] fourAngles = d.fourAngles;
                // Entries without four corner flags are skipped, so the drawing below can index
                // all four.
                if (fourAngles == null || fourAngles.length < 4) continue;
                int color;
                // Type 5 is filled with the colour from the sleep 6 resource; unknown types get
                // the default colour.
                switch (blockType) {
                    case 1: {
                        color = sleep1Color;
                        break;
                    }
                    case 2: {
                        color = sleep2Color;
                        break;
                    }
                    case 3: {
                        color = sleep3Color;
                        break;
                    }
                    case 5: {
                        color = sleep6Color;
                        break;
                    }
                    default: {
                        color = defaultColor;
                    }
                }
                blockPaint.setColor(color);
                int startX = topStartX + horizontalPadding;

                // 与上一块重叠一个线宽
                int lastEnd = lastEndX;
                if (lastEnd != -1) {
                    lastEnd = lastEnd - lineWidth;
                } else {
                    lastEnd = startX - lineWidth;
                }
                int up = typeOffset(blockType);
                int right = startX + width;
                lastEndX = right;
                int leftBottom;
                int down = blockHeight + up;

                // 四个圆角的半径 （和块宽度有关）
                int radius = cornerRadius;
                // Shrinks the corners on narrow blocks, e.g. width 14 gives radius 5*14/28 = 2 and
                // width 0 gives 0.
                if (width < 28) {
                    radius = cornerRadius * width / 28;
                }

                // The outline runs clockwise from the top-left corner, and each corner is a
                // quadratic curve whose control point is the block's exact corner.
                Path rectPath = new Path();
                int xOff = lastEnd;
                int yOff = up;
                leftBottom = down;
                // 1
                if(fourAngles[0]){
                    rectPath.moveTo(xOff, yOff + radius);
                    rectPath.quadTo(xOff, yOff,xOff + radius ,yOff);
                }else{
                    rectPath.moveTo(xOff, yOff - radius);
                    rectPath.quadTo(xOff, yOff, xOff + radius, yOff);
                }
                // 2
                xOff = right;
                yOff = up;
                if(fourAngles[1]){
                    rectPath.lineTo(xOff - radius, yOff);
                    rectPath.quadTo(xOff, yOff,xOff ,yOff + radius);
                }else {
                    rectPath.lineTo(xOff - radius, yOff);
                    rectPath.quadTo(xOff, yOff,xOff ,yOff - radius);
                }
                // 3
                xOff = right;
                yOff = leftBottom;
                if (fourAngles[2]) {
                    rectPath.lineTo(xOff, yOff - radius);
                    rectPath.quadTo(xOff, yOff,xOff- radius ,yOff);
                }else{
                    rectPath.lineTo(xOff, yOff + radius);
                    rectPath.quadTo(xOff, yOff,xOff - radius ,yOff);
                }
                // 4
                xOff = lastEnd;
                yOff = leftBottom;
                if(fourAngles[3]){
                    rectPath.lineTo(xOff + radius, yOff);
                    rectPath.quadTo(xOff, yOff,xOff  ,yOff - radius);
                }else{
                    rectPath.lineTo(xOff + radius, yOff);
                    rectPath.quadTo(xOff, yOff,xOff  ,yOff + radius);
                }
                rectPath.close();
                canvas.drawPath(rectPath, blockPaint);
                // 绘制末尾渐变
                if (nextBlockType != 4 && nextBlockType != 0) {
                    int nextOffset = typeOffset(nextBlockType);
                    int[] colors = new int[2];
                    colors[0] = color;
                    switch (nextBlockType) {
                        case 1: {
                            colors[1] = sleep1Color;
                            break;
                        }
                        case 2: {
                            colors[1] = sleep2Color;
                            break;
                        }
                        case 3: {
                            colors[1] = sleep3Color;
                            break;
                        }
                        case 5: {
                            colors[1] = sleep6Color;
                            break;
                        }
                        default: {
                            colors[1] = defaultColor;
                        }
                    }
                    float[] positions = {0f, 1.0f};
                    float x = right;
                    float y = up;
                    float width2 = lineWidth;
                    // When the next block is higher on screen, the line runs from this block's top
                    // up to the next block's bottom; otherwise it runs from this block's bottom
                    // down to the next block's top.
                    if (up > nextOffset) {
                        nextOffset = nextOffset + blockHeight;
                    } else {
                        y = down;
                    }
                    // The gradient spans exactly the connector's length, fading from this block's
                    // colour to the next one's.
                    LinearGradient linearGradient2 = new LinearGradient(x - lineWidth / 2f, y, x -width2 / 2, nextOffset, colors, positions, Shader.TileMode.CLAMP);

                    // The shader is cleared from blockPaint after this line is drawn, so later
                    // fills with blockPaint use their own colour.
                    blockPaint.setShader(linearGradient2);
                    blockPaint.setStrokeWidth(lineWidth);
                    canvas.drawLine(right - width2 / 2, y, right - width2 / 2, nextOffset, blockPaint);
                    blockPaint.setShader(null);
                }
            }
        }

        // 绘制渐变竖线
        int mWhites[] = {ContextCompat.getColor(context, R.color.q_view_sleep_5), ContextCompat.getColor(context, R.color.q_view_sleep_4), ContextCompat.getColor(context, R.color.q_view_sleep_5)};
        // Three-stop vertical gradient from lineHeight - bottomOffset up to y = 60 at the selected
        // x, drawn after the blocks so it stays visible over them.
        LinearGradient mWhiteGradient = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, mWhites, null, Shader.TileMode.CLAMP);
        indicatorPaint.setShader(mWhiteGradient);
        indicatorPaint.setStrokeWidth(dp2px(context, 1));
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, indicatorPaint);
    }


    /**
     * Left and right padding in pixels around the block area, used both for x mapping and for
     * label placement.
     */
    public final int horizontalPadding = 100;

    /**
     * Places the start and end time labels under the chart and sets the touch limits minX and maxX
     * to the block area.
     */
    public final void layoutLabels() {
        xLabels.clear();
        // Splits the block area into eight cells; with viewWidth 1080 each cell is 110 px wide.
        int cellWidth = (viewWidth - horizontalPadding * 2) / 8;
        XTextChange sX = new XTextChange();
        // 左侧文字宽度为  offset 取正数，以免出现text贴到了左侧， 右边比较好些
        sX.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(dayStartTs, true));
        // Centres the start label on the left padding but never lets it begin left of x = 0.
        sX.x = Math.max(0, horizontalPadding - getTextWidth(textPaint, sX.text) / 2f);
        sX.y = lineHeight - xLabelHeight / 2f;

        // Ranges decide when onDraw raises a label: the start label while the selection lies in
        // (1, padding + one cell], e.g. (1, 210].
        sX.rangeStart = 1;   //两端的label点不绘制气泡 ,起到占位符的作用
        sX.rangeEnd = horizontalPadding + cellWidth;
        xLabels.add(sX);
        sX = new XTextChange();

        // 右侧文字
        sX.text = ClockTimeFormatter.formatCurrentTime(new DateUtil(dayEndTs, true));
        // Centres the end label on the block area's right edge but keeps it inside the view.
        // Example: width 1080 and text 60 wide give min(1020, 950) = 950.
        sX.x = Math.min(viewWidth - getTextWidth(textPaint, sX.text), horizontalPadding + cellWidth * 8 - getTextWidth(textPaint, sX.text) / 2f);
        sX.y = lineHeight - xLabelHeight / 2f;
        // Raises the end label while the selection lies in the last cell or up to 10 px past it,
        // e.g. (870, 990].
        sX.rangeStart = horizontalPadding + cellWidth * 7;
        sX.rangeEnd = horizontalPadding + cellWidth * 8 + 10;
        xLabels.add(sX);

        // These limits replace the maxX set in onMeasure whenever labels are laid out again.
        minX = horizontalPadding;
        maxX = viewWidth - horizontalPadding;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /** 宽高 **/
        viewWidth = measureSize(defaultSize, widthMeasureSpec);
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        defaultSize = (int) dp2px(context, 200);
        setMeasuredDimension(viewWidth, viewHeight);
        maxX = viewWidth - halfTextHeight;
        selectedX = viewWidth / 2;
        postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int paddingLeft = getPaddingStart();
        int paddingRight = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        textPadding = 0;

        // layout text labels
        layoutLabels();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Clamps the touch to the block area, then starts the base-class press animation.
                selectedX = event.getX();
                if (selectedX < minX) selectedX = minX;
                if (selectedX > maxX) selectedX = maxX;
                pressAnimator.start();
                // With no records the selection is held at the middle and selectedBean keeps its
                // value.
                if (sleepData.size() <= 0) {
                    blockCenters = new long[1];
                    blockCenters[0] = viewWidth / 2;
                    selectedX = viewWidth / 2;
                } else {
                    if (selectedX < minX) {
                        selectedX = minX;
                    }
                    if (selectedX > maxX) {
                        selectedX = maxX;
                    }
                    long nearest = nearestSample((long) selectedX, blockCenters);
                    selectedX = nearest;
                    // A centre without a record leaves the previous selectedBean unchanged.
                    if (centerBeanMap.get("" + nearest) != null)
                        selectedBean = (SleepDataBean) centerBeanMap.get("" + nearest);
                }
                postInvalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                releaseAnimator.start();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once the finger is more than 30 px from the current selection, the parent is
                // asked not to intercept, so it cannot take the drag over for scrolling.
                if (Math.abs(event.getX() - selectedX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectedX = event.getX();
                if (selectedX < minX) selectedX = minX;
                if (selectedX > maxX) selectedX = maxX;
                // Snaps to the closest centre on every move; blockCenters is the array that
                // setSleepData or the empty-data branch of ACTION_DOWN last built.
                long nearest = nearestSample((long) selectedX, blockCenters);
                selectedX = nearest;
                if (centerBeanMap.get("" + nearest) != null)
                    selectedBean = (SleepDataBean) centerBeanMap.get("" + nearest);
                postInvalidate();
                break;
            }
        }
        // Called for every event type, including ACTION_UP, and selectedBean may still be null at
        // this point.
        if (null != onSelectedListener) onSelectedListener.onSelected(selectedBean);

        return true;
    }


}
