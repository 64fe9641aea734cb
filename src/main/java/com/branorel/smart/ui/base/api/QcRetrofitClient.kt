package com.branorel.smart.ui.base.api

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Creates the QcService of the app's backend. The base URL is a setting: the resource
 * qc_api_base_url, or the system property qc.api.base_url when set (a run that starts the backend
 * stand-in on a free port sets it). getService(true) gives the client for file uploads, with
 * longer timeouts.
 */
object QcRetrofitClient {
    const val BASE_URL_PROPERTY = "qc.api.base_url"
    const val SIGN_KEY_PROPERTY = "qc.api.sign_key"

    private val services = HashMap<String, QcService>()

    val moshi: Moshi = Moshi.Builder().add(QcResponseJsonAdapterFactory()).add(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    val instance: QcRetrofitClient
        @JvmName("instanceValue") get() = this

    @JvmStatic
    val client: QcRetrofitClient
        @JvmName("clientValue") get() = this

    @JvmStatic
    fun getInstance(): QcRetrofitClient = this

    /** The base URL in force now. */
    @JvmStatic
    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
            ?: QCApplication.getContext().getString(R.string.qc_api_base_url)
        return if (url.endsWith("/")) url else "$url/"
    }

    /** The session token sent with every call; the login code sets it. */
    @Volatile
    var tokenProvider: () -> String? = { null }

    fun token(): String? = tokenProvider()

    /** The key that signs the calls marked RequiresSignature (setting qc_api_sign_key). */
    @JvmStatic
    fun signKey(): String = System.getProperty(SIGN_KEY_PROPERTY)
        ?: QCApplication.getContext().getString(R.string.qc_api_sign_key)

    @JvmStatic
    @Synchronized
    fun getService(isBtDevice: Boolean = false): QcService {
        val url = baseUrl()
        return services.getOrPut("$isBtDevice $url") { build(url, isBtDevice).create(QcService::class.java) }
    }

    fun service(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    fun createService(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    fun createApi(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    fun apiService(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    fun instant(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    fun buildFriendsService(isBtDevice: Boolean = false): QcService = getService(isBtDevice)

    private fun build(url: String, upload: Boolean): Retrofit {
        val timeout = if (upload) 60L else 15L
        val http = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(QcHeaderInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(http)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }
}

/**
 * The same backend reached by the app's China build; here it is the same setting.
 */
object QcRetrofitChinaClient {
    @JvmStatic
    fun getService(): QcService = QcRetrofitClient.getService(false)
}
