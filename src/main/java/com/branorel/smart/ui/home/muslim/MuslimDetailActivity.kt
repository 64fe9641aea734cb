/*
 * Hosts the Muslim detail screen. On first creation it adds MuslimDetailFragment into fl_content,
 * and it sets up a title bar with a right-hand button. The calendar helpers replace schemeDates
 * with the current month's scheme map. CalendarSelectListener dismisses calendarDialog on a tap
 * and sends any tapped date that is not in the future out as a CalendarNotifyEvent. Destroying the
 * screen posts DeviceSyncTodayStepsAndDetailEvent.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.DeviceSyncTodayStepsAndDetailEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMuslimDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.fragment.MuslimDetailFragment
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.greenrobot.eventbus.EventBus

class MuslimDetailActivity : BaseActivity() {
    lateinit var binding: ActivityMuslimDetailBinding

    /**
     * Starts empty and is replaced as a whole by CalendarSchemeLoader and
     * CalendarDateBeforeListener rather than changed in place.
     */
    var schemeDates = HashMap<String, Calendar>()
    private val today: DateUtil = DateUtil()
    /**
     * This must be assigned before any tap reaches onCalendarSelect, because that method dismisses
     * it and reading an unset lateinit throws.
     */
    lateinit var calendarDialog: CenterDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, MuslimDetailFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(DeviceSyncTodayStepsAndDetailEvent())
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        binding.titleBar.title.text = getString(R.string.qc_muslim_1)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.setBackgroundResource(R.mipmap.men_user_setting)
        binding.titleBar.rightText.setOnClickListener(DelegatingClickListener(this, 8))
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only user taps act. Selections where isClick is false leave the dialog open and post
            // nothing.
            if (isClick) {
                calendarDialog.dismiss()

                ktxRunOnUi {
                    val date = DateUtil(calendar.year, calendar.month, calendar.day)
                    // For a date that futureDate reports, the code only shows a toast and returns
                    // early, so no event is posted.
                    if (date.futureDate()) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return@ktxRunOnUi
                    }

                    EventBus.getDefault().post(CalendarNotifyEvent(date))
                }
            }
        }
    }
}
