/*
 * Renders the couple-space card from each value emitted by the item's data. A non-null value shows
 * the card with today's date and the anniversary date, each with its weekday, the whole-day gap
 * between them, and an icon pair chosen by gender. A null value swaps in the no-data layout
 * instead. daysBetween supplies the day count from two strings in the same yyyy-MM-dd form.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.home.healthy.bean.LastLoverSpaceItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope

// region 情侣空间回显
/**
 * 情侣空间回显
 */
@SuppressLint("SetTextI18n")
suspend fun CoroutineScope.updateLoverSpaceView(
    lastLoverSpaceItem: LastLoverSpaceItem,
    ilLoverSpace: ConstraintLayout,
    ilNoData: ConstraintLayout,
    tvAnd: TextView,
    UI: MultipleItemQuickAdapter,
    tvDays: TextView,
    tvMe: TextView,
    tvHer: TextView,
    tvAndDate: TextView,
) {
    // Runs for every emission, so the card is redrawn each time the data changes, and the function
    // stays suspended while collection continues.
    lastLoverSpaceItem.dataBean.collect { data ->
        ktxRunOnUi {
            data?.let {
                UI.run {
                    show(ilLoverSpace)
                    hide(ilNoData)

                    // Both dates go through this pattern so that daysBetween receives strings in
                    // the exact shape it parses.
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                    val date: String = data.anniversary
                    val stringTwo = formatter.format(Date(System.currentTimeMillis()))
                    // Round-trips the anniversary through the formatter, which normalises it to
                    // yyyy-MM-dd; stringTwo already holds today in the same form.
                    val stringOne = formatter.format(formatter.parse(date) ?: Date(System.currentTimeMillis()))

                    tvAnd.text = "${stringTwo} ${DateUtil.getWeekOfDate(Date(System.currentTimeMillis()))}"
                    tvAndDate.text = "${data.anniversary} ${DateUtil.getWeekOfDate(formatter.parse(date) ?: Date(System.currentTimeMillis()))}"

                    val daysDiff = daysBetween(stringOne, stringTwo)
                    // The count is an absolute whole-day gap, so an anniversary 30 days before
                    // today and one 30 days after both show 30; a parse failure reported by
                    // daysBetween shows as -1.
                    tvDays.text = "${daysDiff.toFloat().toString().substringBefore(".")}"

                    // When youGender is true, the user gets the man icon and the partner gets the
                    // women icon; when it is false, the user gets the woman icon and the partner
                    // gets the man icon.
                    val iconMe = if (data.youGender) R.mipmap.home_health_lover_man else R.mipmap.home_health_lover_woman
                    val iconHer = if (data.youGender) R.mipmap.home_health_lover_women else R.mipmap.home_health_lover_man

                    Utils.setRelationshipIcon(tvMe, iconMe, data.youName)
                    Utils.setRelationshipIcon(tvHer, iconHer, data.rivalName)
                }
            } ?: run {
                // Null data hides the card and shows the no-data layout in its place.
                hide(ilLoverSpace)
                show(ilNoData)
            }
        }
    }
}

/**
 * 计算两个日期之间相差的天数（绝对值）
 * @param startDate 开始日期，格式为 "yyyy-MM-dd"
 * @param endDate 结束日期，格式为 "yyyy-MM-dd"
 * @return 两个日期之间相差的天数（绝对值），如果日期格式错误则返回 -1
 */
fun daysBetween(startDate: String, endDate: String): Long {
    // Parses both strings strictly with one pattern, and the absolute value makes argument order
    // irrelevant; any parse failure returns -1 rather than throwing.
    val formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd")

    return try {
        val start = java.time.LocalDate.parse(startDate, formatter)
        val end = java.time.LocalDate.parse(endDate, formatter)

        java.time.temporal.ChronoUnit.DAYS.between(start, end).absoluteValue
    } catch (e: Exception) {
        -1
    }
}
// endregion
