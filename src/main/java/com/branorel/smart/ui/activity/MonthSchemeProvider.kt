/*
 * Adapts a step detail repository into a (year, month) function that returns the calendar scheme
 * map straight from calendarStepDetail.
 */
package com.branorel.smart.ui.activity

import com.haibin.calendarview.Calendar
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository

class MonthSchemeProvider(private val repository: StepDetailRepository) : Function2<Int, Int, Map<String, Calendar>> {
    override fun invoke(year: Int, month: Int): Map<String, Calendar> {
        return repository.calendarStepDetail(year, month)
    }
}
