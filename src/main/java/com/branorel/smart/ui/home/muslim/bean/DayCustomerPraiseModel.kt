/*
 * Groups one day's praise records with their total count and day timestamp.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity

data class DayCustomerPraiseModel(
    var totalCount: Int = 0,
    var dayTime: Long = 0L,
    var data: List<CustomerPraiseEntity> = emptyList(),
)
