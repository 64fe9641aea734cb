/*
 * Draws a month of daily values as vertical bars. It adds dashed weekly grid lines, date labels
 * along the bottom, four value labels on the right and a gradient cursor line at the selected
 * column. setData turns each bean into pixel x and y from the measured width and a rounded-up
 * maxValue, fills beanByX and xPositions, and calls layoutGrid for the labels and grid path.
 * onMeasure repeats this once the width is known; until then setData re-posts itself every 300 ms.
 * Touches move selectedX, snap it to a bar through findNearest and beanByX, and pass selectedBean
 * to the listener, while onDraw only reads this shared state.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QMuslimMonthHistoryBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int downValueColor;
    public float gap = dp2px(getContext(), 5f);
    public float initialX;
    public float labelLift;
    public float labelOffset;
    public float labelX;
    public int measuredHeight;
    public int measuredWidth;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float textHalf = textHeight / 2f;
    public float tickSize = dp2px(getContext(), 5f);

    public final int padding=100;
    /**
     * The list currently shown; setData replaces it, and getData returns this same object rather
     * than a copy.
     */
    public List<MuslimDataBean> data = new ArrayList<>();
    /**
     * Maps a bar's pixel x, written as a string, to its bean, so a snapped x can be turned back
     * into the selected bean.
     */
    public final ArrayMap<String, MuslimDataBean> beanByX = new ArrayMap<>();

    /**
     * Three color stops for the cursor line's vertical gradient; initView fills all three from the
     * same color resource.
     */
    public int[] gradientColors;
    public final ArrayList<XTextChange> xLabels = new ArrayList<>();
    /**
     * Top of the value scale; setData resets it to 500 and raises it only when a value exceeds it.
     */
    public int maxValue = 500;
    public Paint gridPaint;
    public Path path;
    public OnSelectedListener listener;
    public MuslimDataBean selectedBean;
    /**
     * Bar x positions by day index, searched by findNearest when snapping; setData reallocates it
     * to the month's day count.
     */
    public int[] xPositions = new int[31];

    public List<MuslimDataBean> getData() {
        return data;
    }

    public QMuslimMonthHistoryBarChart(Context context) {
        super(context);
        initView(context, null);
    }

    public QMuslimMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QMuslimMonthHistoryBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the chart attributes only when an AttributeSet is given, so the plain-Context
     * constructor keeps the base class values. It then sets up the dashed axis and grid paints and
     * the reusable grid path.
     */
    public final void initView(Context context, AttributeSet attrs) {
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        gradientColors=new int[]{ContextCompat.getColor(context,R.color.ring_muslim_3),ContextCompat.getColor(context,R.color.ring_muslim_3),ContextCompat.getColor(context,R.color.ring_muslim_3) };

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downValueColor = ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            valueSelectedColor = ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

            valueMin = ta.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
            valueMax = ta.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            // The attribute is read as a dp count and stored in pixels, with 185 dp as the default
            // chart height.
            lineHeight = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            ta.recycle();
            initAttrs(context, attrs);
        }

        axisPaint.setStrokeWidth(dpToPx(context, 0.05f));
        // Dashes of 5 px on and 5 px off, starting at phase 0.
        DashPathEffect dashEffect = new DashPathEffect(new float[]{5, 5}, 0);
        axisPaint.setPathEffect(dashEffect);
        axisPaint.setStyle(Paint.Style.STROKE);

        path = new Path();
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_muslim_2, context, isInEditMode()));
        gridPaint.setStrokeWidth(dpToPx(context, 0.05f));
        DashPathEffect dashEffect2 = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(dashEffect2);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Builds the bottom date labels and the dashed vertical grid path for a month of the given
     * length. It must use the same column step as setData so each label sits under its bar.
     */
    public final void layoutGrid(int days, List<MuslimDataBean> mList) {
        // Before the first measure, the screen width stands in so the geometry can still be
        // computed.
        if (measuredWidth == 0) {
            measuredWidth = getScreenWidth();
        }
        int w = (measuredWidth - padding * 2) / (days - 1);
        xLabels.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Labels go on every sixth day plus the last one, e.g. indices 0, 6, 12, 18, 24 and 30
            // for 31 entries.
            if ((i % 6 == 0) || (i == mList.size() - 1)) {
                XTextChange xTextChange = new XTextChange();
                xTextChange.text = new DateUtil(mList.get(i).timestamp, true).getMMddDate();
                // A label for the 28th is pushed 8 dp to the right.
                if (new DateUtil(mList.get(i).timestamp, true).getDay() == 28) {
                    xTextChange.x = w * i + padding - measureTextWidth(textPaint, "00:00") / 2 + dpToPx(context, 8);
                } else {
                    xTextChange.x = w * i + padding - measureTextWidth(textPaint, "00:00") / 2;
                }
                xTextChange.y = lineHeight - textHalf / 2f;
                // startX..endX is the range of selectedX over which onDraw lifts this label. With
                // w 29 and padding 100, index 6 gives 159..389; index 0 starts at 1 so a cursor at
                // the left edge also counts.
                if (i == 0) {
                    xTextChange.startX = 1;
                    xTextChange.endX = (w * 5) + padding - 30;
                } else {
                    xTextChange.startX = ((i - 5) * w) + padding + 30;
                    xTextChange.endX = ((i + 5) * w) + padding - 30;
                }
                xLabels.add(xTextChange);
            }
        }
        minX = padding;
        maxX = measuredWidth - padding;
        path.reset();
        // The grid uses a fixed 29-column step, so its lines fall at days 0, 7, 14, 21 and 28
        // whatever the month length.
        int count = (measuredWidth - padding * 2) / 29;
        path.moveTo(padding, 0);
        path.lineTo(padding, lineHeight - bottomOffset);

        path.moveTo(count * 7 + padding, 0);
        path.lineTo(count * 7 + padding, lineHeight - bottomOffset);

        path.moveTo(count * 14 + padding, 0);
        path.lineTo(count * 14 + padding, lineHeight - bottomOffset);

        path.moveTo(count * 21 + padding, 0);
        path.lineTo(count * 21 + padding, lineHeight - bottomOffset);

        // The last grid line is moved left by half the width of "0000".
        path.moveTo(count * 28 + padding - measureTextWidth(textPaint, "0000") / 2, 0);
        path.lineTo(count * 28 + padding - measureTextWidth(textPaint, "0000") / 2, lineHeight - bottomOffset);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelOffset = tickSize * 2 + 5;
        labelX = tickSize - gap + gap;
        labelLift = gap * 2;
        // Text size is set back to 10 dp each frame because the value labels below shrink it to 6
        // dp.
        textPaint.setTextSize(dpToPx(context, 10));

        for (XTextChange xTextChange : xLabels) {
            // A label whose range holds the cursor is drawn higher, at lineHeight minus two gaps,
            // instead of its normal y.
            if (selectedX > xTextChange.startX && selectedX <= xTextChange.endX) {
                canvas.drawText(xTextChange.text, xTextChange.x, lineHeight - labelLift, textPaint);
            } else {
                canvas.drawText(xTextChange.text, xTextChange.x, xTextChange.y, textPaint);
            }
        }

        //绘制中间的虚线
        canvas.drawPath(path, gridPaint);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(dpToPx(context, 2));
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setStrokeWidth(dpToPx(context, 2));
        // Bars run from item.y down to the baseline. Only values above zero are drawn, and the bar
        // at selectedX uses selectedPaint, which still carries the gradient shader set at the end
        // of the previous frame.
        for (MuslimDataBean item : data) {
            if (item.x == selectedX) {
                //绘制选中项
                if(item.value>0){
                    canvas.drawLine(item.x, item.y, item.x, lineHeight - bottomOffset, selectedPaint);
                }
            } else {
                if(item.value>0){
                    canvas.drawLine(item.x, item.y, item.x, lineHeight - bottomOffset, barPaint);
                }
            }
        }



        // Quarter step for the value labels, e.g. maxValue 500 gives 125, 250, 375 and 500;
        // integer division drops any remainder.
        int i1 = maxValue / 4;

        textPaint.setTextSize(dpToPx(context, 6));
        canvas.drawText("0",  measuredWidth - padding, lineHeight - bottomOffset+getTextHeight(textPaint, "00")/2f, textPaint);
        //绘制纵坐标标签

        canvas.drawText("" + i1, measuredWidth - padding - measureTextWidth(textPaint, "00"), (lineHeight - bottomOffset)-((lineHeight - bottomOffset) * i1) / maxValue+getTextHeight(textPaint, "0"), textPaint);


        canvas.drawText("" + i1*2, measuredWidth - padding - measureTextWidth(textPaint, "00"), (lineHeight - bottomOffset)-((lineHeight - bottomOffset) * i1*2) / maxValue+getTextHeight(textPaint, "0"), textPaint);
        canvas.drawText("" + i1*3, measuredWidth - padding- measureTextWidth(textPaint, "00"), (lineHeight - bottomOffset)-((lineHeight - bottomOffset) * i1*3) / maxValue+getTextHeight(textPaint, "0"), textPaint);
        canvas.drawText("" + i1*4, measuredWidth - padding- measureTextWidth(textPaint, "00"), (lineHeight - bottomOffset)-((lineHeight - bottomOffset) * i1*4) / maxValue+getTextHeight(textPaint, "0"), textPaint);


        //绘制选中X轴竖轴
        Shader mShader2 = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, gradientColors, null, Shader.TileMode.CLAMP);
        selectedPaint.setShader(mShader2);
        // Stroke width is set to 2 px here, after the bars used 2 dp; the next frame sets 2 dp
        // again before drawing bars.
        selectedPaint.setStrokeWidth(2f);
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectedPaint);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();
        labelOffset = 0;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureSize(defaultSize, widthMeasureSpec);
        ViewGroup.LayoutParams lps = getLayoutParams();

        // A WRAP_CONTENT height falls back to defaultSize; other modes go through measureSize.
        if (lps.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measuredHeight = defaultSize;
        } else {
            this.measuredHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        defaultSize = (int) dpToPx(context, 200);

        initialX = measuredWidth / 2;
        selectedX = measuredWidth / 2;
        // The snap only changes the selection when the returned value matches a stored bar x in
        // beanByX; otherwise the cursor stays at the centre.
        int foundChartIndex = BaseChartView.findNearest(xPositions, (int) initialX);
        if (beanByX.get(foundChartIndex + "") != null) {
            selectedX = beanByX.get(foundChartIndex + "").x;
            selectedBean = beanByX.get(foundChartIndex + "");
        }

        if (data.size() > 0) {
            int days = DateUtil.getDaysOfMonth(new DateUtil(data.get(0).timestamp, true).toDate());
            layoutGrid(days, data);
            setData(data);
        }else{
            layoutGrid(31, data);
        }
        // Runs after layoutGrid, so touches may drag up to one gap from the right edge instead of
        // stopping at the padding.
        maxX = measuredWidth - gap;
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                //通知父容器不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }
                pressAnimator.start();
                int foundChartIndex = BaseChartView.findNearest(xPositions, (int) selectedX);
                if (beanByX.get(foundChartIndex + "") != null) {
                    selectedBean = beanByX.get(foundChartIndex + "");
                    selectedX = beanByX.get(foundChartIndex + "").x;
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
                int foundChartIndex2 = BaseChartView.findNearest(xPositions, (int) selectedX);
                if (beanByX.get(foundChartIndex2 + "") != null) {
                    selectedBean = beanByX.get(foundChartIndex2 + "");
                    selectedX = beanByX.get(foundChartIndex2 + "").x;
                }
                postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseAnimator.start();
                break;
        }
        // Reports after every event, up included, so the listener may get the same bean many times
        // or null when no bar was ever matched.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        return true;
    }

    /**
     * Lays out a new list and selects today's column. If the view has no width yet, it retries
     * after 300 ms, but only while this list is still the current one.
     */
    public void setData(List<MuslimDataBean> data) {
        maxValue = 500;
        // The previously held list is emptied unless the same list is passed again.
        if (this.data != data) {
            this.data.clear();
        }
        this.data = data;
        if (measuredWidth > 0) {
            for (MuslimDataBean item : data) {
                if (item.value> maxValue) {
                    // Rounds up to the next hundred with 100 to spare, e.g. a value of 730 gives
                    // (7 + 2) * 100 = 900.
                    maxValue = (item.value/100+2)*100;
                }
            }
            int days = 31;
            // With an empty list, days stays 31 and beanByX, xPositions and the selection are
            // reset.
            if (data.size() > 0) {
                days = DateUtil.getDaysOfMonth(new DateUtil(data.get(0).timestamp, true).toDate());
                beanByX.clear();
                xPositions = new int[days];
            } else {
                beanByX.clear();
                xPositions = new int[days];
                selectedBean = null;
            }
            // Column step over the usable width, the same as in layoutGrid so the bars stay on their
            // labels, e.g. width 1080 and padding 100 give (1080 - 200) / 30 = 29 px for a 31-day
            // month.
            int w = (measuredWidth - padding * 2) / (days - 1);
            for (int i = 0; i < data.size(); i++) {
                MuslimDataBean entity = data.get(i);
                entity.x = w * i + padding;
                xPositions[i] = entity.x;
                // Pixel height scaled from the baseline, e.g. baseline 400, value 450 and maxValue
                // 500 give y = 400 - 360 = 40.
                entity.y = (lineHeight - bottomOffset) - ((lineHeight - bottomOffset) * entity.value) / maxValue;
                // Keys use the same string form of x as the lookups in onMeasure, onTouchEvent and
                // below.
                beanByX.put(entity.x + "", entity);
            }

            layoutGrid(days, data);

            // Starts the selection at today's column (the day of the month less one), then snaps
            // it to a bar's x when a bean is found for that index.
            initialX = (DateUtil.getDayOfMonth() - 1) * w + padding;
            selectedX = initialX;
            int foundChartIndex = BaseChartView.findNearest(xPositions, (int) initialX);
            if (beanByX.get(foundChartIndex + "") != null) {
                selectedX = beanByX.get(foundChartIndex + "").x;
                selectedBean = beanByX.get(foundChartIndex + "");
            }
            // Reports the new selection, which is null after an empty list.
            if (listener != null) {
                listener.onSelected(selectedBean);
            }
            postInvalidate();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (QMuslimMonthHistoryBarChart.this.data == data) {
                        setData(data);
                    }
                }
            }, 300);
        }
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * One day's entry. timestamp drives the month length and label dates, value is the bar height,
     * and setData writes x and y in pixels.
     */
    public static class MuslimDataBean {
        public long timestamp;
        public int value;
        public int x;
        public int y;
    }

    /**
     * Called with the selected bean after setData and after each touch event; the bean may be
     * null.
     */
    public interface OnSelectedListener {
        void onSelected(MuslimDataBean bean);
    }



}
