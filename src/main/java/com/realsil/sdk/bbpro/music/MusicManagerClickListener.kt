/*
 * Handles taps in the music manager by reading and changing lists held in the activity's
 * musicViewModel. The three-argument adapter callback opens MyMenuMusicActivity for the tapped
 * menu. The one-argument callback branches on mode: with 0 it gives the current selection to a
 * menu, and otherwise it toggles a song and updates the select-all icon. A position outside menus
 * or songs, or an element of another type, makes the call throw.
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
import com.branorel.smart.ui.device.music.JieLiMusicManagerActivity
import com.branorel.smart.ui.device.music.MyMenuMusicActivity
import com.branorel.smart.ui.device.music.bean.MenuSongBean
import com.branorel.smart.ui.device.music.bean.Song

class MusicManagerClickListener(
    val activity: JieLiMusicManagerActivity,
    val mode: Int
) : BottomListDialog.DialogItemClickListener, OnItemClickListener,
    EasyAdapter.OnItemMultiSelectListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val menu: MenuSongBean = activity.musicViewModel.menus.get(position) as MenuSongBean
        val bundle = Bundle()
        // The opened screen gets the menu's startOffset as menuId and its title as menuName.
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
                // The current selectedSongs are handed to the chosen menu, and the change notice
                // is sent only afterwards. The right title-bar button is then clicked in code.
                activity.musicViewModel.selectMenu(menu.startOffset,menu.title,activity.musicViewModel.selectedSongs)
                activity.musicViewModel.notifySongsChanged()
                activity.binding.titleBar.rightButton.performClick()
            }

            else -> {
                val song: Song = activity.musicViewModel.songs.get(position) as Song
                // The list's own Song is flipped, and the adapter redraws every row rather than
                // just this one.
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
                    // The check and the removal use equals on a fresh copy, so matching relies on
                    // Song's equality, not identity. The check stops the same song being added
                    // twice.
                    if (!activity.musicViewModel.selectedSongs.contains(song1)) {
                        activity.musicViewModel.selectedSongs.add(song1)
                    }
                } else {
                    activity.musicViewModel.selectedSongs.remove(song1)
                }

                val star = ContextCompat.getDrawable(activity, R.mipmap.music_select_all)
                if (star != null) {
                    // Bounds are set because setCompoundDrawables, unlike its intrinsic-bounds
                    // variant, uses bounds already on the drawable.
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
                // For example, 3 selected of 3 songs shows the all-selected icon, and 2 of 3 shows
                // the not-all icon.
                if (activity.musicViewModel.selectedSongs.size >= activity.musicViewModel.songs.size) {
                    activity.binding.tvMusicAll.setCompoundDrawables(null, star, null, null)
                } else {
                    activity.binding.tvMusicAll.setCompoundDrawables(null, starAllNot, null, null)
                }
            }
        }

    }
}
