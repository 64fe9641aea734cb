/*
 * Loads all worship times and posts the entry at the given index.
 */
package com.branorel.smart.ui.home.healthy.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun HealthyViewModel.loadWorshipTimeStatue(index: Int, scope: CoroutineScope) {
  val async = scope.async { loadWorshipTimes() }
  val worshipTimeEntities = async.await()
  // An index out of range posts null, for example 5 with three entries.
  worshipTimeLive.postValue(worshipTimeEntities.getOrNull(index))
}
