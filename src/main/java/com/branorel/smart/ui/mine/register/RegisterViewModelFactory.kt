/*
 * Supplies a RegisterViewModel when invoked by asking Koin's getViewModel for one scoped to the
 * stored owner, with the given qualifier and lazily built parameters.
 */
package com.branorel.smart.ui.mine.register

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RegisterViewModelFactory(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RegisterViewModel> {
    override fun invoke(): RegisterViewModel =
        owner.getViewModel(clazz = RegisterViewModel::class, qualifier = qualifier, parameters = parameters)
}
