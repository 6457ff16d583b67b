/*
 * Handles touches for two owners chosen by action code: 0 and 1 forward to a
 * SimpleSelectFormView's extensive-list and autocomplete touch handlers, and any other code drives
 * a PerfilFragment's push notification switch. On finger down with a connection, the fragment
 * shows a tinted loading overlay and disables the switch. A switch that is on then asks the API to
 * unregister push, and one that is off registers the stored Firebase token. Without a connection
 * an error message screen opens. The owner must implement ConnectionHandler and also be the class
 * its action casts to.
 */
package br.com.bradafen.forms;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public final class ProfileTouchListener implements View.OnTouchListener {
    public final int action;
    public final ConnectionHandler handler;

    public ProfileTouchListener(ConnectionHandler connectionHandler, int i) {
        this.action = i;
        this.handler = connectionHandler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                return ((SimpleSelectFormView) this.handler).onExtensiveListTouch(view, motionEvent);
            case 1:
                return ((SimpleSelectFormView) this.handler).onAutoCompleteTouch(view, motionEvent);
            default:
                PerfilFragment perfilFragment = (PerfilFragment) this.handler;
                // getAction() value 0 is MotionEvent.ACTION_DOWN, so this work runs once per
                // touch, when the finger goes down; moves and lifts fall through to return false.
                if (motionEvent.getAction() == 0) {
                    if (perfilFragment.utils.hasInternetConnection()) {
                        boolean isChecked = perfilFragment.binding.switchPush.isChecked();
                        perfilFragment.setLoading(true);
                        // Disabling the switch also stops further touches, since Android only
                        // calls a touch listener on an enabled view; the switch stays disabled
                        // until something re-enables it, as the no-token branch below does.
                        perfilFragment.binding.switchPush.setEnabled(false);
                        perfilFragment.binding.llLoadingContainer.setBackgroundColor(perfilFragment.getResources().getColor(R.color.loading_background_color));
                        perfilFragment.binding.llLoadingContainer.setVisibility(View.VISIBLE);
                        LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;
                        // Without login splash colors the fallback base color string is used, and
                        // it decides both the overlay and label color below.
                        String str = loginSplashColorsDTO != null ? loginSplashColorsDTO.colorBase : "#71a84e";
                        // On a dark base color the loading helper and the label get white; on a
                        // light base color both take the base color itself.
                        if (Utils.isColorDark(Utils.parseColor(str))) {
                            Utils.loadingBackgroundColor(perfilFragment.getContext(), null, "#FFFFFF");
                            perfilFragment.binding.tvpLableCarregando.setTextColor(perfilFragment.getContext().getResources().getColor(R.color.white));
                        } else {
                            Utils.loadingBackgroundColor(perfilFragment.getContext(), null, str);
                            perfilFragment.binding.tvpLableCarregando.setTextColor(Utils.parseColor(str));
                        }
                        // isChecked was read before this tap changed anything, so on means the
                        // user is turning push off and off means turning it on.
                        if (isChecked) {
                            try {
                                // The connection is checked again inside the branch; if it has
                                // dropped, the overlay is hidden, the error screen opens and
                                // toggleNotifications is called on the fragment.
                                if (perfilFragment.utils.hasInternetConnection()) {
                                    RegisterUserRequestDTO registerUserRequestDTO = new RegisterUserRequestDTO();
                                    registerUserRequestDTO.setAppCompanyId(NewMenuPrincipalActivity.companyInfo.getId());
                                    registerUserRequestDTO.setPlatformId(4);
                                    registerUserRequestDTO.setEnablePushNotification(false);
                                    // The unregister call takes the stored registration id and the
                                    // fragment's encoded app name.
                                    perfilFragment.apiTask.unregisterPushNotification(perfilFragment.prefs.getRegistrationId(), perfilFragment.encodedAppName);
                                } else {
                                    perfilFragment.binding.llLoadingContainer.setVisibility(View.GONE);
                                    Intent intent = new Intent(perfilFragment.getContext(), MensagemActivity.class);
                                    intent.putExtra("titulo", perfilFragment.getString(R.string.msg_erro));
                                    intent.putExtra("textoEsquerdo", "");
                                    intent.putExtra("textoDireito", perfilFragment.getString(R.string.bt_ok));
                                    intent.putExtra("typeMessage", "error");
                                    intent.putExtra("icon", "e954");
                                    intent.putExtra("action_direito", 456);
                                    intent.putExtra("mensagem", perfilFragment.getString(R.string.msg_aparelho_sem_conexao));
                                    perfilFragment.startActivity(intent);
                                    perfilFragment.toggleNotifications();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else if (!perfilFragment.prefs.getFirebaseMessageToken().equals("")) {
                            try {
                                if (perfilFragment.utils.hasInternetConnection()) {
                                    perfilFragment.apiTask.setHandler(perfilFragment);
                                    RegisterUserRequestDTO registerUserRequestDTO2 = new RegisterUserRequestDTO();
                                    // The request carries the token as handle, the platform id, a
                                    // tag array, the app version string and enablePushNotification
                                    // true, and is sent with the encoded app name.
                                    registerUserRequestDTO2.setHandle(perfilFragment.prefs.getFirebaseMessageToken());
                                    registerUserRequestDTO2.setPlatformId(4);
                                    registerUserRequestDTO2.setTags(new String[]{"santaCasaPacientes"});
                                    registerUserRequestDTO2.setVersion("5.1.0.4");
                                    registerUserRequestDTO2.setEnablePushNotification(true);
                                    perfilFragment.apiTask.registerPushNotification(registerUserRequestDTO2, perfilFragment.encodedAppName);
                                } else {
                                    // Same offline handling as the unregister branch.
                                    perfilFragment.binding.llLoadingContainer.setVisibility(View.GONE);
                                    Intent intent2 = new Intent(perfilFragment.getContext(), MensagemActivity.class);
                                    intent2.putExtra("titulo", perfilFragment.getString(R.string.msg_erro));
                                    intent2.putExtra("textoEsquerdo", "");
                                    intent2.putExtra("textoDireito", perfilFragment.getString(R.string.bt_ok));
                                    intent2.putExtra("typeMessage", "error");
                                    intent2.putExtra("icon", "e954");
                                    intent2.putExtra("action_direito", 456);
                                    intent2.putExtra("mensagem", perfilFragment.getString(R.string.msg_aparelho_sem_conexao));
                                    perfilFragment.startActivity(intent2);
                                    perfilFragment.toggleNotifications();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            perfilFragment.setLoading(false);
                            perfilFragment.binding.switchPush.setEnabled(true);
                            perfilFragment.binding.llLoadingContainer.setVisibility(View.GONE);
                            // No push token, so nothing is sent: the loading state is undone and
                            // the tap consumed, so the switch keeps its real state.
                            return true;
                        }
                    } else {
                        // This error screen also sets a left-button action extra, and it leaves
                        // the overlay and switch untouched because neither was changed in this
                        // branch.
                        Intent intent3 = new Intent(perfilFragment.getContext(), MensagemActivity.class);
                        intent3.putExtra("titulo", perfilFragment.getString(R.string.msg_erro));
                        intent3.putExtra("textoEsquerdo", "");
                        intent3.putExtra("textoDireito", perfilFragment.getString(R.string.bt_ok));
                        intent3.putExtra("typeMessage", "error");
                        intent3.putExtra("icon", "e954");
                        intent3.putExtra("action_direito", 456);
                        intent3.putExtra("action_esquerdo", 321);
                        intent3.putExtra("mensagem", perfilFragment.getString(R.string.msg_aparelho_sem_conexao));
                        perfilFragment.startActivity(intent3);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
        }
    }
}
