/*
 * Applies a newly emitted settings bean to the fragment: it stores the bean, copies its room into
 * the view model and its brightness into the fragment, then fills its local image paths from the
 * fragment's custom faces. Because fragment.diySettingBean and it are the same object, the b
 * handler created with 1 for readCustomWatch receives the bean with those paths already set.
 */
package com.branorel.smart.ui.plate.diy

import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import com.realsil.sdk.bbpro.response.WatchFaceLargeDataResponseHandler as b

internal class LoadDataOnceSettingObserver(
    private val fragment: WatchFaceDiyFragment,
) : Function1<DiyWatchFaceSettingBean, Unit> {
    override fun invoke(it: DiyWatchFaceSettingBean) {
        fragment.diySettingBean=it
        fragment.viewModel.room = it.room
        fragment.picLight = fragment.diySettingBean.picLight
        /*****更新各资源的url******************/
        for (item in fragment.customFaces){
            // Only types 1, 2, 3, 401 and 666 set a path; other types are skipped, and a later
            // item of the same type overwrites an earlier one.
            when(item.type){
                1 -> {
                    fragment.diySettingBean.localDefaultImageUrl = item.localUrl
                }
                2 ->{
                    fragment.diySettingBean.localHourImageUrl = item.localUrl
                }
                3 ->{
                    fragment.diySettingBean.localBatteryImageUrl = item.localUrl
                }
                401 -> {
                    fragment.diySettingBean.localDataImageUrl = item.localUrl
                }
                666 ->{
                    fragment.diySettingBean.needleBgLocal = item.localUrl
                }
            }
        }
        /*****查询LargeDataHandler获取正确的配置数据*****************/
        LargeDataHandler.getInstance().readCustomWatch(
            b(fragment, 1, it)
        )

    }
}
