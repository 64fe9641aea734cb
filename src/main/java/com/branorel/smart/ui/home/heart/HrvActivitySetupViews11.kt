/*
 * Fills the activity's calendar scheme map from the HRV repository for the current year and month,
 * each read from a fresh DateUtil.
 */
package com.branorel.smart.ui.home.heart

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.HRVRepository

internal class HrvActivitySetupViews11(
) : (HrvActivity) -> Unit
{
    override fun invoke(activity: HrvActivity)
    {
        val repo = HRVRepository.getInstance()
        activity.schemeMap =
            repo.buildSchemeMap(DateUtil().year, DateUtil().month)
    }
}
