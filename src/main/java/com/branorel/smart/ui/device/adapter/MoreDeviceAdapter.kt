/*
 * Binds each device row to its name, MAC, delete and select taps, and an icon. A non-empty local
 * image path is tried first as a bitmap, falling back to the remote URL on failure; an empty path
 * loads the remote URL directly. Both bind paths share the localTargets map so that a view's
 * previous local-file request is cleared before a new one starts. The payload bind repeats only
 * the icon logic, and only for the "deviceUrl" payload.
 */
package com.branorel.smart.ui.device.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.activity.MoreDeviceActivity
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

class MoreDeviceAdapter(id: Int, items: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(id, items) {

    /**
     * Receives row taps; while it is null, the delete and select clicks do nothing.
     */
    var activityListener: InitListener? = null

    // Local-file bitmap request currently bound to each row icon, cleared before the view is rebound.
    private val localTargets = HashMap<ImageView, CustomTarget<Bitmap>>()

    /**
     * Full bind: the cast assumes every item is a QcDeviceEntity, so any other item type throws
     * ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val itemData = item as QcDeviceEntity
        holder.setText(R.id.tv_name, itemData.deviceName)
        holder.setText(R.id.tv_mac, itemData.deviceAddress)

        // deviceType 1 picks the band icon; any other value, for example 2, gets the ring icon,
        // which serves as both placeholder and error image.
        fun getImageResource(): Int {
            return if (itemData.deviceType == 1) {
                R.mipmap.band_icon_1
            } else {
                R.mipmap.ring_icon_1
            }
        }

        val btnDelete = holder.getView<Button>(R.id.btn_delete)
        val cslClick = holder.getView<ConstraintLayout>(R.id.csv_click)

        btnDelete.setOnClickListener { activityListener?.delete(itemData) }
        cslClick.setOnClickListener { activityListener?.select(itemData) }

        val imageView = holder.getView<ImageView>(R.id.iv_device_icon)
        val imageId = getImageResource()
        // Rows are recycled, so a local load started for an earlier item could finish later and
        // set its bitmap on this reused view; clearing it first prevents that.
        localTargets.remove(imageView)?.let { Glide.with(QCApplication.getAppContext()).clear(it) }
        if (itemData.imgLocalUrl.isNotEmpty()) {
            val builder = Glide.with(QCApplication.getAppContext())
                .asBitmap()
                .load("file://" + itemData.imgLocalUrl)
                .placeholder(imageId)
            // Keeping the target lets the next bind of this same view find and cancel it.
            localTargets[imageView] = builder.into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // Fall back to the remote image when the local file cannot be loaded
                    ktxRunOnUi {
                        XLog.e(itemData.imgUrl)
                        Glide.with(context).load(itemData.imgUrl)
                            .placeholder(imageId)
                            .error(imageId).into(imageView)
                    }
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imageView.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        } else {
            // The remote image is shown as a still frame because GIF animation is turned off here,
            // unlike the fallback load after a failed local file.
            Glide.with(context).load(itemData.imgUrl)
                .placeholder(imageId)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .error(imageId).into(imageView)
        }
    }

    /**
     * Partial bind used for payload updates; it re-runs the icon loading without resetting text or
     * click handlers.
     */
    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        val itemData = item as QcDeviceEntity
        super.convert(holder, itemData, payloads)
        // Any other payload leaves the icon untouched.
        if (payloads.contains("deviceUrl")) {
            val imageView = holder.getView<ImageView>(R.id.iv_device_icon)
            fun getImageResource(): Int {
                return if (itemData.deviceType == 1) {
                    R.mipmap.band_icon_1
                } else {
                    R.mipmap.ring_icon_1
                }
            }
            val imageId = getImageResource()
            // The same stale-request clearing as the full bind, since a payload update can arrive
            // while a local load for this view is still pending.
            localTargets.remove(imageView)?.let { Glide.with(QCApplication.getAppContext()).clear(it) }
            if (itemData.imgLocalUrl.isNotEmpty()) {
                val builder = Glide.with(QCApplication.getAppContext())
                    .asBitmap()
                    .load("file://" + itemData.imgLocalUrl)
                    .placeholder(imageId)
                localTargets[imageView] = builder.into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // Fall back to the remote image when the local file cannot be loaded
                        ktxRunOnUi {
                            XLog.e(itemData.imgUrl)
                            Glide.with(context).load(itemData.imgUrl)
                                .placeholder(imageId)
                                .error(imageId).into(imageView)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            } else {
                Glide.with(context).load(itemData.imgUrl)
                    .placeholder(imageId)
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .error(imageId).into(imageView)
            }
        }
    }


    /**
     * Callback contract that the hosting screen implements to handle taps on a row.
     */
    interface InitListener {

        /** The screen the rows act on (the row click listeners read it). */
        val activity: MoreDeviceActivity

        fun select(item: QcDeviceEntity)

        fun delete(item: QcDeviceEntity)
    }
}
