package com.branorel.smart.ui.base.repository.dao

import java.util.concurrent.Callable

/**
 * Callable whose body always throws; nothing calls it.
 */
class AiAnalysisLanguageDaoDeleteCallable : Callable<Any?> {
    override fun call(): Any? {
        throw NullPointerException()
    }
}
