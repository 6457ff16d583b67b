/*
 * Handles the click and dismiss broadcasts that MessageListenerService attaches to its
 * notifications. A dismiss cancels notification id 1 and returns. A click parses the action from
 * the push payload and stores it, with the company id, in FrameworkApp's static savedAction and
 * pendingMessage fields. It then starts NewMenuPrincipalActivity or LoginActivity in a new task,
 * depending on isAppOnScreen. The ConnectionHandler callbacks have empty bodies.
 */
package br.com.bradafen.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.task.RestApiTask;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver implements ConnectionHandler {
    /**
     * Set by onReceive before isAppOnScreen runs, because isAppOnScreen reads it to get the
     * activity service.
     */
    public Context context;

    public String companyId;

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        final RestApiTask mRestApiTask = new RestApiTask(context);
        final Utils utils = new Utils(context);
        Intent activity = null;
        try {
            // A missing extra defaults to 2, so any intent without it is treated as a dismiss.
            if (intent.getIntExtra("NotificationClick", 2) == 2) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1);//Cancela Notificação
                return;
            }


            boolean b = intent.getBooleanExtra("isMensagem", false);
            companyId = intent.getStringExtra("appCompanyIdPush");
            Boolean isMensagem = intent.getBooleanExtra("isMensagem", false);
            Bundle data = intent.getBundleExtra("data");

            // An exception from parseActionDTO, for example from a null bundle, leaves savedAction
            // and pendingMessage with their earlier values even though activity is already set.
            try {
                if (isAppOnScreen()) {
                    activity = new Intent(this.context, NewMenuPrincipalActivity.class);
                } else {
                    activity = new Intent(this.context, LoginActivity.class);
                }

                FrameworkApp.savedAction = parseActionDTO(data);
                FrameworkApp.pendingMessage = companyId;
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);//Cancela Notificação

            if (FrameworkApp.savedAction != null && FrameworkApp.savedAction.getName().equalsIgnoreCase("open-video-call") && NewMenuPrincipalActivity.pageLoaded) {

            }
            else if (FrameworkApp.savedAction != null && FrameworkApp.savedAction.getName().equalsIgnoreCase("open-video-call") && BaseActivity.hasVideoCallSocketMessage) {

            }


            if (activity != null) {
                // CLEAR_TOP reuses an existing instance by clearing the activities above it;
                // NEW_TASK is needed to start an activity from a receiver's non-activity context.
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activity);
            } else
                context.startActivity(activity);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns an ActionDTO only when the payload has an "ac" JSON array whose first object holds a
     * non-empty "parameters" array. In every other case it returns null. Each parameter maps its
     * title and value, and "path" defaults to "". Example: ac =
     * [{"name":"open-video-call","parameters":[]}] gives null. A missing "name", "title" or
     * "value" throws JSONException, which is caught, so null is also returned then.
     */
    public static ActionDTO parseActionDTO(Bundle data) {
        RemoteMessage remoteMessage = (RemoteMessage) data.get("data");
        JSONObject obj;

        JSONArray jsonAc;
        ParameterDTO[] parameterDTO;
        ActionDTO actionDTO = null;
        try {
            // The whole-map object is used only to test for "ac"; the array itself is parsed again
            // from that key's raw string.
            obj = new JSONObject(remoteMessage.getData());
            if (obj.has("ac")) {
                jsonAc = new JSONArray(remoteMessage.getData().get("ac"));
                JSONArray parameters = jsonAc.getJSONObject(0).getJSONArray("parameters");
                if (parameters.length() > 0) {
                    parameterDTO = new ParameterDTO[parameters.length()];

                    for (int i = 0; i < parameters.length(); i++) {
                        parameterDTO[i] = new ParameterDTO(parameters.getJSONObject(i).getString("title") != null ? parameters.getJSONObject(i).getString("title") : "", parameters.getJSONObject(i).getString("value"));
                    }


                    actionDTO = new ActionDTO(jsonAc.getJSONObject(0).getString("name"), parameterDTO, null, jsonAc.getJSONObject(0).has("path") ? jsonAc.getJSONObject(0).getString("path") : "", "title", 0, "", 0, 0);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return actionDTO;
    }

    /**
     * Matches the same task scan as MessageListenerService.isLoginOrMenuVisible, but checks for a
     * top activity ending in "NewMenuPrincipalActivity". It depends on context having been set by
     * onReceive.
     */
    public final boolean isAppOnScreen() {
        boolean found = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < taskInfo.size(); i++) {
            taskInfo.get(i).baseActivity.toShortString();
            int id = taskInfo.get(i).id;

            if (taskInfo.get(i).baseActivity.getClassName().endsWith("LoginActivity")) {
                found = true;
            }

            if (taskInfo.get(i).topActivity.getClassName().endsWith("NewMenuPrincipalActivity")) {
                found = true;
            }

        }

        return found;
    }

    @Override
    public final void onConnectionSuccess(int serviceId, int method, Object bean) {

    }

    @Override
    public final void onConnectionError(int serviceId, int method, Object error) {

    }

    @Override
    public final void onNoConnection() {

    }

    @Override
    public final void onDialogCanceled() {

    }
}
