package br.com.bradafen.gui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Click handler whose behavior depends on action: 0 closes, 1 validates and saves, any other value
 * opens the image picker.
 */
public final class AdicionarMediaClickListener implements View.OnClickListener {
    public final int action;
    public final AdicionarMediaActivity activity;

    public AdicionarMediaClickListener(AdicionarMediaActivity adicionarMediaActivity, int i) {
        this.action = i;
        this.activity = adicionarMediaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdicionarMediaActivity adicionarMediaActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = AdicionarMediaActivity.INITIAL_RETRY;
                adicionarMediaActivity.finish();
                return;
            case 1:
                int i2 = AdicionarMediaActivity.INITIAL_RETRY;
                adicionarMediaActivity.hideKeyboard();
                // An empty title stops the save and puts the error and focus on the title field.
                if (TextUtils.isEmpty(adicionarMediaActivity.binding.edtTitulo.getText().toString())) {
                    adicionarMediaActivity.binding.edtTitulo.setError(adicionarMediaActivity.getString(R.string.msg_titulo_vazio));
                    adicionarMediaActivity.binding.edtTitulo.requestFocus();
                    return;
                } else if ((adicionarMediaActivity.isEdit || !TextUtils.isEmpty(adicionarMediaActivity.photoRequest.getLink())) && (!TextUtils.isEmpty(adicionarMediaActivity.photoRequest.getBase64()) || adicionarMediaActivity.isEdit)) {
                    try {
                        // Inputs and the save button are disabled before the request so a second
                        // tap cannot send it twice.
                        adicionarMediaActivity.binding.edtTitulo.setEnabled(false);
                        adicionarMediaActivity.binding.edtDescricao.setEnabled(false);
                        adicionarMediaActivity.binding.btTrocarSenha.setEnabled(false);
                        adicionarMediaActivity.showLoading(true);
                        adicionarMediaActivity.apiTask.setHandler(adicionarMediaActivity);
                        if (adicionarMediaActivity.isEdit) {
                            // Edit sends the current title and description through updateGallery
                            // with code 9518. A new item uploads the photo with code 9514.
                            adicionarMediaActivity.apiTask.setRequestCode(9518);
                            adicionarMediaActivity.gallery.setName(adicionarMediaActivity.binding.edtTitulo.getText().toString());
                            adicionarMediaActivity.gallery.setDescription(adicionarMediaActivity.binding.edtDescricao.getText().toString());
                            adicionarMediaActivity.apiTask.updateGalleryFile(adicionarMediaActivity.querystring, adicionarMediaActivity.gallery);
                        } else {
                            adicionarMediaActivity.apiTask.setRequestCode(9514);
                            adicionarMediaActivity.apiTask.addGalleryImage(adicionarMediaActivity.prefs.getUserId(), adicionarMediaActivity.buildPhotoRequest());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Reached when a new item has no image link or no image data.
                    Toast.makeText(adicionarMediaActivity, "Insira uma imagem para continuar.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                int i3 = AdicionarMediaActivity.INITIAL_RETRY;
                Intent intent = new Intent(adicionarMediaActivity, AdicionarImagemActivity.class);
                // The flags ask the picker to return a URI in gallery mode. The result comes back
                // under request code 8522.
                intent.putExtra("ReturnUri", true);
                intent.putExtra("companyColor", NewMenuPrincipalActivity.companyInfo.getColorBase());
                intent.putExtra("isGaleria", true);
                adicionarMediaActivity.startActivityForResult(intent, 8522);
                return;
        }
    }
}
