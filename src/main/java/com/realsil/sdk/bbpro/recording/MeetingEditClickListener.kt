/*
 * Handles taps on the meeting edit screen: mode 0 closes it without saving, and any other mode
 * saves the edited list and then closes it.
 */
package com.realsil.sdk.bbpro.recording

import android.view.View
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.mt.activity.MeetingEditActivity

class MeetingEditClickListener(
    val activity: com.branorel.smart.ui.mt.activity.MeetingEditActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity
        when(mode) {
            0 -> {
                val tag = com.branorel.smart.ui.mt.activity.MeetingEditActivity.defaultIndex
                b.finish()
            }
            else -> {
                val tag = com.branorel.smart.ui.mt.activity.MeetingEditActivity.defaultIndex
                // The adapter's data is serialized with toJson2 and passed along with createTime,
                // and this happens before finish is called.
                b.viewModel.value.updateMeetingContent(
                    b.createTime,
                    b.mAdapter.data.toJson2()
                )
                b.finish()
            }
        }
    }
}
