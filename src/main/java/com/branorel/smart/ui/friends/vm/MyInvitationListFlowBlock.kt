package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the current user's invitations and emits the result; failures are logged and emitted.
 */
internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListFlowBlock() {
  // Any exception from the request is printed and emitted as the fixed code -11111.
  try {
 // The user id is read from UserConfig.instance with a non-null assertion; a missing instance
 // throws here and lands in the catch below.
 val response =   QcRetrofitClient.client.getService(false).getFamilyInviteList(UserConfig.instance!!.userId.toString())
   response.handleSuccess { myInvitationListSuccess(it) }
     .handleError { myInvitationListError(it) }
  }catch (e:Exception){
    e.printStackTrace()
    myInvitationListCatch(e)
  }
}
