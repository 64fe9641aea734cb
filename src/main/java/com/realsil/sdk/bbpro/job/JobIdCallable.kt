/*
 * Hands out job scheduler ids from a counter kept in the WorkDatabase preference table under
 * next_job_scheduler_id. It returns the current value and stores the one after it.
 */
package com.realsil.sdk.bbpro.job

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.utils.IdGenerator

import java.util.concurrent.Callable

class JobIdCallable(val generator: IdGenerator, val maxValue: Int) : Callable<Any> {

    // Returns the stored id and persists the next one; out-of-range ids yield 0 and restart at 1
    override fun call(): Any {
        val database: WorkDatabase = generator.a
        val stored = database.preferenceDao().getLongValue("next_job_scheduler_id")
        var result = 0
        val current = if (stored != null) stored.toInt() else 0
        // Wraps to 0 at Int.MAX_VALUE instead of overflowing.
        val next = if (current == Int.MAX_VALUE) 0 else current + 1
        database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", next.toLong()))
        // With maxValue 10, a stored 5 returns 5 and leaves 6. A stored 12 first writes 13, then
        // overwrites it with 1 and returns 0. No stored value counts as 0, returning 0 and leaving
        // 1.
        if (current >= 0 && current <= maxValue) {
            result = current
        } else {
            database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
        }
        return result
    }
}
