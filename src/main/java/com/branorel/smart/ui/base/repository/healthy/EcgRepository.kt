/*
 * Wraps the ECG DAO in a single lazily built instance: inserts and lookups run directly on the
 * caller's thread, while deleteData queues its delete on the background runner.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcEcgDao
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity

/**
 * ECG 数据仓库：
 * - 封装数据库访问，向上层暴露简单方法
 *
 * 线程模型：
 * - 后台读写通过 ktxRunOnBgSingleAnother 执行
 */
class EcgRepository {

    /**
     * Companion: 延迟单例
     */
    companion object {
        private val instanceLazy: Lazy<EcgRepository> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EcgRepository() }

        /**
         * This returns the same lazy instance as getInstance; the getter shows to Java as
         * sharedInstance so it does not clash with the static getInstance.
         */
        val instance: EcgRepository
            @JvmName("sharedInstance") get() = instanceLazy.value

        @JvmStatic
        fun getInstance(): EcgRepository = instanceLazy.value
    }

    // region 数据库访问
    private val ecgDao: QcEcgDao = QcDatabase.getDatabase(QCApplication.appContext()).qcEcgDao()

    /**
     * Hands out the same DAO the wrappers use, for queries not wrapped here.
     */
    fun getEcgDao(): QcEcgDao = ecgDao
    // endregion

    fun insert(entity: QcEcgEntity) = ecgDao.insert(entity)

    fun queryByUnixTime(deviceAddress: String, unixTime: Long): QcEcgEntity? =
        ecgDao.queryByUnixTime(deviceAddress, unixTime)

    fun queryLast(deviceAddress: String): QcEcgEntity? = ecgDao.queryLast(deviceAddress)

    /**
     * 删除当前用户的 ECG 数据
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val userId = UserConfig.getInstance().deviceAddressNoClear
            // With a blank device address, nothing is deleted.
            if (userId.isNotBlank()) {
                ecgDao.deleteByUserId(userId)
            }
        }
    }
}
