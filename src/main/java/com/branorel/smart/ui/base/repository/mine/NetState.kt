package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.BaseViewModel

/**
 * UI state for network actions; enableLoginButton adds a login-button flag to the base loading,
 * success and code fields.
 */
class NetState<T>(
    isLoading: Boolean = false, isSuccess: T? = null, retCode: Int = 0,
    val enableLoginButton: Boolean = false,
) : BaseViewModel.UiState<T>(isSuccess, retCode, isLoading)
