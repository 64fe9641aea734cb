/*
 * Posted to reload the market fragment's data; both branches call viewModel.loadData(), so every
 * action value has the same effect.
 */
package com.realsil.sdk.bbpro.market

import com.branorel.smart.ui.plate.market.WatchMarketFragment

class WatchMarketRunnable(
    private val fragment: WatchMarketFragment,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                fragment.viewModel.loadData()
            }

            else -> {
                fragment.viewModel.loadData()
            }
        }
    }
}
