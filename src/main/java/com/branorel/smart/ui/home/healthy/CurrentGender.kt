/*
 * Returns the stored user's profile gender, or null when the lookup finds no profile.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository

internal suspend fun currentGender(): Int? {
    val item = UserProfileRepository.getInstance.queryUserByUid(UserConfig.getInstance()!!.userId)
    return item?.gender
}
