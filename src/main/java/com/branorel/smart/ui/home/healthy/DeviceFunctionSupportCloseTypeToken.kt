/*
 * TypeToken subclass fixed to DeviceFunctionSupport, which records that type argument in its class
 * signature.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport

class DeviceFunctionSupportCloseTypeToken : TypeToken<DeviceFunctionSupport>() {}
