/*
 * Queries today's worship times on the caller's scope and publishes the list to
 * worshipTimesHasData, even when it is empty.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MuslimViewModel.queryAllWorshipTimesHasData(scope: CoroutineScope) {
    scope.launch {
        val currentDay = DateUtil().y_M_D
        // The result is awaited on the next line, so the query runs in sequence.
        val allTimes = async { muslimV2Repository.worshipTimeDao.queryByDay(day = currentDay) }
        val lis = allTimes.await()
        worshipTimesHasData.value = lis
    }

}
