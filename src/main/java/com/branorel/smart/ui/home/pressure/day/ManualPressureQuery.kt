/*
 * Loads the stored pressure readings for one date and the bound device address, and converts each
 * to a PressureDetailBean. On the UI thread it then replaces the view model's list, sets the
 * visibility of the title, list and empty hint, and refreshes the adapter. It runs with the
 * fragment as receiver, so binding, viewModel and adapter are the fragment's own.
 */
package com.branorel.smart.ui.home.pressure.day

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.pressure.bean.PressureDetailBean

internal class ManualPressureQuery(private val date: DateUtil) :
    (DayPressureFragment) -> Unit {
    override fun invoke(fragment: DayPressureFragment) {
        with(fragment) {
            // The repository query runs on the calling thread, keyed by the device address and the
            // date's y_M_D form.
            val list = PressureRepository.instance().queryByDate(
                UserConfig.getInstance().deviceAddressNoClear,
                date.y_M_D
            )
            // Rows are built here first, so the list the adapter reads changes only inside the
            // UI-thread block.
            val rows = ArrayList<PressureDetailBean>()
            XLog.d(list.size)
            list.forEach {
                rows.add(
                    PressureDetailBean(
                        it.timestamp,
                        it.pressure
                    )
                )
            }
            ktxRunOnUi {
                // Clearing before addAll keeps repeated queries from piling up duplicate rows.
                viewModel.pressureList.clear()
                viewModel.pressureList.addAll(rows)
                // With no data, today shows the title and the empty hint and hides the list; other
                // days show only the (empty) list. Any data shows the title and the list.
                if (viewModel.pressureList.size == 0) {
                    if (date.isToday()) {
                        binding.manualTitle.visibility = View.VISIBLE
                        binding.manualList.visibility = View.GONE
                        binding.manualEmpty.visibility = View.VISIBLE
                    } else {
                        binding.manualList.visibility = View.VISIBLE
                        binding.manualEmpty.visibility = View.GONE
                        binding.manualTitle.visibility = View.GONE
                    }
                } else {
                    binding.manualList.visibility = View.VISIBLE
                    binding.manualEmpty.visibility = View.GONE
                    binding.manualTitle.visibility = View.VISIBLE
                }
                // A full refresh, because the whole list was replaced rather than edited.
                adapter.notifyDataSetChanged()
            }
        }
    }

}
