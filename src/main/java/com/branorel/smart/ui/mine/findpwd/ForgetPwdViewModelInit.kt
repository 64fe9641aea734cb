/*
 * Defers creation of ForgetPwdViewModel until invoked, then fetches it through Koin for the stored
 * owner, qualifier and parameters.
 */
package com.branorel.smart.ui.mine.findpwd

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ForgetPwdViewModelInit(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val function: ParametersDefinition?): () -> ViewModel {
    override fun invoke(): ViewModel {
        // The qualifier and parameter definition may be null and are passed to Koin unchanged.
        return owner.getViewModel(ForgetPwdViewModel::class, qualifier, function)
    }
}
