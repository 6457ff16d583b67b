/*
 * Screen that lets the user pick an image, give it a title and description, and send it to a
 * gallery service, or, when started with isEdit, load an existing gallery entry and save it again.
 * onCreate reads the intent extras, styles the header and controls with the company base color,
 * and keeps the send button disabled while the title is empty. The image chosen in another screen
 * comes back through onActivityResult and is stored in photoRequest, which buildPhotoRequest
 * completes with the typed title and description. Server replies arrive through the
 * ConnectionHandler callbacks: successes show a message, broadcast refreshListReceiver and close
 * the screen, while authentication replies replay the pending request chosen by its request code.
 * retryCount is shared by the error paths and bounds how many times status 498 triggers a new
 * login before the session is ended.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvAddMediaBinding;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.GalleryResponseDTO;
import br.com.bradafen.model.ws.GalleryUpdateResponseDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

public class AdicionarMediaActivity extends BaseActivity implements ConnectionHandler {


    /**
     * Passed unchanged to editGalleryFile and updateGalleryFile; read from the intent's
     * querystring extra.
     */
    public String querystring;
    /**
     * True when the intent's isEdit extra was set; it switches onCreate into the edit path that
     * fetches the existing entry instead of starting blank.
     */
    public boolean isEdit;
    /**
     * Passed to updateGalleryFile when a request with code 9518 is replayed after
     * re-authentication; onCreate creates it empty.
     */
    public GalleryResponseDTO gallery;

    // controle dessa activity
    public int retryCount;
    /**
     * Value that retryCount is reset to in onCreate; onConnectionError compares the counter
     * against 2 for status 498.
     */
    public static final int INITIAL_RETRY = 0;

    /**
     * Base64 form of the app_name string, computed once in onCreate and sent with every local
     * login retry.
     */
    public String encodedAppName;
    /**
     * Single client for all server calls in this screen; results come back to this activity
     * through the ConnectionHandler methods.
     */
    public RestApiTask apiTask;

    /**
     * Accumulates the upload: link and base64 come from the picked or loaded image, while name and
     * description are filled in only by buildPhotoRequest.
     */
    public PhotoRequestDTO photoRequest;
    public CompanyInfo companyInfo;

    /**
     * Image location passed in by the caller in edit mode; it is shown right away so the form is
     * not blank while the entry loads.
     */
    public String urlImgEdit;

    public ActvAddMediaBinding binding;

    /** Hides the soft keyboard from the focused view, if any. */
    public final void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            LoginActivity.hideSoftKeyboard(focused);
        }
    }

    /**
     * Order matters here: the intent extras must be read before the edit branch at the end uses
     * isEdit, querystring and urlImgEdit, and apiTask must exist before that branch issues the
     * fetch.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActvAddMediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        apiTask = new RestApiTask(this);

        // Without an intent all extras keep their defaults, so the screen opens in add mode with a
        // null companyInfo.
        if(getIntent() != null) {
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            urlImgEdit = getIntent().getStringExtra("urlImgEdit");
            querystring = getIntent().getStringExtra("querystring");
        }

        app.trackScreenRes(R.string.Menu_TrocarSenha);
        //Cria um novo objeto GalleryResponseDTO

        gallery = new GalleryResponseDTO();

        // seta as cores do background da activity.
        try {
            // Header styling is wrapped so that any exception here only prints its trace and
            // onCreate goes on with the remaining setup.
            String colorBase = NewMenuPrincipalActivity.companyInfo.getColorBase();
            binding.header.binding.headerTitle.setText(getResources().getString(R.string.nova_imagem));
            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
            binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
            binding.header.binding.headerRightLabel.setVisibility(View.VISIBLE);
            binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
            binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
            binding.header.setBackgroundColor(colorBase);
            // Default text color, replaced by the splash base color when FrameworkApp holds
            // loginSplashColors.
            String colorText = "#71a84e";
            LoginSplashColorsDTO loginSplashColors = FrameworkApp.loginSplashColors;
            if (loginSplashColors != null) {
                colorText = loginSplashColors.colorBase;
            }

            binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorText));
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorText));
            binding.header.binding.headerRightLabel.setTextColor(Utils.parseColor(colorText));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorText));
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorText));
            // The text chevron is the visible back control and simply closes the screen; the image
            // chevron is hidden above.
            binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            util.putGradientBackGround(binding.btTrocarSenha, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start state: no retries yet, an empty photo request, and a grey disabled send button
        // until the title has text.
        this.retryCount = INITIAL_RETRY;
        binding.btTrocarSenha.setEnabled(false);
        photoRequest = new PhotoRequestDTO();
        binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
        binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));

        binding.edtTitulo.getBackground().clearColorFilter();
        // Keeps the send button in step with the title field.
        binding.edtTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables the button with the grey style; otherwise the button
                // gets a rounded (radius 60) background in the company base color and white text.
                if (s.length() == 0) {
                    binding.btTrocarSenha.setEnabled(false);
                    binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
                    drawable.setCornerRadius(60.0F);
                    Paint paint = new Paint();
                    paint.setColor(Utils.parseColor("#F40000"));
                    Canvas canvas = new Canvas();
                    canvas.drawCircle(1.0F, 1.0F, 1.0F, paint);
                    canvas.drawCircle(1.0F, 1.0F, 1.0F, paint);
                    drawable.draw(canvas);
                    binding.btTrocarSenha.setBackgroundDrawable(drawable);
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.white));
                    binding.btTrocarSenha.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text as it was before the edit, and afterTextChanged runs later
                // with the new text, so the final button state is set there. Typing the first
                // letter: s is empty, so the button is disabled here, then afterTextChanged sees
                // one character and enables it; deleting the last letter goes the other way.
                if (s.length() == 0) {
                    binding.btTrocarSenha.setEnabled(false);
                    binding.btTrocarSenha.setBackground(getResources().getDrawable(R.drawable.bg_button_recuperar_disabled));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.gray_9));
                } else {
                    binding.btTrocarSenha.setEnabled(true);
                    binding.btTrocarSenha.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
                    binding.btTrocarSenha.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        encodedAppName = Utils.encodeBase64(getString(R.string.app_name));

        // Divider views take the company base color.
        binding.viewSenha.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
        binding.viewNovaSenha.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));

        // esconde a opcao de repetir imagem.
        binding.imgView.flRepeat.setVisibility(View.GONE);

        // seta a cor do background do texto foto.
        binding.imgView.flItemImgDesc.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
        // The description strip inside the image view is labelled with the foto string.
        TextView tv = (TextView) binding.imgView.flItemImgDesc.findViewById(R.id.tv_item_img_desc);
        tv.setText(getString(R.string.foto));

        // Deleting clears the preview and empties both the link and the base64 data in
        // photoRequest, so a later request carries no image until a new one is picked.
        binding.imgView.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.imgView.ivItemImg.setImageResource(0);
                photoRequest.setLink("");
                photoRequest.setBase64("");
                binding.imgView.ivDelete.setVisibility(View.GONE);
            }
        });

        //Faz as validaçoes de editar caso essa tela tenha sido iniciada pela tela de editar
        if(isEdit){
            // Edit mode: the inputs and the button stay disabled and the loading overlay shows
            // until the entry fetched with request code 9517 arrives; onConnectionSuccess then
            // fills the fields and re-enables them.
            binding.header.binding.headerTitle.setText(getResources().getString(R.string.editar_arquivo));
            binding.btTrocarSenha.setText(getString(R.string.bt_salvar));

            // preenche as informações deste gallery
            binding.edtTitulo.setEnabled(false);
            binding.edtDescricao.setEnabled(false);
            binding.btTrocarSenha.setEnabled(false);
            showLoading(true);
            apiTask.setHandler(this);
            // The code 9517 is what onConnectionSuccess uses to replay this fetch after an
            // authentication reply.
            apiTask.setRequestCode(9517);
            // pega o gallery
            apiTask.editGalleryFile(querystring);
            // In edit mode the image can't be removed or re-picked: the delete icon is hidden and
            // the image view is disabled.
            binding.imgView.ivDelete.setVisibility(View.GONE);
            binding.imgView.setEnabled(false);
            // seta a imagem

            if (urlImgEdit != null && !urlImgEdit.isEmpty()){
                binding.imgView.setImgUri(urlImgEdit, NewMenuPrincipalActivity.companyInfo.getColorBase());
                // The link is kept in photoRequest so that saving without a new pick still refers
                // to the current image.
                photoRequest.setLink(urlImgEdit);
            }
        }

        // Each listener receives this activity and an index telling which control was clicked: 0
        // for the header image icon, 1 for the send button, 2 for the image view.
        binding.header.binding.headerLeftIcon.setOnClickListener(new AdicionarMediaClickListener(this,0));
        binding.btTrocarSenha.setOnClickListener(new AdicionarMediaClickListener(this,1));
        binding.imgView.setOnClickListener(new AdicionarMediaClickListener(this,2));
    }

    /*
     * Recebe a imagem escolhida, exibe no formulario e a codifica em base64.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying extras is handled, whatever its requestCode or resultCode; a result
        // without data or extras leaves the form untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null || data.getExtras() == null) return;

        String imgBitMap = "";
        String imgPath;

        // A BitmapImage extra wins over outputFileUri; each is taken through toString, and the
        // chosen string becomes both the preview source and the photoRequest link.
        if (data.getExtras().get("BitmapImage") != null)
            imgBitMap = data.getExtras().get("BitmapImage").toString();

        imgPath = "";
        if (data.getExtras().get("outputFileUri") != null)
            imgPath = data.getExtras().get("outputFileUri").toString();

        if (imgBitMap != null && !imgBitMap.isEmpty()) {
            binding.imgView.setImgUri(imgBitMap, NewMenuPrincipalActivity.companyInfo.getColorBase());
            photoRequest.setLink(imgBitMap);
        } else if (imgPath != null && !imgPath.isEmpty()) {
            binding.imgView.setImgUri(imgPath, NewMenuPrincipalActivity.companyInfo.getColorBase());
            photoRequest.setLink(imgPath);
        }

        // Encoding runs even when neither extra gave a path, so it then works from whatever link
        // photoRequest already held.
        photoRequest.encodeImageToBase64(this);
    }

    /// Trata as respostas de sucesso das requisicoes
    @Override
    public final void onConnectionSuccess(int reqCode, int statusCode, Object data) {
         // Loading is hidden first for every reply, whatever its type.
         showLoading(false);

        try {
            // The four response types handled further down are excluded here, so a 200 for any
            // other type counts as a finished upload: success dialog, a local refreshListReceiver
            // broadcast, and finish.
            if ((data instanceof AutenticacaoResponseGenericDTO)
                    || (data instanceof RegistrarLoginLocalResponseDTO)
                    || (data instanceof GalleryResponseDTO)
                    || (data instanceof GalleryUpdateResponseDTO)) {
            } else if (statusCode == 200) {
                Utils.successMessage(
                        this,
                        "",
                        getString(R.string.msg_sucesso),
                        getString(R.string.msg_imagem_enviada),
                        getString(R.string.bt_ok),
                        "",
                        false, null);

                Intent intent = new Intent("refreshListReceiver");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                finish();
            }

            // An update reply with 200 gets its own message, the same broadcast and finish.
            if ((data instanceof GalleryUpdateResponseDTO) && statusCode == 200) {
                Utils.successMessage(
                        this,
                        "",
                        getString(R.string.msg_sucesso),
                        getString(R.string.msg_imagem_atualizada),
                        getString(R.string.bt_ok),
                        "",
                        false, null);

                Intent intent = new Intent("refreshListReceiver");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data instanceof GalleryResponseDTO) {
            GalleryResponseDTO gallery = (GalleryResponseDTO) data;
            if (gallery != null) {
                try {
                    // A fetched entry fills the description, title and image, and its link is kept
                    // in photoRequest so that saving without a new pick keeps the current image.
                    binding.edtDescricao.setText(gallery.getDescription());
                    binding.edtTitulo.setText(gallery.getName());
                    binding.imgView.setImgUri(gallery.getLink(), NewMenuPrincipalActivity.companyInfo.getColorBase());
                    binding.imgView.ivDelete.setVisibility(View.GONE);
                    photoRequest.setLink(gallery.getLink());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Authentication reply: tokens are saved to FrameworkApp and prefs first, because the
        // replayed call reads the user id back from prefs.
        if (data instanceof AutenticacaoResponseGenericDTO) {
            FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) data);

            try {
                prefs.setUserId(((AutenticacaoResponseGenericDTO) data).userId);
                prefs.setToken(((AutenticacaoResponseGenericDTO) data).access_token);

                // refaz a requisicao original apos autenticar
                if (reqCode == 9514) {
                    // Replay by request code: 9514 resends the upload built from the current
                    // inputs, 9517 fetches the entry again, and 9518 resends the update with the
                    // gallery field; other codes replay nothing.
                    apiTask.addGalleryImage(prefs.getUserId(), buildPhotoRequest());
                } else if(reqCode == 9517){
                    apiTask.editGalleryFile(querystring);
                } else if (reqCode == 9518){
                    apiTask.updateGalleryFile(querystring, gallery);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (data instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO rlogreq = (RegistrarLoginLocalResponseDTO) data;

            if (rlogreq != null) {
                try {
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The local login reply replays the same request codes as the authentication branch,
            // without saving new tokens here.
            if (reqCode == 9514) {
                apiTask.addGalleryImage(prefs.getUserId(), buildPhotoRequest());
            } else if(reqCode == 9517){
                apiTask.editGalleryFile(querystring);
            }else if (reqCode == 9518){
                apiTask.updateGalleryFile(querystring, gallery);
            }
        }

        // The inputs and the send button are re-enabled after every reply, also in add mode when
        // the title may still be empty.
        binding.edtTitulo.setEnabled(true);
        binding.edtDescricao.setEnabled(true);
        binding.btTrocarSenha.setEnabled(true);
    }

    /**
     * Copies the current description and title text into photoRequest and returns that same shared
     * instance, so repeated calls update one object rather than making new ones.
     */
    public final PhotoRequestDTO buildPhotoRequest() {
        photoRequest.setDescription(binding.edtDescricao.getText().toString());
        photoRequest.setName(binding.edtTitulo.getText().toString());

        return photoRequest;
    }

    // esconde/mostra o antigo layout de loading na tela.
    public final void showLoading(boolean visible) {

        // Colors come from the static companyInfo of NewMenuPrincipalActivity, not from the one
        // passed in the intent.
        String colorBase = NewMenuPrincipalActivity.companyInfo.getColorBase();

        if (visible) {
            // define o layout do seu background
            binding.llLoadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.viewloading.setVisibility(View.VISIBLE);
            binding.llLoadingContainer.setVisibility(View.VISIBLE);

        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.viewloading.setVisibility(View.GONE);
        }

        // The loading view and label are recolored on both show and hide.
        Utils.loadingBackgroundColor(this, binding.viewloading, colorBase);

        binding.tvpLableCarregando.setTextColor(Utils.parseColor(colorBase));
    }

    /// Libera o binding desta activity
    @Override
    public final void onDestroy() {
        // The view binding reference is dropped when the activity is destroyed, before the
        // superclass teardown.
        binding = null;

        super.onDestroy();
    }

    /*
    Trata os erros das requisicoes.
     */
    @Override
    public final void onConnectionError(int reqCode, int statusCode, Object data) {
        showLoading(false);

        // A 401 is left to app.retryLogin, which returns the new value of the shared retryCount.
        if (statusCode == 401) {

            retryCount = app.retryLogin(this, apiTask, retryCount, null);

        } else if (statusCode == 498) {

            // Status 498 allows two re-logins: retryCount 0 and 1 each start one and increment the
            // counter, and the third 498 (retryCount 2) logs out and shows the authentication
            // failure.
            if (retryCount >= 2) {

                // encerra a sessao

                app.logout();

                Utils.errorMessage(
                        AdicionarMediaActivity.this,
                        "",
                        getString(R.string.msg_erro),
                        getString(R.string.falha_autenticacao),
                        getString(R.string.bt_ok),
                        "",
                        false);
            } else {
                // Stored credentials live in preferences named after the user id joined with the
                // id of the intent's companyInfo.
                SharedPreferences spref = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), Activity.MODE_PRIVATE);

                // se caiu entao tentar re-autenticar
                try {
                    apiTask.setHandler(this);

                    // Password companies send the decrypted usuario and senha; any other auth type
                    // sends the decrypted pin with an empty second value. Both pass the stored
                    // refresh_token and the encoded app name, and the reply returns to
                    // onConnectionSuccess.
                    if (NewMenuPrincipalActivity.companyInfo.getAuthType().equals("password")) {
                        apiTask.registerLocalLogin(
                            EncripUtils.decrypt(spref.getString("usuario", "")),
                            EncripUtils.decrypt(spref.getString("senha", "")),
                            NewMenuPrincipalActivity.companyInfo.getId(),
                            encodedAppName,
                                "",
                            spref.getString("refresh_token", ""), true);
                    } else {
                        apiTask.registerLocalLogin(
                            EncripUtils.decrypt(spref.getString("pin", "")),
                            "",
                            NewMenuPrincipalActivity.companyInfo.getId(),
                            encodedAppName,
                                "",
                                spref.getString("refresh_token", ""), true);
                    }

                    // Reached only when the call above did not throw, so a failed attempt does not
                    // use up a retry.
                    retryCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (statusCode == 400) {
            // A 400 expects a GenericResponseDTO and shows a generic error with its actions; with
            // null data no message is shown. Other status codes only re-enable the inputs below.
            GenericResponseDTO resp = (GenericResponseDTO) data;
            if (resp != null) {
                Utils.errorMessage(
                        this,
                        "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok),
                        "",
                        false, resp.actions);
            }
        }

        binding.edtTitulo.setEnabled(true);
        binding.edtDescricao.setEnabled(true);
        binding.btTrocarSenha.setEnabled(true);
    }

    /*
     * Este metodo trata o evento de perda de conexao com a internet durante
     * envio de dados.
     */
    @Override
    public final void onNoConnection() {
        // Unlike the error path, the inputs are not re-enabled here; any open dialog and the
        // loading overlay are removed before the no-connection message.
        util.removeDialog();
        showLoading(false);

        Utils.errorMessage(
                this,
                "",
                getString(R.string.msg_erro),
                getString(R.string.msg_aparelho_sem_conexao),
                getString(R.string.bt_ok),
                "",
                false);
    }

    /**
     * Nothing to do when a dialog is cancelled.
     */
    @Override
    public final void onDialogCanceled() {
    }

}
