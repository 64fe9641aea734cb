/*
 * Captures one synced day and, when invoked with a repository, writes it as a BloodSugarEntity on
 * the calling thread.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.BloodSugarEntity

/**
 * 命名 writer：写入 BloodSugarEntity
 */
internal class SyncBloodSugarEntityWriter(
    private val dateUtil: DateUtil,
    private val minList: MutableList<Int>,
    private val maxList: MutableList<Int>
) : (BloodSugarRepository) -> Unit {
    override fun invoke(repo: BloodSugarRepository) {
        // The lists are held by reference and serialized only now, so later changes to them show
        // up. The sync time is the current milliseconds divided by 1000, in seconds.
        val bloodSugarEntity = BloodSugarEntity(
            UserConfig.getInstance().deviceAddressNoClear,
            dateUtil.y_M_D,
            minList.toJson2(),
            maxList.toJson2(),
            dateUtil.zeroTime,
            false,
            System.currentTimeMillis() / 1000
        )
        XLog.d(bloodSugarEntity)
        repo.bloodSugarDao.insert(bloodSugarEntity)
    }
}
