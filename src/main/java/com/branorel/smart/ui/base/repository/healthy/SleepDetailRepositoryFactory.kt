/*
 * Creates a new SleepDetailRepository on every call, with no caching.
 */
package com.branorel.smart.ui.base.repository.healthy

@Suppress("FunctionName")
private inline fun SleepDetailRepositoryFactory(): SleepDetailRepository = SleepDetailRepository()
