/*
 * Keeps two tables per device: qc_music for songs and qc_music_menu for playlists. A song points
 * to its playlist through song_menu_id and a copied song_menu_name. updateMenuName keeps that copy
 * in step with the playlist, and clearMenuId resets the link to 0 and an empty name.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MusicEntity
import com.branorel.smart.ui.base.repository.entity.MusicMenuEntity

/** The songs sent to each ring and its playlists. */
@Dao
interface QcMusicDao {
    /**
     * REPLACE overwrites a song whose key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: MusicEntity)

    /**
     * Returns the device's songs sorted by music_name, or an empty list.
     */
    @Query("SELECT * FROM qc_music WHERE device_address = :address ORDER BY music_name")
    fun querySongs(address: String): List<MusicEntity>

    /**
     * Passing menuId 0 also returns songs that clearMenuId has unlinked.
     */
    @Query("SELECT * FROM qc_music WHERE song_menu_id = :menuId AND device_address = :address ORDER BY music_name")
    fun queryMenuSongs(menuId: Long, address: String): List<MusicEntity>

    /**
     * Matches the name exactly. If two songs share a name, only one row comes back.
     */
    @Query("SELECT * FROM qc_music WHERE device_address = :address AND music_name = :title LIMIT 1")
    fun queryByName(address: String, title: String): MusicEntity?

    @Query("UPDATE qc_music SET song_menu_id = 0, song_menu_name = '' WHERE device_address = :address AND music_name = :title")
    fun clearMenuId(address: String, title: String)

    /**
     * Renames the copy held in each song of that playlist; the playlist row in qc_music_menu is
     * written separately through insertMenu.
     */
    @Query("UPDATE qc_music SET song_menu_name = :menuName WHERE song_menu_id = :menuId AND device_address = :address")
    fun updateMenuName(menuId: Long, address: String, menuName: String)

    /**
     * REPLACE overwrites a playlist whose key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMenu(entity: MusicMenuEntity)

    /**
     * Returns the device's playlists ordered by menu_id.
     */
    @Query("SELECT * FROM qc_music_menu WHERE device_address = :address ORDER BY menu_id")
    fun queryMenus(address: String): List<MusicMenuEntity>

    /**
     * Deletes only the playlist row. Its songs keep song_menu_id and song_menu_name until
     * clearMenuId or updateMenuName changes them.
     */
    @Query("DELETE FROM qc_music_menu WHERE device_address = :address AND menu_id = :menuId")
    fun deleteMenu(address: String, menuId: Long)
}
