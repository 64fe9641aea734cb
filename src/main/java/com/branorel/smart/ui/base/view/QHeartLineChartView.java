/*
 * Draws one day of heart-rate readings as a line chart with a gradient fill, dashed reference
 * lines at 40, 85, 130 and 175, hour labels along the bottom and a vertical cursor the user drags
 * to pick a reading. setData stores the list and, once the view has a width, buildChart turns each
 * reading's minute of day and value into pixel points, fills the line, fill and grid paths,
 * indexes connectable readings by minute and picks an initial selection. onMeasure sizes the view,
 * reruns setData so the points match the new size, and lays out the hour labels; onDraw only
 * paints what was prepared. Touches snap the cursor to a slot minute and report the reading there,
 * or a zero-value placeholder, to the OnSelectedListener.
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

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart rate line chart
 */
public class QHeartLineChartView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The six colours below are read from the qc_chart attributes in init, defaulting to black
     * (white for colorValueSelected); without an AttributeSet they stay 0.
     */
    public int colorBall;
    public int colorBgSelected;
    public int colorDownValue;
    public int colorLine;
    public int colorValue;
    public int colorValueSelected;
    /**
     * X of the vertical cursor in pixels; buildChart and onTouchEvent snap it onto the x of a slot
     * minute, and onDraw raises the hour label whose range contains it.
     */
    public float currentX;
    /**
     * Height used when the layout asks for WRAP_CONTENT; it is also the default handed to
     * measureSize for the width.
     */
    public int defaultHeight = (int) dp2px(getContext(), 200f);
    public float density = getResources().getDisplayMetrics().density;
    public float labelSpacing;
    /**
     * For today's data with several readings it holds the last reading's pixel x; for other days
     * buildChart stores the minute 720 in it.
     */
    public float lastPointX;
    public float textBaseline;
    /**
     * Half of it lifts the hour labels above lineHeight in onMeasure.
     */
    public float textOffset = dp2px(getContext(), 5f);
    public float tickOffset;
    /**
     * onDraw doubles it into tickOffset, the extra lift given to the hour label nearest the
     * cursor.
     */
    public float tickSize = dp2px(getContext(), 5f);

    /**
     * Minutes per day and the x scale: minute m maps to (viewWidth - 2 * horizontalPadding) * m /
     * 1440 + horizontalPadding.
     */
    public final int dayMinutes = 24 * 60;
    /**
     * Value range and the y scale: value v rises (viewHeight - bottomOffset) * v / 240 pixels
     * above lineHeight - bottomOffset; with viewHeight 600 and bottomOffset 90, a value of 120
     * rises 255 pixels.
     */
    public final int valueRange = 240;
    /**
     * Three colours for the fill gradient and three for the cursor-line gradient, both filled in
     * by init.
     */
    public int[] gradientColors = new int[0];
    public int[] axisColors = new int[0];

    /**
     * Hour label entries (XTextChange) rebuilt on every measure pass and drawn in onDraw.
     */
    public final ArrayList xTextChanges = new ArrayList();
    public Paint linePaint;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint selectedPaint;
    public Path linePath;
    public Path fillPath;
    public Path gridPath;

    /**
     * Minutes the cursor can snap to: 288 five-minute slots (0 to 1435) followed by each reading's
     * own minute, in that order; buildChart replaces the array from minuteList.
     */
    public int[] slotMinutes = new int[24 * 60 / 5];
    /**
     * Boxed Integer minutes collected by buildChart before copying into slotMinutes; it must be
     * cleared before each rebuild or the slots pile up.
     */
    public final ArrayList minuteList = new ArrayList();

    /**
     * Readings for the day; setData casts the caller's list, so it must be an ArrayList.
     */
    public ArrayList<HeartDataBean> dataList = new ArrayList();

    public boolean isToday;

    public OnSelectedListener selectedListener;

    /**
     * Left and right inset in raw pixels, not dp; the y-axis labels are drawn inside the left
     * inset.
     */
    public final int horizontalPadding = 100;
    /**
     * Stop positions for the three gradientColors, in the order LinearGradient reads them.
     */
    public final float[] gradientStops = {0.1f, 0.1f, 2f};

    /**
     * True joins every connectable reading into one segment; false starts a new segment at each
     * reading marked isFirstPoint.
     */
    public boolean connectAll = true;
    /**
     * Maps a reading's minute, as a decimal string such as "725", to the connectable reading at
     * that minute; a later reading with the same minute replaces the earlier one. Touch and
     * initial selection look readings up only here, so a reading that fails isConnectable is never
     * selected.
     */
    public final ArrayMap beanByMinute = new ArrayMap(0);

    /**
     * Reading marked by the two circles in onDraw; null when no connectable reading sits at the
     * cursor's minute.
     */
    public HeartDataBean selectedBean;

    /**
     * First reading of the segment being built; its x closes the fill polygon back down to the
     * baseline.
     */
    public HeartDataBean segmentStart;


    /**
     * Each constructor passes its arguments to the matching View constructor and then runs init;
     * only the inflation paths carry attributes.
     */
    public QHeartLineChartView(Context context) {
        super(context);
        init(context, null);
    }

    public QHeartLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QHeartLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public void setInterval(int interval) {

    }

    /**
     * Builds the colours, paints and empty paths, then reads the qc_chart XML attributes when
     * given; it has to run before setData because buildChart writes into the paths created here.
     */
    public final void init(Context context, AttributeSet attributeSet) {
        gradientColors = new int[]{ContextCompat.getColor(context, R.color.q_view_heart_4),
                ContextCompat.getColor(context, R.color.q_view_heart_5),
                ContextCompat.getColor(context, R.color.q_view_heart_6)};
        axisColors = new int[]{ContextCompat.getColor(context, R.color.q_view_heart_6),
                ContextCompat.getColor(context, R.color.q_view_heart_4),
                ContextCompat.getColor(context, R.color.q_view_heart_6)};

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true); // 抗锯齿

        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // A 10-pixel corner radius rounds every vertex of the heart-rate line.
        CornerPathEffect pathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(pathEffect);

        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_7));
        linePaint.setStrokeWidth(dpToPx(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true); // 抗锯齿
        // Same corner radius as linePaint, so the fill's top edge follows the rounded line.
        CornerPathEffect fillPathEffect = new CornerPathEffect(10);
        fillPaint.setPathEffect(fillPathEffect);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true); // 抗锯齿
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_heart_8));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dashes of 5 pixels on, 5 off for the reference lines.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5f, 5f}, 0f);
        gridPaint.setPathEffect(dashPathEffect);

        // selectedPaint starts from what StringHelper.applyPaintStyle returns for gridPaint and is
        // then switched to FILL for the selection circles.
        selectedPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        selectedPaint.setAntiAlias(true); // 抗锯齿
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        fillPath = new Path();
        gridPath = new Path();

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.qc_chart);
            colorBall = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            colorLine = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            colorDownValue = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            colorValue = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            colorValueSelected = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            colorBgSelected = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            minValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultMin);
            maxValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            selectedValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            // Height and bottom offset are given in dp in XML (185 and 30 by default) and stored
            // in pixels.
            lineHeight = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            // Recycled only after every read, since the TypedArray cannot be used afterwards.
            typedArray.recycle();
            initAttrs(context, attributeSet);

        }
        initAttrs(context, attributeSet);
    }


    /**
     * Replaces the readings and wipes selection, slot list, paths and the minute index before
     * rebuilding; while the view has no width yet the rebuild waits for onMeasure, which calls
     * setData again.
     */
    public final void setData(List<HeartDataBean> xValueYValue, boolean isToday) {
        this.isToday = isToday;
        this.dataList = (ArrayList<HeartDataBean>) xValueYValue;
        this.selectedBean = null;
        minuteList.clear();
        gridPath.reset();
        linePath.reset();
        fillPath.reset();
        beanByMinute.clear();
        //刷新路径
        if (viewWidth > 0) {
            buildChart(isToday, dataList);
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }


    /**
     * Expects minuteList, the three paths and beanByMinute to be cleared first, as setData and
     * setConnectAll do, or slots and contours accumulate. The parameter list feeds slots and
     * points while the path and selection steps read the dataList field; every shown call passes
     * the field itself.
     */
    public final void buildChart(boolean isToday, ArrayList dataList) {
        // 288 slots every 5 minutes cover minutes 0 to 1435.
        for (int i = 0; i < 288; i++) {
            minuteList.add(i * 5);
        }
        for (int i = 0; i < dataList.size(); i++) {

            HeartDataBean heartDataBean = (HeartDataBean) dataList.get(i);
            minuteList.add(heartDataBean.minute);

            // Integer arithmetic: with viewWidth 1080, minute 720 gives 880 * 720 / 1440 + 100 =
            // 540.
            heartDataBean.pointX = (((viewWidth - 2 * horizontalPadding)) * heartDataBean.minute / dayMinutes + horizontalPadding);
            // With lineHeight 520, bottomOffset 90, viewHeight 600 and value 120, pointY = 430 -
            // 510 * 120 / 240 = 175; higher values get smaller y.
            heartDataBean.pointY = lineHeight - bottomOffset - (viewHeight - bottomOffset) * heartDataBean.value / valueRange;

            // Only the first reading is marked here; in soft mode any later break must come from
            // isFirstPoint already set on the beans.
            if (i <= 0) {
                heartDataBean.isFirstPoint = true;
            }
        }
        // Copied into an int array for findNearest; the data minutes come after the slot minutes,
        // unsorted.
        slotMinutes = new int[minuteList.size()];
        for (int i = 0; i < minuteList.size(); i++) {
            slotMinutes[i] = (Integer) minuteList.get(i);
        }


        segmentStart = null;
        boolean started = false;
        // Index of the last reading that passes isConnectable, or -1 if none; in hard mode the
        // fill is closed there.
        int lastConnectable = -1;
        for (int j = 0; j < this.dataList.size(); j++) {
            if (HeartLineChartConnectPolicy.isConnectable(this.dataList.get(j).value)) lastConnectable = j;
        }
        for (int i = 0; i < this.dataList.size(); i++) {
            HeartDataBean item = this.dataList.get(i);
            // Readings failing isConnectable are neither drawn nor indexed; in hard mode the line
            // runs straight from the previous connectable reading to the next.
            if (!HeartLineChartConnectPolicy.isConnectable(item.value)) continue;
            String key = item.minute + "";
            beanByMinute.put(key, item);
            // In hard mode every reading after the first joins the current segment; in soft mode a
            // reading marked isFirstPoint starts a new one.
            boolean joinSegment = connectAll ? true : !item.isFirstPoint;
            if (!started || !joinSegment) {
                // 新的绘制路段起点
                segmentStart = item;
                started = true;
                // moveTo plus a zero-length lineTo to the same point opens the contour, so the
                // next reading draws on from here.
                linePath.moveTo(item.pointX, item.pointY);
                fillPath.moveTo(item.pointX, item.pointY);
                linePath.lineTo(item.pointX, item.pointY);
                fillPath.lineTo(item.pointX, item.pointY);
            } else {
                // 正在绘制的路段，到最后一个点时闭合填充路径
                linePath.lineTo(item.pointX, item.pointY);
                fillPath.lineTo(item.pointX, item.pointY);
                boolean isLastFilledSegment = false;
                if (!connectAll) {
                    // 软连接下，下一个点为新路段起点时，当前路段结束
                    // i 此处为i是dataList的下标，而非实际的时间戳的下标
                    if (i < this.dataList.size() - 1 && this.dataList.get(i + 1).isFirstPoint) {
                        isLastFilledSegment = true;
                    }
                }
                boolean closeSegment = isLastFilledSegment;
                // Closing drops the fill from this reading to the baseline viewHeight -
                // bottomOffset, runs back along it to the segment's first x, steps up to this
                // reading's height, and close() joins to the segment's first point. In hard mode
                // this happens once, at lastConnectable; in soft mode also before each reading
                // marked isFirstPoint.
                if (i == lastConnectable || closeSegment) {
                    fillPath.lineTo(
                            item.pointX,
                            viewHeight - bottomOffset
                    );
                    fillPath.lineTo(
                            segmentStart.pointX,
                            viewHeight - bottomOffset
                    );
                    fillPath.lineTo(
                            segmentStart.pointX,
                            item.pointY
                    );
                    fillPath.close();
                }
            }
        }

        // Four dashed reference lines at values 40, 85, 130 and 175 across the padded width, using
        // the readings' y formula so they line up with the data; onDraw labels them.
        gridPath.moveTo(horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 40 / valueRange);
        gridPath.lineTo(viewWidth - horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 40 / valueRange);
        gridPath.moveTo(horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 85 / valueRange);
        gridPath.lineTo(viewWidth - horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 85 / valueRange);
        gridPath.moveTo(horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 130 / valueRange);
        gridPath.lineTo(viewWidth - horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 130 / valueRange);
        gridPath.moveTo(horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 175 / valueRange);
        gridPath.lineTo(viewWidth - horizontalPadding, lineHeight - bottomOffset - (viewHeight - bottomOffset) * 175 / valueRange);

        // Places the initial cursor and selection: for today at the latest reading, for other days
        // at noon; with no readings, at the minute DateUtil returns or at noon, reported only when
        // a listener is set.
        if (this.dataList.size() > 0) {
            //计算初始值
            if (isToday) {
                try {
                    // A single reading: the cursor goes to its minute without snapping, and a
                    // reading that fails isConnectable is reported as a zero-value placeholder
                    // with type 5.
                    if (this.dataList.size() == 1) {
                        int index = this.dataList.get(0).minute;
                        currentX = (viewWidth - 2 * horizontalPadding) * index / (dayMinutes) + horizontalPadding;
                        HeartDataBean bean = null;
                        if (HeartLineChartConnectPolicy.isConnectable(this.dataList.get(0).value)) {
                            bean = this.dataList.get(0);
                        }
                        this.selectedBean = bean;
                        if (selectedListener != null) {
                            selectedListener.onSelected(bean == null ? new HeartDataBean(this.dataList.get(0).minute, 0, 5) : bean);
                        }

                    } else {
                        lastPointX = this.dataList.get(this.dataList.size() - 1).pointX;
                        // Several readings: snap to the slot findNearest picks for the last
                        // reading's minute and report what beanByMinute holds there, which is null
                        // when no connectable reading sits at that minute; selectedBean only
                        // changes when a listener is set.
                        int index = findNearest(slotMinutes, this.dataList.get(this.dataList.size() - 1).minute);
                        currentX = (viewWidth - 2 * horizontalPadding) * index / (dayMinutes) + horizontalPadding;

                        if (selectedListener != null) {
                            HeartDataBean bean = (HeartDataBean) beanByMinute.get(index + "");
                            this.selectedBean = bean;
                            selectedListener.onSelected(bean);
                        }
                    }
                } catch (Exception e) {
                    // Failures while picking the selection are only logged; the paths already
                    // built still draw.
                    XLog.e(e.getMessage());
                }
            } else {
                // lastPointX holds the minute 720 here rather than a pixel x, and the cursor snaps
                // to the slot findNearest picks for noon.
                lastPointX = 12f * 60;
                int index = BaseChartView.findNearest(slotMinutes, (int) (lastPointX));
                currentX = ((viewWidth - horizontalPadding * 2) * index / dayMinutes + horizontalPadding);
                if (selectedListener != null) {
                    HeartDataBean bean = (HeartDataBean) beanByMinute.get(index + "");
                    this.selectedBean = bean;
                    selectedListener.onSelected(bean);
                }
            }
        } else {
            //设置默认值
            //计算初始值
            if (isToday) {
                // With no readings nothing is selected unless a listener is set; then a zero-value
                // placeholder at the minute from DateUtil becomes the selection and is reported.
                if (selectedListener != null) {
                    DateUtil dateUtilNoPlus = new DateUtil();
                    int index = dateUtilNoPlus.getTodayMinNoPlus();
                    HeartDataBean bean = new HeartDataBean(index, 0, 5);
                    this.selectedBean = bean;
                    bean.pointX = ((viewWidth - horizontalPadding * 2) * index / dayMinutes + horizontalPadding);
                    bean.pointY = ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * index / valueRange);

                    currentX = bean.pointX;
                    selectedListener.onSelected(bean);
                }
            } else {
                if (selectedListener != null) {
                    // Past days with no readings default to noon, minute 720.
                    int index = 12 * 60;
                    HeartDataBean bean = new HeartDataBean(index, 0, 5);
                    this.selectedBean = bean;
                    bean.pointX = ((viewWidth - horizontalPadding * 2) * index / dayMinutes + horizontalPadding);
                    bean.pointY = ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * index / valueRange);
                    currentX = bean.pointX;
                    selectedListener.onSelected(bean);
                }
            }
        }
        postInvalidate();
    }

    /**
     * Only paints: points and paths come from buildChart, so nothing new shows until setData or a
     * measure pass rebuilds them; both shaders are recreated each frame from the current size and
     * cursor.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelSpacing = 2 * density + 5;

        // The tickSize terms cancel, leaving textBaseline equal to density.
        textBaseline = density - tickSize + tickSize;
        tickOffset = 2 * tickSize;


        // The hour label whose range contains the cursor (currentX > startX and <= endX) is drawn
        // at lineHeight - tickOffset, above its usual y.
        for (int i = 0; i < xTextChanges.size(); i++) {
            XTextChange textChange = (XTextChange) xTextChanges.get(i);
            if (currentX > textChange.startX && currentX <= textChange.endX) {
                canvas.drawText(textChange.text, textChange.x, lineHeight - tickOffset, textPaint);
            } else {
                canvas.drawText(textChange.text, textChange.x, textChange.y, textPaint);
            }
        }

        // Vertical fill gradient from the top of the view down to viewHeight - 2 * bottomOffset;
        // beyond that the end colours are clamped.
        LinearGradient linearGradientFill = new LinearGradient(viewWidth, 0,
                viewWidth, viewHeight - 2 * bottomOffset,
                gradientColors,
                gradientStops,
                Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradientFill);
        // With fewer than two readings neither line nor fill is drawn.
        if (dataList.size() > 1) {
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(linePath, linePaint);
        }
        // A 0.1 dp dot in the line paint marks each connectable reading flagged isFirstPoint.
        for (int i = 0; i < dataList.size(); i++) {
            HeartDataBean item = dataList.get(i);
            boolean joinSegment = item.isFirstPoint;
            if (joinSegment && HeartLineChartConnectPolicy.isConnectable(item.value)) {
                canvas.drawCircle(item.pointX, item.pointY, dpToPx(context, 0.1f), linePaint);
            }

        }

        // Cursor gradient runs from the baseline lineHeight - bottomOffset up to y 60, where the
        // cursor line ends.
        LinearGradient linearGradientLine = new LinearGradient(currentX, lineHeight - bottomOffset,
                currentX, 60,
                axisColors,
                null,
                Shader.TileMode.CLAMP);
        axisPaint.setShader(linearGradientLine);
        axisPaint.setStrokeWidth(3);
        canvas.drawPath(gridPath, gridPaint);
        textPaint.setTextSize(dpToPx(context, 10));
        // Each label is shifted left of horizontalPadding by the width of a string one digit
        // longer than itself and lowered by half the text height to centre on its reference line.
        canvas.drawText("40", horizontalPadding - this.measureTextWidth(textPaint, "000"), lineHeight - bottomOffset - (viewHeight - bottomOffset) * 40 / valueRange + this.getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("85", horizontalPadding - this.measureTextWidth(textPaint, "000"), lineHeight - bottomOffset - (viewHeight - bottomOffset) * 85 / valueRange + this.getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("130", horizontalPadding - this.measureTextWidth(textPaint, "0000"), lineHeight - bottomOffset - (viewHeight - bottomOffset) * 130 / valueRange + this.getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("175", horizontalPadding - this.measureTextWidth(textPaint, "0000"), lineHeight - bottomOffset - (viewHeight - bottomOffset) * 175 / valueRange + this.getTextHeight(textPaint, "00") / 2f, textPaint);

        canvas.drawLine(currentX, lineHeight - bottomOffset, currentX, 60, axisPaint);


        // The selection marker is a 4 dp circle under a 3 dp circle, both 2 dp below the reading's
        // point, drawn only when the selected reading passes isConnectable.
        if (selectedBean != null && HeartLineChartConnectPolicy.isConnectable(selectedBean.value)) {
            selectedPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_common_7, this.context, isInEditMode()));
            canvas.drawCircle(selectedBean.pointX, selectedBean.pointY + dpToPx(context, 2), dpToPx(context, 4), selectedPaint);
            selectedPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_heart_2, this.context, isInEditMode()));
            canvas.drawCircle(selectedBean.pointX, selectedBean.pointY + dpToPx(context, 2), dpToPx(context, 3), selectedPaint);
        }


    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        left = this.getPaddingStart();
        right = this.getPaddingEnd();
        top = this.getPaddingTop();
        bottom = this.getPaddingBottom();

        labelSpacing = 0;
    }

    /**
     * Width comes from the spec; height too unless the layout params ask for WRAP_CONTENT, which
     * gives defaultHeight, so getLayoutParams must not be null here. setData then reruns
     * buildChart so points, paths and the initial selection match the new size, which fires the
     * listener on each measure pass; the hour labels are rebuilt afterwards.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        viewWidth = measureSize(defaultHeight, widthMeasureSpec);
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultHeight;
        } else {
            viewHeight = measureSize(defaultHeight, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);

        defaultHeight = (int) dpToPx(context, 200);

        setData(dataList, isToday);

        xTextChanges.clear();

        // The plot width splits into 8 gaps; labels sit at gaps 0, 2, 4, 6 and 8, each owning one
        // gap either side for cursor highlighting. With viewWidth 1080, interXGap is 110, and the
        // 06:00 label centres on 320 and owns 210 to 430.
        int interXGap = (viewWidth - horizontalPadding * 2) / 8;
        // Each label text comes from ClockTimeFormatter for that minute of the day; the last uses
        // minute 1439.
        String hourStart = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String hour6 = ClockTimeFormatter.formatMinutesOfDay(6 * 60, "06:00");
        String hour12 = ClockTimeFormatter.formatMinutesOfDay(12 * 60, "12:00");
        String hour18 = ClockTimeFormatter.formatMinutesOfDay(18 * 60, "18:00");
        String hourEnd = ClockTimeFormatter.formatMinutesOfDay(dayMinutes - 1, "23:59");

        XTextChange change0 = new XTextChange();
        change0.text = hourStart;
        // The first label is kept from starting left of 0, and the last, below, from running past
        // viewWidth.
        change0.x = Math.max(0, horizontalPadding - this.measureTextWidth(textPaint, hourStart) / 2f);
        change0.y = lineHeight - textOffset / 2f;
        // Because the test is currentX > startX, a cursor at x 1 or less raises no label.
        change0.startX = 1;
        change0.endX = interXGap + horizontalPadding;


        // addXTextChange takes the previous entry and returns the next one to fill in.
        XTextChange change1 = BaseChartView.addXTextChange(xTextChanges, change0);
        change1.text = hour6;
        change1.x = interXGap * 2 + horizontalPadding - this.measureTextWidth(textPaint, hour6) / 2f;
        change1.y = lineHeight - textOffset / 2f;
        change1.startX = interXGap + horizontalPadding;
        change1.endX = interXGap * 3 + horizontalPadding;


        XTextChange change2 = BaseChartView.addXTextChange(xTextChanges, change1);
        change2.text = hour12;
        change2.x = interXGap * 4 + horizontalPadding - this.measureTextWidth(textPaint, hour12) / 2f;
        change2.y = lineHeight - textOffset / 2f;
        change2.startX = interXGap * 3 + horizontalPadding;
        change2.endX = interXGap * 5 + horizontalPadding;


        XTextChange change3 = BaseChartView.addXTextChange(xTextChanges, change2);
        change3.text = hour18;
        change3.x = interXGap * 6 + horizontalPadding - this.measureTextWidth(textPaint, hour18) / 2f;
        change3.y = lineHeight - textOffset / 2f;
        change3.startX = interXGap * 5 + horizontalPadding;
        change3.endX = interXGap * 7 + horizontalPadding;


        XTextChange change4 = BaseChartView.addXTextChange(xTextChanges, change3);
        change4.text = hourEnd;
        change4.x = Math.min(this.viewWidth - this.measureTextWidth(textPaint, hourEnd), interXGap * 8 + horizontalPadding - this.measureTextWidth(textPaint, hourEnd) / 2f);
        change4.y = lineHeight - textOffset / 2f;
        change4.startX = interXGap * 7 + horizontalPadding;
        change4.endX = interXGap * 9 + horizontalPadding;
        // change4 is never handed to addXTextChange, so it is added to the list here.
        xTextChanges.add(change4);

        postInvalidate();
    }

    /**
     * 根据hhmm选中
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        HeartDataBean bean;
        int index;
        // Down and move both turn the touch x into a minute, snap it with findNearest over
        // slotMinutes, move the cursor onto that minute's x and report the reading there, or a
        // zero-value placeholder with type 5 when beanByMinute has none; selectedBean stays null
        // then, so no marker draws. Returning true for every action keeps the whole gesture in
        // this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = event.getX();
                // Keeps parent views from taking over the drag once it starts.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                // The touch X is scaled over the padded drawable width: x 540 of
                // 1080 gives minute 720.
                selectedValue = (int) ((currentX - horizontalPadding) * dayMinutes / (float) (viewWidth - 2 * horizontalPadding));
                // Touches inside the side insets give minutes below 0 or above 1440; the cursor
                // then lands on whichever slot findNearest picks.
                index = BaseChartView.findNearest(slotMinutes, selectedValue);
                // With viewWidth 1080, if findNearest picks 725, currentX becomes 880 * 725 / 1440
                // + 100 = 543.
                currentX = ((viewWidth - horizontalPadding * 2) * index / dayMinutes + horizontalPadding);
                bean = (HeartDataBean) beanByMinute.get(index + "");
                selectedBean = bean;
                if (selectedListener != null) {
                    selectedListener.onSelected(bean == null ? new HeartDataBean(index, 0, 5) : bean);
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Same steps as ACTION_DOWN, without the parent request or press animator.
                currentX = event.getX();
                selectedValue = (int) ((currentX - horizontalPadding) * dayMinutes / (float) (viewWidth - 2 * horizontalPadding));
                index = BaseChartView.findNearest(slotMinutes, selectedValue);
                currentX = ((viewWidth - horizontalPadding * 2) * index / dayMinutes + horizontalPadding);
                bean = (HeartDataBean) beanByMinute.get(index + "");
                selectedBean = bean;
                if (selectedListener != null) {
                    selectedListener.onSelected(bean == null ? new HeartDataBean(index, 0, 5) : bean);
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Release only starts the animator; cursor and selection stay where the last move
                // left them.
                releaseAnimator.start();
                break;
        }
        return true;
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }


    /**
     * onSelected can receive null from buildChart when no connectable reading sits at the snapped
     * minute; touch events always pass a bean.
     */
    public interface OnSelectedListener {
        void onSelected(HeartDataBean bean);
    }

    /**
     * One reading: minute of day on the 0 to 1440 x scale and a value, plus pixel coordinates
     * buildChart writes for the current size. Placeholders made by this view carry value 0 and
     * type 5; the view never reads timestamp.
     */
    public static class HeartDataBean {
        public final int minute;
        public final int value;
        public long timestamp;
        /**
         * Pixel position, valid only after buildChart has run for the current view size.
         */
        public int pointX;
        public int pointY;
        public final int type;
        //本段起点
        public boolean isFirstPoint;

        public HeartDataBean(int minute, int value, int type) {
            this.minute = minute;
            this.value = value;
            this.isFirstPoint = false;
            this.type = type;

        }

        /** The reading, as the home heart card's range reads it. */
        public int getHeartRate() { return value; }

    }

    /**
     * 连接跨数据线段 类似断片重新连接的硬连接
     */
    public void setConnectAll(boolean connectAll) {
        // No rebuild when the mode is unchanged. Unlike setData this keeps selectedBean, though
        // buildChart may replace it when a listener is set.
        if (this.connectAll == connectAll) return;
        this.connectAll = connectAll;
        minuteList.clear();
        gridPath.reset();
        linePath.reset();
        fillPath.reset();
        beanByMinute.clear();
        //刷新路径
        if (viewWidth > 0) {
            buildChart(isToday, dataList);
        }
        postInvalidate();
    }
}
