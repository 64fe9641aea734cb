/*
 * Publishes the given setting to remindSettingResult; nothing is stored or sent.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.ui.base.bean.device.DeviceSetting

internal suspend fun MuslimViewModel.saveMuslimRemindNoCmdBlock(setting: DeviceSetting) {
    remindSettingResult.value = setting
}
