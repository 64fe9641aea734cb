/*
 * On each call, fetches DaySleepFragmentViewModel through Koin's getViewModel for the stored
 * lifecycle owner, passing the optional qualifier and parameter definition. As a Function0, it can
 * back a lazy property.
 */
package com.branorel.smart.ui.home.sleep.day

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class RingDaySleepFragmentViewModelLambda(

    private val owner: LifecycleOwner,

    private val qualifier: Qualifier?,

    private val function: ParametersDefinition?

) : Function0<DaySleepFragmentViewModel> {
    override fun invoke(): DaySleepFragmentViewModel {

        return owner.getViewModel(
            DaySleepFragmentViewModel::class,
            qualifier,
            function
        )
    }
}
