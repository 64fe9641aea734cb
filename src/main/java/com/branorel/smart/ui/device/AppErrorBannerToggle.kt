/*
 * Shows the app error banner when the application reports the network as not OK, and hides it
 * otherwise.
 */
package com.branorel.smart.ui.device

import android.view.View
import com.branorel.smart.QCApplication

internal object AppErrorBannerToggle : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        if (QCApplication.getInstance().isNetOk) {
            fragment.binding.appErrorView.visibility = View.GONE
        } else {
            fragment.binding.appErrorView.visibility = View.VISIBLE
        }
    }
}
