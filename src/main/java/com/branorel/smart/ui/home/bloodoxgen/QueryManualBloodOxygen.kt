/*
 * Loads the manual blood oxygen records for one day and device from the database and converts them
 * to detail beans. On the UI thread, it swaps them into the view model's list and then refreshes
 * list visibility.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

class QueryManualBloodOxygen(private val date: DateUtil) : (BloodOxygenActivity) -> Unit {

    override fun invoke(activity: BloodOxygenActivity) {
        val bloodOxygenList = BloodOxygenRepository.getInstance().bloodOxygenDao.queryManualList(
            UserConfig.getInstance().deviceAddressNoClear,
            date.y_M_D
        )
        val manualList = mutableListOf<BloodOxyDetailBean>()
        XLog.d(bloodOxygenList.size)
        for (item in bloodOxygenList) {
            // Each record's reading fills both value slots of the bean.
            manualList.add(BloodOxyDetailBean(item.timestamp.toLong(), item.bloodOxygen, item.bloodOxygen))
        }
        // The view model list and the views are changed only on the UI thread.
        activity.ktxRunOnUi {
            activity.viewModel.detailList.clear()
            activity.viewModel.detailList.addAll(manualList)
            UpdateListVisibility(date).invoke(activity)
        }
    }
}
