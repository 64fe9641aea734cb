/*
 * Clears today's step data for the current device. Today's detail record is deleted if it exists.
 * Today's step total is deleted only when its step count is 0, so a nonzero total is kept.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig

object ParseTodayStepDetailAction : (StepDetailRepository) -> Unit {
    override fun invoke(repository: StepDetailRepository) {
        //删除当前日历记录的数据
        val date = DateUtil().getY_M_D()
        val detail = repository.stepDetailDao.queryByDate(date, UserConfig.getInstance().deviceAddressNoClear)
        if (detail != null) {
            repository.stepDetailDao.delete(detail)
        }
        val todayDate =  DateUtil().getY_M_D()
        val stepTotal = repository.queryStepTotal(todayDate)
        // Logs the total that was found before the delete decision, together with the thread name.
        XLog.e("[DEBUG-STEP-CONSISTENCY] repository today-detail empty date=${DateUtil().getY_M_D()} dbTotalStep=${stepTotal?.step} thread=${Thread.currentThread().name}")
        if(stepTotal!=null && stepTotal.step == 0){
            repository.stepTotalDao.delete(stepTotal)
        }
    }

}
