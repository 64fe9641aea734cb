/*
 * Binds each GameBean to a grid cell, with the name in the title text and the icon loaded from its
 * URL.
 */
package com.branorel.smart.ui.device.game.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.device.game.bean.GameBean

/**
 * The games grid: each cell shows the game's icon and title.
 */
class GameListAdapter(layoutResId: Int, data: MutableList<GameBean>?) :
    BaseQuickAdapter<GameBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GameBean) {
        holder.setText(R.id.tv_game_name, item.name)
        // Glide ties the load to the adapter's context and replaces any earlier request on a
        // reused cell's image view.
        Glide.with(context).load(item.iconUrl).into(holder.getView<ImageView>(R.id.iv_game_icon))
    }
}
