/*
 * Applies a given date to the blood sugar screen. It moves the activity's current date and the
 * date switch view to that date and passes it to the view model, then rebuilds that day's manual
 * entry list. Rows are read in the background and turned into detail beans, then handed to the UI
 * thread. There they replace the view model's details and decide which parts of the manual section
 * show. Unlike DateBeforeListener, it leaves the picked date and the today controls untouched.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.home.bloodsugar.bean.AppSugarDetailBean

internal class SugarDateSelectedHandler(
    private val activity: BloodSugarActivity
) : (DateUtil?) -> Unit {
    override fun invoke(date: DateUtil?) {
        // The date must not be null; a null date throws here, before any state changes.
        activity.currentDate = date!!
        activity.binding.dateSwitchView.setDateUtil(date)
        activity.viewModel.updateDate(date)

        // The block runs with the activity as its receiver, so viewModel, binding, adapter and
        // ktxRunOnUi below all refer to the activity.
        activity.ktxRunOnBgFix<BloodSugarActivity> {
            val rows =
                BloodSugarRepository.getInstance().manualSugarDao.getByUserAndDate(
                    UserConfig.getInstance().deviceAddressNoClear,
                    date.getY_M_D()
                )
            XLog.d(rows.size)
            // Each row gives one bean holding its timestamp as a Long and its blood sugar value.
            val beans = ArrayList<AppSugarDetailBean>()
            for (info in rows) {
                beans.add(
                    AppSugarDetailBean().apply {
                        timestamp = info.timestamp.toLong()
                        value = info.bloodSugar
                    }
                )
            }
            val finalDate = date
            ktxRunOnUi {
                // Clearing first means the adapter sees only this day's rows.
                viewModel.details.clear()
                viewModel.details.addAll(beans)

                // Empty today shows the header and empty view, empty on any other day shows only
                // the content area, and having rows shows the header and content without the empty
                // view.
                if (viewModel.details.size == 0) {
                    if (finalDate.isToday) {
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
                // Runs on the UI thread after the list has been rebuilt from the rows loaded in the background.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
