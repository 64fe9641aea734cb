/*
 * Matches a push cid upload result against the activity's pending cache. A result applies only
 * when a pending email exists, the cid is not clearCid, the uid matches, and the pending nick is
 * empty or equals the cid.
 */
package com.branorel.smart.ui.activity

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.friends.vm.PushViewModel

class PushCidUploadObserver(private val activity: MainActivity) :
    (PushViewModel.PushCidUploadResult) -> Unit {
    override fun invoke(result: PushViewModel.PushCidUploadResult) {
        run {
            if (activity.cachedEmail.isNotEmpty() && result.cid != "clearCid") {
                // An empty uid falls back to the current user id, so uid "" with user 42 gives
                // "42".
                val targetUid = result.uid.ifEmpty { UserConfig.instance!!.userId.toString() }
                val cachedNickMatches =
                    activity.cachedNick.isEmpty() || activity.cachedNick == result.cid
                // On a mismatch it returns early and keeps the pending fields, so a later matching
                // result can still apply.
                if (targetUid != activity.cachedEmail || !cachedNickMatches) {
                    return@run
                }
                if (result.success) {
                    activity.lastSyncTime = System.currentTimeMillis()
                    activity.cachedName = targetUid
                    // An empty cid keeps the pending nick as the avatar value.
                    activity.cachedAvatar = result.cid.ifEmpty { activity.cachedNick }
                }
                // Cleared after any matching result, success or not, so a pending pair is matched
                // at most once.
                activity.cachedEmail = ""
                activity.cachedNick = ""
            }
        }
    }
}
