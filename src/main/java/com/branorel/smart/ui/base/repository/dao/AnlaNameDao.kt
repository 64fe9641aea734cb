/*
 * Declares the Room queries for anla_name_entity rows on top of the shared BaseDao writes. The
 * create_time value picks which row the collection flag update changes.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity

@Dao
interface AnlaNameDao : BaseDao<AnlaNameEntity> {
    @Query("select * from anla_name_entity")
    suspend fun getAll(): List<AnlaNameEntity>?

    @Query("select * from anla_name_entity where collection=1")
    suspend fun getCollected(): List<AnlaNameEntity>?

    @Query("UPDATE anla_name_entity SET collection = :isCollected WHERE create_time = :createTime")
    suspend fun updateCollection(createTime: Long, isCollected: Boolean)

    /**
     * REPLACE makes a row whose key clashes with a stored one overwrite it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntities(entities: List<AnlaNameEntity>)

    @Query("DELETE FROM anla_name_entity")
    suspend fun deleteAll(): Int
}
