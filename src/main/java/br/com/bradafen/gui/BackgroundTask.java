/*
 * Runs one of several deferred jobs chosen by selectot, with the job's inputs passed in as untyped
 * objects; only selector 0 is handled, and any other value does nothing.
 */
package br.com.bradafen.gui;

import android.app.NotificationManager;
import android.content.Context;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.File;

public final class BackgroundTask implements Runnable {
    public final int selectot;
    public final Object owner;
    public final Object payload;
    public final Object sink;

    public BackgroundTask(Object obj, Object obj2, Object obj3, int i) {
        this.selectot = i;
        this.owner = obj;
        this.payload = obj2;
        this.sink = obj3;
    }

    /**
     * For selector 0, owner must be a ConteudoActivity, payload a String and sink a File, or the
     * casts throw. The download result decides the dialog: success hides the loading view and
     * offers to open the folder, failure shows a generic error, and the activity closes either
     * way.
     */
    @Override
    public final void run() {
        switch (selectot) {
            case 0:
                ConteudoActivity conteudoActivity = (ConteudoActivity) owner;
                String str = (String) payload;
                File file = (File) sink;
                if (conteudoActivity.util.downloadFile(conteudoActivity.getApplicationContext(), str, file, ConteudoActivity.notificationManager, conteudoActivity.notifId,
                        2, "open-download", "", conteudoActivity, conteudoActivity.fileType)) {
                    conteudoActivity.showLoading(false);
                    Utils.successMessage(conteudoActivity.me, "download_folder", conteudoActivity.getString(R.string.msg_sucesso), conteudoActivity.getString(R.string.msg_success_download), conteudoActivity.getString(R.string.bt_open_folder), conteudoActivity.getString(R.string.bt_ok), false, null);
                    conteudoActivity.finish();
                    return;
                }
                Utils.errorMessage(conteudoActivity.me, "", conteudoActivity.getString(R.string.msg_erro), conteudoActivity.getString(R.string.msg_erro_generico), conteudoActivity.getString(R.string.bt_ok), "", false, null);
                conteudoActivity.finish();
                return;
        }
    }
}
