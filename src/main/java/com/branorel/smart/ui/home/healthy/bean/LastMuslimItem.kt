package com.branorel.smart.ui.home.healthy.bean

import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.chad.library.adapter.base.entity.MultiItemEntity

/** The home prayer chart card: the day's bars (second of the day, value). */
class LastMuslimItem : MultiItemEntity {
    var times: List<QMuslimHomeBarChart.DataBean> = emptyList()

    override val itemType: Int
        get() = MultipleItem.Qc_Muslim
}
