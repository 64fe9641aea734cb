/*
 * Loads only collected names, orders them by numeric index with null or non-numeric as 0, and
 * publishes them to insertStatus.
 */
package com.branorel.smart.ui.home.muslim.vm

internal suspend fun MuslimViewModel.queryAllAnlaNameCollection() {
        val arrayList = muslimV2Repository.anlaNameDao.getCollected().orEmpty().toMutableList()
        if (arrayList.size > 1) {
                arrayList.sortBy { it.index?.toIntOrNull() ?: 0 }
            }
        insertStatus.value =arrayList

}
