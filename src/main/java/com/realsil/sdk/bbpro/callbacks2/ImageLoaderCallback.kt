package com.realsil.sdk.bbpro.callbacks2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
import com.stfalcon.chatkit.commons.ImageLoader

/**
 * The chat screens' image loader (ChatBaseActivity builds it with kind 1): a picture message's
 * address is loaded into its view with Glide. Kind 0 is the home tab's manual heart rate sync
 * (SyncManualHeart): the repository stores each list the ring hands on before it reaches here.
 */
class ImageLoaderCallback(val kind: Int) : ImageLoader, ILargeDataManualHeartRateResponse {
    override fun manualHeart(manualHeartRate: ManualHeartRate?) {}

    override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
