/*
 * Opens a saved offline answer for editing. The row position in the view tag selects the answer.
 * Its serviceId, its hashFormParameters and the integration URL from its result DTO go as extras
 * to LoadFormActivity. The activity is started for a result, so the list screen hears back when
 * editing ends.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;

/**
 * Opens a saved answer for editing. The result comes back as request 875, which reloads the list.
 */
class ListaOffLineFormsEditClickListener implements View.OnClickListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsEditClickListener(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must hold the Integer position set by the adapter. A missing tag or a stale
            // position throws, and the exception is only logged.
            Integer posicao = (Integer) v.getTag();
            // The same list entry is fetched and cast three times. All three reads happen before
            // the hash check, so each must succeed even for an answer that is then ignored.
            String formId = ((FormDinamicoEmbarcadoAnswersRealm) this.activity.forms.get(posicao)).realmGet$serviceId();
            String hashFormParameters = ((FormDinamicoEmbarcadoAnswersRealm) this.activity.forms.get(posicao)).realmGet$hashFormParameters();
            // This calls getDTO().getResult() without a null check, so a saved answer without a
            // result DTO ends up in the catch and does not open.
            String URL_Dynamic_Schema = ((FormDinamicoEmbarcadoAnswersRealm) this.activity.forms.get(posicao)).getDTO().getResult().getUrlIntegration();
            // Answers without hashFormParameters cannot be opened, so taps on them are ignored.
            if (hashFormParameters != null && !hashFormParameters.isEmpty()) {
                Intent loadIntent = new Intent(this.activity, LoadFormActivity.class);
                loadIntent.putExtra("offlineId", "OPEN_FORM_ANSWER");
                loadIntent.putExtra("companyInfo", this.activity.companyInfo);
                // formId carries the hash, not the serviceId; the serviceId goes separately under
                // serviceId below.
                loadIntent.putExtra("formId", hashFormParameters);
                // isEdit is false here; offlineFormEdition is the flag set to true for this flow.
                loadIntent.putExtra("isEdit", false);
                loadIntent.putExtra("attendanceId", "");
                loadIntent.putExtra("offlineFormEdition", true);
                // actionPath carries the integration URL read from the answer's result DTO.
                loadIntent.putExtra("actionPath", URL_Dynamic_Schema);
                loadIntent.putExtra("serviceId", formId);
                loadIntent.putExtra("hashFormParameters", hashFormParameters);
                this.activity.startActivityForResult(loadIntent, 875);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
