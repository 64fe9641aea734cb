/*
 * Loads every name, orders it by numeric index with null or non-numeric as 0, and publishes it to
 * queryStatus.
 */
package com.branorel.smart.ui.home.muslim.vm

internal suspend fun MuslimViewModel.queryAllAnlaName() {

    val arrayList = muslimV2Repository.anlaNameDao.getAll().orEmpty().toMutableList()
    if (arrayList.size > 1) {
            arrayList.sortBy { it.index?.toIntOrNull() ?: 0 }
        }
    queryStatus.value =arrayList

}
