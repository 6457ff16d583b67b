/*
 * Screen that loads wallet data from the REST task and checks whether the Google Wallet Pay API
 * can be used. On creation it starts the fetch with itself as handler, asks the Pay client for
 * availability, and wires the add-to-wallet button to a shared click listener. A successful
 * response stores its result in walletResult; results of the Pay flow come back through
 * onActivityResult under a fixed request code.
 */
package br.com.bradafen.gui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.bradafen.databinding.GoogleWalletActivityBinding
import br.com.bradafen.framework.conn.ConnectionHandler
import br.com.bradafen.framework.model.WalletResponse
import br.com.bradafen.task.RestApiTask
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import java.net.HttpURLConnection

class WalletActivity : AppCompatActivity(), ConnectionHandler {

    private lateinit var binding: GoogleWalletActivityBinding
    lateinit var payClient: PayClient
    private lateinit var task: RestApiTask

    lateinit var walletResult: String

    /**
     * Request code that onActivityResult checks before acting on a result.
     */
    val activityRequestCode = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GoogleWalletActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        task = RestApiTask(this)
        // The handler is set before fetchWallet so the response is delivered to this activity.
        task.setHandler(this)
        task.fetchWallet()

        payClient = Pay.getClient(this)
        val canUseGoogleWalletApi = payClient.getPayApiAvailabilityStatus(2)

        // Success is forwarded by the no-argument MultiCallback to the shared availability
        // function.
        canUseGoogleWalletApi.addOnSuccessListener(MultiCallback())
            .addOnFailureListener(br.com.bradafen.gui.IgnoredFailureTabStrategy(11))

        binding.addToWalletButton.setOnClickListener(ActivityClickListener(this, 6))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results carrying any other request code are ignored.
        if (requestCode == activityRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                }
                2 -> {
                    (data)?.also { safeData ->
                        safeData.getStringExtra("extra_api_error_message")
                    }

                }
            }
        }
    }

    override fun onDialogCanceled() {
        TODO("Not yet implemented")
    }

    override fun onNoConnection() {
        TODO("Not yet implemented")
    }

    override fun onConnectionSuccess(requestId: Int, httpStatus: Int, result: Any) {
        // Only HTTP 200 stores the result; until then walletResult is uninitialized and reading it
        // throws.
        if (httpStatus == HttpURLConnection.HTTP_OK) {
            val response = result as WalletResponse
            walletResult = response.result
        }
    }

    override fun onConnectionError(requestId: Int, httpStatus: Int, result: Any) {
        TODO("Not yet implemented")
    }

}
