/*
 * Handles taps on the music manager screen of MusicManagerActivity, reading and changing the
 * activity's view model and binding directly. A tap on a playlist row opens MyMenuMusicActivity
 * with that menu's id and name. A dialog pick does one of two things, chosen by the constructor's
 * mode. Mode 1 toggles a song's checked state, keeps the view model's selected list in step and
 * swaps the select-all icon. Any other mode adds the selected songs to the picked menu, refreshes
 * and leaves the screen. Positions index straight into menuList or songList, so those lists must
 * match the rows the user saw.
 */
package com.realsil.sdk.bbpro.music

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.ui.device.music.MusicManagerActivity
import com.branorel.smart.ui.device.music.MyMenuMusicActivity
import com.branorel.smart.ui.device.music.bean.MenuSongBean
import com.branorel.smart.ui.device.music.bean.Song
import java.io.Serializable

/**
 * Only onDialogItemClick reads mode, and onItemClick behaves the same for every mode.
 */
class MusicManagerClickListener2(val activity: MusicManagerActivity,val mode:Int) : OnItemClickListener,
    EasyAdapter.OnItemMultiSelectListener, BottomListDialog.DialogItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row position indexes menuList directly. The cast throws if that element is not a
        // MenuSongBean, and an out-of-range position throws as well.
        val bean = activity.viewModel.menuList[position] as MenuSongBean
        val bundle = Bundle()
        bundle.putInt("menuId", bean.menuId)
        bundle.putString("menuName", bean.menuName)
        // No extra pairs are passed; the menu data travels in the bundle
        val list = ArrayList<Pair<String, Any?>?>()
        val intent = Intent(activity, MyMenuMusicActivity::class.java)
        intent.flags = 1
        intent.putExtras(bundle)
        // Each pair would go to the first when branch that matches its value's runtime type. So a
        // String lands as a String extra before the CharSequence branch, Parcelable wins over
        // Serializable, and arrays and ArrayLists are cast to Serializable. A null value or an
        // unmatched type adds nothing.
        for (pair in list) {
            if (pair != null) {
                val first = pair.first
                val second = pair.second
                when (second) {
                    is Int -> intent.putExtra(first, second)
                    is Byte -> intent.putExtra(first, second)
                    is Char -> intent.putExtra(first, second)
                    is Short -> intent.putExtra(first, second)
                    is Boolean -> intent.putExtra(first, second)
                    is Long -> intent.putExtra(first, second)
                    is Float -> intent.putExtra(first, second)
                    is Double -> intent.putExtra(first, second)
                    is String -> intent.putExtra(first, second)
                    is CharSequence -> intent.putExtra(first, second)
                    is Parcelable -> intent.putExtra(first, second)
                    is Array<*> -> intent.putExtra(first, second as Serializable)
                    is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                    is Serializable -> intent.putExtra(first, second)
                    is BooleanArray -> intent.putExtra(first, second)
                    is ByteArray -> intent.putExtra(first, second)
                    is ShortArray -> intent.putExtra(first, second)
                    is CharArray -> intent.putExtra(first, second)
                    is IntArray -> intent.putExtra(first, second)
                    is LongArray -> intent.putExtra(first, second)
                    is FloatArray -> intent.putExtra(first, second)
                    is DoubleArray -> intent.putExtra(first, second)
                    is Bundle -> intent.putExtra(first, second)
                    is Intent -> intent.putExtra(first, second as Parcelable)
                }
            }
        }
        // The started screen gets menuId and menuName from the extras copied in from the bundle.
        activity.startActivity(intent)
    }

    override fun onDialogItemClick(position: Int) {
        when(mode){
            1 -> {
                val song = activity.viewModel.songList[position] as Song
                // Flipping the flag on the Song object held in songList and then redrawing the
                // whole adapter makes the row's check mark follow the toggle.
                song.checked = !song.checked
                activity.deviceMusicAdapter.notifyDataSetChanged()
                // The selection list holds copies of the chosen songs
                val song1 = Song()
                song1.name = song.name
                song1.path = song.path
                song1.duration = song.duration
                song1.singer = song.singer
                song1.album = song.album
                song1.checked = song.checked
                song1.size = song.size
                song1.id = song.id
                // The copy is looked up in selectedSongs by Song's equality. So contains and
                // remove only find an earlier copy if that equality compares field values rather
                // than identity.
                if (song.checked) {
                    if (!activity.viewModel.selectedSongs.contains(song1)) {
                        activity.viewModel.selectedSongs.add(song1)
                    }
                } else {
                    activity.viewModel.selectedSongs.remove(song1)
                }
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws with whatever bounds the drawable already
                // has.
                val drawable = ContextCompat.getDrawable(activity, R.mipmap.music_select_all)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
                val drawable1 = ContextCompat.getDrawable(activity, R.mipmap.music_select_all_not)
                if (drawable1 != null) {
                    drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                }
                // Example: with 5 songs listed, selecting the fifth makes the size 5, which is >=
                // 5, so the select-all icon sits above the label. Unchecking one drops the size to
                // 4 and brings back the not-selected icon.
                if (activity.viewModel.selectedSongs.size >= activity.viewModel.songList.size) {
                    activity.binding.tvSelectAll.setCompoundDrawables(null, drawable, null, null)
                } else {
                    activity.binding.tvSelectAll.setCompoundDrawables(null, drawable1, null, null)
                }
            }
            else -> {
                val bean = activity.viewModel.menuList[position] as MenuSongBean
                XLog.d(bean)
                val model = activity.viewModel
                val selectedSongs = activity.viewModel.selectedSongs
                val menuName = bean.menuName
                // The selectedSongs list is passed as it stands. refresh runs straight after, then
                // the title bar's back button click leaves the screen.
                model.addSongsToMenu(bean.menuId, menuName, selectedSongs)
                activity.viewModel.refresh()
                activity.binding.titleBar.backButton.performClick()
            }
        }
    }
}
