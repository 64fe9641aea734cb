/*
 * Shows a toast with string qc_text_589 when a delete succeeds. The callback argument is not used.
 */
package com.branorel.smart.ui.device.music

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal class JieLiMusicManagerActivitySetupViews13OnDeleteSuccess1(private val activity: JieLiMusicManagerActivity) : (JieLiMusicManagerActivitySetupViews13) -> Unit {
    override fun invoke(p1: JieLiMusicManagerActivitySetupViews13) {
        showToast(
            activity.getString(
                R.string.qc_text_589
            ), 0
        )
    }
}
