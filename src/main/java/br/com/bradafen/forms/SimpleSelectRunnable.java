package br.com.bradafen.forms;

/**
 * Runnable meant to be posted to a select view. Both actions select the position in the selector.
 */
public final class SimpleSelectRunnable implements Runnable {
    public final int action;
    public final int position;
    public final SimpleSelectFormView view;

    /**
     * The constructor's argument order is position, then action.
     */
    public SimpleSelectRunnable(SimpleSelectFormView simpleSelectFormView, int i, int i2) {
        this.action = i2;
        this.view = simpleSelectFormView;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.view.selectListItem(this.position);
                return;
            default:
                this.view.selectListItemOnBind(this.position);
                return;
        }
    }
}
