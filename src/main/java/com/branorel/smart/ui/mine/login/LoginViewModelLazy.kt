/*
 * Acts as a Function0 that builds the LoginViewModel on demand, so it can back a lazy property.
 * Each invoke passes the stored owner, qualifier and parameter factory, with
 * LoginViewModel::class, to `a`.
 */
package com.branorel.smart.ui.mine.login

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LoginViewModel> {

    override fun invoke(): LoginViewModel = a<LoginViewModel>(
        owner,
        LoginViewModel::class,
        qualifier,
        parameters
    )
}
