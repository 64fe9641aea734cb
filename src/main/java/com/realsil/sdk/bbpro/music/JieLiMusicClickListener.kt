/*
 * Handles taps on music lists by reading and changing the activity's musicViewModel lists by
 * position. The adapter callback opens MyMenuMusicActivity for a tapped menu. The one-argument
 * callback depends on mode: with 0 it assigns the selected songs to the tapped menu, and otherwise
 * it toggles one song and refreshes the select-all icon. Each position must be a valid index whose
 * element casts to the expected bean, or the call throws.
 */
package com.realsil.sdk.bbpro.music

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.music.JieLiBleMusicManagerActivity
import com.branorel.smart.ui.device.music.MyMenuMusicActivity
import com.branorel.smart.ui.device.music.bean.MenuSongBean
import com.branorel.smart.ui.device.music.bean.Song

class JieLiMusicClickListener(
    val activity: JieLiBleMusicManagerActivity,
    val mode: Int
) : BottomListDialog.DialogItemClickListener, OnItemClickListener,
    EasyAdapter.OnItemMultiSelectListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val menu: MenuSongBean = activity.musicViewModel.menus.get(position) as MenuSongBean
        val bundle = Bundle()
        // The menu's startOffset is sent under the key menuId, and its title under menuName.
        bundle.putInt("menuId", menu.startOffset)
        bundle.putString("menuName", menu.title)
        val intent = Intent(activity, MyMenuMusicActivity::class.java)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun onItemClick(position: Int) {
        when (mode) {
            0 -> {
                val menu: MenuSongBean = (activity.musicViewModel.menus.get(position) as MenuSongBean).also {
                    XLog.d(it)
                }
                // The menu is logged first, then given the current selectedSongs.
                // notifySongsChanged follows selectMenu so that the notice comes after the
                // assignment.
                activity.musicViewModel.selectMenu(
                    menu.startOffset,
                    menu.title,
                    activity.musicViewModel.selectedSongs
                )
                activity.musicViewModel.notifySongsChanged()
                // A programmatic click runs the right title-bar button's own handler, just as a
                // user tap would.
                activity.binding.titleBar.rightButton.performClick()
            }

            else -> {
                val song: Song = activity.musicViewModel.songs.get(position) as Song
                // The flag is flipped on the list's own Song, and the whole adapter is redrawn to
                // show it.
                song.isSelected = !song.isSelected
                activity.deviceMusicAdapter.notifyDataSetChanged()
                // The selection list keeps its own copy of the song
                val song1 = Song()
                song1.fileSize = song.fileSize
                song1.trackNumber = song.trackNumber
                song1.filePath = song.filePath
                song1.title = song.title
                song1.album = song.album
                song1.isSelected = song.isSelected
                song1.artist = song.artist
                song1.duration = song.duration
                if (song.isSelected) {
                    // contains and remove compare the new copy with stored entries by equals, so
                    // they match an earlier copy only through Song's equality. add is skipped on a
                    // match, which keeps duplicates out.
                    if (!activity.musicViewModel.selectedSongs.contains(song1)) {
                        activity.musicViewModel.selectedSongs.add(song1)
                    }
                } else {
                    activity.musicViewModel.selectedSongs.remove(song1)
                }

                val star = ContextCompat.getDrawable(activity, R.mipmap.music_select_all)
                if (star != null) {
                    // setCompoundDrawables draws with bounds that are already set, so each icon
                    // first gets its minimum size.
                    star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight())
                }
                val starAllNot = ContextCompat.getDrawable(activity, R.mipmap.music_select_all_not)
                if (starAllNot != null) {
                    starAllNot.setBounds(
                        0,
                        0,
                        starAllNot.getMinimumWidth(),
                        starAllNot.getMinimumHeight()
                    )
                }
                // With 5 songs, selecting the fifth gives 5 >= 5 and shows the select-all icon on
                // top. Deselecting one gives 4 and switches back to the not-all icon.
                if (activity.musicViewModel.selectedSongs.size >= activity.musicViewModel.songs.size) {
                    activity.binding.tvMusicAll.setCompoundDrawables(null, star, null, null)
                } else {
                    activity.binding.tvMusicAll.setCompoundDrawables(null, starAllNot, null, null)
                }
            }
        }

    }
}
