/*
 * Loads the DAO rows for one menu under the current device address, converts each row into a Song,
 * and posts the list to menuMusicsLiveData.
 */
package com.branorel.smart.ui.device.music.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.music.bean.Song

internal class QueryMusicsByMenuIdAction(private val menuId: Long) : (MyMusicListViewModel) -> Unit {
    override fun invoke(vm: MyMusicListViewModel) {
        val temp = ArrayList<Song>()

        val repository = vm.musicRepository
        val address = UserConfig.instance!!.deviceAddressNoClear
        repository.musicDao.queryMenuSongs(menuId, address).forEach {
            // Fields map the same way SelectMusicAction fills them: path into album, duration into
            // trackNumber, size into duration, and albumId into fileSize.
            val song = Song()
            song.fileSize = it.albumId
            song.trackNumber = it.duration
            song.title = it.musicName
            song.album = it.path
            song.artist = it.singer
            song.duration = it.size
            temp.add(song)
        }

        // An empty list is still posted.
        vm.menuMusicsLiveData.postValue(temp)
    }
}
