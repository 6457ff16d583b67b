package br.com.bradafen.forms;

/**
 * Both actions re-enable the selector and re-check read-only: 0 as bind does, any other value
 * as the extensive-list touch does.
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
                this.view.enableListAndValidateOnBind();
                return;
            default:
                this.view.enableListAndValidate();
                return;
        }
    }
}
