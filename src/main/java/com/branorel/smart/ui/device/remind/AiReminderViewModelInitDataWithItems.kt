/*
 * Fills the unit and weather-format choice lists from the stored DeviceSetting of a MAC and posts
 * that setting. Each list gets two fixed entries, and the matching one is flagged selected.
 */
package com.branorel.smart.ui.device.remind

import com.branorel.smart.R
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.view.getString
import kotlinx.coroutines.flow.collect

    internal suspend fun AiReminderViewModel.initDataWithItems(mac: String) {
        metricUnitItems.clear()
        weatherFormatItems.clear()
        // The lists are cleared for each non-null value the flow emits, so later emissions replace
        // entries instead of adding to them. A null value is still posted but leaves the lists
        // unchanged.
        repository.queryDeviceSetting(mac).collect {
            settingLiveData.postValue(it)
            if (it != null) {
                metricUnitItems.clear()
                weatherFormatItems.clear()
                // A stored 0 selects the first entry; any other value selects the second.
                if (it.metricUnit == 0) {
                    metricUnitItems.add(ListDataBean(getString(R.string.qc_text_35), true))
                    metricUnitItems.add(ListDataBean(getString(R.string.qc_text_36), false))
                } else {
                    metricUnitItems.add(ListDataBean(getString(R.string.qc_text_35), false))
                    metricUnitItems.add(ListDataBean(getString(R.string.qc_text_36), true))

                }
                if (it.weatherFormat == 0) {
                    weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_27), true))
                    weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_28), false))
                } else {
                    weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_27), false))
                    weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_28), true))

                }
            }
        }
    }
