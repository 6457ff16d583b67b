/*
 * Callback with no arguments, run when a dialog is canceled.
 */
package br.com.bradafen.framework.utils;

public interface OnDialogCanceledListener {
    public void onDialogCanceled();
}
