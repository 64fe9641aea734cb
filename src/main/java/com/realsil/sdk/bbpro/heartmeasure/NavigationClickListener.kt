/*
 * Handles a tap by mode: 0 opens EcgActivity and 1 opens BreathHomeActivity, both from the
 * adapter's context, and any other mode passes MeasureBean(8, false) to adapter.dataLiveData.j.
 */
package com.realsil.sdk.bbpro.heartmeasure

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.breath.BreathHomeActivity
import com.branorel.smart.ui.home.ecg.EcgActivity
import com.branorel.smart.ui.home.healthy.adapter.MultipleItemQuickAdapter
import com.branorel.smart.ui.home.healthy.bean.MeasureBean

/**
 * 导航点击监听器
 * 用于打开心电、呼吸页面，或发送测量事件
 */
class NavigationClickListener(
    private val adapter: MultipleItemQuickAdapter,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any mode other than 0 or 1 falls through to the event branch rather than being rejected.
        when(mode){
            0 -> {
                val context = this.adapter.context
                context.startActivity(Intent(context, EcgActivity::class.java))
            }
            1 -> {
                val context = this.adapter.context
                context.startActivity(Intent(context, BreathHomeActivity::class.java))
            }
            else -> this.adapter.dataLiveData.j(
                MeasureBean(
                    8,
                    false
                )
            )
        }
    }
}
