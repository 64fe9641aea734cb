/*
 * Finds today's next worship reminder from the stored worship times and runs a one-second
 * countdown to it. The list is read on the scope, the choice is made on the UI, and the Interval
 * is bound to the fragment's lifecycle, with ticks sent to muslimRemindTick and completion to
 * muslimRemindFinish.
 */
package com.branorel.smart.ui.home.healthy

import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun HealthyFragment.startCountDownTime(scope: CoroutineScope) {
    val repository = scope.async { MuslimV2Repository.getInstance().worshipTimeDao.getAll() }

    val worshipList = repository.await()
    if (worshipList.isNotEmpty()) {
        scope.ktxRunOnUi {
            // 获取当前时间（24小时制）
            Calendar.getInstance().apply {
                val hour = get(Calendar.HOUR_OF_DAY)
                val minute = get(Calendar.MINUTE)
                val second = get(Calendar.SECOND)
                val currentMinutes = hour * 60 + minute
                // The first entry whose reminder minute lies after now wins. For example,
                // offsetTime 110 and worshipTime 300 give 310, which is picked at 05:09 (309).
                val position = worshipList.indexOfFirst {
                    // 计算提醒时间
                    val remindMinutes = (it.offsetTime - 100) + it.worshipTime
                    // 当前时间早于提醒时间
                    currentMinutes < remindMinutes
                }
                // A value of -1 means every reminder today is past, so no countdown starts.
                if (position != -1) {
                    //获取到下一次朝拜任务
                    val worshipTime = worshipList.getOrNull(position)
                    // 计算提醒时间
                    val remindMinutes = (worshipTime!!.offsetTime - 100) + worshipTime.worshipTime
                    // 计算当前时间与提醒时间的差值
                    val timeDiff = remindMinutes * 60 - (currentMinutes * 60 + second)

                    // Now is 05:09:20 against reminder 310, so 18600 − 18560 = 40 seconds. The
                    // previous countdown is cancelled first, so only one runs.
                    if (timeDiff > 0) {
                        //取消当前计时提醒器
                        countDownInterval?.cancel()

                        val removeSeconds = abs(timeDiff)
                        XLog.e("开始朝拜倒计时提醒：$removeSeconds")
                        // 开始当前计时倒计时
                        countDownInterval = Interval(1, 1, TimeUnit.SECONDS, removeSeconds.toLong()).life(this@startCountDownTime)
                        countDownInterval?.subscribe(muslimRemindTick(this@startCountDownTime))?.finish(
                                muslimRemindFinish(position, this@startCountDownTime)
                            )
                            ?.start()
                    }
                }
            }
        }
    }
}
