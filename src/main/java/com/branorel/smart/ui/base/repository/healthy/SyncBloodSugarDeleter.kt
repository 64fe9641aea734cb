/*
 * Removes today's blood sugar row for the current device address when one exists. Being stateless,
 * the one object serves every repository, and it runs on the invoking thread.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.realsil.sdk.bbpro.command.StringHelper

/**
 * 命名 writer：删除 BloodSugarEntity 当天
 */
internal object SyncBloodSugarDeleter : (BloodSugarRepository) -> Unit {
    override fun invoke(repo: BloodSugarRepository) {
        val bloodSugarEntity = repo.bloodSugarDao.queryByDate(
            UserConfig.getInstance().deviceAddressNoClear,
            StringHelper.getTodayDate(null)
        )
        if (bloodSugarEntity != null) {
            repo.bloodSugarDao.delete(bloodSugarEntity)
        }
    }
}
