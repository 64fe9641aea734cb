/*
 * Subclasses TypeToken with DeviceFunctionSupport as its fixed type argument.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport

class RefreshUiDeviceFunctionSupportToken : TypeToken<DeviceFunctionSupport>()
