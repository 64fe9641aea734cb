/*
 * Binds each FriendStepModel to an item_friend_step_list row showing steps, like count and a date
 * label. The label comes from getDateFormatStr, which picks a relative string or a formatted date.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.friends.model.FriendStepModel
import java.util.Calendar
import java.util.Date

class FriendStepAdapter : BaseQuickAdapter<FriendStepModel, BaseViewHolder>(R.layout.item_friend_step_list, null) {

    override fun convert(holder: BaseViewHolder, item: FriendStepModel) {
        holder.setText(R.id.tv_steps, item.step.toString())
        holder.setText(R.id.tv_like_num, item.likeNumber.toString())
        holder.setText(R.id.tv_date, getDateFormatStr(item.date))
    }

    /**
     * Compares the timestamp's day of year with today's, and only when both fall in the same
     * calendar year. Day 100 against today's day 100 gives friends_text_58; day 99 gives
     * friends_text_59. Any other day, including the previous year's last day when today is day 1,
     * goes through DisplayDateFormatter.
     */
    fun getDateFormatStr(timestamp: Long): String? {
        val instance = Calendar.getInstance()
        instance.setTimeInMillis(System.currentTimeMillis())
        val day = instance.get(Calendar.DAY_OF_YEAR)
        val year = instance.get(Calendar.YEAR)
        instance.setTimeInMillis(timestamp)
        val currentDay = instance.get(Calendar.DAY_OF_YEAR)
        if (instance.get(Calendar.YEAR) == year) {
            if (currentDay == day) {
                return getStringRes(R.string.friends_text_58)
            } else if (currentDay == day - 1) {
                return getStringRes(R.string.friends_text_59)
            }
        }
        return DisplayDateFormatter.formatDate(Date(timestamp))
    }
}
