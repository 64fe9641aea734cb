/*
 * Binds watch faces stored on the device to grid items. Each preview loads from a local file when
 * its path is set and from the remote preview URL otherwise, and the delete icon shows only for
 * items flagged for deletion.
 */
package com.branorel.smart.ui.plate.adapter

import android.content.Context
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.plate.bean.DeviceWatchFaceBean

class DeviceWatchFaceListAdapter(context: Context) :
    BaseQuickAdapter<DeviceWatchFaceBean, BaseViewHolder>(
        R.layout.recycleview_item_watch_face_device,
        null
    ) {

    /**
     * Starts at 0 and receives the item whose delete icon was tapped; postValue delivers it on the
     * main thread.
     */
    val statusLiveData: MutableLiveData<Any> = MutableLiveData(0)

    override fun convert(holder: BaseViewHolder, item: DeviceWatchFaceBean) {
        val imageWatchFace = holder.getView<ImageView>(R.id.image_watch_face)
        val imageDelete = holder.getView<ImageView>(R.id.image_delete)

        if (item.delete) {
            imageDelete.show()
        } else {
            imageDelete.hide()
        }

        if (item.watchFace.localImageUrl.isNotEmpty()) {
            val url = "file://${item.watchFace.localImageUrl}"
            // The face name is the cache signature, so the same path or URL under a different name
            // gets its own cache entry.
            Glide.with(context).load(url)
                .signature(ObjectKey("${item.watchFace.name}"))
                .centerCrop()
                .into(imageWatchFace)
        } else {
            Glide.with(context).load(item.watchFace.preImageUrl)
                .signature(ObjectKey("${item.watchFace.name}"))
                .centerCrop()
                .into(imageWatchFace)
        }

        imageDelete.setOnClickListener { statusLiveData.postValue(item) }
    }
}
