/*
 * Confirmation screen that reads its settings from intent extras, paints its buttons and header in
 * the company color, and gives each button a ConfirmationFabClickListener with its own index. It
 * also takes connection callbacks: a missing connection or most failures open MensagemActivity
 * with an error, 401 hands the retry to the app, and 498 re-sends the local login with stored
 * credentials. onCreate must run first, since it sets restApiTask, endPointPrefs, companyInfo,
 * encodedCompanyName and retryCount, which the error handler then reads and updates.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvConfimationFbaBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.TrocarSenhaResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

public class ConfirmationFABActivity extends BaseActivity implements ConnectionHandler {
	public static final int defaultCode = 0;
	public RelativeLayout loginLayout;
	public CompanyInfo companyInfo;
	public EndPointPrefsCripto endPointPrefs;
	public RestApiTask restApiTask;
	/**
	 * Counts local-login re-sends after a 498; onCreate sets it to 0, each successful re-send adds
	 * one, and app.retryLogin replaces it on a 401.
	 */
	public int retryCount;
	/**
	 * Base64 form of the company name, computed once in onCreate and passed with every re-sent
	 * local login.
	 */
	public String encodedCompanyName;
	/**
	 * A non-null previousActivity is what makes the cancel button visible in both auth branches.
	 */
	public String previousActivity, title;
	public boolean isFormsAndNps;
	public int typeOperation;
	public String attendanceId;
	public String statusAttendance;
	public ActvConfimationFbaBinding binding;


	@Override
	public final void onDestroy() {
		// The binding is cleared before the superclass teardown so the view tree is not held once
		// the activity is destroyed.
		binding = null;
		super.onDestroy();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActvConfimationFbaBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		restApiTask = new RestApiTask(this);
		Utils utils = new Utils(this);
		endPointPrefs = new EndPointPrefsCripto(this);
		// Missing extras give null strings, false for isFormsAndNps and 0 for typeOperation.
		if (getIntent() != null) {
			previousActivity = getIntent().getStringExtra("previousActivity");
			title = getIntent().getStringExtra("title");
			isFormsAndNps = getIntent().getBooleanExtra("isFormsAndNps", false);
			typeOperation = getIntent().getIntExtra("typeOperation", 0);
			attendanceId = getIntent().getStringExtra("attendanceId");
			statusAttendance = getIntent().getStringExtra("statusAttendance");
			// companyInfo is a precondition: the Base64 step after the try blocks calls getName on
			// it with no catch, so a missing extra makes onCreate throw.
			companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
		}
		app.trackScreenRes(R.string.login_locais);
		retryCount = 0;

		// Concatenating with an empty string turns a null title into the text "null" rather than
		// throwing.
		binding.tvpTittle.setText(title + "");

		loginLayout = (RelativeLayout) findViewById(R.id.rl_password);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		binding.btRegistrar.setTextColor(getResources().getColor(R.color.white));
		binding.btCancelar.setTextColor(getResources().getColor(R.color.black_circle));
		binding.btInfo.setTextColor(getResources().getColor(R.color.black_circle));
		// The register button gets a filled shape, and cancel and info get a 3-pixel outline, all
		// in the company color with radius 60; any failure here leaves the default backgrounds.
		try {
			GradientDrawable grandientDrawable = new GradientDrawable();
			grandientDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
			grandientDrawable.setCornerRadius(60);

			GradientDrawable grandientDrawable2 = new GradientDrawable();
			grandientDrawable2.setStroke(3, Utils.parseColor(companyInfo.getColor()));
			grandientDrawable2.setCornerRadius(60);

			binding.btRegistrar.setBackground(grandientDrawable);
			binding.btCancelar.setBackground(grandientDrawable2);
			binding.btInfo.setBackground(grandientDrawable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// setHeader shares this try with the auth branch, so an exception in the header also skips
		// the button setup below.
		try {
			setHeader();
			// Any auth type other than "password" is taken as PIN; the two branches differ only in
			// that the password branch also shows loginLayout.
			if (companyInfo.getAuthType().equals("password")) {
				//senha
				if (loginLayout != null)
				{
					loginLayout.setVisibility(View.VISIBLE);
				}
				binding.btRegistrar.setText(getString(R.string.bt_sim));
				if (previousActivity != null) {
					binding.btCancelar.setVisibility(View.VISIBLE);
				}
			} else {
				//pin
				binding.btRegistrar.setText(getString(R.string.bt_sim));
				if (previousActivity != null) {
					binding.btCancelar.setVisibility(View.VISIBLE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		encodedCompanyName = utils.encodeBase64(companyInfo.getName());

		// The indices 0 to 3 let one listener class tell apart the header back icon, the two
		// cancel buttons and the register button.
		binding.header.binding.headerLeftTextIcon.setOnClickListener(new ConfirmationFabClickListener(this, 0));
		binding.btCancelar.setOnClickListener(new ConfirmationFabClickListener(this, 1));
		binding.btRegistrar.setOnClickListener(new ConfirmationFabClickListener(this, 2));
		binding.btnCancelar.setOnClickListener(new ConfirmationFabClickListener(this, 3));
	}

	/**
	 * Title text comes from this screen's companyInfo, but the background color comes from the
	 * static companyInfo on NewMenuPrincipalActivity; text defaults to white unless
	 * FrameworkApp.loginSplashColors supplies colorBaseText.
	 */
	public final void setHeader() {

		binding.header.binding.headerTitle.setText(companyInfo.getName());
		binding.header.setBackgroundColor(NewMenuPrincipalActivity.companyInfo.getColorBase());
		String textColor = "#FFFFFF";
		if (FrameworkApp.loginSplashColors != null) {
			textColor = FrameworkApp.loginSplashColors.colorBaseText;
		}
		binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
		binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
		binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
		binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
		binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
		binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
		binding.header.binding.headerTitle.setTextColor(Utils.parseColor(textColor));
		binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(textColor));
		binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(textColor));
		binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(textColor));
		binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(textColor));
	}

	/**
	 * Hides the loading container and overlay and makes the register button clickable again,
	 * whatever value b has.
	 */
	public final void showLoading(boolean b) {
		binding.llLoadingContainer.setVisibility(View.GONE);
		binding.fl.setVisibility(View.GONE);
		binding.btRegistrar.setClickable(true);
	}

	@Override
	public final void onDialogCanceled() {

	}

	@Override
	public final void onNoConnection() {
		// Error dialog with only a right OK button (the left text is empty) and action code 456.
		Intent intent = new Intent(this, MensagemActivity.class);
		intent.putExtra("titulo", getString(R.string.msg_erro));
		intent.putExtra("typeMessage", "error");
		intent.putExtra("icon", "e954");
		intent.putExtra("mensagem", getString(R.string.msg_aparelho_sem_conexao));
		intent.putExtra("textoEsquerdo", "");
		intent.putExtra("textoDireito", getString(R.string.bt_ok));
		intent.putExtra("action_direito", 456);
		startActivity(intent);
	}

	@Override
	public final void onConnectionSuccess(int tagId, int statusCode, Object response) {
    }

	@Override
	public final void onConnectionError(int tagId, int statusCode, Object response) {
		// The base error intent is shared by every branch below, which only add the message text.
		Intent intent = new Intent(this, MensagemActivity.class);
		intent.putExtra("titulo", getString(R.string.msg_erro));
		intent.putExtra("textoEsquerdo", "");
		intent.putExtra("textoDireito", getString(R.string.bt_ok));
		intent.putExtra("typeMessage", "error");
		intent.putExtra("icon", "e954");
		intent.putExtra("action_direito", 456);

		// This check is not part of the chain below: a 400 with authFailCount 2 or more logs out
		// and then still falls into the final else, which clears the stored credentials.
		if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST && FrameworkApp.authFailCount >= 2) {
			app.logout();
		}

		if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			// retryLogin returns the new count, which is stored so later 401s continue from it.
			retryCount = app.retryLogin(this, restApiTask, retryCount, getString(R.string.login_local_falha));


		}
		else if (statusCode == 411) {
			// A 411 shows the server message when the response parsed as TrocarSenhaResponseDTO,
			// else a fixed invalid-token text.
			if (response instanceof TrocarSenhaResponseDTO) {
				TrocarSenhaResponseDTO trocarSenhaResponseDTO = (TrocarSenhaResponseDTO) response;
				intent.putExtra("mensagem", trocarSenhaResponseDTO.message);
			} else {
				intent.putExtra("mensagem", "Token inválido");
			}
			startActivity(intent);
			showLoading(false);
		} else if (statusCode == 498) {
			// Trace: the first 498 re-sends with retryCount 0 and sets it to 1, the second sets it
			// to 2, and the third logs out and shows the failure message.
			if (retryCount >= 2) {
				app.logout();
				intent.putExtra("mensagem", getString(R.string.login_local_falha));
				startActivity(intent);
			} else {
				// Retries the local login with the stored credentials
				try {
					restApiTask.setHandler(this);
					if (companyInfo.getAuthType().equals("password")) {
						// Null stored values become empty strings before decryption; password mode
						// sends user and password, PIN mode sends the PIN with an empty second
						// field.
						restApiTask.registerLocalLogin(EncripUtils.decrypt(endPointPrefs.getUsuario() != null ? endPointPrefs.getUsuario() : ""), EncripUtils.decrypt(endPointPrefs.getSenha() != null ? endPointPrefs.getSenha() : ""), companyInfo.getId(), encodedCompanyName, "", endPointPrefs.getRefresh_token(), true);
					} else {
						restApiTask.registerLocalLogin(EncripUtils.decrypt(endPointPrefs.getPin() != null ? endPointPrefs.getPin() : ""), "", companyInfo.getId(), encodedCompanyName, "", endPointPrefs.getRefresh_token(), true);
					}
					// Incremented only after the request call returns, so an exception leaves the
					// count unchanged.
					retryCount++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				// This local preferences object, named by user id followed by company id, hides
				// the field of the same name; commit writes the blanked token and credentials
				// synchronously before the error screen opens.
				SharedPreferences endPointPrefs = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), MODE_PRIVATE);
				SharedPreferences.Editor editor = endPointPrefs.edit();
				editor.putString("CompanyToken", "");
				editor.putString("pin", "");
				editor.putString("usuario", "");
				editor.putString("senha", "");
				editor.putString("companyId", "");
				editor.commit();
				intent.putExtra("mensagem", getString(R.string.login_local_falha));
				startActivity(intent);
				showLoading(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
