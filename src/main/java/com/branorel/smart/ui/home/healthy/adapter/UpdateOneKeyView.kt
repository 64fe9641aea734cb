/*
 * Collects the latest one-key result and, for each emission, switches inside ktxRunOnUi between a
 * result state and a placeholder state. The result state shows the score, date and data image. The
 * placeholder state shows the image and dashes.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.ImageView
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.home.healthy.bean.LastOneKeyItem
import kotlinx.coroutines.CoroutineScope

suspend fun updateOneKeyView(
    item: LastOneKeyItem,
    date: TextView,
    score: TextView,
    dataImage: ImageView,
    image: ImageView,
    scope: CoroutineScope,
) {
    item.lastOneKey()
        .collect {
            scope.ktxRunOnUi {
                // A record counts only if it is non-null and hr is above zero; hr 0 takes the
                // placeholder branch even when a score is present.
                if (it != null && it.hr > 0) {
                    score.text = it.score.toString()
                    date.text =
                        DisplayDateFormatter.format(DateUtil(it.lastTime, true), null)
                    dataImage.show()
                    date.show()
                    image.hide()
                } else {
                    image.show()
                    dataImage.hide()
                    date.hide()
                    score.text = "--"
                }
            }
        }
}
