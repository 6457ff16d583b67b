package br.com.bradafen.gui;

import br.com.bradafen.FrameworkApp;

/**
 * Faz um request à api com o id do usuário logado.
 */
class ApiRequestRunnable implements Runnable
{
    public final NewMenuPrincipalActivity activity;

    public ApiRequestRunnable(NewMenuPrincipalActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sets the handler and request code on the shared task before fetching, so the response is
     * routed to the activity under 9143.
     */
    @Override
    public final void run()
    {
        activity.apiTask.setHandler(activity);
        activity.apiTask.setRequestCode(9143);
        activity.apiTask.fetchUserData(FrameworkApp.userData.getUserId());
    }
}
