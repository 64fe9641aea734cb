/*
 * Gives view models two coroutine helpers. One runs a block on the IO dispatcher from inside an
 * existing coroutine and drops its result. The other starts a block in viewModelScope, which is
 * cancelled when the view model is cleared.
 */
package com.branorel.smart.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel: ViewModel() {
    suspend fun <T> launchOnIO(block: suspend CoroutineScope.() -> T){
        withContext(Dispatchers.IO){
            block()
        }
    }

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit){
        viewModelScope.launch{
            block()
        }
    }

    open class UiState<T>(
        val isSuccess: T?,
        val retCode: Int,
        val isLoading: Boolean
    )
}
