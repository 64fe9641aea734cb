/*
 * Connects a LastFriendItem's dataBean flow to the friends card: invoke collects it through a
 * FriendsFlowCollector, which renders each value.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.ui.home.healthy.bean.LastFriendItem
import kotlinx.coroutines.CoroutineScope

class FriendsViewUpdate(
    private val item: LastFriendItem,
    private val showView: ConstraintLayout,
    private val noData: ConstraintLayout,
    private val tvRanking: TextView,
    private val tvStep: TextView,
    private val tvTop: TextView,
    private val tvDate: TextView
) {
    /**
     * Suspends until dataBean completes; the scope is only passed on to the collector. The
     * arguments are positional, so their order must match FriendsFlowCollector's constructor.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val bean =
            item.dataBean
        bean.collect(
            FriendsFlowCollector(
                scope,
                showView,
                noData,
                tvRanking,
                tvStep,
                tvTop,
                tvDate
            )
        )
    }
}
