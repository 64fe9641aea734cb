/*
 * Switches the fragment to its offline state: shows the no-network view, and hides the network and
 * error code views.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show

internal object NoNetworkLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.noNetworkLayout.show()
        fragment.binding.networkLayout.hide()
        fragment.binding.errorCodeLayout.hide()
    }
}
