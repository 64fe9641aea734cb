/*
 * Updates the battery area of the mine screen from one battery response. While charging it shows
 * the battery image with the reported level and a status label. Otherwise it hides the image, then
 * colors and fills the label, or clears it when the level is not positive.
 */
package com.branorel.smart.ui.mine

import android.view.View
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import skin.support.content.res.SkinCompatResources

class BatteryUiUpdater(private val batteryRsp: BatteryRsp) : (MineFragment) -> Unit {
    override fun invoke(fragment: MineFragment) {
        if (batteryRsp.isCharging) {
            val binding = fragment.binding
            val battery = batteryRsp.batteryValue
            // The image is only shown and filled while charging, and the label gets qc_text_33
            // formatted with an empty argument.
            binding.batteryImage.setNumber(battery)
            binding.batteryImage.visibility = View.VISIBLE
            val batteryStatus = QCApplication.getInstance().getString(R.string.qc_text_33, "")
            binding.infoText5.text = batteryStatus
        } else {
            val binding = fragment.binding
            binding.batteryImage.visibility = View.GONE
            // A level of 1 to 19 uses the low-battery color and 20 or above uses the common color,
            // so 15 turns the label to the low color. Zero or below leaves the color as it was and
            // empties the text.
            if (batteryRsp.batteryValue > 0) {
                if (batteryRsp.batteryValue < 20) {
                    val color = SkinCompatResources.getColor(fragment.activity, R.color.mine_low_battery)
                    binding.infoText5.setTextColor(color)
                } else {
                    val color = SkinCompatResources.getColor(fragment.activity, R.color.mine_common_1)
                    binding.infoText5.setTextColor(color)
                }
                // The number written is UserConfig's stored battery, not batteryRsp.batteryValue,
                // which only picks the color; a percent sign is appended.
                val battery: String = fragment.getString(R.string.qc_text_33, UserConfig.instance!!.battery)
                binding.infoText5.text = battery + "%"
            } else {
                binding.infoText5.text = ""
            }
        }
    }
}
