/*
 * Handles the two buttons of the message screen. The code fixed at construction picks the right
 * button (0), the left button (1), or any other code, which just closes the screen. Each button
 * reads the activity's rightActionCode or leftActionCode and tests it in a row of independent ifs,
 * each against a different constant, so one tap runs one branch. Several branches do not use the
 * activity's own data but the static fields of ActionDTO and ParametersValue, so whatever those
 * hold at tap time decides which screen opens and with which path and query.
 */
package br.com.bradafen.gui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParametersValue;
import br.com.bradafen.santacasaba.pacientes.R;

import com.google.gson.JsonObject;

public final class MensagemClickListener implements View.OnClickListener {
    // Selects which button of the message screen this listener handles
    public final int action;
    public final MensagemActivity activity;

    public MensagemClickListener(MensagemActivity mensagemActivity, int i) {
        this.action = i;
        this.activity = mensagemActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Disabling the view first means Android delivers no further clicks to it while it
                // stays disabled; DispatchRunnable is posted to the same view to run two seconds
                // later.
                view.setEnabled(false);
                view.postDelayed(new DispatchRunnable(view, 5), 2000L);
                // 456 runs the app-wide pending action through its own click listener, then closes
                // this screen and removes its task.
                if (activity.rightActionCode == 456) {
                    // The pending action is run only once
                    if (MensagemActivity.canRunPendingAction) {
                        // The static flag is cleared before the action runs, so another tap, or
                        // another message screen, skips it even if the action throws.
                        MensagemActivity.canRunPendingAction = false;
                        ActionDTO actionDTO = FrameworkApp.pendingAction;
                        if (actionDTO != null) {
                            // The pending action's listener receives this button's view, as though
                            // the user had tapped the action itself.
                            View.OnClickListener listener = actionDTO.getListener(activity, null);
                            listener.onClick(view);
                            // new Handler() binds to the looper of the current thread, which for a
                            // click is the UI thread, so the runnable runs there 200 ms later.
                            new Handler().postDelayed(new br.com.bradafen.gui.UiDispatchRunnable(5, activity, view), 200L);
                        }
                    }
                    // The task is removed whether or not a pending action existed or the flag was
                    // still set.
                    activity.finishAndRemoveTask();
                }
                // 9282 only logs out; this screen is not finished here.
                if (activity.rightActionCode == 9282) {
                    activity.app.logout();
                }
                // 654 logs out through the changed-password variant.
                if (activity.rightActionCode == 654) {
                    activity.logoutSenhaTrocada(null, true);
                }
                // 321 removes this task and, when messageAction is cancelar, also ends the
                // registration screen: closeAction 1 finishes CadastroActivity.instance now, any
                // other value only sets CadastroActivity.closePending.
                if (activity.rightActionCode == 321) {
                    activity.finishAndRemoveTask();
                    if (activity.messageAction.equals("cancelar")) {
                        if (activity.closeAction == 1) {
                            CadastroActivity.instance.finish();
                        } else {
                            CadastroActivity.closePending = true;
                        }
                    }
                }
                // 671 opens the system settings and closes the message.
                if (activity.rightActionCode == 671) {
                    Utils.openSettings(activity);
                    activity.finish();
                }
                // 123 opens the e-mail inbox but, unlike 753, leaves this screen open.
                if (activity.rightActionCode == 123) {
                    Utils.abrirEmailInbox(activity);
                }
                // 468 opens ConteudoActivity with the path, query, search form and company taken
                // from the static ActionDTO fields.
                if (activity.rightActionCode == 468) {
                    Intent intent = new Intent(ActionDTO.contexto, ConteudoActivity.class);
                    intent.putExtra("path", ActionDTO.activityPath);
                    intent.putExtra("query", ActionDTO.activityQuery);
                    intent.putExtra("searchFormId", ActionDTO.activityFormIdParameter);
                    intent.putExtra("userDefaultSearch", ActionDTO.activityDefaultSearch);
                    intent.putExtra("companyInfo", ActionDTO.activityCompanyInfo);
                    // A new task is needed because the intent is built on ActionDTO.contexto and not this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // 95132 opens AtendimentoActivity with the same static path and query and
                // deleteGallery set to true.
                if (activity.rightActionCode == 95132) {
                    Intent intent2 = new Intent(ActionDTO.contexto, AtendimentoActivity.class);
                    intent2.putExtra("path", ActionDTO.activityPath);
                    intent2.putExtra("query", ActionDTO.activityQuery);
                    intent2.putExtra("deleteGallery", true);
                    intent2.putExtra("companyInfo", ActionDTO.activityCompanyInfo);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent2);
                    activity.finish();
                }
                // 568 carries on with a deferred ActionDTO; nothing happens unless the static
                // activityPath is set, and the screen is finished at the end in every sub-case.
                if (activity.rightActionCode == 568 && ActionDTO.activityPath != null) {
                    // With no action name, the first parameter decides the query: a null or empty
                    // title uses its value directly, a title of querystring in any case does the
                    // same, and any other title opens nothing.
                    if (ActionDTO.activityName == null || ActionDTO.activityName.isEmpty()) {
                        if (ActionDTO.activityFirstParameter != null) {
                            if (ActionDTO.activityFirstParameter.getTitle() == null || ActionDTO.activityFirstParameter.getTitle().equals("")) {
                                ActionDTO.activityQuery = ActionDTO.activityFirstParameter.getValue();
                                Intent intent4 = new Intent(ActionDTO.contexto, VueMotionActivity.class);
                                intent4.putExtra("nomeExame", ActionDTO.activityHeaderTitle);
                                // With activityPath exams and query id=7, the parameter extra
                                // becomes integration/exams|?|id=7.
                                intent4.putExtra("parameter", "integration/" + ActionDTO.activityPath + "|?|" + ActionDTO.activityQuery);
                                intent4.putExtra("action", ActionDTO.activityName);
                                intent4.putExtra("companyInfo", ActionDTO.activityCompanyInfo);
                                activity.startActivity(intent4);
                            } else if (ActionDTO.activityFirstParameter.getTitle().equalsIgnoreCase("querystring")) {
                                String str = "";
                                ActionDTO.activityQuery = ActionDTO.activityFirstParameter.getTitle().equalsIgnoreCase("querystring") ? ActionDTO.activityFirstParameter.getValue() : str;
                                Intent intent5 = new Intent(ActionDTO.contexto, VueMotionActivity.class);
                                intent5.putExtra("nomeExame", ActionDTO.activityHeaderTitle);
                                intent5.putExtra("parameter", "integration/" + ActionDTO.activityPath + "|?|" + ActionDTO.activityQuery);
                                intent5.putExtra("action", ActionDTO.activityName);
                                intent5.putExtra("companyInfo", ActionDTO.activityCompanyInfo);
                                activity.startActivity(intent5);
                            }
                        }
                    } else {
                        // open-download first needs READ_EXTERNAL_STORAGE; without it the
                        // permission is requested on selfRef with request code 64657, and the
                        // screen is still finished further down.
                        if (ActionDTO.activityName.equals("open-download")) {
                            if (ContextCompat.checkSelfPermission(ActionDTO.contexto, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                                ActivityCompat.requestPermissions(activity.selfRef, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 64657);
                            } else if (ActionDTO.activityQuery != null && !ActionDTO.activityQuery.isEmpty()) {
                                if (ActionDTO.activityQuery.contains("http://") || ActionDTO.activityQuery.contains("https://")) {
                                    activity.finish();
                                }
                            } else if (ActionDTO.activityUrl != null && !ActionDTO.activityUrl.isEmpty() && (ActionDTO.activityUrl.contains("http://") || ActionDTO.activityUrl.contains("https://"))) {
                                activity.finish();
                            }
                        }
                        // This chain also runs after the download check, so an open-download
                        // action matches none of its names and reaches the final else, which calls
                        // afterConfirmation.
                        if (ActionDTO.activityName != null && ActionDTO.activityName.equals("open-search")) {
                            // open-search reopens MensagemActivity for a search, passing the
                            // current action and whether the flow came from the new main menu,
                            // with request code 576.
                            Intent intent6 = new Intent(ActionDTO.contexto, MensagemActivity.class);
                            intent6.putExtra("actionSearch", activity.action);
                            intent6.putExtra("isFromNewMenuPrincipal", activity.fromNewMenuPrincipal);
                            intent6.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                            intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent6, 576);
                            activity.finish();
                        } else if (ActionDTO.activityName != null && ActionDTO.activityName.equals("open-view")) {
                            new ActionDTO(activity.action).afterConfirmation();
                        } else if (ActionDTO.activityName != null && ActionDTO.activityName.equals("open-download-share")) {
                            if (ParametersValue.initialSearchForm != null) {
                                Intent intent7 = new Intent(ActionDTO.contexto, MensagemActivity.class);
                                intent7.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                                intent7.putExtra("actionSearch", activity.action);
                                intent7.putExtra("path", ActionDTO.activityPath);
                                intent7.putExtra("formParameters", ParametersValue.formParameters);
                                intent7.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                intent7.putExtra("isFromNewMenuPrincipal", activity.fromNewMenuPrincipal);
                                intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivityForResult(intent7, 576);
                            }
                            // With a path, the viewer opens when activity.action is null or has
                            // another name; when the current action is itself open-download-share,
                            // afterConfirmation runs instead.
                            if (ActionDTO.activityPath != null && !ActionDTO.activityPath.isEmpty()) {
                                ActionDTO actionDTO2 = activity.action;
                                if (actionDTO2 == null || !actionDTO2.getName().equals("open-download-share")) {
                                    Intent intent22 = new Intent(ActionDTO.contexto, VueMotionActivity.class);
                                    intent22.putExtra("nomeExame", ActionDTO.activityHeaderTitle);
                                    intent22.putExtra("parameter", "integration/" + ActionDTO.activityPath + "|?|" + ActionDTO.activityQuery);
                                    intent22.putExtra("action", ActionDTO.activityName);
                                    intent22.putExtra("companyInfo", ActionDTO.activityCompanyInfo);
                                    activity.startActivity(intent22);
                                } else {
                                    new ActionDTO(activity.action).afterConfirmation();
                                }
                            } else {
                                // Without a path, ParametersValue.text is offered as plain text
                                // through the system share chooser.
                                Intent intent30 = new Intent();
                                intent30.setAction("android.intent.action.SEND");
                                intent30.putExtra("android.intent.extra.TEXT", ParametersValue.text);
                                intent30.setType("text/plain");
                                activity.startActivity(Intent.createChooser(intent30, activity.getString(R.string.escolher_app_compartilhamento)));
                            }
                        } else {
                            new ActionDTO(activity.action).afterConfirmation();
                        }
                    }
                    // This finish applies to every 568 sub-case, including the one that only asked
                    // for a permission.
                    activity.finish();
                }
                // 668 and 0 only close the screen.
                if (activity.rightActionCode == 668 || activity.rightActionCode == 0) {
                    activity.finish();
                }
                // 469 opens the system downloads view; when no app handles that action, a Toast
                // asks for a file manager instead of the exception ending the app.
                if (activity.rightActionCode == 469) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(activity, "Por favor instale um ger\u00eanciador de arquivos.", Toast.LENGTH_SHORT).show();
                    }
                }
                // 999 logs out with isFromError set to true and closes the message.
                if (activity.rightActionCode == 999) {
                    activity.app.logout(new IntentParam("isFromError", Boolean.TRUE));
                    activity.finish();
                }
                // 753 opens the inbox and then closes the message.
                if (activity.rightActionCode == 753) {
                    Utils.abrirEmailInbox(activity);
                    activity.finish();
                }
                // 859 sends the user to the store; with closeAction 1 the login screen held in
                // LoginActivity.instance is finished as well.
                if (activity.rightActionCode == 859) {
                    Utils.goToStore(activity);
                    if (activity.closeAction == 1) {
                        LoginActivity.instance.finish();
                    }
                    activity.finish();
                }
                // 9832 and 7832 both close with result code -1, Activity.RESULT_OK, so the caller
                // sees a success result.
                if (activity.rightActionCode == 9832) {
                    activity.setResult(-1);
                    activity.finish();
                }
                if (activity.rightActionCode == 7832) {
                    activity.setResult(-1);
                    activity.finish();
                }
                // 371 checks the notification permission through the activity's launcher, passing
                // the application context, and then closes this screen.
                if (activity.rightActionCode == 371) {
                    Utils.checkPermissions(activity.getApplicationContext(), "android.permission.POST_NOTIFICATIONS", activity.notificationPermissionLauncher);
                    activity.finish();
                }
                // 635 validates the code typed in the OTP view: an empty code shows
                // msg_code_empty, fewer than six characters shows msg_code_invalid, and both
                // refocus the view; a code of 12345 has length 5 and gets msg_code_invalid.
                if (activity.rightActionCode == 635) {
                    activity.binding.statusText.setVisibility(View.VISIBLE);
                    if (activity.binding.otpView.getOTP().toString().isEmpty()) {
                        activity.binding.statusText.setText(activity.getString(R.string.msg_code_empty));
                        activity.binding.otpView.requestFocus();
                    } else if (activity.binding.otpView.getOTP().length() < 6) {
                        activity.binding.statusText.setText(activity.getString(R.string.msg_code_invalid));
                        activity.binding.otpView.requestFocus();
                    } else {
                        // RESULT_OK is set before the request is sent, and the OTP view is
                        // disabled so the digits cannot be edited while the code is checked.
                        activity.setResult(-1);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", activity.binding.otpView.getOTP().toString());
                        jsonObject.addProperty("userId", activity.userId);
                        // The request code 635 is set on apiTask before the call, just as the
                        // resend branch sets 636 before its own.
                        activity.apiTask.setRequestCode(635);
                        activity.binding.otpView.setEnabled(false);
                        activity.binding.statusText.setText(activity.getString(R.string.msg_lable_status));
                        activity.binding.statusText.setVisibility(View.VISIBLE);
                        activity.apiTask.validateCode(jsonObject);
                    }
                }
                // Nothing follows the switch, so this break has the same effect as the returns
                // used elsewhere.
                break;
            case 1:
                // On the left button, 456 closes the task, first clearing
                // NewMenuPrincipalActivity.pageLoaded when the current action is open-video-call.
                if (activity.leftActionCode == 456) {
                    if (activity.action != null && activity.action.getName().equalsIgnoreCase("open-video-call")) {
                        NewMenuPrincipalActivity.pageLoaded = false;
                    }
                    activity.finishAndRemoveTask();
                }
                // 321 removes the task without the registration handling the right button does.
                if (activity.leftActionCode == 321) {
                    activity.finishAndRemoveTask();
                }
                // 123 and 753 act alike on this button: open the inbox, then close.
                if (activity.leftActionCode == 123) {
                    Utils.abrirEmailInbox(activity);
                    activity.finish();
                }
                // 999 logs out with isFromError set but, unlike the right button, does not finish
                // this activity itself.
                if (activity.leftActionCode == 999) {
                    FrameworkApp frameworkApp = activity.app;
                    IntentParam intentParam = new IntentParam("isFromError", Boolean.TRUE);
                    frameworkApp.logout(intentParam);
                }
                if (activity.leftActionCode == 753) {
                    Utils.abrirEmailInbox(activity);
                    activity.finish();
                }
                // 671 opens the system settings and closes the message.
                if (activity.leftActionCode == 671) {
                    Utils.openSettings(activity);
                    activity.finish();
                }
                // 859 matches the right button: store, optional login close with closeAction 1,
                // then finish.
                if (activity.leftActionCode == 859) {
                    Utils.goToStore(activity);
                    if (activity.closeAction == 1) {
                        LoginActivity.instance.finish();
                    }
                    activity.finish();
                }
                // 469 opens the downloads view, with the same Toast fallback as the right button.
                if (activity.leftActionCode == 469) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(activity, "Por favor instale um ger\u00eanciador de arquivos.", Toast.LENGTH_SHORT).show();
                    }
                }
                // 7832 closes with RESULT_OK; 9832 has no left-button branch.
                if (activity.leftActionCode == 7832) {
                    activity.setResult(-1);
                    activity.finish();
                }
                // 468 on this button only closes, while the right button opens ConteudoActivity.
                if (activity.leftActionCode == 468) {
                    activity.finish();
                }
                // 636 resends the code: it clears every digit box, disables the resend button,
                // asks apiTask to resend for the activity's userId and restarts the countdown.
                if (activity.leftActionCode == 636) {
                    activity.setResult(-1);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", activity.binding.otpView.getOTP().toString());
                    jsonObject.addProperty("userId", activity.binding.otpView.getOTP().toString());
                    activity.binding.statusText.setText(activity.getString(R.string.msg_lable_sending_code));
                    activity.binding.statusText.setVisibility(View.VISIBLE);
                    activity.binding.resendButton.setEnabled(false);
                    for (EditText editText : activity.binding.otpView.editTexts) {
                        editText.setText("");
                    }
                    activity.apiTask.setRequestCode(636);
                    activity.apiTask.resendCode(activity.userId);
                    // secondsRemaining is set before startCountdown so the countdown starts from
                    // 60 seconds.
                    activity.secondsRemaining = 60;
                    activity.startCountdown();
                    return;
                }
                return;
            // Any other action code simply closes the screen.
            default:
                activity.finish();
                return;
        }
    }
}
