/*
 * Draws a seven-slot bar chart of daily step counts with three dashed guide lines, date labels
 * under every other bar, and a vertical marker at the selected bar. setData scales each bean's
 * steps against a padded maxValue, writes its pixel x and y back into the bean, and indexes it by
 * x in dataMap and barPositions, then selects the slot for today's weekday. onMeasure calls
 * setData again once viewWidth is known, so data given before layout is placed then. onDraw reads
 * the beans and selectedX, and onTouchEvent moves selectedX to the bar matched from the touch
 * point and reports that bean to the listener.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 显示一周内的步数
 */

public class QStepWeekHistoryBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float bubbleHeight;
    public float labelOffset;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float padding = dp2px(getContext(), 5f);
    public float rangeMax;
    public float rangeMin;
    public Paint selectedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float textOffset;
    public float textSize = dp2px(getContext(), 5f);
    public float todayX;


    /**
     * 数据源
     */
    public List<StepDataBean> data = new ArrayList<>();
    /**
     * Horizontal inset on both sides in raw pixels, not dp; the first bar sits at x = margin.
     */
    public final int margin = 100;
    /**
     * Maps each bar's x, as a decimal string, to its bean, so an x returned by findNearest can be
     * turned back into that day's data.
     */
    public final ArrayMap dataMap = new ArrayMap<>(0);
    public final ArrayList<XTextChange> textChanges = new ArrayList<>();
    public OnSelectedListener selectedListener;
    public StepDataBean selectedData;
    /**
     * Top of the value scale; setData resets it to 5000 before scanning the data, so once the view
     * is laid out the scale never goes below 7000.
     */
    public int maxValue = 5000;
    public DecimalFormat decimalFormat;
    /**
     * Three stops for the selected-marker gradient, with the middle color differing from the two
     * ends.
     */
    public int[] gradientColors;
    /**
     * Holds seven x positions, so setData expects at most seven beans.
     */
    public final int[] barPositions = new int[7];


    public QStepWeekHistoryBarChart(Context context) {
        super(context);
        initView(context, null);

    }

    public QStepWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public QStepWeekHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    public List<StepDataBean> getData() {
        return data;
    }

    public OnSelectedListener getListener() {
        return selectedListener;
    }


    public final void initView(Context context, AttributeSet attrs) {

        // Locale.US keeps the decimal point a period in the guide labels on any device, and
        // HALF_UP turns 4.666 into 4.7.
        decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        gradientColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_step_3),
                ContextCompat.getColor(context, R.color.q_view_step_4),
                ContextCompat.getColor(context, R.color.q_view_step_3),
        };

        // Without attributes, the colors, range and heights keep whatever values those fields
        // already hold.
        if (null != attrs) {
            //生成一个新的TypedArray实例context.obtainStyledAttributes
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downTextColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            rangeMin = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultRangeMin);
            rangeMax = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 24 * 60 * 60);
            // Line height and bottom offset are read as dp counts and converted to pixels here.
            lineHeight = (int) dp2px(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            typedArray.recycle();


            initAttrs(context, attrs);
        }
        linePaint.setStrokeWidth(dp2px(context, 0.05f));
        // Dashes of 5 px drawn with 5 px gaps, starting at phase 0.
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
        linePaint.setPathEffect(effect);
        linePaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * 设置一周的步数数据，并选中今天
     */
    public void setData(List<StepDataBean> dateList) {
        // Resetting before the scan lets the scale shrink when a new week has lower counts.
        maxValue = 5000;
        data = dateList;
        if (viewWidth > 0) {
            for (StepDataBean bean : dateList) {
                int ceil = bean.steps;
                if (ceil > maxValue) {
                    maxValue = ceil;
                }
            }
            // Headroom keeps the tallest bar below the top: a peak of 8000 gives 10000, a peak of
            // 60000 gives 70000, and a week under 5000 gives 7000.
            if (maxValue > 50000) {
                maxValue += 10000;
            } else {
                maxValue += 2000;
            }


            // Slot spacing is the width left after both margins and one two-digit text width,
            // split into six gaps between seven bars; with viewWidth 1080 and a 20 px text, (1080
            // - 200 - 20) / 6 = 143.
            int leftSize = (int) ((viewWidth - margin * 2 - getTextWidth(linePaint, "00")) / 6);

            dataMap.clear();
            Arrays.fill(barPositions, 0);
            for (int i = 0; i < dateList.size(); i++) {
                StepDataBean valueDrawBean = dateList.get(i);
                int left = i * leftSize + margin;
                valueDrawBean.x = left;
                barPositions[i] = valueDrawBean.x;
                // Integer math measured up from the baseline: with a 400 px plot height, 3000
                // steps and maxValue 7000, y = 400 - 1200000 / 7000 = 400 - 171 = 229.
                valueDrawBean.y = lineHeight - bottomOffset - (valueDrawBean.steps * (lineHeight - bottomOffset)) / maxValue;
                dataMap.put(left + "", valueDrawBean);
            }
            //x轴的时间显示

            computeXLabels(dateList);


            Calendar calendarToday = Calendar.getInstance();
            calendarToday.setTime(new Date());
            //选中当前点
            todayX = (calendarToday.get(Calendar.DAY_OF_WEEK) - 1) * leftSize + margin;
            selectedX = todayX;

            int cId = BaseChartView.findNearest(barPositions, (int) todayX);
            // The selection moves to a bean only if findNearest's result equals a stored bar x;
            // otherwise selectedX stays at todayX and selectedData keeps its earlier value, which
            // the listener then receives.
            if ((StepDataBean) dataMap.get(cId + "") != null) {
                selectedX = ((StepDataBean) dataMap.get(cId + "")).x;
                selectedData = (StepDataBean) dataMap.get(cId + "");
            }


            if (null != selectedListener) {
                selectedListener.onSelected(selectedData);
            }
            // postInvalidate lets this run off the UI thread.
            postInvalidate();

        }
    }


    /**
     * x轴显示文本
     */
    public final void computeXLabels(List<StepDataBean> dateList) {
        // Builds labels for slots 0, 2, 4 and 6 only, each with a range (start, end] that spans
        // the neighboring slots, so onDraw can lift the label whose range holds selectedX.
        int xTextWidth = (int) getTextWidth(textPaint, "00");
        int leftSize = (viewWidth - margin * 2 - xTextWidth) / 6;
        textChanges.clear();
        for (int i = 0; i < dateList.size(); i++) {
            if (i % 2 == 0) {

                XTextChange xtc = new XTextChange();
                xtc.text = new DateUtil(dateList.get(i).timestamp, true).getMMddDate();
                int left = i * leftSize + margin;
                // Moves the label left by half a four-character width so it sits roughly centered
                // under its bar.
                xtc.x = left - getTextWidth(linePaint, "0000") / 2f;
                xtc.y = lineHeight - textSize / 2f;

                // With leftSize 143 and margin 100, slot 0's range is (1, 243] and slot 2's is
                // (243, 529].
                if (i == 0) {
                    xtc.start = 1;
                    xtc.end = leftSize + margin;
                } else {
                    xtc.start = ((i - 1) * leftSize + margin);
                    xtc.end = (i + 1) * leftSize + margin;
                }
                textChanges.add(xtc);


            }

        }
        // These bounds clamp touches in onTouchEvent; onMeasure later replaces maxX.
        minX = margin;
        maxX = viewWidth - margin;
    }


    /**
     * 方法需要重写，否则不画
     *
     * @param canvas 画布
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // These offsets are recomputed every frame, and textOffset works out to textHeight.
        bubbleHeight = 5 + textHeight * 2;
        textOffset = textHeight - padding + padding;
        labelOffset = padding * 2;

        for (XTextChange xTextChange : textChanges) {
            // The label whose range holds the selected x is drawn 10 dp above the bottom instead
            // of at its resting y.
            if (selectedX > xTextChange.start && selectedX <= xTextChange.end) {
                canvas.drawText(xTextChange.text, xTextChange.x, lineHeight - labelOffset, textPaint);
            } else {
                canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, textPaint);
            }
        }


        //第一条线
        canvas.drawLine(margin, lineHeight - bottomOffset + 2, viewWidth - margin, lineHeight - bottomOffset + 2, linePaint);
        //画零
        canvas.drawText("0", viewWidth - getTextWidth(linePaint, "000"), lineHeight - bottomOffset + 8, textPaint);

        //第二条线
        canvas.drawLine(margin, lineHeight - bottomOffset - (maxValue / 3 * (1) * (lineHeight - bottomOffset) / maxValue), viewWidth - margin, lineHeight - bottomOffset - (maxValue / 3 * (1) * (lineHeight - bottomOffset) / maxValue), linePaint);
        //画值
        String s = decimalFormat.format((maxValue / 3 * (1) * 1f / 1000)) + "K";
        // Guide values use integer thirds of maxValue: for maxValue 7000 the lower line sits at
        // 7000 / 3 = 2333 steps and shows 2.3K, and the upper one at 4666 shows 4.7K.
        canvas.drawText(s, viewWidth - getTextWidth(linePaint, "0000"), lineHeight - bottomOffset - (maxValue / 3 * (1) * (lineHeight - bottomOffset) / maxValue), textPaint);
        //第三条线
        float thirdLineY = ((lineHeight - bottomOffset) - maxValue / 3 * 2 * (lineHeight - bottomOffset) / maxValue);
        canvas.drawLine(margin, thirdLineY, viewWidth - margin, thirdLineY, linePaint);
        //画值
        String s1 = decimalFormat.format((maxValue / 3 * 2 * 1f / 1000)) + "K";
        canvas.drawText(s1, viewWidth - getTextWidth(linePaint, "0000"), ((lineHeight - bottomOffset) - maxValue / 3 * 2 * (lineHeight - bottomOffset) / maxValue), textPaint);


        //步数条
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // Both bar paints are set back to an 8 dp round-capped stroke every frame because the end
        // of onDraw narrows selectedBarPaint to 2 px.
        barPaint.setStrokeWidth(dp2px(context, 8));

        selectedBarPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedBarPaint.setStrokeWidth(dp2px(context, 8));

        for (StepDataBean chartBean : data) {
            // A bar is matched to the selection by exact x, which holds only when selectedX was
            // snapped to a bean's x.
            if (chartBean.x == selectedX) {
                int start = lineHeight - bottomOffset;
                // When a bar's top would land exactly on its bottom end, y moves up 1 dp so the
                // bar has length; the change is written into the bean and lasts until setData
                // recomputes y.
                if (chartBean.steps > 0 && chartBean.y - dp2px(context, 2) == start - dp2px(context, 4)) {

                    chartBean.y = chartBean.y - (int) dp2px(context, 1);

                }
                // Zero-step days get no bar; a bar spans from 2 dp above y down to 4 dp above the
                // baseline.
                if (chartBean.steps > 0) {
                    canvas.drawLine(chartBean.x, chartBean.y - dp2px(context, 2), chartBean.x, lineHeight - bottomOffset - dp2px(context, 4), selectedBarPaint);
                }

            } else {
                int start = lineHeight - bottomOffset;
                if (chartBean.steps > 0 && chartBean.y - dp2px(context, 2) == start - dp2px(context, 4)) {

                    chartBean.y = chartBean.y - (int) dp2px(context, 1);

                }

                if (chartBean.steps > 0) {
                    canvas.drawLine(chartBean.x, chartBean.y - dp2px(context, 2), chartBean.x, lineHeight - bottomOffset - dp2px(context, 4), barPaint);
                }


            }
        }


        // Vertical gradient from the baseline up to y = 60 px; the shader stays on
        // selectedBarPaint, so later frames also paint the selected bar with it.
        LinearGradient shader = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, gradientColors, null, Shader.TileMode.CLAMP);


        selectedBarPaint.setShader(shader);
        selectedBarPaint.setStrokeWidth(2);
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectedBarPaint);


    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right,
                               int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();


        getPaddingTop();
        getPaddingBottom();


        bubbleHeight = 0;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽、高测量模式
        viewWidth = (measureSize(defaultSize, widthMeasureSpec));
        // With a WRAP_CONTENT height the view takes defaultSize outright.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (defaultSize);
        } else {
            viewHeight = (measureSize(defaultSize, heightMeasureSpec));
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // defaultSize becomes 200 dp only after this pass has used it, so the new value applies
        // from the next measure on.
        defaultSize = (int) dp2px(context, 200f);


        // Repeats setData's today selection, so a view measured before any data still has
        // selectedX at today's slot.
        final int leftSize = (int) ((viewWidth - margin * 2 - getTextWidth(linePaint, "00")) / 6);

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(new Date());
        //选中当前点
        todayX = (calendarToday.get(Calendar.DAY_OF_WEEK) - 1) * leftSize + margin;
        selectedX = todayX;

        int nearest = BaseChartView.findNearest(barPositions, (int) todayX);
        String key = (nearest + "");
        if (dataMap.get(key) != null) {
            selectedX = ((StepDataBean) dataMap.get(nearest + "")).x;
            selectedData = (StepDataBean) dataMap.get(nearest + "");
        }

        computeXLabels(data);
        // Data handed in before layout, while viewWidth was 0, gets positioned here; setData also
        // resets maxValue and notifies the listener on every measure.
        if (data.size() > 0) {
            setData(data);
        }


        // Overrides the maxX set by computeXLabels, so touches can reach 5 dp from the right edge.
        maxX = viewWidth - padding;
        postInvalidate();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch x is clamped to [minX, maxX], then snapped to a bar x when
                // findNearest's result is a stored key; with no match, selectedX stays at the
                // clamped touch point.
                selectedX = event.getX();

                if (selectedX < minX) {
                    selectedX = minX;
                }

                if (selectedX > maxX) {
                    selectedX = maxX;
                }
                // Press feedback runs only on DOWN; MOVE repeats the snap without it, and UP or
                // CANCEL start the release animation.
                pressAnimator.start();
                int cId = BaseChartView.findNearest(barPositions, (int) selectedX);
                if ((StepDataBean) dataMap.get(cId + "") != null) {
                    selectedData = (StepDataBean) dataMap.get(cId + "");
                    selectedX = ((StepDataBean) dataMap.get(cId + "")).x;
                }
                postInvalidate();

                break;
            case MotionEvent.ACTION_MOVE:
                selectedX = event.getX();

                if (selectedX < minX) {
                    selectedX = minX;
                }

                if (selectedX > maxX) {
                    selectedX = maxX;
                }

                cId = BaseChartView.findNearest(barPositions, (int) selectedX);
                if ((StepDataBean) dataMap.get(cId + "") != null) {
                    selectedData = (StepDataBean) dataMap.get(cId + "");
                    selectedX = ((StepDataBean) dataMap.get(cId + "")).x;
                }


                postInvalidate();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseAnimator.start();
                break;


        }

        // The listener is called for every action, UP and CANCEL included, with whatever
        // selectedData holds, which is null until a bar has been matched.
        if (null != selectedListener) {
            selectedListener.onSelected(selectedData);
        }
        // Returning true on every event keeps MOVE and UP coming for the rest of the gesture.
        return true;


    }


    public void setListener(OnSelectedListener listener) {
        selectedListener = listener;
    }


    public interface OnSelectedListener {

        void onSelected(StepDataBean bean);
    }

    /**
     * One day's readings plus the pixel position that setData computes for its bar; onDraw may
     * adjust y.
     */
    public static class StepDataBean {
        public int steps;
        public int calories;
        public int distance;

        public long timestamp;

        /**
         * Bar x in pixels, also used as the dataMap key in string form.
         */
        public int x;

        public int y;
    }


}
