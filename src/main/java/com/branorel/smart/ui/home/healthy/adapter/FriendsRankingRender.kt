/*
 * Draws one friends-ranking result into a home card, switching between the data panel and the
 * no-data layout by the ranking value.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.R
import com.branorel.smart.ui.friends.bean.FriendsViewBean
import kotlinx.coroutines.CoroutineScope

class FriendsRankingRender(
    private val bean: FriendsViewBean,
    private val showView: ConstraintLayout,
    private val noData: ConstraintLayout,
    private val tvRanking: TextView,
    private val tvStep: TextView,
    private val tvTop: TextView,
    private val tvDate: TextView
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        // A ranking of 0 means no result: only the layouts swap, and the text views keep whatever
        // they last showed.
        if (bean.ranking == 0) {
            showView.hide()
            noData.show()
        } else {
            // Any nonzero ranking, negative included, takes this path; both layouts are set each
            // time so the card is right whichever state it was in before.
            showView.show()
            noData.hide()
            tvRanking.show()
            tvStep.show()
            tvTop.show()
            tvRanking.text = bean.ranking.toString()
            // For step 5000 the text is friends_text_6, then 5000, then friends_text_36, joined
            // with no spaces added.
            tvStep.text = getString(R.string.friends_text_6) + bean.step + getString(R.string.friends_text_36)
            tvDate.text = DisplayDateFormatter.formatDateStr(bean.date)
        }
    }
}
