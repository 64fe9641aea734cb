/*
 * Builds a FriendStepModel from merged local health data, keeping social fields from an existing
 * model when one is given.
 */
package com.branorel.smart.ui.home.healthy.sync

import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.home.healthy.bean.HealthMergeData

// 用本地合并数据生成好友步数模型，社交字段沿用已有模型
fun HealthMergeData.toFriendStepModel(existing: FriendStepModel?, uid: String, defaultDate: Long): FriendStepModel {
    // Health fields always come from the merged data. The uid and date fall back to the arguments
    // when there is no existing model or its date is not positive.
    return FriendStepModel(
        existing?.email,
        existing?.likeNumber ?: 0,
        step,
        existing?.uid ?: uid,
        existing?.like ?: 0,
        existing?.ranking ?: 0,
        existing?.avatar,
        existing?.nickname,
        existing?.bgUrl,
        existing?.date?.takeIf { it > 0L } ?: defaultDate,
        calories,
        distance,
        heartRate,
        bloodOxygen,
        sleep,
        launchSleep
    )
}
