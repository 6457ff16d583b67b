/*
 * Toggles the app-wide device-log flag from a dialog button, then switches the dialog's views to
 * their result state. The flag is a static FrameworkApp field, so it is read at click time, not at
 * construction. Enabling sets the flag, the saved preference and an event itself. Disabling is
 * left entirely to FrameworkApp.disableDebug.
 */
package br.com.bradafen;

import android.view.View;
import android.widget.Button;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Accept button of the support dialog (FrameworkApp.showSupportDialog): turns the device log
 * (support mode) on, or off when it is on, and leaves only the result title and the ok button.
 */
public class AcceptClickListener implements View.OnClickListener {

    public final FrameworkApp app;
    public final Button okButton;
    public final TextViewPlus titleDisable;
    public final TextViewPlus titleEnable;
    public final TextViewPlus titleDisableOff;
    public final TextViewPlus question;
    public final TextViewPlus titleDisableOffSuccess;
    public final Button laterButton;
    public final Button acceptButton;

    public AcceptClickListener(FrameworkApp app, Button okButton, TextViewPlus titleDisable, TextViewPlus titleEnable,
                               TextViewPlus titleDisableOff, TextViewPlus question, TextViewPlus titleDisableOffSuccess,
                               Button laterButton, Button acceptButton) {
        this.app = app;
        this.okButton = okButton;
        this.titleDisable = titleDisable;
        this.titleEnable = titleEnable;
        this.titleDisableOff = titleDisableOff;
        this.question = question;
        this.titleDisableOffSuccess = titleDisableOffSuccess;
        this.laterButton = laterButton;
        this.acceptButton = acceptButton;
    }

    @Override
    public void onClick(View view) {
        // Read once, before anything changes, so the branch and the visibility updates below
        // agree. Example: with the log off, enable is true, so titleEnable shows and
        // titleDisableOffSuccess hides; with the log on it is the reverse.
        boolean enable = !FrameworkApp.deviceLogEnabled;
        if (enable) {
            FrameworkApp.deviceLogEnabled = true;
            FrameworkApp.appPrefs.setUserLogEnable(true);
            // The open screens show the device-log button when this is announced.
            FrameworkApp.deviceLogSubject.onNext(true);
        } else {
            // The flag is not read again after this call; the views below depend only on enable.
            FrameworkApp.disableDebug();
        }

        // Every view is set explicitly, so the end state is the same whatever was showing before
        // the click.
        question.setVisibility(View.GONE);
        titleDisable.setVisibility(View.GONE);
        titleDisableOff.setVisibility(View.GONE);
        titleEnable.setVisibility(enable ? View.VISIBLE : View.GONE);
        titleDisableOffSuccess.setVisibility(enable ? View.GONE : View.VISIBLE);
        acceptButton.setVisibility(View.GONE);
        laterButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
    }
}
