/*
 * Shows the signed-in user's profile screen: the header with photo, name and e-mail, the menu
 * rows, the push-notification switch and the version label. onCreateView builds the screen, wires
 * listeners and a broadcast receiver, and sets this fragment as the RestApiTask handler, so each
 * request it starts (user data, photo edit, push registration) answers through
 * onConnectionSuccess, onConnectionError or onNoConnection. setLoading blocks six of the rows and
 * shows an overlay while a request runs, and the success and error paths turn it off again. The
 * shared FrameworkApp.userData object is what uploadPhoto edits, and the userData field is what
 * the header refresh reads.
 */
package br.com.bradafen.gui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ContentFragmentPerfilBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.forms.ProfileTouchListener;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.RegisterUserPushResponseDTO;
import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.EditarRequestDTO;
import br.com.bradafen.model.ws.EditarResponseDTO;
import br.com.bradafen.model.ws.NotificacoesResponseDTO;
import br.com.bradafen.model.ws.Photos;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Locale;

public class PerfilFragment extends Fragment implements ConnectionHandler {
    public FrameworkApp app;
    public AppPrefsCripto prefs;
    /**
     * Assigned in the constructor and final, so a single launcher serves every photo pick made
     * through this fragment instance.
     */
    public final ActivityResultLauncher activityLauncher;
    public FragmentActivity activity;
    public DadosUsuarioResponseDTO userData;
    /**
     * Request code checked in onActivityResult; a result with it and RESULT_OK may trigger a fresh
     * user-data fetch.
     */
    private static final int REQUEST_CHANGE_USER = 0;
    /**
     * Keeps the last bitmap sent by uploadPhoto so the EditarResponseDTO success branch can show
     * it without downloading it again.
     */
    public Bitmap photoBitmap;
    public String themeColor, encodedAppName;
    public Locale locale;
    public Utils utils;
    /**
     * Held so onCreateView can unregister the previous receiver before making a new one, and so
     * onDestroy can unregister it.
     */
    public BroadcastReceiver profileReceiver;
    public RestApiTask apiTask;
    public ContentFragmentPerfilBinding binding;
    /**
     * Cleared two seconds after every success callback; this class never sets it to true.
     */
    public boolean busy = false;

    // Set while the terms of use are being opened, so a second tap does not open them again.
    public boolean openingTerms;


    public PerfilFragment() {
        super();
        // Creates a Handler and drops it; it is not kept in any field.
        new Handler();

        // registerForActivityResult must be called before the fragment is created, which is why it
        // sits in the constructor. AdicionarImagemActivity returns the picked photo under
        // "BitmapImage" (a Uri, or a path from the gallery), which is sent as the new profile photo.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getExtras() != null) {
                Object image = result.getData().getExtras().get("BitmapImage");
                // A non-Uri extra is turned into a String and read as a file path. If the extra is
                // null this yields the path "null", the open fails, and the exception is only
                // printed.
                Uri uri = image instanceof Uri ? (Uri) image : Uri.fromFile(new File(String.valueOf(image)));
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    // decodeStream returns null when the data is not an image; uploadPhoto then
                    // sends the edit without a new photo.
                    uploadPhoto(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns a new bitmap rotated by the given degrees, with filtering on. The original is
     * recycled, so callers must use only the returned bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap original, int degrees) {
        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);

        Bitmap scaledBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

        original.recycle();
        return scaledBitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CHANGE_USER && resultCode == Activity.RESULT_OK) {
            // The edit screen reports a change as the string "S" under "isPerfilAlterado"; any
            // other value or a missing extra leaves the profile as it is.
            if (data.hasExtra("isPerfilAlterado")) {
                String valor = data.getStringExtra("isPerfilAlterado");

                if (valor.equals("S")) {
                    // The reply to this fetch arrives later through the ConnectionHandler
                    // callbacks, not here.
                    apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
                }
            }
        }
        // refresh the header with the current profile photo, name and e-mail
        if (requestCode == 963) {
            // Reads only the cached userData field and makes no request, so the header can only be
            // as current as the last assignment to that field.
            if (userData != null) {
                if (userData.getPhotos() != null && userData.getPhotos().length != 0 && userData.getPhotos()[0] != null && userData.getPhotos()[0].getLink() != null) {
                    String uriStr = userData.getPhotos()[0].getLink();
                    // Both Glide caches are skipped, so a photo replaced on the server under the
                    // same link is downloaded again rather than served stale.
                    Glide.with(getContext()).load(uriStr).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fallback(R.drawable.add_foto).into(binding.imageConta);
                }

                String nome = null;
                String sobrenome = null;
                // The name line is written only when both name and surname are present; otherwise
                // the previous text stays.
                if (userData != null && userData.getName() != null && userData.getSurname() != null) {
                    nome = userData.getName();
                    sobrenome = userData.getSurname();
                    binding.tvpNome.setText(nome + " " + sobrenome);
                }

                if (userData != null && userData.getEmail() != null) {
                    binding.tvpEmail.setText(userData.getEmail());
                }
            }
        }
    }

    /**
     * Does nothing when no user id is stored. Otherwise it schedules a fetch on the current
     * thread's looper one second later, so it must run on a thread that has a looper, such as the
     * main thread.
     */
    public void loadProfile() {
        if (prefs.getUserId() != null) {
            try {
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The id is checked again because a logout during the one-second wait
                            // clears it.
                            if (prefs.getUserId() != null) {
                                // A fetch only happens while the push switch is checked; with the
                                // switch off this call leaves the header untouched.
                                if (binding.switchPush.isChecked()) {
                                    // The overlay goes up before the request so no row can be
                                    // tapped until a callback calls setLoading(false).
                                    setLoading(true);
                                    apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showErrorDialog(Object responseError) {
        // A GenericResponseDTO supplies its own message and actions; any other error object,
        // including null, falls back to the generic text.
        if (responseError instanceof GenericResponseDTO) {
            Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), ((GenericResponseDTO) responseError).message, getString(R.string.bt_ok), "", false, ((GenericResponseDTO) responseError).actions);
        } else {
            Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
        }
    }

    /**
     * Returns early once onDestroyView has cleared the binding, so callbacks arriving after the
     * view is gone change nothing.
     */
    public void setLoading(boolean loading) {
        if (binding == null) {
            return;
        }
        // Only the six rows listed here lose and regain clickability; the other rows and the photo
        // keep their listeners active during loading.
        if (loading) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.clCredencial.setClickable(false);
            binding.clLocais.setClickable(false);
            binding.clSenha.setClickable(false);
            binding.clDesconectar.setClickable(false);
            binding.clSupport.setClickable(false);
            binding.clLogin.setClickable(false);
            // The overlay is made INVISIBLE when loading ends, but several response paths set it
            // to GONE directly.
            binding.fl.setVisibility(View.VISIBLE);
        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.clCredencial.setClickable(true);
            binding.clLocais.setClickable(true);
            binding.clSenha.setClickable(true);
            binding.clDesconectar.setClickable(true);
            binding.clSupport.setClickable(true);
            binding.clLogin.setClickable(true);
            binding.fl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flips both the switch and the stored preference. Called after a successful registration
     * response, so the UI follows the server outcome. Re-enables the switch that
     * ProfileTouchListener disabled.
     */
    public void toggleNotifications() {
        // The new state is the opposite of the switch's current state, not something read from the
        // response. A second reply arriving before the user taps again would flip it back.
        if (binding.switchPush.isChecked()) {
            binding.switchPush.setChecked(false);
            prefs.setAceitouReceberNotificacoes(false);
            utils.showToast(getString(R.string.msg_notificoes_desabilitadas), true);
        } else {
            prefs.setAceitouReceberNotificacoes(true);
            binding.switchPush.setChecked(true);
            utils.showToast(getString(R.string.msg_notificoes_habilitadas), true);
        }
        binding.switchPush.setEnabled(true);
    }

    public void uploadPhoto(Bitmap bitmap) {
        try {
            setLoading(true);
            // Works on the shared FrameworkApp.userData object, so the new photo array is visible
            // app-wide before the server confirms it.
            userData = FrameworkApp.userData;

            // With a null bitmap the photos are left as they are, and the edit is still sent with
            // the current profile data.
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 20 keeps the base64 payload small at the cost of visible JPEG artifacts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                photoBitmap = bitmap;
                byte[] baseString = stream.toByteArray();
                String imageStr = Base64.encodeToString(baseString, Base64.DEFAULT);

                Photos photo = new Photos();
                // The server takes the image as a data URI, so the MIME prefix is added before the
                // base64 text.
                photo.setBase64("data:image/jpeg;base64," + imageStr);
                photo.setName(userData.getName() + ".jpg");
                Photos[] photos = {photo};

                // Replaces all existing photos with this one; the first array element is what the
                // header shows.
                userData.setPhotos(photos);
            }
            Gson gson = new Gson();
            // The Gson round trip copies every userData field whose JSON name matches a field in
            // EditarRequestDTO; fields without a match are dropped and left at their defaults.
            EditarRequestDTO editarRequest = gson.fromJson(gson.toJson(userData), EditarRequestDTO.class);
            // Set by hand after the copy because the request's id field is not filled from
            // userData's JSON.
            editarRequest.setId(userData.getUserId());
            // The reply comes back as EditarResponseDTO, which hides the overlay and shows
            // photoBitmap on status 200.
            apiTask.editUser(prefs.getUserId(), editarRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives only between here and onDestroyView; code that can run later checks it
        // against null or isAdded first.
        binding = ContentFragmentPerfilBinding.inflate(inflater, container, false);

        app = FrameworkApp.instance;
        prefs = new AppPrefsCripto(getContext());
        utils = new Utils(getContext());

        apiTask = new RestApiTask(getContext());
        // Must be set before any request below, such as the one loadProfile schedules, so its
        // replies reach this fragment.
        apiTask.setHandler(this);

        String apkVersion = getString(R.string.lb_versao) + " 5.1.0.4";
        locale = getResources().getConfiguration().locale;
        binding.tvpVersao.setText(apkVersion);


        // Any failure here, such as a null companyInfo or a color string that cannot be parsed, is
        // swallowed, and the layout's default colors remain.
        try {
            binding.cl.setBackgroundColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
            binding.tvpNome.setTextColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont())));
            binding.tvpEmail.setTextColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont())));
        } catch (Exception e) {
            e.getMessage();
        }

        encodedAppName = Utils.encodeBase64(getString(R.string.app_name));

        // A signed-out user sees only the login row and the remaining settings; the account rows
        // and header are hidden.
        if (!prefs.isLogado()) {
            binding.clLogin.setVisibility(View.VISIBLE);
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.clCredencial.setVisibility(View.GONE);
            binding.clLocais.setVisibility(View.GONE);
            binding.clSenha.setVisibility(View.GONE);
            binding.clDesconectar.setVisibility(View.GONE);
            binding.clCarteirinha.setVisibility(View.GONE);
            binding.clPerfil.setVisibility(View.GONE);
            binding.cl.setVisibility(View.GONE);
            binding.tvpApagarConta.setVisibility(View.GONE);
        } else {
            loadProfile();

            // Both listeners are attached only for a signed-in user, so the switch does nothing
            // when no one is signed in.
            binding.switchPush.setOnCheckedChangeListener(new PerfilCheckListener(this, 0));
            // A touch on the switch sends the opt-in or opt-out; the reply flips the switch.
            binding.switchPush.setOnTouchListener(new ProfileTouchListener(this, 2));
            binding.fl.setVisibility(View.INVISIBLE);

            // activity stays null when no user is signed in, which makes the error callbacks skip
            // their dialogs.
            activity = getActivity();
        }
        // The gallery row is always hidden, even though it gets a click listener below.
        binding.clMinhaGaleria.setVisibility(View.GONE);

        // With authentication type "none" there are no credentials to show, so that row is hidden;
        // onResume repeats this check.
        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getAuthType() != null && NewMenuPrincipalActivity.companyInfo.getAuthType().equalsIgnoreCase("none")) {
            binding.clCredencial.setVisibility(View.GONE);
        }

        // Reads FrameworkApp.appPrefs rather than the prefs instance created above.
        if (!FrameworkApp.appPrefs.isLogado()) {
            binding.clNotificacoes.setVisibility(View.GONE);
            binding.lableConfiguracoes.setVisibility(View.GONE);
        } else {
            binding.clNotificacoes.setVisibility(View.VISIBLE);
            binding.lableConfiguracoes.setVisibility(View.VISIBLE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.profile");
        // The view can be created more than once for the same fragment, so the earlier receiver is
        // unregistered first to keep a single receiver; a failure there is only printed.
        if (profileReceiver != null) {
            try {
                getActivity().unregisterReceiver(profileReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any "com.update.profile" broadcast schedules the same delayed reload that onCreateView
        // starts.
        profileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadProfile();
            }
        };

        // The overload that takes receiver flags exists only from API 26, so older devices use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(profileReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(profileReceiver, filter);
        }

        // Looks up the stored app settings under a fixed id; a null result leaves the
        // delete-account row as it is.
        AppInfoDTO appInfo = new AppInfoRealm().getAppInfoById(FrameworkApp.openRealm(getContext()), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");

        if (appInfo != null) {
            // This only ever shows the row; it never hides it here.
            if (appInfo.getDeleteAccountEnabled()) {
                binding.tvpApagarConta.setVisibility(View.VISIBLE);
            }
        }

        // Spanish gets the privacy-policy label from resources; every other language gets the
        // fixed Portuguese terms-of-use text.
        if (locale.getLanguage().equalsIgnoreCase(new Locale("es").getLanguage())) {
            binding.tvpTermos.setText(getString(R.string.label_privacy_policy));
        } else {
            binding.tvpTermos.setText("Visualizar termos de uso");
        }

        // Each PerfilClickListener receives this fragment and an integer code, which selects the
        // action for its view.
        binding.clSenha.setOnClickListener(new PerfilClickListener(this, 4));
        binding.clPerfil.setOnClickListener(new PerfilClickListener(this, 8));
        binding.clDesconectar.setOnClickListener(new PerfilClickListener(this, 9));
        binding.clSupport.setOnClickListener(new PerfilClickListener(this, 10));
        binding.clLogin.setOnClickListener(new PerfilClickListener(this, 11));
        binding.clMinhaGaleria.setOnClickListener(new PerfilClickListener(this, 12));
        binding.clCarteirinha.setOnClickListener(new PerfilClickListener(this, 0));
        binding.clCredencial.setOnClickListener(new PerfilClickListener(this, 1));
        binding.clLocais.setOnClickListener(new PerfilClickListener(this, 2));
        binding.tvpApagarConta.setOnClickListener(new PerfilClickListener(this, 3));
        binding.tvpTermos.setOnClickListener(new PerfilClickListener(this, 5));
        binding.tvpVersao.setOnClickListener(new PerfilClickListener(this, 6));
        binding.imageConta.setOnClickListener(new PerfilClickListener(this, 7));

        // Falls back to a fixed green when no login or splash colors are loaded.
        themeColor = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
        // MULTIPLY tints both the switch thumb and the track with the theme color; onResume
        // applies the tint again when the switch is on.
        binding.switchPush.getThumbDrawable().setColorFilter(Utils.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);
        binding.switchPush.getTrackDrawable().setColorFilter(Utils.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);
        // Posted to the root view, so PerfilUserUpdater runs on the main thread after onCreateView
        // has returned.
        binding.getRoot().post(new PerfilUserUpdater(this, 0));

        return binding.getRoot();
    }

    @Override
    public void onConnectionSuccess(int reqId, int httpStatusCode, Object responseObject) {
        // Runs before the isAdded check, so it happens even when the fragment has already been
        // detached.
        Utils.checkFlagCredenciamentoRecente(false);

        if (isAdded()) {

            // Only 200 and 201 reach the push, app-info and photo-edit branches; the
            // authentication and local-login checks below run for any status.
            if (httpStatusCode == 201 || httpStatusCode == 200) {
                if (responseObject != null) {
                    if (responseObject instanceof RegisterUserPushResponseDTO) {
                        RegisterUserPushResponseDTO response = (RegisterUserPushResponseDTO) responseObject;

                        // The returned registration id is stored; onResume treats an empty id as
                        // push being off.
                        prefs.setRegistrationId(response.getRegistrationId());
                        RegisterUserRequestDTO dto = new RegisterUserRequestDTO();
                        dto.setPlatformId(4);
                        dto.setAppCompanyId(NewMenuPrincipalActivity.companyInfo.getId());
                        // Reports the opt-in to the server, then flips the switch to match.
                        dto.setEnablePushNotification(true);

                        apiTask.updatePushRegistration(dto);
                        toggleNotifications();
                    } else if (responseObject instanceof AppInfoDTO) {
                        AppInfoDTO appInfoDTO = (AppInfoDTO) responseObject;

                        AppInfoRealm appInfoRealm = new AppInfoRealm();

                        // Copies each field into the local database object by hand; a new
                        // AppInfoDTO field is not saved unless a line is added here.
                        appInfoRealm.id = appInfoDTO.getId();
                        appInfoRealm.name = appInfoDTO.getName();
                        appInfoRealm.type = appInfoDTO.getType();
                        appInfoRealm.labelAddApp = appInfoDTO.getLabelAddApp();
                        appInfoRealm.labelChooseApps = appInfoDTO.getLabelChooseApps();
                        appInfoRealm.deleteAccountEnabled = appInfoDTO.getDeleteAccountEnabled();
                        appInfoRealm.enable = appInfoDTO.isEnable();
                        appInfoRealm.enableShare = appInfoDTO.isEnableShare();
                        appInfoRealm.hasUsername = appInfoDTO.isHasUsername();

                        appInfoRealm.urlUseTerm = appInfoDTO.getUrlUseTerm();
                        appInfoRealm.webSocketUrl = appInfoDTO.getWebSocketUrl();
                        appInfoRealm.genAiSocketUrl = appInfoDTO.getGenAiSocketUrl();
                        appInfoRealm.genAiSecret = appInfoDTO.getGenAiSecret();
                        appInfoRealm.genAiKey = appInfoDTO.getGenAiKey();
                        appInfoRealm.insertOrUpdate(FrameworkApp.openRealm(getContext()));

                        // Uses the freshly saved info to find the terms-of-use endpoint, and shows
                        // an error when none is found.
                        if (!Utils.getTermsOfUseEndpointAtual(getActivity(), null)) {
                            Utils.showErrorTermosNotFound(getActivity());
                        }
                    } else if (responseObject instanceof EditarResponseDTO) {
                        // A 201 reply to the edit is ignored: the overlay stays until the final
                        // setLoading(false) and the old photo stays in place.
                        if (httpStatusCode == 200) {
                            setLoading(false);
                            // Clears any pending Glide load first so it cannot replace the
                            // uploaded bitmap once it finishes.
                            Glide.clear(binding.imageConta);
                            binding.imageConta.setImageBitmap(photoBitmap);
                            Toast.makeText(getContext(), getString(R.string.msg_foto_perfil_Add), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A 200 or 201 reply with no body is taken as the opt-out reply: the server is
                    // told push is disabled, and the switch is flipped.
                    RegisterUserRequestDTO dto = new RegisterUserRequestDTO();
                    dto.setPlatformId(4);
                    dto.setAppCompanyId(NewMenuPrincipalActivity.companyInfo.getId());
                    dto.setEnablePushNotification(false);

                    apiTask.updatePushRegistration(dto);
                    toggleNotifications();
                }
                // Reached for every 200 or 201 reply, whichever branch handled it.
                binding.fl.setVisibility(View.GONE);
            }

            if (responseObject instanceof AutenticacaoResponseGenericDTO) {
                // A fresh token after re-authentication is saved app-wide and in prefs, and user
                // data is fetched again with it. The failure counter is reset only after all three
                // steps work.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) responseObject);
                try {
                    prefs.setUserId(((AutenticacaoResponseGenericDTO) responseObject).userId);
                    prefs.setToken(((AutenticacaoResponseGenericDTO) responseObject).access_token);
                    apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
                    FrameworkApp.authFailCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (responseObject instanceof RegistrarLoginLocalResponseDTO) {
                RegistrarLoginLocalResponseDTO dto = (RegistrarLoginLocalResponseDTO) responseObject;
                if (dto != null) {
                    try {
                        // The company token goes into a private SharedPreferences file whose name
                        // joins the user id and the company id from MenuFragment, so each user and
                        // company pair keeps its own token.
                        SharedPreferences prefsSaved = getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + MenuFragment.companyInfo.getId(), Context.MODE_PRIVATE); // 0 - for private mode
                        SharedPreferences.Editor editor = prefsSaved.edit();
                        editor.putString("CompanyToken", dto.getAccess_token());
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs even when saving the token failed, and then clears the sync-failure
                // counter.
                apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
                FrameworkApp.syncFailCount = 0;
            }
            setLoading(false);
        }
        // Scheduled on every call, including when the fragment is detached.
        new Handler().postDelayed(() -> busy = false, 2000);
    }

    @Override
    public void onConnectionError(int reqId, int httpStatusCode, Object responseError) {
        // Any progress dialog is removed and the overlay turned off before an error is shown.
        utils.removeDialog();

        setLoading(false);

        // Dialogs are shown only when a user was signed in when the view was created and the
        // fragment is still attached.
        if (activity != null && isAdded()) {
            try {
                binding.fl.setVisibility(View.GONE);
                // The switch is enabled again so the user can retry after a failed opt-in or
                // opt-out.
                binding.switchPush.setEnabled(true);
                Intent intent = new Intent(getContext(), MensagemActivity.class);
                intent.putExtra("titulo", getString(R.string.msg_erro));
                intent.putExtra("textoEsquerdo", "");
                intent.putExtra("textoDireito", getString(R.string.bt_ok));
                intent.putExtra("typeMessage", "error");
                intent.putExtra("icon", "e954");
                intent.putExtra("action_direito", 456);
                intent.putExtra("action_esquerdo", 321);

                if (httpStatusCode == 401) {
                    // 401 starts a new login through the app; retryLogin returns the updated
                    // failure count, which is stored back.
                    FrameworkApp.authFailCount = app.retryLogin(getActivity(), apiTask, FrameworkApp.authFailCount, "Falha na autenticação" + httpStatusCode);
                } else {
                    if (httpStatusCode == 411) {
                        Utils.tratamento411(getActivity(), responseError, apiTask, false);
                    } else if (httpStatusCode == 400) {
                        // After two or more earlier authentication failures, a 400 signs the user
                        // out before the error is shown.
                        if (FrameworkApp.authFailCount >= 2) {
                            app.logout();
                        }
                        showErrorDialog(responseError);
                    } else {
                        // Error objects are checked in order: notification reply, then ResponseDTO
                        // with text, then timeout or illegal state, then the generic message.
                        if (responseError instanceof NotificacoesResponseDTO) {
                            NotificacoesResponseDTO dto = (NotificacoesResponseDTO) responseError;
                            if (dto != null && dto.getMessage() != null && !dto.getMessage().equals("")) {
                                intent.putExtra("mensagem", dto.getMessage());
                            } else {
                                intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
                            }
                            startActivity(intent);
                            // Returns early; the overlay was already turned off at the start of
                            // this method.
                            return;
                        } else if (ResponseDTO.hasMessageText(responseError)) {
                            final String errorText = ((ResponseDTO) responseError).Retorno.getValor();
                            intent.putExtra("mensagem", errorText);
                            startActivity(intent);
                        } else {
                            // Timeouts and illegal-state failures get a fixed Portuguese message
                            // asking the user to try again; all other errors get the generic
                            // resource text.
                            if (responseError instanceof SocketTimeoutException || responseError instanceof IllegalStateException) {
                                intent.putExtra("mensagem", "O servidor demorou muito para responder! Por favor, tente novamente!");
                            } else {
                                intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
                            }
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (httpStatusCode == 400) {
            showErrorDialog(responseError);
        }
        setLoading(false);
    }

    @Override
    public void onNoConnection() {
        setLoading(false);

        // The no-connection message is shown only when a user was signed in and the fragment is
        // attached.
        if (activity != null && isAdded()) {
            Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao), getString(R.string.bt_ok), "", false);
        }
    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the registration in onCreateView; if no receiver is registered or the
            // activity is gone, the exception is only printed.
            getActivity().unregisterReceiver(profileReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here lets the view be collected; setLoading returns early once it
        // is null.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the credential-row check from onCreateView, in case companyInfo changed while
        // the screen was in the background.
        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getAuthType() != null && NewMenuPrincipalActivity.companyInfo.getAuthType().equalsIgnoreCase("none")) {
            binding.clCredencial.setVisibility(View.GONE);
        }

        if (binding.switchPush != null) {
            // The switch shows on only when the user opted in and a registration id is stored.
            // Either an opt-out or a missing id turns it off, which can fire its check listener.
            binding.switchPush.setChecked(prefs.isAceitouReceberNotificacoes() && !prefs.getRegistrationId().isEmpty());
            // The tint is applied again only when the switch is on; an off switch keeps the tint
            // it already has.
            if (binding.switchPush.isChecked()) {
                binding.switchPush.getThumbDrawable().setColorFilter(Utils.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);
                binding.switchPush.getTrackDrawable().setColorFilter(Utils.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);
            }
        }
    }

}
