/*
 * Keeps the send button in step with the phone field in the same way as the email watcher. The
 * enabled background and text colors are strings supplied at construction. They are parsed with
 * Utils.parseColor on each non-empty edit, not once when the watcher is built. An empty field
 * always falls back to the resource-based disabled look.
 */
package br.com.bradafen.gui;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Phone field watcher. Like the email watcher, but the enabled style uses the colors passed in
 * from onCreate.
 */
class EsqueciSenhaPhoneTextWatcher implements TextWatcher {

    public final EsqueciSenhaActivity activity;
    /**
     * Background color string for the enabled button, in whatever form Utils.parseColor accepts;
     * it is held as text and parsed on use.
     */
    public final String baseColor;
    /**
     * Text color string for the enabled button, parsed on each non-empty edit just like baseColor.
     */
    public final String baseTextColor;

    public EsqueciSenhaPhoneTextWatcher(final EsqueciSenhaActivity activity, final String baseColor, final String baseTextColor) {
        super();
        this.activity = activity;
        this.baseColor = baseColor;
        this.baseTextColor = baseTextColor;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Empty text disables sending. The length counts mask characters too, so a field holding
        // only mask characters still enables the button.
        if (editable.length() == 0) {
            this.activity.binding.btEnviar.setTextColor(this.activity.getResources().getColor(R.color.gray_9));
            this.activity.binding.btEnviar.setBackgroundResource(R.drawable.bg_button_recuperar_disabled);
            this.activity.binding.btEnviar.setEnabled(false);
        }
        else {
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Utils.parseColor(this.baseColor));
            // Uses the same raw 60 pixel radius as the email watcher, so the button keeps the same
            // shape whichever field is active.
            drawable.setCornerRadius(60.0f);
            this.activity.binding.btEnviar.setBackground(drawable);
            this.activity.binding.btEnviar.setTextColor(Utils.parseColor(this.baseTextColor));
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
