package com.realsil.sdk.bbpro.muslim

import android.view.View
import com.branorel.smart.base.event.ShareEvent
import org.greenrobot.eventbus.EventBus

/**
 * The share button of a health screen's title bar: posts a ShareEvent of the given type, and the
 * day fragment on show that answers that type (1 the day steps, 2 the day sleep) saves its long
 * screenshot and opens the share sheet.
 */
class CalendarClickListener(private val shareType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(ShareEvent(shareType))
    }
}
