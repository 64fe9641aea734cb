/*
 * A one-argument callback that ignores the OTARepository it is given and shows a short toast with
 * one fixed string resource.
 */
package com.branorel.smart.ui.mine

import android.widget.Toast

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.repository.device.OTARepository

internal class OtaRunOnUiFirstAction(private val fragment: MineFragment) : Function1<OTARepository, Unit> {
    override fun invoke(it: OTARepository) {
        showToast(fragment.getString(R.string.qc_text_6666042), Toast.LENGTH_SHORT)
    }
}
