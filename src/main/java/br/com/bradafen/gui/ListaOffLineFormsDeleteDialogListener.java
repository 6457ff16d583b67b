/*
 * Runs the deletion once the user confirms. The chosen saved answer's hashFormParameters, the
 * current user id and the activity's company id together identify the Realm record that deleteById
 * removes. On success it updates the in-memory list, the adapter and the empty-state text. If any
 * step fails, it shows a short error toast and leaves the list untouched.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import io.realm.Realm;

/**
 * Handles the delete confirmation dialog. position is the index into activity.forms that was
 * captured when the dialog opened.
 */
class ListaOffLineFormsDeleteDialogListener implements DialogInterface.OnClickListener {
    public final ListaOffLineFormsActivity activity;
    public final int position;

    public ListaOffLineFormsDeleteDialogListener(ListaOffLineFormsActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Anything else, including Não, does
            // nothing.
            case -2:
            default:
                return;
            case -1:
                boolean success;
                // The stored position is applied to the list as it stands when the button is
                // pressed.
                FormDinamicoEmbarcadoAnswersRealm answer = (FormDinamicoEmbarcadoAnswersRealm) this.activity.forms.get(this.position);
                // A null entry ends the click quietly, with no toast and no change.
                if (answer != null) {
                    String hashFormParams = answer.realmGet$hashFormParameters();
                    // success starts as false, so any exception below falls through to the error
                    // toast.
                    success = false;
                    try {
                        new FormDinamicoEmbarcadoAnswersRealm();
                        Realm realm = FrameworkApp.openRealm(this.activity);
                        DadosUsuarioResponseDTO user = null;
                        try {
                            // userData is a static field read inside its own try; if that read
                            // fails, user stays null.
                            user = FrameworkApp.userData;
                        } catch (Exception e) {
                        }
                        // If userData is null, this throws inside the try, success stays false,
                        // and the error toast is shown.
                        success = FormDinamicoEmbarcadoAnswersRealm.deleteById(realm, hashFormParams, user.getUserId(), this.activity.companyInfo.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        // The item is removed from memory only after the Realm delete succeeds, so
                        // the list stays in step with storage.
                        this.activity.forms.remove(this.position);
                        // The adapter is refreshed after the removal so that it draws the
                        // shortened list.
                        this.activity.refreshAdapter();
                        // After the last item is removed, the empty-state text is shown; otherwise
                        // it is hidden.
                        if (this.activity.forms == null || this.activity.forms.size() != 0) {
                            this.activity.binding.tvSemresult.setVisibility(View.GONE);
                            return;
                        } else {
                            // For example, if the list held one form, the removal leaves size 0
                            // and this branch shows the empty-state text.
                            this.activity.binding.tvSemresult.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    // Reached only when success is false, because both success branches return
                    // first.
                    Toast.makeText(this.activity, this.activity.getString(R.string.msg_erro_remove_form), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
