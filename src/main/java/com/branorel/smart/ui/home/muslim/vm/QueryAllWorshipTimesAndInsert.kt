/*
 * Loads today's worship times on the given scope; an empty result sets the quranByUuid flag, and
 * otherwise the list goes to worshipTimesHasData.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MuslimViewModel.queryAllWorshipTimesAndInsert(scope: CoroutineScope) {
    scope.launch {
        val currentDay = DateUtil().y_M_D
        val allTimes = async {
            muslimV2Repository.worshipTimeDao.queryByDay(day = currentDay)
        }
        val lis = allTimes.await()
        // When the list is empty, worshipTimesHasData keeps its previous value.
        if (lis.isEmpty()) {
            quranByUuid.value = true
        } else {
            worshipTimesHasData.value = lis
        }
    }

}
