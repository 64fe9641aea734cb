package com.branorel.smart.ui.base.api

import com.branorel.smart.base.pref.UserConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Maps retCode 0 to Success with data; any other code becomes Error wrapping message.
 */
suspend fun <T : Any> QcResponse<T>.executeResponse(
    errorBlock: (suspend CoroutineScope.() -> Unit)? = null,
    successBlock: (suspend CoroutineScope.() -> Unit)? = null
): Result<T> = coroutineScope {
    if (this@executeResponse.retCode == 0) {
        successBlock?.let { it() }
        Result.Success(this@executeResponse.data)
    } else {
        // Runs before the 401 token reset, unlike error in QcResponseExt.kt.
        errorBlock?.let { it() }
        // An expired session falls back to the default token
        if(this@executeResponse.retCode == 401){
            UserConfig.instance!!.userToken = "YOUR_DEFAULT_TOKEN"
            UserConfig.instance!!.save()
        }
        Result.Error(IOException(this@executeResponse.message))
    }
}
