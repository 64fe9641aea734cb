/*
 * Receives each friends-ranking value from a flow and renders it: every emitted FriendsViewBean is
 * wrapped in a FriendsRankingRender with the card's views, and that render is handed to the
 * scope's ktxRunOnUi.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.friends.bean.FriendsViewBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FriendsFlowCollector(
    private val scope: CoroutineScope,
    private val showView: ConstraintLayout,
    private val noData: ConstraintLayout,
    private val tvRanking: TextView,
    private val tvStep: TextView,
    private val tvTop: TextView,
    private val tvDate: TextView
) : FlowCollector<FriendsViewBean> {
    /**
     * A new render object is made for each emission, so each value is drawn with only its own data
     * and the collector keeps no state between values.
     */
    override suspend fun emit(value: FriendsViewBean) {
        scope.ktxRunOnUi(
            FriendsRankingRender(
                value,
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
