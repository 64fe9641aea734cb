/*
 * Backs a lover and friend space screen: each request method launches a coroutine in
 * viewModelScope that collects a repository flow into a collector object built with this
 * ViewModel, so results and failures can reach the screen through the MutableLiveData fields.
 * FriendsRepository serves friend, invite and like requests, while LoverRepository serves lover
 * space, lover history and memorial day requests. showLoverSpacePreview reads loveStartTime, so
 * that field should be set before a preview is shown. myInvitationList empties inviteList before
 * its request. The step and tag queries run through runOnIo with action objects rather than
 * viewModelScope.
 */
package com.branorel.smart.ui.friends.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnIo
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.validUidOrNull
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.util.getStartLoversLevelModel
import com.branorel.smart.ui.home.step.bean.WeekDayTag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LoverSpaceVM(val repository: FriendsRepository, val loverRepository: LoverRepository) :
    BaseViewModel() {

    val loverSpaceLD = MutableLiveData<LoverSpaceModel>()
    val userLD = MutableLiveData<UserEntity>()//用户信息
    /**
     * Posted as true by getLocalUserInfo when the local lookup finds no user, so the screen can
     * tell a missing profile apart from one not yet loaded.
     */
    val userEmptyLD = MutableLiveData<Boolean>()//用户信息空
    val likeFriendLD = MutableLiveData<Boolean>()
    val unLikeFriendLD = MutableLiveData<Boolean>()
    val deleteFriendLD = MutableLiveData<Int>()
    val deleteLoverLD = MutableLiveData<Int>()
    val hasLoverLD = MutableLiveData<Boolean>()
    /**
     * Starts at 0 and is read only by showLoverSpacePreview to compute the certificate level, so a
     * preview shown before this is set uses a level derived from 0.
     */
    var loveStartTime: Long = 0

    // fail
    val failLD = MutableLiveData<String>()

    //Lover data
    val loverTodayLD = MutableLiveData<FriendStepModel>()//今天恋人的数据
    val memorialListLD = MutableLiveData<List<MemorialModel>>()//纪念日列表
    val addMemorialLD = MutableLiveData<Boolean>()//添加纪念日
    val deleteMemorialLD = MutableLiveData<Boolean>() //删除纪念日

    //friend data
    val dataHistoryLD = MutableLiveData<List<FriendStepModel>>()
    val likeMeListLD = MutableLiveData<List<FriendStepModel>>()

    fun addOrUpdateLoverEvent(req: MemorialModel) {
        viewModelScope.launch {
            loverRepository.addOrUpdateLoverEvent(req).collect(AddOrUpdateLoverEventCollector(this@LoverSpaceVM) )
        }
    }

    fun deleteMemorialDayEvent(eventId: String) {
        viewModelScope.launch {
            loverRepository.deleteMemorialDayEvent(eventId).collect(DeleteMemorialDayEventCollector(this@LoverSpaceVM))
        }
    }

    fun familyDataHistory(friendId: String) {
        viewModelScope.launch {
            repository.familyDataHistory(friendId).collect(LoverSpaceFamilyDataHistoryCollector(this@LoverSpaceVM))
        }
    }

    fun inviteFriend(email: String) {
        viewModelScope.launch {
            repository.inviteFriend(email).collect(LoverSpaceInviteFriendCollector(this@LoverSpaceVM))
        }
    }

    fun agreementOrRefuse(friendUid: String, agree: Boolean) {
        viewModelScope.launch {
            repository.agreementOrRefuse(friendUid, agree).collect(LoverSpaceAgreementOrRefuseCollector(this@LoverSpaceVM))
        }
    }

    fun unlikeFriend(friendId: String, timeStamp: String) {
        viewModelScope.launch {
            repository.unlikeFriend(friendId, timeStamp).collect(LoverSpaceUnlikeFriendCollector(this@LoverSpaceVM))
        }
    }

    fun likeMeList() {
        viewModelScope.launch {
            repository.likeMeList().collect(LoverSpaceLikeMeListCollector(this@LoverSpaceVM))
        }
    }

    /**
     * A null or empty friendId makes the flow body return before any repository call, so nothing
     * is requested and nothing is posted. The empty trailing collect is what runs the body, since
     * a cold flow does nothing until it is collected.
     */
    fun loverDataHistory(friendId: String?) {
        viewModelScope.launch {
            flow<Unit> {
                when {
                    friendId.isNullOrEmpty() -> return@flow
                    else -> {
                        loverRepository.loverDataHistory(friendId).collect(LoverSpaceLoverDataHistoryCollector(this@LoverSpaceVM))
                    }
                }
            }.collect {}
        }
    }

    /**
     * Makes the same loverDataHistory call as loverDataHistory, but hands the result to a
     * different collector.
     */
    fun loadLoverTodayData(friendId: String) {
        viewModelScope.launch {
            loverRepository.loverDataHistory(friendId).collect(LoadLoverTodayDataCollector(this@LoverSpaceVM))
        }
    }

    fun loverEventList(uniqueId:String) {
        viewModelScope.launch {
            loverRepository.loverEventList(uniqueId).collect(LoverEventListCollector(this@LoverSpaceVM))
        }
    }


    fun deleteFriend(uid: String) {
        viewModelScope.launch {
            repository.deleteFriend(uid).collect(LoverSpaceDeleteFriendCollector(this@LoverSpaceVM))
        }
    }

    fun deleteLover(uid: String) {
        viewModelScope.launch {
            repository.deleteLover(uid).collect(DeleteLoverCollector(this@LoverSpaceVM))
        }
    }

    //invite success
    val inviteSuccessLD = MutableLiveData<Boolean>()
    fun showLoverSpacePreview(loverSpaceData: LoverSpaceModel) {
        // A model without a valid uid ends the preview here, before anything is mutated or posted.
        val uid = loverSpaceData.validUidOrNull() ?: return
        val startLoversLevelModel = getStartLoversLevelModel(loveStartTime)
        // Writes the computed level into the caller's model itself, so the caller's object also
        // carries the new certificateNum.
        loverSpaceData.certificateNum = startLoversLevelModel.level
        // postValue rather than setValue, because getLocalUserInfo-style callers may reach this
        // off the main thread.
        loverSpaceLD.postValue(loverSpaceData)

        // Today's data is requested only after the preview has been posted, using the uid checked
        // above.
        this.loadLoverTodayData(uid)
    }

    /*******恋人空间********/
    fun getLoverSpaceInfo(loverSpaceData: LoverSpaceModel?) {
        // A non-null model is shown at once as a preview; the fresh lover space request below is
        // launched either way.
        if (loverSpaceData != null){
            showLoverSpacePreview(loverSpaceData)
        }

        viewModelScope.launch(Dispatchers.IO) {
            loverRepository.loverSpace().collect(GetLoverSpaceInfoCollector2(this@LoverSpaceVM))
        }
    }


    /**
     * Same request as the overload above but with no preview step and a different collector.
     */
    fun getLoverSpaceInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            loverRepository.loverSpace().collect(GetLoverSpaceInfoCollector3(this@LoverSpaceVM))
        }
    }

    /*******恋人空间********/
    //获取当前用户信息
    fun getLocalUserInfo(){
        viewModelScope.launch(Dispatchers.IO) {
            // Looks up the profile of the user id held in UserConfig from the local repository on
            // the IO dispatcher.
            val entity = UserProfileRepository.getInstance.queryUserByUid(UserConfig.instance!!.userId)
            if (entity != null) {
                userLD.postValue(entity)
            } else {
                userEmptyLD.postValue(true)
            }
        }
    }

    //invite list
    val inviteList = mutableListOf<InviteUserModel>()
    val inviteListLD = MutableLiveData<MutableList<InviteUserModel>>()

    fun inviteMyList() {
        viewModelScope.launch {
            repository.inviteMyList().collect(LoverSpaceInviteMyListCollector(this@LoverSpaceVM))
        }
    }

    val agreeLD = MutableLiveData<Boolean>()

    fun myInvitationList() {
        // Cleared synchronously before the launch, so entries from an earlier call do not stay in
        // the list when the new results arrive.
        inviteList.clear()
        viewModelScope.launch {
            repository.myInvitationList().collect(LoverMyInvitationCollector(this@LoverSpaceVM))
        }
    }

    val _uiState = MutableLiveData<FriendStepModel>()
    /**
     * Read-only view of _uiState for observers.
     */
    val uiState: LiveData<FriendStepModel> get() = _uiState

    fun queryStepDetailByDate(date: String) {
        // The date string is passed unchanged to the action, which runOnIo executes off the main
        // thread.
        runOnIo(QueryStepDetailByDateAction(date))
    }

    val _tagState = MutableLiveData<Int>()
    val tagState: LiveData<Int> get() = _tagState
    val weekTagList: MutableList<WeekDayTag> = mutableListOf()
    private val healthDataLD = MutableLiveData<FriendStepModel>()
    val uploadDataModelMap: MutableMap<String, FriendStepModel> = mutableMapOf()
    var weeks: Array<String>? = null


    fun queryTagData(date: DateUtil, click: Int) {
        // Both the date and the click value go to the action, which runOnIo executes off the main
        // thread.
        runOnIo(QueryTagDataAction(date, click))
    }

}
