/*
 * Emits today's status code from the menstruation repository into a collected flow.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.MenstruationRepository

suspend inline fun kotlinx.coroutines.flow.FlowCollector<Int>.emitTodayStatus() {
    val today = DateUtil().y_M_D
    // Each daily-status map the repository emits yields one value, and a day missing from the map
    // emits 4.
    MenstruationRepository.repository.value.getDailyStatus(DateUtil()).collect { statuses ->
        emit(statuses[today] ?: 4)
    }
}
