/*
 * Draws a day-long line chart of per-minute readings on a 0–240 scale, with dashed reference
 * lines, five time labels along the bottom and a draggable vertical selection line. setData turns
 * each reading's minute and value into pixel coordinates, builds the line and grid paths, fills a
 * minute-keyed lookup and picks a first selection, which it reports through OnSelectedListener.
 * onMeasure reruns setData once the width is known and lays out the x labels. Touch handling
 * converts a finger x to a minute, passes it through findNearest over timeSlots and reports the
 * matching reading or a zero-value placeholder. onDraw only renders the state these methods leave
 * in the fields.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The plot spans x from padding to chartWidth - padding; values rise from the baseline lineHeight
 * - bottomOffset by up to chartHeight - bottomOffset pixels at maxValue.
 */
public class QHrvLineChartView extends BaseChartView {
    /**
     * Twelve dp in pixels; onDraw derives contentOffset and unitTextOffset from it on every frame.
     */
    public float unitTextWidth = dp2px(getContext(), 12f);
    // shared chart sizes and paints this chart uses
    public float anchorX;
    /**
     * Recomputed at the start of every onDraw, so the zero set in onLayout lasts only until the
     * next frame.
     */
    public float contentOffset;
    public float labelSpacing = dp2px(getContext(), 5f);
    /**
     * Set in onDraw to twice labelSpacing; an x label whose range holds selectedX is drawn this
     * far above lineHeight.
     */
    public float selectedLabelOffset;
    public Paint selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float unitTextOffset;
    /**
     * Taken from the base textHeight when the view is built; x labels sit half this height above
     * lineHeight.
     */
    public float xTextHeight = textHeight;

    /**
     * Denominator of the x scale: minute 1440 would map to chartWidth - padding.
     */
    public final int dayMinutes = 1440;
    /**
     * Reading that maps to the top of the plot; a value of 120 lands halfway up.
     */
    public final int maxValue = 240;
    /**
     * Starts as 288 zeros; setData replaces it with the contents of xValues, so it holds the slots
     * followed by each reading's minute in list order and is not sorted.
     */
    public int[] timeSlots = new int[dayMinutes / 5];//每5分钟
    /**
     * Scratch list that setData clears and refills on each call; a minute that is both a slot and
     * a reading appears twice.
     */
    public final ArrayList<Integer> xValues = new ArrayList<>();
    public final ArrayList<XTextChange> xTexts = new ArrayList<>();
    public ArrayList<HeartDataBean> dataList = new ArrayList<>();
    /**
     * Filled in init; colors for the gradient along the selection line.
     */
    public int[] gradientColors = {};
    /**
     * Chooses how setData picks the first selection: the latest reading when true, noon when
     * false.
     */
    public boolean isRealTime;
    /**
     * Reading under the selection line, a zero-value placeholder, or null when the selected minute
     * has no reading; the highlight dot is drawn only when it is non-null.
     */
    public HeartDataBean selectedBean;
    /**
     * Keyed by the minute as a decimal string, so a later reading with the same minute replaces an
     * earlier one in lookups while both stay in dataList.
     */
    public final ArrayMap<String, HeartDataBean> beanByMinute = new ArrayMap<>(0);
    public Path linePath;
    public Path gridPath;
    public Paint linePaint;
    public Paint gridPaint;
    public Paint dotPaint;
    /**
     * Pixels left empty on each side of the plot.
     */
    public final int padding = 100;
    public OnSelectedListener selectedListener;

    public QHrvLineChartView(Context context) {
        super(context);
        init(context, null);
    }

    public QHrvLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QHrvLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setInterval(int interval) {
    }

    /**
     * Resets selection, paths and lookup, then lays out only when chartWidth > 0; before the first
     * measure it just stores the list, and onMeasure calls it again with the stored list.
     */
    public final void setData(List<HeartDataBean> list, boolean isRealTime) {
        this.isRealTime = isRealTime;
        dataList = (ArrayList<HeartDataBean>) list;
        selectedBean = null;
        xValues.clear();
        linePath.reset();
        gridPath.reset();
        beanByMinute.clear();
        if (chartWidth > 0) {
            // Adds 0, 5, ..., 1435, so 288 selectable slots exist even when the list is empty.
            for (int i = 0; i < dayMinutes; i = i + 5) {
                xValues.add(i);
            }
            for (int i = 0; i < dataList.size(); i++) {
                HeartDataBean bean = dataList.get(i);
                xValues.add(bean.minute);
                // screen position of the point from its minute of day and value
                bean.x = ((chartWidth - padding * 2) * bean.minute / dayMinutes + padding);
                // y counts down from the top in integer math: with lineHeight - bottomOffset 420
                // and chartHeight - bottomOffset 420, value 120 gives 420 - 210 = 210. For x,
                // chartWidth 1080 and minute 720 give 880 * 720 / 1440 + 100 = 540.
                bean.y = lineHeight - bottomOffset - (chartHeight - bottomOffset) * bean.value / maxValue;
                // Only the first element is flagged, and it opens the line path below.
                if (i <= 0) {
                    bean.isFirst = true;
                }
                beanByMinute.put(bean.minute + "", bean);
            }
            // timeSlots takes the slots plus reading minutes, so touch and selection can land on a
            // reading's exact minute.
            timeSlots = new int[xValues.size()];
            for (int i = 0; i < xValues.size(); i++) {
                timeSlots[i] = xValues.get(i);
            }
            for (int i = 0; i < dataList.size(); i++) {
                HeartDataBean bean = dataList.get(i);
                beanByMinute.put(bean.minute + "", bean);
                if (bean.isFirst) {
                    // moveTo then lineTo on the same point opens the path at the first reading;
                    // every later reading extends it in list order, not minute order.
                    linePath.moveTo(bean.x, bean.y);
                    linePath.lineTo(bean.x, bean.y);
                } else {
                    linePath.lineTo(bean.x, bean.y);
                }
            }
            // Four dashed horizontals across the plot at readings 1, 59, 119 and 178; onDraw
            // places the y labels at these same heights.
            gridPath.moveTo(padding, lineHeight - bottomOffset - (chartHeight - bottomOffset) / maxValue);
            gridPath.lineTo(chartWidth - padding, lineHeight - bottomOffset - (chartHeight - bottomOffset) / maxValue);
            gridPath.moveTo(padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 59 / maxValue));
            gridPath.lineTo(chartWidth - padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 59 / maxValue));
            gridPath.moveTo(padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 119 / maxValue));
            gridPath.lineTo(chartWidth - padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 119 / maxValue));
            gridPath.moveTo(padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 178 / maxValue));
            gridPath.lineTo(chartWidth - padding, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 178 / maxValue));
            if (dataList.size() > 0) {
                if (isRealTime) {
                    try {
                        // A single reading is selected directly, and selectedX equals its x.
                        if (dataList.size() == 1) {
                            int todayMin = dataList.get(0).minute;
                            selectedX = (chartWidth - padding * 2) * todayMin / dayMinutes + padding;
                            selectedBean = dataList.get(0);
                            if (selectedListener != null) {
                                selectedListener.onSelected(selectedBean);
                            }
                        } else {
                            // anchorX keeps the last reading's pixel x; the selection goes to the
                            // minute findNearest returns for the last reading's minute.
                            anchorX = dataList.get(dataList.size() - 1).x;
                            int nearestMinute = findNearest(timeSlots, dataList.get(dataList.size() - 1).minute);
                            selectedX = (chartWidth - padding * 2) * nearestMinute / dayMinutes + padding;
                            if (selectedListener != null) {
                                // selectedBean is looked up only when a listener is set, so
                                // without one it stays null and no highlight dot is drawn.
                                selectedBean = beanByMinute.get(nearestMinute + "");
                                selectedListener.onSelected(selectedBean);
                            }
                        }
                    } catch (Exception e) {
                        // A thrown exception is only logged; setData still continues to the
                        // redraw.
                        XLog.e(e.getMessage());
                    }
                } else {
                    // Non-real-time data starts selected at minute 720; anchorX receives that
                    // minute number, not a pixel position.
                    int todayMinute = 720;
                    anchorX = todayMinute;
                    todayMinute = BaseChartView.findNearest(timeSlots, todayMinute);
                    selectedX = ((chartWidth - padding * 2) * todayMinute / dayMinutes + padding);
                    if (selectedListener != null) {
                        // The lookup gives null when no reading has that minute, and null is what
                        // the listener then receives.
                        HeartDataBean bean = beanByMinute.get(todayMinute + "");
                        selectedBean = bean;
                        selectedListener.onSelected(selectedBean);
                    }
                }
            } else {
                // With no readings a zero-value placeholder is selected, but only when a listener
                // is attached; value 0 puts it on the baseline.
                if (isRealTime) {
                    if (selectedListener != null) {
                        // The minute comes from DateUtil, so the placeholder follows the clock at
                        // the time of the call.
                        int todayMinute = new DateUtil().getTodayMinNoPlus();
                        selectedBean = new HeartDataBean(todayMinute, 0);
                        selectedBean.x = ((chartWidth - padding * 2) * todayMinute / dayMinutes + padding);
                        selectedBean.y = ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * selectedBean.value / maxValue);
                        selectedX = selectedBean.x;
                        selectedListener.onSelected(selectedBean);
                    }
                } else {
                    if (selectedListener != null) {
                        int todayMinute = 720;
                        selectedBean = new HeartDataBean(todayMinute, 0);
                        selectedBean.x = ((chartWidth - padding * 2) * todayMinute / dayMinutes + padding);
                        selectedBean.y = ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * selectedBean.value / maxValue);
                        selectedX = selectedBean.x;
                        selectedListener.onSelected(selectedBean);
                    }
                }
            }
            postInvalidate();
        }
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                // Maps the padded plot width onto 0..1440 minutes, e.g.
                // chartWidth 1080 and x 540 give minute 720.
                valueSelected = (int) ((selectedX - padding) * 1440f / (chartWidth - padding * 2));
                // selectedX is recomputed from the minute findNearest returns, so the line sits at
                // that minute's position rather than under the finger.
                int todayMinute = BaseChartView.findNearest(timeSlots, valueSelected);
                selectedX = ((chartWidth - padding * 2) * todayMinute / dayMinutes + padding);
                selectedBean = beanByMinute.get(todayMinute + "");
                if (selectedListener != null) {
                    // Minutes with no reading send a new zero-value bean while selectedBean stays
                    // null, so no highlight dot is drawn.
                    if (selectedBean == null) {
                        selectedListener.onSelected(new HeartDataBean(todayMinute, 0));
                    } else {
                        selectedListener.onSelected(selectedBean);
                    }
                }
                postInvalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                selectedX = event.getX();
                valueSelected = (int) ((selectedX - padding) * 1440f / (chartWidth - padding * 2));
                // Reuses todayMinute declared in the down case, since both cases share the switch
                // scope.
                todayMinute = BaseChartView.findNearest(timeSlots, valueSelected);
                selectedX = ((chartWidth - padding * 2) * todayMinute / dayMinutes + padding);
                selectedBean = beanByMinute.get(todayMinute + "");
                if (selectedListener != null) {
                    if (selectedBean == null) {
                        selectedListener.onSelected(new HeartDataBean(todayMinute, 0));
                    } else {
                        selectedListener.onSelected(selectedBean);
                    }
                }
                postInvalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // Only the release animation runs; the selection stays where the last move left
                // it.
                releaseAnimator.start();
                return true;
        }
        return true;
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draw order: x labels, reading line, reading dots, dashed grid, y labels, selection line,
        // then the selected dot on top.
        super.onDraw(canvas);
        float unitTextWidth = this.unitTextWidth;
        contentOffset = 5 + unitTextWidth * 2;
        // The labelSpacing terms cancel, so this equals unitTextWidth.
        unitTextOffset = unitTextWidth - labelSpacing + labelSpacing;
        selectedLabelOffset = labelSpacing * 2;

        for (XTextChange xText : xTexts) {
            // A label whose range (rangeStart, rangeEnd] holds selectedX is lifted; with
            // chartWidth 1080, selectedX 540 falls in (430, 650] and lifts the noon label.
            if (selectedX > xText.rangeStart && selectedX <= xText.rangeEnd) {
                canvas.drawText(xText.text, xText.x, lineHeight - selectedLabelOffset, textPaint);
            } else {
                canvas.drawText(xText.text, xText.x, xText.y, textPaint);
            }
        }

        // One reading has no segment to draw, only its dot.
        if (dataList.size() > 1) {
            canvas.drawPath(linePath, linePaint);
        }

        for (int i = 0; i < dataList.size(); i++) {
            HeartDataBean bean = dataList.get(i);
            // Each reading gets a 2 dp circle with a 1 dp circle drawn over it.
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_3));
            canvas.drawCircle(bean.x, bean.y, dpToPx(context, 2f), dotPaint);
            dotPaint.setColor(SkinCompatPreviewResources.a(R.color.q_view_hrv_4, context, isInEditMode()));
            canvas.drawCircle(bean.x, bean.y, dpToPx(context, 1f), dotPaint);
        }
        // The shader runs from the baseline up to y 60 at selectedX; gradientColors has the same
        // color at both ends and another in the middle, spread evenly because positions are null.
        LinearGradient linearGradient = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, gradientColors, null, Shader.TileMode.CLAMP);
        selectedLinePaint.setShader(linearGradient);
        selectedLinePaint.setStrokeWidth(3f);
        canvas.drawPath(gridPath, gridPaint);
        String maxText = "0";
        // The 10 dp size stays on textPaint, so the x labels at the start of later frames and the
        // widths measured in onMeasure use it too.
        textPaint.setTextSize(dpToPx(context, 10f));
        // Each y label is shifted left of padding by the width of a three or four digit sample and
        // down by half the height of "00" to center it on its grid line.
        float xTextWidth = getTextWidth(textPaint, "000");
        canvas.drawText(maxText, padding - xTextWidth, lineHeight - bottomOffset - (chartHeight - bottomOffset) / maxValue + getTextHeight(textPaint, "00") / 2, textPaint);

        String halfText = "59";
        float halfTextWidth = getTextWidth(textPaint, "000");
        canvas.drawText(halfText, padding - halfTextWidth, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 59 / maxValue) + getTextHeight(textPaint, "00") / 2, textPaint);

        String zeroText = "119";
        float zeroTextWidth = getTextWidth(textPaint, "0000");
        canvas.drawText(zeroText, padding - zeroTextWidth, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 119 / maxValue) + getTextHeight(textPaint, "00") / 2, textPaint);

        String minValue = "178";
        float minValueWidth = getTextWidth(textPaint, "0000");
        canvas.drawText(minValue, padding - minValueWidth, ((lineHeight - bottomOffset) - (chartHeight - bottomOffset) * 178 / maxValue) + getTextHeight(textPaint, "00") / 2, textPaint);
        // Drawn after the grid so the selection line lies over the dashes.
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectedLinePaint);

        if (selectedBean != null) {
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_common_7));
            // The selected reading gets a 4 dp circle with a 3 dp circle inside, both shifted down
            // 2 dp.
            canvas.drawCircle(selectedBean.x, selectedBean.y + dpToPx(context, 2f), dpToPx(context, 4f), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_hrv_3));
            canvas.drawCircle(selectedBean.x, selectedBean.y + dpToPx(context, 2f), dpToPx(context, 3f), dotPaint);
        }
    }

    /**
     * Runs from every constructor after super, so linePath and gridPath exist before any setData
     * call.
     */
    public final void init(Context context, AttributeSet attrs) {
        int color01 = ContextCompat.getColor(context, R.color.q_view_heart_4);
        int color02 = ContextCompat.getColor(context, R.color.q_view_heart_5);
        int color03 = ContextCompat.getColor(context, R.color.q_view_heart_6);

        gradientColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_heart_6),
                ContextCompat.getColor(context, R.color.q_view_heart_4),
                ContextCompat.getColor(context, R.color.q_view_heart_6)
        };

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds the corners of the reading line with a 10 pixel radius.
        linePaint.setPathEffect(new CornerPathEffect(10));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_7));
        linePaint.setStrokeWidth(dpToPx(context, .5f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_8));
        gridPaint.setStrokeWidth(dpToPx(context, .05f));
        // Dashes 5 pixels on, 5 off for the grid lines.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(pathEffect);

        // dotPaint comes from StringHelper.applyPaintStyle on gridPaint and is then switched to
        // fill with round caps.
        dotPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        gridPath = new Path();
        // XML attributes set the base colors and ranges; lineHeight and bottomOffset are read as
        // dp, defaulting to 185 and 30, and converted to pixels.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, 0xFF000000);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, 0xFF000000);
            downTextColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, 0xFF000000);
            valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, 0xFF000000);
            selectedValueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, 0xFFFFFFFF);
            selectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, 0xFF000000);
            valueMin = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
            valueMax = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 24 * 60 * 60);
            valueSelected = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 12 * 60 * 60);
            lineHeight = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            // The array is recycled once all values are read.
            typedArray.recycle();
            initAttrs(context, attrs);
        }
        // initAttrs runs after the fields above whether or not attributes were given.
        initAttrs(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        this.contentOffset = 0;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.chartWidth = measureSize(this.defaultSize, widthMeasureSpec);
        if (getLayoutParams().height == -2) {
            chartHeight = defaultSize;
        } else {
            chartHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(chartWidth, chartHeight);
        // defaultSize is set after it is used, so the 200 dp value affects later measure passes.
        defaultSize = (int) dpToPx(context, (float) 200);
        // Recomputes pixel positions for the new width, since setData skips layout while
        // chartWidth is 0.
        setData(dataList, isRealTime);
        xTexts.clear();
        // Eight columns across the plot with labels at columns 0, 2, 4, 6 and 8; chartWidth 1080
        // gives itemW 110 and label centers 100, 320, 540, 760 and 980.
        int itemW = (chartWidth - 2 * padding) / 8;
        // Labels for minutes 0, 360, 720, 1080 and 1439 from ClockTimeFormatter.
        String twelve = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String zero = ClockTimeFormatter.formatMinutesOfDay(360, "06:00");
        String half = ClockTimeFormatter.formatMinutesOfDay(720, "12:00");
        String full = ClockTimeFormatter.formatMinutesOfDay(1080, "18:00");
        String eleven = ClockTimeFormatter.formatMinutesOfDay(1439, "23:59");
        XTextChange date = new XTextChange();
        date.text = twelve;
        // The first label is centered on padding but kept from starting left of 0.
        date.x = Math.max(0, padding - (getTextWidth(textPaint, twelve) / 2f));
        date.y = lineHeight - (xTextHeight / 2f);
        // Ranges meet end to end; in the example they are (1, 210], (210, 430], (430, 650], (650,
        // 870] and (870, 1090].
        date.rangeStart = 1;
        date.rangeEnd = padding + itemW;
        // each label's range starts where the previous one ended
        int previousEnd = date.rangeEnd;
        // The object addXTextChange returns is filled as the next label; the fifth is appended
        // with xTexts.add.
        date = BaseChartView.addXTextChange(xTexts, date);
        date.text = zero;
        date.x = padding + itemW * 2 - (getTextWidth(textPaint, zero) / 2);
        date.y = lineHeight - (xTextHeight / 2f);
        date.rangeStart = previousEnd;
        date.rangeEnd = padding + itemW * 3;
        previousEnd = date.rangeEnd;
        date = BaseChartView.addXTextChange(xTexts, date);
        date.text = half;
        date.x = padding + itemW * 4 - (getTextWidth(textPaint, half) / 2);
        date.y = lineHeight - (xTextHeight / 2f);
        date.rangeStart = previousEnd;
        date.rangeEnd = padding + itemW * 5;
        previousEnd = date.rangeEnd;
        date = BaseChartView.addXTextChange(xTexts, date);
        date.text = full;
        date.x = padding + itemW * 6 - (getTextWidth(textPaint, full) / 2);
        date.y = lineHeight - (xTextHeight / 2f);
        date.rangeStart = previousEnd;
        date.rangeEnd = padding + itemW * 7;
        previousEnd = date.rangeEnd;
        date = BaseChartView.addXTextChange(xTexts, date);
        date.text = eleven;
        // The last label is pulled left so its right edge stays within chartWidth.
        date.x = Math.min(chartWidth - getTextWidth(textPaint, eleven), padding + itemW * 8 - (getTextWidth(textPaint, eleven) / 2));
        date.y = lineHeight - (xTextHeight / 2f);
        date.rangeStart = previousEnd;
        // The last range ends at padding + 9 * itemW, past the plot's right end.
        date.rangeEnd = padding + itemW * 9;
        xTexts.add(date);
        postInvalidate();
    }

    /**
     * One reading: minute and value are fixed, x and y are pixel positions set by setData, and
     * isFirst marks the reading that opens the line path.
     */
    public static class HeartDataBean {
        public boolean isFirst;
        public int y;
        public int x;
        public final int minute;
        public final int value;

        /**
         * x and y stay 0 until setData places the bean; placeholders get their x and y set where
         * they are created.
         */
        public HeartDataBean(int minute, int value) {
            this.minute = minute;
            this.value = value;
            this.isFirst = false;
        }

        /** The minute of the day of this point. */
        public int getTime() {
            return minute;
        }
    }

    /**
     * Receives the selected reading, a zero-value placeholder, or null when a lookup finds no
     * reading.
     */
    public interface OnSelectedListener {
        void onSelected(HeartDataBean bean);
    }

}
