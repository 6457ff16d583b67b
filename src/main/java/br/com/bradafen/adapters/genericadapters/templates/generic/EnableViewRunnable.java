/*
 * Turns a view back on when run. Every branch, including the default, calls setEnabled(true), so
 * the action code only picks a branch and never changes the result. DebouncedClickListener posts
 * it two seconds after a click to end that view's lockout.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.view.View;

public final class EnableViewRunnable implements Runnable {
    public final int action;
    public final View view;

    public EnableViewRunnable(int action, View view)
    {
        this.action = action;
        this.view = view;
    }

    @Override
    public void run()
    {
        switch (action) {
            case 0: { // item principal
                view.setEnabled( true );
            }
            break;
            case 1: { // favorito
                view.setEnabled( true );
            }
            break;
            case 2: { // botao de acoes
                view.setEnabled( true );
            }
            break;
            default: {
                view.setEnabled( true );
            }
            break;
        }
    }
}
