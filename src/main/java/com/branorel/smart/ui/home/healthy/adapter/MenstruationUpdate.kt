/*
 * Keeps the period-tracking home view in step with today's status. Every status emitted by
 * queryTodayStatus is handed to the custom view and mapped to a label string.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.view.QHomeMenstruationView
import com.branorel.smart.ui.home.healthy.bean.LastMenstruationItem
import kotlinx.coroutines.CoroutineScope

// region 生理期
@SuppressLint("SetTextI18n")
suspend fun CoroutineScope.updateMenstruationView(
    item: LastMenstruationItem,
    ilPhysiologicalPeriod: QHomeMenstruationView,
    tvPhysiologicalPeriodState: TextView
) {
    item.queryTodayStatus().collect { status ->
        ktxRunOnUi {
            // The view receives the raw status even when it falls outside 1–4; in that case the
            // label text below stays as it was.
            ilPhysiologicalPeriod.setType(status)
            // Statuses 2 and 3 share one string, while 1 and 4 each have their own.
            when (status) {
                1 -> {
                    tvPhysiologicalPeriodState.text = getStringRes(R.string.qc_text_186)
                }

                2 -> {
                    tvPhysiologicalPeriodState.text = getStringRes(R.string.qc_text_185)
                }

                3 -> {
                    tvPhysiologicalPeriodState.text = getStringRes(R.string.qc_text_185)
                }

                4 -> {
                    tvPhysiologicalPeriodState.text = getStringRes(R.string.qc_text_184)
                }
            }
        }
    }
}
// endregion
