/*
 * Handles one incoming websocket text for the chat screen. invoke decodes the text with Moshi into
 * a ChatMessageBean and adds its content to messagesAdapter as an incoming text message. When the
 * app is in the background and UserConfig.disturbFlag is false, it also posts a system
 * notification that opens QcChatActivity. A text that decodes to null is only logged.
 */
package com.branorel.smart.ui.mine.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.app.AppUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.util.NotificationUtils
import com.branorel.smart.ui.mine.chat.bean.ChatMessageBean
import com.branorel.smart.ui.mine.chat.bean.MessagesFixtures
import com.squareup.moshi.JsonAdapter

/**
 * Declared as a function type, so an instance is invoked with a MyWsConnectListener, while the
 * message and activity it works on come from the constructor.
 */
open class OnMessageAction(private val message: String, private val activity: QcChatActivity) :
    (QcChatActivity.MyWsConnectListener) -> Unit {

    override fun invoke(listener: QcChatActivity.MyWsConnectListener) {
        // The Moshi adapter is built again from ChatMessageTypeToken's type for every message that
        // arrives.
        val type = ChatMessageTypeToken().type
        val jsonAdapter: JsonAdapter<ChatMessageBean> = MoshiUtils.moshi.adapter(type)
        val receiver = jsonAdapter.fromJson(message)
        if (null != receiver) {
            XLog.d(AppUtil.isApplicationBroughtToBackground(activity))
            // The content is always added as incoming text whatever the decoded type field says,
            // and this happens whether or not a notification follows.
            activity.messagesAdapter.addToStart(MessagesFixtures.incomingTextMessage(receiver.content))
            if (AppUtil.isApplicationBroughtToBackground(activity)) {
                if (!UserConfig.getInstance().disturbFlag) {
                    ///发消息通知
                    val notificationUtils =
                        NotificationUtils(QCApplication.getInstance())
                    try {
                        notificationUtils.run {
                            val manager =
                                notificationUtils.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // Creating a channel whose id already exists makes no second channel,
                            // so repeating this per message keeps one high-importance channel with
                            // id 002.
                            val channel = NotificationChannel(
                                "002",
                                "channel_name",
                                NotificationManager.IMPORTANCE_HIGH
                            )
                            manager.createNotificationChannel(channel)
                            val build =
                                NotificationCompat.Builder(
                                    QJavaApplication.getInstance().context,
                                    "002"
                                )
                            // Tapping the notification fires the PendingIntent that
                            // notificationUtils builds for QcChatActivity.
                            val notificationIntent = notificationUtils.buildPendingIntent(
                                QcChatActivity::class.java
                            )
                            build.setContentIntent(notificationIntent)
                            build.setSmallIcon(R.mipmap.notification)
                            build.setContentTitle(
                                notificationUtils.getResources()
                                    .getString(R.string.app_name)
                            )
                            // Title and text come from fixed resources, so the notification never
                            // shows the message content itself.
                            build.setContentText(
                                notificationUtils.getResources()
                                    .getString(R.string.ring_text_mine_123)
                            )
                            val notification = build.build()
                            // The fixed id 9999 means each newer notification replaces the earlier
                            // one instead of stacking.
                            manager.notify(9999, notification)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            XLog.e("消息体为空")
        }
    }
}
