/*
 * Runnable for the main menu: action 0 starts push registration, and any other code shows the sync
 * info dialog. Registration first sets request code 6179 on both the activity's static field and
 * its API task. It then asks Firebase for the instance id and passes the completed task to
 * MultiCallback with code 6.
 */
package br.com.bradafen.gui;

import br.com.bradafen.model.CompanyInfo;

import com.google.firebase.iid.FirebaseInstanceId;

public final class PushRegistrationTask implements Runnable {
    public final int action;
    public final NewMenuPrincipalActivity activity;

    public PushRegistrationTask(NewMenuPrincipalActivity newMenuPrincipalActivity, int i) {
        this.action = i;
        this.activity = newMenuPrincipalActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CompanyInfo companyInfo = NewMenuPrincipalActivity.companyInfo;
                try {
                    NewMenuPrincipalActivity.currentRequestCode = 6179;
                    activity.apiTask.setRequestCode(6179);
                    // Registration is skipped only when the user has already answered the
                    // notification prompt and the push registration belongs to the current user
                    // id.
                    if (!activity.prefs.isRespondeuNotificacoes() || !activity.prefs.getUserIdRegPush().equals(activity.prefs.getUserId())) {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new MultiCallback(activity, 6));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            default:
                CompanyInfo companyInfo2 = NewMenuPrincipalActivity.companyInfo;
                activity.showSyncInfoDialog(activity);
                return;
        }
    }
}
