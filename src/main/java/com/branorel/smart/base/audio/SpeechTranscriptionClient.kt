package com.branorel.smart.base.audio

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor

open class SpeechTranscriptionClient(
    region: String,
    subscriptionKey: String
) {
    val url: String = endpoint(region)+"/speechtotext/transcriptions:transcribe?api-version=2025-10-15"
    val subscriptionKey: String = subscriptionKey;
    val httpClient: OkHttpClient;

    init {
        // 创建 HttpLoggingInterceptor 实例并设置日志级别
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // At HEADERS level, header values are printed to the log; the subscription key's is
            // redacted.
            level = HttpLoggingInterceptor.Level.HEADERS // BODY: 日志会包含请求体
            redactHeader("Ocp-Apim-Subscription-Key")
        }

        // 构建 OkHttpClient.Builder, 添加添加进度拦截器
        val builder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ProgressInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)


        // 构建 OkHttpClient
        httpClient = builder.build()
    }


    /**
     * Uploads the audio file with its locale to the fast transcription service and waits for the
     * answer; resultCode 0 carries the service's JSON in data, any other code an error message.
     */
    fun transcribe(audioFilePath: String, locale: String): TranscriptiongRes {
        val file = File(audioFilePath)
        if (!file.exists()) return TranscriptiongRes("", "Audio file not found: $audioFilePath", -1)
        val mediaType = (if (file.extension.equals("mp3", true)) "audio/mpeg" else "audio/wav").toMediaType()
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("audio", file.name, file.asRequestBody(mediaType))
            .addFormDataPart("definition", "{\"locales\":[\"$locale\"]}")
            .build()
        val request = Request.Builder()
            .url(url)
            .header("Ocp-Apim-Subscription-Key", subscriptionKey)
            .post(body)
            .build()
        return try {
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string() ?: ""
                if (response.isSuccessful) TranscriptiongRes(text, "", 0)
                else TranscriptiongRes("", "HTTP ${response.code}: $text", response.code)
            }
        } catch (e: IOException) {
            TranscriptiongRes("", e.message ?: "IOException", -1)
        }
    }

    companion object {
        /**
         * The service's address: the region's host, unless the setting "speech.endpoint" (a
         * system property) points it elsewhere, such as a stand-in on 127.0.0.1.
         */
        @JvmStatic
        fun endpoint(region: String): String =
            System.getProperty("speech.endpoint") ?: "https://$region.api.cognitive.microsoft.com"
    }

    // 回调接口
    interface TranscriptionCallback {
        fun onSuccess(result: String?)
        fun onFailure(error: String?)
    }

    // 定义一个内部类或数据类来存储结果
    open inner class TranscriptiongRes(val data: String, val errorMsg: String, val resultCode: Int){
        override fun toString(): String {
            return "TranscriptiongRes{" +
                    "resultCode=" + resultCode +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", data='" + data + '\'' +
                    '}'
        }
    }

}
