/*
 * Refreshes the device screen's error and network banners by passing each layout step to
 * ktxRunOnUi together with the fragment.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.util.NetWorkUtils

internal object CheckAppErrorBgAction : (DeviceFragment) -> Unit {
    override fun invoke(bgSingle: DeviceFragment) {
        bgSingle.ktxRunOnUi(AppErrorBannerToggle)
        bgSingle.ktxRunOnUi(HideErrorLayout)
        if (QCApplication.getInstance().isNetOk) {
            bgSingle.ktxRunOnUi(HideNetworkLayout)
        } else {
            bgSingle.ktxRunOnUi(ShowNetworkLayout)
        }
        // This is a second check, separate from isNetOk. When it fails, NoNetworkLayout also hides
        // networkLayout, overriding ShowNetworkLayout if the steps apply in order.
        if (!NetWorkUtils.isNetworkAvailable(bgSingle.activity)) {
            bgSingle.ktxRunOnUi(NoNetworkLayout)
        } else {
            bgSingle.ktxRunOnUi(NetworkOkLayout)
        }
    }
}
