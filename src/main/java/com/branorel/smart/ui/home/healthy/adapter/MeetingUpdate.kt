/*
 * Shows the latest meeting record on its home card and re-renders for each value emitted by the
 * model's data. A null value switches to the no-data layout. Otherwise, one DateUtil set to the
 * record's creation time feeds both the date label and the clock-time label.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.home.healthy.bean.LastMeetingRecordItem
import kotlinx.coroutines.CoroutineScope

/**
 * meeting 回显（含空数据）
 */
suspend fun CoroutineScope.updateMeetingView(
    model: LastMeetingRecordItem,
    ilMeeting: ConstraintLayout,
    ilNoData: ConstraintLayout,
    tvMeetingDate: TextView,
    tvMeetingRecordDuration: TextView,
    tvMeetingTime: TextView,
    tvMeetingTitle: TextView,
) {
    model.dataBean.collect { bean ->
        ktxRunOnUi {
            // Returning early leaves the meeting labels holding whatever the previous value set.
            if(bean == null){
                hide(ilMeeting)
                show(ilNoData)
                return@ktxRunOnUi
            }
            show(ilMeeting)
            hide(ilNoData)
            DateUtil().apply {
                // This must run first, because both formatters below read this same DateUtil
                // instance.
                setTimestamp(bean.createTime)
                tvMeetingDate.text = DisplayDateFormatter.formatDisplayDate(this)
                // duration is divided by 1000 before conversion, so it is treated as milliseconds
                // and passed on as whole seconds.
                tvMeetingRecordDuration.text = DateUtil.secondToStrFull((bean.duration / 1000).toInt())
                tvMeetingTime.text = ClockTimeFormatter.formatCurrentTime(this,)

            }
            tvMeetingTitle.text = bean.meetingName
        }

    }
}
