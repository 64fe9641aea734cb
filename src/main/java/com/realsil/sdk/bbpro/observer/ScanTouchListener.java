/*
 * Handles touches on the scan preview in two passes. First, a single-pointer pass detects short,
 * nearly still taps and asks the camera to focus and meter at that point. Then every event runs
 * through the scan's ZoomGestureDetector state, which tracks pinch span and reports Begin, Move
 * and End zoom events to its listener. Tap state lives in the scan's s, t, u and v fields and
 * gesture state lives in the detector's fields, so both persist across calls. The handler always
 * returns true, consuming every event.
 */
package com.realsil.sdk.bbpro.observer;

import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.internal.ZoomGestureDetector;
import com.king.logx.LogX;

import kotlin.math.MathKt;

public final class ScanTouchListener implements View.OnTouchListener {
    public final BaseCameraScan scan;

    public ScanTouchListener(BaseCameraScan cameraScan) {
        this.scan = cameraScan;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float focusY;
        int skipIndex;
        int activePointers;
        int minSpan;
        BaseCameraScan cameraScan = this.scan;
        cameraScan.getClass();
        // Tap detection looks only at single-pointer events, using raw action codes 0 for down, 1
        // for up and 2 for move.
        if (motionEvent.getPointerCount() == 1) {
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        float moveX = motionEvent.getX();
                        float moveY = motionEvent.getY();
                        float downX = cameraScan.u;
                        float downY = cameraScan.v;
                        // t stays true only while the finger remains under 20 pixels from the down
                        // point. Example: a down at (100,100) and a move to (112,116) gives
                        // exactly 20, which is not below 20, so the tap is dropped.
                        cameraScan.t = ((float) Math.sqrt((double) (((downY - moveY) * (downY - moveY)) + ((downX - moveX) * (downX - moveX))))) < 20.0f;
                    }
                } else if (cameraScan.t && cameraScan.s + 150 > System.currentTimeMillis()) {
                    // A short tap without much movement focuses and meters at the touch point
                    float tapX = motionEvent.getX();
                    float tapY = motionEvent.getY();
                    // Reached only when t is still true and the lift comes less than 150 ms after
                    // the down time stored in s. Example: down at 1000 ms and up at 1140 ms
                    // passes, since 1150 > 1140. When g is null, the tap is ignored.
                    if (cameraScan.g != null) {
                        MeteringPoint meteringPoint = cameraScan.c.getMeteringPointFactory().b(tapX, tapY, 0.15f);
                        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(meteringPoint, 7);
                        FocusMeteringAction focusMeteringAction = new FocusMeteringAction(builder);
                        // The focus action is passed to q.n only when r.e returns true, and it is
                        // logged only in that case.
                        if (cameraScan.g.c.r.e(focusMeteringAction)) {
                            cameraScan.g.c.q.n(focusMeteringAction);
                            LogX.d("startFocusAndMetering: %f, %f", Float.valueOf(tapX), Float.valueOf(tapY));
                        }
                    }
                }
            } else {
                // A down resets the tap: it sets t, stores the start point in u and v, and stores
                // the time in s.
                cameraScan.t = true;
                cameraScan.u = motionEvent.getX();
                cameraScan.v = motionEvent.getY();
                cameraScan.s = System.currentTimeMillis();
            }
        }
        ZoomGestureDetector zoomGestureDetector = cameraScan.e;
        zoomGestureDetector.getClass();
        motionEvent.getEventTime();
        int actionMasked = motionEvent.getActionMasked();
        if (zoomGestureDetector.c) {
            zoomGestureDetector.l.onTouchEvent(motionEvent);
        }
        int pointerCount = motionEvent.getPointerCount();
        // Bit 32 of the button state drives the detector's anchored mode, where k is 2. Releasing
        // the bit while anchored ends the stream just like up or cancel (actions 1 and 3).
        boolean stylusButtonDown = (motionEvent.getButtonState() & 32) != 0;
        boolean anchoredCancelled = zoomGestureDetector.k == 2 && !stylusButtonDown;
        boolean streamComplete = actionMasked == 1 || actionMasked == 3 || anchoredCancelled;
        CameraScanListener onZoomGestureListener = zoomGestureDetector.b;
        // On down or stream end, a running gesture is closed with an End event and g, h and k are
        // reset. An anchored stream that ends is reset without an End event.
        if (actionMasked == 0 || streamComplete) {
            if (zoomGestureDetector.g) {
                zoomGestureDetector.a();
                onZoomGestureListener.onZoomGesture(new ZoomGestureDetector.ZoomEvent.End());
                zoomGestureDetector.g = false;
                zoomGestureDetector.h = 0.0f;
                zoomGestureDetector.k = 0;
            } else if (zoomGestureDetector.b() && streamComplete) {
                zoomGestureDetector.g = false;
                zoomGestureDetector.h = 0.0f;
                zoomGestureDetector.k = 0;
            }
            if (streamComplete) {
                return true;
            }
        }
        // Anchored mode starts only when no gesture is running, d is set, the stream continues and
        // bit 32 is down. The touch point becomes the anchor in i and j.
        if (!(zoomGestureDetector.g || !zoomGestureDetector.d || zoomGestureDetector.b() || streamComplete || !stylusButtonDown)) {
            zoomGestureDetector.i = motionEvent.getX();
            zoomGestureDetector.j = motionEvent.getY();
            zoomGestureDetector.k = 2;
            zoomGestureDetector.h = 0.0f;
        }
        // Down, pointer down (5), pointer up (6) and leaving anchored mode all change the pointer
        // set, so the spans are rebased below. On pointer up, the lifting pointer is left out of
        // both the focus and the span.
        boolean configChanged = actionMasked == 0 || actionMasked == 6 || actionMasked == 5 || anchoredCancelled;
        if (actionMasked == 6) {
            skipIndex = motionEvent.getActionIndex();
        } else {
            skipIndex = -1;
        }
        if (actionMasked == 6) {
            activePointers = pointerCount - 1;
        } else {
            activePointers = pointerCount;
        }
        float focusX = 0.0f;
        // In anchored mode the focus is the anchor, and m records whether the finger is above it.
        // Otherwise the focus is the mean of the remaining pointers, e.g. (0,0), (100,0) and
        // (50,90) give (50,30).
        if (zoomGestureDetector.b()) {
            focusX = zoomGestureDetector.i;
            focusY = zoomGestureDetector.j;
            zoomGestureDetector.m = motionEvent.getY() < focusY;
        } else {
            focusY = 0.0f;
            for (int index = 0; index < pointerCount; index++) {
                if (skipIndex != index) {
                    focusX += motionEvent.getX(index);
                    focusY += motionEvent.getY(index);
                }
            }
            float count = (float) activePointers;
            focusY /= count;
            focusX /= count;
        }
        float deviationSumX = 0.0f;
        float deviationSumY = 0.0f;
        for (int index = 0; index < pointerCount; index++) {
            if (skipIndex != index) {
                deviationSumX += Math.abs(motionEvent.getX(index) - focusX);
                deviationSumY += Math.abs(motionEvent.getY(index) - focusY);
            }
        }
        float activeCount = (float) activePointers;
        // Twice the mean distance from the focus gives the pointer spread. Example: pointers at x
        // 100 and 300 have focus 200 and mean deviation 100, so the span is 200. Outside anchored
        // mode the two axes combine by hypot, while anchored mode keeps only the vertical span.
        float spanX = ((float) 2) * (deviationSumX / activeCount);
        float span = ((float) 2) * (deviationSumY / activeCount);
        if (!zoomGestureDetector.b()) {
            span = (float) Math.hypot((double) spanX, (double) span);
        }
        boolean wasInProgress = zoomGestureDetector.g;
        MathKt.b(focusX);
        MathKt.b(focusY);
        // A running non-anchored gesture ends when the pointer set changes, and h takes the
        // current span as its new baseline.
        if (!zoomGestureDetector.b() && zoomGestureDetector.g && (span < 0 || configChanged)) {
            zoomGestureDetector.a();
            onZoomGestureListener.onZoomGesture(new ZoomGestureDetector.ZoomEvent.End());
            zoomGestureDetector.g = false;
            zoomGestureDetector.h = span;
        }
        // Rebasing e, f and h to the new span keeps the next scale factor from jumping when a
        // finger is added or lifted.
        if (configChanged) {
            zoomGestureDetector.e = span;
            zoomGestureDetector.f = span;
            zoomGestureDetector.h = span;
        }
        if (zoomGestureDetector.b()) {
            minSpan = zoomGestureDetector.a;
        } else {
            minSpan = 0;
        }
        // A gesture begins once the span reaches minSpan and either a gesture was running before
        // this event or the span has moved more than a from h. Example: with a of 20 and h of 200,
        // a span of 225 starts it.
        if (!zoomGestureDetector.g && span >= minSpan && (wasInProgress || Math.abs(span - zoomGestureDetector.h) > ((float) zoomGestureDetector.a))) {
            zoomGestureDetector.e = span;
            zoomGestureDetector.f = span;
            onZoomGestureListener.onZoomGesture(new ZoomGestureDetector.ZoomEvent.Begin());
            zoomGestureDetector.g = true;
        }
        // On move, e takes the new span before a() supplies the Move factor. f then copies e, so
        // the next event is measured from this one.
        if (actionMasked == 2) {
            zoomGestureDetector.e = span;
            if (zoomGestureDetector.g) {
                float scaleFactor = zoomGestureDetector.a();
                onZoomGestureListener.onZoomGesture(new ZoomGestureDetector.ZoomEvent.Move(scaleFactor));
            }
            zoomGestureDetector.f = zoomGestureDetector.e;
        }
        return true;
    }
}
