/*
 * Supplies a list item of type 17 and a cold flow that builds a LoverSpaceViewBean for it. The
 * flow first reads the local user profile to set the user's display name. It then collects the
 * partner-space responses, and for each one it fills in the partner's name, level, day count and
 * start date before emitting the same bean. The last user profile and partner space it reads are
 * kept in companion fields that every instance shares.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.ext.toDisplayName
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.friends.bean.LoverSpaceViewBean
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.util.getDaysDifference
import com.branorel.smart.ui.friends.util.getStartLoversLevelModel
import com.branorel.smart.ui.friends.vm.LoverRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastLoverSpaceItem : MultiItemEntity {
    companion object {
         /**
          * Shared by all instances and overwritten on each response; it is set to null whenever a
          * response has a nonzero retCode or no payload.
          */
         var loverSpace: LoverSpaceModel? = null
        var userEntity: UserEntity? = null
    }


    /**
     * Fixed view type that the multi-item adapter uses to pick this card's layout, distinct from
     * the 23 used by LastMeetingRecordItem.
     */
    override val itemType: Int
        get() = 17


    /** What the home card shows: both heart rates (the partner's 0: no data), the days together and the date (unix ms). */
    var ecgViewBean = EcgViewBean()

    class EcgViewBean(var myHeart: Int = 0, var loverHeart: Int = 0, var days: Int = 0, var date: Long = 0)

    /**
     * Each call returns a new cold flow; nothing runs until it is collected, and then the work
     * runs on Dispatchers.IO.
     */
    fun getDataBean(): Flow<LoverSpaceViewBean> {
        return flow<LoverSpaceViewBean> {
            val bean = LoverSpaceViewBean()
            val query =
                UserProfileRepository.getInstance.queryUserByUid(UserConfig.instance!!.userId)
           // Stored even when the lookup returns null, so the shared field always reflects the
           // latest query.
           userEntity = query
            if(null != query){
                var nickName1 =  query.nickName
                XLog.tag("nickNameTest").d("nickNameTest:${nickName1}")
                // A blank nickname falls back to the display form of the account email, the same
                // as when no profile row exists.
                if(nickName1.isEmpty()){
                    nickName1 = UserConfig.instance!!.userEmail.toDisplayName()
                }
                bean.name = nickName1
            }else{
                bean.name = UserConfig.instance!!.userEmail.toDisplayName()
            }

            // One bean instance is reused for every response, so fields set by an earlier success
            // stay in place if a later response fails.
            LoverRepository.getInstance.loverSpace().collect { resp ->
                if (resp.retCode == 0) {
                    if (resp.isSuccess != null) {
                        loverSpace = resp.isSuccess!!
                        var name=loverSpace?.nick
                        // Name order is nick, then the email's display form, then an empty string,
                        // so name is never null by the time toString is called.
                        if (loverSpace?.nick.isNullOrEmpty()) {
                            name =
                                if (loverSpace?.email.isNullOrEmpty()) "" else loverSpace!!.email.toDisplayName()
                        }
                        bean.loverName = name.toString()
                        val startLoversLevelModel = getStartLoversLevelModel(resp.isSuccess!!.togetherDate)
                        bean.levelModel= startLoversLevelModel
                        bean.day = getDaysDifference(loverSpace!!.togetherDate)
                        val togetherDate = resp.isSuccess!!.togetherDate
                        bean.date = DateUtil(togetherDate, false).y_M_D
                    }else{
                        loverSpace = null
                    }

                }else{
                    loverSpace = null
                }
                // Emitted after every response, successful or not, so the collector always
                // receives at least the user's own name.
                emit(bean)
            }
        }.onStart {

        }.catch {
            // Any exception thrown upstream, including from the !! calls on UserConfig.instance,
            // is printed and ends the flow without a further emission.
            it.printStackTrace()
        }
            .flowOn(Dispatchers.IO)

    }


}
