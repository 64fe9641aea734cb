/*
 * Forwards each frame of a float ValueAnimator to a progress callback and redraws the bound view;
 * the public constructors accept only the two circle progress views, tagging them mode 0 or 1.
 */
package com.realsil.sdk.bbpro.listeners3

import android.animation.ValueAnimator
import android.view.View
import com.branorel.smart.ui.base.view.ConcentricSemiCircleProgressView
import com.branorel.smart.ui.base.view.RingCircleProgressView

class CircleProgressAnimatorListener private constructor(
    private val mode: Int,
    private val callback: (progress: Float) -> Unit,
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    constructor(updateListener: (progress: Float) -> Unit, view: ConcentricSemiCircleProgressView) : this(
        0,
        updateListener,
        view
    )

    constructor(updateListener: (progress: Float) -> Unit, view: RingCircleProgressView) : this(
        1,
        updateListener,
        view
    )

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast throws unless the animator produces Float values.
        val progress = (animator.animatedValue as Float)
        // The callback runs before invalidate, so the redraw sees the new progress.
        callback.invoke(progress)
        view.invalidate()
    }

}
