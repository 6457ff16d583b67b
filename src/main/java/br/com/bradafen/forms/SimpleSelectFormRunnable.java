package br.com.bradafen.forms;

/**
 * Action 0 updates the layout; any other value requests focus on the select view.
 */
public final class SimpleSelectFormRunnable implements Runnable {
    public final int action;
    public final SimpleSelectFormView view;

    public SimpleSelectFormRunnable(SimpleSelectFormView simpleSelectFormView, int i) {
        this.action = i;
        this.view = simpleSelectFormView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SimpleSelectFormView.forwardUpdateLayout(this.view);
                return;
            default:
                SimpleSelectFormView.forwardRequestFocus(this.view);
                return;
        }
    }
}
