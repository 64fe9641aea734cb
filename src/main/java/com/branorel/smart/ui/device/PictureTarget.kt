/*
 * Takes the bitmap decoded from a local device picture and shows it in the fragment's image view.
 * If that load fails, it logs the remote URL and loads that URL instead. The retry uses the
 * placeholder icon from the IntRef it shares with the loader.
 */
package com.branorel.smart.ui.device

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.device.vm.DeviceViewModel
import kotlin.jvm.internal.Ref

internal class PictureTarget(private val fragment: DeviceFragment, private val ui: DeviceViewModel.DevicePictureUI, private val ref: Ref.IntRef) :
    CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.binding.deviceImage.setImageBitmap(resource)
    }

    /**
     * Nothing is released here, so the view keeps the last bitmap it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        ktxRunOnUi {
            XLog.e(ui.imageUrl)
            // Uses the application context so the retry is not tied to the fragment; skipped if the
            // fragment has been detached or its view is gone.
            val activity = fragment.activity ?: return@ktxRunOnUi
            if (fragment.view == null) return@ktxRunOnUi
            Glide.with(activity.applicationContext)
                .load(ui.imageUrl).placeholder(ref.element).error(ref.element)
                .into(fragment.binding.deviceImage)
        }
    }
}
