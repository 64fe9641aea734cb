/*
 * Backs a friends step-ranking screen. It loads the friend step list, swaps in the user's own step
 * total from a local query, sorts the list by steps from high to low and assigns ranks. It then
 * posts the top entry, the user's own entry and the full list through LiveData. It also sends
 * invites and like or unlike requests, and fetches the likes the user received. Each like or
 * unlike outcome goes into a queue under a lock with a rising event id, so observers can act on it
 * and then remove it with consumeLikeActionResults.
 */
package com.branorel.smart.ui.friends.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.friends.bean.FriendsViewBean
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FriendsRankingVM(val repository: FriendsRepository, val stepRepository: StepDetailRepository) : BaseViewModel() {
    /**
     * One like or unlike outcome; eventId starts at 1 and rises per view model, so observers can
     * tell new events apart from ones they have already handled.
     */
    data class LikeActionResult(
        val eventId: Long,
        val friendId: String,
        val isLike: Boolean,
        val success: Boolean
    )

    data class FamilyDataRequestResult(
        val success: Boolean
    )

    private var nextLikeActionEventId = 0L
    /**
     * Set before the request is launched, so a failed prefetch still blocks a second prefetch for
     * the same uid.
     */
    private var prefetchedLikeMeUid: String? = null

    init {
        prefetchLikeMeList()
    }

    val inviteListLD = MutableLiveData<List<InviteUserModel>>()
    val inviteSuccessLD = MutableLiveData<Boolean>()
    val mineStepModelLD = MutableLiveData<FriendStepModel>() //个人数据(步数等信息)
    val firstStepModelLD = MutableLiveData<FriendStepModel>() //好友列表中步数最多的人的数据
    val likeFriendLD = MutableLiveData<Boolean>()
    val unLikeFriendLD = MutableLiveData<Boolean>()
    val likeActionLD = MutableLiveData<List<LikeActionResult>>()
    val likeMeListLD = MutableLiveData<List<FriendStepModel>>()
    val rankingListLD = MutableLiveData<List<FriendStepModel>>()
    val familyDataRequestLD = MutableLiveData<FamilyDataRequestResult>()

    /**
     * Guards both the queue and the event counter, so an id is taken and its event added as one
     * step.
     */
    private val likeActionQueueLock = Any()
    private val likeActionQueue = mutableListOf<LikeActionResult>()

    private fun enqueueLikeActionResult(friendId: String, isLike: Boolean, success: Boolean) {
        // The copy is made inside the lock, so observers never receive the mutable queue itself.
        val snapshot = synchronized(likeActionQueueLock) {
            nextLikeActionEventId += 1
            likeActionQueue.add(
                LikeActionResult(
                    eventId = nextLikeActionEventId,
                    friendId = friendId,
                    isLike = isLike,
                    success = success
                )
            )
            likeActionQueue.toList()
        }
        // postValue may merge several posts into one delivery, but each snapshot holds the whole
        // queue, so no event is lost.
        likeActionLD.postValue(snapshot)
    }

    private fun prefetchLikeMeList() {
        val userConfig = UserConfig.instance!!
        // Logged-out users get no prefetch, and the stored uid stays unchanged.
        if (!userConfig.loginStatus) {
            XLog.tag("FriendTTest").d("ranking VM skip likeMeList prefetch: not logged in")
            return
        }
        val userId = userConfig.userId.toString()
        if (prefetchedLikeMeUid == userId) {
            XLog.tag("FriendTTest").d("ranking VM skip duplicate likeMeList prefetch uid=$userId")
            return
        }
        prefetchedLikeMeUid = userId
        XLog.tag("FriendTTest").d("ranking VM start likeMeList prefetch uid=$userId")
        likeMeList(skipNetworkWhenCacheFresh = true)
    }

    /**
     * Removes the handled events and publishes the rest; for a queue with ids 1, 2, 3, consuming
     * [1, 3] publishes [2]; an empty input publishes nothing; setValue means this must run on the
     * main thread.
     */
    fun consumeLikeActionResults(eventIds: Collection<Long>) {
        if (eventIds.isEmpty()) return
        val remainingResults = synchronized(likeActionQueueLock) {
            likeActionQueue.removeAll { event -> event.eventId in eventIds }
            likeActionQueue.toList()
        }
        likeActionLD.setValue(remainingResults)
    }

    fun familyDataList() {
        prefetchLikeMeList()
        viewModelScope.launch(Dispatchers.IO) {
            val resultList = arrayListOf<FriendStepModel>()
            var mineStepModel: FriendStepModel? = null
            // The local step total is awaited before the friend list request starts, so the two
            // run one after the other.
            val todayStep = async { stepRepository.queryStepTotal(DateUtil().y_M_D) }.await()
            XLog.e("todayStep:$todayStep")
            repository.familyDataList().collect {
                if (it.retCode == 0) {
                    val isSuccess = it.isSuccess
                    if (isSuccess != null) {
                        resultList.addAll(isSuccess)
                        for ((index, value) in resultList.withIndex()) {
                            if (UserConfig.instance!!.userId.toString() == value.uid) {
                                // The user's own entry keeps the server step count when the local
                                // query gives null.
                                value.step = todayStep?.step ?: value.step  //用单独请求的步数
                            }
                        }
                        if (resultList.size > 1) {
                            // Sorting on the negated step gives descending order; for steps 300,
                            // 800, 500 the order becomes 800, 500, 300.
                            resultList.sortBy { -it.step }
                        }
                        if (resultList.isNotEmpty()) {
                            firstStepModelLD.postValue(resultList[0])
                        }
                        for ((index, value) in resultList.withIndex()) {
                            // Ranks follow list position, so equal step counts still get different
                            // ranks.
                            value.ranking = index + 1
                            if (UserConfig.instance!!.userId.toString() == value.uid) {
                                mineStepModel = value
                            }
                        }
                        mineStepModel?.let { mine ->
                            XLog.tag("FriendTTest").d("ranking VM post mine from familyData likeNumber=${mine.likeNumber} listSize=${resultList.size}")
                            mineStepModelLD.postValue(mine)
                        }
                        rankingListLD.postValue(resultList)
                    } else {
                        // A success with a null list publishes an empty ranking list.
                        rankingListLD.postValue(resultList)
                    }
                    // The request counts as successful whenever retCode is 0, even with no list
                    // data.
                    familyDataRequestLD.postValue(FamilyDataRequestResult(true))
                } else {
                    // On failure the ranking list is left as it was.
                    familyDataRequestLD.postValue(FamilyDataRequestResult(false))
                }
            }
        }
    }

    /**
     * Uses the same ranking steps on a list the caller already holds; it sorts and changes that
     * list in place and makes no request; an empty list returns without posting anything.
     */
    fun familyDataListByLocation(resultList: MutableList<FriendStepModel>, todayStepDetail:FriendsViewBean?) {
        if (resultList.isEmpty()) return
        var model:FriendStepModel? = null
        resultList.forEach { value ->
            if (UserConfig.instance!!.userId.toString() == value.uid) {
                // The own step is replaced before sorting and ranking, so the user's rank
                // reflects the step value the list was sorted by.
                value.step = todayStepDetail?.step ?: value.step
            }
        }
        if (resultList.size > 1) {
            resultList.sortBy { -it.step }
        }
        if (resultList.isNotEmpty()) {
            val maxStepValue = resultList[0]
            // The top entry is posted only when it differs, by equals, from the current value.
            if (firstStepModelLD.value != maxStepValue) {
                firstStepModelLD.postValue(maxStepValue)
            }
        }
        resultList.forEachIndexed { index, value ->
            value.ranking = index + 1
            if (UserConfig.instance!!.userId.toString() == value.uid) {
                model = value
            }
        }
        model?.let {
            mineStepModelLD.postValue(it)
        }
        rankingListLD.postValue(resultList)
    }

    fun inviteFriend(email:String) {
        viewModelScope.launch {
            // Posts true for retCode 0 and false otherwise, once for each emission.
            repository.inviteFriend(email).collect {
                if (it.retCode == 0) {
                    inviteSuccessLD.postValue(true)
                } else {
                    inviteSuccessLD.postValue(false)
                }
            }
        }
    }

    /**
     * 点赞
     */
    fun likeFriend(friendId:String?, timeStamp:String) {
        viewModelScope.launch {
            // A null friendId ends the call without posting any result.
            if (friendId == null) return@launch
            repository.likeFriend(friendId, timeStamp).collect {
                val success = it.retCode == 0
                // likeFriendLD keeps only the latest result, so the queued event below is what
                // keeps every outcome.
                likeFriendLD.setValue(success)
                enqueueLikeActionResult(friendId = friendId, isLike = true, success = success)
            }
        }
    }

    /**
     * 我收到的点赞
     */
    fun likeMeList(skipNetworkWhenCacheFresh: Boolean = false) {
        XLog.tag("FriendTTest").d("ranking VM request likeMeList skipNetworkWhenCacheFresh=$skipNetworkWhenCacheFresh")
        viewModelScope.launch {
            // skipNetworkWhenCacheFresh is passed unchanged to the repository, which decides
            // whether to skip the network.
            repository.likeMeList(skipNetworkWhenCacheFresh).collect {
                XLog.tag("FriendTTest").d("ranking VM receive likeMeList retCode=${it.retCode} size=${it.isSuccess?.size} skipNetworkWhenCacheFresh=$skipNetworkWhenCacheFresh")
                // Failed or empty responses leave the previous received-likes list in place.
                if (it.retCode == 0 && it.isSuccess != null) {
                    likeMeListLD.postValue(it.isSuccess.toMutableList())
                }
            }
        }
    }

    /**
     * 取消点赞
     */
    fun unlikeFriend(friendId:String?, timeStamp:String) {
        viewModelScope.launch {
            if (friendId == null) return@launch
            // Mirrors likeFriend, but the queued event has isLike set to false.
            repository.unlikeFriend(friendId, timeStamp).collect {
                val success = it.retCode == 0
                unLikeFriendLD.setValue(success)
                enqueueLikeActionResult(friendId = friendId, isLike = false, success = success)
            }
        }
    }

}
