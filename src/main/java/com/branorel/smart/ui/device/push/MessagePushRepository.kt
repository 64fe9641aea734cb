/*
 * Keeps one shared repository over the message-push table and fetches the push-app list from the
 * server. seedDefaultApps fills the table with a fixed set of package names, each stored with the
 * value 1, and uses the last one inserted as a marker that seeding already happened.
 * downAndroidOtherSoftwarePushFromServer builds a flow that emits a loading state, then a success
 * or error state, and turns thrown exceptions into an error state. Every state goes to
 * NetStateLogCollector. The fetched list is only logged and is never written to messagePushDao
 * here.
 */
package com.branorel.smart.ui.device.push

import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.response.device.AndroidMessagePush
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcMessagePushDao
import com.branorel.smart.ui.base.repository.entity.MessagePushEntity
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 推送消息管理 仓库层
 */
class MessagePushRepository {


    /**
     * The synchronized lazy means concurrent first calls share one repository and one messagePushDao.
     */
    companion object {
        /**
         * 单例
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessagePushRepository() }
    }

    /**
     * 数据库操作对象
     */
    val messagePushDao: QcMessagePushDao = QcDatabase.instance(QCApplication.instance).qcMessagePushDao()



    /**
     * 给数据库 预添加数据
     */
    fun seedDefaultApps() {
        // Zalo is inserted last, so finding its row means the whole list was written. If seeding
        // stops partway, Zalo is still missing and the earlier inserts run again. What those
        // repeat inserts do depends on the DAO.
        if (messagePushDao.queryByPackageName("com.zing.zalo") == null) { // 简单判断是否已填充
            messagePushDao.insert(MessagePushEntity("com.facebook.orca", 1)) //Facebook Messenger
            messagePushDao.insert(MessagePushEntity("com.facebook.katana", 1)) // Facebook
            messagePushDao.insert(MessagePushEntity("com.kakao.talk", 1)) //Kakao Talk
            messagePushDao.insert(MessagePushEntity("jp.naver.line.android", 1)) //LINE
            messagePushDao.insert(MessagePushEntity("com.skype.rover", 1)) // Skype Lite
            messagePushDao.insert(MessagePushEntity("com.skype.raider", 1)) // Skype
            messagePushDao.insert(MessagePushEntity("com.skype.insiders", 1)) // Skype Insiders
            messagePushDao.insert(MessagePushEntity("com.twitter.android", 1)) // Twitter
            messagePushDao.insert(MessagePushEntity("org.telegram.messenger", 1)) // Telegram
            messagePushDao.insert(MessagePushEntity("com.viber.voip", 1)) // Viber
            messagePushDao.insert(MessagePushEntity("com.linkedin.android", 1)) // LinkedIn
            messagePushDao.insert(MessagePushEntity("com.tencent.mobileqq", 1))
            messagePushDao.insert(MessagePushEntity("com.whatsapp", 1)) // WhatsApp
            messagePushDao.insert(MessagePushEntity("com.instagram.android", 1)) //Instagram
            messagePushDao.insert(MessagePushEntity("com.snapchat.android", 1)) //Snapchat
            messagePushDao.insert(MessagePushEntity("com.tencent.tim", 1)) //TIM
            messagePushDao.insert(MessagePushEntity("com.tencent.mm", 1)) //WeChat
            messagePushDao.insert(MessagePushEntity("com.tumblr", 1)) // Tumblr
            messagePushDao.insert(MessagePushEntity("com.pinterest", 1)) // Pinterest
            messagePushDao.insert(MessagePushEntity("com.google.android.gm", 1)) // Gmail
            // This must remain the final insert, because the check above treats this row as proof
            // that seeding finished.
            messagePushDao.insert(MessagePushEntity("com.zing.zalo", 1)) // Zalo
        }
    }



    /**
     * 向服务器 请求下载全部的 三方软件信息
     */
    suspend fun downAndroidOtherSoftwarePushFromServer() {
        flow<NetState<List<AndroidMessagePush>>> {
            // The request runs inside the flow builder, so it starts only when collect is called
            // below. Any exception it throws reaches the catch operator.
            val response = QcRetrofitClient.instance.getService(false).getDeviceMessagePush()
            // Whether the success state gets logged depends on NetState's default retCode, because
            // the collector only logs states whose retCode is 0.
            response.handleSuccess { data ->
                emit(NetState(isLoading = false, data = data))
            }.handleError { retCode ->
                emit(NetState(retCode = retCode, isError = true))
            }
        }.onStart {
            // This state is emitted before the request starts. Its retCode of -10002 means the
            // collector ignores it.
            emit(NetState(isLoading = true, retCode = -10002))
        }.catch {
            it.printStackTrace()
            // A failure becomes an error state with retCode -11111 instead of propagating to the
            // caller. The collector does not log it, so the stack trace printed above is its only
            // trace.
            emit(NetState(retCode = -11111, isError = true))
        }.collect(NetStateLogCollector())
    }




}
