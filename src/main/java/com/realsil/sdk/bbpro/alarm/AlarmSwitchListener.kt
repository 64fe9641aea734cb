/*
 * Forwards the on/off state of the switch at a fixed list position to the adapter's listener, but
 * only for toggles made while the button is pressed.
 */
package com.realsil.sdk.bbpro.alarm

import android.widget.CompoundButton
import com.branorel.smart.ui.device.remind.adapter.AlarmListAdapter

class AlarmSwitchListener(val adapter: AlarmListAdapter, val position: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //仅处理用户手动点击触发的切换
        if (!buttonView!!.isPressed) return
        adapter.listener.onSwitchChanged(position, isChecked)
    }
}
