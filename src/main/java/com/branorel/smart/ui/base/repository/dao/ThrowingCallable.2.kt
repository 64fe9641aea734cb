package com.branorel.smart.ui.base.repository.dao

import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import java.util.concurrent.Callable

/**
 * Every call throws NullPointerException; it never returns a value.
 */
internal class ThrowingCallable : Callable<MeetingEntity?> {
  override fun call(): MeetingEntity? = throw NullPointerException()
}
