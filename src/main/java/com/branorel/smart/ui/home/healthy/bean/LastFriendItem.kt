/*
 * Builds the signed-in user's friend-ranking summary for one home-list entry. The flow reads
 * today's local step total and collects the friend list from FriendsRepository. It replaces the
 * user's own steps with the local total, then sorts by steps and assigns 1-based rankings. Results
 * go into companion fields that every instance shares, and the pause flag returns the cached bean
 * instead.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.friends.bean.FriendsViewBean
import com.branorel.smart.ui.friends.event.RefreshFriendRankingCacheEvent
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.vm.FriendsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus

class LastFriendItem : MultiItemEntity {

    override val itemType: Int
        get() = 19

    val dataBean: Flow<FriendsViewBean> get() {
        return flow {
            val bean = FriendsViewBean()
            // When paused, this emits the cached bean, or an empty one if there is none, and
            // queries nothing.
            if (isRankingRequestPaused) {
                emit(viewBean ?: bean)
                return@flow
            }
            
            val list = mutableListOf<FriendStepModel>()
            var myInfo: FriendStepModel? = null

            val todayStepDeferred = CoroutineScope(Dispatchers.IO).async {
                StepDetailRepository.getInstance().queryStepTotal(DateUtil().getY_M_D())
            }
            // The result may be null, in which case the user's step value from the server is kept.
            val todayStep = todayStepDeferred.await()
            XLog.e("todayStep:${todayStep}")

            FriendsRepository.getInstance.familyDataList().collect {
                // The pause flag is checked again on every emission from the repository flow.
                if (isRankingRequestPaused) {
                    emit(viewBean ?: bean)
                    return@collect
                }
                // Only a zero retCode with a non-null list updates the ranking. Otherwise the bean
                // is still cached and emitted, empty unless an earlier emission filled it.
                if (it.retCode == 0 && it.isSuccess != null) {
                    // The list is never cleared, so a second emission appends to it rather than
                    // replacing it.
                    list.addAll(it.isSuccess)
                    list.forEachIndexed {  index, model ->
                        if(model.uid == UserConfig.getInstance().userId.toString()){
                            model.step = todayStep?.step?:model.step
                        }
                    }
                    if(list.size > 1){
                        // Sorting on the negated step gives descending order, e.g. 300, 800, 500
                        // become rankings 800→1, 500→2, 300→3.
                        list.sortBy { -it.step }
                    }
                    list.forEachIndexed { index,  model ->
                        model.ranking = index + 1
                        if(model.uid == UserConfig.getInstance().userId.toString()){
                            myInfo = model
                        }
                    }
                    rankList = list

                    myInfo?.let { data ->
                        bean.step = data.step
                        bean.ranking = data.ranking
                        // A date of zero or below falls back to today's date.
                        if (data.date <= 0) {
                            bean.date = DateUtil().getY_M_D()
                        } else {
                            bean.date = DateUtil(data.date, false).getY_M_D()
                        }
                    }
                }
                viewBean = bean
                if (list.isNotEmpty()) {
                    EventBus.getDefault().post(RefreshFriendRankingCacheEvent())
                }
                emit(bean)
            }
        }.onStart {
        }.catch {
            // Errors are only printed, so the collector sees the flow complete instead of an
            // exception.
            it.printStackTrace()
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        private const val FRIEND_LOG_TAG = "FriendTTest"
        var rankList:List<FriendStepModel>? = null
        var viewBean:FriendsViewBean? = null
        var isRankingRequestPaused:Boolean = false
    }
}
