/*
 * Restarts the fragment's countdown in its lifecycleScope, which runs on the main thread and is
 * cancelled when the fragment's lifecycle is destroyed.
 */
package com.branorel.smart.ui.home.healthy

import androidx.lifecycle.lifecycleScope
import com.branorel.smart.base.utils.time.Interval
import kotlinx.coroutines.launch

class MuslimRemindRunOnUiListener(private val fragment: HealthyFragment) :
  Function1<Interval, Unit> {

  override fun invoke(interval: Interval) {
    fragment.lifecycleScope.launch {
      fragment.startCountDownTime()
    }
  }
}
