/*
 * Asks the device for its manual heart rate list and picks the request flag by whether a manual
 * heart record for yesterday is already stored locally.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.realsil.sdk.bbpro.callbacks2.ImageLoaderCallback

//同步手动测量心率，手动测量表无昨天数据时传0xff，否则传0
suspend fun syncManualHeart(viewModel: HealthyViewModel){
                            val repository = viewModel.heartDetailRepository
                            val callback = ImageLoaderCallback(0)
                            val dateUtil = DateUtil()
                            // Moves the date back one day, so the lookup below searches
                            // yesterday's date string under the stored UserConfig address.
                            dateUtil.addDay(-1)
                            val yesterdayRate = repository.manualHeartDao.queryByDate(
                                UserConfig.getInstance().deviceAddressNoClear,
                                dateUtil.getY_M_D()
                            )
                            if (yesterdayRate==null){
                                repository.syncManualHeartRateList2(0xff, callback)
                            } else {
                                repository.syncManualHeartRateList2(0, callback)
                            }
}
