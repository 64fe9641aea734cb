package com.branorel.smart.ui.home.muslim.vm

internal suspend fun MuslimViewModel.updateQuranCollectionStatusBlock(uuid: String, isCollection: Boolean) {
    // The DAO returns the number of rows changed; zero means no Quran entry has this uuid.
    val updateStatus = muslimV2Repository.qcQuranDao.updateCollectionStatus(uuid, isCollection)
    // Only publish the new state when a row was actually updated
    if (updateStatus != 0) {
        worshipTimesInserted.value = isCollection
    }
}
