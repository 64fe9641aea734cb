/*
 * Reacts to a date chosen through the date switch view. It moves the view and the activity's
 * current and picked dates to that date, shows the today controls only for today, and passes the
 * date to the view model. It then reads that day's manually entered blood sugar rows on a
 * background thread and swaps them into the view model's detail list on the UI thread.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.bloodsugar.bean.AppSugarDetailBean

internal class DateBeforeListener(
    private val dateSwitchView: QDateSwitchView,
    private val activity: BloodSugarActivity
) : QDateSwitchView.QDateBefore {

    /**
     * fromPicker is not read, so the date is handled the same way whichever way it arrived.
     */
    override fun clickBefore(fromPicker: Boolean, date: DateUtil) {
        dateSwitchView.setDateUtil(date)
        activity.currentDate = date
        activity.pickedDate = date

        if (date.isToday) {
            activity.binding.todayPanel.visibility = View.VISIBLE
            activity.binding.todayAction.visibility = View.VISIBLE
        } else {
            activity.binding.todayPanel.visibility = View.GONE
            activity.binding.todayAction.visibility = View.GONE
        }
        activity.viewModel.updateDate(date)
        activity.ktxRunOnBgFix {
            // Reads the rows off the UI thread, keyed by the device address from user config and
            // the date's y_M_D string.
            val rows = BloodSugarRepository.getInstance().manualSugarDao.getByUserAndDate(
                UserConfig.getInstance().deviceAddressNoClear,
                date.y_M_D
            )
            val newDetails = ArrayList<AppSugarDetailBean>()
            XLog.d(rows.size)
            for (info in rows) {
                // Each row becomes a detail bean holding its timestamp as a Long and its blood
                // sugar value.
                newDetails.add(
                    AppSugarDetailBean().apply {
                        timestamp = info.timestamp.toLong()
                        value = info.bloodSugar
                    }
                )
            }
            val finalSelectedDate = date
            activity.ktxRunOnUi {
                // Clearing before adding leaves only this date's rows, with none left from the day
                // shown before.
                viewModel.details.clear()
                viewModel.details.addAll(newDetails)

                // With no rows, today keeps the header and shows the empty view, while any other
                // date hides the header and empty view and leaves the content area showing. With
                // rows, the header and content both show.
                if (viewModel.details.size == 0) {
                    if (finalSelectedDate.isToday) {
                        binding.manualHeader.visibility = View.VISIBLE
                        binding.manualContent.visibility = View.GONE
                        binding.manualEmptyView.visibility = View.VISIBLE
                    } else {
                        binding.manualContent.visibility = View.VISIBLE
                        binding.manualEmptyView.visibility = View.GONE
                        binding.manualHeader.visibility = View.GONE
                    }
                } else {
                    binding.manualContent.visibility = View.VISIBLE
                    binding.manualEmptyView.visibility = View.GONE
                    binding.manualHeader.visibility = View.VISIBLE
                }
                // Runs after the visibility change, on the UI thread, because the rows were read
                // in the background.
                adapter.notifyDataSetChanged()
            }
        }

    }
}
