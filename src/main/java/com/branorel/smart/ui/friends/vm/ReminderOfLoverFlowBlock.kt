/*
 * Sends a reminder for the current user and one friend, then passes the response through
 * handleSuccess and then handleError to the reminder emitters.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a reminder to the given friend and emits the result; failures are only logged.
 */
internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverFlowBlock(friendUid:String) {
  try {
    // UserConfig.instance!! throws if no user config exists, and that exception ends up in the
    // catch below.
    val response =   QcRetrofitClient.client.getService(false).sendLoveReminder(UserConfig.instance!!.userId.toString(), friendUid)
    response.handleSuccess { reminderOfLoverSuccess(it) }
      .handleError { reminderOfLoverError(it) }
  }catch (e:Exception){
    e.printStackTrace()
  }
}
