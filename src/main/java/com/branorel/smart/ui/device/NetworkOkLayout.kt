/*
 * Hides the no-network view; CheckAppErrorBgAction runs it when the activity's network is
 * available.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.hide

internal object NetworkOkLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.noNetworkLayout.hide()
    }
}
