/*
 * Collects the views of a message screen whose root is a ScrollView, including an OtpInputView
 * area, status and countdown texts and two action buttons. inflate creates the tree and bind wraps
 * it. The private constructor looks each view up once with findViewById and exposes the left
 * button a second time as resendButton.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.OtpInputView;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for the message / confirmation / SMS-code screen ({@code @layout/actv_mensagem}).
 */
public final class ActvMensagemBinding implements ViewBinding {

    private final ScrollView rootView;
    public final TextView iconText;
    public final TextView titleText;
    public final TextView messageText;
    public final LinearLayout otpContainer;
    public final OtpInputView otpView;
    public final TextView statusText;
    public final TextView countdownText;
    public final TextView resendText;
    public final LinearLayout actionsContainer;
    public final Button leftButton;
    public final Button rightButton;
    /** The resend control of the SMS-code mode is the left button. */
    public final Button resendButton;

    /**
     * Private, so bind is the only way in. Every field is final and set once from the given root.
     */
    private ActvMensagemBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.iconText = rootView.findViewById(R.id.mensagem_icon);
        this.titleText = rootView.findViewById(R.id.mensagem_titulo);
        this.messageText = rootView.findViewById(R.id.mensagem_texto);
        this.otpContainer = rootView.findViewById(R.id.mensagem_otp_container);
        this.otpView = rootView.findViewById(R.id.mensagem_otp);
        this.statusText = rootView.findViewById(R.id.mensagem_status);
        this.countdownText = rootView.findViewById(R.id.mensagem_countdown);
        this.resendText = rootView.findViewById(R.id.mensagem_resend_text);
        this.actionsContainer = rootView.findViewById(R.id.mensagem_acoes);
        this.leftButton = rootView.findViewById(R.id.mensagem_bt_esquerdo);
        this.rightButton = rootView.findViewById(R.id.mensagem_bt_direito);
        // An alias, not a separate view: listeners or text set through resendButton change
        // leftButton too.
        this.resendButton = this.leftButton;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to form layout
     * params.
     */
    public static ActvMensagemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.actv_mensagem, null, false));
    }

    /**
     * Because of the cast, view has to be a ScrollView; anything else throws ClassCastException.
     */
    public static ActvMensagemBinding bind(View view) {
        return new ActvMensagemBinding((ScrollView) view);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
