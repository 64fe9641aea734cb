package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList

/** 设备功能列表 */
class DeviceFunctionListTypeToken : TypeToken<DeviceFunctionList>()
