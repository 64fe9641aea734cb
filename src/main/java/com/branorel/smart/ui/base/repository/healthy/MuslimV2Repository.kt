/*
 * Gives one shared holder for four DAOs, covering names, worship times, Quran data and customer
 * praise, all taken from the same app database. The instance is built lazily on first use with the
 * application context. Callers query through the exposed DAO fields, because the class defines no
 * methods of its own.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.repository.dao.AnlaNameDao
import com.branorel.smart.ui.base.repository.dao.QcCustomerPraiseDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcQuranDao
import com.branorel.smart.ui.base.repository.dao.WorshipTimeDao

class MuslimV2Repository {
    val anlaNameDao: AnlaNameDao =
        QcDatabase.getDatabase(QCApplication.getContext()).anlaNameDao()

    val worshipTimeDao: WorshipTimeDao =
        QcDatabase.getDatabase(QCApplication.getContext()).worshipTimeDao()

    val qcQuranDao: QcQuranDao =
        QcDatabase.getDatabase(QCApplication.getContext()).qcQuranDao()

    val customerPraiseDao: QcCustomerPraiseDao =
        QcDatabase.getDatabase(QCApplication.getContext()).customerPraiseDao()

    companion object {
        // Synchronized lazy init means concurrent first callers all receive the same instance.
        private val instanceLazy: Lazy<MuslimV2Repository> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MuslimV2Repository() }

        fun getInstance(): MuslimV2Repository {
            return instanceLazy.value
        }
    }
}
