/*
 * Branches a QcResponse on retCode: error resets the saved token on 401, then calls its callback
 * for any nonzero code, and success calls its callback only on 0. Both return the same response,
 * so they can be chained.
 */
package com.branorel.smart.ui.base.api

import com.branorel.smart.base.pref.UserConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun QcResponse<Any>.error(errorBlock: (suspend CoroutineScope.(Int) -> Unit)? = null) =
    coroutineScope {
        // An expired session falls back to the default token
        if(this@error.retCode == 401){
            UserConfig.instance!!.userToken = "YOUR_DEFAULT_TOKEN"
            UserConfig.instance!!.save()
        }
        // A 401 reaches errorBlock only after the token has been saved.
        if (this@error.retCode != 0) {
            errorBlock?.invoke(this, this@error.retCode)
        }
        this@error
    }

suspend fun QcResponse<Any>.success(successBlock: (suspend CoroutineScope.(Any?) -> Unit)? = null) =
    coroutineScope {
        if (this@success.retCode == 0) {
            successBlock?.invoke(this, this@success.data)
        }
        this@success
    }
