/*
 * Reacts to the height screen's two wheels: mode 0 is the unit wheel and any other mode is the
 * value wheel. A unit change persists the choice in UserConfig, swaps the fragment's item list and
 * refreshes the picker. Picking a value stores a height in centimetres on the fragment.
 */
package com.realsil.sdk.bbpro.profile2

import com.contrarywind.listener.OnItemSelectedListener
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mine.ucenter.fragment.HeightFragment

class HeightPickListener(val fragment: HeightFragment, val mode: Int) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        when (mode) {
            0 -> {
                XLog.d(index)
                // Picking the current unit again does nothing, and an index other than 0 or 1 only
                // updates unitIndex.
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
                if (fragment.isMetric)
                    fragment.height=fragment.items[index].toInt()
                else {
                    // 英尺和英寸换算为厘米
                    val item = fragment.items[index]
                    // Imperial items are read by position: feet is the first character and inches
                    // start at index 2, with one digit for 5-character items and two for
                    // 6-character ones. For example, 5 and 11 give 71 inches, and 71 * 2.54 =
                    // 180.34, truncated to 180. Items of any other length leave height unchanged.
                    if (item.length==5){
                        val left = item.substring(0, 1)
                        val right = item.substring(2, 3)
                        XLog.d(left.toInt() * 12 + right.toInt())
                        fragment.height=(((left.toInt() * 12 + right.toInt())*2.54f).toInt())
                    }else if (item.length==6){
                        val left = item.substring(0, 1)
                        val right = item.substring(2, 4)
                        XLog.d(left.toInt() * 12 + right.toInt())
                        fragment.height=(((left.toInt() * 12 + right.toInt())*2.54f).toInt())
                    }

                }
                XLog.d(fragment.height)
            }
        }
    }
}
