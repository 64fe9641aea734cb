package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.OneKeySupport

/** 一键设备支持的功能 */
class OneKeySupportTypeToken : TypeToken<OneKeySupport>()
