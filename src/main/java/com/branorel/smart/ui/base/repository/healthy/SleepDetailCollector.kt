/*
 * Builds a FlowCollector that writes each sleep detail response from a network state into the
 * sleep detail table. It turns the index and quality lists into strings and stamps each row with
 * the current Unix time.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailResp
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.listToString
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only states with retCode 0 and a non-null list are stored, each record in the sleep detail
 * table. Every other state is dropped.
 */
@Suppress("FunctionName")
private inline fun SleepDetailCollector(repository: SleepDetailRepository): FlowCollector<NetState<List<SleepDetailResp>>> =
    FlowCollector { state ->

        if (state.retCode == 0) {
            state.isSuccess?.let { list ->
                try {
                    for (resp in list) {
                        // A null deviceId or date throws at !!, and the catch below stops the
                        // loop, so later records in the list are not inserted.
                        repository.sleepDetailDao.insert(SleepDetail(
                            resp.deviceId!!,
                            resp.date!!,
                            resp.intervar,
                            listToString(resp.indexs),
                            listToString(resp.qualitys),
                            true,
                            DateUtil().getUnixTimestamp()
                        ))
                    }
                } catch (e: Exception) {
                    // Failures are only logged, and rows inserted before the failure stay in the
                    // table.
                    e.printStackTrace()
                }
            }
        }
    }
