/*
 * Shows the fragment's error layout, the reverse of HideErrorLayout.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.base.view.show

internal object ShowErrorLayout : (DeviceFragment) -> Unit {
    override fun invoke(fragment: DeviceFragment) {
        fragment.binding.errorLayout.show()
    }

}
