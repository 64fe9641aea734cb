/*
 * Checks the count against the user's custom target and sends a notification at most once per
 * calendar day, using the date string saved in UserConfig as the marker. It then refreshes the
 * adapter and posts a refresh event. Any exception is only printed.
 */
package com.branorel.smart.ui.home.healthy

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.MuslimPraiseCountRefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.NotificationUtils
import org.greenrobot.eventbus.EventBus

private class MuslimNotificationUpdater(
    private val count: Int,
    private val fragment: HealthyFragment
) : (HealthyFragment.MyDeviceNotifyListener) -> Unit {

    override fun invoke(listener: HealthyFragment.MyDeviceNotifyListener) {
        try {
            // 达到目标次数时提醒
            if (count >= UserConfig.getInstance().customTarget) {
                // 每天只弹一次通知
                if (UserConfig.getInstance().muslimNotification != DateUtil().getY_M_D() ) {
                    // The date is stored and saved before the notification is sent. With a target
                    // of 33, a count of 33 notifies, while a count of 34 later the same day finds
                    // a matching date and is skipped.
                    UserConfig.getInstance().muslimNotification = DateUtil().getY_M_D()
                    UserConfig.getInstance().save()
                    XLog.e("----notification")
                    NotificationUtils(fragment.context).sendNotification()
                }
            }else{
                XLog.e("----notification11")
            }

            // 刷新列表并发送事件
            fragment.healthyAdapter.setMuslimEcgValue(count)
            EventBus.getDefault().post(MuslimPraiseCountRefreshEvent(count,false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
