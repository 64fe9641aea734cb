package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList

/**
 * Subclass of TypeToken fixed to DeviceFunctionList, so the type argument stays on its supertype.
 */
class SupportManualBloodOxygenTypeToken : TypeToken<DeviceFunctionList>()
