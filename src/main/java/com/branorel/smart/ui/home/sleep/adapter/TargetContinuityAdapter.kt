/*
 * Binds each SleepTargetWithTimeBean to a row with a date label and a RingSleepLineView. The
 * bean's start, end and two limit minutes are copied onto the view, which is highlighted only when
 * both finish flags are set. When both marker views were passed in, a ConnectTask is also queued
 * on the line view with them.
 */
package com.branorel.smart.ui.home.sleep.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.view.RingSleepLineView
import com.branorel.smart.ui.home.sleep.bean.SleepTargetWithTimeBean
import com.realsil.sdk.bbpro.tasks2.ConnectTask

class TargetContinuityAdapter(data: ArrayList<SleepTargetWithTimeBean>, private val startView: View?, private val endView: View?) :
    BaseQuickAdapter<SleepTargetWithTimeBean, BaseViewHolder>(
        R.layout.recycle_view_sleep_continuity,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: SleepTargetWithTimeBean) {
        val textView = holder.getView<TextView>(R.id.tv_date)
        val ringSleepLineView = holder.getView<RingSleepLineView>(R.id.progress_1)
        textView.text = DisplayDateFormatter.formatDisplayDate(item.dateStr)
        if (startView != null && endView != null) {
            // post queues the task on the view's message queue, so it runs after this bind
            // returns.
            ringSleepLineView.post(ConnectTask(ringSleepLineView, 4, startView, endView))
        }
        val startTime = item.startMin
        // The local named max holds item.min and the local named min holds item.max. As a result,
        // startMinute receives item.min and endMinute receives item.max.
        val max = item.min
        val min = item.max
        val endTime = item.endMin
        val flag = item.startFinish && item.endFinish
        ringSleepLineView.startTime = startTime
        ringSleepLineView.endTime = endTime
        ringSleepLineView.startMinute = max
        ringSleepLineView.endMinute = min
        ringSleepLineView.isHighlighted = flag
        XLog.d(flag)
        // A redraw is requested only after every property has been set, so the view draws with the
        // values of this item.
        ringSleepLineView.postInvalidate()
    }

}
