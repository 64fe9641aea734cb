/*
 * Loads all stored worship times and posts the list to worshipTimeLiveData; postValue accepts it
 * from any thread.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun HealthyViewModel.getAllWorshipTime() {
    viewModelScope.launch {
        val list = async {
            getAllWorshipTimeQuery()
        }.await()
        worshipTimeLiveData.postValue(list)
    }

}
