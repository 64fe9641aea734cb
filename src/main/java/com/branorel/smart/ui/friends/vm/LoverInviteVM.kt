/*
 * Holds the friends and lover screens' state and sends their requests: each public request method
 * starts a coroutine in viewModelScope and collects a repository flow with a collector object that
 * is given this ViewModel, and the LiveData fields carry the results to the UI. For lover step
 * data, loverDataHistory fills uploadDataModelMap with one entry per date, and can first fill
 * today's entry from the local health provider. queryTagData and queryStepDetailByDate later
 * publish those entries to _uiState. localTodayUid, set by loverDataHistory, decides whether a
 * request for today is answered from local data or from the map. inviteList is cleared before each
 * invitation-list request, and postLoverInviteList merges new pages into it.
 */
package com.branorel.smart.ui.friends.vm

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.base.ktx.runOnMainThread
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.FriendUserModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.mergeLoverInvitations
import com.branorel.smart.ui.home.healthy.sync.FriendsHealthLocalDataProvider
import com.branorel.smart.ui.home.healthy.sync.toFriendStepModel
import com.branorel.smart.ui.home.step.bean.WeekDayTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class LoverInviteVM(
    val repository: FriendsRepository,
    val loverRepository: LoverRepository,
    private val localDataProvider: FriendsHealthLocalDataProvider = FriendsHealthLocalDataProvider.instance,
) : BaseViewModel() {
    /**
     * Step data for each day, keyed by the DateUtil.getY_M_D string. Today's entry is written from
     * IO coroutines here, and entries are read back by queryTagData on the main thread and by
     * queryStepDetailByDate.
     */
    val uploadDataModelMap = mutableMapOf<String, FriendStepModel>()

    // 需要用本地今日数据刷新的好友uid，为空时不走本地数据
    private var localTodayUid: String? = null

    @SuppressLint("NullSafeMutableLiveData")
    val agreeLD = MutableLiveData<Int>()    // 同意或拒绝

    @SuppressLint("NullSafeMutableLiveData")
    val deleteFriendLD = MutableLiveData<Int>()   // 删除好友

    @SuppressLint("NullSafeMutableLiveData")
    val failLD = MutableLiveData<String?>()   // 失败

    @SuppressLint("NullSafeMutableLiveData")
    val likeFriendLD = MutableLiveData<Boolean>()  // 点赞好友成功

    @SuppressLint("NullSafeMutableLiveData")
    val unLikeFriendLD = MutableLiveData<Boolean>()  // 取消点赞成功

    @SuppressLint("NullSafeMutableLiveData")
    val uploadImgLD = MutableLiveData<UploadBgResult>()

    @SuppressLint("NullSafeMutableLiveData")
    val inviteSuccessLD = MutableLiveData<Int>() // 邀请成功

    @SuppressLint("NullSafeMutableLiveData")
    val dataHistoryLD = MutableLiveData<List<FriendStepModel>>() // 数据历史

    @SuppressLint("NullSafeMutableLiveData")
    val familyUserInfLD = MutableLiveData<FriendUserModel>()    // 家庭用户数据

    @SuppressLint("NullSafeMutableLiveData")
    val likeMeListLD = MutableLiveData<List<FriendStepModel>>()    // 喜欢我的用户列表

    @SuppressLint("NullSafeMutableLiveData")
    val inviteListLD = MutableLiveData<List<InviteUserModel>>()    // 邀请列表数据

    @SuppressLint("NullSafeMutableLiveData")
    val userLD = MutableLiveData<UserEntity>()  // 用户数据

    /**
     * Backing value for uiState. It gets postValue from background work, and queryTagData sets
     * value on the main thread.
     */
    @SuppressLint("NullSafeMutableLiveData")
    val _uiState = MutableLiveData<FriendStepModel>()
    private val healthDataLD = MutableLiveData<FriendStepModel>()

    val uiState: LiveData<FriendStepModel> get() = _uiState


    @SuppressLint("NullSafeMutableLiveData")
    val _tagState = MutableLiveData<Int>()

    val tagState: LiveData<Int> get() = _tagState

    /**
     * Accumulated invitation entries. myInvitationList and myInvitationListLover clear it
     * synchronously before they launch, so the next postLoverInviteList merges into an empty list.
     */
    internal val inviteList = mutableListOf<InviteUserModel>()    // 邀请列表数据

    val weekTagList = mutableListOf<WeekDayTag>()
    lateinit var weeks: Array<String>

    /**
     * The merged list is computed before clear(), so the old entries take part in the merge. The
     * posted list is newList, not the inviteList instance itself.
     */
    internal fun postLoverInviteList(inviteList: List<InviteUserModel>) {
        val newList = mergeLoverInvitations(this.inviteList, inviteList)
        this.inviteList.clear()
        this.inviteList.addAll(newList)
        inviteListLD.postValue(newList)
    }

    // 同意或拒绝
    fun agreementOrRefuse(friendUid: String, agree: Boolean) {
        // The collector receives agree and this ViewModel and reports the outcome through the
        // LiveData fields. The coroutine is cancelled together with viewModelScope.
        viewModelScope.launch {
            repository.agreementOrRefuse(friendUid, agree).collect(AgreementOrRefuseCollector(agree, this@LoverInviteVM))
        }
    }
    // 同意或拒绝
    fun agreementOrRefuseLover(friendUid: String, agree: Boolean) {
        viewModelScope.launch {
            loverRepository.agreementOrRefuseLover(friendUid, agree).collect(AgreementOrRefuseLoverCollector(agree, this@LoverInviteVM))
        }
    }

    // 删除好友
    fun deleteFriend(friendUid: String) {
        viewModelScope.launch {
            repository.deleteFriend(friendUid).collect(DeleteFriendCollector(this@LoverInviteVM))
        }
    }

    // 获取家庭成员数据历史
    fun familyDataHistory(friendId: String) {
        viewModelScope.launch {
            repository.familyDataHistory(friendId).collect(FamilyDataHistoryCollector(this@LoverInviteVM))
        }
    }

    // 获取家庭成员用户数据
    fun familyUserInfo(friendId: String, friendEmail: String, friendUserModel: FriendUserModel? = null) {
        viewModelScope.launch {
            repository.familyUserInfo(friendId, friendEmail).collect(FamilyUserInfoCollector(this@LoverInviteVM, friendUserModel))
        }
    }

    // 点赞好友
    fun likeFriend(friendId: String, timeStamp: String) {
        viewModelScope.launch {
            repository.likeFriend(friendId, timeStamp).collect(LikeFriendCollector(this@LoverInviteVM))
        }
    }

    // 取消点赞好友
    fun unlikeFriend(friendId: String, timeStamp: String) {
        viewModelScope.launch {
            repository.unlikeFriend(friendId, timeStamp).collect(UnlikeFriendCollector(this@LoverInviteVM))
        }
    }


    // 邀请好友
    fun inviteFriend(email: String) {
        viewModelScope.launch {
            repository.inviteFriend(email).collect(InviteFriendCollector(this@LoverInviteVM))
        }
    }

    // 邀请情侣
    fun inviteLover(email: String) {
        viewModelScope.launch {
            inviteLoverCoroutine(email)
        }
    }

    // 我的情侣邀请列表
    fun myInvitationListLover() {
        // Cleared before the coroutine starts, so results from an earlier request are not merged
        // with this one.
        inviteList.clear()
        viewModelScope.launch {
            loverRepository.myInvitationListLover().collect(MyInvitationListLoverCollector(this@LoverInviteVM))
        }
    }

    // 我的邀请列表
    fun myInvitationList() {
        inviteList.clear()
        viewModelScope.launch {
           repository.myInvitationList().collect(MyInvitationListCollector(this@LoverInviteVM))
        }
    }

    // 邀请我的情侣申请列表
    fun inviteMyListLover() {
        viewModelScope.launch {
            loverRepository.inviteMyListLover().collect(InviteMyListLoverCollector(this@LoverInviteVM))
        }
    }

    // 邀请我的申请列表
    fun inviteMyList() {
        viewModelScope.launch {
            repository.inviteMyList().collect(InviteMyListCollector(this@LoverInviteVM))
        }
    }

    // 先用本地今日数据刷新页面，再拉取情侣的历史数据
    fun loverDataHistory(friendId: String?, preferLocalToday: Boolean = false) {
        // Runs on Dispatchers.IO, so every LiveData update in this block uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val today = DateUtil().getY_M_D()
            // Set to the friend's uid only when local data is preferred and a uid is given. In all
            // other cases it is reset to null, which makes queryStepDetailByDate read today from
            // the map as well.
            localTodayUid = if (preferLocalToday && friendId != null) friendId else null
            val cached = if (preferLocalToday && friendId != null) {
                // Loads a range of a single day (today to today) and takes today's entry. The
                // result is null when the provider has nothing for today.
                localDataProvider.load(today, today)[today]
            } else null

            if (cached != null && friendId != null) {
                // Builds the entry with no previous model, then posts it, so the page shows local
                // data before the remote history arrives.
                uploadDataModelMap[today] = cached.toFriendStepModel(null, friendId, DateUtil().getUnixTimestamp())
                _uiState.postValue(uploadDataModelMap[today])
            }

            // With no uid there is no remote request. Because localTodayUid was just set to null,
            // queryStepDetailByDate takes its map branch and posts today's entry only if one
            // exists.
            if (friendId == null) {
                queryStepDetailByDate(today)
                return@launch
            }
            // The collector receives the local entry (possibly null), today's key and the uid,
            // together with this ViewModel.
            loverRepository.loverDataHistory(friendId).collect(LoverDataHistoryCollector(this@LoverInviteVM, cached, today, friendId))
        }
    }

    /**
     * The tag index is always published. _uiState changes only when the map holds an entry for
     * that date; for example, clicking tag 3 on a date with no entry leaves the shown data
     * unchanged.
     */
    fun queryTagData(date: DateUtil, click: Int) {
        runOnMainThread(this) {
            uploadDataModelMap[date.getY_M_D()]?.let { _uiState.value = it }
            _tagState.value = click
        }
    }

    // 今日且有本地数据的uid时用本地数据刷新，否则读取缓存的历史数据
    fun queryStepDetailByDate(date: String) {
        // For example, if date is today and localTodayUid is "u1", the call goes to
        // refreshLocalToday. Any other date, or a null uid, posts the cached map entry, and
        // nothing is posted when that entry is absent.
        if (date != DateUtil().getY_M_D() || localTodayUid == null) {
            runInBackground(this) {
                uploadDataModelMap[date]?.let { _uiState.postValue(it) }
            }
        } else {
            refreshLocalToday()
        }
    }

    // 用本地今日数据刷新页面
    fun refreshLocalToday() {
        // Does nothing unless loverDataHistory enabled local data for a uid.
        val userId = localTodayUid ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val today = DateUtil().getY_M_D()
            // Stops without touching the map or the UI when the provider has no entry for today.
            val data = localDataProvider.load(today, today)[today] ?: return@launch
            // The current today entry is passed in along with the uid and the current Unix
            // timestamp, and the map entry is replaced with the result.
            uploadDataModelMap[today] = data.toFriendStepModel(uploadDataModelMap[today], userId, DateUtil().getUnixTimestamp())
            _uiState.postValue(uploadDataModelMap[today])
        }
    }

    // 获取喜欢我的好友列表
    fun likeMeList() {
        XLog.tag("FriendTTest").d("like list VM request likeMeList")
        viewModelScope.launch {
            repository.likeMeList().collect(LikeMeListCollector(this@LoverInviteVM))
        }
    }

    /**
     * Outcome of a background upload, published through uploadImgLD; bgUrl is nullable.
     */
    data class UploadBgResult(
        val isSuccess: Boolean,
        val bgUrl: String?
    )

    fun uploadBgImage(file: File) {
        viewModelScope.launch(Dispatchers.IO) {
            // The upload and its collection run on Dispatchers.IO.
            repository.uploadBgImage(file).collect(UploadBgImageCollector(this@LoverInviteVM))
        }
    }

    fun getLocalUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Looks up the stored profile of the current user id. userLD is posted only when a row
            // is found, so a missing user leaves the previous value in place.
            val userEntity = UserProfileRepository.getInstance.queryUserByUid(UserConfig.instance!!.userId)
            userEntity?.let {
                userLD.postValue(it)
            }
        }
    }
}
