/*
 * Runs one form screen in two modes chosen by the "editMode" extra: "N" collects sign-up data and
 * "S" shows the signed-in user's profile read-only. onCreate wires masks, spinners, colors and
 * click listeners, then either builds the sign-up header or calls loadProfileForm, which fills
 * fields from FrameworkApp.userData and asks the server for fresh data. Requests go through one
 * RestApiTask. Its results come back to onConnectionSuccess, which dispatches on the result's
 * type, or to onConnectionError, which dispatches on HTTP status. pendingCode records which
 * request to resend after an authentication result, and retryCount counts renewal attempts across
 * callbacks.
 */
package br.com.bradafen.gui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.TypeDocumentAdapter;
import br.com.bradafen.databinding.ActvCadastroBinding;
import br.com.bradafen.forms.Maskfactory;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.InfoDevice;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.MaskedWatcher;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.MenuFragment;
import br.com.bradafen.model.AddressDTO;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.DeviceDTO;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.CadastroConfirmRequestDTO;
import br.com.bradafen.model.ws.CadastroFinalResponseDTO;
import br.com.bradafen.model.ws.CadastroVerifyRequestDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.EditarRequestDTO;
import br.com.bradafen.model.ws.EditarResponseDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ProfileUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the ConnectionHandler given to apiTask.setHandler, so the connection callbacks below
 * are where request outcomes are handled; it also receives DatePicker results through onDateSet.
 */
public class CadastroActivity extends BaseActivity implements ConnectionHandler, DatePickerDialog.OnDateSetListener {
    /**
     * Single task object created in onCreate and used for every request this screen sends,
     * including the resends chosen by pendingCode.
     */
    public RestApiTask apiTask;
    /**
     * Built by fillVerifyRequest from the current field values and kept so onConnectionSuccess can
     * send the same object again when pendingCode is 32165.
     */
    public CadastroVerifyRequestDTO verifyRequest;
    /**
     * Built by fillConfirmRequest from name, surname, document, phone text as typed and device
     * data.
     */
    public CadastroConfirmRequestDTO confirmRequest;
    /**
     * Holds the registration body passed to apiTask.registerUser: fillFinalRequest builds it, the
     * taskId 101 branch updates its phone and sends it, and pendingCode 98743 resends it after
     * authentication.
     */
    public CadastroFinalResponseDTO finalRequest;
    /**
     * Body for apiTask.editUser, resent with the stored user id when pendingCode is 3579.
     */
    public EditarRequestDTO editRequest;
    /**
     * Photo chosen through openImagePicker and loaded in onActivityResult; while it is null,
     * fillFinalRequest adds no photo data to the request.
     */
    public Bitmap photoBitmap = null;
    /**
     * Last base64 text of photoBitmap as JPEG, without the data-URI prefix that fillFinalRequest
     * adds when it stores it in the request.
     */
    public String photoBase64 = "";
    // Request to repeat once the session has been renewed
    public int pendingCode = 0;
    /**
     * Static so another screen can ask for a reload without holding this activity; onResume reruns
     * loadProfileForm once and clears it.
     */
    public static boolean refreshOnResume = false;
    /** Set when a "cancelar" message asks for this screen to be closed later. */
    public static boolean closePending = false;
    /** Read by the screen's focus listener. */
    public static boolean isEditMode = false;
    /**
     * Set to true by loadProfileForm, the entry point of the read-only profile view.
     */
    public boolean profileMode = false;
    /**
     * Theme colors taken from FrameworkApp.loginSplashColors, or "#71a84e" and "#FFFFFF" when that
     * object is absent; baseColor is also written into the HTML built in setupHeader and sent to
     * the photo picker.
     */
    public String baseColor, baseTextColor;
    public Bundle extras;
    /**
     * Last created instance, assigned in onCreate; confirmCancel passes it as the owner of its
     * confirmation dialog.
     */
    public static CadastroActivity instance;
    /**
     * Looked up by id rather than through binding, so it can be null; onCreate attaches the cancel
     * listener only when it exists.
     */
    public View cancelButton;
    /**
     * Renewal-attempt counter shared by the callbacks: set to 0 in onCreate and after an
     * authentication result, replaced by app.retryLogin's return value on 401, and raised on 498
     * until it reaches 2.
     */
    public int retryCount;
    /**
     * Reset to false at the end of onConnectionSuccess and onConnectionError.
     */
    public boolean busy = false;
    /** Set while the terms of use are being fetched, so repeated taps send no second request. */
    public boolean termsRequested = false;
    /**
     * Mask watchers built once in onCreate from their pattern strings; of these three, only
     * dateWatcher is attached there, to the birth-date field.
     */
    public MaskedWatcher cpfWatcher, cnpjWatcher, dateWatcher;
    public TextWatcher rneWatcher;
    /**
     * Raw list backing the sex spinner: index 0 is an empty placeholder, then "Masculino" and
     * "Feminino". validateForm treats position 0 as no choice, and server values are mapped back
     * to positions with indexOf.
     */
    public ArrayList sexOptions;
    /**
     * Adapter for the document-type spinner, filled in onCreate with the single entry "CPF".
     */
    public TypeDocumentAdapter documentTypeAdapter;
    public ActvCadastroBinding binding;

    /**
     * Profile shown in profile mode: first FrameworkApp.userData, then replaced by the
     * DadosUsuarioResponseDTO from fetchUserData, unwrapped one level when it carries a nested
     * result.
     */
    public DadosUsuarioResponseDTO userData;
    public boolean initialized = false;

    /**
     * Sets up the whole form for both modes. Order matters: binding must exist before any view is
     * touched, extras must be read before the editMode branch, and sexOptions must be filled
     * before loadProfileForm maps the stored sex onto the spinner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate first; every later view access in this class goes through binding.
        binding = ActvCadastroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        cancelButton = findViewById(R.id.bt_cancelar);
        apiTask = new RestApiTask(this);

        // Without splash colors the screen falls back to a fixed green and white, so the
        // parseColor calls below always receive a color string.
        LoginSplashColorsDTO splash = FrameworkApp.loginSplashColors;
        baseColor = splash != null ? splash.colorBase : "#71a84e";
        baseTextColor = splash != null ? splash.colorBaseText : "#FFFFFF";
        retryCount = 0;
        this.apiTask.setHandler(this);

        // Any exception while parsing or applying the color is printed and skipped; views after
        // the failing line keep their layout colors, and onCreate carries on.
        try {
            int baseParsed = Utils.parseColor(baseColor);
            binding.viewNome.setBackgroundColor(baseParsed);
            binding.viewSobrenome.setBackgroundColor(baseParsed);
            binding.viewCrm.setBackgroundColor(baseParsed);
            binding.viewEspecialidade.setBackgroundColor(baseParsed);
            binding.viewSenha.setBackgroundColor(baseParsed);
            binding.viewRepetirSenha.setBackgroundColor(baseParsed);
            binding.viewTipoDocumento.setBackgroundColor(baseParsed);
            binding.viewTipoPessoa.setBackgroundColor(baseParsed);
            binding.viewNumeroDocumento.setBackgroundColor(baseParsed);
            binding.viewSenha.setBackgroundColor(baseParsed);
            binding.viewSexo.setBackgroundColor(baseParsed);
            binding.userPhoneEmailView.getBinding().viewUsernamePhone.setBackgroundColor(baseParsed);
            binding.viewDataNascimento.setBackgroundColor(baseParsed);
            binding.viewCelular.setBackgroundColor(baseParsed);
            binding.viewCep.setBackgroundColor(baseParsed);
            binding.viewEndereco.setBackgroundColor(baseParsed);
            binding.viewNumeroEndereco.setBackgroundColor(baseParsed);
            binding.viewComplemento.setBackgroundColor(baseParsed);
            binding.viewBairro.setBackgroundColor(baseParsed);
            binding.viewCidade.setBackgroundColor(baseParsed);
            binding.viewEstado.setBackgroundColor(baseParsed);
            binding.lbInfo.setTextColor(baseParsed);
            binding.tvpInfoIcon.setTextColor(baseParsed);
            binding.viewCnpj.setBackgroundColor(baseParsed);
            binding.viewRazaoSocial.setBackgroundColor(baseParsed);
            binding.viewMatriculaPf.setBackgroundColor(baseParsed);
            binding.circleBtCadastrar.setBackgroundTintList(ColorStateList.valueOf(baseParsed));
            binding.circleBtCadastrar.setImageTintList(ColorStateList.valueOf(Utils.parseColor(baseTextColor)));
        } catch (Exception e) { e.printStackTrace(); }

        // Every mode check in this class reads extras.getString("editMode"), comparing it with "S"
        // for the profile view and "N" for sign-up.
        extras = getIntent().getExtras();
        instance = this;
        Utils.encodeBase64(getString(R.string.app_name));

        // Raw input type gives a numeric keyboard without changing the rest of the text view's
        // state.
        binding.etCelular.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etMatriculaPf.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        binding.rlMatricula.setVisibility(View.GONE);
        // Counting the # slots, the CPF pattern holds 11 characters, the CNPJ pattern 14 and the
        // date 8, with dots, slashes and hyphens between them.
        cpfWatcher = MaskedWatcher.getNewInstance("###.###.###-##");
        cnpjWatcher = MaskedWatcher.getNewInstance("##.###.###/####-##");
        dateWatcher = MaskedWatcher.getNewInstance("##/##/####");
        rneWatcher = util.getMaskRne(binding.etNumeroDocumento);

        binding.etCelular.addTextChangedListener(Maskfactory.insert(Maskfactory.MaskType.TEL, binding.etCelular));
        binding.etDataNascimento.addTextChangedListener(dateWatcher);
        // Length 9 fits the 8 slots of the "#####-###" mask plus its hyphen.
        binding.etCep.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        binding.etCep.addTextChangedListener(MaskedWatcher.getNewInstance("#####-###"));

        binding.etSenha.setOnFocusChangeListener(new CadastroFocusListener(this));
        binding.etSenha.addTextChangedListener(new CadastroSenhaTextWatcher(this));

        binding.spnTipoDocumento.setOnItemSelectedListener(new CadastroTipoDocumentoSelectedListener(this));

        binding.spnTipoPessoa.setOnItemSelectedListener(new CadastroTipoPessoaSelectedListener(this));

        // The integer given to CadastroClickListener tells the clickable views apart: 3 the
        // profile image, 4 the add-photo button, 5 the header's right icon, 0 the round submit
        // button, 6 the document-number label, 7 cancel, 8 the info row, 9 the terms checkbox, 10
        // the terms text and, set in setupHeader, 1 the header back icon.
        binding.ivPerfil.setOnClickListener(new CadastroClickListener(this, 3));

        binding.btAdicionarFoto.setOnClickListener(new CadastroClickListener(this, 4));

        binding.header.binding.headerRightTextIcon.setOnClickListener(new CadastroClickListener(this, 5));

        binding.circleBtCadastrar.setOnClickListener(new CadastroClickListener(this, 0));

        binding.tvpNumeroDocumento.setOnClickListener(new CadastroClickListener(this, 6));

        if (this.cancelButton != null) {
                this.cancelButton.setOnClickListener(new CadastroClickListener(this, 7));
        }

        binding.llInfo.setOnClickListener(new CadastroClickListener(this, 8));

        binding.chkTermo.setOnClickListener(new CadastroClickListener(this, 9));

        binding.tvpTermos.setOnClickListener(new CadastroClickListener(this, 10));

        this.apiTask.setHandler(this);
        // Hidden here, but setupHeader, which runs later in sign-up and profile setup, ends by
        // making it visible again.
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);

        // Position 0 is an empty entry so the spinner starts with no sex chosen; the split adds
        // the two real options, giving three entries in total.
        sexOptions = new ArrayList();
        sexOptions.add("");
        String[] sexOpts = "Masculino|Feminino".split("\\|");
        for (String s : sexOpts) {
            sexOptions.add(s);
        }

        // The document-type spinner lists only "CPF".
        ArrayList documentTypes = new ArrayList();
        documentTypes.add("CPF");

        Maskfactory.insert(Maskfactory.MaskType.TEL, binding.userPhoneEmailView.getBinding().etUsernamePhone);

        // With splash colors, applyCompanyColors tints tabs, header and fields; otherwise the tabs
        // get fixed resource colors and the password eye icons the default green.
        if (FrameworkApp.loginSplashColors != null) {
            applyCompanyColors();
        } else {
            binding.userPhoneEmailView.getTabLayout().setTabTextColors(
                    this.getColor(R.color.gray_9),
                    this.getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setSelectedTabIndicatorColor(
                    this.getColor(R.color.verde_04));
            binding.userPhoneEmailView.setTextColor(this.getColor(R.color.black_70));
            binding.tilPassword.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor("#71a84e")));
            binding.tilPassword2.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor("#71a84e")));
        }

        binding.userPhoneEmailView.getTabLayout().addOnTabSelectedListener(new CadastroTabSelectedListener(this));

        // Person-type spinner items: an empty entry plus the physical-person label; its container
        // llTipoPessoa is hidden a few lines below.
        ArrayList items = new ArrayList();
        items.add("");
        String opcao = getString(R.string.opcao_fisica);
        items.add(opcao);

        // Plain ArrayAdapter over sexOptions, so spinner positions equal list indexes and
        // sexOptions.indexOf gives the position to select.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sexOptions);
        TypeDocumentAdapter docAdapter = new TypeDocumentAdapter(this, android.R.layout.simple_spinner_item, documentTypes);
        docAdapter.items = documentTypes;
        documentTypeAdapter = docAdapter;
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        documentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spnSexo.setAdapter(adapter);
        binding.spnTipoPessoa.setAdapter(arrayAdapter);
        binding.spnTipoDocumento.setAdapter(documentTypeAdapter);

        binding.llTipoPessoa.setVisibility(View.GONE);

        // "S" tracks the profile screen, calls app.logout when the stored user id is null or
        // empty, and then loads the profile; any other value tracks the sign-up screen and builds
        // its header.
        if (extras.getString("editMode").equals("S")) {
            app.trackScreenRes(R.string.Perfil);
            if (this.prefs.getUserId() == null || this.prefs.getUserId().equals("")) {
                this.app.logout();
            }
            loadProfileForm();
        } else {
            app.trackScreenRes(R.string.Cadastro);
            setupHeader(R.string.Cadastro);
        }

        // Runs after loadProfileForm in profile mode as well, so in both modes the address widgets
        // end hidden.
        hideExtraSections();
    }

    /**
     * Handles the picker started by openImagePicker with request code 0; other codes or a non-OK
     * result leave the current photo in place.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                // Two result shapes are accepted: a Uri parcelable under "BitmapImage", or a
                // non-null string under the same key with the image Uri in the intent data. Either
                // way the bitmap is read through the content resolver.
                if (data.getParcelableExtra("BitmapImage") != null) {
                    photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), (Uri) data.getParcelableExtra("BitmapImage"));
                    // Clearing Glide's pending load on the view stops a late network image from
                    // replacing the chosen bitmap.
                    Glide.clear(binding.ivPerfil);
                    binding.ivPerfil.setImageBitmap(photoBitmap);
                } else if (data.getExtras().getString("BitmapImage") != null) {
                    Uri selectedImage = data.getData();
                    photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    Glide.clear(binding.ivPerfil);
                    binding.ivPerfil.setImageBitmap(photoBitmap);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Starts AdicionarImagemActivity with request code 0, which onActivityResult matches; the
     * picker gets "ReturnUri" set to true and the menu's company color when one exists, else
     * baseColor.
     */
    public final void openImagePicker() {
        Intent intent = new Intent(CadastroActivity.this, AdicionarImagemActivity.class);
        intent.putExtra("ReturnUri", true);
        if (MenuFragment.companyInfo != null && MenuFragment.companyInfo.getColor() != null) {
            intent.putExtra("companyColor", MenuFragment.companyInfo.getColor());
        } else {
            intent.putExtra("companyColor", baseColor);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Reads FrameworkApp.loginSplashColors without a null check; both call sites in this class
     * invoke it only when that object is set. All steps share one try block, so the first failure,
     * such as an unparsable color, leaves the remaining views untinted.
     */
    public final void applyCompanyColors() {
        try {
            binding.userPhoneEmailView.setTextColor(this.getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setTabTextColors(
                    this.getColor(R.color.gray_9),
                    this.getColor(R.color.black_70));
            binding.userPhoneEmailView.getTabLayout().setSelectedTabIndicatorColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.header.findViewById(R.id.rl_back).setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.header.binding.headerTitle.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerRightTextIcon.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerRightTextIcon.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.header.binding.headerLeftTextIcon.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.viewNome.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewSobrenome.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewSexo.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewDataNascimento.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewCelular.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewNumeroDocumento.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewSenha.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewRepetirSenha.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewEspecialidade.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewMatriculaPf.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewCrm.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.viewTipoDocumento.setBackgroundColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.tvpTermos.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.lbInfo.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.circleBtCadastrar.setBackgroundTintList(
                    ColorStateList.valueOf(Utils.parseColor(
                            FrameworkApp.loginSplashColors.colorBase)));
            binding.floatBtnIcon.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
            binding.tvpInfoIcon.setTextColor(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            binding.tilPassword.setEndIconTintList(ColorStateList.valueOf(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase)));
            binding.tilPassword2.setEndIconTintList(ColorStateList.valueOf(
                    Utils.parseColor(FrameworkApp.loginSplashColors.colorBase)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the text fields and spinners while a request runs or while the profile is shown
     * read-only; the submit button is left alone, and showLoading disables it separately.
     */
    public final void disableForm() {
        binding.etNome.setEnabled(false);
        binding.etSobrenome.setEnabled(false);
        binding.userPhoneEmailView.getBinding().etLogin.setEnabled(false);
        binding.etNumeroDocumento.setEnabled(false);
        binding.etSenha.setEnabled(false);
        binding.etSenha2.setEnabled(false);
        binding.spnSexo.setEnabled(false);
        binding.chkTermo.setEnabled(false);
        binding.etDataNascimento.setEnabled(false);
        binding.etCelular.setEnabled(false);
        binding.etMatriculaPf.setEnabled(false);
        binding.etCep.setEnabled(false);
        binding.etNumeroEndereco.setEnabled(false);
        binding.etEndereco.setEnabled(false);
        binding.etComplemento.setEnabled(false);
        binding.etBairro.setEnabled(false);
        binding.etCidade.setEnabled(false);
        binding.spnEstado.setEnabled(false);
        binding.spnEspecialidade.setEnabled(false);
        binding.spnTipoDocumento.setEnabled(false);
    }

    /**
     * Counterpart of disableForm, except that it also re-enables the submit button and does not
     * touch spnEspecialidade.
     */
    public final void enableForm() {
        binding.etNome.setEnabled(true);
        binding.etSobrenome.setEnabled(true);
        binding.userPhoneEmailView.getBinding().etLogin.setEnabled(true);
        binding.etNumeroDocumento.setEnabled(true);
        binding.etSenha.setEnabled(true);
        binding.etSenha2.setEnabled(true);
        binding.spnSexo.setEnabled(true);
        binding.etDataNascimento.setEnabled(true);
        binding.etCelular.setEnabled(true);
        binding.etMatriculaPf.setEnabled(true);
        binding.etCep.setEnabled(true);
        binding.etNumeroEndereco.setEnabled(true);
        binding.etEndereco.setEnabled(true);
        binding.etComplemento.setEnabled(true);
        binding.etBairro.setEnabled(true);
        binding.etCidade.setEnabled(true);
        binding.chkTermo.setEnabled(true);
        binding.spnEstado.setEnabled(true);
        binding.spnTipoDocumento.setEnabled(true);
        binding.circleBtCadastrar.setEnabled(true);
    }

    /**
     * Builds a new device description on each call from FrameworkApp.getDeviceInfo(), with the
     * token set to an empty string; each fill method attaches its own copy.
     */
    public final DeviceDTO buildDeviceDto() {
        InfoDevice info = FrameworkApp.getDeviceInfo();
        DeviceDTO dto = new DeviceDTO();
        dto.setAppVersion(info.getAppVersion());
        dto.setBrand(info.getBrand());
        dto.setModel(info.getModel());
        dto.setOs(info.getOs());
        dto.setOsVersion(info.getOsVersion());
        dto.setId(info.getDeviceId());
        dto.setIp(info.getIpAddress());
        dto.setToken("");
        return dto;
    }

    /**
     * Returns true when util reports a connection; otherwise it shows the no-connection error
     * dialog and returns false, so a caller can stop before sending.
     */
    public final boolean checkInternet() {
        if (!util.hasInternetConnection()) {
            Utils.errorMessage(this, "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_aparelho_sem_conexao),
                    getString(R.string.bt_ok), "", false);
            return false;
        }
        return true;
    }

    /**
     * Shared exit path for the cancel button and the back key. Field errors are cleared first,
     * with any exception ignored, so no error mark remains on the form.
     */
    public final void confirmCancel() {
        try {
            binding.etCelular.setError(null);
            binding.etCep.setError(null);
            binding.etEndereco.setError(null);
            binding.etNumeroEndereco.setError(null);
            binding.etComplemento.setError(null);
            binding.etBairro.setError(null);
            binding.etCidade.setError(null);
            binding.etMatriculaPf.setError(null);
            binding.etCrm.setError(null);
            binding.etDataNascimento.setError(null);
            binding.etNumeroDocumento.setError(null);
            binding.etNome.setError(null);
            binding.userPhoneEmailView.getBinding().etLogin.setError(null);
            binding.etSenha.setError(null);
            binding.etSenha2.setError(null);
            binding.etSobrenome.setError(null);
            binding.etCnpj.setError(null);
            binding.etRazaoSocial.setError(null);
            binding.etMatricula.setError(null);
        } catch (Exception e) { }

        // In profile mode with the add-photo button hidden, the screen closes at once. In every
        // other case a "cancelar" confirmation appears, whose last Utils.infoMessage flag is true
        // only in sign-up mode with that button visible.
        if (this.extras.getString("editMode").equals("S") &&
                binding.btAdicionarFoto.getVisibility() == View.GONE) {
            this.finish();
        } else {
            if (this.extras.getString("editMode").equals("N") &&
                    binding.btAdicionarFoto.getVisibility() == View.VISIBLE) {
                Utils.infoMessage(instance, "cancelar",
                        getString(R.string.lb_aviso),
                        getString(R.string.msg_tem_certeza_cancelar),
                        getString(R.string.bt_sim),
                        getString(R.string.bt_nao), false, true);
            } else {
                Utils.infoMessage(instance, "cancelar",
                        getString(R.string.lb_aviso),
                        getString(R.string.msg_tem_certeza_cancelar),
                        getString(R.string.bt_sim),
                        getString(R.string.bt_nao), false, false);
            }
        }
    }

    /**
     * Closing a dialog needs no action on this screen.
     */
    @Override
    public final void onDialogCanceled() {
    }

    /**
     * The back key goes through confirmCancel instead of closing, so it gets the same confirmation
     * as the cancel button.
     */
    @Override
    public final void onBackPressed() {
        confirmCancel();
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar.MONTH, so the picker's values go into the
        // calendar unchanged.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        throw null;
    }

    /**
     * Picks a message by HTTP status, then by exception type for failures without a handled
     * status. The progress dialog is removed and the submit button re-enabled before branching, so
     * the button is enabled again on every path, and busy is cleared at the end.
     */
    @Override
    public final void onConnectionError(int what, int status, Object data) {
        util.removeDialog();
        binding.circleBtCadastrar.setEnabled(true);

        // Only a GenericResponseDTO body is read for a server message; any other data leaves
        // errorDto null, and the generic texts are used.
        ResponseDTO errorDto = (data instanceof GenericResponseDTO) ? (GenericResponseDTO) data : null;

        // 400: after two or more authentication failures the app logs out; the server's message,
        // with its actions, is shown when it is non-empty.
        if (status == 400) {
            showLoading(false);
            if (FrameworkApp.authFailCount >= 2) {
                app.logout();
            }
            if (errorDto != null && errorDto.message != null && !errorDto.message.isEmpty()) {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        errorDto.message,
                        getString(R.string.bt_ok), "", false, errorDto.actions);
            } else {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok), "", false);
            }

        } else if (status == 401) {
            // 401: app.retryLogin handles the renewal and returns the updated count, which
            // replaces retryCount.
            this.retryCount = app.retryLogin(this, apiTask, this.retryCount, null);
            showLoading(false);

        } else if (status == 411) {
            // 411 is handed entirely to Utils.tratamento411; this branch does not hide the loading
            // overlay.
            Utils.tratamento411(this, data, apiTask, false);

        } else if (status == 409) {
            // 409 falls back to the duplicate-account text when the server sends no message.
            if (errorDto != null && errorDto.message != null && !errorDto.message.equals("")) {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        errorDto.message,
                        getString(R.string.bt_ok), "", false);
            } else {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_conta_duplicada),
                        getString(R.string.bt_ok), "", false);
            }
            showLoading(false);

        } else if (status == 413) {
            if (errorDto != null && errorDto.message != null && !errorDto.message.equals("")) {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        errorDto.message,
                        getString(R.string.bt_ok), "", false);
            } else {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok), "", false);
            }
            showLoading(false);

        } else if (status == 498) {
            // 498 counts failures in retryCount: starting from 0, the first two 498 responses
            // raise it to 1 and then 2, and a third with no reset in between logs out and shows
            // the server's message or the generic one.
            if (this.retryCount >= 2) {
                this.app.logout();
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        (errorDto != null && errorDto.message != null) ? errorDto.message : getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok), "", false);
            } else {
                try {
                    retryCount += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showLoading(false);

        } else if (data instanceof SocketTimeoutException || data instanceof IllegalStateException) {
            Utils.errorMessage(this, "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_demora_servidor),
                    getString(R.string.bt_ok), "", false);
            showLoading(false);

        } else {
            Utils.errorMessage(this, "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_erro_generico),
                    getString(R.string.bt_ok), "", false);
            showLoading(false);
        }

        this.busy = false;
    }

    /**
     * Dispatches on the type of the unwrapped result. The first chain is exclusive, and a
     * CadastroFinalResponseDTO arriving with taskId 101 goes to the taskId 101 branch instead. The
     * local-login and app-info checks after it are separate ifs and run for any result of those
     * types.
     */
    @Override
    public final void onConnectionSuccess(int taskId, int httpStatus, Object responseObj) {
        Utils.checkFlagCredenciamentoRecente(false);
        util.removeDialog();

        // A ProfileUsuarioResponseDTO is a wrapper, and its inner result is what the type checks
        // below examine.
        Object result = responseObj;
        if (responseObj instanceof ProfileUsuarioResponseDTO) {
            result = ((ProfileUsuarioResponseDTO) responseObj).getResult();
        }

        if ((result instanceof CadastroFinalResponseDTO) && taskId != 101) {
            // Registration succeeded: show MensagemActivity with the server's message, then return
            // result code 1 with "cadastro" set to the caller and close. A non-200 status in this
            // branch does nothing here.
            if (httpStatus == 200) {
                try {
                    String message;
                    if (result instanceof CadastroFinalResponseDTO) {
                        message = ((CadastroFinalResponseDTO) result).message;
                    } else {
                        String email = binding.userPhoneEmailView.getBinding().etLogin.getText().toString();
                        message = this.getString(R.string.txt_inicio_ativar_conta)
                                + " " + email
                                + " " + this.getString(R.string.txt_final_ativar_conta);
                    }
                    showLoading(false);

                    Intent intent = new Intent(CadastroActivity.this, MensagemActivity.class);
                    intent.putExtra("textoDireito", getString(R.string.bt_ok));
                    intent.putExtra("action", getString(R.string.msg_cadastro_sucesso));
                    intent.putExtra("mensagem", message);
                    intent.putExtra("icon", "e042");
                    intent.putExtra("typeMessage", "sucesso");
                    intent.putExtra("isFromCadastro", true);
                    intent.putExtra("textoEsquerdo", "");
                    startActivity(intent);

                    // setResult must run before finish for the caller to receive code 1 and the
                    // "cadastro" flag.
                    Intent loginIntent = new Intent(CadastroActivity.this, LoginActivity.class);
                    loginIntent.putExtra("cadastro", true);
                    setResult(1, loginIntent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (result instanceof DadosUsuarioResponseDTO) {
            if (httpStatus == 200) {
                try {
                    // Fresh profile from fetchUserData; a nested result, when present, replaces
                    // the outer object. Everything runs in one try block, so a null phone or
                    // address throws and the fields after it keep their previous values.
                    userData = (DadosUsuarioResponseDTO) result;
                    if (userData.getResult() != null) {
                        userData = userData.getResult();
                    }
                    binding.etDataNascimento.setText(userData.getBirthDate());
                    binding.etNumeroDocumento.setText(userData.getDocumentNumber());
                    binding.etNome.setText(userData.getName());
                    binding.etCelular.setText(userData.getPhone().getAreaCode() + userData.getPhone().getPhoneNumber());
                    binding.userPhoneEmailView.getBinding().etLogin.setText(userData.getEmail());
                    binding.etCep.setText(userData.getAddress().getZipCode());
                    binding.etBairro.setText(userData.getAddress().getDistrict());
                    binding.etComplemento.setText(userData.getAddress().getAddressLine2());
                    binding.etEndereco.setText(userData.getAddress().getAddressLine1());
                    binding.etNumeroEndereco.setText(userData.getAddress().getNumber());

                    // The state spinner position is the index of the state in the uf array; an
                    // unknown value gives -1 from indexOf.
                    String[] ufArray = getResources().getStringArray(R.array.uf);
                    String state = userData.getAddress().getState();
                    List<String> ufList = Arrays.asList(ufArray);
                    binding.spnEstado.setSelection(ufList.indexOf(state));
                    binding.etCidade.setText(userData.getAddress().getCity());

                    // Same index mapping for sex against sexOptions, whose position 0 is the empty
                    // entry.
                    String gender = userData.getSex();
                    int genderIndex = sexOptions.indexOf(gender);
                    binding.spnSexo.setSelection(genderIndex);

                    // Selects the document type whose adapter text matches case-insensitively; a
                    // null type throws into the catch and leaves the selection unchanged.
                    String docType = userData.getDocumentType();
                    try {
                        docType.equals("CPF");
                        for (int i = 0; i < binding.spnTipoDocumento.getAdapter().getCount(); i++) {
                            if (docType.equalsIgnoreCase(
                                    binding.spnTipoDocumento.getAdapter().getItem(i).toString())) {
                                binding.spnTipoDocumento.setSelection(i);
                            }
                        }
                    } catch (Exception e) { }

                    // Each link is checked before use: the photos array must be non-null and
                    // non-empty, and the first element and its link non-null. Disk and memory
                    // caching are both off, so a photo changed on the server is fetched again
                    // rather than served from cache.
                    if (userData.getPhotos() != null &&
                            userData.getPhotos().length != 0 &&
                            userData.getPhotos()[0] != null &&
                            userData.getPhotos()[0].getLink() != null) {
                        String photoUrl = userData.getPhotos()[0].getLink();
                        GenericRequestBuilder glide = Glide.with(this).load(photoUrl);
                        glide.diskCacheStrategy(DiskCacheStrategy.NONE);
                        glide.skipMemoryCache(true);
                        glide.error(R.drawable.add_foto);
                        glide.into(binding.ivPerfil);
                    }
                } catch (Exception e) { }
            }

        } else if (result instanceof EditarResponseDTO) {
            // Edit accepted: confirm to the user, then copy the form values into the shared
            // FrameworkApp.userData.
            if (httpStatus == 200) {
                Utils.successMessage(this, "",
                        getString(R.string.msg_sucesso),
                        getString(R.string.msg_editar_perfil_sucesso),
                        getString(R.string.bt_ok), "", false, null);

                FrameworkApp.userData.setName(binding.etNome.getText().toString());
                FrameworkApp.userData.setSurname(binding.etSobrenome.getText().toString());
                FrameworkApp.userData.setDocumentNumber(binding.etNumeroDocumento.getText().toString());
                FrameworkApp.userData.setBirthDate(binding.etDataNascimento.getText().toString());
                FrameworkApp.userData.setSex(binding.spnSexo.getSelectedItem() != null ? binding.spnSexo.getSelectedItem().toString() : "");
                FrameworkApp.userData.getAddress().setState(binding.spnEstado.getSelectedItem().toString());
                FrameworkApp.userData.setDocumentType(binding.spnTipoDocumento.getSelectedItem().toString());

                // The phone is stored split: non-digits are stripped, the first two digits become
                // the area code, the rest the number, and the country code is "55". For example
                // "(11) 91234-5678" gives "11" and "912345678"; an empty field clears all three
                // parts.
                String phoneDigits = binding.etCelular.getText().toString().replaceAll("[\\D]", "");
                if (!phoneDigits.isEmpty()) {
                    FrameworkApp.userData.getPhone().setCountryCode("55");
                    FrameworkApp.userData.getPhone().setAreaCode(phoneDigits.substring(0, 2));
                    FrameworkApp.userData.getPhone().setPhoneNumber(phoneDigits.substring(2));
                } else {
                    FrameworkApp.userData.getPhone().setCountryCode("");
                    FrameworkApp.userData.getPhone().setAreaCode("");
                    FrameworkApp.userData.getPhone().setPhoneNumber("");
                }

                // Username display follows the same rule as in loadProfileForm.
                if (Utils.isValidPhone(userData.getUserName())) {
                    binding.userPhoneEmailView.showPhoneLocked();
                    binding.userPhoneEmailView.setPhone(userData.getUserName());
                } else {
                    binding.userPhoneEmailView.showReadonlyState();
                    String displayEmail = (userData.getEmail() != null && !userData.getEmail().isEmpty())
                            ? userData.getEmail() : userData.getUserName();
                    binding.userPhoneEmailView.setEmail(displayEmail);
                }

                binding.circleBtCadastrar.setEnabled(true);
                showLoading(false);
                // Clears the stored profile hash before loadProfileForm sends its fetch with
                // prefs.getHashProfile().
                prefs.setHashProfile("");

                try {
                    // Broadcasts the "com.update.profile" action to receivers registered for it; a
                    // failure is only printed.
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("com.update.profile");
                    sendBroadcast(updateIntent);
                } catch (Exception e) { e.printStackTrace(); }

                // Reloads the profile view, which disables the form again and requests fresh data.
                loadProfileForm();
            }

        } else if (taskId == 101) {
            // Task 101: refresh the phone parts of finalRequest from the field, set pendingCode
            // 98743 so a later authentication result resends the same body, and send it.
            // substring(0, 2) needs at least two digits after stripping.
            String newPhone = binding.etCelular.getText().toString();
            String cleanPhone = newPhone.replaceAll("[\\D]", "");
            if (!cleanPhone.isEmpty()) {
                finalRequest.getPhone().setCountryCode("55");
                finalRequest.getPhone().setAreaCode(cleanPhone.substring(0, 2));
                finalRequest.getPhone().setPhoneNumber(cleanPhone.substring(2));
            }
            pendingCode = 98743;
            apiTask.registerUser(finalRequest);

        } else if (result instanceof AutenticacaoResponseGenericDTO) {
            // Authentication result: save it, then resend the request named by pendingCode, using
            // the stored DTO or the stored user id and hash, and reset retryCount to 0. Exceptions
            // are printed and skipped.
            try {
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) result);
                if (pendingCode == 4646) {
                    apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
                }
                if (pendingCode == 32165) {
                    apiTask.verifyAccount(verifyRequest);
                }
                if (pendingCode == 3579) {
                    apiTask.editUser(prefs.getUserId(), editRequest);
                }
                if (pendingCode == 98743) {
                    apiTask.registerUser(finalRequest);
                }
                this.retryCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (result instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO localDto = (RegistrarLoginLocalResponseDTO) result;
            if (localDto != null) {
                try {
                    localDto.getAccess_token();
                    throw null;
                } catch (Exception e) { e.printStackTrace(); }
            }
            // Same resend dispatch as the authentication branch, followed by resetting
            // FrameworkApp.syncFailCount.
            if (pendingCode == 4646) {
                apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
            }
            if (pendingCode == 32165) {
                apiTask.verifyAccount(verifyRequest);
            }
            if (pendingCode == 3579) {
                apiTask.editUser(prefs.getUserId(), editRequest);
            }
            if (pendingCode == 98743) {
                apiTask.registerUser(finalRequest);
            }
            FrameworkApp.syncFailCount = 0;
        }

        // App configuration: each field is copied into an AppInfoRealm object and written with
        // insertOrUpdate. The terms-of-use endpoint check runs next, and when it returns false an
        // error with an empty action list is shown.
        if (result instanceof AppInfoDTO) {
            AppInfoDTO appInfo = (AppInfoDTO) result;
            AppInfoRealm realm = new AppInfoRealm();
            realm.id = appInfo.getId();
            realm.name = appInfo.getName();
            realm.type = appInfo.getType();
            realm.labelAddApp = appInfo.getLabelAddApp();
            realm.labelChooseApps = appInfo.getLabelChooseApps();
            realm.deleteAccountEnabled = appInfo.getDeleteAccountEnabled();
            realm.enable = appInfo.isEnable();
            realm.enableShare = appInfo.isEnableShare();
            realm.hasUsername = appInfo.isHasUsername();
            realm.urlUseTerm = appInfo.getUrlUseTerm();
            realm.webSocketUrl = appInfo.getWebSocketUrl();
            realm.genAiSocketUrl = appInfo.getGenAiSocketUrl();
            realm.genAiSecret = appInfo.getGenAiSecret();
            realm.genAiKey = appInfo.getGenAiKey();
            realm.insertOrUpdate(FrameworkApp.openRealm(this));

            boolean hasTerms = Utils.getTermsOfUseEndpointDefault(this);
            if (!hasTerms) {
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_no_connection_termos),
                        getString(R.string.bt_ok), "", false, new ActionDTO[0]);
            }
        }

        this.busy = false;
    }

    /**
     * Shows the no-connection dialog and removes the progress dialog; busy and the loading overlay
     * are left as they are.
     */
    @Override
    public final void onNoConnection() {
        Utils.errorMessage(this, "",
                getString(R.string.msg_erro),
                getString(R.string.msg_aparelho_sem_conexao),
                getString(R.string.bt_ok), "", false);
        util.removeDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so a later resume does not repeat it.
        if (refreshOnResume) {
            loadProfileForm();
            refreshOnResume = false;
        }
    }

    /**
     * Sets the header title and back icon and, in sign-up mode, the HTML texts for the terms line
     * and the add-photo button.
     */
    public final void setupHeader(int title) {
        binding.header.binding.headerTitle.setText(this.getString(title));
        // The last of these three calls wins, so the right icon ends visible.
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);

        if (this.extras.getString("editMode").equals("N")) {
            // The label is grey and the trailing terms link uses baseColor; Html.fromHtml turns
            // the markup into styled text for the TextView.
            String termsText = "<html><head><meta http-equiv='Content-Type' content='text/html;charset=utf-8'></head>"
                    + "<body style='color:#000000; font-family: 'openSans', sans-serif;'><center>"
                    + "<div style='color:#999999;line-height:5px;'><font color='#999999'>"
                    + this.getString(R.string.msg_termos_cadastro) + " </font>"
                    + " <font color='" + baseColor + "'><strong>Termo de uso.</strong></font>"
                    + "</div></center></body></html>";
            binding.tvpTermos.setText(Html.fromHtml(termsText));

            String actionText = "<html><head><meta http-equiv='Content-Type' content='text/html;charset=utf-8'></head>"
                    + "<body style='color:#000000;'><center>"
                    + "<div style='color:#999999;line-height:5px;'><font color='" + baseColor + "'>"
                    + this.getString(R.string.adicionar) + "</div></center></body></html>";
            binding.btAdicionarFoto.setText(Html.fromHtml(actionText));
        }

        binding.header.binding.headerLeftTextIcon.setText(this.getString(R.string.icon_chevron_thin_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);

        // With splash colors, applyCompanyColors handles the whole theme; otherwise the header and
        // icons use baseColor and baseTextColor directly.
        if (FrameworkApp.loginSplashColors != null) {
            applyCompanyColors();
        } else {
            binding.header.setBackgroundColor(baseColor);
            binding.header.binding.headerTitle.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(baseTextColor));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(baseTextColor));

            // The icon tint prefers companyInfo's font color and uses baseTextColor when only that
            // color is null.
            String iconColor = NewMenuPrincipalActivity.companyInfo != null
                    ? (NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null
                    ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : baseTextColor)
                    : "";
            binding.circleBtCadastrar.setImageTintList(ColorStateList.valueOf(Utils.parseColor(iconColor)));
            binding.floatBtnIcon.setTextColor(Utils.parseColor(iconColor));
        }

        // Code 1 identifies the back icon to CadastroClickListener.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new CadastroClickListener(this, 1));
    }

    /**
     * true shows the loading overlay and locks the form and the submit button. false hides it and
     * unlocks only in sign-up mode, or in profile mode when the add-photo text equals the
     * lb_alterar string, so the read-only profile stays disabled after a request.
     */
    public final void showLoading(boolean show) {
        if (show) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.fl.setVisibility(View.VISIBLE);
            // The spinner background depends on how dark verde_04 is: for a dark color the helper
            // gets "#FFFFFF" and the label turns white.
            if (!Utils.isColorDark(getResources().getColor(R.color.verde_04))) {
                Utils.loadingBackgroundColor(this, binding.viewloading, "");
            } else {
                Utils.loadingBackgroundColor(this, binding.viewloading, "#FFFFFF");
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }
            disableForm();
            binding.circleBtCadastrar.setEnabled(false);
        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.fl.setVisibility(View.GONE);
            if (extras.getString("editMode").equals("S") &&
                    binding.btAdicionarFoto.getText().equals(getString(R.string.lb_alterar))) {
                enableForm();
            }
            if (extras.getString("editMode").equals("N")) {
                enableForm();
            }
        }
    }

    /**
     * Copies the current fields into a new verifyRequest, replacing any earlier one. The document
     * type is included only when the personal-data block is visible, and the email only when it
     * passes Utils.isValidEmail.
     */
    public final void fillVerifyRequest() {
        this.verifyRequest = new CadastroVerifyRequestDTO();
        this.verifyRequest.setIntegrationusername("integration.user");
        this.verifyRequest.setName(binding.etNome.getText().toString());
        this.verifyRequest.setSurname(binding.etSobrenome.getText().toString());
        this.verifyRequest.setBirthDate(binding.etDataNascimento.getText().toString());
        this.verifyRequest.setDocumentNumber(binding.etNumeroDocumento.getText().toString());
        if (binding.llDadosPessoais.getVisibility() == View.VISIBLE) {
            this.verifyRequest.setDocumentType(binding.spnTipoDocumento.getSelectedItem().toString());
        }
        this.verifyRequest.setPhone(binding.etCelular.getText().toString());
        this.verifyRequest.setRegister(true);
        if (Utils.isValidEmail(binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
            this.verifyRequest.setEmail(binding.userPhoneEmailView.getBinding().etLogin.getText().toString());
        }
        this.verifyRequest.setDeviceInformation(this.buildDeviceDto());

        // The address is attached on each call, read from the address widgets even when
        // hideExtraSections has hidden them.
        this.verifyRequest.setAddress(new AddressDTO());
        this.verifyRequest.getAddress().setCity(binding.etCidade.getText().toString());
        this.verifyRequest.getAddress().setState(binding.spnEstado.getSelectedItem().toString());
        this.verifyRequest.getAddress().setZipCode(binding.etCep.getText().toString());
        this.verifyRequest.getAddress().setNumber(binding.etNumeroEndereco.getText().toString());
        this.verifyRequest.getAddress().setAddressLine1(binding.etEndereco.getText().toString());
        this.verifyRequest.getAddress().setAddressLine2(binding.etComplemento.getText().toString());
        this.verifyRequest.getAddress().setDistrict(binding.etBairro.getText().toString());
    }

    public final void fillConfirmRequest() {
        this.confirmRequest = new CadastroConfirmRequestDTO();
        this.confirmRequest.setName(binding.etNome.getText().toString());
        this.confirmRequest.setSurname(binding.etSobrenome.getText().toString());
        this.confirmRequest.setDocument(binding.etNumeroDocumento.getText().toString());
        if (binding.llDadosPessoais.getVisibility() == View.VISIBLE) {
            this.confirmRequest.setDocumentType(binding.spnTipoDocumento.getSelectedItem().toString());
        }
        this.confirmRequest.setPhone(binding.etCelular.getText().toString());
        this.confirmRequest.setDeviceInformation(this.buildDeviceDto());
    }

    /**
     * Builds the registration body from the form into a new finalRequest; the taskId 101 branch
     * and the 98743 resend in onConnectionSuccess send the object built here.
     */
    public final void fillFinalRequest() {
        this.finalRequest = new CadastroFinalResponseDTO();
        if (Utils.isValidEmail(binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
            this.finalRequest.setEmail(binding.userPhoneEmailView.getBinding().etLogin.getText().toString());
        }
        this.finalRequest.setBirthDate(binding.etDataNascimento.getText().toString());
        this.finalRequest.setDocumentNumber(binding.etNumeroDocumento.getText().toString());
        if (binding.llDadosPessoais.getVisibility() == View.VISIBLE) {
            this.finalRequest.setDocumentType(binding.spnTipoDocumento.getSelectedItem().toString());
        }
        this.finalRequest.setSex(binding.spnSexo.getSelectedItem() != null ? binding.spnSexo.getSelectedItem().toString() : "");
        this.finalRequest.setName(binding.etNome.getText().toString());
        this.finalRequest.setSurname(binding.etSobrenome.getText().toString());

        // Country code "55" is set even when the phone field is empty; area code and number are
        // set only when digits remain after stripping.
        String phone = binding.etCelular.getText().toString();
        String cleanPhone = phone.replaceAll("[\\D]", "");
        this.finalRequest.getPhone().setCountryCode("55");
        if (!cleanPhone.isEmpty()) {
            this.finalRequest.getPhone().setAreaCode(cleanPhone.substring(0, 2));
            this.finalRequest.getPhone().setPhoneNumber(cleanPhone.substring(2));
        }

        this.finalRequest.setPassword(binding.etSenha.getText().toString());
        this.finalRequest.setConfirmPassword(binding.etSenha2.getText().toString());
        this.finalRequest.setDeviceInformation(this.buildDeviceDto());

        this.finalRequest.setAddress(new AddressDTO());
        this.finalRequest.getAddress().setCity(binding.etCidade.getText().toString());
        this.finalRequest.getAddress().setState(binding.spnEstado.getSelectedItem().toString());
        this.finalRequest.getAddress().setZipCode(binding.etCep.getText().toString());
        this.finalRequest.getAddress().setNumber(binding.etNumeroEndereco.getText().toString());
        this.finalRequest.getAddress().setAddressLine1(binding.etEndereco.getText().toString());
        this.finalRequest.getAddress().setAddressLine2(binding.etComplemento.getText().toString());
        this.finalRequest.getAddress().setDistrict(binding.etBairro.getText().toString());

        // A chosen photo is compressed to JPEG at quality 20 out of 100 and base64-encoded with
        // Base64.DEFAULT, which inserts line breaks. It then gets the JPEG data-URI prefix and a
        // name made of the first name plus ".jpg".
        if (photoBitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 20, outputStream);
            photoBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
            this.finalRequest.getPhotos()[0].setBase64("data:image/jpeg;base64," + photoBase64);
            this.finalRequest.getPhotos()[0].setName(binding.etNome.getText().toString() + ".jpg");
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, which gets an error mark and
     * focus; it returns true only when every applicable check passes. Email, passwords and terms
     * are checked only in sign-up mode, and the document, sex, date and phone checks only when
     * their sections are visible.
     */
    public final boolean validateForm() {
        if (TextUtils.isEmpty(binding.etNome.getText().toString())) {
            binding.etNome.setError(getString(R.string.msg_campo_nome_vazio));
            binding.etNome.requestFocus();
            return false;
        } else if (binding.etNome.getText().toString().length() < 2 ||
                Pattern.compile("[^A-Za-zÀ-ÖØ-öø-ÿ ]").matcher(binding.etNome.getText().toString()).find()) {
            binding.etNome.requestFocus();
            binding.etNome.setError(getString(R.string.msg_invalid_name_cadastro));
            return false;
        }

        if (TextUtils.isEmpty(binding.etSobrenome.getText().toString())) {
            binding.etSobrenome.setError(getString(R.string.msg_campo_sobrenome_vazio));
            binding.etSobrenome.requestFocus();
            return false;
        } else if (binding.etSobrenome.getText().toString().length() < 2 ||
                Pattern.compile("[^A-Za-zÀ-ÖØ-öø-ÿ ]")
                        .matcher(binding.etSobrenome.getText().toString()).find()) {
            binding.etSobrenome.requestFocus();
            binding.etSobrenome.setError(getString(R.string.msg_invalid_last_cadastro));
            return false;
        }

        if (!(this.extras.getString("editMode").equals("S"))) {
            if (TextUtils.isEmpty(binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                binding.userPhoneEmailView.getBinding().etLogin.setError(getString(R.string.msg_campo_email_vazio));
                binding.userPhoneEmailView.getBinding().etLogin.requestFocus();
                return false;
            } else if (!Utils.isValidEmail(binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                binding.userPhoneEmailView.getBinding().etLogin.setError(getString(R.string.msg_erro_email_nao_valido));
                binding.userPhoneEmailView.getBinding().etLogin.requestFocus();
                return false;
            }
        }

        if (!(this.extras.getString("editMode").equals("S"))) {
            // The password needs at least 6 characters. Errors for the first field and an empty
            // second field go to the wrappers tilPassword and tilPassword2, while a mismatch marks
            // etSenha2 itself.
            if (TextUtils.isEmpty(binding.etSenha.getText().toString())) {
                binding.tilPassword.setError(getString(R.string.msg_erro_senha_qtd__caracateres));
                binding.etSenha.requestFocus();
                return false;
            } else if (binding.etSenha.getText().toString().length() < 6) {
                binding.tilPassword.setError(getString(R.string.msg_erro_senha_qtd__caracateres));
                binding.etSenha.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(binding.etSenha2.getText().toString())) {
                binding.tilPassword2.setError(getString(R.string.lb_confirmar_senha));
                binding.etSenha2.requestFocus();
                return false;
            } else if (!binding.etSenha.getText().toString().equals(binding.etSenha2.getText().toString())) {
                binding.etSenha2.setError(getString(R.string.msg_erro_senhas_diferente));
                binding.etSenha2.requestFocus();
                return false;
            }
        }

        // The document type is the spinner's selected text; an empty text shows a toast and marks
        // the selected view.
        String docType = binding.spnTipoDocumento.getSelectedItem().toString();
        int genderPos = binding.spnSexo.getSelectedItemPosition();

        if (docType == null || "".equals(docType)) {
            util.showToast(getString(R.string.msg_campo_tipo_documento_vazio), false);
            ((TextView) binding.spnTipoDocumento.getSelectedView()).setError("");
            binding.spnTipoDocumento.requestFocus();
            return false;
        }

        if (binding.llDadosPessoais.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(binding.etNumeroDocumento.getText().toString())) {
            binding.etNumeroDocumento.setError(getString(R.string.msg_cpf_vazio));
            binding.etNumeroDocumento.requestFocus();
            return false;
        } else {
            if (binding.llDadosPessoais.getVisibility() == View.VISIBLE &&
                    "CPF".equals(docType) && !binding.etNumeroDocumento.getText().toString().isEmpty()) {
                // CPF is checked on digits only, so the mask's dots and hyphen are stripped first;
                // RNE is checked on the raw text.
                if (!Utils.isValidCPF(binding.etNumeroDocumento.getText().toString().replaceAll("[\\D]", ""))) {
                    binding.etNumeroDocumento.setError(getString(R.string.msg_cpf_incorreto));
                    binding.etNumeroDocumento.requestFocus();
                    return false;
                }
            } else {
                binding.etNumeroDocumento.setError(null);
            }
            if (binding.llDadosPessoais.getVisibility() == View.VISIBLE &&
                    "RNE".equals(docType) && !binding.etNumeroDocumento.getText().toString().isEmpty()) {
                if (!Utils.isValidRNE(binding.etNumeroDocumento.getText().toString())) {
                    binding.etNumeroDocumento.setError(getString(R.string.msg_rne_incorreto));
                    binding.etNumeroDocumento.requestFocus();
                    return false;
                }
            } else {
                binding.etNumeroDocumento.setError(null);
            }
        }

        // Position 0 is the empty placeholder of sexOptions, so it counts as no answer.
        if (binding.rlSexo.getVisibility() == View.VISIBLE && genderPos == 0) {
            util.showToast(getString(R.string.msg_campo_sexo_vazio), false);
            ((TextView) binding.spnSexo.getSelectedView()).setError("");
            binding.spnSexo.requestFocus();
            return false;
        }

        if (binding.rlData.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(binding.etDataNascimento.getText().toString())) {
            binding.etDataNascimento.setFocusableInTouchMode(true);
            binding.etDataNascimento.setError(getString(R.string.msg_campo_data_nascimento_vazio));
            binding.etDataNascimento.requestFocus();
            return false;
        } else {
            if (binding.rlData.getVisibility() == View.VISIBLE) {
                DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                // Non-lenient parsing makes an impossible day such as a 31st of February throw
                // ParseException, so it is not rolled into the next month.
                dateFormatter.setLenient(false);
                try {
                    Date birthDate = dateFormatter.parse(binding.etDataNascimento.getText().toString());
                    Calendar cal = (Calendar) Calendar.getInstance().clone();
                    Calendar calMin = (Calendar) Calendar.getInstance().clone();
                    // Today is truncated to midnight, so the check works by day. A birth date
                    // after today, equal to today (same toString text) or before the moment 140
                    // years ago is rejected; a date 141 years back fails.
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    Date currentDate = cal.getTime();
                    calMin.add(Calendar.YEAR, -140);
                    Date minDate = calMin.getTime();

                    if (currentDate.before(birthDate) ||
                            currentDate.toString().equalsIgnoreCase(birthDate.toString()) ||
                            minDate.after(birthDate)) {
                        binding.etDataNascimento.setFocusableInTouchMode(true);
                        binding.etDataNascimento.setError(getString(R.string.msg_erro_data_nascimento_invalida));
                        binding.etDataNascimento.requestFocus();
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    binding.etDataNascimento.setFocusableInTouchMode(true);
                    binding.etDataNascimento.setError(getString(R.string.msg_erro_data_nascimento_invalida));
                    binding.etDataNascimento.requestFocus();
                    return false;
                }
            }

            // The phone must have 10 or 11 digits after stripping non-digits: "(11) 1234-5678"
            // gives 10 and passes, while 9 or 12 digits fail.
            if (binding.rlCelular.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(binding.etCelular.getText().toString())) {
                    binding.etCelular.setError(getString(R.string.msg_celular_vazio));
                    binding.etCelular.requestFocus();
                    return false;
                } else if ((!TextUtils.isEmpty(binding.etCelular.getText().toString()) &&
                        binding.etCelular.getText().toString().replaceAll("[\\D]", "").length() < 10) ||
                        binding.etCelular.getText().toString().replaceAll("[\\D]", "").length() > 11) {
                    binding.etCelular.setError(getString(R.string.msg_celular_invalido));
                    binding.etCelular.requestFocus();
                    return false;
                }
            }

            binding.llEndereco.getVisibility();

            // In sign-up mode the terms checkbox must be ticked; otherwise an alert asks for it
            // and the form is not sent.
            if (this.extras.getString("editMode").equals("N")) {
                if (!binding.chkTermo.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CadastroActivity.this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(getString(R.string.msg_aceitar_termos));
                    builder.setPositiveButton(getString(R.string.bt_ok), null);
                    builder.show();
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Hides the address widgets: heading, street, number, CEP, district, complement and the city
     * and state row. The personal-data block keeps its visibility.
     */
    public final void hideExtraSections() {
        binding.tvpEndereco.setVisibility(View.GONE);
        binding.etEndereco.setVisibility(View.GONE);
        binding.rlNumero.setVisibility(View.GONE);
        binding.rlCep.setVisibility(View.GONE);
        binding.rlBairro.setVisibility(View.GONE);
        binding.llEndereco.setVisibility(View.GONE);
        binding.rlComplemento.setVisibility(View.GONE);
        binding.llCidadeEstado.setVisibility(View.GONE);
        if (binding.llDadosPessoais.getVisibility() == View.GONE) {
            binding.llDadosPessoais.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the screen into the read-only profile. It hides the sign-up widgets, shows the address
     * widgets, disables the inputs and hides the underline views. It then fills the fields from
     * FrameworkApp.userData and sends fetchUserData, whose answer refills them in
     * onConnectionSuccess. onCreate, onResume and a successful edit all call it.
     */
    public final void loadProfileForm() {
        setupHeader(R.string.lb_perfil);

        this.profileMode = true;

        // With no state chosen yet, position 5 of the state list is preselected; the stored
        // profile below may replace it.
        if (binding.spnEstado.getSelectedItemPosition() == 0) {
            binding.spnEstado.setSelection(5);
        }

        binding.btAdicionarFoto.setVisibility(View.GONE);
        binding.rlSenha.setVisibility(View.GONE);
        binding.rlSenha2.setVisibility(View.GONE);
        binding.chkTermo.setVisibility(View.GONE);
        binding.tvpTermos.setVisibility(View.GONE);
        binding.llEndereco.setVisibility(View.VISIBLE);
        binding.llCidadeEstado.setVisibility(View.VISIBLE);
        binding.rlCep.setVisibility(View.VISIBLE);
        binding.rlNumero.setVisibility(View.VISIBLE);
        binding.rlBairro.setVisibility(View.VISIBLE);
        binding.llInfo.setVisibility(View.GONE);
        binding.rlComplemento.setVisibility(View.VISIBLE);
        binding.tvpEndereco.setVisibility(View.VISIBLE);
        binding.ivPerfil.setEnabled(false);
        disableForm();

        binding.viewNome.setVisibility(View.GONE);
        binding.viewTipoDocumento.setVisibility(View.GONE);
        binding.viewSobrenome.setVisibility(View.GONE);
        binding.viewCrm.setVisibility(View.GONE);
        binding.userPhoneEmailView.getBinding().etLogin.setTextColor(getResources().getColor(R.color.chart_gray));
        binding.viewSexo.setVisibility(View.GONE);
        binding.viewDataNascimento.setVisibility(View.GONE);
        binding.viewNumeroDocumento.setVisibility(View.GONE);
        binding.tvpNumeroDocumento.setClickable(false);
        binding.viewCelular.setVisibility(View.GONE);
        binding.viewCep.setVisibility(View.GONE);
        binding.viewEndereco.setVisibility(View.GONE);
        binding.viewComplemento.setVisibility(View.GONE);
        binding.viewBairro.setVisibility(View.GONE);
        binding.viewNumeroEndereco.setVisibility(View.GONE);
        binding.viewCidade.setVisibility(View.GONE);
        binding.viewEstado.setVisibility(View.GONE);

        // The address, sex, document type, number, birth date and phone are each applied only when
        // non-null.
        userData = FrameworkApp.userData;
        if (userData != null) {
            binding.etNome.setText(userData.getName());
            if (!userData.getSurname().equals("") &&
                    !userData.getSurname().equals("{{SURNAME}}")) {
                binding.etSobrenome.setText(userData.getSurname());
            } else {
                binding.etSobrenome.setText(userData.getSurname());
            }

            // A username that Utils.isValidPhone accepts is shown in the locked phone view;
            // otherwise the read-only email view shows the email, or the username when the email
            // is null or empty.
            if (Utils.isValidPhone(userData.getUserName())) {
                binding.userPhoneEmailView.showPhoneLocked();
                binding.userPhoneEmailView.setPhone(userData.getUserName());
            } else {
                binding.userPhoneEmailView.showReadonlyState();
                String displayEmail = (userData.getEmail() != null && !userData.getEmail().isEmpty())
                        ? userData.getEmail() : userData.getUserName();
                binding.userPhoneEmailView.setEmail(displayEmail);
            }

            if (userData.getAddress() != null) {
                String[] ufArray = getResources().getStringArray(R.array.uf);
                if (userData.getAddress().getState() != null) {
                    String state = userData.getAddress().getState();
                    List<String> ufList = Arrays.asList(ufArray);
                    binding.spnEstado.setSelection(ufList.indexOf(state));
                }
                binding.etCep.setText(userData.getAddress().getZipCode());
                binding.etBairro.setText(userData.getAddress().getDistrict());
                binding.etComplemento.setText(userData.getAddress().getAddressLine2());
                binding.etEndereco.setText(userData.getAddress().getAddressLine1());
                binding.etNumeroEndereco.setText(userData.getAddress().getNumber());
                binding.etCidade.setText(userData.getAddress().getCity());
            }

            if (userData.getSex() != null) {
                String gender = userData.getSex();
                int genderIndex = sexOptions.indexOf(gender);
                binding.spnSexo.setSelection(genderIndex);
            }

            if (userData.getDocumentType() != null) {
                String docType = userData.getDocumentType();
                try {
                    // Case-insensitive match against the adapter's entries; with only "CPF"
                    // listed, any other type leaves the selection as it was.
                    for (int i = 0; i < binding.spnTipoDocumento.getAdapter().getCount(); i++) {
                        if (docType.equalsIgnoreCase(
                                binding.spnTipoDocumento.getAdapter().getItem(i).toString())) {
                            binding.spnTipoDocumento.setSelection(i);
                        }
                    }
                } catch (Exception e) { }
            }

            if (userData.getDocumentNumber() != null) {
                binding.etNumeroDocumento.setText(userData.getDocumentNumber());
            }

            if (userData.getBirthDate() != null) {
                binding.etDataNascimento.setText(userData.getBirthDate());
            }

            if (userData.getPhone() != null) {
                binding.etCelular.setText(userData.getPhone().getAreaCode()
                        + userData.getPhone().getPhoneNumber());
            }

            try {
                // Same guarded, uncached Glide load as in the fetch-response branch.
                if (userData.getPhotos() != null &&
                        userData.getPhotos().length != 0 &&
                        userData.getPhotos()[0] != null &&
                        userData.getPhotos()[0].getLink() != null) {
                    String photoUrl = userData.getPhotos()[0].getLink();
                    GenericRequestBuilder glide = Glide.with(this).load(photoUrl);
                    glide.diskCacheStrategy(DiskCacheStrategy.NONE);
                    glide.skipMemoryCache(true);
                    glide.error(R.drawable.add_foto);
                    glide.into(binding.ivPerfil);
                }
            } catch (Exception e) { }
        }

        binding.floatBtnIcon.setText(R.string.icon_edit_fs);
        String iconColor = NewMenuPrincipalActivity.companyInfo != null
                ? (NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null
                ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : baseTextColor)
                : "";
        binding.circleBtCadastrar.setImageTintList(ColorStateList.valueOf(Utils.parseColor(iconColor)));

        // pendingCode 4646 lets an authentication result in onConnectionSuccess repeat this
        // fetchUserData call with the same id and hash.
        this.pendingCode = 4646;
        apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());

        // Called last, so the address widgets shown above end hidden again.
        hideExtraSections();
    }
}
