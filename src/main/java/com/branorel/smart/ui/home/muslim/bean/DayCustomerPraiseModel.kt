package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity

/**
 * One day's praise sessions, with their summed count and the day's timestamp.
 */
data class DayCustomerPraiseModel(
    var totalCount: Int,
    var dayTime: Long,
    var data: List<CustomerPraiseEntity>,
)
