/*
 * Implements Function0 so that each invoke asks `a` on the held lifecycle owner for a
 * DayStepFragmentViewModel, passing the stored qualifier and parameter factory through unchanged.
 */
package com.branorel.smart.ui.home.step.day

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DayStepViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {

        return owner.a(DayStepFragmentViewModel::class, qualifier, parameters)
    }

}
