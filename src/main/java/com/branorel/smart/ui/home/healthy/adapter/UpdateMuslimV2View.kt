/*
 * Reads every stored worship time through the repository's DAO in an async block on the given
 * scope, then suspends until that list arrives. Only a non-empty list reaches MuslimV2UiUpdater,
 * which is built with the six text views and invoked inside ktxRunOnUi.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun updateMuslimV2View(
    scope: CoroutineScope,
    tvMuslimTime: TextView,
    tvMuslim: TextView,
    date: TextView,
    tvMuslimTimeCount: TextView,
    homeMuslimValue: TextView,
    homeMuslimTime: TextView
) {
    val allTimes = scope.async {
        val dao = MuslimV2Repository.getInstance().worshipTimeDao
        dao.getAllWorshipTimes()
    }
    val list = allTimes.await()
    // An empty list leaves all six views holding whatever they showed before.
    if (list.isNotEmpty()) {
        scope.ktxRunOnUi {
            MuslimV2UiUpdater(
                list,
                tvMuslimTime,
                tvMuslim,
                date,
                tvMuslimTimeCount,
                homeMuslimValue,
                homeMuslimTime
            )(this)
        }
    }
}
