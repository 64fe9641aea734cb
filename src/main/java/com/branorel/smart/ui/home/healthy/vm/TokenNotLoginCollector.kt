package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/** 将请求是否成功记录到用户配置中 */
internal object TokenNotLoginCollector : FlowCollector<NetState<*>> {
  /**
   * 收集数据
   *
   * @param value 网络请求结果
   */
  override suspend fun emit(value: NetState<*>) {
    // Stores the request's payload (the server's token) as text in userToken; throws if
    // UserConfig.instance is null.
    UserConfig.instance!!.userToken = value.isSuccess().toString()
  }
}
