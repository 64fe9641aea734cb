/*
 * Detaches one song from its menu by clearing the menu fields on its stored entity, then reloads
 * that menu's song list.
 */
package com.branorel.smart.ui.device.music.vm

import com.branorel.smart.ui.device.music.bean.Song

internal class DeleteFromMenuAction(private val song: Song, private val menuId: Long) :
    (MyMusicListViewModel) -> Unit {
    override fun invoke(vm: MyMusicListViewModel) {
        val title = song.title
        val repository = vm.musicRepository
        val songEntity = repository.findEntity(title)
        // When no entity matches this title, nothing is written, but the menu is still re-queried.
        if (songEntity != null) {
            songEntity.songMenuId = 0L
            songEntity.songMenuName = ""
            repository.musicDao.insert(songEntity)
        }
        // 删除歌曲后，内部自动查询一次
        vm.queryMusicsByMenuId(menuId)
    }
}
