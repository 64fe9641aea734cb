package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList

/**
 * Captures the generic DeviceFunctionList type so it survives erasure at runtime.
 */
class DeviceFunctionListTypeToken : TypeToken<DeviceFunctionList>()
