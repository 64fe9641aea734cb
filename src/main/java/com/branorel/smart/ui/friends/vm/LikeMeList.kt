/*
 * Loads the like-me list for the current user into a flow collector. It emits any cached entry
 * first and may stop there when that entry is fresh. Otherwise it calls getFamilyLikeMeList and
 * passes the result to likeMeListEmit on success or to likeMeListError on error.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeMeList(
    skipNetworkWhenCacheFresh: Boolean,
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {

    // The !! throws before anything is emitted when UserConfig.instance is null.
    val uid = UserConfig.instance!!.userId.toString()
    val cached = FriendsRepository.likeMeListCache.get(uid)
    XLog.tag("FriendTTest").d("repository likeMeList start uid=$uid skipNetworkWhenCacheFresh=$skipNetworkWhenCacheFresh cacheSize=${cached?.items?.size} cacheFresh=${cached?.isFresh}")
    // A cached entry is emitted with error code 0 whether it is fresh or not, so a collector can
    // get two values: the cached one and then the network one.
    cached?.let {
        XLog.tag("FriendTTest").d("repository likeMeList emit cache uid=$uid size=${it.items.size} fresh=${it.isFresh}")
        collector.emit(
            NetState<List<FriendStepModel>>(
                data = it.items,
                errorCode = 0
            )
        )
    }
    // With skip true and a fresh cache, the function returns after one emission. With skip true
    // and no cache, cached?.isFresh is null rather than true, so the request still runs.
    if (skipNetworkWhenCacheFresh && cached?.isFresh == true) {
        XLog.tag("FriendTTest").d("repository likeMeList skip network uid=$uid because cache is fresh")
        return
    }

    try {
        XLog.tag("FriendTTest").d("repository likeMeList request network uid=$uid")
        // An exception here is printed; with a cache the collector then gets only the cached value,
        // with none it gets a failed state. Cancellation is rethrown.
        val response = QcRetrofitClient.getService(false).getFamilyLikeMeList(uid)

        response.handleSuccess{
            likeMeListEmit(uid, collector, it)
        }.handleError{
            likeMeListError(uid, it, collector)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is CancellationException) throw e
        if (cached == null) collector.emit(NetState<List<FriendStepModel>>(errorCode = -11111))
    }
}
