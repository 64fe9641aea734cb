/*
 * Builds and posts the app's notifications: a persistent step count, generic title and body
 * alerts, routed friend and lover push messages, and fixed-text reminders. Each show method
 * creates its channel before posting, because on Android 8 and later a post to a channel that does
 * not exist is dropped, and re-creating an existing channel keeps the user's settings. Every tap
 * target goes through buildPendingIntent, which substitutes the login screen when no user is
 * logged in. Each kind of notification has its own fixed id, so posting again replaces the earlier
 * one instead of stacking. Every show method catches and prints its own exceptions.
 */
package com.branorel.smart.ui.base.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.lifecycle.QcLifeCycle
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.friends.FriendsInviteListActivity
import com.branorel.smart.ui.friends.LoverInviteListActivity
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.friends.model.PushMessageModel
import com.branorel.smart.ui.mine.login.LoginActivity

/**
 * Wraps the given context, so getSystemService and resources resolve through it; the init block
 * fetches the manager that the steps notification uses.
 */
class NotificationUtils(context: Context?) : ContextWrapper(context) {
    /**
     * Only showStepsNotification uses this field; the other methods look up the manager again on
     * each call.
     */
    var notificationManager: NotificationManager? = null
    fun buildPendingIntent(c: Class<*>?): PendingIntent {
        var c: Class<*>? = c
        // While logged out, every tap opens the login screen whatever class was passed, and that
        // class also sets the request code below.
        if (!UserConfig.getInstance().isLoggedIn()) {
            c = LoginActivity::class.java
        }
        val intent = Intent(this, c)
        return PendingIntent.getActivity(
                this,
                c!!.name.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** The steps notification, as today's step total refreshes it. */
    fun showNotification() = showStepsNotification()

    /**
     * Posts or refreshes the ongoing step notification under id 95272330, so calling it again
     * updates the shown count in place.
     */
    fun showStepsNotification() {
        try {
            // The stored total for today is shown only while the device is connected, and it
            // defaults to 0 if it was never written; otherwise the text is "--".
            var steps: String = if (BleOperateManager.getInstance().isConnected) {
                "" + PreUtil.instance().getInt("com.qc.today_steps", 0)
            } else {
                "--"
            }
            // Default importance, with lights, vibration and sound switched off below, keeps each
            // refresh silent.
            val channel = NotificationChannel(
                    "com.qring.channel_2",
                    "com.qring.channel_name_2",
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            // The channel must exist before notify; the manager was set in init, so it is not null
            // here.
            notificationManager!!.createNotificationChannel(channel)
            val builder = NotificationCompat.Builder(this, "com.qring.channel_2")
            builder.setSmallIcon(R.mipmap.notification)
            builder.setContentTitle(resources.getString(R.string.app_name))
            // The step text is the format argument of the string resource, for example "4321" or
            // "--".
            builder.setContentText(resources.getString(R.string.qc_text_76, "" + steps))
            builder.setContentIntent(buildPendingIntent(MainActivity::class.java))
            builder.setOngoing(true)
            builder.setSound(null)
            builder.setLights(0, 0, 0)
            builder.setVibrate(null)
            val currentTime = System.currentTimeMillis()
            builder.setWhen(currentTime)
            builder.setPriority(Notification.PRIORITY_DEFAULT)
            val notification = builder.build()
            // Assigning the flags replaces any the builder set, so the entry cannot be swiped or
            // cleared and is marked as a foreground-service notification.
            notification.flags =
                    Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR or Notification.FLAG_FOREGROUND_SERVICE
            notificationManager!!.notify(95272330, notification)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Posts a high-importance notification with the caller's title and body under id 997, so a
     * later call replaces the earlier one.
     */
    fun showNotification(title: String?, body: String?) {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                    NotificationChannel("001", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            )
            // The builder uses the application context, while the tap intent is still built from
            // this wrapper.
            val builder = NotificationCompat.Builder(QJavaApplication.instance().context, "001")
            builder.setContentIntent(buildPendingIntent(MainActivity::class.java))
            builder.setSmallIcon(R.mipmap.notification)
            builder.setContentTitle(title)
            builder.setContentText(body)
            manager.notify(997, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes a push message by type to an invite list or the lover space, and posts it under id
     * 9999 with auto-cancel so that a tap dismisses it; any other type, or a failed feature check,
     * posts nothing.
     */
    fun showPushNotification(model: PushMessageModel) {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                    NotificationChannel("003", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            )
            val builder = NotificationCompat.Builder(QJavaApplication.instance().context, "003")
            builder.setAutoCancel(true)
            // Default text, kept for types 1 and 2; type 3 replaces it below.
            var message = resources.getString(R.string.ring_text_mine_123)

            // Stays null unless a branch picks a screen, and while it is null no notification is
            // posted.
            var targetActivity: Class<*>? = null
            try {
                val isForeground = QcLifeCycle.isForeground
                val isLogin = UserConfig.getInstance().isLoggedIn()
                val isLoverSpace = UserConfig.getInstance().supportLover
                Log.d("LoverSpaceTest", "isForeground: $isForeground" + "isLogin:" + isLogin + "isLoverSpace:" + isLoverSpace + "type:" + model.type)
                // Type 1 needs login and friends support, and type 2 needs login and lover
                // support, so buildPendingIntent's login redirect does not alter these targets.
                if (model.type == 1 && UserConfig.getInstance().isLoggedIn() && UserConfig.getInstance().supportFriends) {
                    targetActivity = FriendsInviteListActivity::class.java
                } else if (model.type == 2 && UserConfig.getInstance().isLoggedIn() && UserConfig.getInstance().supportLover) {
                    targetActivity = LoverInviteListActivity::class.java
                } else if (model.type == 3) {
                    Log.d("LoverSpaceTest", "isForeground: " + QcLifeCycle.isForeground + "isLogin:" + UserConfig.getInstance().isLoggedIn() + "isLoverSpace:" + UserConfig.getInstance().supportLover)
                    if (UserConfig.getInstance().isLoggedIn() && UserConfig.getInstance().supportLover) {
                        Log.d("LoverSpaceTest", "isForeground: " + QcLifeCycle.isForeground + "message:" + message)
                        message = resources.getString(R.string.friends_text_29)
                        // In the foreground the message is toasted on the top activity's UI thread
                        // instead of being posted.
                        if (QcLifeCycle.isForeground) {
                            // In the foreground a toast replaces the notification
                            val currentActivity = ActivityHelper.getTopActivity()
                            if (currentActivity != null && !currentActivity.isFinishing) {
                                currentActivity.runOnUiThread {
                                    Toast.makeText(
                                            currentActivity,
                                            resources.getString(R.string.friends_text_29),
                                            Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            // This leaves the whole method, so nothing is posted even when no live
                            // activity was found to show the toast.
                            return
                        }
                        targetActivity = LoverSpaceActivity::class.java
                    }
                }
            } catch (e: Exception) {
                // A routing error is printed, and targetActivity keeps whatever value it already
                // had.
                e.printStackTrace()
            }
            if (targetActivity != null) {
                builder.setContentIntent(buildPendingIntent(targetActivity))
                builder.setSmallIcon(R.mipmap.notification)
                builder.setContentTitle(resources.getString(R.string.app_name))
                builder.setContentText(message)
                val notification = builder.build()

                // Because the id is fixed, a newer push replaces the one on screen.
                manager.notify(9999, notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posts the reminder under id 9998 on the shared channel "001".
     */
    fun showAlertNotification() {
        try {
            // The flag is set before posting, so it stays true even if posting then throws.
            reminderShown = true
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                    NotificationChannel("001", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            )
            val builder = NotificationCompat.Builder(QJavaApplication.instance().context, "001")
            builder.setContentIntent(buildPendingIntent(MainActivity::class.java))
            builder.setSmallIcon(R.mipmap.notification)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentText(resources.getString(R.string.qc_text_76660022))
            manager.notify(9998, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has the same shape as the reminder, with the ring text under id 9997, and leaves
     * reminderShown untouched.
     */
    fun showRingNotification() {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                    NotificationChannel("001", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            )
            val builder = NotificationCompat.Builder(QJavaApplication.instance().context, "001")
            builder.setContentIntent(buildPendingIntent(MainActivity::class.java))
            builder.setSmallIcon(R.mipmap.notification)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentText(resources.getString(R.string.ring_text_mine_164))
            manager.notify(9997, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has the same shape as the ring notification, with the qc_muslim_15 text under id 8888.
     */
    fun showMuslimNotification() {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                    NotificationChannel("001", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            )
            val builder = NotificationCompat.Builder(QJavaApplication.instance().context, "001")
            builder.setContentIntent(buildPendingIntent(MainActivity::class.java))
            builder.setSmallIcon(R.mipmap.notification)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentText(resources.getString(R.string.qc_muslim_15))
            manager.notify(8888, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Process-wide flags shared by every instance of this class.
     */
    companion object {
        /** Set once the low battery was told; the home tab's battery check clears it at 20 % and more. */
        var lowBatteryNotified = false
        /**
         * Set by showAlertNotification; no code in this class clears it.
         */
        var reminderShown = false
    }

    /**
     * The field initializer runs first and leaves the manager null, so this check always passes
     * and each instance looks the manager up once.
     */
    init {
        if (notificationManager == null) {
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
    }
}
