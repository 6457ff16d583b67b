/*
 * Runs for the milliseconds given and ticks every 1000 ms. Each tick writes the whole seconds left
 * into MensagemActivity.secondsRemaining and its countdown text; for example, 59400 ms left shows
 * 59.
 */
package br.com.bradafen.gui;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The resend countdown of the SMS-code screen: shows the seconds left, then re-enables resending.
 */
public class MensagemCountdown extends CountDownTimer {

    public final MensagemActivity activity;

    public MensagemCountdown(MensagemActivity activity, long millis) {
        super(millis, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.secondsRemaining = (int) (millisUntilFinished / 1000L);
        activity.binding.countdownText.setText(String.valueOf(activity.secondsRemaining));
    }

    @Override
    public void onFinish() {
        activity.secondsRemaining = 0;
        activity.binding.resendButton.setEnabled(true);
        // When the time runs out, resending is enabled and DispatchRunnable kind 0 runs on this
        // timer.
        new DispatchRunnable(this, 0).run();
    }
}
