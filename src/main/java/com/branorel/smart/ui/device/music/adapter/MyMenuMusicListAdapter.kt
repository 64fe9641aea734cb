package com.branorel.smart.ui.device.music.adapter

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.device.music.bean.Song

/**
 * The songs of one playlist: each row the song's title and singer. A tap on a row's menu button
 * posts the row to [popWindowLiveData] (f8.DispatchClickListener type 1), for the screen to open
 * its menu.
 */
class MyMenuMusicListAdapter(data: MutableList<Song>?) :
    BaseQuickAdapter<Song, BaseViewHolder>(R.layout.recycleview_item_menu_music, data) {

    /** A row's menu button was tapped: the button and the row. */
    class PopWindowUI {
        var view: View? = null
        var position: Int = 0
    }

    val popWindowLiveData = MutableLiveData<PopWindowUI>()

    override fun convert(holder: BaseViewHolder, item: Song) {
        holder.setText(R.id.tv_music_name, item.title)
        holder.setText(R.id.tv_music_singer, item.artist)
    }
}
