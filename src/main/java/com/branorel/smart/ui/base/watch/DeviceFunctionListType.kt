package com.branorel.smart.ui.base.watch

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList

/** 用于反序列化 DeviceFunctionList 的类型标记。 */
class DeviceFunctionListType : TypeToken<DeviceFunctionList>()
