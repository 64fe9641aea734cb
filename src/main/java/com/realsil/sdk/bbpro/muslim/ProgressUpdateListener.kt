/*
 * Feeds each animation frame's value into one target, chosen by the mode given at construction:
 * the prayer direction compass, a circular progress bar, a switch button, a view property animator
 * listener, or a screen flash view. The private constructor stores the target untyped, so each
 * branch's cast relies on the mode matching the target's class. A mismatch throws
 * ClassCastException on the first frame.
 */
package com.realsil.sdk.bbpro.muslim

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import androidx.camera.core.Logger
import androidx.camera.view.ScreenFlashView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import com.branorel.smart.ui.base.view.CircularProgressBar
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.muslim.PrayDirectionActivity
import com.realsil.sdk.bbpro.command.StringHelper
import kotlin.math.roundToInt

class ProgressUpdateListener private constructor(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Used for the activity and view targets; the caller must pass the mode that matches the
     * object's class.
     */
    constructor(callback: KeyEvent.Callback, mode: Int) : this(callback as Any, mode)

    // The view is not used; this form always forwards updates to the listener.
    constructor(listener: ViewPropertyAnimatorUpdateListener, view: View) : this(listener as Any, 3)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val activity = target as PrayDirectionActivity
                activity.currentAngle = animation.animatedValue as Float
                // Wraps the rounded angle by a single step, so 365 shows as 5 and -10 as 350,
                // while 360 stays 360.
                var displayAngle = activity.currentAngle.roundToInt()
                if (displayAngle > 360) {
                    displayAngle -= 360
                } else if (displayAngle < 0) {
                    displayAngle += 360
                }
                activity.binding.angleText.text = StringHelper.concatIntString(displayAngle, "°")
                // Offsets the heading by the qibla bearing: currentAngle 30 with qiblaAngle 90
                // gives 300. That value sets both the marker's position on its circle constraint
                // and the rotation of the marker and the arrow.
                val qiblaNeedleAngle = activity.currentAngle + (360 - activity.qiblaAngle)
                val params = activity.binding.qiblaMarker.layoutParams as ConstraintLayout.LayoutParams
                params.circleAngle = qiblaNeedleAngle
                // Assigning the params back through the setter is what requests a new layout;
                // changing circleAngle in place alone would not move the marker.
                activity.binding.qiblaMarker.layoutParams = params
                activity.binding.qiblaMarker.rotation = qiblaNeedleAngle
                activity.binding.qiblaArrow.rotation = qiblaNeedleAngle
            }
            1 -> {
                val bar = target as CircularProgressBar
                bar.progress = animation.animatedValue as Float
                bar.invalidate()
            }
            2 -> {
                val view = target as QSwitchButtonView
                view.progress = animation.animatedValue as Float
                view.invalidate()
            }
            3 -> (target as ViewPropertyAnimatorUpdateListener).a()
            else -> {
                val flashView = target as ScreenFlashView
                Logger.a("ScreenFlashView", "animateToFullOpacity: value = " + (animation.animatedValue as Float))
                // Uses the frame's float value directly as the view's alpha.
                flashView.alpha = animation.animatedValue as Float
            }
        }
    }
}
