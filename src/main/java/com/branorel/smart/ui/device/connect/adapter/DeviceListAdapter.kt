/*
 * Binds each SmartWatch to a list row, showing its name, its address and a signal icon chosen from
 * its RSSI value.
 */
package com.branorel.smart.ui.device.connect.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.device.connect.bean.SmartWatch

class DeviceListAdapter(layoutResId: Int, data: MutableList<SmartWatch>) :
    BaseQuickAdapter<SmartWatch, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SmartWatch) {
        var name = item.deviceName
        // A leading "O_" is dropped from the displayed text only, so "O_Ring" shows as "Ring"
        // while item.deviceName stays unchanged.
        if (name.startsWith("O_")) {
            name = name.substring(2, name.length)
        }
        holder.setText(R.id.rcv_device_name, name)
        holder.setText(R.id.rcv_device_address, item.deviceAddress)

        val imageView = holder.getView<ImageView>(R.id.image_rssi)
        val rssi = item.rssi
        // Thresholds are checked from strongest down and each bound is exclusive: -55 gives
        // rssi_4, -60 falls through to rssi_3, -75 gives rssi_2, and -80 or weaker gives rssi_1.
        if (rssi > -60){
            imageView.setImageResource(R.mipmap.rssi_4)
        }else if (rssi > -70){
            imageView.setImageResource(R.mipmap.rssi_3)
        }else if (rssi > -80){
            imageView.setImageResource(R.mipmap.rssi_2)
        }else {
            imageView.setImageResource(R.mipmap.rssi_1)
        }
    }
}
