/*
 * On each tap, spins the title bar's sync icon once and asks the detail activity's view model to
 * sync blood pressure data.
 */
package com.branorel.smart.ui.home.bp

import android.animation.ObjectAnimator
import android.view.View

class BloodPressureSyncClickListener(private val activity: BloodPressureDataDetailActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = activity.binding
        val anim = ObjectAnimator.ofFloat(binding.titleBar.ivSync, "rotation", 0f, 360f)
        // The camera distance scales with screen density, so a density of 3 gives 30000.
        val scale = activity.getResources().getDisplayMetrics().density * 10000
        binding.titleBar.ivSync.setCameraDistance(scale)
        anim.duration = 1500
        // A new animator is built on every tap, so repeated taps restart the spin.
        anim.start()
        activity.viewModel().syncBp()
    }
}
