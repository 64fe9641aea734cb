/*
 * Loads the Quran entry with the given uuid in viewModelScope and publishes it to quranByType.
 */
package com.branorel.smart.ui.home.muslim.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MuslimViewModel.queryQuranByUuid(uuid: String) {
    viewModelScope.launch {
        quranByType.value = muslimV2Repository.qcQuranDao.queryByUuid(uuid)
    }
}
