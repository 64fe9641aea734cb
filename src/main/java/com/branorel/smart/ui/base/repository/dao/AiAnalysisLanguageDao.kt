/*
 * Room DAO for language state kept per owner, device address and analysis type, plus a log of
 * language switch events; state writes replace any clashing row, while event inserts abort on
 * conflict.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageStateEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageSwitchEventEntity

@Dao
interface AiAnalysisLanguageDao {
    /**
     * A null deviceAddress matches no row, because an SQL = comparison never holds for NULL.
     */
    @Query("SELECT * FROM ai_analysis_language_state WHERE owner_uid = :ownerUid AND device_address = :deviceAddress AND analyze_type = :analyzeType LIMIT 1")
    suspend fun getState(ownerUid: Long, deviceAddress: String?, analyzeType: Int): AiAnalysisLanguageStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertState(entity: AiAnalysisLanguageStateEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSwitchEvent(entity: AiAnalysisLanguageSwitchEventEntity)
}
