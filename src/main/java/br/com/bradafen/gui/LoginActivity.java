/*
 * Runs the app's login screen. onCreate reads intent extras that say why the screen opened
 * (logout, changed password, deleted account, expired session, push action), fills or restyles the
 * form, and then calls autoLogin, which may go straight to NewMenuPrincipalActivity or start a
 * gov.br or legacy-credential login. Requests go through apiTask with this activity set as
 * handler, so answers return to onConnectionSuccess, which saves the session and opens the menu,
 * or to onConnectionError, which picks a dialog by HTTP status. showLoading sets the shared
 * loading flag and locks the form, and onBackPressed and enableLoginAfterTimer read that flag.
 * Results of child screens come back through onActivityResult by request code.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.TouchActionListener;
import br.com.bradafen.databinding.ActvLoginBinding;
import br.com.bradafen.forms.Maskfactory;
import br.com.bradafen.forms.services.FormRetornoInterface;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.prefs.UserPrefsCripto;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import com.google.android.material.tabs.TabLayout;

import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

public class LoginActivity extends BaseActivity implements ConnectionHandler, FormRetornoInterface {

	/**
	 * Set to the most recently created LoginActivity in onCreate. MsalSilentCallback reads it, and
	 * onCreate itself uses it for the default password icon tint.
	 */
	public static LoginActivity instance;
	public ActvLoginBinding binding;
	public RestApiTask apiTask;
	public String appCompanyIdPush;
	public ActionDTO actionFromPush;
	/**
	 * Flags read once from intent extras in onCreate, each false when its extra is absent.
	 * autoLoginDone is set after the legacy-credential login is sent, so the recursive autoLogin
	 * call does not enter that branch again.
	 */
	public boolean hasBack, isFromError, isMensagem, callLoginIntegraton, goToMenu, isSessaoFinalizada, autoLoginDone;
    public ActionDTO actionCadastro;
	public ActionDTO actionRecoverySenha;
    /**
     * True from showLoading(true) until showLoading(false). While it is set, onBackPressed ignores
     * back and enableLoginAfterTimer leaves the login button off.
     */
    public boolean loading = false;
	public int counter = 0;

	{
		// handler bound to the current looper; the reference is not kept
		new Handler(Looper.myLooper());
	}

	/**
	 * Built during construction on the main thread, so anything posted to it runs on the UI thread
	 * that owns the views.
	 */
	public final Handler handler = new Handler(Looper.myLooper());

	public final DispatchRunnable loginTask = new DispatchRunnable(this, 4);

	/**
	 * Run by loginTask, 3 s after the last logo touch: the logo taps start counting again from zero,
	 * and the login button is turned back on unless a login request is loading (showLoading turns it
	 * back on when that ends).
	 */
	public final void enableLoginAfterTimer() {
		counter = 0;
		if (!loading) {
			binding.btLogin.setEnabled(true);
		}
	}

	public boolean busy = false;

	/**
	 * Needs a view attached to a window, since its window token tells the input method which
	 * window's keyboard to close.
	 */
	public static void hideSoftKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The binding must exist before anything below runs, since every view access goes through
        // it.
        binding = ActvLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

		// One RestApiTask serves every login request on this screen. Its handler is set again
		// before each call, because the app-info fetch below uses the application's own task
		// instead.
		apiTask = new RestApiTask(this);
		new EndPointPrefsCripto(this);
		// prefs and prefsdeprecated must be ready before applyLogoutState and autoLogin read them
		// further down.
		prefs = new AppPrefsCripto(this);
		prefsdeprecated = new UserPrefsCripto(this);

		// A missing extra comes back as null for strings and serializables, and as the given
		// default for booleans and ints.
		appCompanyIdPush = getIntent().getStringExtra("appCompanyIdPush");

		String descricao = getIntent().getStringExtra("descricao");
        int identificador = getIntent().getIntExtra("alarmeId", 0);
		isMensagem = getIntent().getBooleanExtra("isMensagem", false);
		callLoginIntegraton = getIntent().getBooleanExtra("callLoginIntegraton", false);
		goToMenu = getIntent().getBooleanExtra("goToMenu", false);
		boolean showVersionMessage = getIntent().getBooleanExtra("showVersionMessage", false);
		isSessaoFinalizada = getIntent().getBooleanExtra("isSessaoFinalizada", false);
		isFromError = getIntent().getBooleanExtra("isFromError", false);
        hasBack = getIntent().getBooleanExtra("hasBack", false);
        final CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        actionCadastro = (ActionDTO) getIntent().getSerializableExtra("actionCadastro");
		actionRecoverySenha = (ActionDTO) getIntent().getSerializableExtra("actionRecoverySenha");
        actionFromPush = (ActionDTO) getIntent().getSerializableExtra("actionFromPush");
		Locale locale = getResources().getConfiguration().locale;

		// Puts the phone mask on the phone field, which the tab listener shows when the first tab
		// is picked.
		Maskfactory.insert(Maskfactory.MaskType.TEL, binding.userPhoneEmailView.getBinding().etUsernamePhone);

        binding.userPhoneEmailView.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the phone tab; any other position calls applyActivityLayout
                // instead. onConnectionError checks the same position to tell a phone login apart.
                switch (tab.getPosition()) {
                    case 0:
                        binding.userPhoneEmailView.showPhoneEntry();
                        break;
                    default:
                        binding.userPhoneEmailView.applyActivityLayout();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

		binding.userPhoneEmailView.getBinding().etLogin.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		binding.etPassword.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        binding.userPhoneEmailView.getBinding().tilUsuario.setHint(getString(R.string.lb_usuario_ou_email));

        binding.userPhoneEmailView.getBinding().etLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				// Removes every space as it is typed: for "ab c" the text becomes "abc" and the
				// cursor moves to the end, at index 3. setText fires this watcher again, but the
				// second pass finds no space and stops.
				String contValue = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(contValue)) {
					binding.userPhoneEmailView.getBinding().etLogin.setText(contValue);
					binding.userPhoneEmailView.getBinding().etLogin.setSelection(contValue.length());
				}
			}

			@Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                binding.tilSenha.setPasswordVisibilityToggleEnabled(true);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                binding.tilSenha.setPasswordVisibilityToggleEnabled(true);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    binding.tilSenha.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });


		binding.layoutRoot.setOnTouchListener(new TouchActionListener(1));
		// Published only after the views are built, so anything reading instance sees a ready
		// binding.
		instance = this;
		app.trackScreenRes(R.string.Login);

		binding.logoApp.setOnTouchListener(new ActivityTouchListener(this, 2));
		// The back button is shown only when the caller asked for it. The same flag decides in
		// onBackPressed whether finish is called after the default back handling.
		if(hasBack){
			binding.llBack.setVisibility(View.VISIBLE);
        }
		binding.logoRodape.setVisibility(View.VISIBLE);
		binding.lablePoweredBy.setVisibility(View.GONE);
		binding.bannerRodape.setVisibility(View.GONE);

		boolean isLogout = getIntent().getBooleanExtra("logout", false);
		boolean delAccount = getIntent().getBooleanExtra("delAccount", false);
		boolean cadastro = getIntent().getBooleanExtra("cadastro", false);
		String messageCadastro = getIntent().getStringExtra("message");
		boolean logoutSenhaTrocada = getIntent().getBooleanExtra("logoutSenhaTrocada", false);
		// Fills the form for logout, sign-up and changed-password arrivals; the sign-up case also
		// clears the stored password.
		applyLogoutState(isLogout, cadastro, logoutSenhaTrocada);

		// A deleted-account arrival always shows a success dialog, with the caller's message or
		// the default text when none was passed.
		if (delAccount) {
			if (messageCadastro == null) {
				messageCadastro = getString(R.string.msg_sua_conta_apagada);
			}

			Utils.successMessage(getApplicationContext(), null, "", messageCadastro, getString(R.string.bt_ok), "", false, null);
		}

		// May open the menu or start a login at once; the rest of onCreate still runs on this
		// instance afterwards.
		autoLogin();

        // This fetch uses the application's task with the application as handler, so its answer
        // does not reach this activity's onConnectionSuccess. Only a URL change handled in
        // onActivityResult fetches app info through this screen.
        if (Utils.hasInternetConnection(app.getApplicationContext())) {
            app.restApiTask.setHandler(app);
            app.restApiTask.fetchAppInfo();
        }

        // Colors come from FrameworkApp.loginSplashColors. Any parse failure, or a background that
        // is not a GradientDrawable, throws and stops the remaining styling, leaving the colors
        // already set in place. Without those settings only the password icon gets its default
        // tint.
        if (FrameworkApp.loginSplashColors != null) {
            try{
                binding.btLogin.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.signInButtonTextColor));
                binding.btLogin.setBackground(Utils.getBackgroundDrawable(FrameworkApp.loginSplashColors.login.signInButtonBackgroundColor));

                binding.btCadastrar.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.registerButtonTextColor));
                GradientDrawable cadastroBg = (GradientDrawable) binding.btCadastrar.getBackground();
                // GradientDrawable.setStroke takes its width in pixels, so both borders are 3 px
                // wide.
                cadastroBg.setStroke(3, Utils.parseColor(FrameworkApp.loginSplashColors.login.registerButtonBorderColor));

                binding.llBack.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.registerButtonTextColor));
                GradientDrawable voltarBg = (GradientDrawable) binding.llBack.getBackground();
                voltarBg.setStroke(3, Utils.parseColor(FrameworkApp.loginSplashColors.login.registerButtonBorderColor));

                binding.tvpEsqueciMinhaSenha.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.forgotPasswordButtonTextColor));


                binding.userPhoneEmailView.getBinding().tilUsuario.setHintTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithFocus)));
                binding.userPhoneEmailView.getBinding().tilUsuario.setDefaultHintTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus)));
                binding.userPhoneEmailView.getBinding().etLogin.setBackgroundTintList(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus)));
                binding.userPhoneEmailView.getBinding().etLogin.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldTextColor));
                binding.userPhoneEmailView.getBinding().viewUsernamePhone.setBackgroundColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus));

                binding.tilSenha.setHintTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithFocus)));
                binding.tilSenha.setDefaultHintTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus)));
                binding.etPassword.setBackgroundTintList(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus)));
                binding.etPassword.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldTextColor));
                binding.tilSenha.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus)));
                binding.checkSaveUser.setTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldTextColor)));

                binding.msgPolitica.setTextColor(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.login.forgotPasswordButtonTextColor)));

				binding.userPhoneEmailView.getTabLayout().setTabTextColors(Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldTextColor),Utils.parseColor(FrameworkApp.loginSplashColors.login.textFieldLineColorWithoutFocus));

            }

			catch (Exception e){
                e.printStackTrace();
            }
        }else{
            binding.tilSenha.setEndIconTintList(ColorStateList.valueOf(instance.getColor(R.color.icon_clear_login)));
        }
		if (isSessaoFinalizada) {
			Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_sessao_expirada), getString(R.string.bt_ok), "", false, null);
		}

		// Each control gets a LoginClickListener with its own code: 0 forgot-password text, 1
		// login button, 2 change-URL link, 3 gov.br, 4 SAML, 5 sign-up, 6 back, 7 policy message.
		binding.btLogin.setOnClickListener(new LoginClickListener(this, 1));
		binding.tvpEsqueciMinhaSenha.setOnClickListener(new LoginClickListener(this, 0));
		binding.tvMudarUrl.setOnClickListener(new LoginClickListener(this, 2));
		binding.btGovbr.setOnClickListener(new LoginClickListener(this, 3));
		binding.btSaml.setOnClickListener(new LoginClickListener(this, 4));
		binding.btCadastrar.setOnClickListener(new LoginClickListener(this, 5));
		binding.llBack.setOnClickListener(new LoginClickListener(this, 6));
		binding.msgPolitica.setOnClickListener(new LoginClickListener(this, 7));


	}

    /**
     * Tries three entry paths, checked in order. A stored session with a non-empty refresh token
     * opens the menu directly. Otherwise an active gov.br setting starts GovBrAuthActivity.
     * Otherwise credentials kept in the legacy prefs are copied over and sent as a password login,
     * after which autoLoginDone is set and the method calls itself, so the first two checks run
     * again while the third is skipped.
     */
    public final void autoLogin(){
		if (prefs.isLogado() && prefs.getRefresh_token() != null && !prefs.getRefresh_token().isEmpty()) {
			try {
				// When the caller asked for the menu, for a login integration, or came from an
				// error, the stored session is left alone and the login form stays up.
				if (goToMenu || callLoginIntegraton || isFromError) {

				} else {
					// Marks this as a returning visit; saveSession sets the same flag to true
					// after an interactive login.
					prefs.setFirstAccess(false);

					IntentParam prefActionFromPush = new IntentParam("actionFromPush", actionFromPush);
					IntentParam ismensagem = new IntentParam("isMensagem", isMensagem);
					IntentParam prefAppCompanyIdPush = new IntentParam("appCompanyIdPush", appCompanyIdPush);

					IntentParam prefIsAutomatico = new IntentParam("isAutomatico", true);
					// isAutomatico true marks this entry as one made with the stored session; the
					// push action, message flag and push company id are passed along unchanged.
					app.openScreen(this, NewMenuPrincipalActivity.class, prefIsAutomatico,prefActionFromPush,ismensagem,prefAppCompanyIdPush);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (prefs.isAuthGovbrActive()) {

			Intent i = new Intent(LoginActivity.this, GovBrAuthActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 46178 routes the gov.br result to onActivityResult, which sends the
			// returned code to authenticateGovBr.
			startActivityForResult(i, 46178);

		}

		else if (prefsdeprecated != null && prefsdeprecated.getUsername() != null && !prefsdeprecated.getUsername().equals("") && !prefsdeprecated.getSenha().equals("")
				&& prefsdeprecated.isLogado()
				&& !autoLoginDone) {

			try {
				// The stored values are copied as they are and are decrypted only when the request
				// is built.
				prefs.setUsuario(prefsdeprecated.getUsuario());
				prefs.setSenha(prefsdeprecated.getSenha());

				if (util.hasInternetConnection()) {
					binding.tvMudarUrl.setEnabled(false);
					apiTask.setHandler(LoginActivity.this);
					showLoading(true);
					if (util.hasInternetConnection()) {
						// Sends a password-grant login with the stored mnemonic; because this
						// activity is the handler, the answer returns to onConnectionSuccess or
						// onConnectionError.
						apiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), "password", prefs.getMnemonico(), "");
					}

				}

				autoLoginDone = true;
				// Repeats the checks with autoLoginDone set; if the gov.br setting is active, that
				// branch now runs. An exception in the copy or the request skips both lines, so
				// autoLoginDone stays false and a later call can try again.
				autoLogin();
			} catch (Exception e){
			}

		}
    }

	/**
	 * Called from onCreate with the sign-up flag, and from onRestart with that flag false; each
	 * flag refills the login field from the stored, encrypted username. Any exception, such as a
	 * decrypt failure, is caught and ends the method, which can leave the form partly filled.
	 */
	public final void applyLogoutState(boolean isLogout, boolean cadastro, boolean logoutSenhaTrocada) {
        try {
            if (isLogout) {
                if(!prefs.getUsuario().isEmpty()) {
                    binding.userPhoneEmailView.getBinding().etLogin.setText(EncripUtils.decrypt(prefs.getUsuario()));
                }
                binding.etPassword.setText("");
                if (!Utils.hasInternetConnection(this)) {
                    // When the device is offline after logout, the screen is left at once; loading
                    // is still false here, so onBackPressed takes the default path.
                    onBackPressed();
                }

            }

            if (cadastro) {
                binding.userPhoneEmailView.getBinding().etLogin.setText(EncripUtils.decrypt(prefs.getUsuario()));
                // After sign-up the stored password is cleared and must be typed again.
                prefs.setSenha("");
                binding.etPassword.setText("");
            }

            if (logoutSenhaTrocada) {
                binding.userPhoneEmailView.getBinding().etLogin.setText(EncripUtils.decrypt(prefs.getUsuario()));
                // After a password change both fields are refilled from storage and the mnemonic
                // is reset to null.
                binding.etPassword.setText(EncripUtils.decrypt(prefs.getSenha()));
                prefs.setMnemonico(null);
            }
        } catch (Exception e){
			e.getMessage();
        }
    }

	/**
	 * Handles every 200 answer by the type of its result: an authentication answer saves the
	 * session and opens the menu, and app info is stored in Realm. Any other status only
	 * re-enables the controls at the end.
	 */
	@Override
	public final void onConnectionSuccess(int what, int statusCode, Object result) {

		// The change-URL link stays off while the result is processed and is turned back on at the
		// end or in the catch block.
		binding.tvMudarUrl.setEnabled(false);

		try {
			if (statusCode == 200) {
				if (result instanceof AutenticacaoResponseGenericDTO) {
					AutenticacaoResponseGenericDTO authResponse = (AutenticacaoResponseGenericDTO) result;

					// The global authentication is saved before saveSession writes the per-user
					// prefs.
					FrameworkApp.saveAuthentication(authResponse);

					saveSession(authResponse);

					IntentParam prefActionFromPush = new IntentParam("actionFromPush", actionFromPush);
					IntentParam prefAppCompanyIdPush = new IntentParam("appCompanyIdPush", appCompanyIdPush);
					IntentParam prefCallLoginIntegraton = new IntentParam("callLoginIntegraton", callLoginIntegraton);

					IntentParam prefCompanyToken = new IntentParam("companyToken", authResponse.client_access_token);
					// The client tokens from the answer go to the menu together with the caller's
					// push and integration data.
					IntentParam prefRefreshToken = new IntentParam("companyRefreshToken", authResponse.client_refresh_token);

					// Unlocks the form before leaving, so the screen is usable if the user comes
					// back to it.
					showLoading(false);

					try {
						// Clears the legacy credentials once a login succeeds; a failure here is
						// ignored so navigation still happens.
						prefsdeprecated.setUsuario(null);
						prefsdeprecated.setSenha(null);
					} catch (Exception e) {
					}

					// false marks this as an interactive login, unlike the automatic path in
					// autoLogin.
					IntentParam prefIsAutomatico = new IntentParam("isAutomatico", false);
					app.openScreen(this, NewMenuPrincipalActivity.class, prefIsAutomatico, prefActionFromPush, prefAppCompanyIdPush, prefCallLoginIntegraton, prefCompanyToken, prefRefreshToken);

				} else if (result instanceof AppInfoDTO) {
					AppInfoDTO appInfoDTO = (AppInfoDTO) result;

					// Copies the app info field by field into a Realm object and upserts it; the
					// device-log switch is also written to FrameworkApp.deviceLogEnabled.
					AppInfoRealm appInfo = new AppInfoRealm();
					appInfo.id = appInfoDTO.getId();
					appInfo.name = appInfoDTO.getName();
					appInfo.type = appInfoDTO.getType();
					appInfo.labelAddApp = appInfoDTO.getLabelAddApp();
					appInfo.labelChooseApps = appInfoDTO.getLabelChooseApps();
					appInfo.deleteAccountEnabled = appInfoDTO.getDeleteAccountEnabled();
					appInfo.enable = appInfoDTO.isEnable();
					appInfo.enableShare = appInfoDTO.isEnableShare();
					appInfo.hasUsername = appInfoDTO.isHasUsername();
					appInfo.urlUseTerm = appInfoDTO.getUrlUseTerm();
					appInfo.webSocketUrl = appInfoDTO.getWebSocketUrl();
					appInfo.deviceLogEnable = appInfoDTO.isDeviceLogEnable();

					appInfo.genAiSocketUrl = appInfoDTO.getGenAiSocketUrl();
					appInfo.genAiSecret = appInfoDTO.getGenAiSecret();
					appInfo.genAiKey = appInfoDTO.getGenAiKey();

					FrameworkApp.deviceLogEnabled = appInfoDTO.isDeviceLogEnable();

					appInfo.insertOrUpdate(FrameworkApp.openRealm(this));
				}

				binding.tvMudarUrl.setEnabled(true);
			}

			binding.tvMudarUrl.setEnabled(true);
		} catch (Exception e) {
			showLoading(false);
			util.showToast(getString(R.string.msg_erro_generico), true);
			binding.tvMudarUrl.setEnabled(true);
		}

        // Re-enabled after every answer, since the gov.br result handler turns the button off
        // before its request.
        binding.btGovbr.setEnabled(true);
	}

	/**
	 * Stores the session from a login answer. With a refresh token, the stored password and
	 * mnemonic are cleared; without one (null or "") the mnemonic typed on screen is kept, and a
	 * set save-use-end-password pref keeps it in both cases. When the logged user differs from the
	 * last stored one, the notification consent is reset to false. A NullPointerException shows
	 * the user-identification toast and anything else the generic one; prefs written before the
	 * failure stay, and the caller still opens the menu.
	 */
	public final void saveSession(AutenticacaoResponseGenericDTO authResponse) {
		try {

			prefs.setUserId(authResponse.userId);
			prefs.setToken(authResponse.access_token);
			prefs.setLogado(true);
			prefs.setFirstAccess(true);

			String refreshToken = authResponse.refresh_token;
			if (refreshToken != null && !refreshToken.isEmpty()) {
				prefs.setSenha("");
				prefs.setMnemonico("");
			} else {
				prefs.setMnemonico(binding.etMnemonico.getText().toString().trim());
			}

			if (prefs.getSaveUseEndPassword()) {
				prefs.setMnemonico(binding.etMnemonico.getText().toString().trim());
			}

			if (!prefs.getUltimoProntuario().equals(FrameworkApp.getLoggedUserId())) {
				prefs.setUltimoProntuario(FrameworkApp.getLoggedUserId());
				prefs.setAceitouReceberNotificacoes(false);
			}

		} catch (NullPointerException ne) {
			util.showToast(getString(R.string.msg_erro_identificar_user), true);
		} catch (Exception e) {
			util.showToast(getString(R.string.msg_erro_generico), true);
		}
	}

	@Override
	public final void onConnectionError(int what, int statusCode, Object result) {

		// Unlocks the form first, so every path below leaves it usable.
		showLoading(false);

		ResponseDTO genericResponse = null;
		AutenticacaoResponseGenericDTO authError = null;
		// result may be a response DTO or an exception. Both type checks run, and each fills at
		// most its own variable.
		try {
			if (result instanceof AutenticacaoResponseGenericDTO) {

				authError = (AutenticacaoResponseGenericDTO) result;

			}
			if (result instanceof GenericResponseDTO) {

				genericResponse = (GenericResponseDTO) result;

			}
		} catch (Exception e) {
		}

		// Any real HTTP status clears the stored username and password. Status 0, which carries
		// exceptions such as timeouts here, keeps them.
		if (statusCode != 0) {
			prefs.setUsername("");
			prefs.setSenha("");
		}

		switch (statusCode) {
			case 0:

				// Other exceptions at status 0 show no dialog.
				if (result instanceof SocketTimeoutException || result instanceof IllegalStateException) {
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor), getString(R.string.bt_ok), "", false);
				}

				break;
			case 400: {
				if (genericResponse != null) {
					Utils.errorMessage(this, "", getString(R.string.msg_erro), genericResponse.message, getString(R.string.bt_ok), "", false, genericResponse.actions);
				} else {
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
				}
			}
			break;

			case 401: {


				try {

					if (genericResponse != null) {
						Utils.errorMessage(this, "", getString(R.string.msg_erro), genericResponse.message, getString(R.string.bt_ok), "", false, genericResponse.actions);
					} else if (authError != null && authError.error_description != null && !authError.error_description.isEmpty()) {
						// An unverified account on the phone tab gets a dialog with verify and
						// resend buttons and the account id. A null error code throws here and
						// ends in the generic dialog of the catch block.
						if (authError.error.equalsIgnoreCase("no_verified_account") && binding.userPhoneEmailView.getBinding().tabLayout.getSelectedTabPosition() == 0) {
							Utils.verifyMessage(this, "no_verified_account", getString(R.string.msg_erro), authError.error_description, getString(R.string.lable_verificar), getString(R.string.lable_reenviar), false, false, authError.id);
						} else
							Utils.errorMessage(this, "", getString(R.string.msg_erro), authError.error_description, getString(R.string.bt_ok), "", false, authError.actions);
					} else {
						Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
				}
			}
			break;

			case 411: {

				try {

					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);

				} catch (Exception e) {
					e.printStackTrace();
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
				}
			}
			break;
			case 413: {

				try {
					if (authError != null) {
						// The description shown here may be null.
						Utils.errorMessage(this, "", getString(R.string.msg_erro), authError.error_description, getString(R.string.bt_ok), "", false);
					} else {
						Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
				}
			}
			break;
			case 498: {

				try {
					if (authError != null) {
						Utils.errorMessage(this, "", getString(R.string.msg_erro), authError.error_description, getString(R.string.bt_ok), "", false);
					} else {
						Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
				}
			}
			break;

			default:

				// The two if-chains are independent: a timeout with an unexpected status shows the
				// timeout dialog and then the generic one.
				if (result instanceof SocketTimeoutException || result instanceof IllegalStateException) {
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor), getString(R.string.bt_ok), "", false);
				}

				if (result instanceof ProtocolException) {
					// Only this call passes the invalid-certificate text as the first argument;
					// the other calls pass "".
					Utils.errorMessage(this, getString(R.string.invalid_certificate), getString(R.string.msg_erro), getString(R.string.msg_erro_certificado), getString(R.string.bt_ok), "", false);
				} else if (result instanceof SSLPeerUnverifiedException) {
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_certificado), getString(R.string.bt_ok), "", false);
				} else {
					apiTask.getClass();
					Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);

				}

				break;
		}

		// Re-enabled after every error, so gov.br login can be tried again after a failed
		// exchange.
		binding.btGovbr.setEnabled(true);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100: when the returned data says the URL changed and the device is online, app info
		// is fetched with this screen as handler, so onConnectionSuccess stores it.
		if (requestCode == 100) {
			if (data != null) {
				boolean isChangedUrl = data.getBooleanExtra("ChangedUrl", false);
				if (isChangedUrl && util.hasInternetConnection()) {
					apiTask.setHandler(this);
					apiTask.fetchAppInfo();
				}
			}
		}

		// Code 46178 is the gov.br screen started by autoLogin. On success its code goes to
		// authenticateGovBr, and the button stays off until an answer arrives; data is read
		// without a null check here.
		if (requestCode == 46178) {
			if (resultCode == RESULT_OK) {
				binding.btGovbr.setEnabled(false);
				String code = data.getStringExtra("code");

				showLoading(true);
				apiTask.setHandler(LoginActivity.this);
				apiTask.authenticateGovBr(code);
			}
		}

		if (requestCode == 54262) {
			if (resultCode == RESULT_OK) {
				binding.btSaml.setEnabled(false);
			}
		}


	}

	/**
	 * While a request is loading, back is ignored so the user cannot leave mid-login. Otherwise
	 * the default handling runs, and finish is also called when no back button was requested.
	 */
	@Override
	public final void onBackPressed() {
		if(loading)
			apiTask.getClass();
		else {
			super.onBackPressed();
			if(!hasBack) {
				finish();
			}
		}
	}


    /**
     * Shows or hides the loading overlay and locks or unlocks the login form; it is the only
     * method that changes the loading flag after construction.
     */
    public final void showLoading(boolean loading) {
        if (loading) {
			this.loading = true;
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.fl.setVisibility(View.VISIBLE);
			binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));

			// The spinner color depends on how dark verde_04 is; on a dark color the spinner gets
			// #FFFFFF and the loading label turns white.
			boolean isDark = Utils.isColorDark(getResources().getColor(R.color.verde_04));

			if (!isDark) {
				Utils.loadingBackgroundColor(this, binding.viewloading, "");

			} else {
				Utils.loadingBackgroundColor(this, binding.viewloading, "#FFFFFF");
				binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
			}
			binding.viewloading.setVisibility(View.VISIBLE);
			// Controls are dimmed and disabled. tvMudarUrl is not touched here because callers
			// turn it off themselves, while hiding always turns it back on.
			binding.btCadastrar.setAlpha(0.45f);
			binding.btLogin.setAlpha(0.45f);
			binding.tvpEsqueciMinhaSenha.setAlpha(0.6f);
			binding.userPhoneEmailView.getBinding().etLogin.setAlpha(0.6f);
			binding.etPassword.setAlpha(0.6f);
			binding.btCadastrar.setEnabled(false);
			binding.btLogin.setEnabled(false);
			binding.userPhoneEmailView.getBinding().etLogin.setEnabled(false);
			binding.etPassword.setEnabled(false);
			binding.tvpEsqueciMinhaSenha.setEnabled(false);
        } else {
			this.loading = false;
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.fl.setVisibility(View.GONE);
			binding.btCadastrar.setEnabled(true);
			binding.btCadastrar.setAlpha(1f);
			binding.btLogin.setAlpha(1f);
			binding.btLogin.setEnabled(true);
			binding.userPhoneEmailView.getBinding().etLogin.setEnabled(true);
			binding.userPhoneEmailView.getBinding().etLogin.setAlpha(1f);
			binding.etPassword.setEnabled(true);

			binding.etPassword.setAlpha(1f);
			binding.tvpEsqueciMinhaSenha.setEnabled(true);
            binding.tvMudarUrl.setEnabled(true);
			binding.tvpEsqueciMinhaSenha.setAlpha(1f);

        }
    }

    @Override
    public final void onDialogCanceled() {
        // Cancelling a dialog also ends the loading state.
        showLoading(false);
    }

	@Override
	public final void onRestart() {
		super.onRestart();
		boolean isLogout = getIntent().getBooleanExtra("logout", false);
		boolean logoutSenhaTrocada = getIntent().getBooleanExtra("logoutSenhaTrocada", false);

		// Returning to the screen reapplies the logout extras from the original intent. The
		// sign-up case is not repeated, so its password reset runs only from onCreate.
		applyLogoutState(isLogout, false, logoutSenhaTrocada);
	}

	@Override
	public final void onNoConnection() {
		util.showToast(getString(R.string.msg_aparelho_sem_conexao), false);
		util.removeDialog();
	}

	@Override
	public final void enviarForm(FormDinamicoDTO form, String arquivo, Activity activityForm, boolean printPdf, String acessRole, boolean tabs) {

	}
}
