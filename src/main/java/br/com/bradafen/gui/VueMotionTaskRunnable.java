/*
 * A Runnable that downloads a file for VueMotionActivity and then closes that activity. Action 0
 * downloads for sharing, and any other action downloads with the activity's file extension and
 * offers to open the folder. Both paths use the activity's download settings, pass its value or an
 * empty string when it is null or empty, store the outcome in isLoaded and finish the activity
 * whether the download succeeds or fails.
 */
package br.com.bradafen.gui;

import android.app.NotificationManager;
import android.view.View;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Download service.
 */
public final class VueMotionTaskRunnable
    implements Runnable
{
    /**
     * Operation key.
     */
    public final int action;

    /**
     * Activity.
     */
    public final VueMotionActivity activity;

    /**
     * Download name base file.
     **/
    public final String text;

    /**
     * Initialize the activity and fire base.
     *
     * @param activity Activity attached.
     * @param text     Download name base file.
     * @param key      Operation key.
     */
    public VueMotionTaskRunnable( VueMotionActivity activity, String text, int key ) {
        this.action = key;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch ( this.action ) {
            case 0:
                // The file name given at construction is passed to the helper unchanged.
                download( this.activity, text );
                return;

            default:
                visualizar( this.activity, text );
        }
    }

    /**
     * Inicia o download no WS.
     *
     * @param activity Activity atual.
     * @param value    Download name base file.
     */
    private static void visualizar( VueMotionActivity activity, String value ) {
        // The loading view is hidden before the download call.
        activity.binding.viewloading.setVisibility( View.GONE );
        // Both calls are the same except for the value argument: activity.value when it is
        // non-empty, otherwise "". The action is lower-cased before it is passed.
        if ( activity.value != null && !activity.value.isEmpty() ) {
            activity.isLoaded = activity.utils.downloadFile(
                activity,
                value,
                activity.downloadFile,
                VueMotionActivity.notificationManager,
                activity.notificationId,
                2,
                activity.action.toLowerCase(),
                activity.value,
                activity,
                activity.fileExtension
            );
        } else {
            activity.isLoaded = activity.utils.downloadFile(
                activity,
                value,
                activity.downloadFile,
                VueMotionActivity.notificationManager,
                activity.notificationId,
                2,
                activity.action.toLowerCase(),
                "",
                activity,
                activity.fileExtension
            );
        }

        // On success, a dialog offers to open the download folder. The activity is finished right
        // after the dialog is shown.
        if ( activity.isLoaded == true ) {
            Utils.successMessage(
                activity.context,
                "download_folder",
                activity.getString( R.string.msg_sucesso ),
                activity.getString( R.string.msg_success_download ),
                activity.getString( R.string.bt_open_folder ),
                activity.getString( R.string.bt_ok ),
                false,
                null
            );

            activity.showLoading( false );

            activity.binding.viewloading.setVisibility( View.GONE );

            activity.webView.setBackgroundColor( Utils.parseColor( "#0D000000" ) );

            activity.finish();
        } else {
            // On failure, the file is reported as corrupted and the download notification is
            // cancelled when a notification manager exists.
            Utils.errorMessage(
                activity.context,
                "",
                activity.getString( R.string.msg_erro ),
                activity.getString( R.string.msg_arquivo_corrompido ),
                activity.getString( R.string.bt_ok ),
                "",
                false
            );

            NotificationManager manager = VueMotionActivity.notificationManager;
            if ( manager != null ) {
                manager.cancel( activity.notificationId );
            }

            activity.finish();
        }

    }

    /**
     * Downloads the file for sharing.
     *
     * @param activity Activity host.
     * @param value    Download name base file.
     */
    private static void download( VueMotionActivity activity, String value ) {
        // This uses the application context, not the activity, and passes no file extension.
        if ( activity.value != null && !activity.value.isEmpty() ) {
            activity.isLoaded = activity.utils.downloadFileShare(
                activity.getApplicationContext(),
                value,
                activity.downloadFile,
                VueMotionActivity.notificationManager,
                activity.notificationId,
                2,
                activity.action.toLowerCase(),
                activity.value,
                activity
            );
        } else {
            activity.isLoaded = activity.utils.downloadFileShare(
                activity.getApplicationContext(),
                value,
                activity.downloadFile,
                VueMotionActivity.notificationManager,
                activity.notificationId,
                2,
                activity.action.toLowerCase(),
                "",
                activity
            );
        }

        // A successful share download only turns loading off before finishing. A failed one shows
        // a generic error and finishes as well.
        if ( activity.isLoaded == true ) {
            activity.showLoading( false );
            activity.finish();
        } else {
            Utils.errorMessage(
                activity.context,
                "",
                activity.getString( R.string.msg_erro ),
                activity.getString( R.string.msg_erro_generico ),
                activity.getString( R.string.bt_ok ),
                "",
                false
            );
            activity.finish();
        }
    }
}
