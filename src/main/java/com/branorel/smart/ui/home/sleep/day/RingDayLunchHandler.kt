/*
 * Shows or hides the day screen's lunch-sleep section for one lunch-sleep result, filling a list
 * inside it, and works directly on the fragment's binding.
 */
package com.branorel.smart.ui.home.sleep.day

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.sleep.adapter.LunchSleepAdapter
import com.branorel.smart.ui.home.sleep.bean.SleepLunchBean
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class RingDayLunchHandler(
    private val fragment: RingDaySleepFragment,
) : Function1<SleepLunchBean, Unit> {
    override fun invoke(sleepLunchBean: SleepLunchBean) {
        val view = fragment.binding
        XLog.e(Gson().toJson(sleepLunchBean))
        // The section is shown only when a device address is stored and the list is non-null and
        // non-empty. Each time it is shown, a fresh adapter and layout manager are built and the
        // list is handed to the adapter.
        if (UserConfig.instance!!.deviceAddress.length > 0 && sleepLunchBean.list != null && sleepLunchBean.list.isNotEmpty()) {
            view.lunchLayout.visibility = View.VISIBLE
            val adapter = LunchSleepAdapter(R.layout.item_lunch_list
                , null)
            val layoutManager = LinearLayoutManager(fragment.requireContext())
            view.lunchRecyclerView.layoutManager = layoutManager
            view.lunchRecyclerView.adapter = adapter
            adapter.setList(sleepLunchBean.list)
        } else {
            view.lunchLayout.visibility = View.GONE
        }
    }
}
