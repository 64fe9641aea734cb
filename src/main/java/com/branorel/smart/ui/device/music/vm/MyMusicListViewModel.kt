/*
 * View model for one song menu. Each public method wraps its arguments in an action and passes it
 * to ktxRunOnBgSingle, and the action receives this view model to call back into. Only a query, or
 * a delete (which re-queries), posts to menuMusicsLiveData; removing or renaming a menu posts
 * nothing.
 */
package com.branorel.smart.ui.device.music.vm

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.MusicRepository
import com.branorel.smart.ui.device.music.bean.Song

class MyMusicListViewModel(val musicRepository: MusicRepository) : BaseViewModel() {
    val songList: ArrayList<Song> = ArrayList()

    class MusicUi(
    )

    /**
     * Starts at 0, then receives an ArrayList<Song> from QueryMusicsByMenuIdAction, so observers
     * must check the type.
     */
    val menuMusicsLiveData = MutableLiveData<Any>(0)



    fun queryMusicsByMenuId(menuId: Long) {
        ktxRunOnBgSingle(QueryMusicsByMenuIdAction(menuId))
    }

    fun deleteFromMenu(song: Song, menuId: Long) {
        ktxRunOnBgSingle(DeleteFromMenuAction(song, menuId))
    }

    fun removeMenu(menuId: Long, songs: ArrayList<Song>) {
        ktxRunOnBgSingle(RemoveMenuAction(menuId, songs))
    }

    fun updateMenuName(menuId: Long, menuName: String) {
        // UpdateMenuNameAction takes the name first and the id second, the reverse of this
        // method's order.
        ktxRunOnBgSingle(UpdateMenuNameAction(menuName, menuId))
    }
}
