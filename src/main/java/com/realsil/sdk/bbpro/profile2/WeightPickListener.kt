/*
 * Reacts to the weight screen's unit wheel (mode 0) and value wheel (any other mode). A unit
 * change persists metric or imperial in UserConfig, updates isMetric and the item list, then
 * rebuilds the picker.
 */
package com.realsil.sdk.bbpro.profile2

import com.contrarywind.listener.OnItemSelectedListener
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mine.ucenter.fragment.WeightFragment

class WeightPickListener(val fragment: WeightFragment, val mode: Int) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        when (mode) {
            0 -> {
                XLog.d(index)
                // Picking the active unit again does nothing, and indexes other than 0 and 1 only
                // change unitIndex.
                if (index != fragment.unitIndex) {
                    fragment.unitIndex = index
                    when (index) {
                        0 -> {
                            UserConfig.instance!!.isMetricUnits = true
                            UserConfig.instance!!.save()
                            fragment.isMetric = true
                            fragment.items = fragment.metricItems
                            fragment.updatePicker()
                        }
                        1 -> {
                            UserConfig.instance!!.isMetricUnits = false
                            UserConfig.instance!!.save()
                            fragment.items = fragment.imperialItems
                            fragment.isMetric = false
                            fragment.updatePicker()
                        }
                    }
                }
            }
            else -> {
                // The item is stored without conversion, so in imperial mode weight holds the
                // imperial number.
                fragment.weight = fragment.items[index].toInt()
            }
        }
    }
}
