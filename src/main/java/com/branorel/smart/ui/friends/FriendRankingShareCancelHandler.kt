/*
 * Completion callback that logs only a CancellationException; a null cause or any other throwable
 * does nothing.
 */
package com.branorel.smart.ui.friends

import android.util.Log
import java.util.concurrent.CancellationException

/**
 * 朋友排行榜截图取消分享
 */
internal object FriendRankingShareCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause is CancellationException) {
            //处理取消异常逻辑
            Log.d("ShareImage", "分享任务已取消")
        }
    }
}
