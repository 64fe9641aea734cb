package com.branorel.smart.ui.breath.record

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.breath.util.BreathRecordMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DayBreathFragment : BaseBreathRecordFragment(
    R.layout.fragment_day_breath,
    BreathRecordMode.DAY
) {

    /**
     * The day view starts anchored on the DateUtil default.
     */
    override fun createDateUtil(): DateUtil = DateUtil()

    override fun setupDateSwitch() {
        val dateSwitchView = findRootViewById(R.id.qc_date_change) as QDateSwitchView
        dateSwitchView.setDateListener(object : QDateSwitchView.QDateBefore {
            // The switch passes the newly selected date, which becomes the anchor before
            // reloading.
            override fun clickBefore(isBefore: Boolean,dateUtil: DateUtil) {
                anchorDate = dateUtil
                loadRecords()
            }

        })
        dateSwitchView.setCalendarClick {
            // On this platform flag the calendar picker is not opened at all.
            if (WatchConstants.isAndroidR){
                return@setCalendarClick
            }
            OnDayChangeSelected(requireContext(),dateSwitchView.getWorkCurrentDate(),
                object: OnDayChangeSelected.OnDateChangeListener{
                    override fun changeDate(ymd: String) {
                        // ymd must be in yyyy-MM-dd form. A parse failure is logged and then
                        // rethrown unchecked, which crashes the click handler.
                        try {
                            val dateUtil = DateUtil(
                                SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.getDefault()
                                ).parse(ymd)
                            )
                            anchorDate = dateUtil
                            loadRecords()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            throw RuntimeException(e)
                        }
                    }
                }
            ).show()
        }
    }

    /**
     * Keeps the date switch display in step with anchorDate. loadRecords calls this before every
     * load.
     */
    override fun applyDateUtil(dateUtil: DateUtil) {
        (findRootViewById(R.id.qc_date_change) as QDateSwitchView).setDateUtil(dateUtil)
    }

    companion object
}
