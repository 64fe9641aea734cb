/*
 * Draws a month of daily values as vertical bars on a dashed grid, with a draggable vertical
 * cursor that snaps to a day and reports that day's bean to a listener. setData turns the list
 * into pixel positions, a day-position array and an x-keyed lookup map, then calls layoutXLabels
 * to place date labels. onMeasure reruns both once the width is known, because setData skips
 * positioning while viewWidth is 0. onDraw only reads these positions, and onTouchEvent moves
 * selectedX and selectedData between them. The list index, not the timestamp, decides each bean's
 * day slot, and only the first bean's timestamp sets the month length.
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

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class QPressureMonthHistoryBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float baseSize = dp2px(getContext(), 5f);
    public float centerX;
    public int downValueColor;
    public float gridOffset;
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float labelShift;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rightMargin = dp2px(getContext(), 5f);
    public float textOffset;

    public List<StepDataBean> data = new ArrayList<>();
    /**
     * Maps the decimal text of a day's x pixel to its bean. setData fills it with baseline
     * placeholders for every day first, then overwrites the days that have data, so a touch lookup
     * on any day position finds something.
     */
    public final ArrayMap<String, StepDataBean> beanByX = new ArrayMap<>(0);
    public StepDataBean selectedData;
    public OnSelectedListener listener;
    /**
     * Denominator for turning a value into bar height: a value of 110 would reach the top of the
     * plot area (lineHeight minus bottomOffset).
     */
    public final int scaleMax = 110;
    /**
     * Largest value seen by setData, never below 100. onDraw uses a fifth of it as the spacing of
     * the horizontal grid lines.
     */
    public int dataMax = 100;
    /**
     * X pixel of each day of the month, rebuilt by setData to the month's length and searched by
     * findNearest to snap the cursor.
     */
    public int[] dayPositions = new int[31];
    public int[] gradientColors;
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();
    /**
     * Pixels left empty on each side of the plot. Day 1 sits at x = 100 and the last day at
     * viewWidth − 100.
     */
    public final int sidePadding = 100;

    public interface OnSelectedListener {
        void onSelected(StepDataBean bean);
    }

    public QPressureMonthHistoryBarChart(Context context) {
        super(context);
        init(context, null);
    }

    public QPressureMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QPressureMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public List<StepDataBean> getData() {
        return this.data;
    }

    public OnSelectedListener getListener() {
        return this.listener;
    }

    public final void init(Context context, AttributeSet attrs) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        this.gradientColors = new int[]{
                SkinCompatPreviewResources.getColor(R.color.pressure_common_16, context, isInEditMode()),
                SkinCompatPreviewResources.getColor(R.color.pressure_common_15, context, isInEditMode()),
                SkinCompatPreviewResources.getColor(R.color.pressure_common_16, context, isInEditMode())
        };
        // Without attributes, colors, value range, lineHeight and bottomOffset keep whatever
        // BaseChartView set. lineHeight and bottomOffset are read as dp and stored as pixels.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            this.ballColor = a.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            this.lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            this.downValueColor = a.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            this.valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            this.selectedValueColor = a.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            this.selectedBgColor = a.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            this.valueMin = a.getInteger(R.styleable.qc_chart_qc_value_min, this.defaultMin);
            this.valueMax = a.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            this.lineHeight = (int) dpToPx(context, (float) a.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            this.bottomOffset = (int) dpToPx(context, (float) a.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            a.recycle();
            initAttrs(context, attrs);
        }
        this.gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dashes of 5 px drawn, 5 px skipped, for the horizontal grid lines.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f));
        this.gridPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Fills xTextChanges with date labels and sets the touch limits minX and maxX. It must use the
     * same day step as setData, or labels drift off their bars.
     */
    public final void layoutXLabels(int monthDays, List<StepDataBean> data2) {
        if (this.viewWidth == 0) {
            // Before the first measure the width is unknown, so the screen width stands in and the
            // labels are laid out again after onMeasure.
            this.viewWidth = getScreenWidth();
        }
        // Integer step between days. Example: width 1080 and a 30-day month give (1080 − 200) / 29
        // = 30 px. A month of one day would divide by zero.
        int singleWidth = (this.viewWidth - (this.sidePadding * 2)) / (monthDays - 1);
        this.xTextChanges.clear();
        String day = "00:00";
        // A label every sixth day plus one for the last day
        for (int p = 0; p < data2.size(); p++) {
            if (p % 6 == 0 || p == data2.size() - 1) {
                XTextChange change = new XTextChange();
                change.text = new DateUtil(data2.get(p).timestamp, true).getMMddDate();
                // Labels for the 28th are nudged 8 dp to the right of the usual centred position.
                if (new DateUtil(data2.get(p).timestamp, true).getDay() == 28) {
                    change.x = ((((float) (p * singleWidth)) + ((float) this.sidePadding)) - (getTextWidth(this.textPaint, day) / 2.0f)) + dpToPx(this.context, 8.0f);
                } else {
                    change.x = ((float) (p * singleWidth)) + ((float) this.sidePadding);
                    // Centres the label on its day using the width of "00:00" rather than the
                    // label's own text.
                    change.x -= getTextWidth(this.textPaint, day) / 2.0f;
                }
                change.y = ((float) this.lineHeight) - (this.textHeight / 2.0f);
                // Each label gets a window of about five days either side, inset by 30 px. When
                // the cursor falls inside it, onDraw lifts the label. Example with a 30 px step:
                // the label at index 6 gets 100 + 30 + 30 = 160 up to 100 + 330 − 30 = 400.
                if (p == 0) {
                    change.rangeStart = 1;
                    change.rangeEnd = (5 * singleWidth) + this.sidePadding;
                    change.rangeEnd -= 30;
                } else {
                    change.rangeStart = ((p - 5) * singleWidth) + this.sidePadding;
                    change.rangeStart += 30;
                    change.rangeEnd = this.sidePadding + ((p + 5) * singleWidth);
                    change.rangeEnd -= 30;
                }
                this.xTextChanges.add(change);
            }
        }
        // onMeasure later replaces maxX with viewWidth − rightMargin, so after a measure the
        // cursor can go past the last day position before it snaps back to it.
        this.minX = this.sidePadding;
        this.maxX = this.viewWidth - this.sidePadding;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These offsets are rebuilt on each draw from the dp sizes. labelShift, twice rightMargin,
        // is how far above lineHeight a highlighted label sits.
        this.textOffset = (this.baseSize * 2.0f) + 5.0f;
        this.gridOffset = this.baseSize - this.rightMargin + this.rightMargin;
        this.labelShift = this.rightMargin * 2.0f;
        Iterator<XTextChange> it = this.xTextChanges.iterator();
        while (it.hasNext()) {
            XTextChange change = it.next();
            // A label stays at its normal y unless selectedX lies in (rangeStart, rangeEnd]. Then
            // it is redrawn at lineHeight − labelShift.
            if (this.selectedX <= change.rangeStart || this.selectedX > change.rangeEnd) {
                canvas.drawText(change.text, change.x, change.y, this.textPaint);
            } else {
                canvas.drawText(change.text, change.x, ((float) this.lineHeight) - this.labelShift, this.textPaint);
            }
        }
        // Baseline y of the plot. Bars stand on it and grid heights are measured up from it.
        int y = this.lineHeight - this.bottomOffset;
        canvas.drawLine((float) this.sidePadding, (float) (y + 2), (float) (this.viewWidth - this.sidePadding), (float) (y + 2), this.gridPaint);
        canvas.drawText("0", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "000"), (float) ((this.lineHeight - this.bottomOffset) + 8), this.textPaint);
        canvas.drawLine((float) this.sidePadding, (float) ((this.lineHeight - this.bottomOffset) - (((this.dataMax / 5) * (this.lineHeight - this.bottomOffset)) / this.scaleMax)), (float) (this.viewWidth - this.sidePadding), (float) ((this.lineHeight - this.bottomOffset) - (((this.dataMax / 5) * (this.lineHeight - this.bottomOffset)) / this.scaleMax)), this.gridPaint);
        canvas.drawLine((float) this.sidePadding, (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 2 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), (float) (this.viewWidth - this.sidePadding), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 2 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.gridPaint);
        canvas.drawLine((float) this.sidePadding, (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 3 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), (float) (this.viewWidth - this.sidePadding), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 3 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.gridPaint);
        canvas.drawLine((float) this.sidePadding, (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 4 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), (float) (this.viewWidth - this.sidePadding), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 4 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.gridPaint);
        canvas.drawLine((float) this.sidePadding, (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 5 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), (float) (this.viewWidth - this.sidePadding), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 5 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.gridPaint);
        // The axis labels are fixed text placed at the heights of the grid lines, right-aligned by
        // the width of "0000" in gridPaint.
        canvas.drawText("20", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "0000"), (float) ((this.lineHeight - this.bottomOffset) - (((this.dataMax / 5) * (this.lineHeight - this.bottomOffset)) / this.scaleMax)), this.textPaint);
        canvas.drawText("40", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "0000"), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 2 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.textPaint);
        canvas.drawText("60", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "0000"), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 3 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.textPaint);
        canvas.drawText("80", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "0000"), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 4 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.textPaint);
        canvas.drawText("100", ((float) this.viewWidth) - getTextWidth(this.gridPaint, "0000"), (((this.lineHeight - this.bottomOffset)) - this.dataMax / 5 * 5 * ((this.lineHeight - this.bottomOffset)) / this.scaleMax), this.textPaint);
        this.barPaint.setStrokeCap(Paint.Cap.ROUND);
        this.barPaint.setStrokeWidth(dpToPx(this.context, 2.0f));
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeWidth(dpToPx(this.context, 2.0f));
        // Days whose value is 0 or less draw no bar, so the baseline alone marks them.
        for (StepDataBean bean : this.data) {
            if (bean.steps > 0) {
                canvas.drawLine((float) bean.posX, (float) bean.posY, (float) bean.posX, (float) (this.lineHeight - this.bottomOffset), this.barPaint);
            }
        }
        // The cursor line runs from the baseline up to y = 60, shaded by the three colors from
        // init with the middle color in the centre. The shader is rebuilt each draw because
        // selectedX moves.
        this.linePaint.setShader(new LinearGradient(this.selectedX, (float) (this.lineHeight - this.bottomOffset), this.selectedX, 60.0f, this.gradientColors, null, Shader.TileMode.CLAMP));
        this.linePaint.setStrokeWidth(2.0f);
        canvas.drawLine(this.selectedX, (float) (this.lineHeight - this.bottomOffset), this.selectedX, 60.0f, this.linePaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        // onDraw sets textOffset again before using it, so this reset does not reach the drawing.
        this.textOffset = 0.0f;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = measureSize(this.defaultSize, widthMeasureSpec);
        // A height of -2 is wrap_content, which takes defaultSize instead of the spec.
        if (getLayoutParams().height == -2) {
            this.viewHeight = this.defaultSize;
        } else {
            this.viewHeight = measureSize(this.defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
        this.defaultSize = (int) dpToPx(this.context, 200.0f);
        // The cursor starts in the middle. If there is data, setData below moves it to today's day
        // slot.
        this.selectedX = (float) (this.viewWidth / 2);
        this.centerX = (float) (this.viewWidth / 2);
        if (this.data.size() > 0) {
            layoutXLabels(DateUtil.getDaysOfMonth(new DateUtil(this.data.get(0).timestamp, true).toDate()), this.data);
            // Positions depend on viewWidth, which is only known here, so setData is run again on
            // the same list.
            setData(this.data);
        }
        this.maxX = this.viewWidth - this.rightMargin;
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        StepDataBean bean;
        switch (event.getAction()) {
            case 0:
                this.selectedX = event.getX();
                if (this.selectedX < this.minX) {
                    this.selectedX = this.minX;
                }
                if (this.selectedX > this.maxX) {
                    this.selectedX = this.maxX;
                }
                // Down also starts the press animation, which move does not.
                this.pressAnimator.start();
                int position = BaseChartView.findNearest(this.dayPositions, (int) this.selectedX);
                StepDataBean bean2 = this.beanByX.get(String.valueOf(position));
                if (bean2 == null) {
                    bean = new StepDataBean(0);
                    bean.posX = position;
                    bean.posY = this.lineHeight - this.bottomOffset;
                } else {
                    bean = bean2;
                }
                this.selectedData = bean;
                // Moves the cursor from the raw touch x onto the chosen day's x, so the line
                // always sits on a bar position.
                this.selectedX = (float) this.selectedData.posX;
                postInvalidate();
                break;
            case 1:
            case 3:
                this.releaseAnimator.start();
                break;
            case 2:
                this.selectedX = event.getX();
                if (this.selectedX < this.minX) {
                    this.selectedX = this.minX;
                }
                if (this.selectedX > this.maxX) {
                    this.selectedX = this.maxX;
                }
                int position2 = BaseChartView.findNearest(this.dayPositions, (int) this.selectedX);
                StepDataBean bean3 = this.beanByX.get(String.valueOf(position2));
                if (bean3 == null) {
                    bean3 = new StepDataBean(0);
                    bean3.posX = position2;
                    bean3.posY = this.lineHeight - this.bottomOffset;
                }
                this.selectedData = bean3;
                this.selectedX = (float) this.selectedData.posX;
                postInvalidate();
                break;
        }
        if (this.listener != null) {
            this.listener.onSelected(this.selectedData);
        }
        // Returning true claims the gesture, so the move and up events that follow reach this
        // view.
        return true;
    }

    public void setListener(OnSelectedListener listener2) {
        this.listener = listener2;
    }

    /**
     * A null list becomes empty. Until the view has a width, only the list is kept, the map is
     * cleared and an empty bean is selected. Positions, labels and the listener call wait for the
     * setData that onMeasure makes.
     */
    public void setData(List<StepDataBean> data2) {
        if (data2 == null) {
            data2 = new ArrayList<>();
        }
        this.dataMax = 100;
        this.data = data2;
        if (this.viewWidth > 0) {
            for (StepDataBean bean : data2) {
                if (bean.steps > this.dataMax) {
                    this.dataMax = bean.steps;
                }
            }
            int monthDays = 31;
            if (data2.size() > 0) {
                // The month length comes from the first bean's timestamp alone, and dayPositions
                // is resized to it.
                monthDays = DateUtil.getDaysOfMonth(new DateUtil(data2.get(0).timestamp, true).toDate());
                this.dayPositions = new int[monthDays];
            } else {
                this.dayPositions = new int[31];
            }
            int monthWidth = this.viewWidth - (this.sidePadding * 2);
            int barW = monthWidth;
            // The step between days is the same as in layoutXLabels, so labels stay on their bars. A
            // month with one day would divide by zero here.
            int singleWidth = barW / (monthDays - 1);
            for (int i = 0; i < monthDays; i++) {
                this.dayPositions[i] = this.sidePadding + (i * singleWidth);
            }
            for (int i2 = 0; i2 < data2.size(); i2++) {
                StepDataBean bean2 = data2.get(i2);
                // The list index sets the day slot, so bean i is drawn on day i + 1 whatever its
                // timestamp. posY = base − base · value / 110. Example: base 220 and value 55 give
                // 110.
                bean2.posX = this.sidePadding + (i2 * singleWidth);
                bean2.posY = (this.lineHeight - this.bottomOffset) - (((this.lineHeight - this.bottomOffset) * bean2.steps) / this.scaleMax);
            }
            int[] currentSecondXPos = this.dayPositions;
            this.beanByX.clear();
            for (int monthPos : currentSecondXPos) {
                StepDataBean bean3 = new StepDataBean(0);
                bean3.posX = monthPos;
                bean3.posY = this.lineHeight - this.bottomOffset;
                this.beanByX.put(String.valueOf(monthPos), bean3);
            }
            for (StepDataBean bean4 : data2) {
                // posX is an int, so this key matches the placeholder text for the same day and
                // replaces it.
                this.beanByX.put(String.valueOf((long) bean4.posX), bean4);
            }
            layoutXLabels(monthDays, data2);
            // Starts the cursor on the slot for the day number DateUtil.getDayOfMonth() returns.
            // The listener hears this first selection.
            this.centerX = (float) ((DateUtil.getDayOfMonth() - 1) * singleWidth + this.sidePadding);
            this.selectedX = this.centerX;
            int position = BaseChartView.findNearest(this.dayPositions, (int) this.selectedX);
            StepDataBean bean5 = this.beanByX.get(String.valueOf(position));
            if (bean5 == null) {
                bean5 = new StepDataBean(0);
                bean5.posX = position;
                bean5.posY = this.lineHeight - this.bottomOffset;
            }
            this.selectedData = bean5;
            this.selectedX = (float) this.selectedData.posX;
            if (this.listener != null) {
                this.listener.onSelected(this.selectedData);
            }
            postInvalidate();
            return;
        }
        this.beanByX.clear();
        this.selectedData = new StepDataBean(0);
    }

    /**
     * One day of data. posX and posY are pixel positions that setData fills in. steps is the
     * plotted value, starting at 0.
     */
    public static class StepDataBean {
        public int posX;
        public int posY;
        public int steps;
        public final long timestamp;

        public StepDataBean(long time) {
            this.timestamp = time;
            this.steps = 0;
        }
    }
}
