/*
 * Applies each animation frame's value as the bar height, recentres the bar vertically and redraws
 * the view.
 */
package com.branorel.smart.ui.mt.view

import android.animation.ValueAnimator

class BarUpdateListener(
    private val bar: WaveformViewV2.WaveformBar,
    private val view: WaveformViewV2
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        bar.height = animatedValue
        // Example: view height 100 and bar height 30 give y = 35.
        bar.y = (view.height - animatedValue) / 2 // Keep vertically centered
        view.invalidate() // Redraw the view
    }

}
