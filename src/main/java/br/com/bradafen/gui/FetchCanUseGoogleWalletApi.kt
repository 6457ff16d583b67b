package br.com.bradafen.gui

/**
 * A shared singleton that receives the wallet availability status as a nullable Int.
 */
internal class FetchCanUseGoogleWalletApi : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The availability status is not acted upon yet.
        val status = p1 as Int?
    }

    companion object {
        val instance = FetchCanUseGoogleWalletApi()
    }
}
