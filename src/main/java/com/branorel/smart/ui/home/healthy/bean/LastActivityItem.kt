/*
 * Holds the newest activity totals as a list item and offers a cold flow that loads today's step
 * total and step details on the IO dispatcher.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 最新运动数据
 */
class LastActivityItem : MultiItemEntity {

    var date = DateUtil()
    var calorie = 0
    var distance = 0
    var step = 0

    /**
     * Returns a fixed item type of -1 for the multi-type list adapter.
     */
    override val itemType: Int
        get() = -1

    /**
     * 获取今日的运动数据
     */
    fun getTodayStepData() = flow {
        // Each collection queries the repository afresh and emits one HealthUI tagged type 3. Any
        // exception is printed, and the flow then ends without emitting.
        val healthUI = HealthyViewModel.HealthUI()
        healthUI.stepTotal =
            StepDetailRepository.getInstance().queryStepTotal(DateUtil().getY_M_D())
        healthUI.stepDetails =
            StepDetailRepository.getInstance().queryStepDetail(DateUtil().getY_M_D())
        healthUI.type = 3

        emit(healthUI)
    }.onStart {
    }.catch { e ->
        e.printStackTrace()
    }.flowOn(Dispatchers.IO)

}
