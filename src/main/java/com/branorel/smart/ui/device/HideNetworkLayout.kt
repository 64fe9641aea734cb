/*
 * Hides the network layout; CheckAppErrorBgAction runs it when the application reports the network
 * OK.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.hide

internal object HideNetworkLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.networkLayout.hide()
    }

}
