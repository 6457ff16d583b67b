/*
 * Routes the buttons of FrameworkApp's dialogs by a code fixed at construction. Each action reads
 * or changes views, dialogs and data held in fields of the same FrameworkApp. For the terms, the
 * checkbox (code 2) decides whether accept is enabled, and accept (code 0) sends the request whose
 * reply goes back to the app.
 */
package br.com.bradafen;

import android.view.View;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.TermsOfUseRequestDTO;

/**
 * Buttons of FrameworkApp's dialogs. Terms of use (showUseTermsDialog): 0 accept, 1 later,
 * 2 the "I have read" checkbox, 3 the terms link. Support (showSupportDialog): 4 later, 5 ok.
 */
public class DialogClickListener implements View.OnClickListener {

    public final FrameworkApp app;
    /**
     * Compared only in the switch. Any value above 3 acts like 4 and 5.
     */
    public final int code;

    public DialogClickListener(FrameworkApp app, int code) {
        this.app = app;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0: {
                // The controls stay disabled while the request runs; onConnectionError enables
                // them again and onConnectionSuccess (acceptTermsOfUse) closes the dialog.
                app.loadingContainer.setVisibility(View.VISIBLE);
                app.loadingView.setVisibility(View.VISIBLE);
                app.acceptButton.setEnabled(false);
                app.laterButton.setEnabled(false);
                app.acceptCheckBox.setEnabled(false);
                app.termsLinkView.setEnabled(false);

                // The terms id and version come from app.termsOfUse, so that field must be set
                // before accept is clicked, or this throws NullPointerException.
                TermsOfUseRequestDTO request = new TermsOfUseRequestDTO();
                request.setTermsOfUseId(app.termsOfUse.getId());
                request.setUserId(FrameworkApp.userData.getUserId());
                request.setVersion(app.termsOfUse.getVersion());

                app.restApiTask.setHandler(app);
                // If NewMenuPrincipalActivity.companyInfo is null, this throws after the controls
                // above were disabled and before any request is sent.
                app.restApiTask.acceptTermsOfUse(request, NewMenuPrincipalActivity.companyInfo.getId());
                break;
            }
            case 1:
                app.termsDialog.dismiss();
                // After dismissing, the field is set to null, so later reads of app.termsDialog
                // find no dialog.
                app.termsDialog = null;
                break;
            case 2:
                // Runs on every checkbox click, so accept follows the current state: checked
                // enables it, unchecked disables it.
                app.acceptButton.setEnabled(app.acceptCheckBox.isChecked());
                break;
            case 3:
                Utils.getTermsOfUseEndpointAtual(app, app.termsOfUse.getLink());
                break;
            // Codes 4 and 5 both land here, as does any code above 3. app.supportDialog must be
            // set.
            default:
                app.supportDialog.dismiss();
                break;
        }
    }
}
