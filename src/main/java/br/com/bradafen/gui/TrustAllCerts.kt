/*
 * Implements X509TrustManager by passing client and server chain checks to the platform's default
 * trust manager. That manager comes from TrustManagerFactory with a null KeyStore, so it uses the
 * system's default trust store. getAcceptedIssuers reports no issuers.
 */
package br.com.bradafen.gui

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCerts : X509TrustManager {

    // Os certificados são validados pelo gerenciador de confiança padrão do sistema
    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
