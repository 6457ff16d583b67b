/*
 * Presents a username entry that switches between an email field and a phone field, styled by the
 * screen that hosts it. Construction inflates and binds the layout, hides the tab strip, runs
 * applyActivityLayout and then tints the phone hint and the end icon. Those colors come from
 * FrameworkApp.loginSplashColors when it is set, and otherwise from app resources or a fixed
 * literal. Each choice tests the context against CadastroActivity, EsqueciSenhaActivity or
 * LoginActivity, so the view must be created with the activity itself as context, not a wrapped
 * one. Callers then change mode with showReadonlyState, showPhoneEntry or showPhoneLocked and fill
 * values with setEmail and setPhone.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import br.com.bradafen.FrameworkApp
import br.com.bradafen.databinding.UserPhoneEmailViewBinding
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.CadastroActivity
import br.com.bradafen.gui.EsqueciSenhaActivity
import br.com.bradafen.gui.LoginActivity
import br.com.bradafen.santacasaba.pacientes.R
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmOverloads

class UserPhoneEmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    var binding: UserPhoneEmailViewBinding
    init {

        val view = LayoutInflater.from(context).inflate(R.layout.user_phone_email_view, this, false)
        addView(view)

        binding = UserPhoneEmailViewBinding.bind(view)
        // Starts hidden; callers reach it through tabLayout if they need to show or configure it.
        binding.tabLayout.visibility = GONE
        // This must run after binding is assigned, because it reads binding; it always starts the
        // view in email mode.
        applyActivityLayout()

        // When splash colors are set, they take precedence over resource colors for the hint and
        // the icon tint.
        if(FrameworkApp.loginSplashColors != null){
            // Registration and password-recovery hosts share the base color, while every other
            // host, including login, takes the login text-field color.
            if (context is CadastroActivity || context is EsqueciSenhaActivity) {
                binding.etUsernamePhone.setHintTextColor(
                    Utils.parseColor(
                        FrameworkApp.loginSplashColors.colorBase
                    )
                )
                binding.tilUsuario.setEndIconTintList(ColorStateList.valueOf(
                    Utils.parseColor(
                        FrameworkApp.loginSplashColors.colorBase
                    )))

            } else {
                binding.etUsernamePhone.setHintTextColor(
                    Utils.parseColor(
                        FrameworkApp.loginSplashColors.login.textFieldTextColor
                    )
                )
                binding.tilUsuario.setEndIconTintList(ColorStateList.valueOf(
                    Utils.parseColor(
                        FrameworkApp.loginSplashColors.login.textFieldTextColor
                    )))
            }
        }else{
            // Without splash colors, those two hosts get a resource hint color and a fixed literal
            // icon tint, while other hosts take both from resources.
            if (context is CadastroActivity || context is EsqueciSenhaActivity) {
                binding.etUsernamePhone.setHintTextColor(context.getColor(R.color.black_70))
                binding.tilUsuario.setEndIconTintList(ColorStateList.valueOf(
                    Utils.parseColor(
                        "#71a84e")))
            } else {
                binding.etUsernamePhone.setHintTextColor(context.getColor(R.color.login_textcolor))
                binding.tilUsuario.setEndIconTintList(ColorStateList.valueOf(context.getColor(R.color.icon_clear_login)))
            }
        }
    }

    /**
     * Resets to email mode and then adjusts labels and hints per host. A context of any other type
     * only gets the email and phone visibility toggle.
     */
    fun applyActivityLayout() {
        binding.rlEmailAccount.visibility = VISIBLE
        binding.llPhoneAccount.visibility = GONE
        if (context is CadastroActivity) {
            binding.viewUsernamePhone.visibility = VISIBLE
            binding.etLogin.highlightColor =
                ContextCompat.getColor(context, R.color.gray_light_text_bt)
            binding.etLogin.hint = context.getString(R.string.usuario_hint)
            binding.etLogin.setHintTextColor(ContextCompat.getColor(context, R.color.gray_9))
            binding.lableUsuario.visibility = VISIBLE
            // This cast assumes llUser's parent supplies MarginLayoutParams; otherwise it throws
            // ClassCastException.
            var params = binding.llUser.layoutParams as MarginLayoutParams
            // Converts 4 dp to pixels, so at density 2.0 the top margin becomes 8 px. Reassigning
            // the params makes the new margin take effect.
            params.topMargin = (4 * context.resources.displayMetrics.density).toInt()
            binding.llUser.layoutParams = params
        } else if (context is EsqueciSenhaActivity) {
            binding.tilUsuario.hint = context.getString(R.string.usuario_hint)
            binding.tilUsuario.setHintTextColor(ColorStateList.valueOf(
                Utils.parseColor(
                    "#71a84e")))
            binding.viewUsernamePhone.visibility =
                VISIBLE
        } else if (context is LoginActivity) {
            binding.tilUsuario.hint = context.getString(R.string.usuario_hint)
            binding.viewUsernamePhone.visibility =
                VISIBLE
            binding.lableUsuario.visibility = GONE
        }
    }

    /**
     * Shows the email as non-editable text by hiding the editable field and its input layout and
     * showing the disabled read-only field. It clears hints and hides the tabs.
     */
    fun showReadonlyState() {
        binding.rlEmailAccount.visibility = VISIBLE
        binding.llPhoneAccount.visibility = GONE

        binding.tabLayout.visibility = GONE
        binding.viewUsernamePhone.visibility = GONE
        binding.lableUsuario.visibility = VISIBLE
        binding.tilUsuario.hint = ""
        binding.etLoginReadonly.hint = ""
        binding.etLoginReadonly.isEnabled = false
        binding.etLogin.visibility = GONE
        binding.etLoginReadonly.visibility = VISIBLE
        binding.frameLayoutUserPhoneEmail.visibility = VISIBLE
        binding.tilUsuario.visibility = GONE
    }

    /**
     * Switches to editable phone entry. Unlike showPhoneLocked, it leaves the country code,
     * enabled state and tabs untouched, so calling it after a lock does not undo the lock.
     */
    fun showPhoneEntry() {
        binding.llPhoneAccount.visibility = VISIBLE
        binding.rlEmailAccount.visibility = GONE
        binding.viewUsernamePhone.visibility = VISIBLE
        binding.lableUsuario.visibility = GONE
    }

    /**
     * Shows the phone as locked: it disables the field, hides the country-code spinner and shows
     * tvpTelefone.
     */
    fun showPhoneLocked() {
        binding.llPhoneAccount.visibility = VISIBLE
        binding.rlEmailAccount.visibility = GONE
        binding.viewUsernamePhone.visibility = GONE
        binding.lableUsuario.visibility = GONE
        binding.spnCountryCode.visibility = GONE
        binding.etUsernamePhone.isEnabled = false
        binding.tvpTelefone.visibility = VISIBLE
        binding.tabLayout.visibility = GONE
        binding.frameLayoutUserPhoneEmail.visibility = VISIBLE
    }

    val tabLayout: TabLayout
        get() = binding.tabLayout

    /**
     * Writes both the editable and the read-only email fields, so the value shows in whichever
     * state is active.
     */
    fun setEmail(email: String) {
        binding.etLogin.setText(email)
        binding.etLoginReadonly.setText(email)
    }

    fun setPhone(phone: String) {
        binding.etUsernamePhone.setText(phone)
    }

    /**
     * Colors only the editable email and phone inputs; the read-only email field keeps its own
     * color.
     */
    fun setTextColor(color: Int) {
        binding.etLogin.setTextColor(color)
        binding.etUsernamePhone.setTextColor(color)
    }

}
