package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.StepTotal

@Dao
interface QcStepTotalDao : BaseDao<StepTotal> {
    @Query("SELECT * FROM step_total WHERE date_str = :dateStr AND device_address = :address")
    fun queryStepTotal(dateStr: String, address: String): StepTotal?
}
