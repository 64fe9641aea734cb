/*
 * Collects the repository's setting flow for the stored device address, suspending the caller
 * while MenstruationSettingCollector receives each value.
 */
package com.branorel.smart.ui.home.menstruation

import com.branorel.smart.base.pref.UserConfig

class MenstruationSettingQuery(private val viewModel: MenstruationViewModel) {

    suspend fun run() {
        viewModel.repository.getSettingFlow(UserConfig.instance!!.deviceAddressNoClear)
            .collect(MenstruationSettingCollector(viewModel))
    }

}
