/*
 * Receives activity-result callbacks for AdicionarImagemActivity, with the code fixed at
 * construction saying how to read the result object. Code 0 expects a Boolean permission grant and
 * either opens the camera or shows an error dialog whose second button leads to settings. Any
 * other code expects an image Uri and passes it on as an Intent.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public final class AdicionarImagemResultCallback implements ActivityResultCallback {
    public final int action;
    public final AdicionarImagemActivity activity;

    public AdicionarImagemResultCallback(AdicionarImagemActivity adicionarImagemActivity, int i) {
        this.action = i;
        this.activity = adicionarImagemActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                // The result is unboxed directly, so this branch must only be registered for a
                // launcher that returns a Boolean.
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    activity.openCamera();
                    return;
                } else {
                    Utils.errorMessage(activity, "settings", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_permissoes_negadas_download), activity.getString(R.string.bt_ok), activity.getString(R.string.bt_permissoes), true);
                    return;
                }
            default:
                Uri uri = (Uri) obj;
                // A null Uri means nothing was picked, so the screen closes instead of handling an
                // image.
                if (uri == null) {
                    activity.finish();
                    return;
                }
                // The same Uri is set both as the intent data and as the outputFileUri extra
                // before handleImageIntent receives it.
                Intent intent = new Intent();
                intent.setData(uri);
                intent.putExtra("outputFileUri", uri);
                activity.handleImageIntent(intent);
                return;
        }
    }
}
