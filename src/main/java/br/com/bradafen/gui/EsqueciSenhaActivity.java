/*
 * Runs the forgot-password screen. onCreate inflates the binding and creates a RestApiTask with
 * this activity as its ConnectionHandler. It colors the header, tabs and send button with the
 * login splash brand colors, or with fixed green-and-white defaults when there are none. It then
 * wires watchers and listeners to the email and phone fields, the tabs, the cancel button and the
 * send button. Results come back through onConnectionSuccess, onConnectionError or onNoConnection.
 * Each of these calls showLoading(false), which hides the overlay and makes the form usable again.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvEsqueciSenhaBinding;
import br.com.bradafen.forms.Maskfactory;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.ws.EsqueciSenhaResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

public class EsqueciSenhaActivity extends BaseActivity implements ConnectionHandler {

    /**
     * Passed as the code to ErrorMessageFragment when the no-email label is tapped.
     */
    public static final int initialCode = 0;
    public RestApiTask apiTask;
    /**
     * Looked up by id rather than through the binding, so it may be null; the listener is attached
     * only if it exists.
     */
    public ButtonPlus cancelButton;
    public ActvEsqueciSenhaBinding binding;

    /**
     * Builds a "link" ActionDTO with a single url parameter and runs its click listener directly
     * with the tapped view. Any exception is printed and swallowed, so a failure leaves the screen
     * unchanged.
     */
    public void actionNoEmail(View v) {
        try {
            ParameterDTO parameterDTO = new ParameterDTO("url", "https://www.clinic.example/index.php/contato");
            ActionDTO actionDTO = new ActionDTO("link", new ParameterDTO[]{parameterDTO}, null,
                    null, getString(R.string.app_name), 0, null, 1, 1);
            actionDTO.getListener(this, null).onClick(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers invoke this only when loginSplashColors is non-null. If any step throws, for example
     * on an unparseable color string, the exception is printed and the remaining coloring steps
     * are skipped.
     */
    public final void applyBrandColors() {
        try {
            binding.userPhoneEmailView.setTextColor(getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setTabTextColors(getColor(R.color.gray_9), getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setSelectedTabIndicatorColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.userPhoneEmailView.getBinding().viewUsernamePhone.setBackgroundColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));

            View rlBack = binding.header.findViewById(R.id.rl_back);
            rlBack.setBackgroundColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.header.binding.headerTitle.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));

            binding.btEnviar.setBackgroundTintList(ColorStateList.valueOf(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase)));
            binding.btEnviar.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before anything else, because every later step and every
        // connection callback reads it.
        binding = ActvEsqueciSenhaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        apiTask = new RestApiTask(this);

        app.trackScreenRes(R.string.EsqueciSenha);

        TextViewPlus headerSubtitle = findViewById(R.id.header_subtitle);
        headerSubtitle.setVisibility(View.GONE);

        cancelButton = findViewById(R.id.bt_cancelar);

        binding.header.binding.headerTitle.setText(getString(R.string.lb_recuperar_acesso));
        binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        // The icon is made visible and then hidden straight away, so its net state is GONE. A GONE
        // view takes no taps, so the back listener set at the end of onCreate has no effect while
        // the icon stays hidden.
        binding.header.binding.headerLeftTextIcon.setVisibility(View.GONE);

        if (FrameworkApp.loginSplashColors != null) {
            applyBrandColors();
        } else {
            binding.header.setBackgroundColor("#71a84e");
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor("#FFFFFF"));
            binding.header.binding.headerTitle.setTextColor(Utils.parseColor("#FFFFFF"));
        }

        // Registers this activity as the target for the task's success, error and no-connection
        // callbacks.
        apiTask.setHandler(this);

        // With no splash colors, baseColor is "#71a84e" and baseTextColor is "#FFFFFF", the same
        // defaults the header got above. Both are handed to the phone watcher.
        String baseColor = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
        String baseTextColor = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBaseText : "#FFFFFF";
        binding.tvpLableSemEmail.setTextColor(Utils.parseColor(baseColor));
        binding.tvpLableSemEmail.setVisibility(View.VISIBLE);

        binding.userPhoneEmailView.getBinding().etLogin.addTextChangedListener(new EsqueciSenhaEmailTextWatcher(this));

        binding.userPhoneEmailView.getBinding().etUsernamePhone.addTextChangedListener(
                new EsqueciSenhaPhoneTextWatcher(this, baseColor, baseTextColor));

        binding.tvpEsqueciSenha.setText(getResources().getString(R.string.msg_esqueci_senha));

        // The label was made visible at the line above the watchers and is hidden here, so it
        // starts hidden; the color set earlier still applies whenever it is shown.
        binding.tvpLableSemEmail.setVisibility(View.GONE);

        Maskfactory.insert(Maskfactory.MaskType.TEL, binding.userPhoneEmailView.getBinding().etUsernamePhone);

        // A second coloring pass covers the tab strip. Without splash colors, the tab indicator
        // uses verde_04 and the phone field's underline uses the default green.
        if (FrameworkApp.loginSplashColors != null) {
            applyBrandColors();
        } else {
            binding.userPhoneEmailView.getTabLayout().setTabTextColors(getColor(R.color.gray_9), getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setSelectedTabIndicatorColor(getColor(R.color.verde_04));
            binding.userPhoneEmailView.setTextColor(getColor(R.color.black_70));
            binding.userPhoneEmailView.getBinding().viewUsernamePhone.setBackgroundColor(Utils.parseColor("#71a84e"));
        }
        binding.userPhoneEmailView.getTabLayout().addOnTabSelectedListener(new EsqueciSenhaTabSelectedListener(this));

        if (cancelButton != null) {
            // Returns to BemVindoAssistedActivity when assisted service is enabled, otherwise to
            // BemVindoActivity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen
            // and closes anything above it, and finish() removes this screen as well.
            cancelButton.setOnClickListener(v -> {
                Intent i = new Intent(FrameworkApp.instance,
                        app.isAssistedServiceEnable() ? BemVindoAssistedActivity.class : BemVindoActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            });
        }

        // Logs an analytics event under "Erro" and removes any dialog held by util. It then shows
        // the error fragment with the tag "erro_dialog".
        binding.tvpLableSemEmail.setOnClickListener(v -> {
            String action = EsqueciSenhaActivity.this.getString(R.string.action_cs);
            String label = EsqueciSenhaActivity.this.getString(R.string.esqueci_minha_senha);

            app.trackEvent(action, "Erro", label);

            EsqueciSenhaActivity.this.util.removeDialog();

            DialogFragment newFragment = ErrorMessageFragment.newInstance(getString(R.string.msg_erro_esqueci_senha), initialCode);
            newFragment.show(getSupportFragmentManager(), "erro_dialog");
        });

        binding.btEnviar.setOnClickListener(new EsqueciSenhaClickListener(this, 2));

        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public final void onConnectionError(int requestId, int statusCode, Object data) {
        if (binding.btEnviar != null) {
            binding.btEnviar.setClickable(true);
        }

        showLoading(false);

        if (statusCode == 400) {
            EsqueciSenhaResponseDTO response = (EsqueciSenhaResponseDTO) data;
            if (response != null) {
                Utils.errorMessage(EsqueciSenhaActivity.this,
                        "",
                        getString(R.string.msg_erro),
                        response.message,
                        getString(R.string.bt_ok),
                        "",
                        false);
            }
        } else {
            Utils.errorMessage(EsqueciSenhaActivity.this,
                    "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_erro_generico),
                    getString(R.string.bt_ok),
                    "",
                    false);

        }
    }

    @Override
    public final void onConnectionSuccess(int requestId, int statusCode, Object data) {
        try {
            showLoading(false);

            if (data instanceof EsqueciSenhaResponseDTO) {
                EsqueciSenhaResponseDTO response = (EsqueciSenhaResponseDTO) data;

                Utils.successMessage(EsqueciSenhaActivity.this,
                        "",
                        getString(R.string.msg_sucesso),
                        response.message,
                        getString(R.string.bt_ok),
                        "",
                        false, null);
            } else {
                Utils.successMessage(EsqueciSenhaActivity.this,
                        "",
                        getString(R.string.msg_sucesso),
                        getString(R.string.msg_sucesso_recuperar_senha),
                        getString(R.string.bt_ok),
                        "",
                        false, null);

            }

            // Closes the screen whatever the response type was, right after the success message is
            // requested.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDialogCanceled() {
    }

    @Override
    public final void onNoConnection() {

        showLoading(false);
        util.showToast(getString(R.string.msg_aparelho_sem_conexao), false);
        util.removeDialog();
    }

    /**
     * While the overlay is visible, the email field and the send button are disabled so the
     * request cannot be sent twice. The phone field is left enabled.
     */
    public final void showLoading(boolean visible) {
        if (visible) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.fl.setVisibility(View.VISIBLE);
            // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits, so an
            // opaque 0xFF336699 becomes "#336699".
            String colorHex = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.verde_04)));
            boolean isDarkColor = Utils.isColorDark(Utils.parseColor(colorHex));
            ViewLoading vl = binding.viewloading;
            // A custom loading background is applied only when that color is light.
            if (!isDarkColor) {
                Utils.loadingBackgroundColor(this, binding.viewloading, "");
            }
            binding.userPhoneEmailView.getBinding().etLogin.setEnabled(false);
            binding.btEnviar.setClickable(false);
        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.fl.setVisibility(View.GONE);
            binding.userPhoneEmailView.getBinding().etLogin.setEnabled(true);
            binding.btEnviar.setClickable(true);
        }
    }

    @Override
    public final void onDestroy() {
        binding = null;
        super.onDestroy();
    }
}
