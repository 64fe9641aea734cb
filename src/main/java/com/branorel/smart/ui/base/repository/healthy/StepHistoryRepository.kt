/*
 * Exposes the step-total DAO from the shared application database for callers reading step
 * history.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcStepTotalDao

class StepHistoryRepository {
    val stepTotalDao: QcStepTotalDao = QcDatabase.getInstance(QCApplication.getContext()).qcStepTotalDao()
}
