package com.branorel.smart.base.audio

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class SpeechTranscriptionClient(
    region: String,
    subscriptionKey: String
) {
    val url: String = "https://"+region+".api.cognitive.microsoft.com/speechtotext/transcriptions:transcribe?api-version=2025-10-15"
    val subscriptionKey: String = subscriptionKey;
    val httpClient: OkHttpClient;

    init {
        // 创建 HttpLoggingInterceptor 实例并设置日志级别
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // At HEADERS level, header values, including the subscription key header if one is
            // added, are printed to the log.
            level = HttpLoggingInterceptor.Level.HEADERS // BODY: 日志会包含请求体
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
