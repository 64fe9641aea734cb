/*
 * Deletes a menu through the repository. It then clears the menu id for each given song's title
 * under the current device address, with one DAO call per song.
 */
package com.branorel.smart.ui.device.music.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.music.bean.Song

internal class RemoveMenuAction(
    private val menuId: Long,
    private val songs: List<Song>
) : (MyMusicListViewModel) -> Unit {
    override fun invoke(vm: MyMusicListViewModel) {
        vm.musicRepository.removeMenu(menuId)
        songs.forEach { song ->
            vm.musicRepository.musicDao.clearMenuId(
                UserConfig.instance!!.deviceAddressNoClear,
                song.title
            )
        }
    }
}
