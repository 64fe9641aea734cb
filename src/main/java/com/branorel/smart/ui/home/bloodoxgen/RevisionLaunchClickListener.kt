/*
 * Opens RevisionActivity from the blood-oxygen screen on a view click, using an explicit Intent
 * with no extras or flags.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.device.touch.RevisionActivity

/**
 * 点击后启动 RevisionActivity。
 */
internal class RevisionLaunchClickListener(
    private val activity: BloodOxygenActivity,
) : (View) -> Unit {
    override operator fun invoke(it: View) {
        activity.startActivity(Intent(activity, RevisionActivity::class.java))
    }
}
