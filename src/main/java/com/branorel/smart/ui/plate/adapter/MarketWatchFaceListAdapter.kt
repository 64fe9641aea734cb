/*
 * Binds market watch faces to grid items. A preview comes from a local file when one is set, as an
 * animated GIF or a still image, and otherwise from the remote preview URL. A circular progress
 * indicator shows while progressBar is above zero. The Glide target for a local load is kept in
 * the image view's tag, so the next bind of that recycled holder can cancel it first. Cache
 * signatures join the source with the stored hardware version, so a different hardware version
 * forces fresh loads. Local still-image failures and cleared GIF loads are posted to
 * statusLiveData.
 */
package com.branorel.smart.ui.plate.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.LoadSendView
import com.branorel.smart.ui.plate.bean.MarketWatchFaceBean

import coil.load

class MarketWatchFaceListAdapter(context: Context) :
    BaseQuickAdapter<MarketWatchFaceBean, BaseViewHolder>(
        R.layout.recycleview_item_watch_face_market,
        null
    ) {

    /**
     * Starts at 0 and receives the item whose local GIF load was cleared or whose local still
     * image failed to load.
     */
    private val statusLiveData: MutableLiveData<Any> = MutableLiveData(0)

    override fun getItemId(position: Int): Long {
        return try {
            // The file name before the first dot, read as hexadecimal, is the id: "1A2B.bin" gives
            // 0x1A2B = 6699. An empty, non-hex or too-large prefix throws, and the position is
            // used instead.
            getItem(position).watchFace.name.split(".")[0].toInt(16).toLong()
        } catch (e: Exception) {
            position.toLong()
        }
    }

    override fun convert(holder: BaseViewHolder, item: MarketWatchFaceBean) {
        val imageWatchFace = holder.getView<ImageView>(R.id.image_watch_face)
        (imageWatchFace.getTag(R.id.image_watch_face) as? CustomTarget<*>)?.let {
            // Cancels the custom target left by an earlier bind, so its late result cannot land in
            // this recycled view.
            Glide.with(context).clear(it)
        }
        // Also clears a plain into(view) load from the remote branch.
        Glide.with(context).clear(imageWatchFace)
        if (item.watchFace.localImageUrl.isNotEmpty()) {
            val url = "file://${item.watchFace.localImageUrl}"
            if (url.endsWith(".gif")) {
                imageWatchFace.setTag(R.id.image_watch_face, Glide.with(context)
                    .asGif()
                    .load(url)
                    .centerCrop()
                    .signature(
                        ObjectKey("${url}_${UserConfig.getInstance().hardwareVersion}")
                    )
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(object : CustomTarget<GifDrawable>() {
                        override fun onResourceReady(
                            resource: GifDrawable,
                            transition: Transition<in GifDrawable>?
                        ) {
                            // Started here because this custom target, not Glide's own view
                            // target, is what displays the drawable.
                            resource.start()
                            imageWatchFace.setImageDrawable(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            statusLiveData.postValue(item)
                        }
                    }))
            } else {
                imageWatchFace.setTag(R.id.image_watch_face, Glide.with(context).load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.app_icon)
                    .dontAnimate()
                    .signature(
                        ObjectKey("${url}_${UserConfig.getInstance().hardwareVersion}")
                    )
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            imageWatchFace.setImageDrawable(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            // This shadowing url is the remote preview address. It is loaded with
                            // Coil rather than Glide, so it is not the request stored in the tag.
                            val url = "${item.watchFace.preImageUrl}"
                            // Fall back to the remote preview image
                            imageWatchFace.load(url)
                            statusLiveData.postValue(item)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    }))
            }
        } else {
            Glide.with(context).load(item.watchFace.preImageUrl)
                .centerCrop()
                .signature(
                    ObjectKey(
                        "${item.watchFace.preImageUrl}" +
                                "_${
                                    UserConfig.getInstance().hardwareVersion
                                }"
                    )
                )
                .into(imageWatchFace)
        }

        val loadSendView = holder.getView<LoadSendView>(R.id.lsv_loading)
        if (item.progressBar>0){
            loadSendView.show()
            var progress = item.progressBar
            // progressBar is read as a percentage and turned into degrees: 25 gives a 90-degree
            // sweep and 100 a full circle.
            val temp = progress * 3.6f
            loadSendView.setSweep_angle(temp)
            loadSendView.postInvalidate()
        }else{
            loadSendView.hide()
        }
    }
}
