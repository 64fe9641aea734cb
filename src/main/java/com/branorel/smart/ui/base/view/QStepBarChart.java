/*
 * Draws one day of step counts as vertical bars placed by second of day across a plot area inset
 * 100 px on each side. It adds a dashed baseline, two dashed grid lines at one and two thirds of a
 * rounded maximum, five time labels and a gradient line marking the selected slot. setData indexes
 * the beans by their time as a string, rescales the maximum and selects the slot findNearest picks
 * for the current hour. onMeasure sizes the view, rebuilds the labels and, when data is present,
 * replays setData so positions follow the new width. Touches snap the selection to the slot
 * findNearest returns, look up that slot's bean and report it through OnSelectedListener.
 */
package com.branorel.smart.ui.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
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
import com.branorel.smart.ui.base.view.animator.ChartAnimator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QStepBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float MIN_VALUE_LEFT;
    /**
     * Gap between chartHeight and the bar baseline; the bars, the grid lines and the selection
     * line are all measured up from chartHeight minus this value.
     */
    public float bottomYOffset;
    public Paint buttomXTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float chartLeftX;
    public float chartRightX;
    /**
     * Start of the current hour in seconds of day (hour times 3600), recomputed by each setData
     * and onMeasure before it is used as the default selection.
     */
    public float currentSeconds;
    public int downValueTextColor;
    public int heartRateCircleColor;
    public float heartRateCircleRadius;
    public Paint heartRateValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float originalRectW;
    public float rectOffset;
    public Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rectW;
    /**
     * Set in onDraw to twice textMargin; a label whose band holds selectedX is drawn at this
     * distance above chartHeight instead of at its own y.
     */
    public float selectedTextOffset;
    public float textMargin = dp2px(getContext(), 5f);
    public int valueSelectedBgColor;
    public Paint xLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float xTextHeight = textHeight;
    /**
     * Right limit for selectedX during touches, set in onMeasure so that room is left for the axis
     * value text at the right edge.
     */
    public float xTrendMax;
    public float xTrendMin;


    /**
     * setData stores the caller's list reference, so changes made to that list later show up on
     * the next draw.
     */
    public List<StepDataBean> data = new ArrayList<>();

    // 预构建查询结构，以起始秒数字符串为键
    public final ArrayMap<String, StepDataBean> beanByKey = new ArrayMap<>(0);

    /**
     * Five bottom-axis labels, rebuilt by buildXLabels from the current viewWidth.
     */
    public final ArrayList<XTextChange> xLabels = new ArrayList<>();

    public ChartAnimator animator;

    public DecimalFormat df;

    public StepDataBean selectedBean;

    /**
     * Top of the vertical scale. setData resets it to 1000 and only ever raises it, so the scale
     * is never below 1000 steps.
     */
    public int maxValue = 1000;

    public float downX;

    public float downY;

    /**
     * Becomes true once a move is more horizontal than vertical and then stays true until the next
     * ACTION_DOWN.
     */
    public boolean lockHorizontal;

    public List<StepDataBean> getData() {
        return data;
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    /**
     * Rebuilds the time lookup and the scale in a single pass, then picks the default selection,
     * notifies the listener and restarts the animation. selectedX uses viewWidth, so a call made
     * before measuring is corrected when onMeasure replays it.
     */
    public void setData(List<StepDataBean> data) {
        this.data = data;
        beanByKey.clear();
        maxValue = 1000;
        for (int i = 0; i < data.size(); i++) {
            int value = data.get(i).getStep();
            if (value > maxValue) {
                // Example: a step of 1234 against the maximum of 1000 gives (12 + 2) * 100 = 1400.
                // Later beans are compared against 1400, so a later 1390 leaves the maximum
                // unchanged.
                maxValue = (value / 100 + 2) * 100; // 取整到百并留出余量
            }
            StepDataBean currentBean = data.get(i);
            // The key is the bean's time as a decimal string. Lookups therefore hit only when the
            // selected second matches a bean's time exactly.
            Integer startSeconds = currentBean.getTime();
            beanByKey.put(
                    startSeconds.toString(),
                    currentBean
            );
        }
        //=== 默认高亮
        DateUtil dateUtil = new DateUtil();
        // The value returned by findNearest is used below as a second of day, both to place
        // selectedX and as the lookup key.
        int selectedCharIndex = findNearest(chartTimeMinutesTo_1441, (int) (currentSeconds = dateUtil.getHour() * 3600));
        // Example: a viewWidth of 1080 and a slot of 43200 give 100 + 880 * 43200 / 86400 = 540,
        // the horizontal middle of the plot area.
        selectedX = sidePadding + (viewWidth - sidePadding * 2) * selectedCharIndex / 86400;

        if (null != beanByKey.get(String.valueOf(selectedCharIndex))) {
            selectedBean = beanByKey.get(String.valueOf(selectedCharIndex));
            selectedValue = selectedBean.getStep();
        } else {
            // No bean for this slot, so an empty bean for the slot is selected and the shown value
            // is 0.
            selectedBean = new StepDataBean(0, selectedCharIndex, 0, 0);
            selectedValue = 0;
        }

        // The listener hears about the new default selection on every setData, including the calls
        // replayed from onMeasure.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }

        postInvalidate();
        animator.startAnimation();
    }

    /**
     * Pixel margin on both sides of the plot area; the x position of every bar, tick and the
     * selection is computed inside viewWidth minus twice this value.
     */
    public final int sidePadding = 100;

    /**
     * Start second of each hour, 0, 3600 and so on up to 82800, filled in initAttributes and
     * searched by findNearest.
     */
    public final int[] chartTimeMinutesTo_1441 = new int[24];

    public OnSelectedListener listener;

    public QStepBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public QStepBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QStepBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Shared by all three constructors. It sets the formatter, the hour table, the styled colors
     * and sizes, the redraw animator and the dashed grid paint.
     */
    public final void initAttributes(final Context context, AttributeSet attrs) {
        // Formats grid values in thousands with one decimal place; the US symbols keep the decimal
        // separator a dot whatever the device locale is.
        df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);

        // 每小时起始秒数
        for (int i = 0; i < 24; i++) {
            chartTimeMinutesTo_1441[i] = 60 * i * 60;
        }

        // Without attrs, the colors and sizes keep their field defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            heartRateCircleColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downValueTextColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            valueSelectedBgColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            // MIN_VALUE_LEFT is the fallback left bound when the attribute is absent.
            chartLeftX = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, (int) MIN_VALUE_LEFT);
            chartRightX = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            selectedValue = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            chartHeight = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomYOffset = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));

            // The TypedArray is recycled before initAttrs reads the same attrs for the base class.
            typedArray.recycle();

            initAttrs(context, attrs);
        }

        // Each animation frame only requests a redraw; onDraw itself reads the current state.
        animator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                postInvalidate();
            }
        });

        // A very thin stroke with 5 px dashes and 5 px gaps, used for the baseline and the two
        // grid lines.
        xLinePaint.setStrokeWidth(dpToPx(context, 0.05f));
        PathEffect pathEffect = new DashPathEffect(new float[]{5f, 5f}, 0);
        xLinePaint.setPathEffect(pathEffect);
        xLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 构建横轴时间标签
     */
    public final void buildXLabels() {
        xLabels.clear();
        // Eight gaps span the plot area, and labels sit on every second gap. Example: a viewWidth
        // of 1080 gives 880 / 8 = 110, so the ticks fall at 100, 320, 540, 760 and 980.
        int gap = (viewWidth - sidePadding * 2) / 8;


        // 0点
        XTextChange label0 = new XTextChange();
        String text0 = label0.text = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        // The first label is centred on the left edge of the plot, but it is clamped so its text
        // does not start left of the view.
        label0.x = Math.max(0, sidePadding - MeasureTextWidth(this.buttomXTextPaint, text0) / 2f);
        label0.y = chartHeight - xTextHeight / 2f;
        // The band of the first label runs from 1 to one gap past its tick, covering the left
        // margin.
        label0.startX = 1;
        // startx..endX is the band in which the selection raises this label; each band spans
        // one gap either side of its label.
        label0.endX = sidePadding + gap;
        xLabels.add(label0);
        //6点
        XTextChange label1 = new XTextChange();
        String text1 = label1.text = ClockTimeFormatter.formatMinutesOfDay(360, "06:00");
        label1.x = gap * 2 + sidePadding - MeasureTextWidth(this.buttomXTextPaint, text1) / 2f;
        label1.y = chartHeight - xTextHeight / 2f;
        label1.startX = sidePadding + gap;
        label1.endX = gap * 3 + sidePadding;
        xLabels.add(label1);
        //12点
        XTextChange label2 = new XTextChange();
        String text2 = label2.text = ClockTimeFormatter.formatMinutesOfDay(720, "12:00");
        label2.x = gap * 4 + sidePadding - MeasureTextWidth(this.buttomXTextPaint, text2) / 2f;
        label2.y = chartHeight - xTextHeight / 2f;
        label2.startX = gap * 3 + sidePadding;
        label2.endX = gap * 5 + sidePadding;
        xLabels.add(label2);
        //18点
        XTextChange label3 = new XTextChange();
        String text3 = label3.text = ClockTimeFormatter.formatMinutesOfDay(1080, "18:00");
        label3.x = gap * 6 + sidePadding - MeasureTextWidth(this.buttomXTextPaint, text3) / 2f;
        label3.y = chartHeight - xTextHeight / 2f;
        label3.startX = gap * 5 + sidePadding;
        label3.endX = gap * 7 + sidePadding;
        xLabels.add(label3);
        //24点
        XTextChange label4 = new XTextChange();
        String text4 = label4.text = ClockTimeFormatter.formatMinutesOfDay(1439, "23:59");
        // The last label is centred on the right edge of the plot unless that would run its text
        // past the right side of the view; in that case it is right-aligned to viewWidth.
        label4.x = Math.min(viewWidth - MeasureTextWidth(this.buttomXTextPaint, text4), gap * 8 + sidePadding - MeasureTextWidth(this.buttomXTextPaint, label4.text) / 2f);
        label4.y = chartHeight - xTextHeight / 2f;
        label4.startX = gap * 7 + sidePadding;
        // The band of the last label stops at its own tick.
        label4.endX = gap * 8 + sidePadding;
        xLabels.add(label4);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //文字显示的位置
        rectW = originalRectW * 2f + 5f;
        rectOffset = originalRectW - textMargin + textMargin;
        selectedTextOffset = textMargin * 2f;
        for (XTextChange item : xLabels) {
            // Bands are open at the start and closed at the end, so an x exactly on a boundary
            // raises only the label on its left.
            if (selectedX > item.startX && selectedX <= item.endX) {
                canvas.drawText(item.text, item.x, chartHeight - selectedTextOffset, buttomXTextPaint);

            } else {
                canvas.drawText(item.text, item.x, item.y, buttomXTextPaint);
            }
        }

        String text = (selectedValue) + "";
        float rectTagStart = selectedX - MeasureTextWidth(heartRateValuePaint, text) / 2f;
        float rectTagEnd = selectedX + MeasureTextWidth(heartRateValuePaint, text) / 2f;

        if (rectTagStart <= 0) {
            rectTagEnd = MeasureTextWidth(heartRateValuePaint, text);
        }
        if (rectTagEnd >= viewWidth) {
            rectTagStart = viewWidth - MeasureTextWidth(heartRateValuePaint, text);
        }
        //横向参考线及刻度
        int yPosition = (int) (chartHeight - bottomYOffset);
        canvas.drawLine(sidePadding, chartHeight - bottomYOffset + 2, viewWidth - sidePadding, chartHeight - bottomYOffset + 2, xLinePaint);
        String text0 = "0";
        canvas.drawText(text0, viewWidth - MeasureTextWidth(xLinePaint, "000"), chartHeight - bottomYOffset + 8, buttomXTextPaint);
        // Example: with maxValue 1400 and yPosition 500, 1400 / 3 = 466 and 466 * 500 / 1400 =
        // 166, so the line is drawn at y 334.
        canvas.drawLine(sidePadding, (yPosition - maxValue / 3 * yPosition / maxValue), viewWidth - sidePadding, (yPosition - maxValue / 3 * yPosition / maxValue), xLinePaint);
        // Using the same 466, 0.466 rounds half up to "0.5K"; the two-thirds row gives 932, shown
        // as "0.9K".
        String text1 = df.format(maxValue / 3 * 1.0f / 1000) + "K";
        canvas.drawText(text1, viewWidth - MeasureTextWidth(xLinePaint, "0000"), yPosition - maxValue / 3 * yPosition / maxValue, buttomXTextPaint);

        canvas.drawLine(sidePadding, (yPosition - maxValue / 3 * 2 * yPosition / maxValue), viewWidth - sidePadding, (yPosition - maxValue / 3 * 2 * yPosition / maxValue), xLinePaint);
        String text2 = df.format(maxValue / 3 * 2 * 1.0f / 1000) + "K";
        canvas.drawText(text2, viewWidth - MeasureTextWidth(xLinePaint, "0000"), yPosition - maxValue / 3 * 2 * yPosition / maxValue, buttomXTextPaint);
        for (StepDataBean stepDataBean : data) {
            // Zero counts draw nothing at all, while any positive count gets at least 1 px of
            // height.
            if (stepDataBean.getStep() == 0) {
                continue;
            }
            numberPaint.setStrokeCap(Paint.Cap.ROUND);
            // Bar height scales the step count linearly, from 0 at the baseline to maxValue at
            // chartHeight minus bottomYOffset.
            int drawValue = (int) (stepDataBean.getStep() * (chartHeight - bottomYOffset) / maxValue);
            if (drawValue < 1) {
                drawValue = 1;
            }
            int drawLable = (int) (drawValue * 1.0f);

            // The x position maps the bean's time in seconds onto the plot width. Example: 43200
            // with a width of 1080 gives 43200 * 880 / 86400 + 100 = 540.
            long drawLablePoint = stepDataBean.getTime() * (viewWidth - sidePadding * 2) / (24 * 60 * 60L) + sidePadding;
            canvas.drawLine(drawLablePoint, chartHeight - bottomYOffset, drawLablePoint, chartHeight - bottomYOffset - drawLable, numberPaint);
        }

        // The gradient stops are the second color, then the first, then the second again, so both
        // ends of the selection line share a color.
        int[] colorsLine = new int[]{ContextCompat.getColor(mContext, R.color.q_view_step_line_2),
                ContextCompat.getColor(mContext, R.color.q_view_step_line_1),
                ContextCompat.getColor(mContext, R.color.q_view_step_line_2)};
        // The gradient is rebuilt on every draw because it follows selectedX and runs from the
        // baseline up to y 60.
        LinearGradient linearGradiColorLine = new LinearGradient(selectedX, chartHeight - bottomYOffset, selectedX, 60, colorsLine, null, Shader.TileMode.CLAMP);//第一个为渐变开始点，第二个渐变结束点
        rectPaint.setShader(linearGradiColorLine);
        rectPaint.setStrokeWidth(2.0f);
        canvas.drawLine(selectedX, chartHeight - bottomYOffset, selectedX, 60, rectPaint); //箭头下方细细的长条
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingLeft = getPaddingStart();
        int paddingRight = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        rectW = 0f;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measured with the radius set in dp just before, so the first pass already has a size.
        heartRateCircleRadius = (int) dpToPx(mContext, 200);
        viewWidth = measureSize((int) heartRateCircleRadius, widthMeasureSpec);

        // A wrap_content height always takes the 200 dp default and ignores the height spec.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = (int) heartRateCircleRadius;
        } else {
            viewHeight = measureSize((int) heartRateCircleRadius, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);

        DateUtil dateUtil = new DateUtil();

        // 默认选中当前小时
        int selectMinute = (int) (currentSeconds = dateUtil.getHour() * 60 * 60);
        int selectedCharIndex = findNearest(chartTimeMinutesTo_1441, selectMinute);
        selectedX = sidePadding + (viewWidth - sidePadding * 2) * selectedCharIndex / 86400;
        String text = (selectedCharIndex) + "";
        if (beanByKey.get(text) != null) {
            selectedBean = beanByKey.get(text);
            selectedValue = selectedBean.getStep();
        } else {
            // Unlike setData and the touch paths, this fallback bean takes the hour start rather
            // than the slot returned by findNearest.
            selectedBean = new StepDataBean(0, dateUtil.getHour() * 60 * 60, 0, 0);
            selectedValue = 0;
        }

        // The labels depend on viewWidth, so they can only be built once it is set above.
        buildXLabels();

        xTrendMax = viewWidth - textMargin - MeasureTextWidth(xLinePaint, "000");

        //===数值变了，静态View的位置动态改变
        if (data.size() > 0) {
            setData(data);
        }

        postInvalidate();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int selectedCharIndex;
        String text;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                lockHorizontal = false;
                // The parent is kept from intercepting at first; on move this is relaxed unless
                // the gesture has locked horizontal.
                getParent().requestDisallowInterceptTouchEvent(true);

                selectedX = motionEvent.getX();
                // On down, x is clamped to [sidePadding, xTrendMax]; on move, the lower bound is
                // xTrendMin instead.
                if (selectedX < sidePadding) selectedX = sidePadding;
                if (selectedX > xTrendMax) selectedX = xTrendMax;
                pressAnimator.start();
                // selectedValue briefly holds a second of day derived from x. Example: a viewWidth
                // of 1080 and an x of 540 give 440 * 86400 / 880 = 43200. It is then replaced by
                // the step count of the bean that is found.
                selectedValue = (int) ((selectedX - sidePadding) * 86400.0f / (viewWidth - sidePadding * 2));

                selectedCharIndex = findNearest(chartTimeMinutesTo_1441, selectedValue);
                selectedX = sidePadding + (viewWidth - sidePadding * 2) * selectedCharIndex / 86400; // 重新调整selectedX的位置, 基于selectedValue计算出selectedCharIndex 然后再倒推selectedX

                text = (selectedCharIndex) + "";
                if (beanByKey.get(text) != null) {
                    selectedBean = beanByKey.get(text);
                    selectedValue = selectedBean.getStep();
                } else {
                    // On a miss, the value is zeroed and selectedBean becomes an empty bean for
                    // this slot, which the listener receives.
                    selectedBean = new StepDataBean(0, selectedCharIndex, 0, 0);
                    selectedValue = 0;
                }
                //刷新界面
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = motionEvent.getX() - downX;
                float dy = motionEvent.getY() - downY;
                if (!lockHorizontal) {
                    // Once set, the lock is not re-evaluated, so a drag that turns vertical stays
                    // with this view.
                    lockHorizontal = Math.abs(dx) > Math.abs(dy);
                }
                // While not locked, the parent is allowed to intercept again, which lets a mostly
                // vertical drag scroll the container.
                getParent().requestDisallowInterceptTouchEvent(lockHorizontal);

                selectedX = motionEvent.getX();
                if (selectedX < xTrendMin) selectedX = xTrendMin;
                if (selectedX > xTrendMax) selectedX = xTrendMax;

                selectedValue = (int) ((selectedX - sidePadding) * 86400.0f / (viewWidth - sidePadding * 2));
                selectedCharIndex = findNearest(chartTimeMinutesTo_1441, selectedValue);
                selectedX = sidePadding + (viewWidth - sidePadding * 2) * selectedCharIndex / 86400; // 重新调整selectedX的位置, 基于selectedValue计算出selectedCharIndex 然后再倒推selectedX

                text = (selectedCharIndex) + "";
                if (beanByKey.get(text) != null) {
                    selectedBean = beanByKey.get(text);
                    selectedValue = selectedBean.getStep();
                } else {
                    selectedBean = new StepDataBean(0, selectedCharIndex, 0, 0);
                    selectedValue = 0;
                }

                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling hands interception back to the parent and plays the
                // release animation.
                getParent().requestDisallowInterceptTouchEvent(false);

                releaseAnimator.start();
                break;
        }
        // The listener runs after every event, including up and cancel, and receives the last bean
        // that was selected.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }

        return true;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected bean, which may be an empty bean with a step count of 0 when no data
     * matches the slot.
     */
    public interface OnSelectedListener {
        void onSelected(StepDataBean selectedBean);
    }
}
