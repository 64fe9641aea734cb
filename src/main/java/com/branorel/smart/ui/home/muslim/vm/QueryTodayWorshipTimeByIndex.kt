/*
 * Publishes today's worship time at the given index to muslimRemindStatus.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MuslimViewModel.queryTodayWorshipTimeByIndex(scope: CoroutineScope, index: Int) {
    val currentDay = DateUtil().y_M_D
    scope.launch {
        val list = async { muslimV2Repository.worshipTimeDao.queryByDay(day = currentDay) }.await()
        // An index past the end, such as 5 for a list of five entries, publishes null.
        muslimRemindStatus.value = list.getOrNull(index)
    }
}
