package com.branorel.smart.ui.base.repository.device

import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcMusicDao
import com.branorel.smart.ui.base.repository.entity.MusicEntity
import com.branorel.smart.ui.base.repository.entity.MusicMenuEntity
import com.branorel.smart.ui.device.music.bean.Song

/**
 * The songs sent to the bound ring and its playlists, stored per ring; also holds the phone's
 * scanned songs ([songs]) and the row being read while scanning ([currentSong] and the columns
 * read for it).
 */
class MusicRepository {

    val musicDao: QcMusicDao = QcDatabase.getDatabase(QCApplication.instance.getContext()).qcMusicDao()

    /** The phone's songs not yet on the ring, as the last scan found them. */
    val songs = ArrayList<Song>()

    var currentSong: Song? = null
    var displayName: String? = null
    var path: String = ""
    var duration: Int = 0
    var size: Long = 0
    var albumId: Long = 0

    private val address: String
        get() = UserConfig.instance!!.deviceAddressNoClear

    /** The stored song of the bound ring with this title, or null. */
    fun findEntity(title: String): MusicEntity? = musicDao.queryByName(address, title)

    /**
     * Stores songs sent to the ring (from a scan: album holds the file's path, trackNumber the
     * duration, duration the size, fileSize the album id), in no playlist.
     */
    fun saveSongs(list: List<Song>) {
        list.forEach { song ->
            musicDao.insert(
                MusicEntity(
                    deviceAddress = address,
                    musicName = song.title,
                    path = song.album,
                    singer = song.artist,
                    size = song.duration,
                    duration = song.trackNumber,
                    albumId = song.fileSize,
                )
            )
        }
    }

    fun removeMenu(menuId: Long) {
        musicDao.deleteMenu(address, menuId)
    }

    fun updateMenu(menuId: Long, menuName: String) {
        musicDao.insertMenu(MusicMenuEntity(address, menuId, menuName))
    }

    companion object {
        /** The audio columns a music scan reads. */
        val pieces = listOf("_display_name", "_data", "duration", "_size", "album_id")

        val instance: MusicRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MusicRepository() }
    }
}
