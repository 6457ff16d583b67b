/*
 * WebView download listener that passes every download request from `VueMotionActivity` to
 * `utils.DownloadManager`. It forwards the application context, URL, content disposition and MIME
 * type. The user agent and content length are not used, and both mode branches make the same call.
 */
package br.com.bradafen.gui;

import android.webkit.DownloadListener;

public final class VueMotionDownloadListener implements DownloadListener {
    public final int mode;
    public final VueMotionActivity activity;

    public VueMotionDownloadListener(VueMotionActivity actor, int i) {
        this.mode = i;
        this.activity = actor;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (this.mode) {
            case 0:
                activity.utils.DownloadManager(activity.getApplicationContext(), url, contentDisposition, mimetype);
                return;
            default:
                activity.utils.DownloadManager(activity.getApplicationContext(), url, contentDisposition, mimetype);
                return;
        }
    }
}
