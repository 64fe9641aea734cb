/*
 * Draws one round-capped horizontal bar for the part of a sleep span, startTime to endTime, that
 * falls inside a daily target window given as minutes of the day, startMinute to endMinute.
 * Callers set the public fields and request a redraw. onDraw rebuilds the window on the
 * timestamps' seconds scale, intersects the two spans, and maps the overlap's minute offsets onto
 * the length that onMeasure stored in viewHeight.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;

import kotlin.ranges.RangesKt;

public class RingSleepLineView extends BaseView{
    public Paint mPaint;
    public long startTime;
    public long endTime;
    public final Context mContext;
    public int startMinute;
    public int endMinute;
    public int viewHeight;//控件宽度
    public boolean highlighted;//是否高亮
    /**
     * NaN means unset; onDraw then uses 8 dp for the left end, and the length minus 10 dp for the
     * right end in rightMargin.
     */
    public float leftMargin = Float.NaN;//左边距
    public float rightMargin = Float.NaN;//右端位置

    public RingSleepLineView(Context context) {
        super(context);
        mContext = context;
        initPaint(mContext);
    }

    public RingSleepLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint(mContext);
    }

    public RingSleepLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint(mContext);
    }

    public final void initPaint(Context context){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(SkinCompatPreviewResources.getRingSleepColor(R.color.ring_sleep_target_10, context, isInEditMode()));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dpToPx(context, 12));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing stops only when both bounds are zero or negative; one positive bound is enough
        // to go on.
        if (startTime <= 0 && endTime <= 0) {
            return;
        }
        DateUtil dateUtil = new DateUtil(endTime, true);
        long zeroTime = dateUtil.getZeroTime();
        //目标时长（分钟），开始晚于结束时跨越零点
        int targetMinute;
        if (startMinute > endMinute) {
            targetMinute = 1440 - startMinute + endMinute;
        } else {
            targetMinute = endMinute - startMinute;
        }
        // Equal start and end minutes would leave a zero-length window; one minute keeps the
        // offset scale below from dividing by zero.
        if (targetMinute == 0) {
            targetMinute = 1;
        }
        // An overnight window starts on the day before the value getZeroTime returns for endTime.
        // For 23:00 to 07:00 (1380 and 420), targetMinute is 480, targetStart is zeroTime - 86400
        // + 82800, and targetEnd is 28800 seconds later.
        long targetStart = (startMinute > endMinute ? zeroTime - 86400L : zeroTime) + startMinute * 60L;
        long targetEnd = targetMinute * 60L + targetStart;
        long overlapStart = Math.max(startTime, targetStart);
        long overlapEnd = Math.min(endTime, targetEnd);
        SleepTargetLineRange lineRange;
        if (overlapEnd <= overlapStart) {
            lineRange = new SleepTargetLineRange(false, 0, 0, targetMinute);
        } else {
            // Offsets are whole minutes from targetStart, clamped to 0..targetMinute; sleep from
            // 22:30 to 06:00 against that window gives 0 and 420.
            lineRange = new SleepTargetLineRange(true,
                    RangesKt.coerceIn((int) ((overlapStart - targetStart) / 60L), 0, targetMinute),
                    RangesKt.coerceIn((int) ((overlapEnd - targetStart) / 60L), 0, targetMinute), targetMinute);
        }
        if (lineRange.hasVisibleRange){
            float len = viewHeight;
            float left = Float.isNaN(leftMargin) ? dpToPx(mContext, 8) : leftMargin;
            float right = Float.isNaN(rightMargin) ? (viewHeight - dpToPx(mContext, 10)) : rightMargin;
            float radius = mPaint.getStrokeWidth() / 2f;
            if (radius < 0f)
                radius = 0f;
            // Both ends are kept one cap radius inside the length, and right never falls below
            // left.
            left = RangesKt.coerceIn(left, radius, len - radius);
            right = RangesKt.coerceIn(right, left, len - radius);
            float totalHeight = right - left;
            if (totalHeight < 0f)
                totalHeight = 0f;
            int totalDuration = lineRange.targetDurationMinute;
            if (totalDuration < 1)
                totalDuration = 1;
            // Each end moves inward by the radius its round cap adds back. With radius 6, left 8,
            // right 290 and offsets 0 and 480 of 480, the line runs from 14 to 284 and its caps
            // reach 8 and 290.
            float startY = ((float) lineRange.startOffsetMinute * totalHeight) / (float) totalDuration + left + radius;
            float endY = (left + ((float) lineRange.endOffsetMinute * totalHeight) / (float) totalDuration) - radius;
            if (endY < startY)
                endY = startY;
            if (highlighted){
                mPaint.setColor(SkinCompatPreviewResources.getRingSleepColor(R.color.ring_sleep_target_9, mContext, isInEditMode()));
            }else {
                mPaint.setColor(SkinCompatPreviewResources.getRingSleepColor(R.color.ring_sleep_target_10, mContext, isInEditMode()));
            }
            XLog.e((lineRange.endOffsetMinute - lineRange.startOffsetMinute) + "======" + lineRange.targetDurationMinute);
            canvas.drawLine(startY, dpToPx(mContext, 10), endY, dpToPx(mContext, 10), mPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The length comes from the width spec through BaseView's measureSize, with defaultSize as
        // the fallback; super.onMeasure sets the measured size.
        viewHeight = measureSize(defaultSize, widthMeasureSpec);
    }
}
