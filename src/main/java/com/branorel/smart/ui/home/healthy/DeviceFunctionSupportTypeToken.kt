/*
 * A second TypeToken subclass for DeviceFunctionSupport; the type argument is kept in its
 * superclass signature.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport

class DeviceFunctionSupportTypeToken : TypeToken<DeviceFunctionSupport>() {}
