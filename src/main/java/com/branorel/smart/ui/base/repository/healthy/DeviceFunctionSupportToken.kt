/*
 * Type token that carries the generic type DeviceFunctionSupport.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport

private class DeviceFunctionSupportToken() : TypeToken<DeviceFunctionSupport>() {
}
