/*
 * Draws a month of daily sleep as a chart: one vertical stacked bar per day, spaced evenly between
 * fixed margins, with date labels under some bars and a gradient indicator line at the selected x.
 * setData copies the beans and widens maxValue if needed. It gives each bean an x, records that x
 * in beanPositions and in beanByPosition, lays out the labels, then preselects the bar for today
 * and notifies the listener. Touch down and move clamp the finger x to [minX, maxX], snap it to
 * the nearest stored bean and report the selection to the listener. onMeasure calls setData on the
 * view's own list so that positions follow the new width.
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
import java.util.Arrays;
import java.util.List;

public class QSleepMonthBarView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public int bottomTextColor;
    /**
     * 5dp inset used for maxX in onMeasure and, doubled, for how far a label in range is raised.
     */
    public float edgeOffset = dp2px(getContext(), 5f);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float pointOffset;
    public float pointRadius = dp2px(getContext(), 4f);
    public float selectedTextOffset;
    public float todayX;
    public float xTextHeight;

    public final ArrayList beans = new ArrayList<>();
    public final ArrayList xTexts = new ArrayList<>();
    /**
     * setData writes the x of bean i at index i and fills the rest with 0, so a list longer than
     * 32 beans would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] beanPositions = new int[32];
    public final int horizontalMargin = 100;
    /**
     * Maps a bar's x, written as a decimal string such as "100", to its bean; touch handling and
     * setData look beans up here.
     */
    public final ArrayMap beanByPosition = new ArrayMap<>(0);
    public Paint linePaint;
    public OnSelectedListener listener;
    public SleepDataBean selectedBean;
    /**
     * Minutes that fill the full bar height. It starts at 540 (nine hours), and setData can only
     * raise it.
     */
    public int maxValue = 60 * 9;

    public QSleepMonthBarView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public QSleepMonthBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public QSleepMonthBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }


    public OnSelectedListener getListener() {
        return listener;
    }


    /**
     * Styled attributes are read only when attrs is non-null; otherwise the base class defaults
     * stay. lineHeight and bottomOffset are read as dp integers (defaults 185 and 30) and
     * converted to pixels.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // 初始化画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);  // 抗锯齿
        linePaint.setStyle(Paint.Style.STROKE);  // 画笔样式
        linePaint.setStrokeWidth(10);  // 设置线宽

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            bottomTextColor = ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = ta.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            valueMax = ta.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            valueSelected = ta.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            lineHeight = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dpToPx(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            ta.recycle();
            initAttrs(context, attrs);
        }
    }

    public final void layoutXTexts(int daysInMonth, List beans) {
        // 获取控件的测量宽度
        if (viewWidth == 0) {
            viewWidth = 1080;
        }

        int measuredWidth = viewWidth;

        // 计算日期间的水平间隔距离
        int horizontalStep = (measuredWidth - horizontalMargin * 2) / (daysInMonth - 1);
        xTexts.clear();
        // 每隔6天及最后一天，在柱状图下方显示日期
        for (int i = 0; i < beans.size(); i++) {
            // Labels go on indices 0, 6, 12, … and on the last bean, so 31 beans are labelled at
            // 0, 6, 12, 18, 24 and 30.
            if (i % 6 == 0 || i == beans.size() - 1) {
                XTextChange bean = new XTextChange();

                bean.text = new DateUtil(((SleepDataBean) beans.get(i)).timeMillis, true).getMMddDate();
                if (new DateUtil(((SleepDataBean) beans.get(i)).timeMillis, true).getDay() == 28) {
                    // Each label is centred on its bar using half the width of the "00:00"
                    // template; a label whose day is the 28th is moved a further 8dp right.
                    float xPosition = i * horizontalStep + horizontalMargin - measureTextWidth(textPaint, "00:00") / 2.0F;
                    bean.x = xPosition + dpToPx(context, 8);
                } else {
                    bean.x = i * horizontalStep + horizontalMargin - measureTextWidth(textPaint, "00:00") / 2.0F;
                }

                bean.y = lineHeight - textHeight / 2.0F;
                // selectedX in (rangeStart, rangeEnd] raises this label. The range runs five steps
                // either side, inset 30 px: with a step of 29 and i = 6 it is (159, 389].
                if (i == 0) {
                    bean.rangeStart = 1;
                    bean.rangeEnd = horizontalStep * 5 + horizontalMargin - 30;
                } else {
                    bean.rangeStart = (i - 5) * horizontalStep + horizontalMargin + 30;
                    bean.rangeEnd = (i + 5) * horizontalStep + horizontalMargin - 30;
                }

                xTexts.add(bean);
            }
        }
        // setData calls this method, so these bounds replace the maxX that onMeasure set; touches
        // are clamped to [100, viewWidth - 100].
        minX = horizontalMargin;
        maxX = (viewWidth - horizontalMargin);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These offsets are recomputed on every draw; a label whose range holds selectedX is drawn
        // at lineHeight - 2 × edgeOffset instead of its own y.
        xTextHeight = pointRadius * 2 + 5;
        pointOffset = pointRadius - edgeOffset + edgeOffset;
        selectedTextOffset = edgeOffset * 2;
        // 绘制日期
        for (XTextChange data : (ArrayList<XTextChange>) xTexts) {
            if (selectedX > data.rangeStart && selectedX <= data.rangeEnd) {
                canvas.drawText(data.text, data.x, lineHeight - selectedTextOffset, textPaint);
            } else {
                canvas.drawText(data.text, data.x, data.y, textPaint);
            }
        }
        for (int i = 0; i < beans.size(); i++) {
            SleepDataBean bean = (SleepDataBean) beans.get(i);
            int rTotalMinute = bean.totalMinutes;
            // Bar height scales with totalMinutes against maxValue: with 465 px available, 480
            // minutes and a maxValue of 600, the height is 465 × 480 / 600 = 372.
            float rTotalHeight = (lineHeight - bottomOffset) * rTotalMinute / maxValue;
            // Despite their names, these are pixel lengths: each ratio times the bar height,
            // truncated to whole pixels.
            int awakeMinutes = (int) (bean.awakeRatio * rTotalHeight);
            int lightMinutes = (int) (bean.lightRatio * rTotalHeight);
            int deepMinutes = (int) (bean.deepRatio * rTotalHeight);
            int remMinutes = (int) (bean.remRatio * rTotalHeight);

            // 设置画笔的颜色
            linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_1));
            // Segments stack upward from y = lineHeight - bottomOffset in the order awake, light,
            // REM, deep, each starting where the one before ended.
            canvas.drawLine(bean.xPosition, lineHeight - bottomOffset, bean.xPosition, lineHeight - bottomOffset - awakeMinutes, linePaint);

            linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_2));
            canvas.drawLine(bean.xPosition, lineHeight - bottomOffset - awakeMinutes, bean.xPosition, lineHeight - bottomOffset - awakeMinutes - lightMinutes, linePaint);

            linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_6));
            canvas.drawLine(bean.xPosition, lineHeight - bottomOffset - awakeMinutes - lightMinutes, bean.xPosition, lineHeight - bottomOffset - awakeMinutes - lightMinutes - remMinutes, linePaint);

            linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sleep_3));
            canvas.drawLine(bean.xPosition, lineHeight - bottomOffset - awakeMinutes - lightMinutes - remMinutes, bean.xPosition, lineHeight - bottomOffset - awakeMinutes - lightMinutes - remMinutes - deepMinutes, linePaint);


        }

        // The indicator fades from colour 5 through 4 and back to 5 between the bar base and y =
        // 60; the shader is rebuilt on each draw because selectedX moves.
        int[] colors = new int[]{ContextCompat.getColor(context, R.color.q_view_sleep_5), ContextCompat.getColor(context, R.color.q_view_sleep_4), ContextCompat.getColor(context, R.color.q_view_sleep_5)};
        Shader shader = new LinearGradient(selectedX, lineHeight - bottomOffset, selectedX, 60, colors, null, Shader.TileMode.CLAMP);
        indicatorPaint.setShader(shader);
        indicatorPaint.setStrokeWidth(dpToPx(context, 1));
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, indicatorPaint);
    }

    /**
     * Only resets xTextHeight; onDraw sets it again before drawing.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 调用父类的onLayout方法
        super.onLayout(changed, left, top, right, bottom);

        // 获取控件的左右、上下内边距
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // 初始化XTextHeight为0
        xTextHeight = 0;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec, with defaultSize as the fallback.
        viewWidth = measureSize(defaultSize, widthMeasureSpec);

        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        }

        setMeasuredDimension(viewWidth, viewHeight);

        // 200dp
        defaultSize = (int) dpToPx(context, 200);
        setMeasuredDimension(viewWidth, viewHeight);

        maxX = (viewWidth - edgeOffset);
        // This centred selection is temporary; setData below moves it to today's bar.
        selectedX = viewWidth / 2;

        ArrayList<SleepDataBean> sourceList = beans;
        // 按新宽度重新计算数据位置
        setData(sourceList);

        // The first bean's timestamp decides which month, and so how many days, the labels are
        // laid out for.
        if (sourceList.size() > 0) {
            long timestamp = sourceList.get(0).timeMillis;
            DateUtil monthStartDate = new DateUtil(timestamp, true);

            // 获取这个月有多少天
            int dayOfTheMonth = DateUtil.getDaysOfMonth(monthStartDate.toDate());
            // 处理显示底下的日期
            layoutXTexts(dayOfTheMonth, sourceList);
        }
        // 设置数据
        setData(sourceList);
        // 刷新
        postInvalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 触摸到变化区域
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }
                pressAnimator.start();

                // 根据点击的位置选择对应的数据
                int dataByXPosition = BaseChartView.findNearest(beanPositions, (int) selectedX);
                if (beanByPosition.get(dataByXPosition + "") != null) {
                    selectedBean = (SleepDataBean) beanByPosition.get(dataByXPosition + "");
                    selectedX = ((SleepDataBean) beanByPosition.get(dataByXPosition + "")).xPosition;
                }
                // 刷新
                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // 横向移动较大时禁止父容器拦截触屏
                if (Math.abs(event.getX() - selectedX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 移动的x位置
                selectedX = event.getX();
                if (selectedX < minX) {
                    selectedX = minX;
                }
                if (selectedX > maxX) {
                    selectedX = maxX;
                }

                int dataByXPosition = BaseChartView.findNearest(beanPositions, (int) selectedX);
                if (beanByPosition.get(dataByXPosition + "") != null) {
                    selectedBean = (SleepDataBean) beanByPosition.get(dataByXPosition + "");
                    selectedX = ((SleepDataBean) beanByPosition.get(dataByXPosition + "")).xPosition;
                }
                postInvalidate();
                break;
            // Lifting the finger only starts the release animation; the selection stays where it
            // is.
            case MotionEvent.ACTION_UP:
                releaseAnimator.start();
                break;
        }

        // 通知选中数据
        if (listener != null) {
            listener.onSelected(selectedBean);
        }
        return true;
    }

    /**
     * Replaces the data, rebuilds the position lookups, relayouts the labels and reselects today's
     * bar. Positions use the current viewWidth, so onMeasure runs this again.
     */
    public void setData(List<SleepDataBean> beans) {
        // 传入自身列表时不清空，避免数据丢失
        if (beans != this.beans) {
            // 填充数据
            this.beans.clear();
            // 重设绑定的数据源
            this.beans.addAll(beans);
        }


        // peak is the largest totalMinutes, but never below 540. With a longest night of 600
        // minutes, maxValue becomes at least 660, and it never shrinks between calls.
        int peak = 60 * 9;
        for (SleepDataBean bean : beans) {
            int totalMinute = bean.totalMinutes;
            if (totalMinute >= peak) {
                peak = totalMinute;
            }
        }

        // 顶部留出余量
        maxValue = Math.max(maxValue, peak + 60);

        // 日期处理
        int dayOfMonth = 31;
        if (beans.size() > 0) {
            long timestamp = beans.get(0).timeMillis;
            DateUtil monthStartDate = new DateUtil(timestamp, true);

            // 获取这个月有多少天
            dayOfMonth = DateUtil.getDaysOfMonth(monthStartDate.toDate());

        }

        // 清除集合中的所有数据
        beanByPosition.clear();
        Arrays.fill(beanPositions, 0);
        selectedBean = null;

        int horizontalStep = (viewWidth - horizontalMargin * 2) / (dayOfMonth - 1);


        // 处理位置信息
        for (int i = 0; i < beans.size(); i++) {
            // 添加每个点的x坐标
            SleepDataBean bean = beans.get(i);
            // With a step of 29, bean 0 sits at x = 100 and bean 30 at x = 970.
            int xPosition = horizontalMargin + horizontalStep * i;
            bean.xPosition = xPosition;

            // 添加数据点位置
            beanPositions[i] = xPosition;

            // 将数据点与对应的x坐标存入map中
            beanByPosition.put(xPosition + "", bean);
        }

        // 日期展示
        layoutXTexts(dayOfMonth, beans);

        // 当前天的数据
        todayX = horizontalStep * (DateUtil.getDayOfMonth() - 1) + horizontalMargin;
        selectedX = todayX;
        // 选中当天位置对应的数据
        int dataByXPosition = BaseChartView.findNearest(beanPositions, (int) selectedX);
        if (beanByPosition.get(dataByXPosition + "") != null) {
            selectedX = ((SleepDataBean) beanByPosition.get(dataByXPosition + "")).xPosition;
            selectedBean = (SleepDataBean) beanByPosition.get(dataByXPosition + "");
        }

        // The listener hears about every data change, even when no bean matched and the value is
        // null.
        if (listener != null) {
            listener.onSelected(selectedBean);
        }

        postInvalidate();
    }


    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the selected bean, or with null when no bean is stored at the nearest position.
     */
    public interface OnSelectedListener {
        void onSelected(SleepDataBean bean);
    }


    // 静态内部类 SleepDataBean，表示每天的睡眠柱状数据
    public static class SleepDataBean {

        // 总睡眠时间
        public int totalMinutes;
        /**
         * 深睡眠分钟数
         */
        public int deepMinutes;

        /**
         * 浅睡眠分钟数
         */
        public int lightMinutes;
        /**
         * 快速眼动（REM）分钟数
         */
        public int remMinutes;
        public int sleepMinutes;
        public int awakeMinutes;
        public float awakeRatio;
        public float lightRatio;
        public float deepRatio;
        public float remRatio;


        public int startMinute;
        public int endMinute;
        public long timeMillis;
        /**
         * setData overwrites this each time it runs; onDraw and the touch snapping read it.
         */
        public float xPosition;
    }
}
