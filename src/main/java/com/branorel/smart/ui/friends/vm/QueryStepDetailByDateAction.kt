/*
 * Publishes the step detail cached for one date as UI state, logging the map size and lookup
 * first.
 */
package com.branorel.smart.ui.friends.vm

import android.util.Log

internal class QueryStepDetailByDateAction(
    private val date: String
) : (LoverSpaceVM) -> Unit {
    override fun invoke(vm: LoverSpaceVM) {
        Log.d("LoveTest","queryStepDetailByDate$date")
        Log.d("LoveTest","queryStepDetailByDate:uploadDataModelMap" + vm.uploadDataModelMap.size)
        Log.d("LoveTest","queryStepDetailByDate:date" + vm.uploadDataModelMap[date])
        // A date missing from the map posts null.
        vm._uiState.postValue(vm.uploadDataModelMap[date])
    }
}
