/*
 * Lists integer item-type codes in a companion object as compile-time constants. They can be used
 * in when branches and as MultiItemEntity item types, as RescueItem does.
 */
package com.branorel.smart.ui.home.healthy.bean

class MultipleItem {
    companion object {
        /**
         * This is the only negative code; the others run from 1 to 25, and 7 is not assigned. Keep
         * any new code distinct from these.
         */
        const val Qc_Activity: Int = -1
        const val Qc_Sleep: Int = 1
        const val Qc_Heart: Int = 2
        const val Qc_HRV: Int = 3
        const val Qc_BloodOxygen: Int = 4
        const val Qc_Pressure: Int = 5
        const val Qc_BloodPressure: Int = 6
        const val Qc_Sport: Int = 8
        const val Qc_GPS_Sport: Int = 9
        const val Qc_OneKeyCheck: Int = 10 // 一键检测
        const val Qc_Menstruation: Int = 11
        const val Qc_BloodSugar: Int = 12
        const val Qc_BodyTemperature: Int = 13
        const val Qc_Muslim: Int = 14
        const val Qc_ECG: Int = 15
        const val Qc_RESCUE: Int = 16
        const val Qc_LoverSpace: Int = 17
        const val Qc_Qibla_Direction: Int = 18
        const val Qc_Friends: Int = 19
        const val Qc_MuslimV2: Int = 20
        const val Qc_TemperatureBoth: Int = 21
        const val Qc_Breath: Int = 22
        const val QC_MEETING_RECORD: Int = 23	// 会议录音功能
        const val QC_AUDIO: Int = 24	// 音频录制功能
        const val Qc_BodyBattery: Int = 25
    }
}
