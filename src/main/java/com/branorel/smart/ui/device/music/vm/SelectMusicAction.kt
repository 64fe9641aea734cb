/*
 * Scans external audio in MediaStore, ordered by title key, and rebuilds the repository's song
 * cache. Each row is staged in the repository's fields and copied into a new Song. A row is kept
 * only if it has a non-empty .mp3 name and a path, and if findEntity finds nothing for its trimmed
 * title. The cache is then sorted with MusicSortComparator, and a MusicUi is posted.
 */
package com.branorel.smart.ui.device.music.vm

import android.database.Cursor
import android.provider.MediaStore
import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.repository.device.MusicRepository
import com.branorel.smart.ui.device.contact.bean.PinYinStringHelper
import com.branorel.smart.ui.device.music.bean.MusicSortComparator
import com.branorel.smart.ui.device.music.bean.Song
import java.util.Collections

object SelectMusicAction : (MusicSelectViewModel) -> Unit {
    override fun invoke(vm: MusicSelectViewModel) {
        val repository = vm.musicRepository

        var cursor: Cursor? = null
        val songCacheList = repository.songs
        try {
            // The list is emptied first, so if the query throws before any row is read, it stays
            // empty.
            songCacheList.clear()
            var selectStr = StringBuffer()
            val piece = MusicRepository.pieces
            XLog.d(piece)
            piece.forEach {
                selectStr.append(it)
            }
            selectStr.toString()
            // With no projection or selection, every column of every external audio row comes
            // back, ordered by TITLE_KEY.
            cursor = QCApplication.instance.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null,
                null, MediaStore.Audio.Media.TITLE_KEY
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row starts from a fresh Song, so a skipped row leaves nothing behind
                    // for the next one.
                    repository.currentSong = Song()
                    repository.displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    repository.path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    repository.duration =
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                    repository.size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                    repository.albumId =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                    // These assignments give the same field layout that QueryMusicsByMenuIdAction
                    // rebuilds: path in album, duration in trackNumber, size in duration, and
                    // albumId in fileSize.
                    repository.currentSong!!.artist = ""
                    repository.currentSong!!.setAlbum(repository.path)
                    repository.currentSong!!.trackNumber = repository.duration
                    repository.currentSong!!.duration = repository.size
                    repository.currentSong!!.fileSize = repository.albumId
                    repository.currentSong!!.title = repository.displayName.toString()
                    // Rows with an empty display name are skipped before any trimming.
                    if (repository.displayName.toString().length == 0) continue
                    // endsWith is case-sensitive, so a name ending in ".MP3" or any other
                    // extension drops the row.
                    if (repository.currentSong!!.title.endsWith(".mp3")) {
                        // 剪裁歌曲名，最多保留15个字符
                        var songName = repository.currentSong!!.title.substring(
                            0, repository.currentSong!!
                                .title.length - 4
                        ).replace(" ", "") // .替换后缀，空格也不要了
                        // Example: "My Favourite Song Title.mp3" becomes "MyFavouriteSongTitle"
                        // (20 characters), is cut to "MyFavouriteSong", and is stored as
                        // "MyFavouriteSong.mp3".
                        if (songName.length > 15) songName = songName.substring(0, 15)
                        repository.currentSong!!.setTitle("$songName.mp3")
                        XLog.e(repository.currentSong!!.title)
                        // Here album holds the file path, so a row with an empty path is dropped.
                        if (repository.currentSong!!.album.length == 0) continue
                        // filePath is reused to hold the grouping character that
                        // PinYinStringHelper derives from the trimmed title.
                        repository.currentSong!!.filePath = PinYinStringHelper.getHeadChar(
                            repository.currentSong!!.title.replace(" ", "")
                        )
                        if (!PinYinStringHelper.isValidHeadChar(repository.currentSong!!.filePath)) { // 首字符无效时归为 #
                            repository.currentSong!!.filePath = "#"
                        }
                        XLog.e(repository.currentSong!!.title)
                        repository.currentSong!!.let {
                            // Only titles for which findEntity returns null reach the cache.
                            if (repository.findEntity(it.title) ==
                                null
                            ) {
                                songCacheList.add(
                                    it
                                )
                            }
                        }
                    }
                }
            }
            // The cursor is closed here, and again in the finally block if an exception is thrown.
            if (cursor != null) {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        Collections.sort(songCacheList, MusicSortComparator())
        XLog.d(songCacheList.size)

        // MusicUi has no fields, so this post only marks the end of a scan; the songs themselves
        // stay in repository.songs.
        vm.musicUiLiveData.postValue(MusicSelectViewModel.MusicUi())
    }
}
