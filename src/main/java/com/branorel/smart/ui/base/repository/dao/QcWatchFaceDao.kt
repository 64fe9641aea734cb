/*
 * Reads the stored watch faces of one hardware version, either a single face by its exact name or
 * all of them sorted by name.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.WatchFace

@Dao
interface QcWatchFaceDao : BaseDao<WatchFace> {

    /**
     * Null when no row matches both values.
     */
    @Query("SELECT * FROM watch_face WHERE name = :name AND hardware_version = :hardwareVersion LIMIT 1")
    fun queryWatchFace(name: String, hardwareVersion: String): WatchFace?

    @Query("SELECT * FROM watch_face WHERE hardware_version = :hardwareVersion ORDER BY name")
    fun queryByHardwareVersion(hardwareVersion: String): List<WatchFace>
}
