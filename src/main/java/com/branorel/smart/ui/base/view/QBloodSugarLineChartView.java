/*
 * Draws a day-long blood sugar chart: each reading becomes a rounded vertical bar at its second of
 * the day, from its primary value to its secondary value, over dashed lines at 0, 5, 10, 15 and
 * 20. A cursor snaps to whole hours on touch, lifts the x-axis label under it, and reports the
 * reading stored for that hour to an OnSelectedListener. onMeasure sets the size, builds the
 * labels and calls setData, which rebuilds both paths and the selection. setData must therefore
 * run again after a size change, because every x and y in the paths comes from viewWidth and
 * viewHeight.
 */
package com.branorel.smart.ui.base.view;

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
import com.realsil.sdk.bbpro.command.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class QBloodSugarLineChartView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current x of the selection cursor in pixels; setData and updateSelection snap it to an hour
     * column, and onDraw reads it to pick the lifted label and place the cursor line.
     */
    public float cursorX;
    public float firstX;
    public float labelHeight = textHeight;
    public float labelMargin = dp2px(getContext(), 5f);
    public float paddingY;
    /**
     * Second of the day the cursor starts on in setData: the current hour, or noon (43200).
     */
    public float selectedSeconds;
    public float textCenter;

    /**
     * Number of value units that span viewHeight minus bottomOffset, so one unit is (viewHeight -
     * bottomOffset) / 25 pixels above the baseline.
     */
    public final int yDivisor = 25;
    /**
     * Start second of each hour (0, 3600, ... 82800), the only positions the cursor snaps to.
     */
    public final int[] hourSeconds = new int[24];
    public QBloodSugarLineChartView(Context context) {
        super(context);
        init(context, null);
    }

    public QBloodSugarLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QBloodSugarLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Paint strokePaint, fillPaint, gridPaint, cursorPaint;
    /**
     * One entry per x-axis label, holding its text, normal position and the cursor range that
     * lifts it.
     */
    public final ArrayList<XTextChange> xLabels = new ArrayList<>();
    public ArrayList<DataBean> dataBeans = new ArrayList<>();
    public Path gridPath, linePath;

    /**
     * Inset in raw pixels, not dp, on both sides of the plot; data x = padding + (viewWidth - 2 *
     * padding) * seconds / 86400.
     */
    public final int padding = 80;

    /**
     * Colour stops for the cursor line and the data bars; init replaces these empty arrays before
     * any drawing.
     */
    public int[] cursorColors = new int[0], lineColors = new int[0];
    public final float[] gradientStops = new float[]{0.2f, 0.5f, 2f};

    public final void init(Context context, AttributeSet attrs) {

        // Fills hourSeconds so findNearest can map any second to an hour start.
        for (int hour = 0; hour < 24; hour++) {
            hourSeconds[hour] = hour * 3600;
        }

        ContextCompat.getColor(context, R.color.q_view_blood_sugar_1);
        ContextCompat.getColor(context, R.color.q_view_blood_sugar_2);
        ContextCompat.getColor(context, R.color.q_view_blood_sugar_4);

        int color1 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_4);
        int color2 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_1);
        int color3 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_4);

        cursorColors = new int[]{color1, color2, color3};

        int lineColor1 = ContextCompat.getColor(context, R.color.q_view_blood_sugar_1);

        lineColors = new int[]{lineColor1, lineColor1, lineColor1};

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setPathEffect(
                new CornerPathEffect(30)
        );
        strokePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_sugar_2));
        strokePaint.setStrokeWidth(dp2px(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(
                new CornerPathEffect(30)
        );

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context,R.color.q_view_blood_sugar_5));
        gridPaint.setStrokeWidth(dp2px(context, 0.05f));
        gridPaint.setPathEffect(
                new DashPathEffect(new float[]{5f, 5f}, 0f)
        );

        // The cursor paint is made from the grid paint and then set to fill with round caps.
        cursorPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        // Colours, value range, the noon default selection and the dp-converted lineHeight and
        // bottomOffset are read only when inflated from XML; otherwise the fields keep their
        // earlier values.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);

            ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downTextColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            minValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            maxValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 24 * 3600);
            selectedValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 12 * 3600);


            lineHeight = (int) dp2px(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));

            typedArray.recycle();
            initAttrs(context, attrs);
        }
        initAttrs(context, attrs);

        gridPath = new Path();
    }

    /**
     * Rebuilds the bar and grid paths from the current view size, indexes the beans by second, and
     * picks and reports the selected hour. beans must be an ArrayList, or the cast fails.
     */
    public final void setData(List<DataBean> beans, boolean isCurrentHour) {
        linePath.reset();
        gridPath.reset();
        dataBeans = (ArrayList<DataBean>) beans;

        // Keys are the bean's seconds as a string, so a bean can be selected only when its seconds
        // fall exactly on an hour start such as 3600 or 43200.
        beanByTime.clear();

        for (DataBean dataBean : dataBeans) {
            beanByTime.put(
                    "" + dataBean.seconds,
                    dataBean
            );

            float min = dataBean.primaryValue;
            // Beans with a zero primary or secondary value stay selectable through the map but
            // draw no bar.
            if (0 == min) {
                continue;
            }
            float max = dataBean.secondaryValue;
            if (0 == max) {
                continue;
            }


            // Each bar is a separate subpath from the primary value up to the secondary value at
            // the same x. Example: viewWidth 1000 and seconds 43200 give x = 840 * 43200 / 86400 +
            // 80 = 500; viewHeight 600 and bottomOffset 90 give 20.4 px per unit, so value 5 sits
            // 102 px above the baseline.
            linePath.moveTo(
                    ((viewWidth - 2 * padding) * dataBean.seconds / (24 * 3600) + padding),
                    lineHeight - bottomOffset - min * (viewHeight - bottomOffset) / yDivisor
            );

            linePath.lineTo(
                    dataBean.seconds * (viewWidth - 2 * padding) / (24 * 3600) + padding,
                    lineHeight - bottomOffset - max * (viewHeight - bottomOffset) / yDivisor
            );
        }
        if (isCurrentHour) {
            selectedSeconds = new DateUtil().getHour() * 3600;
        } else {
            selectedSeconds = 12 * 3600;
        }
        int position = findNearest(hourSeconds, (int) selectedSeconds);
        cursorX = ((viewWidth - padding * 2) * position / (24 * 3600) + padding);
        // When no bean sits at the snapped hour, an empty bean at that hour is reported and
        // selectedValue is cleared.
        if (null != beanByTime.get(position + "")) {
            selectedBean = beanByTime.get(position + "");
        } else {
            if (isCurrentHour) {
                selectedBean = new DataBean(0, 0, new DateUtil().getHour() * 3600);
            } else {
                selectedBean = new DataBean(0, 0, 12 * 3600);
            }
            selectedValue = 0;
        }

        if (null != listener) {
            listener.onSelected(selectedBean);
        }

        // Baseline for value 0 at lineHeight - bottomOffset, spanning the plot between the insets;
        // the four calls below add the lines for 5, 10, 15 and 20.
        gridPath.moveTo(padding, lineHeight - bottomOffset);
        gridPath.lineTo(viewWidth - padding, lineHeight - bottomOffset);

        gridPath.moveTo(padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 5, yDivisor, lineHeight - bottomOffset));
        gridPath.lineTo(viewWidth - padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 5, yDivisor, lineHeight - bottomOffset));

        gridPath.moveTo(padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 10, yDivisor, lineHeight - bottomOffset));
        gridPath.lineTo(viewWidth - padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 10, yDivisor, lineHeight - bottomOffset));

        gridPath.moveTo(padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 15, yDivisor, lineHeight - bottomOffset));
        gridPath.lineTo(viewWidth - padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 15, yDivisor, lineHeight - bottomOffset));

        gridPath.moveTo(padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 20, yDivisor, lineHeight - bottomOffset));
        gridPath.lineTo(viewWidth - padding, StringHelper.calcRemainder(viewHeight, bottomOffset, 20, yDivisor, lineHeight - bottomOffset));

        // postInvalidate is used instead of invalidate so this can be called off the UI thread as
        // well as from onMeasure.
        postInvalidate();
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        // onDraw sets paddingY again before use, so this reset does not reach the drawing.
        paddingY = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingY = labelHeight * 2 + 5;
        textCenter = labelHeight - labelMargin + labelMargin;
        firstX = labelMargin * 2;

        // A label whose range holds cursorX is drawn at lineHeight - firstX, which is 2 *
        // labelMargin above lineHeight, instead of at its usual y, so the hour under the cursor
        // stands out.
        for (XTextChange xTextChange : xLabels) {
            if (cursorX > xTextChange.rangeStart && cursorX <= xTextChange.rangeEnd) {
                canvas.drawText(xTextChange.text, xTextChange.x, lineHeight - firstX, textPaint);
            } else {
                canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, textPaint);
            }
        }

        canvas.drawPath(gridPath, gridPaint);

        // Vertical gradient for the bars from the baseline up to y = 90; CLAMP keeps the end
        // colours past both ends.
        Shader shader = new LinearGradient(
                cursorX,
                lineHeight - bottomOffset,
                cursorX,
                90,
                lineColors,
                gradientStops,
                Shader.TileMode.CLAMP);
        chartPaint.setShader(shader);
        // A 5 dp stroke with round caps turns each two-point subpath into a rounded bar.
        chartPaint.setStrokeWidth(dp2px(context, 5f));
        chartPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(linePath, chartPaint);

        textPaint.setTextSize(dp2px(context, 10));
        // Y-axis numbers sit left of the plot, offset by the width of "00" or "000" so one- and
        // two-digit numbers fit, and are shifted down half a text height to centre them on their
        // grid lines.
        canvas.drawText("0", padding - getTextWidth(textPaint, "00"), lineHeight - bottomOffset + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("5", padding - getTextWidth(textPaint, "00"), lineHeight - bottomOffset -  5 * (viewHeight - bottomOffset) / yDivisor + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("10", padding - getTextWidth(textPaint, "000"), StringHelper.calcRemainder(viewHeight, bottomOffset, 10, yDivisor, lineHeight - bottomOffset) + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("15", padding - getTextWidth(textPaint, "000"), StringHelper.calcRemainder(viewHeight, bottomOffset, 15, yDivisor, lineHeight - bottomOffset)  + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("20", padding - getTextWidth(textPaint, "000"), StringHelper.calcRemainder(viewHeight, bottomOffset, 20, yDivisor, lineHeight - bottomOffset)  + getTextHeight(textPaint, "00") / 2f, textPaint);

        // Null positions spread the three cursor colours evenly from the baseline up to y = 60,
        // where the cursor line ends.
        shader = new LinearGradient(
                cursorX,
                lineHeight - bottomOffset,
                cursorX,
                60,
                cursorColors,
                null,
                Shader.TileMode.CLAMP);
        chartPaint.setShader(shader);
        chartPaint.setStrokeWidth(3);
        canvas.drawLine(cursorX, lineHeight - bottomOffset, cursorX, 60, chartPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // viewWidth always follows the width spec; a WRAP_CONTENT height takes defaultSize instead
        // of the height spec.
        viewWidth = measureSize(defaultSize, widthMeasureSpec);

        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            viewHeight = defaultSize;
        else viewHeight = measureSize(defaultSize, heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
        // defaultSize is changed only after it has been used, so the 200 dp value applies from the
        // next measure pass on.
        defaultSize = (int) dp2px(context, 200);
        selectedSeconds = (float) (720);
        int position = findNearest(hourSeconds, (int) selectedSeconds);
        cursorX = position * viewWidth / 24 * 3600;

        xLabels.clear();
        // i is one eighth of the plot width. Example: viewWidth 1000 gives i = 105, so labels
        // centre on x = 80, 290, 500, 710 and 920, and the lift ranges are (1,185], (185,395],
        // (395,605], (605,815] and (815,920].
        int i = (viewWidth - padding * 2) / 8;

        String startLabel = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String morningLabel = ClockTimeFormatter.formatMinutesOfDay(6 * 60, "06:00");
        String noonLabel = ClockTimeFormatter.formatMinutesOfDay(12 * 60, "12:00");
        String eveningLabel = ClockTimeFormatter.formatMinutesOfDay(18 * 60, "18:00");
        String endLabel = ClockTimeFormatter.formatMinutesOfDay(23 * 60 + 59, "23:59");

        // The first label is clamped to x >= 0 and the last so that it ends inside viewWidth; the
        // three middle labels centre on their tick.
        XTextChange xTextChange = new XTextChange();
        xTextChange.text = startLabel;
        xTextChange.x = Math.max(0f, padding - getTextWidth(textPaint, startLabel) / 2f);
        xTextChange.y = lineHeight - textHeight / 2f;
        xTextChange.rangeStart = 1;
        int rangeEnd = xTextChange.rangeEnd = i + padding;

        // addXTextChange's return value is filled in as the next label; the last one is added
        // directly with xLabels.add.
        xTextChange = BaseChartView.addXTextChange(xLabels, xTextChange);
        xTextChange.text = morningLabel;
        xTextChange.x = 2 * i + padding - getTextWidth(textPaint, morningLabel) / 2f;
        xTextChange.y = lineHeight - textHeight / 2f;
        xTextChange.rangeStart = rangeEnd;
        rangeEnd = xTextChange.rangeEnd = 3 * i + padding;

        xTextChange = BaseChartView.addXTextChange(xLabels, xTextChange);
        xTextChange.text = noonLabel;
        xTextChange.x = 4 * i + padding - getTextWidth(textPaint, noonLabel) / 2f;
        xTextChange.y = lineHeight - textHeight / 2f;
        xTextChange.rangeStart = rangeEnd;
        rangeEnd = xTextChange.rangeEnd = 5 * i + padding;

        xTextChange = BaseChartView.addXTextChange(xLabels, xTextChange);
        xTextChange.text = eveningLabel;
        xTextChange.x = 6 * i + padding - getTextWidth(textPaint, eveningLabel) / 2f;
        xTextChange.y = lineHeight - textHeight / 2f;
        xTextChange.rangeStart = rangeEnd;
        rangeEnd = xTextChange.rangeEnd = 7 * i + padding;

        xTextChange = BaseChartView.addXTextChange(xLabels, xTextChange);
        xTextChange.text = endLabel;
        xTextChange.x = Math.min(viewWidth - getTextWidth(textPaint, endLabel),
                8 * i + padding - getTextWidth(textPaint, endLabel) / 2f);
        xTextChange.y = lineHeight - textHeight / 2f;
        xTextChange.rangeStart = rangeEnd;
        xTextChange.rangeEnd = 8 * i + padding;
        xLabels.add(xTextChange);

        // setData recomputes cursorX, both paths and the selection for the new size, replacing the
        // cursor value set above.
        setData(dataBeans, true);

        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling containers from taking the gesture while the
                // cursor is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                cursorX = event.getX();
                updateSelection();
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                cursorX = event.getX();
                updateSelection();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                releaseAnimator.start();
                break;
        }

        // Returning true for every action keeps the MOVE and UP events coming to this view.
        return true;
    }

    public final ArrayMap<String, DataBean> beanByTime = new ArrayMap<>(0);

    /**
     * Maps the touch x to seconds over the plot width between the insets, snaps it to an hour and notifies.
     * Example: width 1000 and cursorX 500 give 43200. selectedBean stays null when nothing is
     * stored there, and the listener then gets an empty bean.
     */
    public final void updateSelection() {
        selectedValue = (int) ((cursorX - padding) * (24 * 3600) / (viewWidth - 2 * padding));
        int position = findNearest(hourSeconds, selectedValue);

        // Puts the cursor back on the x of the snapped hour, so it always rests on a bar column
        // rather than on the raw touch point.
        cursorX = ((viewWidth - padding * 2) * position / (24 * 3600) + padding);
        selectedBean = beanByTime.get(position + "");
        if (null == listener) {
            return;
        }
        if (null != selectedBean) {
            listener.onSelected(selectedBean);
        } else {
            // The empty bean carries the snapped second, so the listener still learns which hour
            // was picked.
            listener.onSelected(new DataBean(0, 0, position));
        }
    }

    public DataBean selectedBean;
    public OnSelectedListener listener;

    public void setSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(DataBean dataBean);
    }

    /**
     * One reading: primaryValue and secondaryValue are the bar's two ends in chart units, and
     * seconds is its second of the day. The constructor takes seconds last.
     */
    public static class DataBean {
        public final int seconds;
        public final float primaryValue, secondaryValue;

        public DataBean(float min, float max, int seconds) {
            this.seconds = seconds;
            this.primaryValue = min;
            this.secondaryValue = max;
        }
    }
}
