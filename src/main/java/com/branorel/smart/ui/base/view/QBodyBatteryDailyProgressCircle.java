/*
 * Draws a ring that shows daily progress: a full track circle with a rounded arc over it, starting
 * at twelve o'clock and sweeping clockwise by progress degrees, so 90 fills a quarter and 360 the
 * whole ring.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.branorel.smart.R;
import com.realsil.sdk.bbpro.command.StringHelper;

public class QBodyBatteryDailyProgressCircle extends BaseView {

    /**
     * Used directly as the sweep angle in degrees, not as a percentage.
     */
    public int progress;

    public QBodyBatteryDailyProgressCircle(Context context) {
        super(context);
        initPaints(context);
    }

    public QBodyBatteryDailyProgressCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public Paint gridPaint, progressPaint;

    public final void initPaints(Context context) {
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(dpToPx(getContext(), 3));
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(SkinCompatPreviewResources.getColor(R.color.body_battery_grid,context,isInEditMode()));
        gridPaint.setStyle(Paint.Style.STROKE);
        // The progress paint starts from the track paint and is then given its own width, colour,
        // style and round cap.
        progressPaint = StringHelper.applyStrokeCap(gridPaint, Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(dpToPx(getContext(), 3));
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(SkinCompatPreviewResources.getColor(R.color.body_battery_blue,context,isInEditMode()));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();

        // The oval is a square two thirds of the width wide and inset horizontally by one sixth,
        // with its top 4 dp down. Example: width 300 gives left 50, right 250, top 4 dp and bottom
        // 200 + 4 dp.
        int before = (int) dpToPx(getContext(), 4);
        RectF rect = new RectF();
        rect.left = (float) width / 6;
        rect.top = before;
        rect.right = (float) (width * 5) / 6;
        rect.bottom = (float) (width * 4) / 6 + before;
        canvas.drawArc(rect, 270, 360, false, gridPaint);
        canvas.drawArc(rect, 270, progress, false, progressPaint);
    }
}
