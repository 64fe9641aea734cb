/*
 * Sets the collection flag on an AnlaNameEntity, matching its row by createTime only; the DAO
 * result is ignored and nothing is published.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity

internal suspend fun MuslimViewModel.updateCollectionStatusBlock(entity: AnlaNameEntity, isCollection: Boolean) {
    muslimV2Repository.anlaNameDao.updateCollection(entity.createTime, isCollection)
}
