/*
 * Wraps each request body in ProgressRequestBody so uploaded bytes get counted, then sends the
 * rebuilt request on.
 */
package com.branorel.smart.base.audio

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null body stays null, so bodiless requests pass through unwrapped.
        val progressRequestBody = request.body?.let { ProgressRequestBody(it) }

        val newRequest = request.newBuilder()
            .method(request.method, progressRequestBody)
            .build()

        return chain.proceed(newRequest)
    }
}
