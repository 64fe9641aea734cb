/*
 * Loads this device's praise records, groups them by calendar day and publishes per-day models
 * plus an overall count, and inserts single records. Both methods run on Dispatchers.IO in
 * viewModelScope and report through postValue, so observers receive results on the main thread.
 */
package com.branorel.smart.ui.home.muslim.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.home.muslim.bean.DayCustomerPraiseModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CustomerPraiseVM(val repository: MuslimV2Repository) : ViewModel() {

    /**
     * Holds 0 until an insert completes, then true.
     */
    val insertSuccess = MutableLiveData<Any>(0)

    /**
     * Holds 0 until the first load, then a List<DayCustomerPraiseModel>.
     */
    val dayPraiseList = MutableLiveData<Any>(0)

    val totalPraiseCount = MutableLiveData(0)

    fun getByDeviceAddressOrderedByTime() {
        viewModelScope.launch(Dispatchers.IO) {
            // The async is awaited at once, so query and grouping run in sequence in this
            // coroutine; the !! throws if UserConfig has no instance.
            val deferred = async {
                // 从数据库查询原始数据
                val deviceAddress = UserConfig.getInstance()!!.deviceAddress
                repository.customerPraiseDao.getByDeviceAddress(deviceAddress)
            }

            val rawList = deferred.await()

            if (rawList.isNotEmpty()) {
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                // 按天分组
                val grouped = rawList.groupBy { praise ->
                    calendar.timeInMillis = praise.createTime
                    sdf.format(calendar.time)  // 转换成 "年月日"
                }

                // 转成 List<DayCustomerPraiseModel>
                val resultList = mutableListOf<DayCustomerPraiseModel>()

                var total = 0
                grouped.forEach { (dayStr, list) ->
                    val dayTotal = list.sumOf { it.praiseCount }
                    total += dayTotal
                    // A day's time comes from its first record's startTime, not from the grouping
                    // key.
                    val startTime = list.getOrNull(0)?.startTime ?: 0L
                    val model = DayCustomerPraiseModel().apply {
                        this.totalCount = dayTotal
                        this.dayTime = startTime  // 也可以用 dayStr 转毫秒时间
                        this.data = list
                    }
                    resultList.add(model)
                }
                // Sum over all days, e.g. counts 3 and 2 on one day and 5 on another give day
                // totals 5 and 5 and total 10.
                totalPraiseCount.postValue(total)
                // 更新 LiveData
                if (resultList.isNotEmpty())
                    dayPraiseList.postValue(resultList)
            } else {
                // Empty input posts an empty list and resets totalPraiseCount to zero.
                totalPraiseCount.postValue(0)
                dayPraiseList.postValue(ArrayList<DayCustomerPraiseModel>())
            }


        }
    }

    /**
     * 插入单条称赞记录
     */
    fun insertPraise(customerPraiseEntity: CustomerPraiseEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.customerPraiseDao.insert(customerPraiseEntity)
            // Posted only after insert returns; if insert throws, nothing is posted.
            insertSuccess.postValue(true)
        }
    }

}
