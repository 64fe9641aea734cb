/*
 * Shows the network layout; CheckAppErrorBgAction runs it when the application reports the network
 * not OK.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.show

internal object ShowNetworkLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.networkLayout.show()
    }

}
