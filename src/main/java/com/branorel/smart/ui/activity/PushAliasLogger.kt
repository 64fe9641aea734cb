/*
 * Logs the current user id under the qcPushCid tag, only when the id is nonzero and the user is
 * logged in; the flag is ignored.
 */
package com.branorel.smart.ui.activity

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig

object PushAliasLogger : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        run {
            // The !! throws if UserConfig has no instance.
            if (UserConfig.instance!!.userId != 0L && UserConfig.instance!!.isLogin) {
                XLog.tag("qcPushCid")
                    .d("设置推送别名 push：" + UserConfig.instance!!.userId)
            }
        }
    }
}
