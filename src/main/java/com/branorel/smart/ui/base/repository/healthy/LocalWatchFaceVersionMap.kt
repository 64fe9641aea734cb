/*
 * Maps each stored setting row to a watch-face version bean by parsing the row's JSON content with
 * Moshi.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public fun Flow<DeviceSettingEntity>.LocalWatchFaceVersionMap(): Flow<WatchFaceVersionBean?> = map { marketVersionEntity ->
    val entity = marketVersionEntity.content
    // `fromJson` yields null when the content is JSON null and throws on malformed JSON, so the
    // resulting flow can carry nulls.
    MoshiUtils.moshi.adapter<WatchFaceVersionBean>(object :
            TypeToken<WatchFaceVersionBean>() {}.type).fromJson(entity)
}
