/*
 * Sends one text to the cloud translator's REST endpoint and returns the first translation.
 * translate() queues the work on a single background thread, so requests run one at a time, in
 * call order. Each request builds the JSON body, adds the key and region headers, posts, and
 * parses the answer. A success, a non-2xx reply and a thrown exception are all posted to
 * mainHandler, so the callback runs on the main thread.
 */
package com.branorel.smart.base.audio.speech

import android.os.Handler
import android.os.Looper
import com.branorel.smart.base.utils.SecureKeyManager
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Text translation through the cloud translator: one text from one language to another, the
 * answer handed to the callback on the main thread.
 */
object TranslatorUtil {
    interface AzureTranslateCallback {
        fun onSuccess(translatedText: String?)

        fun onFailure(e: Exception?)
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One thread only, so a slow request delays every later one.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * This is a getter, so SecureKeyManager is asked again for each request.
     */
    val subscriptionKey: String
        get() = SecureKeyManager.getSubscriptionKey("translateKeys")

    val subscriptionRegion: String
        get() = SecureKeyManager.getUrl("translateKeys")

    /** The translator's address; the setting "translator.endpoint" points it elsewhere (127.0.0.1). */
    private fun baseUrl(): String = System.getProperty("translator.endpoint")
        ?: if (Locale.getDefault().language.startsWith("zh")) {
            "https://api-apc.cognitive.microsofttranslator.com/translate?api-version=3.0"
        } else {
            "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0"
        }

    @JvmStatic
    fun translate(text: String, fromLanguage: String, toLanguage: String, callback: AzureTranslateCallback) {
        executor.execute {
            try {
                // The body is a JSON array holding one object, e.g. [{"Text":"hello"}]. JSONObject
                // escapes any quotes and newlines in the text.
                val body = JSONArray().put(JSONObject().put("Text", text)).toString()
                val request = Request.Builder()
                    .url("${baseUrl()}&from=$fromLanguage&to=$toLanguage")
                    .header("Ocp-Apim-Subscription-Key", subscriptionKey)
                    .header("Ocp-Apim-Subscription-Region", subscriptionRegion)
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val answer = response.body?.string()
                    if (response.isSuccessful && answer != null) {
                        // Only the first entry of the first element's translations array is taken.
                        // A reply without it throws a JSONException, which the catch below reports
                        // through onFailure.
                        val translated = JSONArray(answer).getJSONObject(0)
                            .getJSONArray("translations").getJSONObject(0).getString("text")
                        mainHandler.post { callback.onSuccess(translated) }
                    } else {
                        mainHandler.post { callback.onFailure(IOException("Translation failed: ${response.code}")) }
                    }
                }
            } catch (e: Exception) {
                mainHandler.post { callback.onFailure(e) }
            }
        }
    }
}
