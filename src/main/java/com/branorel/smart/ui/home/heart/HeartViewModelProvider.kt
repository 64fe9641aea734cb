/*
 * Supplies the heart screen's view model on demand: each invoke passes the lifecycle owner, the
 * HeartActivityViewModel class, the optional qualifier and the optional parameter function to a,
 * and returns its result.
 */
package com.branorel.smart.ui.home.heart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HeartViewModelProvider(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) :
    () -> ViewModel {
    override fun invoke(): ViewModel {
        return a(owner, HeartActivityViewModel::class, qualifier, function)
    }
}
