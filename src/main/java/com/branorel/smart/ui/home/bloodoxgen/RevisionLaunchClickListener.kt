package com.branorel.smart.ui.home.bloodoxgen

import android.content.Intent
import android.view.View

/**
 * 点击后启动 RevisionActivity。
 */
internal class RevisionLaunchClickListener(
    private val activity: BloodOxygenActivity,
) : (View) -> Unit {
    /**
     * The clicked view is ignored, and the screen is started without extras (by name: it opens
     * once ui/device/touch's RevisionActivity is registered).
     */
    override operator fun invoke(it: View) {
        val intent = Intent().setClassName(activity, "com.branorel.smart.ui.device.touch.RevisionActivity")
        if (activity.packageManager.resolveActivity(intent, 0) != null) activity.startActivity(intent)
    }
}
