/*
 * Runs one deferred UI action, chosen by the integer kind, on a target object passed in as Any and
 * cast to the type that case expects. The cases cover ending a countdown, stopping an alarm
 * service, showing an overlay, re-filtering chat history, re-enabling login or a view, reporting a
 * PDF load error, moving from splash to login, and showing an SSL error. Because the cast happens
 * only inside run, a kind paired with a target of the wrong type throws ClassCastException when
 * the runnable executes, not when it is built.
 */
package br.com.bradafen.gui

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import br.com.bradafen.santacasaba.pacientes.R
import com.google.android.material.snackbar.Snackbar

/**
 * Runnable shared by several screens; [kind] selects which screen's action runs on [target].
 */
internal class DispatchRunnable (private val target: Any, private val kind: Int) :
    Runnable {
    override fun run() {
        // Any kind outside 0 to 7 falls through to the else branch, which expects the web-view
        // client as target.
        when (kind) {
            0 -> {
                val _this = target as MensagemCountdown
                // When the countdown has finished, the resend label takes the place of the
                // countdown text.
                _this.activity.binding.resendText.visibility = View.VISIBLE
                _this.activity.binding.resendText.setText(R.string.lable_reenviar)
                _this.activity.binding.countdownText.visibility = View.GONE
            }
            1 -> {
                val _this = target as AlarmService
                // The flag is set first, so onDestroy reads it as true when called directly here.
                _this.isRinging = true
                _this.onDestroy()
            }
            2 -> {
                val _this = target as BaseActivity
                _this.showOverlay()
            }
            3 -> {
                val _this = target as ChatBotHistoryActivity
                if (NewMenuPrincipalActivity.companyInfo != null) {
                    try {
                        // If applyFilter throws, the exception is printed and the empty-result
                        // view is left unchanged.
                        _this.applyFilter()
                        _this.binding.tvSemresult.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            4 -> {
                val _this = target as LoginActivity
                _this.enableLoginAfterTimer()
            }
            5 -> {
                val _this = target as View
                _this.isEnabled = true
            }
            6 -> {
                val _this = target as PDFActivity
                Toast.makeText(
                    _this.applicationContext,
                    _this.getString(R.string.msg_erro_carregar_pdf),
                    Toast.LENGTH_SHORT
                ).show()
                // The toast uses the application context, so it stays on screen after the activity
                // finishes.
                _this.finish()
            }
            7 -> {
                val _this = target as SplashActivity
                val intent: Intent = Intent(_this, LoginActivity::class.java )

                // If building the scene transition or starting with its bundle throws, the same
                // intent is started without animation.
                try {
                    val options = ActivityOptions
                        .makeSceneTransitionAnimation(_this, _this.binding.ivLogo, "logo")
                    _this.startActivity(intent, options.toBundle())
                } catch (e: Exception) {
                    _this.startActivity(intent)
                }

            }
            else -> {
                val activity =
                    (target as VueMotionActivity.MyRendererTrackingWebViewClient).getActivity()
                val errorMessage = activity.getString(R.string.msg_erro_ssl)
                // An indefinite snackbar stays until dismissed, and five lines let a long SSL
                // message show in full.
                val snackbar =
                    Snackbar.make(activity.webView, errorMessage, Snackbar.LENGTH_INDEFINITE)
                val snackBarView = snackbar.view
                val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)!!
                textView.setTextColor(activity.resources.getColor(R.color.white))
                textView.maxLines = 5
                snackbar.show()
            }
        }
    }
}
