/*
 * Runnable that carries out the download steps of `VueMotionActivity`, with `mode` choosing the
 * step. Mode 0 wraps up after a download: on success it hides the loading UI and closes, otherwise
 * it shows a generic error and closes. Mode 1 downloads the file for sharing and uses
 * `ParametersValue.text` as share text when it is non-empty. Other modes download the file with
 * the activity's `value` and `fileExtension`. Each download stores its success in
 * `activity.isLoaded`, which is the flag mode 0 reads.
 */
package br.com.bradafen.gui;

import android.app.NotificationManager;
import android.content.Context;

import android.view.View;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.contents.ParametersValue;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.File;

public final class VueMotionDownloadTask implements Runnable {
    /**
     * 0 finishes after a download, 1 downloads to share, and any other value downloads the file.
     */
    public final int mode;
    public final VueMotionActivity activity;

    public VueMotionDownloadTask(VueMotionActivity actor, int i) {
        this.mode = i;
        this.activity = actor;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // `isLoaded` is shared state, written by the download branches below in an earlier
                // run.
                if (activity.isLoaded) {
                    activity.showLoading(false);
                    // The loading overlay is hidden before the translucent web view background is set.
                    activity.binding.llLoadingContainer.setVisibility(View.GONE);
                    activity.webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                    activity.finish();
                    return;
                }
                // Failure path: a generic error dialog, then the screen closes.
                Utils.errorMessage(activity.context, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_erro_generico), activity.getString(R.string.bt_ok), "", false);
                activity.finish();
                return;
            case 1:
                // `ParametersValue.text` is static and shared. Only non-empty text becomes share
                // text; null or "" falls through to the call at 222 with "" instead.
                String text = ParametersValue.text;
                if (text != null) {
                    NotificationManager notificationManager = VueMotionActivity.notificationManager;
                    if (!text.isEmpty()) {
                        Utils utils = activity.utils;
                        Context applicationContext = activity.getApplicationContext();
                        String url = activity.contentUrl;
                        File file = activity.downloadFile;
                        NotificationManager notificationManager2 = VueMotionActivity.notificationManager;
                        String toUpperCase = activity.action.toUpperCase();
                        String shareText = ParametersValue.text;
                        // The boolean returned by the helper becomes the success flag for this and
                        // later runs.
                        activity.isLoaded = utils.downloadFileShare(applicationContext, url, file, notificationManager2, activity.notificationId, 2, toUpperCase, shareText, activity);
                        if (activity.isLoaded) {
                            // On success the activity stays open and only the spinner is hidden,
                            // unlike the plain download branch, which finishes.
                            activity.showLoading(false);
                            return;
                        }
                        Utils.errorMessage(activity.getApplicationContext(), "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_erro_generico), activity.getString(R.string.bt_ok), "", false);
                        // Removes the notification posted under `notificationId`. This is skipped
                        // when the static manager was never set.
                        int id = activity.notificationId;
                        NotificationManager manager = VueMotionActivity.notificationManager;
                        if (manager != null) {
                            manager.cancel(id);
                        }
                        activity.finish();
                        return;
                    }
                }
                // Same share download with empty share text, reached when `ParametersValue.text`
                // is null or empty.
                Utils utils2 = activity.utils;
                activity.isLoaded = utils2.downloadFileShare(activity.getApplicationContext(), activity.contentUrl, activity.downloadFile, VueMotionActivity.notificationManager, activity.notificationId, 2, activity.action.toUpperCase(), "", activity);
                if (activity.isLoaded) {
                    activity.showLoading(false);
                    return;
                }
                Utils.errorMessage(activity.getApplicationContext(), "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_erro_generico), activity.getString(R.string.bt_ok), "", false);
                int id = activity.notificationId;
                NotificationManager manager = VueMotionActivity.notificationManager;
                if (manager != null) {
                    manager.cancel(id);
                }
                activity.finish();
                return;
            default:
                // A non-null, non-empty `value` is passed through; otherwise "" is sent. The file
                // extension is passed in both cases.
                if (activity.value != null && !activity.value.isEmpty()) {
                    activity.isLoaded = activity.utils.downloadFile(activity.getApplicationContext(), activity.contentUrl, activity.downloadFile, VueMotionActivity.notificationManager, activity.notificationId, 2, activity.action.toUpperCase(), activity.value, activity, activity.fileExtension);
                } else {
                    activity.isLoaded = activity.utils.downloadFile(activity.getApplicationContext(), activity.contentUrl, activity.downloadFile, VueMotionActivity.notificationManager, activity.notificationId, 2, activity.action.toUpperCase(), "", activity, activity.fileExtension);
                }
                // On success the loading overlay is hidden and the web view is made translucent
                // before the screen closes.
                if (activity.isLoaded) {
                    activity.binding.llLoadingContainer.setVisibility(View.GONE);
                    activity.webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                    activity.finish();
                } else {
                    Utils.errorMessage(activity.context, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_erro_generico), activity.getString(R.string.bt_ok), "", false);
                    activity.finish();
                }
                // Runs after `finish()` in both branches, so the spinner is cleared on every
                // outcome.
                activity.showLoading(false);
                return;
        }
    }
}
