/*
 * Callback that SecondsDownTimer runs on the UI thread to show "--" as the value.
 */
package com.branorel.smart.ui.home.heart

internal class ShowDoubleDash(
    private val activity: HrvActivity
) : (SecondsDownTimer) -> Unit {
    override fun invoke(ktxRunOnUi: SecondsDownTimer) {
        activity.binding.tvHrvValue.text = "--"
    }
}
