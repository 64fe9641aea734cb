/*
 * Draws a week of sleep as stacked vertical bars, one per list item, with date labels under every
 * other bar and a gradient selection line that the user drags. setData copies the list, sets the
 * vertical scale, and records each bar's x on the bean, in xPositions and in positionMap. It then
 * lays out the labels and preselects today's bar. onMeasure and onLayout rerun the layout when the
 * size changes. Touch handling clamps the finger's x to the bar range, snaps it to a bar through
 * the shared position tables, and reports the selected bean to the listener.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QSleepWeekBarView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public int defaultHeight = (int) dp2px(getContext(), 200f);
    public Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float initialX;
    public float rightMargin = dp2px(getContext(), 5f);
    public float textBaseline;
    /**
     * Computed once during construction from textHeight as the base constructor left it; later
     * changes to textHeight do not update it.
     */
    public float textHeightHalf = textHeight / 2f;
    public float textOffset;
    public float textOffsetHalf;



    public SleepDataBean selectedBean;
    public OnSelectedListener listener;
    public Paint paint;
    /**
     * Raw pixels, not dp; the same margin is kept on both sides of the bar range and is also the
     * left clamp for touches.
     */
    public final int leftMargin = 100;
    /**
     * Top of the vertical scale in minutes; setData recomputes it and onDraw divides bar values by
     * it.
     */
    public int maxValue = 9 * 60;
    public final ArrayList<SleepDataBean> dataList = new ArrayList<>();
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();
    /**
     * One x per bar for findNearest; with eight slots, setData's list may hold at most eight
     * items, and unused slots stay 0.
     */
    public final int[] xPositions = new int[8];
    /**
     * Keys are each bar's integer x written as a string, so a bar is found by turning a pixel
     * position into text, not by its index.
     */
    public final ArrayMap<String, SleepDataBean> positionMap = new ArrayMap<>(0);

    public OnSelectedListener getListener() {
        return listener;
    }

    public QSleepWeekBarView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public QSleepWeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public QSleepWeekBarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context, attrs);

    }

    /**
     * The bar paint is built before the attrs check so it exists for the code-only constructor
     * too; with no attrs, the base-class defaults for colors and sizes stay in place.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        // The bar thickness is 22 px, since each bar is a stroked vertical line.
        paint.setStrokeWidth(22);
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
        ballColor = typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
        lineColor = typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
        textDownColor = typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
        valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
        valueSelectedColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);

        bgSelectedColor = typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);

        valueMin = typedArray.getInteger(R.styleable.qc_chart_qc_value_min, defaultMin);
        valueMax = typedArray.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
        valueSelected = typedArray.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
        // Line height and bottom offset are read as plain integers in dp and converted to pixels;
        // together they put the bar baseline at lineHeight - bottomOffset.
        lineHeight = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
        bottomOffset = (int) dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
        // Recycled before initAttrs, which obtains the same attrs again for the base class.
        typedArray.recycle();

        initAttrs(context, attrs);
    }

    /**
     * Builds a label for each even index (0, 2, 4, 6 for seven bars), each with a hit range that
     * onDraw tests against selectedX.
     */
    public final void layoutXTexts(List<SleepDataBean> dataList) {
        // Bars sit at leftMargin + i * size in integer pixels; with viewWidth 1000, size is 800 /
        // 6 = 133, and the bars land at 100, 233, 366, up to 898.
        int size = (viewWidth - leftMargin * 2) / 6;
        xTextChanges.clear();

        for (int i = 0; i < dataList.size(); i++) {

            if (i % 2 == 0) {
                XTextChange xTextChange = new XTextChange();
                SleepDataBean xTextItem = dataList.get(i);
                xTextChange.text = new DateUtil(xTextItem.timestamp, true).getMMddDate();
                // Centred using the width of "00:00" rather than the date text, so all labels
                // share one offset.
                xTextChange.x = i * size + leftMargin - getTextWidth(textPaint, "00:00") / 2.0F;
                xTextChange.y = lineHeight - textHeightHalf / 2.0F;
                // The first range starts at 1, and the others run from one bar before to one bar
                // after; with size 133, index 0 covers (1, 233] and index 2 covers (233, 499].
                if (i == 0) {
                    xTextChange.startX = 1;
                    xTextChange.endX = leftMargin + size;
                } else {
                    xTextChange.startX = ((i - 1) * size + leftMargin);
                    xTextChange.endX = (i + 1) * size + leftMargin;
                }
                xTextChanges.add(xTextChange);
            }
        }

        // Also the touch clamp, which keeps the selection inside the bar range.
        minX = leftMargin;
        maxX = viewWidth - leftMargin;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textOffset = textHeight * 2 + 5;

        // The two rightMargin terms cancel, leaving textHeight.
        float baseLine = textHeight - rightMargin + rightMargin;
        textBaseline = baseLine;

        textOffsetHalf = rightMargin * 2;

        for (XTextChange xTextChange : xTextChanges) {
            // Consecutive ranges meet end to end, so at most one label matches; it is drawn at
            // lineHeight - 2 * rightMargin, and the rest at their stored y.
            if (selectedX > xTextChange.startX && selectedX <= xTextChange.endX) {
                baseLine = lineHeight - textOffsetHalf;
                canvas.drawText(xTextChange.text, xTextChange.x, baseLine, textPaint);
            } else {
                baseLine = xTextChange.y;
                canvas.drawText(xTextChange.text, xTextChange.x, baseLine, textPaint);
            }
        }

        int size = (viewWidth - leftMargin * 2) / 6;

        for (int i = 0; i < dataList.size(); i++) {
            SleepDataBean sleepDataBean = dataList.get(i);
            int totalValue = sleepDataBean.value;

            // The division is done in int arithmetic before the float assignment; with 400 px of
            // height, a value of 480 and a maxValue of 600, v is 400 * 480 / 600 = 320.
            float v = (lineHeight - bottomOffset) * totalValue / maxValue;
            // The segments stack upward from the baseline as deep, light, awake, then rem; each
            // one starts where the previous ended, so the subtracted height terms must follow that
            // order.
            int height1 = (int) (v * sleepDataBean.deepRatio);
            int height2 = (int) (v * sleepDataBean.lightRatio);
            int height3 = (int) (v * sleepDataBean.remRatio);
            int height4 = (int) (v * sleepDataBean.awakeRatio);

            paint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_1));
            float x = i * size + leftMargin;
            canvas.drawLine(x, lineHeight - bottomOffset, x, lineHeight - bottomOffset - height1, paint);

            paint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_2));
            canvas.drawLine(x, lineHeight - bottomOffset - height1, x, lineHeight - bottomOffset - height1 - height2, paint);

            paint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_6));

            canvas.drawLine(x, lineHeight - bottomOffset - height1 - height2, x, lineHeight - bottomOffset - height1 - height2 - height4, paint);

            paint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_3));
            canvas.drawLine(x, lineHeight - bottomOffset - height1 - height2 - height4, x, lineHeight - bottomOffset - height1 - height2 - height4 - height3, paint);
        }
        // The selection line runs from the bar baseline up to y 60, shaded by three colour stops
        // that are spread evenly because positions is null.
        int[] colors = {ContextCompat.getColor(context, R.color.q_view_sleep_5),
                ContextCompat.getColor(context, R.color.q_view_sleep_4),
                ContextCompat.getColor(context, R.color.q_view_sleep_5)};
        // Built anew on every draw because its endpoints follow selectedX.
        LinearGradient linearGradient = new LinearGradient(selectedX, lineHeight - bottomOffset,
                selectedX, 60, colors, null,
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(linearGradient);
        gradientPaint.setStrokeWidth(dpToPx(context, 1));
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, gradientPaint);

    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        textOffset = 0;

        // Recomputes label positions and ranges with the current viewWidth.
        layoutXTexts(dataList);


    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(defaultHeight, widthMeasureSpec);
        // A WRAP_CONTENT height takes the 200 dp default.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultHeight;
        } else {
            viewHeight = measureSize(defaultHeight, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);
        defaultHeight = (int) dpToPx(context, 200);
        setMeasuredDimension(viewWidth, viewHeight);
        maxX = viewWidth - rightMargin;
        // Centres the selection until setData picks today's bar.
        selectedX = viewWidth / 2;
        layoutXTexts(dataList);
        // Rerunning setData with the new width keeps bean.x, xPositions and positionMap in step
        // with the measured size.
        if (dataList.size() > 0) {
            setData(dataList);
        }
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // On down and move, x is clamped to [minX, maxX], then snapped to a bar's x when
        // findNearest's result is a key in positionMap; otherwise selectedX stays at the finger.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }
                pressAnimator.start();
                int index = BaseChartView.findNearest(xPositions, (int) selectedX);
                if (positionMap.get(index + "") != null) {
                    selectedX = positionMap.get(index + "").x;
                    selectedBean = positionMap.get(index + "");
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than 30 px from the current selection, the parent is
                // asked to stop intercepting, so an enclosing view does not take over the drag.
                if (Math.abs(event.getX() - selectedX) > 30) {

                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }

                index = BaseChartView.findNearest(xPositions, (int) selectedX);
                if (positionMap.get(index + "") != null) {
                    selectedBean = positionMap.get(index + "");
                    selectedX = positionMap.get(index + "").x;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                releaseAnimator.start();
                break;
        }

        // The listener hears every event that reaches here, up included, and gets null until some
        // bar has been selected.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        // Returning true keeps later events of the gesture coming after ACTION_DOWN.
        return true;
    }

    public void setData(List<SleepDataBean> list) {
        // onMeasure passes dataList itself; clearing it first would drop the data
        if (list != dataList) {
            dataList.clear();
            dataList.addAll(list);
        }
        // maxValue starts again from the 9-hour default on every call: a bar at or above it raises
        // it, and 60 more is then added. Calling setData twice with the same 8-hour list gives
        // 540+60=600 both times, so the repeated call from onMeasure keeps the same scale.
        maxValue = 9 * 60;
        for (SleepDataBean bean : list) {
            if (bean.value >= maxValue) {
                maxValue = bean.value;
            }
        }
        maxValue += 60;

        int size = (viewWidth - leftMargin * 2) / 6;
        // Each bar's x is stored on the bean, in xPositions by index and in positionMap by text;
        // both touch handling and the preselection below read them.
        for (int i = 0; i < list.size(); i++) {
            SleepDataBean bean = list.get(i);
            float drawX = i * size + leftMargin;
            bean.x = drawX;
            xPositions[i] = (int) bean.x;
            positionMap.put("" + (int) drawX, bean);
        }

        layoutXTexts(list);

        // Preselect the bar of the current day of the week
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so week is 0 for Sunday; on a
        // Wednesday week is 3, and with size 133, initialX is 100 + 399 = 499.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        initialX = leftMargin + week * size;
        selectedX = initialX;
        int index = BaseChartView.findNearest(xPositions, (int) selectedX);
        if (positionMap.get(index + "") != null) {
            selectedX = positionMap.get(index + "").x;
            selectedBean = positionMap.get(index + "");
        }
        // The listener receives the preselected bean without any touch.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        postInvalidate();
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(SleepDataBean dataBean);
    }


    /**
     * One day's bar: value is the minutes that set its height, the four ratios split that height,
     * and x is filled in by setData.
     */
    public static class SleepDataBean {
        public long timestamp;
        public int value;

        public int flag;
        public int segmentType;
        public int rangeType;
        public int startIndex;
        public int endIndex;
        public int count;
        public int duration;
        
        /**
         * Each ratio multiplies the bar's full scaled height, so ratios summing to 1 fill it
         * exactly.
         */
        public float deepRatio;
        public float lightRatio;
        public float remRatio;
        public float awakeRatio;

        /**
         * Pixel x of the bar, used by touch handling to snap the selection line onto it.
         */
        public float x;

        // The week's totals in minutes and the night's averages, as WeekSleepHistoryQuery fills
        // them and WeekSleepFragment reads them.
        public long unixTime;
        public int totalSleep;
        public int deepSleep;
        public int lightSleep;
        public int awake;
        public int rapidSleep;
        public float rapidRatio;
        public int bedTime;
        public int heart;
        public int spo2;
        public int hrv;
    }

}
