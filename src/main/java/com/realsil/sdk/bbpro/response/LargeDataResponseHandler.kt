package com.realsil.sdk.bbpro.response

import com.lanriren.ble.base.communication.ILargeDataResponse
import com.lanriren.ble.base.communication.bigData.AlarmNewEntity
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.device.remind.AiReminderViewModel

/**
 * Handles large-data replies for two callers picked by kind: KIND_ALARM means owner is an
 * AiReminderViewModel with a DeviceSetting, and any other kind means owner is a
 * WatchFaceDiyFragment with a DiyWatchFaceSettingBean (parseWatchFace, in
 * WatchFaceLargeDataResponseHandler). A mismatched pair fails at the cast in parseData.
 */
open class LargeDataResponseHandler(
    val owner: Any,
    val kind: Int,
    val setting: Any,
) : ILargeDataResponse {

    override fun parseData(cmd: Int, data: ByteArray?) {
        when (kind) {
            KIND_ALARM -> {
                val vm = owner as AiReminderViewModel
                val ds = setting as DeviceSetting
                // Only command 0x2C is parsed here. Any other cmd in the alarm branch is ignored,
                // and applySetting is not called for it.
                if (cmd == 0x2C) {
                    // Byte 6 of the payload holds the reply type, and only type 1 carries an alarm
                    // list. A null payload throws here, and one shorter than 7 bytes throws on the
                    // range copy.
                    val type = ByteUtil.bytesToInt(data!!.copyOfRange(6, 7))
                    if (type == 1) {
                        val alarmList = ArrayList<AlarmNewEntity.AlarmBean>()
                        val entity = AlarmNewEntity()
                        // Byte 7 is the alarm count. Zero replaces the stored list with an empty
                        // one instead of leaving the old entries.
                        entity.total = ByteUtil.bytesToInt(data.copyOfRange(7, 8))
                        if (entity.total > 0) {
                            // Byte 8 is passed along with the offset 8, so parsing of the alarm
                            // records starts from that position.
                            AiReminderViewModel.parseAlarms(
                                entity.total,
                                alarmList,
                                data,
                                ByteUtil.bytesToInt(data.copyOfRange(8, 9)),
                                8,
                            )
                            // Each alarm is numbered by its position in the parsed list, starting
                            // at 0.
                            ds.alarmList = java.util.ArrayList<AlarmBean>()
                            var i = 0
                            for (alarmBean in alarmList) {
                                // A missing label becomes an empty string, so AlarmBean never
                                // receives a null content.
                                if (alarmBean.content == null) {
                                    alarmBean.content = ""
                                }
                                // Parsed alarms are appended to ds.alarmList, which is replaced
                                // with an empty list first, so a repeated reply does not
                                // duplicate them.
                                ds.alarmList.add(
                                    AlarmBean(
                                        i,
                                        alarmBean.getMin(),
                                        alarmBean.content,
                                        (alarmBean.repeatAndEnable and 0x80) == 0x80,
                                        alarmBean.repeatAndEnable,
                                        true,
                                    )
                                )
                                i++
                            }
                        } else {
                            ds.alarmList = java.util.ArrayList<AlarmBean>()
                        }
                    }
                    // Runs for every 0x2C reply, including types other than 1, so the view model
                    // is refreshed even when the list did not change.
                    vm.applySetting(ds)
                }
            }

            // Any other kind is a watch-face reply: parseWatchFace, which
            // WatchFaceLargeDataResponseHandler overrides.
            else -> parseWatchFace(cmd, data)
        }
    }

    /** The watch-face reply (any kind but KIND_ALARM); see WatchFaceLargeDataResponseHandler. */
    open fun parseWatchFace(cmd: Int, data: ByteArray?) {}

    companion object {
        const val KIND_ALARM: Int = 0
    }
}
