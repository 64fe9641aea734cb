/*
 * Each outgoing call gets the token from QcRetrofitClient, and a call whose service method is
 * marked for signing also gets a timestamp, a random nonce and a signature. The signature is built
 * from the original request before the new headers are added. The signed text carries the same
 * timestamp and nonce strings that are sent as headers.
 */
package com.branorel.smart.ui.base.api

import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation

/**
 * Adds the headers of every call, and signs the calls whose service method carries
 * RequiresSignature (found through reflection on the method Retrofit invoked): timestamp, nonce
 * and sign, the hex HMAC-SHA256 of "METHOD\npath\ntimestamp\nnonce\nsha256(body)" under the
 * signing key.
 */
class QcHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // No token header is added when the provider returns null; header() replaces any token
        // header the call already had.
        QcRetrofitClient.token()?.let { builder.header("token", it) }
        // Only requests that carry Retrofit's Invocation tag have a method to inspect; a request
        // without it is sent unsigned.
        val method = request.tag(Invocation::class.java)?.method()
        if (method != null && method.isAnnotationPresent(RequiresSignature::class.java)) {
            val timestamp = System.currentTimeMillis().toString()
            val nonce = UUID.randomUUID().toString()
            builder.header("timestamp", timestamp)
            builder.header("nonce", nonce)
            // sign reads the original request, so none of the added headers enter the signed text;
            // the timestamp and nonce reach it through their own lines.
            builder.header("sign", sign(request, timestamp, nonce, QcRetrofitClient.signKey()))
        }
        return chain.proceed(builder.build())
    }

    companion object {
        @JvmStatic
        fun sign(request: Request, timestamp: String, nonce: String, key: String): String {
            // A request without a body yields an empty array, so its hash is the SHA-256 of zero
            // bytes.
            val body = Buffer().also { request.body?.writeTo(it) }.readByteArray()
            val bodyHash = MessageDigest.getInstance("SHA-256").digest(body).hex()
            // encodedPath has neither the host nor the query string, so query parameters are not
            // covered by the signature.
            val text = "${request.method}\n${request.url.encodedPath}\n$timestamp\n$nonce\n$bodyHash"
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            return mac.doFinal(text.toByteArray()).hex()
        }

        /**
         * %02x formats a negative byte as its unsigned value, so -1 becomes "ff"; a 32-byte digest
         * always gives 64 lowercase characters.
         */
        private fun ByteArray.hex(): String = joinToString("") { "%02x".format(it) }
    }
}
