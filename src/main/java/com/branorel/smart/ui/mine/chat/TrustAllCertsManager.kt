/*
 * Supplies an X509TrustManager that hands client and server certificate checks to the platform's
 * default trust manager, so a chain is accepted or rejected as the system trust store decides.
 */
package com.branorel.smart.ui.mine.chat

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertsManager : X509TrustManager {
    // Certificate checks are handed to the platform's default trust store
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trust store. On the first
        // check, first() throws if the factory yields no X509TrustManager.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * Reports an empty list of accepted issuers, independent of what the delegate would list.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate?> {
        return arrayOf()
    }
}
