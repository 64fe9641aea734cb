/*
 * Marks the last one-key check result as list item type 10 and loads that result. lastOneKey reads
 * the stored record for the saved device address under a fixed key and parses its content into
 * LastOneKeyBean. It emits the result once, and the query and parsing run on the IO dispatcher
 * through flowOn.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.healthy.OneKeyCheckRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastOneKeyItem : MultiItemEntity {
    // Emits the stored result of the last one-key check, or null if it cannot be read
    fun lastOneKey(): Flow<LastOneKeyBean?> {
        return flow {
            val content = OneKeyCheckRepository.getInstance.run {
                dao.queryData(UserConfig.getInstance().deviceAddressNoClear, "com.qcwxkjvip.lastOneKeyCheck").content
            }
            emit(MoshiUtils.fromJson<LastOneKeyBean>(content))
        }
            .onStart { }
            .catch { emit(null) }
            .flowOn(Dispatchers.IO)
    }
    override val itemType: Int get() = 10
}
