/*
 * Handles the three buttons of the media-adding screen, chosen by the action code given at
 * construction: 0 closes the screen, 1 checks the form and sends it to the server, and any other
 * code opens the image picker. Everything it reads and writes lives on the activity it holds: the
 * form fields, the pending photo request, the edit flag and the API task.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import br.com.bradafen.santacasaba.pacientes.R;

public final class AdicionarMediaClickListener implements View.OnClickListener {
    public final int action;
    public final AdicionarMediaActivity activity;

    public AdicionarMediaClickListener(AdicionarMediaActivity adicionarMediaActivity, int i) {
        this.action = i;
        this.activity = adicionarMediaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = AdicionarMediaActivity.INITIAL_RETRY;
                activity.finish();
                return;
            case 1:
                int i2 = AdicionarMediaActivity.INITIAL_RETRY;
                activity.hideKeyboard();
                // An empty title stops the save and marks the field with an error before any image
                // check runs.
                if (TextUtils.isEmpty(activity.binding.edtTitulo.getText().toString())) {
                    activity.binding.edtTitulo.setError(activity.getString(R.string.msg_titulo_vazio));
                    activity.binding.edtTitulo.requestFocus();
                    return;
                } else if ((activity.isEdit || !TextUtils.isEmpty(activity.photoRequest.getLink())) && (!TextUtils.isEmpty(activity.photoRequest.getBase64()) || activity.isEdit)) {
                    // Reached only when editing, or when a new image has both a link and Base64
                    // data; otherwise the toast below asks for an image.
                    try {
                        // Inputs and the button are disabled while the request runs, so the form
                        // cannot be sent a second time meanwhile.
                        activity.binding.edtTitulo.setEnabled(false);
                        activity.binding.edtDescricao.setEnabled(false);
                        activity.binding.btTrocarSenha.setEnabled(false);
                        activity.showLoading(true);
                        // The activity becomes the task's handler, and each branch below sets its
                        // own request code before making its call.
                        activity.apiTask.setHandler(activity);
                        if (activity.isEdit) {
                            activity.apiTask.setRequestCode(9518);
                            // In edit mode only the title and description of the existing gallery
                            // entry change, and the entry is sent with the activity's query
                            // string.
                            activity.gallery.setName(activity.binding.edtTitulo.getText().toString());
                            activity.gallery.setDescription(activity.binding.edtDescricao.getText().toString());
                            activity.apiTask.updateGalleryFile(activity.querystring, activity.gallery);
                        } else {
                            activity.apiTask.setRequestCode(9514);
                            activity.apiTask.addGalleryImage(activity.prefs.getUserId(), activity.buildPhotoRequest());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(activity, "Insira uma imagem para continuar.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                int i3 = AdicionarMediaActivity.INITIAL_RETRY;
                // Opens the image screen in gallery mode with the company's base color and waits
                // for its result under request code 8522.
                Intent intent = new Intent(activity, AdicionarImagemActivity.class);
                intent.putExtra("ReturnUri", true);
                intent.putExtra("companyColor", NewMenuPrincipalActivity.companyInfo.getColorBase());
                intent.putExtra("isGaleria", true);
                activity.startActivityForResult(intent, 8522);
                return;
        }
    }
}
