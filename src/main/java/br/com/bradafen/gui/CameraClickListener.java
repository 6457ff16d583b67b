package br.com.bradafen.gui;

import android.view.View;

/**
 * Camera hooking intents.
 */
public final class CameraClickListener
    implements View.OnClickListener
{
    /**
     * Operation key.
     */
    public final int action;

    /**
     * Activity host.
     */
    public final CameraActivity activity;

    /**
     * Initialize the listener key.
     *
     * @param activity Activity host.
     * @param action   Operation key.
     */
    public CameraClickListener( CameraActivity activity, int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View socket ) {
        // Key 0 accepts the photo; any other key cancels it. The clicked view is passed on to the
        // activity.
        switch ( this.action ) {
            case 0:
                onClickCrop( activity, socket );
                return;

            default:
                onClickRefusal( activity, socket );
        }
    }

    /**
     * Cancel the photo.
     *
     * @param activity Activity host.
     * @param view     Clicked view.
     */
    private static void onClickRefusal( CameraActivity activity, View view ) {
        activity.cancelar( view );
    }

    /**
     * Accept the photo.
     *
     * @param activity Activity host.
     * @param view     Clicked view.
     */
    private static void onClickCrop( CameraActivity activity, View view ) {
        activity.aceitarFoto( view );
    }
}
