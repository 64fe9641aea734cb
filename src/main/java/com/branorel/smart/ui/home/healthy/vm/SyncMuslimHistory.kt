/*
 * Syncs muslim history detail for the stored device address and reports to a MuslimHistoryCallback
 * bound to this view model.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig

suspend fun HealthyViewModel.syncMuslimHistory() {
    muslimRepository.syncHistoryMuslimDetail(
        UserConfig.getInstance()!!.deviceAddressNoClear,
        MuslimHistoryCallback(this)
    )
}
