package br.com.bradafen.gui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvTrocarSenhaBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.TrocarSenhaRequestDTO;
import br.com.bradafen.model.ws.TrocarSenhaResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

public class TrocarSenhaActivity extends BaseActivity implements ConnectionHandler {
    public ActvTrocarSenhaBinding binding;
    public RestApiTask restApiTask;
    public int retryCount = 0;
    public CompanyInfo companyInfo;
    public String encodedAppName;
    public String baseColor , baseTextColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvTrocarSenhaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent extras = getIntent();
        if(extras != null){
            companyInfo = (CompanyInfo) extras.getSerializableExtra("companyInfo");
        }

        restApiTask = new RestApiTask(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        app.trackScreenRes(R.string.Menu_TrocarSenha);
        LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;
        // Colors fall back to fixed values when no login/splash colors were loaded.
        baseColor  = loginSplashColorsDTO != null? loginSplashColorsDTO.colorBase : "#71a84e";

        baseTextColor  = loginSplashColorsDTO != null?loginSplashColorsDTO.colorBaseText : "#FFFFFF";
        // Header styling failures are only logged so the screen still opens.
        try {
            binding.header.binding.headerTitle.setText(R.string.alterar_senha);
            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
            binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
            binding.header.binding.headerRightLabel.setVisibility(View.VISIBLE);
            binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
            binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
            binding.header.setBackgroundColor(baseColor);
            binding.header.binding.headerTitle.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerRightLabel.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            util.putGradientBackGround(binding.btTrocarSenha,300);
        }catch (Exception e){
            e.printStackTrace();
        }
        retryCount = 0;

        // The button starts disabled until the current-password field gets text.
        binding.btTrocarSenha.setEnabled(false);
        binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
        binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));

        binding.senhaAtual.getBackground().clearColorFilter();
        binding.senhaAtual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged sees the text before the edit, so this state can lag by one
                // keystroke; afterTextChanged below sets the final state.
                if (charSequence.length() == 0) {
                    binding.btTrocarSenha.setEnabled(false);
                    binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));
                } else {
                    binding.btTrocarSenha.setEnabled(true);
                    binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_verde));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the current-password field drives the button; the two new-password fields
                // are not checked here.
                if (editable.length() == 0) {
                    binding.btTrocarSenha.setEnabled(false);
                    binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));
                } else {
                    // The enabled look uses the rounded base-color background rather than the
                    // fixed green drawable set in beforeTextChanged.
                    Drawable drawable = getDraeableGradient();
                    binding.btTrocarSenha.setBackgroundDrawable(drawable);
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.white));
                    binding.btTrocarSenha.setEnabled(true);
                }
            }
        });

        // Sent as the app name when re-registering a local login after a 498.
        encodedAppName = Utils.encodeBase64(getString(R.string.app_name));

        binding.viewSenha.setBackgroundColor(Utils.parseColor(baseColor));
        binding.viewNovaSenha.setBackgroundColor(Utils.parseColor(baseColor));
        binding.viewNovaSenha2.setBackgroundColor(Utils.parseColor(baseColor));
        // Replaces the finish listener set inside the try block above; both handle the same back
        // label.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new TrocarSenhaClickListener(this,0));
        binding.btTrocarSenha.setOnClickListener(new TrocarSenhaClickListener(this,1));
    }

    // Rounded background in the base color for the enabled button
    private GradientDrawable getDraeableGradient() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Utils.parseColor(baseColor));
        drawable.setCornerRadius(60.0f);
        Paint paint = new Paint();
        paint.setColor(Utils.parseColor("#F40000"));
        Canvas canvas = new Canvas();
        canvas.drawCircle(1.0f, 1.0f, 1.0f, paint);
        canvas.drawCircle(1.0f, 1.0f, 1.0f, paint);
        drawable.draw(canvas);
        return drawable;
    }

    /**
     * Fields are read as typed; empty values are sent unchanged, and confirmation matching is left
     * to the server.
     */
    public final TrocarSenhaRequestDTO buildRequest() {
        TrocarSenhaRequestDTO req = new TrocarSenhaRequestDTO();

        req.userid = prefs.getUserId();
        req.oldPassword = binding.senhaAtual.getText().toString();
        req.newPassword = binding.senhaNova.getText().toString();
        req.confirmPassword = binding.senhaNova2.getText().toString();

        return req;
    }

    @Override
    public final void onNoConnection() {

        util.removeDialog();
        showLoading(false);
        Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao), getString(R.string.bt_ok), "", false);
    }

    @Override
    public final void onDialogCanceled() {

    }

    @Override
    public final void onConnectionError(int type, int responseCode, Object erro) {
        showLoading(false);
        // A 401 shows the spinner again and hands recovery to app.retryLogin, which returns the
        // updated retry counter to keep.
        if (responseCode == 401) {
            showLoading(true);
            retryCount = app.retryLogin(this, restApiTask, retryCount, null);
        } else if (responseCode == 498) {
            // From the third 498 on (retryCount already 2), the stored password is blanked and the
            // user is logged out instead of retrying again.
            if (retryCount >= 2) {
                prefs.setSenha("");
                app.logout();
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.falha_autenticacao), getString(R.string.bt_ok), "", false);
                return;
            }
            // Stored credentials live in a preferences file named by user id followed by company
            // id; this shadows the activity's prefs field for the rest of the block.
            SharedPreferences prefs = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), Context.MODE_PRIVATE);
            try {
                restApiTask.setHandler(this);
                // Password companies re-register with the decrypted user and password; any other
                // auth type sends only the decrypted PIN.
                if(NewMenuPrincipalActivity.companyInfo.getAuthType().equals("password")){
                    restApiTask.registerLocalLogin(EncripUtils.decrypt(prefs.getString("usuario", "")), EncripUtils.decrypt(prefs.getString("senha", "")), NewMenuPrincipalActivity.companyInfo.getId(), encodedAppName, "", prefs.getString("refresh_token", ""), true);

                }else {
                    restApiTask.registerLocalLogin(EncripUtils.decrypt(prefs.getString("pin", "")), "", NewMenuPrincipalActivity.companyInfo.getId(), encodedAppName, "", prefs.getString("refresh_token", ""), true);

                }

                // Counted only when registerLocalLogin did not throw, so a failing call does not
                // move toward the logout limit.
                retryCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (responseCode == 400) {
            // Logout here depends on the app-wide failure count, not on this screen's retryCount,
            // and the error message is still shown afterwards.
            if (FrameworkApp.authFailCount >= 2)
                app.logout();

            // On 400 the error payload is expected to be a TrocarSenhaResponseDTO; a null payload
            // shows no message.
            TrocarSenhaResponseDTO resp = (TrocarSenhaResponseDTO) erro;

            if (resp != null)
                Utils.errorMessage(this, "", getString(R.string.msg_erro), resp.message, getString(R.string.bt_ok), "", false);

            return;
        } else {
            String message = getString(R.string.msg_erro_generico);
            if (erro instanceof TrocarSenhaResponseDTO && ((TrocarSenhaResponseDTO) erro).message != null)
                message = ((TrocarSenhaResponseDTO) erro).message;
            Utils.errorMessage(this, "", getString(R.string.msg_erro), message, getString(R.string.bt_ok), "", false);
        }
    }

    @Override
    public final void onConnectionSuccess(int type, int responseCode, Object resposta) {
        try {
            // Only a 200 that is neither an auth nor a local-login response is the password change
            // itself; auth responses reach here while recovering from 401 or 498.
            if (!(resposta instanceof AutenticacaoResponseGenericDTO) && !(resposta instanceof RegistrarLoginLocalResponseDTO) && responseCode == 200) {
                Utils.successMessage(this, "senha_trocada", getString(R.string.msg_sucesso), getString(R.string.msg_sucesso_senha_alterada), getString(R.string.bt_ok), "", false, null);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a successful re-authentication the counter resets and the change request is sent
        // again with the current field contents.
        if (resposta instanceof AutenticacaoResponseGenericDTO) {
            retryCount = 0;
            AutenticacaoResponseGenericDTO resp = (AutenticacaoResponseGenericDTO) resposta;
            FrameworkApp.saveAuthentication(resp);
            try {
                restApiTask.changePassword(prefs.getUserId(), buildRequest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A re-registered local login also resends the change request.
        if (resposta instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO reg = (RegistrarLoginLocalResponseDTO) resposta;
            if (reg != null) {
                try {
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            restApiTask.changePassword(prefs.getUserId(), buildRequest());
        }

        // Runs for every success path, including after a resent request, so the spinner hides here
        // until the next error reenables it.
        showLoading(false);
    }

    /**
     * While loading, all three fields are disabled and the button stops taking clicks; false
     * restores them.
     */
    public final void showLoading(boolean enable) {
        if (enable) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            // On a light R.color.verde_04 the default loading color is used; on a dark one the
            // spinner and label go white.
            if (!Utils.isColorDark(getResources().getColor(R.color.verde_04))) {
                Utils.loadingBackgroundColor(this, binding.viewloading, "");
            } else {
                Utils.loadingBackgroundColor(this,  binding.viewloading, "#FFFFFF");
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }

            binding.fl.setVisibility(View.VISIBLE);
            binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.viewloading.setVisibility(View.VISIBLE);
            binding.senhaAtual.setEnabled(false);
            binding.senhaNova.setEnabled(false);
            binding.senhaNova2.setEnabled(false);
            binding.btTrocarSenha.setClickable(false);

        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.fl.setVisibility(View.GONE);
            binding.viewloading.setVisibility(View.GONE);
            binding.senhaAtual.setEnabled(true);
            binding.senhaNova.setEnabled(true);
            binding.senhaNova2.setEnabled(true);
            binding.btTrocarSenha.setClickable(true);

        }
    }
}
