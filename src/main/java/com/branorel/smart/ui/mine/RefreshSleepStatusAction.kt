/*
 * Sets infoText10's visibility from the fragment's device setting. It is shown only when
 * touchSleep and touchSwitch are both on and the stored tpSleep flag is off. In every other case
 * it is hidden.
 */
package com.branorel.smart.ui.mine

import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig

internal class RefreshSleepStatusAction : (MineFragment) -> Unit {
    override fun invoke(self: MineFragment) {
        val setting = self.deviceSetting
        XLog.e("休眠:" + setting.touchSleep)
        if (!setting.touchSleep) {
            self.binding.infoText10.visibility = View.GONE
            return
        }
        if (setting.touchSwitch) {
            if (UserConfig.getInstance().tpSleep) {
                self.binding.infoText10.visibility = View.GONE
                return
            }
            self.binding.infoText10.visibility = View.VISIBLE
            return
        }
        self.binding.infoText10.visibility = View.GONE
    }
}
