/*
 * Hides the fragment's error layout; CheckAppErrorBgAction runs it on every refresh.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.hide

internal object HideErrorLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.errorLayout.hide()
    }

}
