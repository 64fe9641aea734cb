/*
 * Draws a one-day temperature line chart with a selection line the user can drag.
 * setTemperatureData stores the readings. Once a width is known, updateChartData turns each
 * reading's minute and temperature into pixel positions, builds the line, fill and grid paths, and
 * picks an initial selection. onMeasure lays out the time labels and calls updateChartData again,
 * so positions follow the measured width. onDraw only paints what those methods prepared.
 * onTouchEvent snaps the touch x to a key from minuteKeys, looks the reading up in beanByMinute
 * and reports it to the OnSelectedListener; selectedX, selectedBean and the paths are the state
 * these methods share.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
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
import java.util.List;

/**
 * 24-hour temperature trend view for Celsius or Fahrenheit display.
 */
public class QTemperatureLineChartView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float ballOffset;
    /**
     * Used on each draw to derive topSpace and ballOffset.
     */
    public float ballRadius = dp2px(getContext(), 4f);
    public float baseOffset = dp2px(getContext(), 5f);
    /**
     * Set to the newest reading's pixel x for today, and to 720 (a minute value) for other days
     * and in onMeasure.
     */
    public float lastX;
    public Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float selectedTextOffset;
    public float topSpace;


    /**
     * Minutes in a day; minute 0 to 1440 spans the padded plot width.
     */
    public final int MINUTES_PER_DAY = 1440;
    /**
     * Used only as the divisor when placeholder selection beans get their y position.
     */
    public final int markerSize = 42;
    /**
     * Raw pixels, not dp, left empty on each side; the plot runs from x = 80 to viewWidth − 80.
     */
    public final int horizontalPadding = 80;

    /**
     * Array form of xMinutes handed to findNearest; rebuilt by updateChartData, so its length is
     * 48 plus the number of readings.
     */
    public int[] minuteKeys = new int[48];
    /**
     * Holds the 48 half-hour marks (0, 30 … 1410), followed by every reading's minute; these are
     * the only minutes the selection can land on.
     */
    public final ArrayList<Integer> xMinutes = new ArrayList<>();
    /**
     * The five x-axis time labels, each with the x range in which it counts as selected; filled in
     * onMeasure.
     */
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();
    /**
     * Readings keyed by their minute as a string (720 → "720"); a later reading with the same
     * minute replaces the earlier one.
     */
    public final ArrayMap beanByMinute = new ArrayMap(0);

    public List<TemperatureDataBean> dataList = new ArrayList<>();
    public OnSelectedListener selectedListener;

    /**
     * Reading under the selection marker; while null, no marker is drawn.
     */
    public TemperatureDataBean selectedBean;
    /**
     * First plotted reading of the segment being built, used to close that segment's fill back to
     * its left edge.
     */
    public TemperatureDataBean segmentStartBean;

    public Path linePath;
    public Path fillPath;
    public Path gridPath;
    public Paint linePaint;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint markerPaint;

    /**
     * Used as the colours of the fill gradient in onDraw; fillColors below colour the selection
     * line.
     */
    public int[] lineColors = new int[]{};
    public int[] fillColors = new int[]{};
    public final float[] gradientStops = new float[]{0.1f, 0.1f, 2.0f};

    public boolean isToday;
    /**
     * Changes only the y-axis labels; readings are placed with the same 15–45 mapping either way.
     */
    public boolean fahrenheitMode;

    public QTemperatureLineChartView(Context context) {
        super(context);
        initChart(context, null);
    }

    public QTemperatureLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initChart(context, attrs);
    }

    public QTemperatureLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context, attrs);
    }

    /**
     * Shared by all constructors. It builds the paints and paths that updateChartData and onDraw
     * rely on, so it must run before either. Styled attributes override the base colours and sizes
     * only when attrs is given.
     */
    public final void initChart(Context context, AttributeSet attrs) {
        lineColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_temperature_1),
                ContextCompat.getColor(context, R.color.q_view_temperature_1),
                ContextCompat.getColor(context, R.color.q_view_temperature_3)
        };
        fillColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_temperature_3),
                ContextCompat.getColor(context, R.color.q_view_temperature_2),
                ContextCompat.getColor(context, R.color.q_view_temperature_3)
        };

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds the joints of the polyline; the fill uses the same effect so its top edge follows
        // the line.
        linePaint.setPathEffect(new CornerPathEffect(10));
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_temperature_2));
        linePaint.setStrokeWidth(dp2px(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(new CornerPathEffect(10));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_temperature_4));
        gridPaint.setStrokeWidth(dp2px(context, 0.05f));
        // Dash pattern of 5 px on, 5 px off for the horizontal grid lines.
        DashPathEffect dashPath = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(dashPath);

        // Starts from what applyPaintStyle returns for gridPaint, then is switched to a solid
        // round fill for the selection dot; its colour is set on each draw.
        markerPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        fillPath = new Path();
        gridPath = new Path();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = a.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            textDownColor = a.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = a.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            bgSelectedColor = a.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            minValue = a.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            // Defaults when absent: maxValue 1440 × 60 = 86400 and selectedValue 1440 × 30 =
            // 43200. lineHeight (185) and bottomOffset (30) are read as dp and converted to
            // pixels.
            maxValue = a.getInteger(R.styleable.qc_chart_qc_value_max, MINUTES_PER_DAY * 60);
            selectedValue = a.getInteger(R.styleable.qc_chart_qc_value_selected, MINUTES_PER_DAY * 30);
            lineHeight = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            a.recycle();
            initAttrs(context, attrs);
        }
        initAttrs(context, attrs);
    }

    /**
     * Must be set before data arrives for an initial selection to be made, because updateChartData
     * assigns selectedBean only when a listener exists.
     */
    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * 设置体温数据
     * @param dataList    体温数据列表
     * @param isToday     是否为今天
     * @param fahrenheitMode 温度制式；true 按华氏度绘制，false 按摄氏度绘制
     */
    public final void setTemperatureData(List<TemperatureDataBean> dataList, boolean isToday, boolean fahrenheitMode) {
        // The list is kept by reference; the old selection and paths are dropped at once so a
        // stale marker is not drawn.
        this.isToday = isToday;
        this.fahrenheitMode = fahrenheitMode;
        this.dataList = dataList;
        selectedBean = null;
        linePath.reset();
        xMinutes.clear();
        fillPath.reset();
        beanByMinute.clear();
        // Before the first measure there is no width to map minutes to pixels, so building waits
        // for onMeasure, which calls updateChartData itself.
        if (viewWidth > 0) {
            updateChartData(dataList, isToday);
        }
        postInvalidate();
    }

    /**
     * Rebuilds all derived state from the readings for the current viewWidth and viewHeight, then
     * chooses an initial selection and reports it to the listener.
     */
    public final void updateChartData(List<TemperatureDataBean> dataList, boolean isToday) {
        linePath.reset();
        fillPath.reset();
        gridPath.reset();
        xMinutes.clear();
        beanByMinute.clear();
        // Half-hour marks come first so the selection can stop on any half hour even where there
        // is no reading.
        for (int i = 0; i < 48; i++) {
            xMinutes.add(i * 30);
        }
        for (int i = 0; i < dataList.size(); i++) {
            TemperatureDataBean bean = dataList.get(i);
            xMinutes.add(bean.minute);
            // Integer arithmetic, truncated before the float store. With viewWidth 1080: 920 × 720
            // / 1440 + 80 = 540; minute 1 gives 920 / 1440 = 0, so 80.
            bean.pixelX = ((viewWidth - horizontalPadding * 2) * bean.minute / MINUTES_PER_DAY + horizontalPadding);
            // 15 lies on the bottom line, 45 on the top
            float degOffset = lineHeight - bottomOffset;
            // With lineHeight − bottomOffset = 465, a reading of 37 gives 465 − 22 × 465 / 30 =
            // 124; values below 15 land under the axis line.
            bean.pixelY = degOffset - (bean.temperature - 15) * degOffset / 30;
            if (i > 0) {
                // A gap of more than 30 minutes from the previous reading starts a new segment:
                // readings at 600 and 640 are split, readings at 600 and 630 are not. The first
                // reading always starts one.
                int sedStart = dataList.get(i).minute - dataList.get(i - 1).minute;
                if (sedStart > 30) {
                    bean.segmentStart = true;
                }
            } else {
                bean.segmentStart = true;
            }
            beanByMinute.put(bean.minute + "", bean);
        }

        minuteKeys = new int[xMinutes.size()];
        for (int i = 0; i < xMinutes.size(); i++) {
            minuteKeys[i] = xMinutes.get(i);
        }
        boolean segmentOpen = false;
        // This second pass builds the paths. segmentOpen is cleared at every segment start, even
        // when that reading is itself skipped below.
        for (int i = 0; i < this.dataList.size(); i++) {
            TemperatureDataBean bean = this.dataList.get(i);
            if (bean.segmentStart) {
                segmentOpen = false;
            }
            // Readings outside 20–45 are left out of the line and fill, but stay selectable
            // through beanByMinute and minuteKeys.
            if (bean.temperature < 20 || bean.temperature > 45) {
                continue;
            }
            if (!segmentOpen) {
                segmentOpen = true;
                segmentStartBean = bean;
                // Starts a new subpath at this reading, so the line does not join across the gap
                // from the previous segment.
                linePath.moveTo(bean.pixelX, bean.pixelY);
                fillPath.moveTo(bean.pixelX, bean.pixelY);
                linePath.lineTo(bean.pixelX, bean.pixelY);
                fillPath.lineTo(bean.pixelX, bean.pixelY);
            } else {
                linePath.lineTo(bean.pixelX, bean.pixelY);
                fillPath.lineTo(bean.pixelX, bean.pixelY);
                // A segment's fill is closed at its last reading: the one before a segment start,
                // or the final reading. The fill drops to the baseline viewHeight − bottomOffset,
                // runs back to the segment's first x, rises, and close() returns to the first
                // point. A segment with one plotted reading never reaches this branch.
                if ((i < this.dataList.size() - 1 && this.dataList.get(i + 1).segmentStart)
                        || i == this.dataList.size() - 1) {
                    fillPath.lineTo(bean.pixelX, viewHeight - bottomOffset);
                    fillPath.lineTo(segmentStartBean.pixelX, viewHeight - bottomOffset);
                    fillPath.lineTo(segmentStartBean.pixelX, bean.pixelY);
                    fillPath.close();
                }
            }
        }

        // Seven dashed lines at mHeight × k / 30, using integer division. By the pixelY formula k
        // = 45 − temperature, so k = 30 down to 5 match 15 up to 40 in steps of 5.
        int mHeight = lineHeight - bottomOffset;
        gridPath.moveTo(horizontalPadding, mHeight * 30 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 30 / 30);
        gridPath.moveTo(horizontalPadding, mHeight * 25 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 25 / 30);
        gridPath.moveTo(horizontalPadding, mHeight * 20 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 20 / 30);
        gridPath.moveTo(horizontalPadding, mHeight * 15 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 15 / 30);
        gridPath.moveTo(horizontalPadding, mHeight * 10 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 10 / 30);
        gridPath.moveTo(horizontalPadding, mHeight * 5 / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight * 5 / 30);
        gridPath.moveTo(horizontalPadding, mHeight / 30);
        gridPath.lineTo(viewWidth - horizontalPadding, mHeight / 30);
        if (this.dataList.size() > 0) {
            // Today: the selection starts on the newest reading, and lastX records its pixel x.
            if (isToday) {
                try {
                    lastX = this.dataList.get(this.dataList.size() - 1).pixelX;
                    // Looks up minuteKeys with the last reading's minute, which is itself one of
                    // the keys.
                    int min = BaseChartView.findNearest(minuteKeys, this.dataList.get(this.dataList.size() - 1).minute);
                    int chartWidth = viewWidth - horizontalPadding * 2;
                    selectedValue = (int) ((MINUTES_PER_DAY * selectedX) / chartWidth);
                    // Moves the selection line to that minute's x, using the same formula as
                    // pixelX.
                    selectedX = chartWidth * min / MINUTES_PER_DAY + horizontalPadding;

                    // selectedBean is assigned only when a listener is set; without one, no marker
                    // is drawn.
                    if (null != selectedListener) {
                        selectedBean = (TemperatureDataBean) beanByMinute.get(min + "");
                        selectedListener.onSelected(selectedBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other days: the selection starts at noon, minute 720, which is also a half-hour
                // key.
                lastX = MINUTES_PER_DAY / 2;
                int targetMin = BaseChartView.findNearest(minuteKeys, (int) lastX);
                if (null != selectedListener) {
                    selectedBean = (TemperatureDataBean) beanByMinute.get(targetMin + "");
                    if (selectedBean != null) {
                        selectedX = selectedBean.pixelX;
                        selectedListener.onSelected(selectedBean);
                    } else {
                        selectedBean = new TemperatureDataBean(MINUTES_PER_DAY / 2, 0);
                        selectedBean.pixelX = ((viewWidth - horizontalPadding * 2) * selectedBean.minute / MINUTES_PER_DAY + horizontalPadding);
                        selectedBean.pixelY = ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * selectedBean.minute / markerSize);
                        selectedX = selectedBean.pixelX;
                        selectedListener.onSelected(selectedBean);
                    }
                }
            }
        } else {
            if (isToday) {
                if (null != selectedListener) {
                    // No readings today: the selection goes to the minute DateUtil gives for now,
                    // reported as a placeholder with temperature 0.
                    int currentMinute = new DateUtil().getTodayMinNoPlus();
                    selectedBean = new TemperatureDataBean(currentMinute, 0);
                    selectedBean.pixelX = ((viewWidth - horizontalPadding * 2) * selectedBean.minute / MINUTES_PER_DAY + horizontalPadding);
                    selectedBean.pixelY = ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * selectedBean.minute / markerSize);
                    selectedX = selectedBean.pixelX;
                    selectedListener.onSelected(selectedBean);
                }
            } else {
                // No readings on another day: a placeholder at noon, placed as above.
                if (null != selectedListener) {
                    selectedBean = new TemperatureDataBean(MINUTES_PER_DAY / 2, 0);
                    selectedBean.pixelX = ((viewWidth - horizontalPadding * 2) * selectedBean.minute / MINUTES_PER_DAY + horizontalPadding);
                    selectedBean.pixelY = ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * selectedBean.minute / markerSize);
                    selectedX = selectedBean.pixelX;
                    selectedListener.onSelected(selectedBean);
                }
            }
        }
        postInvalidate();
    }

    /**
     * topSpace is reset here and recomputed on every draw.
     */
    @Override
    public final void onLayout(boolean changed, int i, int i2, int i3, int i4) {
        super.onLayout(changed, i, i2, i3, i4);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        topSpace = 0.0f;
    }

    /**
     * Paints only from state prepared elsewhere. The order sets what overlaps what: time labels,
     * fill, line, segment dots, grid, y labels, selection line, then the marker on top.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Derived sizes are recomputed on each draw; ballOffset reduces to ballRadius.
        topSpace = ballRadius * 2 + 5;
        ballOffset = ballRadius - baseOffset + baseOffset;
        selectedTextOffset = baseOffset * 2;

        for (XTextChange text : xTextChanges) {
            // The time label whose x range (startX, endX] holds the selection line is drawn
            // higher, at lineHeight − 2 × baseOffset. With width 1080 and gap 115, selectedX 540
            // lies in (425, 655], so the noon label is lifted.
            if (selectedX > text.startX && selectedX <= text.endX) {
                canvas.drawText(text.text, text.x, lineHeight - selectedTextOffset, textPaint);
            } else {
                canvas.drawText(text.text, text.x, text.y, textPaint);
            }
        }

        // Vertical gradient of the three lineColors from y 0 to viewHeight − 2 × bottomOffset;
        // CLAMP holds the end colours beyond that. It is rebuilt on each draw so it follows the
        // current height.
        LinearGradient radialGradient = new LinearGradient(viewWidth, 0, viewWidth, viewHeight - bottomOffset * 2, lineColors, gradientStops, Shader.TileMode.CLAMP);
        fillPaint.setShader(radialGradient);
        // A single reading gives no line or fill; only its dot below is drawn.
        if (dataList.size() > 1) {
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(linePath, linePaint);
        }

        for (int i = 0; i < dataList.size(); i++) {
            TemperatureDataBean bean = dataList.get(i);
            // A small dot marks each segment's first reading, including readings outside 20–45
            // that the line skips.
            if (bean.segmentStart) {
                canvas.drawCircle(bean.pixelX, bean.pixelY, dp2px(context, 0.5f), linePaint);
            }
        }

        // The selection line gradient runs from the axis line up to y = 60; null positions spread
        // the fillColors evenly.
        radialGradient = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, fillColors, null, Shader.TileMode.CLAMP);
        selectLinePaint.setShader(radialGradient);
        selectLinePaint.setStrokeWidth(3.0f);
        canvas.drawPath(gridPath, gridPaint);
        // textPaint is shared, so this 10 dp size also applies to the time labels on later frames.
        textPaint.setTextSize(dp2px(context, 10.0f));
        int mHeight = lineHeight - bottomOffset;
        // The Fahrenheit labels are the Celsius values of the same grid lines, converted (15 °C →
        // 59 °F, 40 °C → 104 °F); only the text changes. Labels start the width of "00000" or
        // "0000" in from the right edge and are shifted down half a digit height to centre on
        // their line.
        if (fahrenheitMode) {
            canvas.drawText("59", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 30 / 30, textPaint);
            canvas.drawText("68", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 25 / 30, textPaint);
            canvas.drawText("77", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 20 / 30, textPaint);
            canvas.drawText("86", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 15 / 30, textPaint);
            canvas.drawText("95", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 10 / 30, textPaint);
            canvas.drawText("104", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight * 5 / 30, textPaint);
            canvas.drawText("113", viewWidth - getTextWidth(textPaint, "00000"), getTextHeight(textPaint, "00") / 2 + mHeight / 30, textPaint);
        } else {
            canvas.drawText("15", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 30 / 30, textPaint);
            canvas.drawText("20", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 25 / 30, textPaint);
            canvas.drawText("25", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 20 / 30, textPaint);
            canvas.drawText("30", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 15 / 30, textPaint);
            canvas.drawText("35", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 10 / 30, textPaint);
            canvas.drawText("40", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight * 5 / 30, textPaint);
            canvas.drawText("45", viewWidth - getTextWidth(textPaint, "0000"), getTextHeight(textPaint, "00") / 2 + mHeight / 30, textPaint);
        }

        // Drawn after the grid so it sits on top, spanning from the axis line to y = 60.
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectLinePaint);
        // A black 4 dp circle under a coloured 3 dp circle leaves a 1 dp outline; both are drawn 1
        // dp below the reading.
        if (selectedBean != null) {
            markerPaint.setColor(ContextCompat.getColor(context, R.color.color_000000));
            canvas.drawCircle(selectedBean.pixelX, selectedBean.pixelY + dp2px(context, 1), dp2px(context, 4), markerPaint);

            markerPaint.setColor(ContextCompat.getColor(context, R.color.q_view_temperature_2));
            canvas.drawCircle(selectedBean.pixelX, selectedBean.pixelY + dp2px(context, 1), dp2px(context, 3), markerPaint);
        }
    }

    /**
     * Besides measuring, lays out the time labels and rebuilds the chart for the new width, so
     * points, labels and selection stay in step after a size change.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(defaultSize, widthMeasureSpec);
        // A WRAP_CONTENT height falls back to defaultSize. defaultSize is set to 200 dp only after
        // this, so the new value takes effect from the next measure.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);
        defaultSize = (int) dp2px(context, 200);
        // Noon as a minute value; overwritten by updateChartData below for today.
        lastX = MINUTES_PER_DAY / 2;

        xTextChanges.clear();
        // The plot is split into eighths. Labels sit on the even eighths (0, 6, 12, 18 and 24 h),
        // and each label's selection range runs from the odd eighth before it to the odd eighth
        // after. With width 1080: gap 115, the 06:00 label is centred at 310 with range (195,
        // 425].
        int mWidth = viewWidth - horizontalPadding * 2;
        int gapWidth = mWidth / 8;
        String str_0 = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String str_6 = ClockTimeFormatter.formatMinutesOfDay(MINUTES_PER_DAY / 4, "06:00");
        String str_12 = ClockTimeFormatter.formatMinutesOfDay(MINUTES_PER_DAY / 2, "12:00");
        String str_18 = ClockTimeFormatter.formatMinutesOfDay(MINUTES_PER_DAY - MINUTES_PER_DAY / 4, "18:00");
        // The last label formats minute 1439, the last minute of the day.
        String str_24 = ClockTimeFormatter.formatMinutesOfDay(MINUTES_PER_DAY - 1, "00:00");

        XTextChange textChange0 = new XTextChange();
        textChange0.text = str_0;
        // The first label is centred on the plot start but never starts left of 0.
        textChange0.x = Math.max(0, horizontalPadding - getTextWidth(textPaint, str_0) / 2);

        textChange0.y = lineHeight - textHeight / 2.0f;
        textChange0.startX = 1;
        textChange0.endX = horizontalPadding + gapWidth * 1;

        // addXTextChange receives the filled label and returns the object that is filled as the
        // next label; the last label is added directly below.
        XTextChange _6 = BaseChartView.addXTextChange(xTextChanges, textChange0);
        _6.text = str_6;
        _6.x = horizontalPadding + gapWidth * 2 - getTextWidth(textPaint, str_6) / 2;
        _6.y = lineHeight - textHeight / 2.0f;
        _6.startX = horizontalPadding + gapWidth * 1;
        _6.endX = horizontalPadding + gapWidth * 3;

        XTextChange _12 = BaseChartView.addXTextChange(xTextChanges, _6);
        _12.text = str_12;
        _12.x = horizontalPadding + gapWidth * 4 - getTextWidth(textPaint, str_12) / 2;
        _12.y = lineHeight - textHeight / 2.0f;
        _12.startX = horizontalPadding + gapWidth * 3;
        _12.endX = horizontalPadding + gapWidth * 5;

        XTextChange _18 = BaseChartView.addXTextChange(xTextChanges, _12);
        _18.text = str_18;
        _18.x = horizontalPadding + gapWidth * 6 - getTextWidth(textPaint, str_18) / 2;
        _18.y = lineHeight - textHeight / 2.0f;
        _18.startX = horizontalPadding + gapWidth * 5;
        _18.endX = horizontalPadding + gapWidth * 7;

        XTextChange _24 = BaseChartView.addXTextChange(xTextChanges, _18);
        _24.text = str_24;
        // The last label is centred on the plot end but pulled left so it ends inside the view.
        // With width 1080 it is centred at 1000 unless it is wider than 160 px.
        _24.x = Math.min(viewWidth - getTextWidth(textPaint, str_24), horizontalPadding + gapWidth * 8 - getTextWidth(textPaint, str_24) / 2);
        _24.y = lineHeight - textHeight / 2.0f;
        _24.startX = horizontalPadding + gapWidth * 7;
        _24.endX = horizontalPadding + gapWidth * 9;
        xTextChanges.add(_24);

        // Positions depend on viewWidth, so the data is rebuilt here; this also covers data set
        // before the first measure.
        updateChartData(dataList, isToday);
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The snapped minute of the touch, a key taken from minuteKeys.
        int currentMinZhi = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                // Stops the parent from intercepting, so horizontal drags keep reaching this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                // The touch x is converted to a minute over the padded chart, as the points are:
                // x = 540 in a 1080 px view gives 720.
                selectedValue = (int) (((event.getX() - horizontalPadding) * MINUTES_PER_DAY) / (viewWidth - horizontalPadding * 2));
                currentMinZhi = BaseChartView.findNearest(minuteKeys, selectedValue);
                // The line jumps to the snapped minute's x, not the raw touch x, so it lines up
                // with reading points built by the same formula.
                selectedX = ((viewWidth - horizontalPadding * 2) * currentMinZhi / MINUTES_PER_DAY + horizontalPadding);
                selectedBean = (TemperatureDataBean) beanByMinute.get(currentMinZhi + "");

                if (null != selectedListener) {
                    // With no reading at that minute, the listener gets a fresh bean with
                    // temperature 0, while selectedBean stays null and no marker is drawn.
                    if (selectedBean == null) {
                        selectedListener.onSelected(new TemperatureDataBean(currentMinZhi, 0));
                    } else {
                        selectedListener.onSelected(selectedBean);
                    }
                }
                postInvalidate();
                return true;
            // Same snapping as ACTION_DOWN, without starting the animator or changing parent
            // interception.
            case MotionEvent.ACTION_MOVE:
                selectedX = event.getX();
                selectedValue = (int) (((selectedX - horizontalPadding) * MINUTES_PER_DAY) / (viewWidth - horizontalPadding * 2));
                currentMinZhi = BaseChartView.findNearest(minuteKeys, selectedValue);
                selectedX = ((viewWidth - horizontalPadding * 2) * currentMinZhi / MINUTES_PER_DAY + horizontalPadding);
                selectedBean = (TemperatureDataBean) beanByMinute.get(currentMinZhi + "");

                if (null != selectedListener) {
                    if (selectedBean == null) {
                        selectedListener.onSelected(new TemperatureDataBean(currentMinZhi, 0));
                    } else {
                        selectedListener.onSelected(selectedBean);
                    }
                }
                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
                releaseAnimator.start();
                break;
        }
        // Every action, handled or not, returns true, so the view keeps receiving the whole
        // gesture.
        return true;
    }

    public interface OnSelectedListener {
        void onSelected(TemperatureDataBean bean);
    }

    /**
     * Holds one reading. pixelX, pixelY and segmentStart are filled by updateChartData and fit
     * only the width in use at that time.
     */
    public static class TemperatureDataBean {
        /**
         * Minute of the day as placed on the axis; also the lookup key in beanByMinute.
         */
        public int minute;
        /**
         * Set to true for the first reading and for any reading more than 30 minutes after the one
         * before.
         */
        public boolean segmentStart;
        public float temperature;
        public float pixelX;
        public float pixelY;

        public TemperatureDataBean() {
        }

        /**
         * Placeholders built by the view use temperature 0 and have no pixel position until the
         * caller sets one.
         */
        public TemperatureDataBean(int minute, float temperature) {
            this.minute = minute;
            this.temperature = temperature;
            this.segmentStart = false;
        }
    }
}
