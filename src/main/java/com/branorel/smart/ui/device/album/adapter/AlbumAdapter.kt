/*
 * Binds each AlbumBean to a list row: it loads the local image into a thumbnail, sets a status
 * text from the bean's type, and shows the progress as a label and a bar. Assign width and height
 * before rows bind, because every load is resized to them.
 */
package com.branorel.smart.ui.device.album.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.ui.device.album.bean.AlbumBean

class AlbumAdapter(layoutId: Int, data: MutableList<AlbumBean>?) :
    BaseQuickAdapter<AlbumBean, BaseViewHolder>(layoutId, data) {
    /**
     * Both stay 0 unless assigned, and are passed to Glide's override on every bind.
     */
    var width = 0
    var height = 0
    override fun convert(holder: BaseViewHolder, item: AlbumBean) {
        val imageSelect = holder.getView<ImageView>(R.id.image_select)
        val imageResult = holder.getView<ImageView>(R.id.image_result)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val tvProgressValue = holder.getView<TextView>(R.id.tv_progress_value)
        val progressStyle = holder.getView<ProgressBar>(R.id.progress_style)
        val url = "file://" + item.path
        Glide.with(context)
            .load(url)
            .centerCrop()
            .override(width, height).into(imageSelect)
        // Only -1 and 100 set and show a result image. Type 1 and every other value hide it, so a
        // recycled row never keeps an earlier row's icon.
        when (item.type) {
            -1 -> {
                tvStatus.text = getStringRes(R.string.qc_text_582)
                imageResult.setImageResource(R.mipmap.album_fail)
                imageResult.visibility = View.VISIBLE
            }

            1 -> {
                tvStatus.text = getStringRes(R.string.qc_text_583)
                imageResult.hide()
            }

            100 -> {
                tvStatus.text = getStringRes(R.string.qc_text_581)
                imageResult.setImageResource(R.mipmap.album_success)
                imageResult.visibility = View.VISIBLE
            }

            else -> {
                tvStatus.text = getStringRes(R.string.qc_text_584)
                imageResult.hide()
            }
        }
        // A progress of 45 shows "45%" and sets the bar to 45.
        tvProgressValue.text = "${item.progress}%"
        progressStyle.progress = item.progress
    }
}
