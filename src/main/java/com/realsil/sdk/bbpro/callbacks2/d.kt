package com.realsil.sdk.bbpro.callbacks2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.stfalcon.chatkit.commons.ImageLoader

/**
 * The chat screens' image loader (ChatBaseActivity builds it with kind 1): a picture message's
 * address is loaded into its view with Glide.
 */
class d(val kind: Int) : ImageLoader {
    override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
