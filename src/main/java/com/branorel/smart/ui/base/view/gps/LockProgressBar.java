/*
 * Ring view animated by a background thread: startAnimation runs a loop that moves sweepAngle
 * every 30 ms and calls postInvalidate, and onDraw paints a full ring with an arc of that angle
 * over it. setCut reverses the direction; the loop stops at 360 or 0 and reports which to the
 * onAnimEnd listener, true for full.
 */
package com.branorel.smart.ui.base.view.gps;

import com.realsil.sdk.bbpro.command.StringHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LockProgressBar extends View {
    /**
     * Degrees from 0 to 360, written by the animation thread and read in onDraw.
     */
    public float sweepAngle;
    public Paint progressPaint;
    public Paint trackPaint;
    public RectF bounds;
    public Thread animThread;
    public onAnimEnd animListener;
    public boolean running = false;
    public boolean reverse;
    public int trackColor;
    public int progressColor;

    public LockProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public LockProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LockProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // Paints stay uninitialised; the caller sets the colours and calls initPaints()
    public LockProgressBar(Context context, int ignored) {
        super(context);
    }


    /**
     * Colours are read once here, so set trackColor and progressColor before calling; the 10 and 7
     * stroke widths are raw pixels.
     */
    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(10f);
        progressPaint = StringHelper.applyStrokeCap(trackPaint, Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(7f);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        bounds = new RectF();
        sweepAngle = 0;
        reverse = false;
    }

    public final void startAnimation() {
        setVisibility(VISIBLE);
        running = true;
        reverse = false;
        sweepAngle = 0;
        // If a loop is still alive, the reset above makes it restart from 0 instead of starting
        // another thread.
        if (animThread != null && animThread.isAlive()) {
            return;
        }
        animThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At 10.8 degrees per 30 ms step a fill takes 34 steps: 33 reach 356.4, the
                    // 34th gives 367.2, clamped to 360, about one second.
                    while (running) {
                        if (reverse) sweepAngle -= 10.8f;
                        else sweepAngle += 10.8f;

                        // A release before the first step sends 0 to -10.8, so the loop ends at
                        // once with false.
                        if (sweepAngle <= 0) {
                            reverse = false;
                            sweepAngle = 0;
                            running = false;
                            animListener.onAnimationEnd(false);
                        }
                        if (sweepAngle >= 360) {
                            reverse = true;
                            sweepAngle = 360;
                            running = false;
                            animListener.onAnimationEnd(true);
                        }
                        postInvalidate();
                        Thread.sleep(30);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animThread.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onMeasure fills bounds, or while bounds is still null before
        // initPaints.
        if (bounds == null || bounds.right <= 0) return;
        // Start 360 with sweep 360 draws the whole ring; the second arc starts at -90, twelve
        // o'clock, and runs clockwise.
        canvas.drawArc(bounds, 360, 360, false, progressPaint);
        canvas.drawArc(bounds, -90, sweepAngle, false, trackPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 10 pixel inset keeps the 10 pixel stroke inside the view; 120 by 120 gives 10,10 to
        // 110,110.
        if (bounds != null) {
            bounds.left = 10;
            bounds.top = 10;
            bounds.right = getMeasuredWidth() - 10;
            bounds.bottom = getMeasuredHeight() - 10;
        }
    }

    public void setAnimListener(onAnimEnd animListener) {
        this.animListener = animListener;
    }

    /**
     * Only the running loop reads this, so it has no effect once the loop has stopped.
     */
    public void setCut(boolean cut) {
        reverse = cut;
    }

    public interface onAnimEnd {
        void onAnimationEnd(boolean isOpen);
    }
}
