/*
 * Sends a lover invitation to an email through loverRepository, logging the email, user id and
 * push id first. It then reports 0 or the failing return code through inviteSuccessLD for every
 * emitted state.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig

/** 邀请情侣（协程形式）。 */
internal suspend fun LoverInviteVM.inviteLoverCoroutine(email: String) {
    XLog.tag("FireBase").d("inviteLover:email:" + email)
    // The !! throws if UserConfig.instance is not yet set.
    XLog.tag("FireBase").d("inviteLover:uid:" + UserConfig.instance!!.userId)
    XLog.tag("FireBase").d("inviteLover:pushCid:" + UserConfig.instance!!.pushCid)
    val netState = loverRepository.inviteLover(email)
    netState.collect {
        if (it.retCode == 0) {
            inviteSuccessLD.value = 0
        } else {
            inviteSuccessLD.value = it.retCode
        }
    }
}
