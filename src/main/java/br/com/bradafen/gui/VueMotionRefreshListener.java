package br.com.bradafen.gui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Instância do listener do refresh.
 */
public final class VueMotionRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Operação solicitada.
     */
    public final int action;

    /**
     * Actividade anexada.
     */
    public final VueMotionActivity activity;

    /**
     * Instância uma nova ação do reload.
     *
     * @param activity Actividade anexada.
     * @param key      Operação key.
     */
    public VueMotionRefreshListener( VueMotionActivity activity, int key ) {
        this.action = key;
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Key 0 reloads the web page; any other key refetches the category list from the server.
        switch ( this.action ) {
            case 0:
                reloadPage( this.activity );
                return;

            default:
                reloadCategory( this.activity );
        }
    }

    /**
     * Refresh a page.
     *
     * @param activity Activity host.
     */
    private static void reloadPage( VueMotionActivity activity ) {
        activity.webView.reload();
    }

    /**
     * Refresh the category page.
     *
     * @param activity Activity host.
     */
    private static void reloadCategory( VueMotionActivity activity ) {
        // The spinner is set on by hand because the fetch may be triggered without a swipe.
        activity.binding.srl.setRefreshing( true );

        String parameter = activity.parameter;
        activity.endPointPrefs.getUsuario();
        activity.endPointPrefs.getSenha();

        // Uses the stored parameter, company id and access token.
        activity.restApiTask.fetchListByUrl( parameter, activity.companyInfo.getId(), activity.endPointPrefs.getAccess_token() );
    }
}
