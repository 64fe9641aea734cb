package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.breath.model.BreathHomeSummary
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The home breathing card: the last session; none, no data. */
class LastBreathItem : MultiItemEntity {
    var date = DateUtil()
    var lastRecord: Record? = null

    class Record(var average: Int = 0, var duration: Int = 0, var count: Int = 0)

    /** The breathing screen's summary of the ring's sessions, as `collectBreathSummary` reads it. */
    fun querySummary(): Flow<BreathHomeSummary> = flow {
        emit(BreathTrainingRepository.queryHomeSummary(BreathTrainingRepository.getInstance()))
    }

    override val itemType: Int
        get() = MultipleItem.Qc_Breath
}
