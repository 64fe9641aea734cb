/*
 * Publishes the rows from getAllByType to anlaNameList without re-sorting.
 */
package com.branorel.smart.ui.home.muslim.vm

internal suspend fun MuslimViewModel.queryAllQuranByType() {

    val arrayList = muslimV2Repository.qcQuranDao.getAllByType().toMutableList()

    anlaNameList.value =arrayList

}
