/*
 * Renders each emitted lover-space bean into a card, switching between the content layout and the
 * no-data layout. Every emission is posted to the UI through the given scope. An empty partner
 * name shows the no-data layout. Otherwise the day count is built as a three-part styled string,
 * and the names and date are filled in before the content is shown.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.friends.bean.LoverSpaceViewBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import skin.support.content.res.SkinCompatResources

class LoverSpaceFlowCollector<T>(
    val scope: CoroutineScope,
    val showView: ConstraintLayout,
    val noData: ConstraintLayout,
    val tvAnd: TextView,
    val adapter: MultipleItemQuickAdapter,
    val tvDays: TextView,
    val tvMe: TextView,
    val tvHer: TextView,
    val tvDate: TextView
) : FlowCollector<T> {
    /**
     * The cast throws ClassCastException for any other type. After it, value is smart-cast for the
     * rest of the block.
     */
    override suspend fun emit(value: T) {
        value as LoverSpaceViewBean
        scope.ktxRunOnUi {
            // An empty partner name counts as no pairing. The early return leaves tvAnd and the
            // text fields as they were.
            if (value.loverName.isEmpty()) {
                hide(showView)
                show(noData)
                return@ktxRunOnUi
            }
            show(tvAnd)
            val title = getStringRes(R.string.lover_text_44)
            val day: String = value.day.toString()
            // The spans below cut this string at title.length and title.length + day.length. For
            // example, a 5-character title and day "12" give the ranges [0,5), [5,7) and [7,end).
            val content: String = title + day + getStringRes(R.string.qc_text_111)
            val spannableText = SpannableString(content)
            val valueColor = SkinCompatResources.a(adapter.context, R.color.rcv_item_lover_value)
            spannableText.setSpan(
                ForegroundColorSpan(
                    valueColor
                ), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The true flag makes 18 a dp size rather than pixels.
            spannableText.setSpan(
                AbsoluteSizeSpan(18, true), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                ForegroundColorSpan(
                    SkinCompatResources.a(adapter.context, R.color.rcv_item_lover_day)
                ),
                title.length, title.length + day.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The day number alone is drawn at 36 dp in its own color, so it stands out between
            // the two 18 dp parts.
            spannableText.setSpan(
                AbsoluteSizeSpan(36, true), title.length, title.length + day.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                ForegroundColorSpan(
                    valueColor
                ), title.length + day.length, content.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                AbsoluteSizeSpan(18, true), title.length + day.length, content.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvDays.text = spannableText
            tvMe.text = value.name
            tvHer.text = value.loverName
            tvDate.text = DisplayDateFormatter.formatDisplayDate(value.date)
            // The card is shown only after every field is filled, so it never appears
            // half-populated.
            show(showView)
            hide(noData)
        }
    }

}
