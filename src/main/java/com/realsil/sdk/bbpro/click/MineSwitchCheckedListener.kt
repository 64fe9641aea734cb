/*
 * Handles two switches on the fragment. Mode 0 writes batteryWarming, and any other mode forwards
 * the new state to updateSwitch. When no device address is stored, both paths show a toast and set
 * their switch row back to the state it had before the change. In mode 0, a user press that turns
 * the switch on also opens a battery note dialog unless one is already showing, and the new value
 * is saved to the device setting whether or not a user caused the change.
 */
package com.realsil.sdk.bbpro.click

import android.widget.CompoundButton
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mine.MineFragment

class MineSwitchCheckedListener(
    val fragment: MineFragment,
    val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // Without a bound device the switch is reverted.
                if (UserConfig.getInstance()!!.deviceAddress.length == 0) {
                    showToast(fragment.getString(R.string.qc_text_6666040), 0)
                    // The row is set to the opposite of the new value, which is the state before
                    // this change.
                    fragment.binding.clickItem1.setChecked(!isChecked)
                    return
                }

                // isPressed tells a user tap apart from a setChecked call made in code, so
                // restoring the switch in code does not open the dialog.
                if (button.isPressed && isChecked) {
                    XLog.e("-----3333-1")
                    val builder = CenterDialog.Builder(fragment.activity)
                    builder.setLayout(R.layout.layout_dialog_battery_note)
                    // A battery dialog that is still showing is kept and only logged, so repeated
                    // checks do not stack dialogs.
                    if (fragment.batteryDialog != null && fragment.batteryDialog!!.getDialog().isShowing) {
                        XLog.e("battery dialog dismiss")
                    } else {
                        fragment.batteryDialog = builder.build()
                        fragment.batteryDialog!!.show()
                        val contentView = fragment.batteryDialog!!.getContentView()
                        // The dialog's confirm button is wired to MineMenuClickListener with mode
                        // 5.
                        contentView.findViewById<TextView>(R.id.tv_confirm)!!
                            .setOnClickListener(MineMenuClickListener(fragment, 5))
                    }
                }

                // Runs for both user and code-driven changes; any exception while saving is
                // printed and swallowed, leaving the switch as it was set.
                try {
                    if (fragment.deviceSetting != null) {
                        fragment.deviceSetting.batteryWarming = isChecked
                        fragment.profileViewModel().saveDeviceSetting(
                            UserConfig.getInstance()!!.deviceAddress,
                            fragment.deviceSetting
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // This mode reacts only to user presses, so changes made in code neither show the
                // toast nor call updateSwitch.
                if (button.isPressed) {
                    if (UserConfig.getInstance()!!.deviceAddress.length == 0) {
                        showToast(fragment.getString(R.string.qc_text_6666040), 0)
                        fragment.binding.clickItem2.setChecked(!isChecked)
                        return
                    }

                    fragment.updateSwitch(isChecked, true)
                }
            }
        }
    }
}
