/*
 * Asks the given fragment's view model to reload its data.
 */
package com.branorel.smart.ui.mine

object MineFragmentRefreshOnMessage : (MineFragment) -> Unit {
    override fun invoke(ktxRunOnBgSingleNetWork: MineFragment) {
        ktxRunOnBgSingleNetWork.viewModel().loadData()
    }
}
