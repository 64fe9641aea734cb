/*
 * Undoes a pending weather change after a delay, if no newer request has taken over. It restores
 * the saved format and temperature flag, redraws the view and shows a toast.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal class ShowWeatherDialogDelayAction(
    private val requestToken: Int,
    private val originalWeatherFormat: Int,
    private val originalTemperature: Boolean,
) : (MineFragment) -> Unit {
    override fun invoke(fragment: MineFragment) {
        if (fragment.requestCounter != requestToken) return

        // Incrementing uses up the token, so any other callback holding the same token returns
        // early.
        fragment.requestCounter += 1
        fragment.restoreWeatherSettings(originalWeatherFormat, originalTemperature)
        fragment.updateWeatherView()
        val message = fragment.getString(R.string.lover_text_32)
        showToast(message, 0)
    }
}
