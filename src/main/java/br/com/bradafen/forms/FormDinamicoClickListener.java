/*
 * Maps an action code to the matching static click handler of FormDinamicoActivity, passing along
 * the activity it was built with and the clicked view. Codes 0 through 12 pick back, close, save,
 * send, next page, previous page, save draft, cancel, finish, delete, help, attach and retry, and
 * 13 or any other value, negative ones included, confirms. The listener keeps no state beyond its
 * two final fields, so one instance is made per button with that button's code.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class FormDinamicoClickListener implements View.OnClickListener {
    public final int action;
    public final FormDinamicoActivity activity;

    public FormDinamicoClickListener(FormDinamicoActivity formDinamicoActivity, int i) {
        this.action = i;
        this.activity = formDinamicoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FormDinamicoActivity.onBackClick(this.activity, view);
                return;
            case 1:
                FormDinamicoActivity.onCloseClick(this.activity, view);
                return;
            case 2:
                FormDinamicoActivity.onSaveClick(this.activity, view);
                return;
            case 3:
                FormDinamicoActivity.onSendClick(this.activity, view);
                return;
            case 4:
                FormDinamicoActivity.onNextPageClick(this.activity, view);
                return;
            case 5:
                FormDinamicoActivity.onPreviousPageClick(this.activity, view);
                return;
            case 6:
                FormDinamicoActivity.onSaveDraftClick(this.activity, view);
                return;
            case 7:
                FormDinamicoActivity.onCancelClick(this.activity, view);
                return;
            case 8:
                FormDinamicoActivity.onFinishClick(this.activity, view);
                return;
            case 9:
                FormDinamicoActivity.onDeleteClick(this.activity, view);
                return;
            case 10:
                FormDinamicoActivity.onHelpClick(this.activity, view);
                return;
            case 11:
                FormDinamicoActivity.onAttachClick(this.activity, view);
                return;
            case 12:
                FormDinamicoActivity.onRetryClick(this.activity, view);
                return;
            // Any code outside 0 to 12 lands here, so a mistyped code confirms instead of failing.
            default:
                FormDinamicoActivity.onConfirmClick(this.activity, view);
                return;
        }
    }
}
