/*
 * Resolves DayPressureFragmentViewModel through Koin for the given owner, with its optional
 * qualifier and parameters, each time it is invoked as a function.
 */
package com.branorel.smart.ui.home.pressure.day

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DayPressureViewModelProvider(
    private val viewModelOwner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    () -> DayPressureFragmentViewModel {
    override fun invoke(): DayPressureFragmentViewModel {
        // The owner must be a Fragment. Any other LifecycleOwner makes this cast throw
        // ClassCastException.
        return (viewModelOwner as Fragment).getViewModel<DayPressureFragmentViewModel>(
            qualifier,
            parameters = parameters
        )
    }
}
