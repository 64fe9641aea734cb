/*
 * Binds each SleepTargetBean to a row. The start and end icons each show a checked or unchecked
 * image based on startFinish and endFinish, and the bean's date string is shown through
 * DisplayDateFormatter.
 */
package com.branorel.smart.ui.home.sleep.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.home.sleep.bean.SleepTargetBean

class TargetCompletionAdapter (layoutResId: Int, datas: MutableList<SleepTargetBean>) :
    BaseQuickAdapter<SleepTargetBean, BaseViewHolder>(layoutResId, datas) {
    override fun convert(holder: BaseViewHolder, item: SleepTargetBean) {
        val startIcon = holder.getView<ImageView>(R.id.start_icon)
        val endIcon = holder.getView<ImageView>(R.id.end_icon)
        val tvDate = holder.getView<TextView>(R.id.tv_date)
        // Both branches always set the background, because RecyclerView reuses rows and a recycled
        // view would otherwise keep the previous item's icon.
        if (item.startFinish) {
            startIcon.setBackgroundResource(R.mipmap.sleep_check_on)
        } else {
            startIcon.setBackgroundResource(R.mipmap.sleep_check_off)
        }
        if (item.endFinish) {
            endIcon.setBackgroundResource(R.mipmap.sleep_check_on)
        } else {
            endIcon.setBackgroundResource(R.mipmap.sleep_check_off)
        }
        tvDate.text = DisplayDateFormatter.formatDisplayDate(item.dateStr)
    }
}
