/*
 * Draws one day of blood pressure readings as a custom Android chart. Readings appear as a
 * systolic and a diastolic polyline with dots, placed by minute of day on X and by value on Y,
 * over dashed reference lines at 60, 90, 120, 150 and 180, with five time labels beneath.
 * onMeasure lays out the labels and calls updateChartData on the dataList field, which turns each
 * reading into pixel coordinates, rebuilds the paths, the minute lookup map and the snap keys, and
 * picks an initial selection. onDraw only paints that cached state, and onTouchEvent moves a
 * vertical selection line that snaps to an hour mark or a reading minute and reports the reading
 * there to the listener. Coordinates depend on the measured size, so dataList must be assigned
 * before a measure pass or before updateChartData runs.
 */
package com.branorel.smart.ui.base.view;

import com.realsil.sdk.bbpro.command.StringHelper;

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

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;

public class QBloodPressureChartView extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float contentOffset;
    public float radius = dp2px(getContext(), 4f);
    public Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds minute 720 after onMeasure and when readings exist, but half the view width in pixels
     * when updateChartData gets no readings; it is a search target in the first case and an x
     * position in the second.
     */
    public float selectedPosition;
    /**
     * Set in onDraw to twice radius (8dp); the time label whose hit range holds selectedX is drawn
     * this far above lineHeight instead of at its normal y.
     */
    public float selectedTextOffset;
    public float textBaseline;
    public float textMargin = dp2px(getContext(), 5f);


    /**
     * Minutes in a day, the divisor that maps a minute onto the plot width; the touch and
     * selection code use the literal 1440, which must stay equal to it.
     */
    public final int minutesPerDay =  60 * 24;

    /**
     * Horizontal inset in raw pixels, not dp, on both sides: the plot runs from x = paddingX to
     * viewWidth - paddingX, and the Y-axis numbers are drawn to the left of it.
     */
    public final int paddingX = 100;

    /**
     * Empty until initView sets three stops for the selection line gradient, the outer two being
     * the same colour.
     */
    public int[] gradientColors = new int[]{};

    /**
     * Reading per minute of day, keyed by the minute as a decimal string, with keys 0 to 1439
     * created by initView. updateChartData nulls every value and stores each reading that passes
     * its range check, so a later reading at the same minute replaces an earlier one; a null value
     * means no reading there.
     */
    public final ArrayMap<String, BpDataBean> beanByKey = new ArrayMap<>(0);
    /**
     * Passed by onMeasure to updateChartData: when true the initial selection goes to the first
     * reading, or to the current clock time if there are none; when false it goes to midday.
     */
    public boolean showCurrentTime;
    /**
     * Minutes the selection can snap to: the 24 whole hours (0, 60, ..., 1380) followed by the
     * minute of each valid reading, unsorted and possibly repeating an hour.
     */
    public final ArrayList<Integer> timeKeys = new ArrayList<>();
    /**
     * The five x-axis labels with their draw positions and the x range over which each is raised,
     * rebuilt on every measure.
     */
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();
    public Paint secondLinePaint;

    /**
     * Readings to plot. updateChartData builds the paths, the map and the selection from this
     * field rather than from its argument, so it must be assigned first; the order of this list is
     * the order in which the lines join the points.
     */
    public ArrayList<BpDataBean> dataList = new ArrayList<>();

    /**
     * One reading. The minute and both values are fixed at construction, while the four pixel
     * fields are filled by updateChartData for the current view size; beans with both values 0
     * mark a minute that has no stored reading.
     */
    public static class BpDataBean {
        /**
         * 测试时间分钟数
         */
        public final int minute;
        /**
         * 对应的坐标X
         */
        public int systolicX;
        /**
         * 对应的坐标Y
         */
        public int systolicY;
        /**
         * 对应的坐标X
         */
        public int diastolicX;
        /**
         * 对应的坐标Y
         */
        public int diastolicY;
        /**
         * 收缩压
         */
        public final int systolic;
        /**
         * 舒张压
         */
        public final int diastolic;

        /**
         * high becomes systolic and low diastolic; the pixel fields stay 0 until updateChartData
         * sets them.
         */
        public BpDataBean(int minute, int high, int low) {
            this.minute = minute;
            this.systolic = high;
            this.diastolic = low;
        }
    }

    /**
     * Top of the Y scale. A value v is drawn at (lineHeight - bottomOffset) - (viewHeight -
     * bottomOffset) * v / 240 in integer math, so 0 sits at lineHeight - bottomOffset. With
     * lineHeight 500, bottomOffset 90 and viewHeight 600, v = 120 gives 410 - 510 * 120 / 240 =
     * 155.
     */
    public final int valueRange = 240;

    public Paint linePaint;
    public Paint gridPaint;
    public Path linePath;
    public Path secondLinePath;
    public Path gridPath;

    public Paint dotPaint;

    public QBloodPressureChartView(Context context) {
        super(context);
        initView(context, null);
    }

    public QBloodPressureChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QBloodPressureChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Runs from each constructor: builds the paints and empty paths, reads optional XML attributes
     * into the base class's fields, and seeds beanByKey. All of these must exist before the first
     * measure, since onMeasure at once calls updateChartData, which resets the paths and fills the
     * map.
     */
    public final void initView(Context context, AttributeSet attrs) {
        gradientColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_blood_pressure_6),
                ContextCompat.getColor(context, R.color.q_view_blood_pressure_2),
                ContextCompat.getColor(context, R.color.q_view_blood_pressure_6)
        };
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_2));
        linePaint.setStrokeWidth(dp2px(context, 0.5f));

        secondLinePaint = new Paint();
        secondLinePaint.setStyle(Paint.Style.STROKE);
        secondLinePaint.setAntiAlias(true);
        secondLinePaint.setStrokeWidth(dp2px(context, 0.5f));
        secondLinePaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_4));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_5));
        gridPaint.setStrokeWidth(dp2px(context, 0.05f));
        // Dashes of 5 pixels on and 5 off give the reference lines their dashed look.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        gridPaint.setPathEffect(effects);

        // dotPaint is the paint StringHelper.applyPaintStyle returns from gridPaint; the following
        // lines then force fill style and round caps, and onDraw sets its colour before each dot.
        dotPaint = StringHelper.applyPaintStyle(gridPaint, Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        linePath = new Path();
        secondLinePath = new Path();
        gridPath = new Path();

        // Attributes apply only when inflated from XML. Defaults are a max value of 1440 * 60, a
        // selected value of half that, a line height of 185 and a bottom offset of 30; the last
        // two are read as dp and converted to pixels.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = ta.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = ta.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downTextColor = ta.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = ta.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = ta.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = ta.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            minValue = ta.getInteger(R.styleable.qc_chart_qc_value_min, defaultMinValue);
            maxValue = ta.getInteger(R.styleable.qc_chart_qc_value_max, 1440 * 60);
            selectedValue = ta.getInteger(R.styleable.qc_chart_qc_value_selected, (1440 * 60) / 2);
            lineHeight = (int) dp2px(context, ta.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, ta.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            ta.recycle();
            initAttrs(context, attrs);
        }
        // initAttrs runs here for every constructor, including the one without attributes, where
        // attrs is null.
        initAttrs(context, attrs);

        // Creates a null entry for each minute 0 to 1439, so every minute of the day exists as a
        // key from the start.
        for (int i = 0; i < minutesPerDay; i++) {
            String key = (i + "");
            beanByKey.put(key, null);
        }
    }

    /**
     * Measures the view, then rebuilds everything that depends on its size: the axis labels and,
     * through updateChartData, all reading coordinates, paths and the initial selection. A
     * wrap_content height uses defaultSize, which is only set to 200dp after this pass has
     * measured, so the first pass uses whatever defaultSize held before.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(defaultSize, widthMeasureSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = defaultSize;
        } else {
            viewHeight = measureSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);
        defaultSize = (int) dp2px(context, 200.0f);
        selectedPosition = (float) (minutesPerDay / 2);
        xTextChanges.clear();

        // One eighth of the plot width, three hours each. Labels are centred at 0, 2, 4, 6 and 8
        // spacings (00:00, 06:00, 12:00, 18:00, 23:59), and each label's raise range reaches one
        // spacing on either side. With viewWidth 1640, spacing is 180, the 06:00 label is centred
        // at x 460 and raised while selectedX is in (280, 640].
        int spacing = ((viewWidth - (paddingX * 2))) / 8;

        String value0 = ClockTimeFormatter.formatMinutesOfDay(0, "00:00");
        String value1 = ClockTimeFormatter.formatMinutesOfDay(1440 / 4, "06:00");
        String value2 = ClockTimeFormatter.formatMinutesOfDay(1440 / 4 * 2, "12:00");
        String value3 = ClockTimeFormatter.formatMinutesOfDay(1440 / 4 * 3, "18:00");
        String value4 = ClockTimeFormatter.formatMinutesOfDay(1440 - 1, "23:59");

        XTextChange change = new XTextChange();
        change.text = value0;
        // The first label is centred on the plot's left edge but clamped so it never starts left
        // of x 0.
        change.x = Math.max(0, paddingX - getTextWidth(textPaint, value0) / 2f);
        change.y = lineHeight - textHeight / 2f;
        change.startX = 1;
        change.endX = paddingX+spacing;
        // addXTextChange takes the filled label and gives back the object the next label is
        // written into; the last label is added to the list directly instead.
        change = BaseChartView.addXTextChange(xTextChanges, change);
        change.text=value1;
        change.x=paddingX+spacing*2- getTextWidth(textPaint, value1) / 2f;
        change.y = lineHeight - textHeight / 2f;
        change.startX = paddingX+spacing;
        change.endX = paddingX+spacing*3;
        change = BaseChartView.addXTextChange(xTextChanges, change);

        change.text=value2;
        change.x=paddingX+spacing*4- getTextWidth(textPaint, value2) / 2f;
        change.y = lineHeight - textHeight / 2f;
        change.startX = paddingX+spacing*3;
        change.endX = paddingX+spacing*5;
        change = BaseChartView.addXTextChange(xTextChanges, change);

        change.text=value3;
        change.x=paddingX+spacing*6- getTextWidth(textPaint, value3) / 2f;
        change.y = lineHeight - textHeight / 2f;
        change.startX = paddingX+spacing*5;
        change.endX = paddingX+spacing*7;
        change = BaseChartView.addXTextChange(xTextChanges, change);

        change.text=value4;
        // The last label is centred on the right edge unless that would run past the view, in
        // which case its right side is aligned with viewWidth.
        change.x=Math.min(viewWidth- getTextWidth(textPaint, value4), paddingX+spacing*8- getTextWidth(textPaint, value4) / 2f);
        change.y = lineHeight - textHeight / 2f;
        change.startX = paddingX+spacing*7;
        change.endX = paddingX+spacing*9;
        xTextChanges.add(change);

        // Readings are placed again for the new size, so the cached pixel fields match the current
        // measure before the redraw.
        updateChartData(showCurrentTime, dataList);
        postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingLeft = getPaddingStart();
        int paddingRight = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // onDraw sets contentOffset again on every frame.
        contentOffset = 0;
    }

    /**
     * Paints in order: the time labels, the two polylines, the dashed grid, the Y-axis numbers,
     * the gradient selection line and finally two-ring dots for each reading, so the dots sit on
     * top. Only label offsets and the gradient are computed here; all coordinates come from
     * updateChartData.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentOffset = textMargin * 2 + 5;
        textBaseline = textMargin - radius + radius;
        selectedTextOffset = (radius * 2f);

        // A label is drawn at lineHeight - selectedTextOffset when selectedX lies in its (startX,
        // endX] range; the others stay at lineHeight - textHeight / 2.
        for (XTextChange textChange : xTextChanges) {
            if (selectedX > textChange.startX && selectedX <= textChange.endX) {
                canvas.drawText(textChange.text, textChange.x, lineHeight - selectedTextOffset, textPaint);
            } else {
                canvas.drawText(textChange.text, textChange.x, textChange.y, textPaint);
            }
        }

        // Lines need at least two readings. The diastolic path is drawn first, so the systolic
        // line lies over it; a single reading still shows as dots below.
        if (dataList.size() > 1) {
            canvas.drawPath(secondLinePath, secondLinePaint);
            canvas.drawPath(linePath, linePaint);
        }
        // A new vertical gradient is built each frame from the plot base at lineHeight -
        // bottomOffset up to y 60, at selectedX, so the colour stops follow the line as it moves.
        LinearGradient linearGradient = new LinearGradient(
                selectedX, lineHeight - bottomOffset,
                selectedX, 60,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
        );
        selectLinePaint.setShader(linearGradient);
        selectLinePaint.setStrokeWidth(3);
        canvas.drawPath(gridPath, gridPaint);
        // The size is set on the shared textPaint, so from the second frame on the time labels
        // drawn at the top of onDraw use 10dp as well.
        textPaint.setTextSize(dp2px(context, 10));
        // Each number uses the same y formula as its grid line plus half a text height, which
        // centres it on the line. Subtracting the width of 000 or 0000 from paddingX leaves about
        // one character of gap before the plot for two- and three-digit numbers.
        canvas.drawText("60", paddingX - getTextWidth(textPaint, "000"), lineHeight - bottomOffset - (60 * (viewHeight - bottomOffset)) / valueRange + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("90", paddingX - getTextWidth(textPaint, "000"), ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange) + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("120", paddingX - getTextWidth(textPaint, "0000"), ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange) + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("150", paddingX - getTextWidth(textPaint, "0000"), ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange) + getTextHeight(textPaint, "00") / 2f, textPaint);
        canvas.drawText("180", paddingX - getTextWidth(textPaint, "0000"), ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 180 / valueRange) + getTextHeight(textPaint, "00") / 2f, textPaint);

        // Selection line from the plot base up to y 60 at the snapped selectedX.
        canvas.drawLine(selectedX, lineHeight - bottomOffset, selectedX, 60, selectLinePaint);

        // Dots go to every bean in dataList, including those that the range check in
        // updateChartData leaves out of the lines. Each point gets a 3dp ring colour with a 2dp
        // centre on top in its line's colour.
        for (BpDataBean bean : dataList) {
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_common_7));
            canvas.drawCircle(bean.systolicX, bean.systolicY, dp2px(context, 3), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_2));
            canvas.drawCircle(bean.systolicX, bean.systolicY, dp2px(context, 2), dotPaint);

            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_common_7));
            canvas.drawCircle(bean.diastolicX, bean.diastolicY, dp2px(context, 3), dotPaint);
            dotPaint.setColor(ContextCompat.getColor(context, R.color.q_view_blood_pressure_4));
            canvas.drawCircle(bean.diastolicX, bean.diastolicY, dp2px(context, 2), dotPaint);

        }
    }


    /**
     * Called synchronously on each touch-down and move, and by updateChartData when it picks a
     * selection.
     */
    public OnSelectedListener selectedListener;
    /**
     * The reading at the current selection, or a bean with values 0. updateChartData sets it only
     * when a listener is present, while touch handling always sets it to the map entry, which may
     * be null.
     */
    public BpDataBean selectedBean;

    /**
     * Set the selected observer
     *
     * @param selectedListener selected observer
     */
    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Consumes every event. Down and move map the finger to a minute, snap it to the key
     * findNearest picks from timeKeys, move selectedX onto that key and report its reading. Down
     * also starts the press animation and stops the parent from intercepting, so a sideways drag
     * inside a scrolling parent keeps driving the selection.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                selectedX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                pressAnimator.start();
                ArrayMap<String, BpDataBean> map = beanByKey;
                // Maps the touch across the plot between the side paddings to a minute of day. With
                // viewWidth 1640 and paddingX 100, x = 820 gives minute 720.
                selectedValue = (int) (((selectedX - paddingX) * 1440) / (viewWidth - paddingX * 2));
                // timeKeys is copied into a new int array on every event because findNearest takes
                // an int[].
                int[] timeKeysIntArray = new int[timeKeys.size()];
                for (int i = 0; i < timeKeys.size(); i++) {
                    timeKeysIntArray[i] = timeKeys.get(i);
                }
                int key = BaseChartView.findNearest(timeKeysIntArray, selectedValue);
                // selectedX is recomputed from the key, so the line sits on a key rather than
                // under the finger. For key 360 with viewWidth 1640, x = 1440 * 360 / 1440 + 100 =
                // 460.
                selectedX = ((viewWidth - paddingX * 2) * key / 1440 + paddingX);
                // Hour marks without a reading look up null.
                this.selectedBean = map.get(key + "");
                if (selectedListener != null) {
                    // With no reading at the key, the listener gets a new bean with that minute
                    // and both values 0, never null.
                    if (this.selectedBean == null) {
                        selectedListener.onSelected(new BpDataBean(key, 0, 0));
                    } else {
                        selectedListener.onSelected(this.selectedBean);
                    }
                }
                postInvalidate();
            }
            return true;
            // Same as touch-down but without the animation and the intercept request; the snapped
            // key is also logged.
            case MotionEvent.ACTION_MOVE: {
                selectedX = event.getX();
                ArrayMap<String, BpDataBean> map = beanByKey;
                selectedValue = (int) (((selectedX - paddingX) * 1440) / (viewWidth - paddingX * 2));
                int[] timeKeysIntArray = new int[timeKeys.size()];
                for (int i = 0; i < timeKeys.size(); i++) {
                    timeKeysIntArray[i] = timeKeys.get(i);
                }
                int key = findNearest(timeKeysIntArray, selectedValue);
                selectedX = ((viewWidth - paddingX * 2) * key / 1440 + paddingX);
                this.selectedBean = map.get(key + "");
                XLog.d(key);
                if (selectedListener != null) {
                    if (this.selectedBean == null) {
                        selectedListener.onSelected(new BpDataBean(key, 0, 0));
                    } else {
                        selectedListener.onSelected(this.selectedBean);
                    }
                }
                postInvalidate();

            }
            return true;
            // Only starts the release animation; the selection stays where the last down or move
            // snapped it.
            case MotionEvent.ACTION_UP: {
                releaseAnimator.start();
            }
            break;
        }
        // Any other action, including cancel, is consumed without further work.
        return true;
    }

    /**
     * Sets pixel coordinates on the argument's readings, then rebuilds the paths, snap keys and
     * minute map from the dataList field and picks the initial selection, notifying the listener.
     * onMeasure passes dataList itself; both lists must hold the same beans, since only the
     * argument's beans get fresh coordinates.
     */
    public final void updateChartData(boolean showCurrentTime, ArrayList<BpDataBean> dataSileList) {
        selectedBean = null;
        for (int i = 0; i < dataSileList.size(); i++) {
            BpDataBean bean = dataSileList.get(i);
            // X from minute is paddingX + plotWidth * minute / 1440 in integer math, shared by
            // both points of a reading. With viewWidth 1640 and minute 720, x = 100 + 1440 * 720 /
            // 1440 = 820.
            int systolicX = paddingX + ((viewWidth - (paddingX * 2)) * bean.minute) / minutesPerDay;
            int diastolicX = paddingX + ((viewWidth - (paddingX * 2)) * bean.minute) / minutesPerDay;
            bean.diastolicX = diastolicX;
            // Y follows the valueRange formula; a larger value gives a smaller y, higher on
            // screen.
            bean.diastolicY = lineHeight - bottomOffset - ((viewHeight - bottomOffset) * bean.diastolic) / valueRange;
            bean.systolicX = systolicX;
            bean.systolicY = lineHeight - bottomOffset - ((viewHeight - bottomOffset) * bean.systolic) / valueRange;
        }
        // Paths are cleared so each call replaces the earlier lines and grid instead of adding to
        // them.
        linePath.reset();
        secondLinePath.reset();
        gridPath.reset();

        int min = 1025;
        int max = 0;

        for (int i = 0; i < dataList.size(); i++) {
            BpDataBean currentData = dataList.get(i);
            int minute = currentData.minute;
            min = Math.min(minute, min);
            max = Math.max(minute, max);
        }

        // Snap keys restart as the 24 hour marks; valid reading minutes are appended below.
        timeKeys.clear();
        for (int i = 0; i < 24; i++) {
            timeKeys.add(i * 1 * 60);
        }

        // Values are cleared by index and every key is kept, so readings from an earlier call can
        // no longer be found.
        ArrayMap<String, BpDataBean> beanByKey = this.beanByKey;
        for (int i = 0; i < beanByKey.size(); i++) {
            beanByKey.setValueAt(i, null);
        }
        for (int i = 0; i < dataList.size(); i++) {
            BpDataBean currentData = dataList.get(i);

            // Only readings with diastolic above 40 and systolic below 220 are joined, stored for
            // lookup and added as snap keys.
            if (currentData.diastolic > 40 && currentData.systolic < 220) {
                int minute = currentData.minute;
                beanByKey.put("" + minute, currentData);
                timeKeys.add(minute);
                // The first valid reading starts both paths with a zero-length segment at its
                // point; later readings extend both lines in list order, not by minute.
                if (linePath.isEmpty()) {
                    linePath.moveTo(currentData.systolicX, currentData.systolicY);
                    linePath.lineTo(currentData.systolicX, currentData.systolicY);
                    secondLinePath.moveTo(currentData.diastolicX, currentData.diastolicY);
                    secondLinePath.lineTo(currentData.diastolicX, currentData.diastolicY);
                } else {
                    linePath.lineTo(currentData.systolicX, currentData.systolicY);
                }
                // For the first reading this repeats its diastolic point, which adds nothing
                // visible.
                secondLinePath.lineTo(currentData.diastolicX, currentData.diastolicY);
            }
        }
        // Five dashed reference lines across the plot width, at the same values as the Y-axis
        // numbers drawn in onDraw.
        gridPath.moveTo(paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 60 / valueRange));
        gridPath.lineTo(viewWidth - paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 60 / valueRange));

        gridPath.moveTo(paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange));
        gridPath.lineTo(viewWidth - paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 90 / valueRange));

        gridPath.moveTo(paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange));
        gridPath.lineTo(viewWidth - paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 120 / valueRange));

        gridPath.moveTo(paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange));
        gridPath.lineTo(viewWidth - paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 150 / valueRange));

        gridPath.moveTo(paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 180 / valueRange));
        gridPath.lineTo(viewWidth - paddingX, ((lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 180 / valueRange));

        if (showCurrentTime) {
            DateUtil date = new DateUtil();
            // The size check reads dataList but the first bean comes from the argument; any
            // exception inside is caught and printed.
            if (dataList.size() > 0) {
                try {
                    // The selection goes to the argument's first bean at its systolic x, whatever
                    // its minute and whether or not it passed the range check.
                    BpDataBean bean = dataSileList.get(0);
                    selectedX = bean.systolicX;
                    if (selectedListener != null) {
                        this.selectedBean = bean;
                        selectedListener.onSelected(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                int[] items = new int[timeKeys.size()];
                for (int i = 0; i < timeKeys.size(); i++) {
                    items[i] = timeKeys.get(i);
                }
                // With no readings, the line snaps to the key findNearest picks for the current
                // clock minute; 14:37 gives the target 14 * 60 + 37 = 877.
                int nearestKey = findNearest(items, date.getHour() * 60 + date.getMinute());
                selectedX = ((viewWidth - paddingX * 2) * nearestKey / 1440 + paddingX);
                if (selectedListener != null) {
                    // The reported bean carries the exact current minute, not the snapped key,
                    // with both values 0.
                    this.selectedBean = new BpDataBean(date.getHour() * 60 + date.getMinute(), 0, 0);
                    selectedListener.onSelected(selectedBean);
                }
            }
        } else {
            if (dataList.size() > 0) {
                selectedPosition = (float) (minutesPerDay / 2);
                int[] items = new int[timeKeys.size()];
                for (int i = 0; i < timeKeys.size(); i++) {
                    items[i] = timeKeys.get(i);
                }
                // The target 720 is itself one of the hour marks in timeKeys; the listener gets
                // the reading stored at the chosen key or, if none, a bean at minute 720 with
                // values 0.
                int key = BaseChartView.findNearest(items, (int) selectedPosition);
                selectedX = ((viewWidth - paddingX * 2) * key / 1440 + paddingX);
                if (selectedListener != null) {
                    this.selectedBean = beanByKey.get(key + "");
                    XLog.d(this.selectedBean);
                    if (this.selectedBean == null) {
                        this.selectedBean = new BpDataBean(720, 0, 0);
                    }
                    selectedListener.onSelected(this.selectedBean);
                }
            } else {
                // With no readings, the line goes straight to half the view width, which equals
                // the x of minute 720 because the padding is the same on both sides: for viewWidth
                // 1640, 100 + 1440 * 720 / 1440 = 820 = 1640 / 2.
                selectedPosition = (float) (viewWidth / 2);
                selectedX = selectedPosition;
                if (selectedListener != null) {
                    this.selectedBean = new BpDataBean(720, 0, 0);
                    selectedListener.onSelected(this.selectedBean);
                }
            }
        }
        // Schedules a redraw with the rebuilt paths and selection.
        postInvalidate();
    }

    /**
     * Receives the selected reading; a bean with systolic and diastolic both 0 means no reading at
     * that minute.
     */
    public interface OnSelectedListener {
        void onSelected(BpDataBean data);
    }

}
