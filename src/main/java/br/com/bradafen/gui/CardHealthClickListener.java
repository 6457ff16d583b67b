package br.com.bradafen.gui;

import android.view.View;

/**
 * Click listener from a health card.
 */
public final class CardHealthClickListener
    implements View.OnClickListener
{
    /**
     * Operation key.
     */
    public final int action;

    /**
     * Activity host.
     */
    public final CardHealthActivity activity;

    /**
     * Init click from a product health card.
     *
     * @param activity Activity host.
     * @param action   Operation key.
     */
    public CardHealthClickListener( CardHealthActivity activity, int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View socket ) {
        // Key 1 opens the details panel over an overlay; key 0 updates the card and hides both
        // again.
        switch ( this.action ) {
            case 0:
                onClickPanel( activity );
                return;

            case 1:
                activity.binding.overlay.setVisibility( View.VISIBLE );
                activity.binding.detailsPanel.setVisibility( View.VISIBLE );
                return;

            case 2:
                onClickHost( activity );
                return;

            case 3:
                onClickExit( activity );
                return;

            default:
                onStandardOverlay( activity );
        }
    }

    /**
     * Close the activity.
     *
     * @param activity Activity host.
     */
    private static void onClickExit( CardHealthActivity activity ) {
        activity.finish();
    }

    /**
     * Update the card.
     *
     * @param activity Activity host.
     */
    private static void onClickHost( CardHealthActivity activity ) {
        activity.updateCard();
    }

    /**
     * Fecha o painel.
     *
     * @param activity Activity host.
     */
    private static void onClickPanel( CardHealthActivity activity ) {
        // The card is updated before the panel closes, so the closed view shows the new data.
        activity.updateCard();

        activity.binding.overlay.setVisibility( View.GONE );
        activity.binding.detailsPanel.setVisibility( View.GONE );
    }

    /**
     * Close the activity.
     *
     * @param activity Activity host.
     */
    private static void onStandardOverlay( CardHealthActivity activity ) {
        activity.finish();
    }
}
