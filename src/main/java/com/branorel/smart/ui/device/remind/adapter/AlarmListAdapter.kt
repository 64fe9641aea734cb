/*
 * Binds each AlarmBean to a row showing its formatted time, title and switch state. Row taps,
 * switch toggles and delete clicks are forwarded to an InitListener, which the owner must assign
 * before any row is clicked.
 */
package com.branorel.smart.ui.device.remind.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem

class AlarmListAdapter(layoutResId: Int,  //每项layout
                       data: MutableList<AlarmBean>?
) : BaseQuickAdapter<AlarmBean, BaseViewHolder>(layoutResId, data) {
    /**
     * This is lateinit, so a click before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var listener: InitListener
    override fun convert(helper: BaseViewHolder, item: AlarmBean) {
        // The position is read once per bind and reused later by the detail and switch callbacks.
        val position = getItemPosition(item)
        val alarm_detail = helper.getView<QSettingItemWithClickSystem>(R.id.alarm_detail)
        val btn_delete: Button = helper.getView(R.id.btn_delete)
        //绑定数据
        alarm_detail.setLeftText(ClockTimeFormatter.formatDayMinute(item.time))
        alarm_detail.setLeftSubText(item.title)
        alarm_detail.setmOnLSettingItemWithClick(object :
            QSettingItemWithClickSystem.OnLSettingItemWithClickSystem {
            override fun onItemClick() {
                listener.onDetailClick(position)
            }
        })
        alarm_detail.setQSettingItemCheckListener { isChecked ->
            listener.onSwitchChanged(position, isChecked)
        }
        alarm_detail.setChecked(item.switch)
        // Unlike the other two callbacks, delete looks up the position when clicked, so it reports
        // the item's index at that moment.
        btn_delete.setOnClickListener { listener.onDeleteClick(getItemPosition(item)) }

    }


    /**
     * The screen that owns the list implements this, and each method receives an adapter position.
     */
    interface InitListener {
        fun onDeleteClick(position: Int)
        fun onDetailClick(position: Int)
        fun onSwitchChanged(position: Int, isChecked: Boolean)
    }
}
