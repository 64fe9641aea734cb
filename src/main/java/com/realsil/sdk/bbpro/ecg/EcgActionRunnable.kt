/*
 * Runs one EcgActivity action picked by the code: 0 clears pendingTask then calls
 * updateState(false), 1 calls refreshData, and any other value calls refreshView.
 */
package com.realsil.sdk.bbpro.ecg

import com.branorel.smart.ui.home.ecg.EcgActivity

class EcgActionRunnable(val activity: EcgActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.pendingTask = null
                activity.updateState(false)
            }

            1 -> {
                activity.refreshData()
            }

            else -> {
                activity.refreshView()
            }
        }
    }
}
