/*
 * Loads the bound device's picture into the fragment's shareIcon when a DevicePictureUI event
 * arrives. Events for any other address, or with a blank address, are dropped. A band or ring
 * placeholder is picked from the bound device type. A non-empty local path is loaded as a bitmap
 * first, and if that load fails the remote URL is tried. Without a local path, the remote URL is
 * loaded directly with GIF animation turned off.
 */
package com.branorel.smart.ui.mine

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mine.ucenter.UserProfileViewModel

internal class DevicePictureHandler(
    private val fragment: MineFragment,
) : (UserProfileViewModel.DevicePictureUI) -> Unit {
    override fun invoke(event: UserProfileViewModel.DevicePictureUI) {
        val currentAddress = event.deviceAddress
        val boundAddress = UserConfig.getInstance().deviceAddressNoClear
        // Addresses are compared ignoring letter case, so the same device written in different
        // case still matches.
        if (currentAddress.isNullOrBlank() ||
            boundAddress.isNullOrBlank() ||
            !currentAddress.equals(boundAddress, ignoreCase = true)
        ) {
            return
        }

        val placeholder = if (UserConfig.getInstance().bindDeviceTypeIsBand) {
            R.mipmap.band_icon_1
        } else {
            R.mipmap.ring_icon_1
        }
        val localPath = event.localUrl
        if (localPath.isNotEmpty()) {
            val target = "file://$localPath"
            loadLocalPicture(event, target, placeholder)
            return
        }

        Glide.with(fragment)
            .load(event.url)
            .placeholder(placeholder)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .error(placeholder)
            .into(fragment.binding.shareIcon)
    }

    private fun loadLocalPicture(event: UserProfileViewModel.DevicePictureUI, target: String, placeholder: Int) {
        // Bound to the application context rather than the fragment, so Glide does not cancel this
        // request when the fragment stops.
        val request = Glide.with(QCApplication.getInstance().realContext)
            .asBitmap()
            .load(target)
            .placeholder(placeholder)
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                fragment.binding.shareIcon.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // When the local load fails, the remote URL is retried on the UI thread, with the
                // same placeholder shown while loading and on error.
                ktxRunOnUi {
                    XLog.e(event.url)
                    // Skipped if the fragment has been detached from its activity or its view is
                    // gone by the time the local load fails.
                    val activity = fragment.activity ?: return@ktxRunOnUi
                    if (fragment.view == null) return@ktxRunOnUi
                    Glide.with(activity.applicationContext)
                        .load(event.url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(fragment.binding.shareIcon)
                }
            }
        })
    }
}
