package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.BaseViewModel

/**
 * UI state for network actions; enableLoginButton adds a login-button flag to the base loading,
 * success and code fields.
 *
 * The repositories build it in several forms: positionally (isLoading, data, retCode, flag) or by
 * name, with the payload as data (or response/obj), the code as code, errorCode, errCode, error,
 * errorType or state, and the error flags under their own names. They all land in the base
 * fields: the payload in isSuccess, the first non-zero code in retCode.
 */
class NetState<T>(
    isLoading: Boolean = false, isSuccess: Any? = null, retCode: Int = 0,
    val enableLoginButton: Boolean = false,
    data: T? = null,
    code: Int = 0,
    errorCode: Int = 0,
    errCode: Int = 0,
    error: Int = 0,
    errorType: Int = 0,
    state: Int = 0,
    response: T? = null,
    obj: T? = null,
    val isError: Boolean = false,
    val hasError: Boolean = false,
    val isFailed: Boolean = false,
    val isNetError: Boolean = false,
    val isNetworkError: Boolean = false,
    val isShowDialog: Boolean = false,
    val isTerminated: Boolean = false,
    val isFinish: Boolean = false,
    val isSys: Boolean = false,
    val isRequesting: Boolean = false,
    val isLoadingStart: Boolean = false,
    val hideSynRefresh: Boolean = false,
    loading: Boolean = false,
    val errorMsg: String? = null,
    val message: String? = null,
    val isStart: Boolean = false,
    errMessage: Int = 0,
) : BaseViewModel.UiState<T>(
    payload(data ?: response ?: obj, isSuccess),
    listOf(retCode, code, errorCode, errCode, error, errorType, state, errMessage).firstOrNull { it != 0 } ?: 0,
    isLoading || loading || isStart,
) {
    /** The payload, as the screens read it: data == isSuccess(). */
    val data: T? get() = isSuccess

    val code: Int get() = retCode

    val errorCode: Int get() = retCode

    @JvmName("successData")
    fun isSuccess(): T? = isSuccess

    companion object {
        /** A Boolean given as isSuccess is a flag, not a payload. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> payload(data: T?, isSuccess: Any?): T? =
            data ?: (if (isSuccess is Boolean) null else isSuccess as T?)
    }
}
