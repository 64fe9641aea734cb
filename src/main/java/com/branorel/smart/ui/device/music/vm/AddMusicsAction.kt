/*
 * Saves the given songs through the view model's repository, then announces completion on the
 * default EventBus.
 */
package com.branorel.smart.ui.device.music.vm

import com.branorel.smart.base.event.FinishMusicAddFirstEvent
import com.branorel.smart.ui.device.music.bean.Song
import org.greenrobot.eventbus.EventBus

internal class AddMusicsAction(private val list: List<Song>) : (MusicSelectViewModel) -> Unit {
    override fun invoke(vm: MusicSelectViewModel) {
        vm.musicRepository.saveSongs(list)
        // Posted only once saveSongs has returned.
        EventBus.getDefault().post(FinishMusicAddFirstEvent())
    }
}
