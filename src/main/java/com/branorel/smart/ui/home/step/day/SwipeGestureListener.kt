/*
 * Turns horizontal flings into direction codes for the fragment's touch listener: 1 for rightward
 * and 2 for leftward. Single taps are reported as handled.
 */
package com.branorel.smart.ui.home.step.day

import android.view.GestureDetector
import android.view.MotionEvent
import com.elvishew.xlog.XLog

class SwipeGestureListener(val touchListener: RingDayStepFragment.MyTouchListener) : GestureDetector.SimpleOnGestureListener() {

    //向左滑
    private val GESTURE_SWIPE_TO_LEFT = 2

    //向右滑
    private val GESTURE_SWIPE_TO_RIGHT = 1

    override fun onSingleTapUp(e: MotionEvent): Boolean {

        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        var result = false
        // A null start event throws here. Velocity is not checked; only displacement decides.
        // Equal X and Y travel counts as vertical, so the fling returns false without notifying.
        val diffY = e2.y - e1!!.y
        val diffX = e2.x - e1.x
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (diffX > 0) {
                XLog.e("-----右滑")
                touchListener.touchDirection(GESTURE_SWIPE_TO_RIGHT)
                result = true
            } else {
                XLog.e("-----左滑")
                touchListener.touchDirection(GESTURE_SWIPE_TO_LEFT)
                result = true
            }
        }
        return result
    }
}
