/*
 * Shows the settings screen for one company location and lets the user switch its push
 * notifications on or off or remove the location. onCreate reads the CompanyInfo and flags from
 * the launching intent, applies the company colours and wires the push switch. A tap on the switch
 * sends a register or unregister call through apiTask and records which call is in flight in the
 * static pendingRequestCode. onConnectionSuccess branches on that code, chaining register or
 * unregister into sendPushRegistration, then an optional locale fetch, then updatePushSwitch.
 * onConnectionError handles re-login, logout and fatal errors, and the back actions return the
 * company id and push state to the caller.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvLocaisConfiguracaoBinding;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.RegisterUserPushResponseDTO;
import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListaLocaisResponseDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Receives every apiTask result through ConnectionHandler, so one set of callbacks serves all
 * requests made here.
 */
public class LocaisConfiguracaoActivity extends BaseActivity implements ConnectionHandler {
    public RestApiTask apiTask;
    /**
     * Comes from the intent and only sets the switch's first checked state; later changes go
     * through pushNotificationEnabled.
     */
    public boolean pushEnabledAtStart;
    public Utils utils;
    public boolean companyOwner;
    /**
     * Counts automatic re-login attempts after a 498 response; at 2 or more, onConnectionError
     * logs the user out instead.
     */
    public int loginRetryCount;
    /**
     * Set only in onConnectionSuccess after the server confirms a register or unregister, so it
     * holds the last confirmed state; updatePushSwitch and the returned "push" extra both read it.
     */
    public boolean pushNotificationEnabled;
    public CompanyInfo company;
    public Realm realm;
    /**
     * Base64 of companyName, sent alongside the register and unregister calls.
     */
    public String encodedCompanyName;
    /**
     * Stays null if reading the preference throws; any non-empty value makes a confirmed push
     * update also fetch the user's locales.
     */
    public String savedMenuValue;
    public String companyName;
    public ActvLocaisConfiguracaoBinding binding;
    /**
     * Tags the request in flight, and onConnectionSuccess branches on it rather than on its
     * requestCode argument; being static, it is shared by every instance of this activity.
     */
    public static int pendingRequestCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvLocaisConfiguracaoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        utils = new Utils(this);
        if (getIntent() != null) {
            // company is dereferenced below without a null check, so the launching intent must
            // carry a "companyInfo" extra.
            company = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            companyOwner = getIntent().getBooleanExtra("isCompanyOwner", false);
            pushEnabledAtStart = getIntent().getBooleanExtra("enablePushNotification", false);
        }
        apiTask = new RestApiTask(this);

        app.trackScreenRes(R.string.ConfigurarEndpoint);

        loginRetryCount = 0;
        apiTask.setHandler(this);

        binding.header.binding.headerTitle.setText(company.getName());

        // The "push" extra is added only when push is enabled, while the company id is always
        // returned with RESULT_OK.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                if (pushNotificationEnabled) {
                    returnIntent.putExtra("push", pushNotificationEnabled);
                }

                returnIntent.putExtra("id", company.getId());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // White is the default header text colour; a non-null base font colour from the company
        // replaces it for the icon, title and subtitle.
        String colorBaseFont = "#FFF";
        // Company colour goes on the three icons and the header only when it is non-null and
        // non-empty.
        if ((company.getColor() != null) && (!company.getColor().equals(""))) {
            FormUtils2.applyCompanyColor(company, binding.icon1);
            FormUtils2.applyCompanyColor(company, binding.icon2);
            FormUtils2.applyCompanyColor(company, binding.icon3);
            binding.header.setBackgroundColor(company.getColor());
        }
        if (company != null && company.getColorBaseFont() != null) {
            colorBaseFont = company.getColorBaseFont();
        }

        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RegisterUserRequestDTO dto = new RegisterUserRequestDTO();

        companyName = company.getName();

        // Company owners get no delete button.
        if (companyOwner) {
            binding.excluirLocal.setVisibility(View.GONE);
        }
        // Deletion needs confirmation: the positive button is handled by
        // LocaisConfiguracaoExcluirDialogListener, and the negative button only closes the dialog.
        binding.excluirLocal.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_tem_certeza_excluir)
                .setPositiveButton(R.string.bt_sim, new LocaisConfiguracaoExcluirDialogListener(this))
                .setNegativeButton(R.string.bt_nao, null)
                .show());

        // Hides the access-credentials section when the company's auth type is "none".
        if (company.getAuthType().equals("none") && (!company.getAuthType().equals(""))) {
            binding.credenciaisAcesso.setVisibility(View.GONE);
        }

        if (pushEnabledAtStart) {
            binding.switchPush.setChecked(true);
        }

        // Switch colours follow its starting state: company colour when on, grey and black when
        // off.
        if (binding.switchPush.isChecked()) {
            applySwitchColors(true);
        } else {
            applySwitchColors(false);
        }

        try {
            // The menu preference is stored per user, keyed by the user id, and defaults to ""
            // when absent.
            SharedPreferences settings = getSharedPreferences("PREFENCIAS_MENU", MODE_PRIVATE);
            savedMenuValue = settings.getString(prefs.getUserId(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When offline, any change to the switch is reverted to the last confirmed state, because
        // updatePushSwitch sets it from pushNotificationEnabled.
        binding.switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!utils.hasInternetConnection()) {
                    updatePushSwitch();
                }
            }
        });
        // Acts on ACTION_DOWN, before the switch toggles itself, so the checked state read here is
        // the state before the tap.
        binding.switchPush.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (utils.hasInternetConnection()) {
                        // false here means the user is turning push on; true means turning it off.
                        boolean registered = binding.switchPush.isChecked();
                        showLoading(true);
                        // Stays disabled until a response arrives: updatePushSwitch re-enables it
                        // on success and onConnectionError on failure.
                        binding.switchPush.setEnabled(false);

                        // Dims the screen with a 60% opaque overlay while the request runs.
                        int loadingBackgroundColor = getResources().getColor(R.color.loading_background_color);
                        binding.fl.setBackgroundColor(loadingBackgroundColor);
                        binding.fl.setAlpha(0.6f);
                        binding.fl.setVisibility(View.VISIBLE);
                        if (!registered) {
                            // Registering needs the Firebase token; with an empty token nothing is
                            // sent, and the overlay is hidden and the switch reset afterwards.
                            if (!prefs.getFirebaseMessageToken().equals("")) {
                                try {
                                    if (utils.hasInternetConnection()) {
                                        apiTask.setHandler(LocaisConfiguracaoActivity.this);
                                        // Registers the device's Firebase token with platform id
                                        // 4, one fixed tag and push enabled.
                                        RegisterUserRequestDTO dto = new RegisterUserRequestDTO();
                                        dto.setHandle(prefs.getFirebaseMessageToken());
                                        dto.setPlatformId(4);
                                        dto.setTags(new String[]{"santaCasaPacientes"});
                                        dto.setVersion("5.1.0.4");
                                        dto.setEnablePushNotification(true);

                                        encodedCompanyName = Utils.encodeBase64(companyName);
                                        // 8845 marks a registration; on success the returned
                                        // registration id is saved for a later unregister.
                                        pendingRequestCode = 8845;
                                        showLoading(true);
                                        apiTask.registerPushNotification(dto, encodedCompanyName);

                                    } else {
                                        binding.fl.setVisibility(View.GONE);
                                        Utils.errorMessage(LocaisConfiguracaoActivity.this, "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao), getString(R.string.bt_ok), "", false);
                                        updatePushSwitch();
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                // With no token, the switch is reset to the confirmed state
                                // through its message queue instead of inside the touch handler.
                                binding.switchPush.post(() -> {
                                    showLoading(false);
                                    updatePushSwitch();
                                });
                            }

                        } else {
                            try {
                                if (utils.hasInternetConnection()) {
                                    RegisterUserRequestDTO dto = new RegisterUserRequestDTO();
                                    dto.setAppCompanyId(company.getId());
                                    dto.setPlatformId(4);
                                    dto.setEnablePushNotification(false);
                                    encodedCompanyName =  Utils.encodeBase64(companyName);
                                    // 7162 marks an unregister, which sends the registration id
                                    // saved by an earlier successful registration.
                                    pendingRequestCode = 7162;
                                    showLoading(true);
                                    apiTask.unregisterPushNotification(prefs.getRegistrationId(), encodedCompanyName);

                                } else {
                                    binding.fl.setVisibility(View.GONE);
                                    Utils.errorMessage(LocaisConfiguracaoActivity.this, "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao), getString(R.string.bt_ok), "", false);
                                    updatePushSwitch();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }
                }
                // Returning false lets the switch still handle the touch and toggle itself.
                return false;
            }
        });
    }

    /**
     * Sets the switch from pushNotificationEnabled, not from its current position, so the same
     * call confirms a successful change and undoes a failed one; it also shows the matching toast
     * and re-enables the switch. Exceptions are ignored.
     */
    public final void updatePushSwitch() {
        try {
            if (!pushNotificationEnabled) {
                binding.switchPush.setChecked(false);
                applySwitchColors(false);
                utils.showToast(getString(R.string.msg_notificoes_desabilitadas), false);

            } else {
                binding.switchPush.setChecked(true);
                applySwitchColors(true);
                utils.showToast(getString(R.string.msg_notificoes_habilitadas), false);

            }
            binding.switchPush.setEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * Tints the thumb and track with a MULTIPLY filter: when on, both use the company colour; when
     * off, the thumb is light grey (236,236,236) and the track black. A switch without these
     * drawables only logs the NullPointerException.
     */
    public final void applySwitchColors(boolean isChecked) {

        int thumbColor;
        int trackColor;

        if (isChecked) {
            thumbColor = Utils.parseColor(company.getColor());
            trackColor = thumbColor;
        } else {
            thumbColor = Color.argb(255, 236, 236, 236);
            trackColor = Color.argb(255, 0, 0, 0);
        }

        try {
            binding.switchPush.getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
            binding.switchPush.getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only 200 and 204 are handled, and only 200 moves the request chain forward.
     */
    @Override
    public final void onConnectionSuccess(int requestCode, int responseCode, Object response) {
        if (responseCode == 200) {
            // Unregister confirmed: clear the flag, then sync the location's push setting on the
            // server (code 6541).
            if (pendingRequestCode == 7162) {
                pushNotificationEnabled = false;
                sendPushRegistration();

            } else if (pendingRequestCode == 8845) {
                // A registration counts only when the response is a RegisterUserPushResponseDTO;
                // the flag is set before sendPushRegistration, which sends it.
                if (response instanceof RegisterUserPushResponseDTO) {
                    pushNotificationEnabled = true;
                    sendPushRegistration();

                    RegisterUserPushResponseDTO resp = (RegisterUserPushResponseDTO) response;
                    prefs.setRegistrationId(resp.getRegistrationId());
                }

            } else if (pendingRequestCode == 6541) {
                // Location update done: the locale list is fetched (code 8422) only when a menu
                // preference was saved; the switch is refreshed either way.
                if (savedMenuValue != null && !savedMenuValue.equals("")) {
                    pendingRequestCode = 8422;
                    showLoading(true);
                    apiTask.fetchUserLocales("", null);
                }

                updatePushSwitch();
            } else if (pendingRequestCode == 8422) {
                // Updates the push flag on each list entry whose id equals this company's id, then
                // refreshes the switch.
                if (response instanceof ListaLocaisResponseDTO) {
                    ArrayList<ListaLocaisResponseDTO> listaLocais = (ArrayList) response;
                    for (ListaLocaisResponseDTO companyRes : listaLocais) {
                        ListagemLocaisUsuarioResponseDTO companyListed = companyRes.getAppCompany();
                        if (companyListed.getId().equals(company.getId())) {
                            companyListed.setEnablePushNotification(pushNotificationEnabled);
                            updatePushSwitch();
                        }
                    }

                }
            } else if (pendingRequestCode == 9874 && !(response instanceof AutenticacaoResponseGenericDTO)
                    && !(response instanceof RegistrarLoginLocalResponseDTO)) {
                // Code 9874 reaches here only when the response is neither an authentication nor a
                // login-registration result; an authentication response goes to the last branch,
                // which sends the removal again.
                LocaisUsuarioRealm locaisUsuarioRealm = new LocaisUsuarioRealm();
                realm = FrameworkApp.openRealm(this);
                // Once the local Realm copy is deleted, result 6846 is set and the "usuario" and
                // "senha" entries are blanked in the preferences file named user id + company id.
                boolean excluiuNoRealm = locaisUsuarioRealm.deleteLocal(realm, company.getId(), FrameworkApp.userData.getUserId());
                if (excluiuNoRealm) {
                    try {
                        setResult(6846);
                        SharedPreferences prefs = getSharedPreferences(FrameworkApp.userData.getUserId() + company.getId(), MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("usuario", "");
                        editor.putString("senha", "");
                        // commit writes to disk before finish closes the screen.
                        editor.commit();

                        Utils.successMessage(this, "", getString(R.string.msg_sucesso), getString(R.string.msg_instituicao_removida_sucesso), getString(R.string.bt_ok), "", false, null);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (pendingRequestCode == 6541) {

            } else {
                // After re-authentication, the session is saved, location removal is sent under
                // code 9874 and the retry counter reset.
                if (response instanceof AutenticacaoResponseGenericDTO) {
                    try {
                        FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) response);

                        pendingRequestCode = 9874;
                        showLoading(true);
                        apiTask.removeLocalFromUser(company.getId());
                        loginRetryCount = 0;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (response instanceof RegistrarLoginLocalResponseDTO) {
                    RegistrarLoginLocalResponseDTO registrarLoginLocalDTO = (RegistrarLoginLocalResponseDTO) response;
                    if (registrarLoginLocalDTO != null) {
                        try {
                            throw new NullPointerException();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // 204 leaves the flag unchanged and only redraws the switch from it.
        if (responseCode == 204) {
            updatePushSwitch();
        }
        // Hides the loading overlay at the end of every success callback.
        showLoading(false);
    }

    /**
     * Hides the loader and re-enables the switch first. A 400 after two or more auth failures logs
     * out and then still falls through to the generic error below.
     */
    @Override
    public final void onConnectionError(int requestCode, int responseCode, Object response) {
        showLoading(false);
        binding.switchPush.setEnabled(true);
        if (responseCode == 400 && FrameworkApp.authFailCount >= 2) {
            app.logout();
        }

        if (responseCode == 401) {
            // app.retryLogin returns the updated attempt count, which replaces the local counter.
            loginRetryCount = app.retryLogin(this, apiTask, loginRetryCount, this.getString(R.string.msg_login_automatico));
        } else if (responseCode == 498) {
            if (loginRetryCount >= 2) {
                app.logout();
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_login_automatico), this.getString(R.string.bt_ok), "", false);
            } else {
                try {
                    apiTask.setHandler(this);
                    // This local prefs (user id + company id file) holds "refresh_token" and "pin"
                    // and hides the activity's prefs field, which is reached as this.prefs.
                    SharedPreferences prefs = getSharedPreferences(FrameworkApp.userData.getUserId() + company.getId(), MODE_PRIVATE);
                    // Password locations log in again with the decrypted user and password from
                    // this.prefs; others use the decrypted "pin" from the per-company file.
                    if (company.getAuthType().equals("password")) {
                        apiTask.registerLocalLogin(EncripUtils.decrypt(this.prefs.getUsuario()), EncripUtils.decrypt(this.prefs.getSenha()), company.getId(), companyName, "", prefs.getString("refresh_token", ""), true);
                    } else {
                        apiTask.registerLocalLogin(EncripUtils.decrypt(prefs.getString("pin", "")), "", company.getId(), companyName, "", prefs.getString("refresh_token", ""), true);
                    }
                    // Counts the attempt only if the login call did not throw.
                    loginRetryCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (responseCode == 500) {
            // A 500 response is read as a GenericResponseDTO, and its message is shown before the
            // screen closes.
            GenericResponseDTO error = (GenericResponseDTO) response;
            String message = error.message;
            Utils.errorMessage(this, "", this.getString(R.string.msg_erro), message, this.getString(R.string.bt_ok), "", false);
            finish();
        } else {
            Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_erro_generico), this.getString(R.string.bt_ok), "", false);
            finish();
        }
    }

    @Override
    public final void onNoConnection() {
        // Without a connection, the loader is hidden and an offline error shown before the screen
        // closes.
        showLoading(false);
        Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_aparelho_sem_conexao), this.getString(R.string.bt_ok), "", false);
        finish();
    }

    /**
     * Returns RESULT_OK with the company id, plus "push"=true only when push is enabled.
     */
    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        if (pushNotificationEnabled) {
            returnIntent.putExtra("push", pushNotificationEnabled);
        }
        returnIntent.putExtra("id", company.getId());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Sends the confirmed push state for this company under code 6541; its success leads to the
     * optional locale fetch and the switch refresh.
     */
    public final void sendPushRegistration() {
        showLoading(true);
        RegisterUserRequestDTO dto = new RegisterUserRequestDTO();
        dto.setAppCompanyId(company.getId());
        dto.setEnablePushNotification(pushNotificationEnabled);

        pendingRequestCode = 6541;
        apiTask.updateLocalPushRegistration(dto);
    }


    /**
     * Showing sets the overlay's loading background; when the company colour is light, the loading
     * label and spinner use it, and when dark the label is white. Hiding removes both overlay and
     * loader.
     */
    public final void showLoading(boolean show) {
        if (show) {
            binding.fl.setVisibility(View.VISIBLE);
            int loadingBackgroundColor = getResources().getColor(R.color.loading_background_color);
            binding.fl.setBackgroundColor(loadingBackgroundColor);
            if (!Utils.isColorDark(Utils.parseColor(company.getColor()))) {
                FormUtils2.applyCompanyColor(company, binding.tvpLableCarregando);
                Utils.loadingBackgroundColor(this, binding.viewloading, company.getColor());
            } else {
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.fl.setVisibility(View.GONE);
            binding.llLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog cancellation needs no handling on this screen.
     */
    @Override
    public final void onDialogCanceled() {

    }
}
