package br.com.bradafen.gui;

import android.app.NotificationManager;
import android.content.Context;

import android.view.View;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.contents.ParametersValue;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.File;

/**
 * Runnable posted by VueMotionActivity. The mode picks the step: 0 closes the screen after a load,
 * 1 downloads and shares, any other value downloads with an optional value and extension.
 */
public final class VueMotionDownloadTask implements Runnable {
    public final int mode;
    public final VueMotionActivity activity;

    public VueMotionDownloadTask(VueMotionActivity actor, int i) {
        this.mode = i;
        this.activity = actor;
    }

    @Override
    public final void run() {
        // Modes 0 and the default always end by finishing the activity, whether or not the
        // download succeeded.
        switch (this.mode) {
            case 0:
                VueMotionActivity vueMotionActivity = this.activity;
                // isLoaded is set by an earlier download step. When it is false, a generic error
                // dialog is shown before the activity closes.
                if (vueMotionActivity.isLoaded) {
                    vueMotionActivity.showLoading(false);
                    // The loading overlay is hidden before the translucent web view background is set.
                    vueMotionActivity.binding.llLoadingContainer.setVisibility(View.GONE);
                    vueMotionActivity.webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                    vueMotionActivity.finish();
                    return;
                }
                Utils.errorMessage(vueMotionActivity.context, "", vueMotionActivity.getString(R.string.msg_erro), vueMotionActivity.getString(R.string.msg_erro_generico), vueMotionActivity.getString(R.string.bt_ok), "", false);
                vueMotionActivity.finish();
                return;
            case 1:
                // The share text is read from static ParametersValue state. A null or empty text
                // falls through to the share call below with "" as its text.
                String text = ParametersValue.text;
                VueMotionActivity vueMotionActivity2 = this.activity;
                if (text != null) {
                    NotificationManager notificationManager = VueMotionActivity.notificationManager;
                    if (!text.isEmpty()) {
                        Utils utils = vueMotionActivity2.utils;
                        Context applicationContext = vueMotionActivity2.getApplicationContext();
                        String url = vueMotionActivity2.contentUrl;
                        File file = vueMotionActivity2.downloadFile;
                        NotificationManager notificationManager2 = VueMotionActivity.notificationManager;
                        String toUpperCase = vueMotionActivity2.action.toUpperCase();
                        String shareText = ParametersValue.text;
                        // The result of downloadFileShare decides whether loading just stops or
                        // the error path runs. The literal 2 is passed through unchanged on every
                        // download call.
                        vueMotionActivity2.isLoaded = utils.downloadFileShare(applicationContext, url, file, notificationManager2, vueMotionActivity2.notificationId, 2, toUpperCase, shareText, vueMotionActivity2);
                        if (vueMotionActivity2.isLoaded) {
                            vueMotionActivity2.showLoading(false);
                            return;
                        }
                        Utils.errorMessage(vueMotionActivity2.getApplicationContext(), "", vueMotionActivity2.getString(R.string.msg_erro), vueMotionActivity2.getString(R.string.msg_erro_generico), vueMotionActivity2.getString(R.string.bt_ok), "", false);
                        // When the download fails, its progress notification is cancelled by id.
                        // The cancel is skipped when the static manager was never set.
                        int id = vueMotionActivity2.notificationId;
                        NotificationManager manager = VueMotionActivity.notificationManager;
                        if (manager != null) {
                            manager.cancel(id);
                        }
                        vueMotionActivity2.finish();
                        return;
                    }
                }
                Utils utils2 = vueMotionActivity2.utils;
                // Same share download without text, reached when ParametersValue.text is null or
                // empty.
                vueMotionActivity2.isLoaded = utils2.downloadFileShare(vueMotionActivity2.getApplicationContext(), vueMotionActivity2.contentUrl, vueMotionActivity2.downloadFile, VueMotionActivity.notificationManager, vueMotionActivity2.notificationId, 2, vueMotionActivity2.action.toUpperCase(), "", vueMotionActivity2);
                if (vueMotionActivity2.isLoaded) {
                    vueMotionActivity2.showLoading(false);
                    return;
                }
                Utils.errorMessage(vueMotionActivity2.getApplicationContext(), "", vueMotionActivity2.getString(R.string.msg_erro), vueMotionActivity2.getString(R.string.msg_erro_generico), vueMotionActivity2.getString(R.string.bt_ok), "", false);
                int id = vueMotionActivity2.notificationId;
                NotificationManager manager = VueMotionActivity.notificationManager;
                if (manager != null) {
                    manager.cancel(id);
                }
                vueMotionActivity2.finish();
                return;
            default:
                VueMotionActivity vueMotionActivity3 = this.activity;
                // A null or empty value is sent as "" so downloadFile never receives null.
                if (vueMotionActivity3.value != null && !vueMotionActivity3.value.isEmpty()) {
                    vueMotionActivity3.isLoaded = vueMotionActivity3.utils.downloadFile(vueMotionActivity3.getApplicationContext(), vueMotionActivity3.contentUrl, vueMotionActivity3.downloadFile, VueMotionActivity.notificationManager, vueMotionActivity3.notificationId, 2, vueMotionActivity3.action.toUpperCase(), vueMotionActivity3.value, vueMotionActivity3, vueMotionActivity3.fileExtension);
                } else {
                    vueMotionActivity3.isLoaded = vueMotionActivity3.utils.downloadFile(vueMotionActivity3.getApplicationContext(), vueMotionActivity3.contentUrl, vueMotionActivity3.downloadFile, VueMotionActivity.notificationManager, vueMotionActivity3.notificationId, 2, vueMotionActivity3.action.toUpperCase(), "", vueMotionActivity3, vueMotionActivity3.fileExtension);
                }
                if (vueMotionActivity3.isLoaded) {
                    vueMotionActivity3.binding.llLoadingContainer.setVisibility(View.GONE);
                    vueMotionActivity3.webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                    vueMotionActivity3.finish();
                } else {
                    Utils.errorMessage(vueMotionActivity3.context, "", vueMotionActivity3.getString(R.string.msg_erro), vueMotionActivity3.getString(R.string.msg_erro_generico), vueMotionActivity3.getString(R.string.bt_ok), "", false);
                    vueMotionActivity3.finish();
                }
                // showLoading(false) runs on both branches, after finish() has already been
                // requested.
                vueMotionActivity3.showLoading(false);
                return;
        }
    }
}
