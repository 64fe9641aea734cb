/*
 * Accepts or refuses friend and lover invitations and uploads the push cid to the server.
 * Invitation replies come from repository flows and go to LiveData, and a
 * SyncFriendsHealthDataEvent is posted after an accepted success. A cid upload is first saved as
 * pending in UserConfig so retryPendingPushCidIfNeeded can replay it. Duplicates are then filtered
 * through companion state shared by all instances under the class lock: a request equal to the
 * inflight one, or to the last success within 15 seconds, is skipped. On success the pending
 * fields are cleared and both upload LiveData are posted.
 */
package com.branorel.smart.ui.friends.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.branorel.smart.base.event.SyncFriendsHealthDataEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.friends.bean.InviteResult
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 推送
 */
class PushViewModel(
    val friendsRepository: FriendsRepository,
    val loverRepository: LoverRepository
) : BaseViewModel() {

    companion object {
        private const val PUSH_CID_UPLOAD_THROTTLE_MS = 15_000L
        /**
         * Companion fields are shared by every PushViewModel, so duplicates are caught across
         * instances; they are read and written only inside
         * synchronized(PushViewModel::class.java).
         */
        private var inflightPushCidUpload: PushCidUploadRequest? = null
        private var lastSuccessfulPushCidUpload: PushCidUploadRequest? = null
        private var lastSuccessfulPushCidUploadAt = 0L
    }

    /**
     * Data class equality compares cid, enable and uid, which the inflight and recent-success
     * checks depend on.
     */
    data class PushCidUploadRequest(
        val cid: String,
        val enable: Int,
        val uid: String
    )

    data class PushCidUploadResult(
        val cid: String,
        val enable: Int,
        val uid: String,
        val success: Boolean
    )

    val agreeFriendLD = MutableLiveData<InviteResult>()
    fun agreementOrRefuse(friendUid:String,agree:Boolean) {
        viewModelScope.launch {
            friendsRepository.agreementOrRefuse(friendUid,agree).collect{
                // The health sync runs only for an accepted invitation with retCode 0, but
                // refusals and failures still post a result below.
                if ( agree && it.retCode == 0) {
                    EventBus.getDefault().post(SyncFriendsHealthDataEvent())
                }
                agreeFriendLD.postValue(InviteResult(agree,it.retCode))
            }
        }
    }
    val agreeLoverLD = MutableLiveData<InviteResult>()
    fun agreementOrRefuseLover(friendUid:String,agree:Boolean) {
        viewModelScope.launch {
            loverRepository.agreementOrRefuseLover(friendUid,agree).collect{
                if ( agree && it.retCode == 0) {
                    enableLoverReminder()
                    EventBus.getDefault().post(SyncFriendsHealthDataEvent())
                }
                agreeLoverLD.postValue(InviteResult(agree,it.retCode))
            }
        }
    }
    /**
     * Returns early when the reminder is already open, so no repeat upload happens; otherwise it
     * saves the flag and uploads the current pushCid with the remind state as enable, using the
     * default empty uid and cachePending true.
     */
    fun enableLoverReminder(){
        val userConfig = UserConfig.instance!!
        if (userConfig.loverRemindOpen){
            return
        }
        userConfig.loverRemindOpen = true
        userConfig.refreshState()
        userConfig.save()
        upPushCid(userConfig.pushCid,
            userConfig.getRemindState())
    }

    fun retryPendingPushCidIfNeeded(){
        val userConfig = UserConfig.instance!!
        if (!userConfig.pushCidPendingUpload){
            return
        }
        // An empty pending cid falls back to the current pushCid.
        val pendingCid = userConfig.pendingPushCid.ifEmpty { userConfig.pushCid }
        // With both cid and uid empty there is nothing to send, and pushCidPendingUpload stays
        // true for a later retry.
        if (pendingCid.isEmpty() && userConfig.pendingPushUid.isEmpty()){
            XLog.tag("qcPushCid").d("pending cid upload waits for Firebase token")
            return
        }
        // cachePending is false so the stored pending values are not rewritten, and a skipped
        // duplicate does not clear them here.
        upPushCid(
            pendingCid,
            userConfig.pendingPushEnable,
            userConfig.pendingPushUid,
            cachePending = false
        )
    }

    private fun shouldSkipPushCidUpload(request: PushCidUploadRequest):Boolean{
        synchronized(PushViewModel::class.java) {
            if (inflightPushCidUpload == request){
                XLog.tag("qcPushCid").d("skip duplicate push cid upload while request is inflight")
                return true
            }
            if (wasRecentlyUploadedLocked(request)){
                XLog.tag("qcPushCid").d("skip duplicate push cid upload after recent success")
                return true
            }
            return false
        }
    }

    private fun wasRecentlyUploaded(request: PushCidUploadRequest):Boolean{
        synchronized(PushViewModel::class.java) {
            return wasRecentlyUploadedLocked(request)
        }
    }

    private fun wasRecentlyUploadedLocked(request: PushCidUploadRequest):Boolean{
        // Example: a success at t=1000 ms makes the same request skipped at t=15999 and allowed
        // again at t=16000.
        return lastSuccessfulPushCidUpload == request &&
            System.currentTimeMillis() - lastSuccessfulPushCidUploadAt < PUSH_CID_UPLOAD_THROTTLE_MS
    }

    private fun rememberPushCidUploadStarted(request: PushCidUploadRequest){
        synchronized(PushViewModel::class.java) {
            inflightPushCidUpload = request
        }
    }

    /**
     * Clears only when the marker still holds this request, so a different upload that replaced it
     * keeps its marker.
     */
    private fun clearInflightPushCidUpload(request: PushCidUploadRequest){
        synchronized(PushViewModel::class.java) {
            if (inflightPushCidUpload == request){
                inflightPushCidUpload = null
            }
        }
    }

    private fun rememberPushCidUploadSucceeded(request: PushCidUploadRequest){
        synchronized(PushViewModel::class.java) {
            lastSuccessfulPushCidUpload = request
            lastSuccessfulPushCidUploadAt = System.currentTimeMillis()
        }
    }

    private fun PushCidUploadRequest.toResult(success: Boolean):PushCidUploadResult{
        return PushCidUploadResult(cid, enable, uid, success)
    }

    val upPushCidLD = MutableLiveData<Boolean>()
    val upPushCidResultLD = MutableLiveData<PushCidUploadResult>()
    fun upPushCid(cid: String,enable:Int = 1,uid:String = "",cachePending:Boolean = true){
        val userConfig = UserConfig.instance!!
        XLog.e("FireBase upPushCid->uid:" + userConfig.userId + ",enable:" + enable+",cid"+cid)
        // Pending values are stored before any check, so a skip, a missing login or a failed
        // upload leaves them for retryPendingPushCidIfNeeded.
        if (cachePending){
            userConfig.pushCidPendingUpload = true
            userConfig.pendingPushCid = cid
            userConfig.pendingPushEnable = enable
            userConfig.pendingPushUid = uid
            userConfig.save()
        }
        if (cid.isEmpty() && uid.isEmpty()){
            XLog.tag("qcPushCid").d("cid empty, keep pending upload")
            return
        }
        val request = PushCidUploadRequest(cid, enable, uid)
        if (shouldSkipPushCidUpload(request)){
            // Only a recent success counts as done and clears the pending values; an inflight
            // duplicate leaves them set because its outcome is still unknown.
            if (cachePending && wasRecentlyUploaded(request)){
                userConfig.pushCidPendingUpload = false
                userConfig.pendingPushCid = ""
                userConfig.pendingPushEnable = 1
                userConfig.pendingPushUid = ""
                userConfig.save()
                upPushCidLD.postValue(true)
                upPushCidResultLD.postValue(request.toResult(true))
            }
            return
        }
        // Without login an upload needs an explicit uid; otherwise it returns with the pending
        // values kept.
        if (!userConfig.isLoggedIn()&& uid.isEmpty()){
            XLog.e("未登录，不用上报cid")
            return
        }
        viewModelScope.launch {
            rememberPushCidUploadStarted(request)
            try {
                friendsRepository.upPushCid(cid,enable,uid).collect{
                    if (it.retCode == 0) {
                        XLog.tag("qcPushCid").d("FireBase upPushCid->cid:"+cid)
                        XLog.tag("qcPushCid").d("推送cid上报成功!:"+cid)
                        rememberPushCidUploadSucceeded(request)
                        val config = UserConfig.instance!!
                        config.pushCidPendingUpload = false
                        config.pendingPushCid = ""
                        config.pendingPushEnable = 1
                        config.pendingPushUid = ""
                        config.save()
                        upPushCidLD.postValue(true)
                        upPushCidResultLD.postValue(request.toResult(true))
                    }else{
                        // A failed reply posts only a false result; upPushCidLD is not posted and
                        // the pending values stay for a retry.
                        upPushCidResultLD.postValue(request.toResult(false))
                    }

                }
            } finally {
                // Running in finally removes the inflight marker even when collect throws or the
                // coroutine is cancelled, so later equal requests are not skipped forever.
                clearInflightPushCidUpload(request)
            }

        }
    }

}
