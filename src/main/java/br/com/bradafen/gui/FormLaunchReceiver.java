/*
 * Opens a form screen when its broadcast arrives. It first calls loadLocais on the activity with
 * the intent's appCompanyId. It then starts LoadFormActivity with request code 576, passing
 * formId, checkin and formParameters from the intent and the activity's static companyInfo.
 */
package br.com.bradafen.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FormLaunchReceiver extends BroadcastReceiver
{
    public final NewMenuPrincipalActivity activity;
    public FormLaunchReceiver(NewMenuPrincipalActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            this.activity.loadLocais(0, intent.getStringExtra("appCompanyId"));
            String checkin = intent.getStringExtra("checkin"), formId = intent.getStringExtra("formId"),
                    formParameters = intent.getStringExtra("formParameters");
            Intent intentForm = new Intent(activity, LoadFormActivity.class);
            intentForm.putExtra("formId", formId);
            intentForm.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
            intentForm.putExtra("checkin", checkin);
            intentForm.putExtra("formParameters", formParameters);
            activity.startActivityForResult(intentForm, 576);
        }
        catch (Exception e)
        {
            // One try covers the whole body, so if loadLocais throws, the form is not opened and
            // the error is only printed.
            e.printStackTrace();
        }
    }
}
