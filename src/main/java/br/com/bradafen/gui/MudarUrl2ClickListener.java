/*
 * Handles the confirm button (code 0) and the back button (any other code) of the server-URL
 * screen. Confirm stores the chosen base URL in preferences, and every path that closes the screen
 * returns result code 200 with a ChangedUrl boolean for the caller.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;

public final class MudarUrl2ClickListener implements View.OnClickListener {
    public final int action;
    public final MudarURL2Activity activity;
    public MudarUrl2ClickListener(MudarURL2Activity mudarURL2Activity, int i) {
        this.action = i;
        this.activity = mudarURL2Activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MudarURL2Activity activity = this.activity;
        switch (this.action) {
            case 0:
                // For a preset entry, baseUrl is split on a literal | and only the second part is
                // stored, so a|b stores b; any other number of parts leaves the stored URL
                // unchanged.
                if (!activity.customUrlSelected) {
                    String[] split = activity.baseUrl.split("\\|");
                    if (split.length == 2) {
                        activity.prefs.setBaseUrl(split[1]);
                    }
                    // urlChanged is not touched on this path, so the result reports whatever value
                    // it already held.
                    activity.setResult(200, new Intent().putExtra("ChangedUrl", activity.urlChanged));
                    activity.finish();
                    return;
                }
                // A custom URL must be non-empty; an empty field shows an error and keeps the
                // screen open with no result set.
                activity.binding.edtUrl.setVisibility(View.VISIBLE);
                if (activity.binding.edtUrl.getText().toString().isEmpty()) {
                    activity.binding.edtUrl.setError("Campo personalizado obrigatório");
                    return;
                }
                String str = activity.baseUrl;
                // Only a case-insensitive difference from the previous baseUrl marks the URL as
                // changed; a null previous value leaves the flag as it was.
                if (str != null && !str.equalsIgnoreCase(activity.binding.edtUrl.getText().toString())) {
                    activity.urlChanged = true;
                }
                activity.baseUrl = activity.binding.edtUrl.getText().toString();
                activity.prefs.setBaseUrl(activity.baseUrl);
                activity.setResult(200, new Intent().putExtra("ChangedUrl", activity.urlChanged));
                activity.finish();
                return;
            // Back leaves preferences alone but still reports urlChanged.
            default:
                activity.setResult(200, new Intent().putExtra("ChangedUrl", activity.urlChanged));
                activity.finish();
                return;
        }
    }
}
