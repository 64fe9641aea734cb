/*
 * Looks up the view model's stored upload data for one date key, logs the map size and the entry
 * found, and posts that entry to _uiState.
 */
package com.branorel.smart.ui.friends.vm

import android.util.Log

private class QueryStepDetailByDateLambda(private val date: String) :
    (LoverInviteVM) -> Unit {

    override fun invoke(vm: LoverInviteVM) {
        Log.d("LoveTest", "queryStepDetailByDate" + date)
        Log.d(
            "LoveTest",
            "queryStepDetailByDate:uploadDataModelMap" + vm.uploadDataModelMap.size
        )

        Log.d(
            "LoveTest",
            "queryStepDetailByDate:date" + vm.uploadDataModelMap.get(date)
                .toString()
        )

        // A date with no entry in uploadDataModelMap posts null, so observers receive null rather
        // than no update.
        vm._uiState.postValue(vm.uploadDataModelMap.get(date))
    }
}
