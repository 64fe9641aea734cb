/*
 * Draws a sleep-period heart-rate chart as a custom Android view: a stroked polyline over the
 * samples, a gradient-filled area under each run of non-zero readings, dashed reference lines at
 * 40, 80, 120 and 160 with labels, and start and end time labels along the bottom. setData stores
 * the samples and times and rebuilds the bottom labels. Once a width is known, it lays out the
 * points. onMeasure records the size and repeats that layout, so points get positions only after
 * measuring. layoutPoints writes pixel coordinates and segment flags into each HeartDataBean and
 * appends to the shared line and area paths, which its callers reset first. onDraw only reads
 * those paths, beans and labels.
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
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.utils.ClockTimeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Implements SkinCompatSupportable so the skin library can call applySkin on theme changes, which
 * recolours the axis and time text.
 */
public class QHeartSleepDetailLineChartView extends View implements SkinCompatSupportable {
    public final float textSize = 14f;//数值文字大小
    /**
     * One gradient position per entry of gradientColors, in the same order; both go into the
     * LinearGradient built in onDraw.
     */
    public final float[] gradientStops = new float[]{0.1f, 0.1f, 2.0f};
    /**
     * Holds the XTextChange labels built by updateTimeLabels and drawn by onDraw; each rebuild
     * clears it first.
     */
    public final ArrayList textChanges = new ArrayList();
    public long endTime;
    public long startTime;
    public ArrayList dataList = new ArrayList();
    public Context context;
    /**
     * Set by setData from the first sample's slot, or to 1 when the first and last samples share a
     * slot.
     */
    public int firstSlot = 0;//第一个数据的slot
    public int valueColor;
    public Paint valuePaint;//数值画笔
    /**
     * Baseline reference in pixels, from 185 dp or the qc_line_height attribute; every plotted y
     * is measured up from it.
     */
    public int lineHeight;//曲线高度
    public int bottomOffset = 50;
    public Path linePath;
    public Path gridPath;
    public Path areaPath;
    /**
     * Stays at 40 raw pixels until the first onMeasure, which then sets it to 200 dp for later
     * wrap_content measures.
     */
    public int defaultHeight = 40;
    /**
     * Heart rate that maps to the full plot height; the reference lines at 40 to 160 are scaled
     * against it.
     */
    public final int maxValue = 240;//最大数值
    public int[] gradientColors = new int[0];
    public Paint linePaint;
    public Paint pointPaint;
    public Paint areaPaint;
    public Paint textPaint; // 文字画笔
    public Paint gridPaint;
    /**
     * Sample that began the current run of non-zero readings; the area outline closes back to its
     * x.
     */
    public HeartDataBean anchorBean;//起点
    /**
     * Zero until onMeasure runs; setData skips layout while it is zero.
     */
    public int viewWidth;
    public final int padding = 10;
    public int viewHeight;
    public int colorResId;//文字颜色资源id


    public QHeartSleepDetailLineChartView(final Context context) {
        super(context);
        this.context = context;
        this.init(context, (AttributeSet) null);
    }

    public QHeartSleepDetailLineChartView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init(context, attrs);
    }

    public QHeartSleepDetailLineChartView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init(context, attrs);
    }

    /**
     * Resolves colorResId through the skin helper and recolours textPaint only when the resolved
     * id is non-zero. Outside edit mode the colour comes from SkinCompatPreviewResources. In edit
     * mode it comes directly from ContextCompat.
     */
    public final void updateTextColor() {
        int textColorResId = SkinCompatHelper.checkResourceId(colorResId);
        if (textColorResId != 0) {
            int previewTextColor;
            if (!this.isInEditMode()) {
                previewTextColor = SkinCompatPreviewResources.getColor(textColorResId, this.context, this.isInEditMode());
                this.textPaint.setColor(previewTextColor);
            } else {
                previewTextColor = ContextCompat.getColor(context, textColorResId);
                this.textPaint.setColor(previewTextColor);
            }
        }


    }

    //将dp值转为对应的像素
    public final float dpToPx(Context context, float dp) {
        // Adds 0.5 so that callers casting to int round to the nearest pixel, e.g. density 3 and
        // 24 dp give 72.5, and 185 dp gives 555.5, cast to 555.
        return context.getResources().getDisplayMetrics().density * dp + 0.5F;
    }

    /**
     * Sums each glyph width rounded up, so the result is never below the true width, e.g. three
     * glyphs of 6.2 px give 21. An empty string returns 0.
     */
    public final float textWidth(Paint paint, String str) {
        float iRet = 0;
        if (str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);

            for (int j = 0; j < len; ++j) {
                iRet += (float) Math.ceil((double) widths[j]);
            }
        }

        return iRet;
    }

    /**
     * Ignores str and always measures "00", so every label is centred using the same digit height.
     */
    public final float textHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds("00", 0, 2, rect);
        return (float) rect.height();
    }

    //布局界面刷新
    public final void layoutPoints(final ArrayList list) {
        // 确定点、折线和参考线的位置
        int dataCount = list.size(); // 数据项数量
        // Divides the width by 1 instead of 0 when there are no samples; the loops below then add
        // nothing.
        if (list.isEmpty()) dataCount = 1;
        int minX = padding;
        // Width left after both side paddings and 24 dp, e.g. 1080 px wide at density 3 gives 1080
        // − 20 − 72.5 = 987.5, so 10 samples give a step of 98.75 px.
        float availableWidth = this.viewWidth - 2 * minX - dpToPx(this.context, 24.0F);
        int maxY = this.lineHeight;
        float xStep = availableWidth / dataCount;

        for (int sy = 0; sy < list.size(); ++sy) {
            HeartDataBean mPowerPoint = (HeartDataBean) list.get(sy);
            // The first point sits 6 dp plus padding in from the left, e.g. 18.5 + 10 = 28.5. The
            // third point (sy 2) lands at 2 × 98.75 + 28.5 = 226.
            int cx = (int) ((float) sy * xStep + (dpToPx(this.context, 6.0F) + (float) minX));
            mPowerPoint.pointX = cx;
            // Uses integer arithmetic, which truncates. With lineHeight 555, viewHeight 600 and
            // bottomOffset 90, a rate of 120 gives 555 − 510 × 120 / 240 − 90 = 210, and a rate of
            // 0 sits at 465.
            int cy = maxY - (viewHeight - bottomOffset) * mPowerPoint.heartRate / maxValue - bottomOffset;
            mPowerPoint.pointY = cy;
            // A point starts a new segment when it is the first sample or when it follows a zero
            // reading with a non-zero one.
            if (sy > 0) {
                HeartDataBean cPrevPoint = (HeartDataBean) list.get(sy - 1);
                if (cPrevPoint.heartRate == 0 && mPowerPoint.heartRate > 0) {
                    mPowerPoint.isSegmentStart = true;
                }
            } else {
                mPowerPoint.isSegmentStart = true;
            }

        }

        int finalY = 0;

        // dataList and list are the same object for both shown callers, so this pass reads the
        // coordinates just written above.
        for (int sy = 0; sy < dataList.size(); ++sy) {
            HeartDataBean firstPoint = (HeartDataBean) dataList.get(0);
            HeartDataBean mPowerPoint = (HeartDataBean) dataList.get(sy);
            if (mPowerPoint.isSegmentStart) {
                this.anchorBean = mPowerPoint;
                // moveTo followed by lineTo to the same point opens a new subpath in both paths,
                // so separate runs are not joined.
                this.linePath.moveTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
                this.areaPath.moveTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
                this.linePath.lineTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
                this.areaPath.lineTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
            } else {
                // Zero readings add no vertex, which leaves a gap in the line; finalY keeps the x
                // of the latest non-zero point.
                if (mPowerPoint.heartRate > 0) {
                    this.linePath.lineTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
                    this.areaPath.lineTo((float) mPowerPoint.pointX, (float) mPowerPoint.pointY);
                    finalY = mPowerPoint.pointX;
                }

                // && binds tighter than ||: close the fill at a drop from non-zero to zero
                // strictly inside the list, or always at the last sample.
                if (sy > 0 && sy < dataList.size() - 1 && ((HeartDataBean) list.get(sy - 1)).heartRate > 0 && ((HeartDataBean) list.get(sy)).heartRate == 0 || sy == dataList.size() - 1) {
                    HeartDataBean egdePoint;
                    // On a drop, the edge is the last non-zero sample; at the end of the list it
                    // is the current sample.
                    if (((HeartDataBean) list.get(sy - 1)).heartRate > 0 && ((HeartDataBean) list.get(sy)).heartRate == 0) {
                        egdePoint = (HeartDataBean) list.get(sy - 1);
                    } else {
                        egdePoint = mPowerPoint;
                    }

                    boolean isEndFlag = false;
                    // When the edge reading is zero and the run did not start at the first sample,
                    // a point 5 px right of the anchor is added and the anchor becomes the edge.
                    if (egdePoint.heartRate == 0 && this.anchorBean.pointX != firstPoint.pointX) {
                        this.areaPath.lineTo((float) (this.anchorBean.pointX + 5), (float) this.anchorBean.pointY);
                        isEndFlag = true;
                    }

                    if (isEndFlag) {
                        egdePoint = this.anchorBean;
                    }

                    if (mPowerPoint.heartRate > 0) {
                        // Takes the outline straight down to viewHeight + bottomOffset, below the
                        // bottom of the plot, so the fill reaches past the baseline.
                        this.areaPath.lineTo((float) egdePoint.pointX, (float) (this.viewHeight + this.bottomOffset));
                    } else if (egdePoint.pointX > this.anchorBean.pointX) {
                        this.areaPath.lineTo((float) finalY, (float) (this.viewHeight + this.bottomOffset));
                    }

                    // Runs back along the bottom to the anchor's x and up, then closes, so each
                    // run becomes its own filled shape.
                    this.areaPath.lineTo((float) this.anchorBean.pointX, (float) (this.viewHeight + this.bottomOffset));
                    this.areaPath.lineTo((float) this.anchorBean.pointX, (float) egdePoint.pointY);
                    this.areaPath.close();
                }
            }

        }

        // Reset here because the grid depends only on the size. Each line uses the same y formula
        // as the points, e.g. 40 gives 555 − 90 − 510 × 40 / 240 = 380. Lines stop
        // textWidth("000") short of the right padding to leave room for the labels.
        this.gridPath.reset();
        this.gridPath.moveTo((float) minX, ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 40 / this.maxValue));
        this.gridPath.lineTo(this.viewWidth - minX - this.textWidth(this.textPaint, "000"), ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 40 / this.maxValue));
        this.gridPath.moveTo((float) minX, ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 80 / this.maxValue));
        this.gridPath.lineTo(this.viewWidth - minX - this.textWidth(this.textPaint, "000"), ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 80 / this.maxValue));
        this.gridPath.moveTo((float) minX, ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 120 / this.maxValue));
        this.gridPath.lineTo(this.viewWidth - minX - this.textWidth(this.textPaint, "000"), ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 120 / this.maxValue));
        this.gridPath.moveTo((float) minX, ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 160 / this.maxValue));
        this.gridPath.lineTo(this.viewWidth - minX - this.textWidth(this.textPaint, "000"), ((this.lineHeight - this.bottomOffset) - (this.viewHeight - this.bottomOffset) * 160 / this.maxValue));

    }

    //主题改变刷新
    @Override
    public final void applySkin() {
        this.updateTextColor();
    }

    //初始化画笔等
    public final void init(Context context, AttributeSet attrs) {
        //正常的颜色
        this.gradientColors = new int[]{
                ContextCompat.getColor(context, R.color.q_view_sport_detail_1),
                ContextCompat.getColor(context, R.color.q_view_sport_detail_2),
                ContextCompat.getColor(context, R.color.q_view_sport_detail_3),
        };

        ContextCompat.getColor(context, R.color.q_view_sport_detail_3);
        ContextCompat.getColor(context, R.color.q_view_sport_detail_1);
        ContextCompat.getColor(context, R.color.q_view_sport_detail_3);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds the polyline's corners with a 4 px radius; the area paint below uses the same
        // radius so fill and line match.
        this.linePaint.setPathEffect(new CornerPathEffect(4.0F));
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.q_view_sport_detail_1));
        this.linePaint.setStrokeWidth(this.dpToPx(context, 0.5F));
        // Ends up as a fill paint; its shader is replaced on every onDraw.
        this.areaPaint = new Paint();
        this.areaPaint.setStyle(Paint.Style.STROKE);
        this.areaPaint.setStyle(Paint.Style.FILL);
        this.areaPaint.setStrokeJoin(Paint.Join.ROUND);
        this.areaPaint.setPathEffect(new CornerPathEffect(4.0F));
        this.areaPaint.setAntiAlias(true);

        this.gridPaint = new Paint();// 画参考线
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(ContextCompat.getColor(context, R.color.q_view_sport_detail_4));
        this.gridPaint.setStrokeWidth(this.dpToPx(context, 0.05f));
        // Dashes of 5 px on and 5 px off.
        DashPathEffect effects6 = new DashPathEffect(new float[]{5, 5}, 0);
        this.gridPaint.setPathEffect(effects6);

        this.pointPaint = StringHelper.applyPaintStyle(this.gridPaint, Paint.Style.STROKE);
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePath = new Path();
        this.areaPath = new Path();
        this.gridPath = new Path();

        // Default used when no attributes are given; the attribute branch below replaces it.
        this.lineHeight = (int) this.dpToPx(context, 185);

        // Without attrs, lineHeight keeps the 185 dp set above and bottomOffset stays at 50 raw
        // pixels rather than a dp value.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            typedArray.getColor(R.styleable.qc_chart_qc_color_ball, Color.BLACK);
            typedArray.getColor(R.styleable.qc_chart_qc_color_line, Color.BLACK);
            typedArray.getColor(R.styleable.qc_chart_qc_text_down_value, Color.BLACK);
            // Kept as a resource id, not a colour, so updateTextColor can re-resolve it when the
            // skin changes.
            this.colorResId = typedArray.getResourceId(R.styleable.qc_chart_qc_text_down_value, 0);
            this.valueColor = typedArray.getColor(R.styleable.qc_chart_qc_color_value, Color.BLACK);
            typedArray.getColor(R.styleable.qc_chart_qc_color_value_selected, Color.WHITE);
            typedArray.getColor(R.styleable.qc_chart_qc_color_bg_selected, Color.BLACK);
            this.lineHeight = (int) this.dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_line_height, 185));
            // When attributes exist, bottomOffset becomes a dp value, defaulting to 30 dp.
            this.bottomOffset = (int) this.dpToPx(context, typedArray.getInteger(R.styleable.qc_chart_qc_bottom_offset, 30));
            typedArray.recycle();
            initTextPaints(context, attrs);
            this.updateTextColor();
        }

        // Text paints are created after valueColor is read so valuePaint picks it up.
        // updateTextColor must follow, because it colours the textPaint just created.
        this.initTextPaints(context, attrs);
        this.updateTextColor();
    }

    //初始化画笔
    public final void initTextPaints(Context context, @Nullable AttributeSet attrs) {
        // Creates new paints each call, replacing any earlier ones. valuePaint uses a fixed 14 px
        // size, textPaint 12 dp.
        this.context = context;

        this.valuePaint = new Paint();
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setStyle(Paint.Style.FILL);
        this.valuePaint.setColor(this.valueColor);
        this.valuePaint.setStrokeWidth(2.0F);
        this.valuePaint.setTextSize(textSize);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setStrokeWidth(2.0F);
        this.textPaint.setTextSize(this.dpToPx(context, 12.0F));
    }

    //底部时间刷新
    public final void updateTimeLabels() {
        // Labels are built only when both times are positive; otherwise the list is emptied and no
        // time text is drawn.
        if (this.startTime > 0L && this.endTime > 0L) {
            String startText = null;
            String endText = null;
            float y = 0.0F;
            XTextChange xTextChange = null;
            // Sets 10 dp before measuring the end label so its width matches the size onDraw uses.
            this.textPaint.setTextSize(this.dpToPx(this.context, 10.0F));
            this.textChanges.clear();

            int paddingX = (int) this.dpToPx(this.context, 20.0F);

            // About 11/12 of the way down to the baseline, e.g. 465 − 465 / 12 = 465 − 38 = 427.
            // The label baseline is then 25 dp lower, 502.5 at density 3.
            float paddingY = (float) (this.lineHeight - this.bottomOffset - (this.lineHeight - this.bottomOffset) / 12);
            y = this.dpToPx(this.context, 25.0F) + paddingY;

            xTextChange = new XTextChange();
            DateUtil util = new DateUtil(this.startTime, true);
            startText = ClockTimeFormatter.formatCurrentTime(util);
            xTextChange.text = startText;
            xTextChange.textX = (float) paddingX;
            xTextChange.textY = y;
            this.textChanges.add(xTextChange);

            xTextChange = new XTextChange();
            util = new DateUtil(this.endTime, true);
            endText = ClockTimeFormatter.formatCurrentTime(util);
            xTextChange.text = endText;
            // Right-aligns the end label so its right edge sits 20 dp from the view's edge. Before
            // the first measure, viewWidth is 0 here, and onMeasure rebuilds the labels.
            xTextChange.textX = this.viewWidth - paddingX - this.textWidth(this.textPaint, endText);
            xTextChange.textY = y;
            this.textChanges.add(xTextChange);

        } else {
            this.textChanges.clear();
        }
    }

    //接受传值，刷新界面
    public final void setData(List sportDataList, long startTimeLong, long endTimeLong) {
        // The cast requires an ArrayList; any other List type throws ClassCastException. The list
        // is stored by reference, so layout writes coordinates into the caller's beans.
        ArrayList dataArrayList = (ArrayList) sportDataList;
        this.dataList = dataArrayList;
        this.startTime = startTimeLong;
        this.endTime = endTimeLong;
        this.updateTimeLabels();
        if (dataArrayList.size() > 0) {

            this.firstSlot = ((HeartDataBean) dataArrayList.get(0)).slot;
            int lastSlot = ((HeartDataBean) dataArrayList.get(dataArrayList.size() - 1)).slot;
            if (this.firstSlot == lastSlot) {
                this.firstSlot = 1;
            }

            this.linePath.reset();
            this.areaPath.reset();
            // Before measuring there is no width to lay out against; onMeasure performs the layout
            // instead.
            if (this.viewWidth > 0) {
                this.layoutPoints(dataArrayList);
            }
        } else {
            this.linePath.reset();
            this.areaPath.reset();
        }

        // postInvalidate may be called from any thread, so setData does not need to run on the UI
        // thread.
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A vertical gradient from the top to viewHeight − 2 × bottomOffset, rebuilt on every draw
        // so it follows size changes.
        LinearGradient gradient = new LinearGradient(this.viewWidth, 0.0F, this.viewWidth, (viewHeight - 2 * bottomOffset), gradientColors, this.gradientStops, Shader.TileMode.CLAMP);
        this.areaPaint.setShader(gradient);
        // Drawing order puts the fill underneath, then the line, then the dashed grid on top.
        canvas.drawPath(this.areaPath, this.areaPaint);

        canvas.drawPath(this.linePath, this.linePaint);

        canvas.drawPath(this.gridPath, this.gridPaint);
        for (int i = 0; i < dataList.size(); i++) {
            HeartDataBean temp = (HeartDataBean) dataList.get(i);

            // Marks every sample with a 0.5 dp dot, including zero readings, which sit on the
            // baseline.
            canvas.drawCircle((float) temp.pointX, (float) temp.pointY, dpToPx(this.context, 0.5F), this.linePaint);

        }

        this.textPaint.setTextSize(this.dpToPx(this.context, 10.0F));
        // Here paddingY holds the label's x, at the point where the grid lines end, and paddingX
        // holds its baseline: the grid line's y plus half the digit height, which centres the text
        // on the line.
        float paddingY = (float) (this.viewWidth - padding) - this.textWidth(this.textPaint, "000");
        float paddingX = (float) (lineHeight - bottomOffset);
        paddingX -= (float) ((viewHeight - bottomOffset) * 40 / this.maxValue);
        paddingX = this.textHeight(this.textPaint, "00") / 2.0F + paddingX;
        canvas.drawText("40", paddingY, paddingX, this.textPaint);
        paddingY = (float) (this.viewWidth - padding) - this.textWidth(this.textPaint, "000");
        paddingX = ((this.lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 80 / this.maxValue) + this.textHeight(this.textPaint, "00") / 2.0F;
        canvas.drawText("80", paddingY, paddingX, this.textPaint);
        paddingY = (float) (this.viewWidth - padding) - this.textWidth(this.textPaint, "000");
        paddingX = ((this.lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 120 / this.maxValue) + this.textHeight(this.textPaint, "00") / 2.0F;
        canvas.drawText("120", paddingY, paddingX, this.textPaint);
        paddingY = (float) (this.viewWidth - padding) - this.textWidth(this.textPaint, "000");
        paddingX = ((this.lineHeight - bottomOffset) - (viewHeight - bottomOffset) * 160 / this.maxValue) + this.textHeight(this.textPaint, "00") / 2.0F;
        canvas.drawText("160", paddingY, paddingX, this.textPaint);
        // Draws the start and end time labels built by updateTimeLabels.
        Iterator changes = this.textChanges.iterator();

        while (changes.hasNext()) {
            XTextChange change = (XTextChange) changes.next();
            canvas.drawText(change.text, change.textX, change.textY, this.textPaint);
        }

    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        // −2 is WRAP_CONTENT, which uses defaultHeight. Otherwise AT_MOST (Integer.MIN_VALUE) or
        // EXACTLY (1073741824) takes the spec size, and UNSPECIFIED also falls back to
        // defaultHeight.
        if (this.getLayoutParams().height == -2) {
            height = this.defaultHeight;
        } else {
            height = this.defaultHeight;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == Integer.MIN_VALUE || heightMode == 1073741824) {
                height = heightSize;
            }
        }

        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = height;
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        // Updated after it is used, so the first wrap_content measure gets 40 px and later ones
        // get 200 dp.
        this.defaultHeight = (int) this.dpToPx(this.context, 200.0F);
        // Point positions depend on both width and height, so every measure clears the paths and
        // rebuilds points and time labels.
        this.linePath.reset();
        this.areaPath.reset();
        this.layoutPoints(this.dataList);
        this.updateTimeLabels();
        this.postInvalidate();
    }

    /**
     * One bottom label: its text and the baseline position where onDraw draws it.
     */
    public class XTextChange {
        public float textX;
        public float textY;
        public String text;

        public XTextChange() {
        }
    }

    /**
     * slot and heartRate are fixed at construction; pointX, pointY and isSegmentStart are written
     * by layoutPoints and read by onDraw.
     */
    public static class HeartDataBean {
        public final int slot;
        public final int heartRate;
        public int pointX;
        public int pointY;
        public boolean isSegmentStart;


        public HeartDataBean(int slot, int heartRate, boolean isSegmentStart) {
            this.slot = slot;
            this.heartRate = heartRate;
            this.isSegmentStart = isSegmentStart;
        }
    }
}
