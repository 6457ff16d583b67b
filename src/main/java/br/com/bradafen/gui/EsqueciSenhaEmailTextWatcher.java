/*
 * Keeps the forgot-password send button in step with the email field. After every edit, the
 * field's length alone decides between the disabled look taken from resources and a freshly built
 * green rounded background. The watcher writes straight to activity.binding.btEnviar, so that
 * binding must exist before the watcher is registered.
 */
package br.com.bradafen.gui;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Email field watcher. An empty field disables the send button; any text enables it with the fixed
 * green pill style.
 */
class EsqueciSenhaEmailTextWatcher implements TextWatcher {

    public final EsqueciSenhaActivity activity;

    public EsqueciSenhaEmailTextWatcher(final EsqueciSenhaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // The length is checked on every edit, so clearing the field turns the button back off.
        if (editable.length() == 0) {
            this.activity.binding.btEnviar.setTextColor(this.activity.getResources().getColor(R.color.gray_9));
            this.activity.binding.btEnviar.setBackgroundResource(R.drawable.bg_button_recuperar_disabled);
            // The disabled styling and setEnabled change together, so the look always matches
            // whether the button can be tapped.
            this.activity.binding.btEnviar.setEnabled(false);
        }
        else {
            // A new GradientDrawable is built on every non-empty edit, so each keystroke replaces
            // the background. The button is enabled for any text at all, whether or not it looks
            // like an email.
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Utils.parseColor("#71a84e"));
            // A radius of 60 gives the pill shape; it is applied as raw pixels, not dp.
            drawable.setCornerRadius(60.0f);
            this.activity.binding.btEnviar.setBackground(drawable);
            this.activity.binding.btEnviar.setTextColor(Utils.parseColor("#FFFFFF"));
            this.activity.binding.btEnviar.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
