package com.branorel.smart.ui.breath.repository

import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.branorel.smart.base.utils.TypeToken

/** Type token for a list of [ManualHeartRate.DetailBean], for parsing manual heart values. */
class BreathManualHeartTypeToken : TypeToken<List<ManualHeartRate.DetailBean>>()
