/*
 * Adds a FragmentActivity extension that shows a one-button notice. It skips showing when the
 * activity is finishing, its state is saved, or a fragment with the same tag already exists.
 */
package com.branorel.smart.base.dialog

import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R

/**
 * 测量完成提示弹窗
 */
fun FragmentActivity.showMeasurementFinishedDialog() {
    // Showing a DialogFragment after state is saved makes its fragment commit throw
    // IllegalStateException.
    if (isFinishing || supportFragmentManager.isStateSaved) {
        return
    }

    // 防止重复弹窗
    val tag = "measurement_finished"
    if (supportFragmentManager.findFragmentByTag(tag) != null) {
        return
    }

    MuslimNotificationDialog.Builder().apply {
        title = this@showMeasurementFinishedDialog.getString(R.string.measurement_finished_content)
        confirmMsg = this@showMeasurementFinishedDialog.getString(R.string.qc_muslim_13)
        icon = R.mipmap.ic_measurement_finished
        hideCancelButton = true
    }.build()
        .show(supportFragmentManager, tag)
}
