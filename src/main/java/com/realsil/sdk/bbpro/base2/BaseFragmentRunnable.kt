/*
 * Defers one of two fragment operations to whatever queue runs this Runnable: action 0 dismisses
 * the loading dialog, and any other value runs the fragment's pending action.
 */
package com.realsil.sdk.bbpro.base2

import com.branorel.smart.ui.base.BaseFragment

/**
 * BaseFragment 相关的 Runnable
 *
 * action:
 * 0 - dismissLoadingDialog
 * 其他 - runPendingAction
 */
class BaseFragmentRunnable(
    private val fragment: BaseFragment,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                fragment.dismissLoadingDialog()
            }

            else -> {
                BaseFragment.runPendingAction(fragment)
            }
        }
    }

}
