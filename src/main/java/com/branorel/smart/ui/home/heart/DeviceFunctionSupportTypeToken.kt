/*
 * Fixes DeviceFunctionSupport as the type argument of TypeToken in a concrete subclass.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport

class DeviceFunctionSupportTypeToken : TypeToken<DeviceFunctionSupport>()
