/*
 * Hosts the screen for changing an attendance's situation, with an optional reason. onCreate reads
 * the attendance and company from the launching intent, colours the header and buttons, and asks
 * RestApiTask for the situations, with this activity as the handler for every reply. A
 * situation-list reply fills the situation spinner, and each pick there rebuilds the reason
 * spinner from the same position in formResult. Any other successful reply is taken as the result
 * of the change and closes the screen with RESULT_OK. Error callbacks re-login, show a message
 * screen or clear stored login data, and are ignored once onDestroy has nulled binding.
 */
package br.com.bradafen.gui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.ActvChangeSituationBinding;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.ws.FormChangeSituationResponseDTO;
import br.com.bradafen.forms.ws.FormChangeSituationResultResponseDTO;
import br.com.bradafen.forms.ws.FormDinamicoArquivarRequestDTO;
import br.com.bradafen.forms.ws.ReasonDTO;
import br.com.bradafen.forms.ws.SituationDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.TrocarSenhaResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.ButtonPlus;

import java.util.ArrayList;

/**
 * Button clicks are handed to ChangeSituationClickListener, and the selection listeners record
 * their choices in selectedSituationId and selectedReasonId, so the chosen values live in this
 * activity's public fields.
 */
public class ChangeSituationctivity extends BaseActivity implements ConnectionHandler {

    public ActvChangeSituationBinding binding;
    public RestApiTask apiTask;
    public EndPointPrefsCripto endPointPrefs;
    /**
     * Holds the server's situations with a placeholder inserted at index 0, so list positions line
     * up one-to-one with the situation spinner's positions; it stays null until the list arrives.
     */
    public FormChangeSituationResultResponseDTO formResult;

    /**
     * Counts re-login attempts made from the error callbacks; reset to 0 in onCreate and passed to
     * and returned from app.retryLogin on a 401.
     */
    public int retryCount;

    public CompanyInfo companyInfo;

    /**
     * Base64 of the company name, computed once in onCreate and sent with the fetch and with any
     * re-login.
     */
    public String encodedCompanyName;

    public ButtonPlus cancelButton;

    public String attendanceId;

    public String title;

    public String rowVersion;

    /**
     * Empty string means the placeholder is selected, because the placeholder option carries an
     * empty id.
     */
    public String selectedSituationId;

    /**
     * Reset to empty whenever the situation changes, so a reason chosen under a previous situation
     * never carries over.
     */
    public String selectedReasonId;

    /**
     * Index of the placeholder entry inserted at the head of both spinners.
     */
    public static final int defaultPosition = 0;

    /**
     * Returning from the screen started with request code 576 closes this activity as well.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 576:
                finish();
                break;

        }
    }

    /**
     * The message-screen intent is built up front but only launched by the 411 and 498 branches
     * below. The status checks form two separate chains, so a 400 gets its dialog here and then
     * also reaches the final else, which clears the stored login data.
     */
    @Override
    public final void onConnectionError(int requestCode, int responseCode, Object responseDTO) {
        if (binding == null) {
            return;
        }
        Intent intent = new Intent(this, MensagemActivity.class);
        intent.putExtra("titulo", getString(R.string.msg_erro));
        intent.putExtra("textoEsquerdo", "");
        intent.putExtra("textoDireito", getString(R.string.bt_ok));
        intent.putExtra("typeMessage", "error");
        intent.putExtra("icon", "e954");
        intent.putExtra("action_direito", 456);

        // A 400 for request 4657 shows the server's own message and actions when the body parsed
        // as a GenericResponseDTO, otherwise a generic error text; other request codes show
        // nothing here.
        if (responseCode == 400){
            if (responseDTO instanceof GenericResponseDTO){
                ResponseDTO responseDTO1 = (GenericResponseDTO) responseDTO;
                switch (requestCode) {
                    case 4657:
                        Utils.errorMessage(this, "", getString(R.string.msg_erro),
                                responseDTO1.message, getString(R.string.bt_ok), "", false, responseDTO1.actions);
                        break;
                    default:
                        break;
                }
            }else {
                switch (requestCode) {
                    case 4657:
                        Utils.errorMessage(this, "", getString(R.string.msg_erro),
                                getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                        break;
                    default:
                        break;
                }
            }
        }

        if (responseCode == 401){
            // A 401 is left to the application's retryLogin, which receives the current count and
            // returns the updated one to keep in the field.
            retryCount = app.retryLogin(ChangeSituationctivity.this, apiTask, retryCount, getString(R.string.login_local_falha));
        }else if (responseCode == 411){
            // A 411 shows the message from a TrocarSenhaResponseDTO when present, else a fixed
            // invalid-token text, and drops the loading overlay.
            if(responseDTO instanceof TrocarSenhaResponseDTO){
                intent.putExtra("mensagem",((TrocarSenhaResponseDTO) responseDTO).message);
            } else {
                intent.putExtra("mensagem", "Token inválido");
            }
            startActivity(intent);
            showLoading(false);
        } else if (responseCode == 498) {
            // Expired token: log in again with the stored credentials
            if (retryCount >= 2){
                app.logout();
                intent.putExtra("mensagem", getString(R.string.login_local_falha));
                startActivity(intent);
            } else {
                try {
                    // The handler is pointed back at this activity so the re-login reply also
                    // arrives in these callbacks.
                    apiTask.setHandler(ChangeSituationctivity.this);

                    // Login data is stored per user and company, in a preferences file named by
                    // concatenating the user id and the company id.
                    SharedPreferences pref = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), Context.MODE_PRIVATE);

                    // Password companies re-login with the decrypted user and password from prefs.
                    // Every other auth type sends the decrypted stored pin with an empty second
                    // credential.
                    if (companyInfo.getAuthType().equals("password")) {
                        apiTask.registerLocalLogin(
                                EncripUtils.decrypt(prefs.getUsuario()),
                                EncripUtils.decrypt(prefs.getSenha()),
                                companyInfo.getId(),
                                encodedCompanyName,
                                pref.getString("CompanyToken",""),
                                pref.getString("refresh_token", ""),
                                true
                        );
                    } else {
                        apiTask.registerLocalLogin(
                                EncripUtils.decrypt(pref.getString("pin", "")),
                                "",
                                companyInfo.getId(),
                                encodedCompanyName,
                                pref.getString("CompanyToken",""),
                                pref.getString("refresh_token", ""),
                                true
                        );
                    }

                    // Incremented only after the call returns without throwing, so a failure
                    // inside the try does not use up an attempt.
                    retryCount++;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other failure clears the stored login data
            try{
                // Blanks the token, pin, user, password and company id in the same per-user,
                // per-company file. commit writes synchronously before the overlay is hidden.
                SharedPreferences localLoginPref = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = localLoginPref.edit();
                editor.putString("CompanyToken", "");
                editor.putString("pin","");
                editor.putString("usuario","");
                editor.putString("senha","");
                editor.putString("companyId","");
                editor.commit();

                showLoading(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoConnection() {
        // Shows the no-connection message screen. The loading overlay is left as it was.
        Intent intent = new Intent(this, MensagemActivity.class);
        intent.putExtra("titulo", getString(R.string.msg_erro));
        intent.putExtra("typeMessage", "error");
        intent.putExtra("icon", "e954");
        intent.putExtra("mensagem", getString(R.string.msg_aparelho_sem_conexao));
        intent.putExtra("textoEsquerdo","");
        intent.putExtra("textoDireito", getString(R.string.bt_ok));
        intent.putExtra("action_direito", 456);

        startActivity(intent);
    }

    @Override
    public final void onDialogCanceled() {
    }

    /**
     * Replies other than 200, or with a null body, fall through with no change, so the loading
     * overlay stays visible.
     */
    @Override
    public final void onConnectionSuccess(int requestCode, int responseCode, Object responseDTO) {
        if (binding == null) {
            return;
        }
        if(responseCode == 200 && responseDTO != null){
            if(responseDTO instanceof FormChangeSituationResultResponseDTO){

                // The placeholder is added to the server's own list, so formResult.getResult() and
                // the spinner options share indices. For example, situations A and B become
                // [Selecione, A, B], and spinner position 2 maps to get(2), which is B.
                formResult = (FormChangeSituationResultResponseDTO) responseDTO;
                // Placeholder entry shown before a situation is chosen
                FormChangeSituationResponseDTO defaultResponse = new FormChangeSituationResponseDTO();
                SituationDTO situationDTO = new SituationDTO();
                situationDTO.setId("");
                situationDTO.setDescription(getResources().getString(R.string.lb_selecione));
                defaultResponse.setSituation(situationDTO);
                formResult.getResult().add(0, defaultResponse);

                try {
                    ArrayList<Option> options = new ArrayList<>();
                    // Every option carries the value "situation" and the situation id; the
                    // placeholder's id is empty.
                    for (FormChangeSituationResponseDTO r : formResult.getResult()) {
                        Option option = new Option();
                        option.setValue("situation");
                        option.setText(r.getSituation().getDescription());
                        option.setId(r.getSituation().getId());
                        options.add(option);
                    }

                    SimpleSelectAdapter adapter1 = new SimpleSelectAdapter(this, options);
                    binding.spSituations.setAdapter(adapter1);

                    // The placeholder is selected again after a delay, and only if the activity
                    // has not been destroyed by then.
                    new Handler().postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (binding != null) {
                                binding.spSituations.setSelection(defaultPosition);
                            }
                        }
                    }, 1000);

                    showLoading(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showLoading(false);

                Utils.successMessage(this, "", getString(R.string.msg_sucesso),
                        "Situação alterada com sucesso!", getString(R.string.bt_ok), "", false, null);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The setup order matters here. companyInfo must be non-null before the header is coloured,
     * and the selection listeners are attached before any adapter exists; they first fire after
     * onConnectionSuccess has set formResult.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvChangeSituationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        apiTask = new RestApiTask(this);
        new Utils(this);
        endPointPrefs = new EndPointPrefsCripto(this);

        Intent intent = getIntent();
        // Only rowVersion, attendanceId, title and companyInfo are kept from the extras.
        if (intent != null) {
            intent.getStringExtra("previousActivity");
            rowVersion = intent.getStringExtra("rowVersion");
            intent.getIntExtra("typeOperation", 0);
            attendanceId = intent.getStringExtra("attendanceId");
            title = intent.getStringExtra("title");
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        }

        // The overlay also makes btRegistrar unclickable until a reply hides it.
        showLoading(true);
        app.trackScreenRes(R.string.change_situation);

        retryCount = 0;

        binding.header.binding.headerTitle.setText(title);
        binding.header.setBackgroundColor(companyInfo.getColor());
        binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
        binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);

        // White is the text colour unless the company defines a base font colour.
        String fontColor = "#FFF";
        if(companyInfo.getColorBaseFont() != null){
            fontColor = companyInfo.getColorBaseFont();
        }

        binding.btCancelar.setTextColor(Utils.parseColor(fontColor));
        binding.btRegistrar.setTextColor(Utils.parseColor(fontColor));

        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(fontColor));

        encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
        apiTask.setHandler(this);

        cancelButton = findViewById(R.id.bt_cancelar);

        // A missing attendance id is sent as an empty string rather than null.
        if(attendanceId == null) {
            attendanceId = "";
        }

        FormDinamicoArquivarRequestDTO formDinamicoArquivarRequestDTO = new FormDinamicoArquivarRequestDTO();
        formDinamicoArquivarRequestDTO.setId(attendanceId);

        // The reply comes back through onConnectionSuccess or onConnectionError, because the
        // handler was set to this activity just above.
        apiTask.fetchChangeSituation(attendanceId, companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token());

        binding.spSituations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reason panel appears only for a real situation that has reasons. A situation
                // with an empty reasons list hides it, along with the justification block.
                Option option = (Option) parent.getItemAtPosition(position);
                String situation =  option.getId();
                selectedSituationId = situation;
                selectedReasonId = "";
                if(option.getId().isEmpty()){
                    binding.rlJustify.setVisibility(View.GONE);
                }else{
                    binding.rlJustify.setVisibility(View.VISIBLE);
                }

                if(formResult.getResult().get(position).getReasons() != null && formResult.getResult().get(position).getReasons().size() > 0){
                    binding.rlReasons.setVisibility(View.VISIBLE);
                    binding.label2.setVisibility(View.VISIBLE);
                }else{
                    binding.rlReasons.setVisibility(View.GONE);
                    binding.label2.setVisibility(View.GONE);
                    binding.rlJustify.setVisibility(View.GONE);
                }


                try {

                    ArrayList<Option> options = new ArrayList<Option>();

                    Option option1 = new Option();
                    option1.setValue("reason");
                    option1.setText(getString(R.string.lb_selecione));
                    option1.setId("");
                    options.add(option1);

                    // The reason adapter is replaced only when the situation has reasons.
                    // Otherwise the previous adapter stays in place behind the hidden panel, while
                    // selectedReasonId has already been reset to empty. Position 0 is always the
                    // placeholder with an empty id.
                    if(formResult.getResult().get(position).getReasons() != null && formResult.getResult().get(position).getReasons().size() > 0){
                        for (ReasonDTO r : formResult.getResult().get(position).getReasons()) {
                            Option o = new Option();
                            o.setValue("reason");
                            o.setText(r.getDescription());
                            o.setId(r.getId());
                            options.add(o);
                        }

                        SimpleSelectAdapter adapter = new SimpleSelectAdapter(ChangeSituationctivity.this, options);
                        binding.spReasons.setAdapter(adapter);
                        binding.spReasons.setSelection(0);
                    }

                    showLoading(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty id here means the reason placeholder is still selected.
                Option option = (Option) parent.getItemAtPosition(position);
                selectedReasonId = "";
                selectedReasonId = option.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        binding.viewLinha2.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        binding.viewLinha3.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        binding.btRegistrar.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        binding.btCancelar.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));

        FormUtils2.applyCompanyColor(companyInfo, binding.label1);
        FormUtils2.applyCompanyColor(companyInfo, binding.label2);

        FormUtils2.applyCompanyColor(companyInfo, binding.label3);
        FormUtils2.applyCompanyColor(companyInfo, binding.tvArrow);
        FormUtils2.applyCompanyColor(companyInfo, binding.tvArrow2);

        // Both buttons share one rounded drawable in the company colour; the corner radius of 60
        // is in pixels.
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
            gradientDrawable.setCornerRadius(60);
            binding.btRegistrar.setBackground(gradientDrawable);
            binding.btCancelar.setBackground(gradientDrawable);
        }  catch (Exception e) {
            e.printStackTrace();
        }

        // Each click source gets its own integer code, which tells ChangeSituationClickListener
        // which action to take.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new ChangeSituationClickListener(this, 0));

        binding.btCancelar.setOnClickListener(new ChangeSituationClickListener(this, 1));
        binding.btRegistrar.setOnClickListener(new ChangeSituationClickListener(this, 2));

        cancelButton.setOnClickListener(new ChangeSituationClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        // The binding is released here. Callbacks arriving after this point are ignored.
        binding = null;
        super.onDestroy();
    }


    /**
     * Uses binding and companyInfo without null checks, so it must run only while the activity is
     * alive; the callbacks check binding before calling it. Showing the overlay also blocks
     * btRegistrar, and hiding it restores clicks.
     */
    public final void showLoading(boolean show) {
        if (show) {

            binding.llLoadingContainer.setVisibility(View.VISIBLE);

            binding.fl.setVisibility(View.VISIBLE);
            ViewLoading lCarregando = binding.viewloading;
            // An empty company colour is passed through as an empty string to the loading
            // background helper.
            if(!companyInfo.getColor().equals("")){
                Utils.loadingBackgroundColor(ChangeSituationctivity.this, binding.viewloading, companyInfo.getColor());
            } else {
                Utils.loadingBackgroundColor(ChangeSituationctivity.this, binding.viewloading, "");
            }
            FormUtils2.applyCompanyColor(companyInfo, binding.tvpLableCarregando);
            binding.fl.setVisibility(View.VISIBLE);
            binding.btRegistrar.setClickable(false);
        } else {

            binding.llLoadingContainer.setVisibility(View.GONE);

            binding.fl.setVisibility(View.GONE);
            binding.btRegistrar.setClickable(true);
        }
    }
}
