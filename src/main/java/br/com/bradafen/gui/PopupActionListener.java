/*
 * Handles a popup button by its action code. Code 0 starts the camera to write a photo into a new
 * file, 1 opens the document picker limited to images, and any other code closes the popup.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import br.com.bradafen.framework.utils.Utils;

public final class PopupActionListener implements View.OnClickListener {

    public final GenericPopupActivity activity;

    public final int action;

    public PopupActionListener(GenericPopupActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View button){

        switch (action){

            case 0:
            {
                // abre a câmera gravando a foto em um novo arquivo
                this.activity.imageUri = Uri.fromFile(Utils.createImageFile(this.activity));
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", this.activity.imageUri);
                this.activity.startActivityForResult(intent, 3);
                break;
            }

            case 1:
            {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("image/*");
                this.activity.startActivityForResult(intent, 3);
                break;
            }

            default:
                this.activity.finish();
        }
    }


}
