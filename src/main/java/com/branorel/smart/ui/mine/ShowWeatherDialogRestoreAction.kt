/*
 * Restores the saved weather format and temperature flag for the fragment it holds. It acts only
 * if the fragment's request counter still equals its token.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal class ShowWeatherDialogRestoreAction(
    private val fragment: MineFragment,
    private val requestToken: Int,
    private val originalWeatherFormat: Int,
    private val originalTemperature: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (fragment.requestCounter != requestToken) return

        // Bumping the counter makes any later callback holding this token return early.
        fragment.requestCounter += 1
        fragment.restoreWeatherSettings(originalWeatherFormat, originalTemperature)
        fragment.updateWeatherView()
        val message = fragment.getString(R.string.lover_text_32)
        showToast(message, 0)
    }
}
