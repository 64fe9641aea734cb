/*
 * Routes a switch flip to one setting chosen by mode. Modes 0 to 3 each write the new state to a
 * UserConfig field and save it, and any other mode passes the flip to
 * AddMemorialActivity.onPinCheckedChange. Both the CompoundButton and the QSwitchView callbacks
 * end in onCheckedChanged, so one instance can serve either kind of widget.
 */
package com.realsil.sdk.bbpro.listeners

import android.widget.CompoundButton
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.util.LogToFile
import com.branorel.smart.base.event.DevTestEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.friends.AddMemorialActivity
import org.greenrobot.eventbus.EventBus

class DebugCheckedChangeListener(val mode: Int) : CompoundButton.OnCheckedChangeListener,
    QSwitchView.OnSwitchStateChangeListener {
    /** The settings rows report a flip by the user without the button. */
    override fun onSwitchStateChanged(checked: Boolean) = onCheckedChanged(null, checked)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // mode is fixed when the listener is built, so every flip on one widget always updates the
        // same setting.
        when (mode) {
            0 -> {
                // The file logger's debug flag changes at once, and the saved debugMode keeps the
                // same value in UserConfig.
                LogToFile.getInstance().isDebug = isChecked

                UserConfig.getInstance()!!.apply {
                    debugMode = isChecked
                    save()
                }
            }

            1 -> {
                if (isChecked) {
                    XLog.d(isChecked)
                } else {
                    XLog.d(isChecked)
                }
                // The DevTestEvent is posted only after save(), so a subscriber that reads
                // UserConfig sees the new value.
                UserConfig.getInstance()!!.apply {
                    devTestDevelopment = isChecked
                    save()
                }

                //发消息通知
                EventBus.getDefault().post(DevTestEvent())
            }
            2 -> {
                UserConfig.getInstance()!!.apply {
                    disturbFlag = isChecked
                    save()
                }
            }
            3 -> {
                UserConfig.getInstance()!!.apply {
                    otherSoftwarePush = isChecked
                    save()
                }
            }

            else ->  AddMemorialActivity.onPinCheckedChange(buttonView, isChecked)
        }
    }
}
