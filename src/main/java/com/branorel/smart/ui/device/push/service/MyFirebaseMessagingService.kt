/*
 * Handles Firebase pushes and token updates. onMessageReceived takes JSON from the transmission
 * data field, or from the notification body if that field is absent. It parses the JSON as
 * PushMessageModel and drops messages that shouldHandlePushMessage rejects for the current account
 * and feature flags. It then posts the raw JSON on EventBus, may signal the watch, and shows a
 * notification. onNewToken stores the new token in UserConfig and announces it as a sticky event.
 */
package com.branorel.smart.ui.device.push.service

import com.elvishew.xlog.XLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.NotificationEventNotifyReq
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.util.NotificationUtils
import com.branorel.smart.ui.friends.event.PushCidEvent
import com.branorel.smart.ui.friends.event.PushMessageEvent
import com.branorel.smart.ui.friends.model.PushMessageModel
import com.branorel.smart.ui.friends.model.shouldHandlePushMessage
import org.greenrobot.eventbus.EventBus

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        XLog.tag("FireBaseTest").d("handleFirebaseMessaging->onMessageReceived:111")
        val data = remoteMessage.data
        XLog.tag("FireBaseTest").d("handleFirebaseMessaging->handleDataMessage data11:$data")
        var payload: String? = data["transmission"]
        if (payload.isNullOrEmpty()) {
            // Without a data payload, fall back to the text of the notification
            payload = remoteMessage.notification?.body?.takeIf { it.isNotBlank() }
        }

        // When there is no data field and the body is blank or missing, the payload is null and
        // handling ends without any event.
        payload?.let { messageJson ->
            try {
                // A parse error throws inside the try. It is printed, and the message stops before
                // any event or notification.
                val model = MoshiUtils.moshi.adapter<PushMessageModel>(MyFirebaseMessagingServiceHandlePushPayloadType().type)
                    .fromJson(messageJson)
                // If the parsed model is null, the filter is skipped, and the event still goes
                // out; the notification needs a model.
                if (model != null) {
                    val config = UserConfig.instance!!
                    if (!shouldHandlePushMessage(
                            pushType = model.type,
                            loggedIn = config.isLoggedIn(),
                            supportFriends = config.supportFriends,
                            supportLover = config.supportLover,
                            loverRemindOpen = config.loverRemindOpen
                        )
                    ) {
                        XLog.tag("FireBaseTest")
                            .d("skip relationship push because account or feature is unavailable, type:${model.type}")
                        return
                    }
                }
                // Subscribers receive the raw JSON string, not the parsed model.
                EventBus.getDefault().post(PushMessageEvent(messageJson))
                // A device command is sent only for type 3 with loverRemindOpen set. It is built
                // from NotificationEventNotifyReq event 1 and has no callback.
                if (model?.type ==3 && UserConfig.instance!!.loverRemindOpen) {
                    CommandHandle.getInstance().executeReqCmd(NotificationEventNotifyReq.getEventInstance(1), null)
                }

                model?.let { NotificationUtils(QCApplication.getContext()).showPushNotification(it) }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onNewToken(token: String) {
        XLog.tag("FireBaseTest").d("onNewToken->token:$token")

        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        XLog.tag("FireBaseTest").d("sendRegistrationToServer: $token")
        UserConfig.instance!!.pushCid = token
        UserConfig.instance!!.updatePushToken(token)
        UserConfig.instance!!.save()
        // Posting as sticky keeps the last PushCidEvent, so subscribers that register later still
        // receive the current token.
        EventBus.getDefault().postSticky(PushCidEvent(token))
    }
}
