/*
 * Lets the user register a login for a company location, with either user and password or an
 * access PIN, depending on the company's auth type. onCreate reads the CompanyInfo and the
 * caller's name from the intent. It clears stored tokens when a refresh token exists, shows the
 * matching input fields, then styles the header and buttons and attaches click handlers. Requests
 * made through restApiTask report back through the ConnectionHandler callbacks. Those callbacks
 * store tokens or encrypted credentials in endPointPrefs, set the isLoggedIn flag in the per-user
 * preferences, retry or log out on some error codes, and toggle the loading overlay.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvLocaisLoginBinding;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ConteudoFragment;
import br.com.bradafen.gui.fragments.MenuFragment;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

public class LocaisLoginActivity extends BaseActivity implements ConnectionHandler {
    /**
     * Code passed to LocaisLoginClickHandler for the header's text back icon; the other controls
     * use the codes 1 to 4.
     */
    public static final int NO_FLAG = 0;
    public ActvLocaisLoginBinding binding;
    /**
     * Read from the intent extra "companyInfo"; the auth type, colors, id and name used throughout
     * the screen all come from it.
     */
    public CompanyInfo companyInfo;
    /**
     * Preferences file named by the current user id; it holds the isLoggedIn boolean, which is set
     * true after a successful registration.
     */
    public SharedPreferences loginPrefs;
    public Utils utils;
    public RestApiTask restApiTask;
    public EndPointPrefsCripto endPointPrefs;
    /**
     * Base64 of the company name, computed in onCreate and sent with every registerLocalLogin
     * call.
     */
    public String encodedName;
    /**
     * Caller name from the intent; any non-null value shows the cancel button, and "AddLocais"
     * (any case) makes applyButtonColors take its color from this screen's companyInfo.
     */
    public String previousActivity;
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = ActvLocaisLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        utils = new Utils(this);
        endPointPrefs = new EndPointPrefsCripto(this);
        restApiTask = new RestApiTask(this);
         if( getIntent() != null){
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            previousActivity = getIntent().getStringExtra("previousActivity");
         }
        try{

            // A stored refresh token means an earlier session exists: tokens and credentials are
            // blanked, the company id is set and the user is marked logged out, so the screen
            // starts from a fresh login.
            if(endPointPrefs.getRefresh_token() != null){
                endPointPrefs.setUsuario("");
                endPointPrefs.setSenha("");
                endPointPrefs.setAccess_token("");
                endPointPrefs.setUsuario("");
                endPointPrefs.setRefresh_token("");
                endPointPrefs.setCompanyId(companyInfo.getId());
                // Mode 0 is MODE_PRIVATE; commit writes the flag synchronously before the fields
                // are filled.
                SharedPreferences prf = this.getSharedPreferences(FrameworkApp.userData.getUserId(), 0);
                SharedPreferences.Editor editor = prf.edit();
                editor.putBoolean("isLoggedIn", false);
                editor.commit();
            }

            //Preenche os campos se o usuário já fez um login anteriormente
            loginPrefs = this.getSharedPreferences(FrameworkApp.userData.getUserId(), 0);
            // Only an auth type exactly equal to "password" shows user and password; a null
            // companyInfo, a null type or any other value falls through to the PIN field.
            if(companyInfo != null && companyInfo.getAuthType() != null  && companyInfo.getAuthType().equals("password") ){//Campo autenticado por senha
                showPasswordFields();
            }else{//Campo autenticado por PIN
                showPinField();
            }
            encodedName = Utils.encodeBase64(companyInfo.getName());
        }catch(Exception e){
            Utils.errorMessage(this,"",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_erro_generico),
                    getString(R.string.bt_ok), "", false
            );
        }
        // Styling and listener setup run in their own try, so a failure here is swallowed without
        // a dialog.
        try {
            setHeader();
            bindListeners();
            applyButtonColors();
        }catch (Exception e){
            e.getMessage();
        }

    }

    public final void applyButtonColors() {
        try {
            String color;
            // Picks the button color: from this screen's companyInfo when called from "AddLocais",
            // otherwise from the static NewMenuPrincipalActivity.companyInfo.
            if (previousActivity != null && !previousActivity.isEmpty() && previousActivity.equalsIgnoreCase("AddLocais")) {
                color = companyInfo.getColor();
            }else{
                color = NewMenuPrincipalActivity.companyInfo.getColor();
            }

            // Filled rounded drawable for the register button; the color is applied only while the
            // static NewMenuPrincipalActivity.companyInfo is set, even when the color came from
            // this screen's companyInfo.
            GradientDrawable fillButton = new GradientDrawable();
            if (NewMenuPrincipalActivity.companyInfo != null) {
                fillButton.setColor(Utils.parseColor(color));
            }
            fillButton.setCornerRadius(60);

            // Outline drawable with a 3 px stroke in the same color; one instance is shared by the
            // cancel and info buttons.
            GradientDrawable right = new GradientDrawable();
            if (NewMenuPrincipalActivity.companyInfo != null) {
                right.setStroke(3, Utils.parseColor(color));
            }
            right.setCornerRadius(60);

            binding.btCancelar.setBackground(right);
            binding.btRegistrar.setBackground(fillButton);
            binding.btInfo.setBackground(right);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Esibe na tela os campos de usuário e senha
     *
     */
    public final void showPasswordFields(){
        try {
            binding.rlToken.setVisibility(View.GONE);
            binding.rlPassword.setVisibility(View.VISIBLE);
            binding.rlLogin.setVisibility(View.VISIBLE);
            binding.btRegistrar.setText(getString(R.string.lb_validar_credenciais));
            if (previousActivity != null) {
                binding.btCancelar.setVisibility(View.VISIBLE);
            }

            String usuario = "";
            String senha = "";
            // Stored values are encrypted, so each one is decrypted before it fills its field; a
            // missing or empty value leaves the field blank.
            if (endPointPrefs.getUsuario() != null && !endPointPrefs.getUsuario().isEmpty()) {
                usuario = EncripUtils.decrypt(endPointPrefs.getUsuario());
            }
            if (endPointPrefs.getSenha() != null && !endPointPrefs.getSenha().isEmpty()) {
                senha = EncripUtils.decrypt(endPointPrefs.getSenha());
            }
            binding.edtUsuario.setText(usuario);
            binding.edtSenha.setText(senha);
        }catch(Exception e){
        }
    }

    /**
     * Esibe na tela o campo PIN de Acesso
     *
     */
    public final void showPinField(){
        try {
            boolean isLoged = false;

            if (!isLoged) {
                binding.rlToken.setVisibility(View.VISIBLE);
                binding.rlPassword.setVisibility(View.GONE);
                binding.rlLogin.setVisibility(View.GONE);
                binding.btRegistrar.setText(getString(R.string.lb_validar_credenciais));
                if (previousActivity != null) {
                    binding.btCancelar.setVisibility(View.VISIBLE);
                }

                String token = "";
                // Same approach as the password fields: the stored PIN is decrypted into the token
                // field, or the field is left blank.
                if (endPointPrefs.getPin() != null && !endPointPrefs.getPin().equals("")) {
                    token = EncripUtils.decrypt(endPointPrefs.getPin());
                }
                binding.edtToken.setText(token);
            }
        }catch(Exception e){
        }
    }

    /**
     * Adiciona os listeners nos botões e campos.
     */
    public final void bindListeners(){
        // Each control gets its own LocaisLoginClickHandler, told apart by the integer code 1 to
        // 4.
        binding.header.binding.headerLeftIcon.setOnClickListener(new LocaisLoginClickHandler(this, 1));
        binding.btCancelar.setOnClickListener(new LocaisLoginClickHandler(this, 2));
        binding.btRegistrar.setOnClickListener(new LocaisLoginClickHandler(this, 3));
        binding.btInfo.setOnClickListener(new LocaisLoginClickHandler(this, 4));
        // Every text change keeps the show/hide toggle enabled on the token layout.
        binding.edtToken.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
            }
        });

        // Does the same for the password layout; the toggle is enabled again on each change.
        binding.edtSenha.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowpassword.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowpassword.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                	binding.tiShowpassword.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });

        binding.edtToken.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                	binding.tiShowtoken.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });

    }

    @Override
    public final void onDialogCanceled() {

    }

    @Override
    public final void onConnectionSuccess(int requestId, int responseCode, Object data) {

        // Clears the recent-credentialing flag and removes any open dialog before the response is
        // examined.
        Utils.checkFlagCredenciamentoRecente(false);
        utils.removeDialog();
        // Only a 200 with a body is processed; the runtime type of data selects the branch below.
        if (responseCode == 200 && data != null) {
            showLoading(false);

            if (data instanceof RegistrarLoginLocalResponseDTO) {
                RegistrarLoginLocalResponseDTO response = (RegistrarLoginLocalResponseDTO) data;
                try {
                    // Both tokens are stored first. When a refresh token came back, the saved
                    // user, password and PIN are blanked; otherwise the typed values are encrypted
                    // and saved, and in PIN mode the PIN is saved as both pin and usuario.
                    endPointPrefs.setAccess_token(response.getAccess_token());
                    endPointPrefs.setRefresh_token(response.getRefresh_token());
                    if(response.getRefresh_token() != null && !response.getRefresh_token().isEmpty()){
                        endPointPrefs.setUsuario("");
                        endPointPrefs.setSenha("");
                        endPointPrefs.setPin("");
                    }else{
                        if("password".equals(companyInfo.getAuthType())){
                            endPointPrefs.setUsuario(EncripUtils.encrypt(binding.edtUsuario.getText().toString()));
                            endPointPrefs.setSenha(EncripUtils.encrypt(binding.edtSenha.getText().toString()));
                        }else{
                            endPointPrefs.setPin(EncripUtils.encrypt(binding.edtToken.getText().toString()));
                            endPointPrefs.setUsuario(EncripUtils.encrypt(binding.edtToken.getText().toString()));
                        }
                    }
                    // Records which company these tokens belong to and marks the user logged in,
                    // which is the state onCreate checks on the next visit.
                    endPointPrefs.setCompanyId(companyInfo.getId());
                    SharedPreferences.Editor editor = loginPrefs.edit();
                    editor.putBoolean("isLoggedIn", true);
                    editor.commit();
                    // Opens a success message screen before finishing, so the message appears over
                    // whatever screen receives the result.
                    Intent intent = new Intent(LocaisLoginActivity.this, MensagemActivity.class);
                    intent.putExtra("titulo", getString(R.string.msg_sucesso));
                    intent.putExtra("mensagem", getString(R.string.login_local_sucesso));
                    intent.putExtra("textoEsquerdo", "");
                    intent.putExtra("textoDireito", "Ok");
                    intent.putExtra("typeMessage", "sucesso");
                    intent.putExtra("icon","e042");
                    intent.putExtra("action_direito", 456);
                    startActivity(intent);

                    Intent returnIntent;
                    // The result intent targets the content fragment or the menu fragment,
                    // depending on whether the main menu is currently showing content.
                    if(NewMenuPrincipalActivity.showingContent){
                        returnIntent = new Intent(getApplicationContext(), ConteudoFragment.class);
                    }else{
                        returnIntent = new Intent(getApplicationContext(), MenuFragment.class);
                    }
                    intent.putExtra("isLoggedIn", true);
                    // The second setResult replaces the first, so the caller receives the code 156
                    // together with returnIntent.
                    setResult(64892, returnIntent);
                    setResult(156, returnIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A listing response only shows the success dialog; tokens and preferences are not
            // touched.
            if (data instanceof ListagemResponseGenericDTO) {
                ListagemResponseGenericDTO response = (ListagemResponseGenericDTO) data;
                Utils.successMessage(this, "",
                        getString(R.string.msg_sucesso),
                        getString(R.string.login_local_sucesso),
                        getString(R.string.ok), "", false, null
                );
            }

            // No caso de sessao expirada do usuario na API, faz o login novamente para atualizar o token.
            if (data instanceof AutenticacaoResponseGenericDTO) {
                // Saves the new API authentication and updates the user id and token in prefs,
                // then sends the location login again with the current tokens. In PIN mode the
                // token field is sent as the first argument and the password field as the second.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) data);
                try{
                    prefs.setUserId(((AutenticacaoResponseGenericDTO) data).userId);
                    prefs.setToken(((AutenticacaoResponseGenericDTO) data).access_token);
                    restApiTask.setHandler(this);
                    if("password".equals(companyInfo.getAuthType())){
                        restApiTask.registerLocalLogin(binding.edtUsuario.getText().toString(), binding.edtSenha.getText().toString(), companyInfo.getId(),encodedName,endPointPrefs.getAccess_token(),endPointPrefs.getRefresh_token(),true);
                    }else{
                        restApiTask.registerLocalLogin(binding.edtToken.getText().toString(), binding.edtSenha.getText().toString(), companyInfo.getId(),encodedName,endPointPrefs.getAccess_token(),endPointPrefs.getRefresh_token(),true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Any 200 with a body resets the counter that limits the retries after a 498 response.
            FrameworkApp.syncFailCount = 0;
        }

        // A 204 only hides the loading overlay; nothing is stored.
        if (responseCode == 204) {
            showLoading(false);
        }
    }

    @Override
    public final void onConnectionError(int requestId, int responseCode, Object data) {

        // A 400 logs out once authFailCount has reached 2. It also matches none of the branches
        // below, so it ends in the final else: with authFailCount at 2, the app logs out, the
        // stored credentials are cleared and the error dialog is shown.
        if (responseCode == 400) {
            if (FrameworkApp.authFailCount >= 2) {
                app.logout();
            }
        }

        if (responseCode == 401) {
            // Retrying is delegated to app.retryLogin, which returns the updated counter that is
            // stored back.
            FrameworkApp.authFailCount = app.retryLogin(this, restApiTask, FrameworkApp.authFailCount, null);

        }
        else if (responseCode == 411) {
            // Hides the overlay before handing the 411 payload to the shared handler.
            showLoading(false);
            Utils.tratamento411(this, data, restApiTask, false);
        }
        else if (responseCode == 498) {
            // Retries on 498 while syncFailCount is below 2: with the counter at 0 and then 1, two
            // retries are sent; a third consecutive 498 logs out and shows the failure dialog.
            if (FrameworkApp.syncFailCount >= 2) {
                app.logout();
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.login_local_falha),
                        getString(R.string.bt_ok),"", false
                );
            }
            else {
                try {
                    restApiTask.setHandler(this);
                    // Credentials for the retry come from the preferences file named by user id
                    // plus company id, and are decrypted before sending; PIN mode sends an empty
                    // password.
                    SharedPreferences loginData = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), 0);
                    if("password".equals(companyInfo.getAuthType())){
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(loginData.getString("usuario","")),EncripUtils.decrypt(loginData.getString("senha","")), companyInfo.getId(),encodedName,endPointPrefs.getAccess_token(),endPointPrefs.getRefresh_token(),true);
                    }else {
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(loginData.getString("pin","")),"", companyInfo.getId(),encodedName,endPointPrefs.getAccess_token(),endPointPrefs.getRefresh_token(),true);
                    }
                    // The counter grows only after the call is issued without an exception.
                    FrameworkApp.syncFailCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else { //Erros

            // Any other code blanks the access token, PIN, user, password and company id, then
            // shows the failure dialog and releases the inputs.
            try {
                endPointPrefs.setAccess_token("");
                endPointPrefs.setPin("");
                endPointPrefs.setUsuario("");
                endPointPrefs.setSenha("");
                endPointPrefs.setCompanyId("");
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.login_local_falha),
                        getString(R.string.bt_ok), "", false
                );
                showLoading(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onNoConnection() {
        // Shows only the dialog; the loading overlay is left as it was.
        Utils.errorMessage(this,"",
                getString(R.string.msg_erro),
                getString(R.string.msg_aparelho_sem_conexao),
                getString(R.string.bt_ok),"",false);
    }

    /**
     * Styles the header from companyInfo: background color, title, back icon and font colors. The
     * text back icon also gets a click handler here.
     */
    public final void setHeader(){
        if(binding.header != null){
            binding.header.setBackgroundColor(companyInfo.getColor());
            // The title comes from the auth configuration only when it is non-empty; with a
            // configuration but an empty title, the layout's own title stays, and the default
            // title is used only when there is no configuration.
            if(companyInfo.getAuthconfiguration() != null){
                if (companyInfo.getAuthconfiguration().getTitleNavigationBar() != null &&
                        !companyInfo.getAuthconfiguration().getTitleNavigationBar().isEmpty()) {
                    binding.header.binding.headerTitle.setText(companyInfo.getAuthconfiguration().getTitleNavigationBar());
                }
            }else{
                binding.header.binding.headerTitle.setText(getString(R.string.credencial_title));
            }

            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setVisibility(View.VISIBLE);
            binding.header.binding.headerRightIcon.setVisibility(View.GONE);
            binding.header.binding.headerLeftTextIcon.setVisibility(View.GONE);
            binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
            binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);

            try {
                // White by default, replaced by the company's base font color when one is set; it
                // colors the register button text, back icon, title and subtitle.
                String otherColorFont = "#FFF";

                if (companyInfo.getColorBaseFont() != null) {
                    otherColorFont = companyInfo.getColorBaseFont();
                }
                binding.btRegistrar.setTextColor(Utils.parseColor(otherColorFont));
                binding.btCancelar.setTextColor(Utils.parseColor(companyInfo.getColorBase()));

                // Swaps the image back icon set just above for the text icon; the swap runs only
                // if everything before it in this try succeeded.
                binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
                binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
                binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
                binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(otherColorFont));
                binding.header.binding.headerTitle.setTextColor(Utils.parseColor(otherColorFont));
                binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(otherColorFont));
                binding.header.binding.headerLeftTextIcon.setOnClickListener(new LocaisLoginClickHandler(this, NO_FLAG));
                // Tints the end icons of both input layouts with the company's base color.
                binding.tiShowpassword.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColorBase())));
                binding.tiShowtoken.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColorBase())));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Passing true shows the overlay and locks the inputs while a request runs; false hides the
     * overlay and unlocks them.
     */
    public final void showLoading(boolean s) {
        if (s) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.fl.setVisibility(View.VISIBLE);

            ViewLoading loading = binding.viewloading;
            // Default loader color, replaced by the splash colors' base color when they are
            // loaded.
            String color = "#71a84e";

            if (FrameworkApp.loginSplashColors != null) {
                color = FrameworkApp.loginSplashColors.colorBase;
            }

            // Two passes pick the label color. The splash color is applied first: a light color is
            // used as it is, a dark one gives white. A non-empty company color then overrides the
            // result with the same rule, and without one the loader background is reset with an
            // empty color.
            if (!Utils.isColorDark(Utils.parseColor(color))) {
               binding.tvpLableCarregando.setTextColor(Utils.parseColor(color));
                Utils.loadingBackgroundColor(this, binding.viewloading, companyInfo.getColor());
            } else
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));

            if (companyInfo != null && companyInfo.getColor() != null && !companyInfo.getColor().equals("")) {
                if (!Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                    FormUtils2.applyCompanyColor(companyInfo, binding.tvpLableCarregando);
                    Utils.loadingBackgroundColor(this, binding.viewloading, companyInfo.getColor());
                } else
                    binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            } else {
                Utils.loadingBackgroundColor(this, binding.viewloading, "");
            }

            binding.fl.setVisibility(View.VISIBLE);
            // The register button stops taking clicks and all three fields are disabled, so the
            // request cannot be sent again until showLoading(false).
            binding.btRegistrar.setClickable(false);
            binding.edtToken.setEnabled(false);
            binding.edtSenha.setEnabled(false);
            binding.edtUsuario.setEnabled(false);
        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.fl.setVisibility(View.GONE);
            binding.btRegistrar.setClickable(true);
            binding.edtToken.setEnabled(true);
            binding.edtSenha.setEnabled(true);
            binding.edtUsuario.setEnabled(true);
        }
    }
}
