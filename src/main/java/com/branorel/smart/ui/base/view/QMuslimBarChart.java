/*
 * Draws a 24-hour bar chart: each MuslimDataBean becomes a vertical bar whose x is its timestamp
 * as seconds of an 86400-second day and whose height is its value against maxValue, with dashed
 * grid lines, time labels below and value labels on the right. onMeasure lays out the labels, grid
 * path and selection limits, then selects the hour from DateUtil; setData fills dataMap, scales
 * maxValue and selects the same hour. Touches move an indicator line, snap it through findNearest
 * over the hourly startTimes and report the matching bean to the OnSelectedListener. selectX,
 * selectedValue and selectDataBean are shared by onMeasure, setData, onTouchEvent and onDraw.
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
import com.branorel.smart.ui.base.view.animator.ChartAnimator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Renders in pixel space between sidePadding on each side; the baseline is lineHeight -
 * bottomOffset and y grows downward, so taller bars end at smaller y.
 */
public class QMuslimBarChart extends BaseChartView {
    // shared chart sizes and paints this chart uses
    public float ballCenterY;
    public float ballOffset;
    public float ballRadius = dp2px(getContext(), 4f);
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float currentTime;
    public Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float edgePadding = dp2px(getContext(), 5f);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Right limit for selectX, set in onMeasure to the view width minus edgePadding and the width
     * of "000".
     */
    public float maxSelectX;
    public float minSelectX;
    /**
     * X of the indicator line; it also decides which x label is drawn raised in onDraw.
     */
    public float selectX;
    /**
     * Lift applied in onDraw to the label whose range contains selectX, set there to twice
     * edgePadding.
     */
    public float selectedLabelOffset;
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float xTextHeight = textHeight;


    public Paint paint;
    /**
     * Beans last passed to setData; onMeasure calls setData again with this list whenever it is
     * not empty.
     */
    public List<MuslimDataBean> data = new ArrayList<>();

    /**
     * Keyed by the timestamp as a decimal string; setData first puts a zero bean at each hour key,
     * then the real beans overwrite or add keys.
     */
    public final ArrayMap<String, MuslimDataBean> dataMap = new ArrayMap<>(0);
    public ChartAnimator animator;
    public final ArrayList<XTextChange> xTextChanges = new ArrayList<>();
    public OnSelectedListener listener;
    /**
     * Top of the value scale; bar heights and the four right-hand labels are fractions of it, and
     * setData raises it above 500 when a value exceeds it.
     */
    public int maxValue = 500;

    /**
     * Start of each hour in seconds of day (0, 3600, ..., 82800), the points selection snaps to.
     */
    public final int[] startTimes = new int[24];

    /**
     * Dashed vertical grid lines, rebuilt in onMeasure and stroked in onDraw with paint.
     */
    public Path path;

    public MuslimDataBean selectDataBean;
    /**
     * Horizontal inset in pixels; the plot spans x from sidePadding to viewWidth - sidePadding.
     */
    public final int sidePadding=100;
    public QMuslimBarChart(Context context) {
        super(context);
        init(context, null);
    }

    public QMuslimBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QMuslimBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public List<MuslimDataBean> getData() {
        return data;
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public final void init(Context context, AttributeSet attrs) {
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);

        // Fills startTimes with whole hours in seconds, e.g. index 6 holds 21600.
        for (int i = 0; i < 24; i++) {
            startTimes[i] = i * 3600;
        }

        // Styled attributes are read only when inflated from XML; otherwise the fields keep the
        // base class values.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            ballColor = a.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            downTextColor = a.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            selectedValueColor = a.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            selectedBgColor = a.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            valueMin = a.getInteger(R.styleable.qc_chart_qc_value_min, defaultValueMin);
            valueMax = a.getInteger(R.styleable.qc_chart_qc_value_max, 86400);
            selectedValue = a.getInteger(R.styleable.qc_chart_qc_value_selected, 43200);
            // The attribute is taken as dp and converted, so the default 185 becomes 185dp in
            // pixels.
            lineHeight = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            bottomOffset = (int) dp2px(context, a.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            a.recycle();
            initAttrs(context, attrs);
        }

        // Each animator update posts a redraw, so onDraw runs every frame.
        animator = new ChartAnimator(animation -> postInvalidate());

        dashPaint.setStrokeWidth(dp2px(context, 0.05f));
        int high = 5;
        int low = 5;
        // Dash pattern of 5 on, 5 off; the same pattern is given to paint for the grid path.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{high, low}, 0));
        dashPaint.setStyle(Paint.Style.STROKE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.q_view_muslim_2, context, isInEditMode()));
        paint.setStrokeWidth(dpToPx(context, 0.05f ));
        paint.setPathEffect(new DashPathEffect(new float[]{high, low}, 0f));
        paint.setStyle(Paint.Style.STROKE);



        path = new Path();

    }



    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //显示点的位置
        ballOffset = ballRadius * 2 + 5;
        // Subtracting and adding edgePadding leaves ballCenterY equal to ballRadius.
        ballCenterY = ballRadius - edgePadding + edgePadding;
        selectedLabelOffset = edgePadding * 2;

        canvas.drawPath(path, paint);

        textPaint.setTextSize(dp2px(context, 10f));
        for (XTextChange change : xTextChanges) {
            // The range is open at rangeStart and closed at rangeEnd, so a selectX lying exactly
            // on a shared border raises only the label on its left.
            if ((selectX > change.rangeStart) && selectX <= change.rangeEnd) {
                canvas.drawText(change.text, change.x, lineHeight - selectedLabelOffset, textPaint);
            } else {
                canvas.drawText(change.text, change.x, change.y, textPaint);
            }
        }

        String hint = selectedValue + "";
        // The hint position is measured here but not drawn
        float calSelectedTextWidth = getTextWidth(selectedTextPaint, hint);
        float calcShapeWidth = calSelectedTextWidth / 2f;
        float hintStartX = (selectX - calcShapeWidth) <= 0 ? calSelectedTextWidth : (selectX + calcShapeWidth);
        float hintEndX = hintStartX >= viewWidth ? (selectX - calcShapeWidth) : hintStartX;

        // Splits the scale into quarters; with maxValue 500 the right-hand labels read 0, 125,
        // 250, 375 and 500.
        int total = maxValue / 4;


        textPaint.setTextSize(dp2px(context, 6f));

        // 绘制Muslim数值
        canvas.drawText("0", viewWidth - sidePadding,  (lineHeight - bottomOffset) + getTextHeight(textPaint, "00") / 2f, textPaint);

        // Each label's y is baseline minus its share of the plot height; with a baseline at 400
        // and maxValue 500, label 125 sits at 400 - 400*125/500 = 300 plus the text height.
        canvas.drawText(total + "", viewWidth - sidePadding - getTextWidth(textPaint, "00"),
                (lineHeight - bottomOffset) - (lineHeight - bottomOffset) * (total) / maxValue + getTextHeight(textPaint, "0"), textPaint);
        canvas.drawText((total * 2) + "", viewWidth - sidePadding - getTextWidth(textPaint, "00"),
                (lineHeight - bottomOffset) - (lineHeight - bottomOffset) * (total * 2) / maxValue + getTextHeight(textPaint, "0"), textPaint);
        canvas.drawText((total * 3) + "", viewWidth - sidePadding - getTextWidth(textPaint, "00"),
                (lineHeight - bottomOffset) - (lineHeight - bottomOffset) * (total * 3) / maxValue + getTextHeight(textPaint, "0"), textPaint);
        canvas.drawText((total * 4) + "", viewWidth - sidePadding - getTextWidth(textPaint, "00"),
                (lineHeight - bottomOffset) - (lineHeight - bottomOffset) * (total * 4) / maxValue + getTextHeight(textPaint, "0"), textPaint);


        // 绘制柱状图
        for (MuslimDataBean bean : data) {
            // Zero values draw no bar at all, not even the one-pixel stub.
            if (bean.value != 0) {
                barPaint.setStrokeCap(Paint.Cap.ROUND);
                // Integer arithmetic: baseline 400, value 250, maxValue 500 gives 200 pixels.
                int height = (lineHeight - bottomOffset) * bean.value / maxValue;
                // Values within 30 of maxValue have 30 subtracted before scaling; with maxValue
                // 500 and value 480, height is 450*400/500 = 360 instead of 384.
                if(bean.value >= (maxValue - 30)){
                    height = (int)( (float) (bean.value - 30) * (lineHeight - bottomOffset) / maxValue  );
                }
                // Any non-zero value keeps at least a one-pixel bar, so tiny values stay visible.
                if(height < 1) {
                    height = 1;
                }
                float mH = height;

                // Computed as long so width times timestamp cannot overflow int; with viewWidth
                // 1000 and timestamp 43200, x = 800*43200/86400 + 100 = 500.
                long timeValue=(long) (viewWidth - sidePadding * 2) * bean.timestamp/86400+sidePadding;
                canvas.drawLine(timeValue, lineHeight - bottomOffset,
                        timeValue, lineHeight - bottomOffset - (int) (mH * 1f), barPaint);
            }
        }
        // 绘制指示线
        int[] mColors = new int[]{ContextCompat.getColor(context, R.color.ring_muslim_3),
                ContextCompat.getColor(context, R.color.ring_muslim_3),
                ContextCompat.getColor(context, R.color.ring_muslim_3)
        };

        // The three gradient stops use the same color, so the indicator is drawn in a single color
        // from the baseline up to y = 60.
        LinearGradient bigGradient = new LinearGradient(selectX, lineHeight - bottomOffset, selectX, 60, mColors, null, Shader.TileMode.CLAMP);
        indicatorPaint.setShader(bigGradient);

        indicatorPaint.setStrokeWidth(2);
        canvas.drawLine(selectX, lineHeight - bottomOffset, selectX, 60, indicatorPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getPaddingStart();
        getPaddingEnd();
        getPaddingTop();
        getPaddingBottom();

        // Resets the ball offset on each layout; onDraw sets it again before drawing.
        ballOffset = 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, selectX is clamped to [sidePadding, maxSelectX] before conversion to a
                // time of day.
                selectX = event.getX();
                //请求父控件不要拦截当前事件
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // Keeps x inside the plot so the time below is not negative.
                if (selectX < sidePadding) {
                    selectX = sidePadding;
                }
                if (selectX > maxSelectX) {
                    selectX = maxSelectX;
                }
                pressAnimator.start();
                // selectedValue first holds seconds of day: with viewWidth 1000, x 350 gives
                // 250*86400/800 = 27000.
                selectedValue = (int) ((selectX - sidePadding)*86400/(viewWidth - sidePadding * 2));
                // The findNearest result is used as seconds of day both to place selectX and as
                // the dataMap key, so the indicator snaps to that key's position.
                int index=findNearest(startTimes, selectedValue);
                selectX = sidePadding + (viewWidth - sidePadding * 2) * index / 86400;
                if(dataMap.get(index+"")!=null){
                    selectDataBean=dataMap.get(index+"");
                    // selectedValue is then replaced by the bean's value, or 0 when no bean has
                    // that key; selectDataBean keeps its previous bean in the 0 case.
                    selectedValue=selectDataBean.value;
                }else {
                    selectedValue=0;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                selectX = event.getX();
                // Dragging clamps to minSelectX rather than sidePadding, unlike the press case.
                if (selectX < minSelectX) {
                    selectX = minSelectX;
                }
                if (selectX > maxSelectX) {
                    selectX = maxSelectX;
                }
                selectedValue = (int) ((selectX - sidePadding)*86400/(viewWidth - sidePadding * 2));
                int index2=findNearest(startTimes, selectedValue);
                selectX = sidePadding + (viewWidth - sidePadding * 2) * index2 / 86400;
                if(dataMap.get(index2+"")!=null){
                    selectDataBean=dataMap.get(index2+"");
                    selectedValue=selectDataBean.value;
                }else {
                    selectedValue=0;
                }

                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Gives interception back to the parent once the finger lifts, ending the hold
                // taken on press.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                releaseAnimator.start();
                break;
            default:
        }

        // Runs for every event type, including move and up, passing the current selectDataBean
        // each time.
        if (listener != null) {
            listener.onSelected(selectDataBean);
        }

        // Consumes every touch so the press, move and up sequence keeps arriving here.
        return true;
    }

    public void setData(List<MuslimDataBean> newData) {
        data = newData;
        // Resets the scale on each call so a smaller data set does not keep an older, larger
        // maximum.
        maxValue = 500;
        for (int i = 0; i < 24; i++) {
            // Puts a zero bean at every hour, so each hour key has an entry before real data is
            // added.
            dataMap.put(startTimes[i]+"",new MuslimDataBean(i*3600,0));
        }
        for (int i = 0; i < newData.size(); i++) {
            if(newData.get(i).value>maxValue){
                // Rounds up to hundreds with room above: value 730 gives (1 + 7 + 2)*100 = 1000.
                // Only values above the current maxValue trigger this, so with 730 before 900 the
                // scale stays 1000.
                maxValue = (1+newData.get(i).value/100+2)*100;
            }
            dataMap.put(newData.get(i).timestamp+"",newData.get(i));
        }
        // The hour from DateUtil is scaled by 3600 to match the spacing of startTimes.
        long time =  new DateUtil().getHour()*3600;
        currentTime=(int) time;
        int index = findNearest(startTimes, (int) time);
        // Integer pixel math: with viewWidth 1000 and 10 o'clock (36000 s), selectX = 100 +
        // 800*36000/86400 = 433.
        selectX = sidePadding + (viewWidth - sidePadding * 2) * index / 86400;

        if(dataMap.get(index+"")!=null){
            selectDataBean=dataMap.get(index+"");
            selectedValue=selectDataBean.value;
        }else {
            // When the key is missing, a zero bean at midday (43200 s) is reported so listeners
            // receive a bean object.
            selectDataBean=new MuslimDataBean(43200L,0);
            selectedValue=0;
        }



        if (listener != null) {
            listener.onSelected(selectDataBean);
        }
        postInvalidate();
        animator.startAnimation();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(defaultSize, widthMeasureSpec);
        int height;
        // WRAP_CONTENT height uses defaultSize; any other height goes through measureSize.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = defaultSize;
        } else {
            height = measureSize(defaultSize, heightMeasureSpec);
        }
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);

        // Assigned after this pass's size is set, so the 200dp default applies to later measures.
        defaultSize = (int) dp2px(context, 200f);
        DateUtil dateUtil = new DateUtil();
        int hour = dateUtil.getHour();
        hour*=3600;
        currentTime = hour;

        // Selects the current hour the same way setData does, so the indicator starts at the
        // present hour even before data arrives.
        int index = findNearest(startTimes, hour);
        selectX = sidePadding + (viewWidth - sidePadding * 2) * index / 86400;

        if(dataMap.get(index+"")!=null){
            selectDataBean=dataMap.get(index+"");
            selectedValue=selectDataBean.value;
        }else {
            selectDataBean=new MuslimDataBean(dateUtil.getHour()*3600,0);
            selectedValue=0;
        }

        xTextChanges.clear();

        // One eighth of the plot width; labels sit at 0, 2, 4, 6 and 8 eighths. With viewWidth
        // 1000, point is 100, giving x 100, 300, 500, 700 and 900.
        int point = (viewWidth - sidePadding * 2) / 8;
        XTextChange xTextChange = new XTextChange();
        xTextChange.text = ClockTimeFormatter.formatMinutesOfDay( 0,"00:00");
        // The first label is centered on the plot start but never starts left of the view edge.
        xTextChange.x = Math.max(0, sidePadding - (getTextWidth(textPaint, xTextChange.text) / 2f));
        xTextChange.y = lineHeight - xTextHeight / 2f;
        // Each label owns the selection range from one eighth before to one eighth after its
        // position, e.g. (200, 400] for 06:00 when point is 100; the end labels cover only the
        // inner side.
        xTextChange.rangeStart = 1;
        xTextChange.rangeEnd = sidePadding+point;
        xTextChanges.add(xTextChange);
        xTextChange = new XTextChange();

        xTextChange.text = ClockTimeFormatter.formatMinutesOfDay( 360,"06:00");
        xTextChange.x = sidePadding + point * 2 - (getTextWidth(textPaint, xTextChange.text) / 2f);
        xTextChange.y = lineHeight - xTextHeight / 2f;
        xTextChange.rangeStart = point + sidePadding;
        xTextChange.rangeEnd = point * 3+sidePadding;
        xTextChanges.add(xTextChange);
        xTextChange = new XTextChange();

        xTextChange.text = ClockTimeFormatter.formatMinutesOfDay( 720,"12:00");
        xTextChange.x = sidePadding + point * 4 - (getTextWidth(textPaint, xTextChange.text) / 2f);
        xTextChange.y = lineHeight - xTextHeight / 2f;
        xTextChange.rangeStart = point * 3+sidePadding;
        xTextChange.rangeEnd = point * 5+sidePadding;
        xTextChanges.add(xTextChange);
        xTextChange = new XTextChange();

        xTextChange.text = ClockTimeFormatter.formatMinutesOfDay(1080,"18:00");
        xTextChange.x = sidePadding + point * 6 - (getTextWidth(textPaint, xTextChange.text) / 2f);
        xTextChange.y = lineHeight - xTextHeight / 2f;
        xTextChange.rangeStart = point * 5+sidePadding;
        xTextChange.rangeEnd = point * 7 +sidePadding;
        xTextChanges.add(xTextChange);
        xTextChange = new XTextChange();

        xTextChange.text = ClockTimeFormatter.formatMinutesOfDay(1439,"23:59");
        // The last label is centered on the plot end but pulled left so its text ends inside the
        // view.
        xTextChange.x = Math.min(viewWidth-getTextWidth(textPaint, xTextChange.text), sidePadding + point * 8 - (getTextWidth(textPaint, xTextChange.text) / 2f));
        xTextChange.y = lineHeight - xTextHeight / 2f;
        xTextChange.rangeStart =  point * 7 +sidePadding;
        xTextChange.rangeEnd = point * 8 +sidePadding;
        xTextChanges.add(xTextChange);

        // Rebuilds the grid from scratch so earlier layouts leave no extra lines.
        path.reset();
        path.moveTo(sidePadding,0);
        path.lineTo(sidePadding,lineHeight - bottomOffset);

        path.moveTo(point * 2 + sidePadding,0);
        path.lineTo(point * 2 + sidePadding,lineHeight - bottomOffset);

        path.moveTo(point * 4 + sidePadding,0);
        path.lineTo(point * 4 + sidePadding,lineHeight - bottomOffset);

        path.moveTo(point * 6 + sidePadding,0);
        path.lineTo(point * 6 + sidePadding,lineHeight - bottomOffset);

        // The last grid line is shifted left by half the width of "0000" instead of sitting on the
        // plot end.
        path.moveTo(point * 8 + sidePadding-getTextWidth(textPaint,"0000")/2,0);
        path.lineTo(point * 8 + sidePadding-getTextWidth(textPaint,"0000")/2,lineHeight - bottomOffset);


        maxSelectX = viewWidth - edgePadding - getTextWidth(dashPaint, "000");
        // Reruns setData with the stored beans so selectX and the selected bean match the new
        // width; this also notifies the listener and starts the animator again.
        if (data.size() > 0) {
           setData(data);
        }
        postInvalidate();
    }



    /**
     * Immutable point of the chart: timestamp is seconds of day, which places the bar and keys it
     * in dataMap, and value sets its height against maxValue.
     */
    public static class MuslimDataBean {
        public final long timestamp;
        public final int value;

        public MuslimDataBean(long timestamp,int value) {
            this.timestamp = timestamp;
            this.value = value;
        }

    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected bean after touches and setData; the bean may be a zero placeholder for
     * an hour with no data.
     */
    public interface OnSelectedListener {
        void onSelected(MuslimDataBean data);
    }

    /**
     * Redraws the chart on each frame of the ValueAnimator it is attached to.
     */
    private static final class RedrawListener implements ValueAnimator.AnimatorUpdateListener {

        public final QMuslimBarChart chart;

        public RedrawListener(QMuslimBarChart chart) {
            this.chart = chart;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            chart.postInvalidate();
        }

    }
}
