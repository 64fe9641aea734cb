/*
 * Redraws the weather view only while its token still equals the fragment's counter, then advances
 * the counter.
 */
package com.branorel.smart.ui.mine

internal class ShowWeatherDialogRefreshAction(
    private val fragment: MineFragment,
    private val requestToken: Int,
) : () -> Unit {
    override fun invoke() {
        if (fragment.requestCounter != requestToken) return

        fragment.requestCounter += 1
        fragment.updateWeatherView()
    }
}
