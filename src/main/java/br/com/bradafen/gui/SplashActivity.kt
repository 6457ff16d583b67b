/*
 * Splash screen that shows its layout, creates framework helper instances, then after a fixed
 * delay opens the login screen with a shared-element transition of the logo. The Handler holding
 * the delayed post is kept so a back press can cancel the pending navigation. Each of the four
 * connection callbacks schedules the same login navigation again.
 */
package br.com.bradafen.gui

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import br.com.bradafen.FrameworkApp
import br.com.bradafen.databinding.ActivitySplashActivityBinding
import br.com.bradafen.framework.conn.ConnectionHandler
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.model.prefs.AppPrefsCripto
import br.com.bradafen.task.RestApiTask

@Suppress("DEPRECATION")
class SplashActivity : BaseActivity(), ConnectionHandler {

    lateinit var binding: ActivitySplashActivityBinding
    private var handler: Handler? = null
    /**
     * Delay in milliseconds before login opens, 3000 ms being three seconds.
     */
    private val splashDelayMs: Int = 3000

    private fun scheduleLogin() {
        try {
            // The main looper makes the delayed navigation run on the UI thread.
            handler = Handler(Looper.getMainLooper())
            handler!!.postDelayed({
                val intent: Intent = Intent(this, LoginActivity::class.java)

                try {
                    // The logo animates under the shared-element name "logo"; if that fails, the
                    // plain intent is started.
                    val options = ActivityOptions
                        .makeSceneTransitionAnimation(this, binding.ivLogo, "logo")
                    startActivity(intent, options.toBundle())
                } catch (e: Exception) {
                    startActivity(intent)
                }

            }, splashDelayMs.toLong())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Instances are created only for their initialization side effects.
        Utils(this)
        FrameworkApp()
        RestApiTask(this)
        AppPrefsCripto(this)

        // The footer logo is made visible only when both optional views exist in the inflated
        // layout.
        if (binding.logoRodape != null && binding.lablePoweredBy != null) {
            binding.logoRodape.visibility = View.VISIBLE
        }

        scheduleLogin()
    }

    override fun onBackPressed() {
        // Removing the pending post keeps login from opening after the user has left the splash.
        handler?.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }

    /**
     * Errors schedule the same navigation as success, so the splash always proceeds to login.
     */
    override fun onConnectionError(requestId: Int, httpStatus: Int, result: Any) {
        scheduleLogin()
    }

    override fun onConnectionSuccess(requestId: Int, httpStatus: Int, result: Any) {
        scheduleLogin()
    }

    override fun onDialogCanceled() {
        scheduleLogin()
    }

    override fun onNoConnection() {
        scheduleLogin()
    }
}
