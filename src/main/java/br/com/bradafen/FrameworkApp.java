/*
 * Sets up process-wide state when the app starts, then serves as a shared hub that screens reach
 * through the static instance and static fields. onCreate creates the encrypted preferences, the
 * REST task, Realm, analytics and two PublishSubjects, so the static helpers and response handlers
 * here depend on it having run first. Server replies arrive through the ConnectionHandler
 * callbacks and are handled by response type and status code: app info is cached in Realm, terms
 * acceptance is recorded, and failed requests re-enable the terms dialog's controls. Session
 * recovery goes through retryLogin, which re-authenticates up to a retry limit and otherwise logs
 * out, while the terms and support dialogs, socket setup and analytics share this same instance.
 */
package br.com.bradafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import br.com.bradafen.forms.services.UseTermsRealm;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.InfoDevice;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.CadastroActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.LogDTO;
import br.com.bradafen.model.TermsOfUseDTO;
import br.com.bradafen.model.UserLogDTO;
import br.com.bradafen.model.realmobjects.UserLogRealm;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.utils.Read;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FrameworkApp extends Application implements ConnectionHandler, LifecycleObserver {

    /**
     * Set first in onCreate; getDeviceInfo and disableDebug reach the application through it, so
     * they only work after the application has been created.
     */
    public static FrameworkApp instance;
    /**
     * Created in onCreate; getCompanyId and getLoggedUserId catch the exception thrown while it is
     * still null and return an empty string instead.
     */
    public static AppPrefsCripto appPrefs;
    public static EndPointPrefsCripto endPointPrefs;
    /**
     * Rebuilt in onCreate from the stored user id, username and name, with an empty surname.
     */
    public static DadosUsuarioResponseDTO userData;

    /**
     * Parsed from the login_splash_colors asset in onCreate; stays null when the read returns null
     * or parsing throws.
     */
    public static LoginSplashColorsDTO loginSplashColors;

    public FirebaseAnalytics analytics;

    /**
     * Filled by loadAppInfo from the cached app info when that holds a non-empty URL;
     * connectSocket falls back to a fixed host while it is still null.
     */
    public String genAiSocketUrl;
    /**
     * Created once by connectSocket and reused on later calls.
     */
    public Socket socket;

    /**
     * Handed to the SSLContext in connectSocket; each check goes to the platform's default X509
     * trust manager, which is looked up again on every call.
     */
    public final TrustManager[] trustManagers = new TrustManager[]{ new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }
        // Returns an empty issuer list when the platform manager cannot be obtained, because this
        // method cannot declare CertificateException.
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }};

    public static String[] serverHosts;

    public RestApiTask restApiTask;

    /**
     * Only read here by showSupportDialog, where true leaves just the disabled-off title visible.
     */
    public static boolean tabletMode = false;
    /**
     * Either smart or tablet, chosen in onCreate from the is_tablet boolean resource and reported
     * as the device kind by getDeviceInfo.
     */
    public static String deviceType = "smart";


    public static boolean sessionExpired = false;
    public static final ArrayList pendingRequests = new ArrayList();

    public static BroadcastReceiver connectivityReceiver;


    public static ActionDTO pendingAction;
    public static ActionDTO savedAction;

    /**
     * Set when onConnectionError gets a 400 reply carrying a GenericResponseDTO; nothing in this
     * class clears it.
     */
    public static boolean badRequestFlag = false;

    /**
     * Set to true right after the terms-of-use dialog is shown.
     */
    public static boolean useTermsShown;

    public static String pendingRedirect = null;

    public static String pendingMessage = null;

    /**
     * Views of the terms dialog, stored by showUseTermsDialog so acceptTermsOfUse and
     * onConnectionError can reach them after the dialog is up.
     */
    public ViewLoading loadingView;
    public LinearLayout loadingContainer;
    public TextViewPlus loadingLabel;

    public TextViewPlus termsLinkView;
    public TextViewPlus unusableAppLabel;

    public AlertDialog termsDialog;


    public Button acceptButton;
    public Button laterButton;
    public CheckBox acceptCheckBox;

    public TermsOfUseDTO termsOfUse;

    public AlertDialog supportDialog;

    /**
     * Reset to zero by saveAuthentication on each stored authentication.
     */
    public static int authFailCount = 0;
    /**
     * Reset to zero whenever a login-local, listing or message response is handled.
     */
    public static int syncFailCount = 0;


    /**
     * Emptied by disableDebug when the device log is turned off.
     */
    public static ArrayList<LogDTO> queuedParams = new ArrayList<>();
    public static ArrayList lastRequestsFilter = new ArrayList();
    public static boolean sessionLocked = false;


    /**
     * Emits the device-log flag: the fetched value when app info arrives and false from
     * disableDebug. It is only created at the end of onCreate, so an onNext before that would meet
     * a null field.
     */
    public static PublishSubject deviceLogSubject;
    public static PublishSubject actionSubject;


    public static boolean activityPaused = false;
    /**
     * Follows the deviceLogEnable flag of the cached app info at startup and of each app info
     * fetched afterwards.
     */
    public static boolean deviceLogEnabled = false;

    /**
     * Only read through isAssistedServiceEnable; false unless a caller sets it.
     */
    public boolean assistedServiceEnable = false;


    // Gerenciador de confiança padrão da plataforma, usado para validar os certificados
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificate
            // authorities.
            factory.init((KeyStore) null);
            // The first X509 manager the factory offers is the one used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapped so that setup failures fit the checked exception the trust callbacks
            // declare.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509 manager at all.
        throw new CertificateException("X509TrustManager padrão indisponível");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);

    }



    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned before anything else so that static helpers going through instance work during
        // the rest of startup.
        instance = this;

        appPrefs = new AppPrefsCripto(this);

        endPointPrefs = new EndPointPrefsCripto(this);

        restApiTask = new RestApiTask(FrameworkApp.this);

        // Registra a observação do ciclo de vida do processo
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        deviceType = getResources().getBoolean(R.bool.is_tablet) ? "tablet" : "smart";

        try {
            // The splash colors are optional: a missing asset leaves the field null, and any read
            // or parse error is only printed.
            String rawData = Read.readAssetJson(FrameworkApp.this, "login_splash_colors");

            if (rawData != null) {
                loginSplashColors = new Gson().fromJson(rawData, LoginSplashColorsDTO.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // Any Crashlytics error here is swallowed so it cannot stop startup.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }catch(Exception ex){

        }
        // Opening Realm here initializes it and runs any pending migration before the first query
        // below.
        openRealm(this);

        // An empty stored app id is replaced by the fixed id that the app-info lookups below and
        // in loadAppInfo also use.
        if(appPrefs.getAppId().isEmpty()) {
            appPrefs.setAppId("5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
        }

        // The base URL is reset when none is stored or when the stored version marker is below
        // 1314, and the marker is then raised to 1314. Example: marker 1200 with a stored URL gets
        // the default URL and marker 1314; on later starts the marker is 1314, so the stored URL
        // is kept.
        if(appPrefs.getBaseUrl().isEmpty() || appPrefs.getVersionCodeLastVersion() < 1314) {
            appPrefs.setBaseUrl("https://api.vendor.example/api/mobile/");
            appPrefs.setVersionCodeLastVersion(1314);
        }

        userData = new DadosUsuarioResponseDTO();
        userData.setUserId(appPrefs.getUserId());
        userData.setEmail(appPrefs.getUsername());
        userData.setName(appPrefs.getName());
        userData.setSurname("");

        AppInfoRealm appInfoRealm = new AppInfoRealm();

        // Reads the cached app info for the fixed id; with no cached record yet, the device log
        // starts off.
        AppInfoDTO appInfoDTO = appInfoRealm.getAppInfoById(openRealm(FrameworkApp.this), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");

        if (appInfoDTO != null && appInfoDTO.isDeviceLogEnable()) {
            deviceLogEnabled = true;
        } else {
            deviceLogEnabled = false;
        }

        deviceLogSubject = PublishSubject.create();

        actionSubject = PublishSubject.create();

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
    }

    /**
     * Returns the shared socket.io client. The call that finds no socket creates it with the
     * stored token and the GenAI URL, and returns it without calling connect; a later call that
     * finds it disconnected calls connect. Any exception is caught, and the current socket, which
     * may still be null, is returned.
     */
    public Socket connectSocket() {
        try {
            // An empty or missing URL is looked up again in the cached app info before the socket
            // is built.
            if (genAiSocketUrl == null || genAiSocketUrl.isEmpty()) {
                loadAppInfo();
            }

            try {

                if (socket == null) {
                    SSLContext mySSLContext = SSLContext.getInstance("TLS");

                    mySSLContext.init(null, null, null);
                    mySSLContext.init(null, trustManagers, null);

                    IO.Options options = new IO.Options();
                    options.auth = new HashMap<>();
                    // The stored API token goes into the socket.io handshake auth map under the
                    // Token key.
                    options.auth.put("Token", appPrefs.getToken());

                    if (genAiSocketUrl == null) {
                        // Fallback host used when neither the field nor the cached app info
                        // supplied a URL.
                        genAiSocketUrl = "https://llama.vendor.example";
                    }

                    socket = IO.socket(genAiSocketUrl, options);
                } else if (!socket.connected()) {
                    socket.connect();
                }
            } catch (Exception ex) {
                String error = ex.getMessage();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return socket;
    }


    /**
     * Builds and shows the non-cancelable support dialog and keeps it in supportDialog. The
     * 'later' button's outline and text and the fill of accept and ok use the company's terms
     * button color, or its base color when none is set. NewMenuPrincipalActivity.companyInfo must
     * already be set, because its colors are read first. Accept gets an AcceptClickListener
     * holding the title views, question text and buttons, and 'later' and 'ok' get
     * DialogClickListener codes 4 and 5.
     */
    public void showSupportDialog(FragmentActivity activity) {
        String buttonColor;

        if(NewMenuPrincipalActivity.companyInfo.getUseTermsButtonColor() != null){
            buttonColor = NewMenuPrincipalActivity.companyInfo.getUseTermsButtonColor();
        }else{
            buttonColor = NewMenuPrincipalActivity.companyInfo.getColorBase();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);

        View view = inflater.inflate(R.layout.alert_support, null);


        Button bt_ok = view.findViewById(R.id.btn_ok);

        Button bt_mais_tarde = view.findViewById(R.id.btn_depois);


        TextViewPlus title_enable = view.findViewById(R.id.title_enable);

        TextViewPlus title_disable = view.findViewById(R.id.title_disable);

        TextViewPlus title_disable_off = view.findViewById(R.id.title_disable_off);

        TextViewPlus title_disable_off_success = view.findViewById(R.id.title_disable_off_success);

        TextViewPlus tv_question = view.findViewById(R.id.tv_question);

        // The 'later' button is outlined with a 4 px stroke and 16 px corners rather than filled.
        GradientDrawable gdbtn = new GradientDrawable();
        if(NewMenuPrincipalActivity.companyInfo != null){
            gdbtn.setStroke(4, Utils.parseColor(buttonColor));
        }
        gdbtn.setCornerRadius(16);
        bt_mais_tarde.setBackground(gdbtn);
        bt_mais_tarde.setTextColor(Utils.parseColor(buttonColor));


        Button btn_aceitar = view.findViewById(R.id.btn_aceitar);

        GradientDrawable gradientDrawable = new GradientDrawable();
        if(NewMenuPrincipalActivity.companyInfo != null){
            gradientDrawable.setColor(Utils.parseColor(buttonColor));
        }
        gradientDrawable.setCornerRadius(16);
        btn_aceitar.setBackground(gradientDrawable);
        // Accept and ok share one drawable instance, so both show the same fill.
        bt_ok.setBackground(gradientDrawable);

        builder.setView(view);

        builder.setCancelable(false);

        supportDialog = builder.show();

        // Visibility changes after show() still apply, since these views belong to the layout
        // already set on the dialog; on tablets only the disabled-off title stays visible.
        if(tabletMode){
            title_disable_off.setVisibility(View.VISIBLE);
            title_enable.setVisibility(View.GONE);
            title_disable.setVisibility(View.GONE);
            title_disable_off_success.setVisibility(View.GONE);
        }

        btn_aceitar.setOnClickListener(new AcceptClickListener(this, bt_ok, title_disable, title_enable, title_disable_off, tv_question, title_disable_off_success, bt_mais_tarde, btn_aceitar));
        bt_mais_tarde.setOnClickListener(new DialogClickListener(this, 4));
        bt_ok.setOnClickListener(new DialogClickListener(this, 5));
    }


    /**
     * Shows the terms-of-use dialog only when terms are stored for the current company and the
     * company has not accepted them; otherwise it does nothing. Each text (icon, title, checkbox
     * label, button labels, link) comes from the stored terms when present, else from a string
     * resource. Any exception, including one from a missing companyInfo, is caught and printed.
     */
    public void showUseTermsDialog(Activity activity) {

        try {

            UseTermsRealm useTermsRealm = new UseTermsRealm();

            termsOfUse = useTermsRealm.getByAppCompanyId(openRealm(FrameworkApp.this), NewMenuPrincipalActivity.companyInfo.getId());

            if (termsOfUse != null && !NewMenuPrincipalActivity.companyInfo.isAcceptTermsOfUse()) {

                String buttonColor;

                if(NewMenuPrincipalActivity.companyInfo.getUseTermsButtonColor() != null){
                    buttonColor = NewMenuPrincipalActivity.companyInfo.getUseTermsButtonColor();
                }else{
                    buttonColor = NewMenuPrincipalActivity.companyInfo.getColorBase();
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                LayoutInflater inflater = LayoutInflater.from(this);

                View view = inflater.inflate(R.layout.alert_use_terms, null);

                builder.setView(view);

                builder.setCancelable(false);

                loadingView = view.findViewById(R.id.viewloading);

                loadingContainer = view.findViewById(R.id.ll_loading_container);

                termsLinkView = view.findViewById(R.id.link_termos);

                loadingLabel = view.findViewById(R.id.tvp_lable_carregando);

                loadingLabel.setText(getString(R.string.msg_carregando));

                loadingLabel.setTextColor(Color.WHITE);

                unusableAppLabel = view.findViewById(R.id.alertUnusableAppLable);

                // The unusable-app warning is hidden by the layout unless the terms ask for it.
                if(termsOfUse.isAlertUnusableAppLabel()){
                    unusableAppLabel.setVisibility(View.VISIBLE);
                }

                // Default icon code used when the terms carry none; it passes through
                // Utils.getIconString the same way a supplied code does.
                String iconString = "EA58";

                if(termsOfUse.getAlertIcon() != null){
                    iconString = termsOfUse.getAlertIcon();
                }

                TextViewPlus txt_icon = view.findViewById(R.id.icon);

                txt_icon.setText(Utils.getIconString(iconString));


                String titleString = getString(R.string.msg_alert_use_terms);

                if(termsOfUse.getAlertTitleText() != null){
                    titleString = termsOfUse.getAlertTitleText();
                }

                TextViewPlus title = view.findViewById(R.id.title);

                title.setText(titleString);


                String checkTextString = getString(R.string.msg_declaro_que);

                if(termsOfUse.getAlertCheckText() != null){
                    checkTextString = termsOfUse.getAlertCheckText();
                }

                acceptCheckBox = view.findViewById(R.id.ckeck_aceito);

                acceptCheckBox.setText(checkTextString);


                acceptButton = view.findViewById(R.id.btn_aceitar);

                // Starts disabled; this method never enables it, while onConnectionError
                // re-enables it after a failed request.
                acceptButton.setEnabled(false);


                String buttonAcceptString = getString(R.string.aceitar);

                if(termsOfUse.getAlertAcceptButtonText() != null){
                    buttonAcceptString = termsOfUse.getAlertAcceptButtonText();
                }

                acceptButton.setText(buttonAcceptString);

                GradientDrawable gradientDrawable = new GradientDrawable();
                if(NewMenuPrincipalActivity.companyInfo != null){
                    gradientDrawable.setColor(Utils.parseColor(buttonColor));
                }
                // Square corners here, unlike the 16 px rounded buttons of the support dialog.
                gradientDrawable.setCornerRadius(0);
                acceptButton.setBackground(gradientDrawable);

                laterButton = view.findViewById(R.id.btn_depois);


                GradientDrawable gdbtn = new GradientDrawable();
                if(NewMenuPrincipalActivity.companyInfo != null){
                    gdbtn.setStroke(4, Utils.parseColor(buttonColor));
                }
                gdbtn.setCornerRadius(0);
                laterButton.setBackground(gdbtn);
                laterButton.setTextColor(Utils.parseColor(buttonColor));

                String buttonLaterString = getString(R.string.lb_depois);

                if(termsOfUse.getAlertAcceptLaterButtonText() != null){
                    buttonLaterString = termsOfUse.getAlertAcceptLaterButtonText();
                }

                laterButton.setText(buttonLaterString);


                termsDialog = builder.show();

                // Set only after show() returns, so an exception while building the dialog leaves
                // the flag unchanged.
                FrameworkApp.useTermsShown = true;

                // Each control gets its own code: 0 accept, 1 later, 2 checkbox, 3 link; the
                // support dialog uses 4 and 5.
                acceptButton.setOnClickListener(new DialogClickListener(this, 0));
                laterButton.setOnClickListener(new DialogClickListener(this, 1));
                acceptCheckBox.setOnClickListener(new DialogClickListener(this, 2));
                termsLinkView.setOnClickListener(new DialogClickListener(this, 3));


                String linkString = getString(R.string.termo_de_uso);

                if(termsOfUse.getAlertLinkText() != null){
                    linkString = termsOfUse.getAlertLinkText();
                }

                SpannableString content = new SpannableString(linkString);

                // The underline covers the whole label, from index 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

                termsLinkView.setText(content);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDialogCanceled() {
        // ignorar
    }

    /**
     * Records acceptance on the current terms and company, closes the dialog, and drops the
     * references so that onConnectionError no longer touches the loading views or buttons. It is
     * called from onConnectionSuccess on a 200 reply whose body is a String, and needs termsOfUse,
     * termsDialog and companyInfo set, as showUseTermsDialog leaves them.
     */
    public void acceptTermsOfUse() {

            termsOfUse.setAccept(true);

            // The acceptance time is stored as Date.toString() text in the device's default time
            // zone.
            termsOfUse.setAcceptAt(Calendar.getInstance().getTime().toString());

            // The terms version is passed as both arguments of save.
            endPointPrefs.save(termsOfUse.getVersion(), termsOfUse.getVersion());

            NewMenuPrincipalActivity.companyInfo.setAcceptTermsOfUse(true);

            termsDialog.dismiss();

            termsDialog = null;

            termsOfUse = null;

            loadingView = null;

            loadingContainer = null;

            acceptButton = null;

            laterButton = null;

    }

    /**
     * Handles successful replies by type. A listing reply with status 202 saves the local login.
     * With status 200, a user-log reply clears the sent entries, an app-info reply is cached, and
     * a String reply counts as the terms having been accepted. Any other status or type is
     * ignored.
     */
    @Override
    public void onConnectionSuccess(int connectionId, int statusCode, Object response) {

        if(response instanceof  ListagemResponseGenericDTO) {

            if (statusCode == 202) {
                Utils.saveLoginLocal((ListagemResponseGenericDTO) response, this);
            }

        }

        if(statusCode == 200) {

            if(response instanceof UserLogDTO) {

                // The support log reached the backend (MultiTaskRunnable kind 4): the entries sent are dropped.
                new UserLogRealm().deleteAll(openRealm(this), getLoggedUserId(), NewMenuPrincipalActivity.companyInfo.getId());

            }

            // Each field of the reply is copied into a fresh Realm object, which insertOrUpdate
            // writes over any stored object with the same primary key.
            if (response instanceof AppInfoDTO) {
                AppInfoDTO appInfoDTO = (AppInfoDTO)response;

                AppInfoRealm appInfoRealm = new AppInfoRealm();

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

                appInfoRealm.deviceLogEnable = appInfoDTO.isDeviceLogEnable();


                // The live flag and the subject take the fetched value before it is written to
                // Realm.
                if(appInfoDTO.isDeviceLogEnable()){
                    deviceLogEnabled = true;
                }else{
                    deviceLogEnabled = false;
                }

                // Needs deviceLogSubject from onCreate; subscribers receive the new flag as a
                // Boolean.
                deviceLogSubject.onNext(appInfoDTO.isDeviceLogEnable());


                Realm realm = openRealm(FrameworkApp.this);

                appInfoRealm.insertOrUpdate(realm);

            }
            else if(response instanceof String){
                acceptTermsOfUse();
            }
        }
    }

    /**
     * Stores the local login from a RegistrarLoginLocalResponseDTO and resets syncFailCount; any
     * other object, or null, is ignored.
     */
    public void handleLoginLocalResponse(Object response) {
        if (response instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO loginLocalResponse = (RegistrarLoginLocalResponseDTO) response;
            if (loginLocalResponse != null) {
                Utils.saveLoginLocal(loginLocalResponse, FrameworkApp.this);
                syncFailCount = 0;
            }
        }
    }

    /**
     * Acts only on a listing reply that has a page result: it resets syncFailCount, saves the
     * local login and tells Utils.codigo206 whether the page result carries a non-empty access
     * token. A null or other-typed response does nothing.
     */
    public static void handleListingResponse(Object response, FragmentActivity activity) {
        if (response instanceof ListagemResponseGenericDTO) {
            ListagemResponseGenericDTO listagemResponseGenericDTO = (ListagemResponseGenericDTO) response;
            if (listagemResponseGenericDTO != null) {
                if (listagemResponseGenericDTO.getPageResult() != null) {
                    syncFailCount = 0;

                    Utils.saveLoginLocal(listagemResponseGenericDTO, activity);

                    boolean hasToken = listagemResponseGenericDTO.getPageResult().getAccess_token() != null && !listagemResponseGenericDTO.getPageResult().getAccess_token().isEmpty();
                    Utils.codigo206(listagemResponseGenericDTO, activity, hasToken);
                }
            }
        }
    }

    /**
     * Handles a message reply; response must be a ListagemResponseGenericDTO with a page result,
     * or the cast or the calls on it throw. In the foreground it shows the page message with the
     * reply's actions. In the background it consumes a raised MensagemActivity.sharedFlag and,
     * when an action is still pending and the reply has a token, brings the main menu forward
     * after 200 ms.
     */
    public void handleMessageResponse(Object response, FragmentActivity activity, boolean isBlocking) {
        ListagemResponseGenericDTO listagemResponseGenericDTO = (ListagemResponseGenericDTO) response;

        syncFailCount = 0;

        Utils.saveLoginLocal(listagemResponseGenericDTO, activity);

        // Example: a reply with two actions clears pendingAction, so the background branch below
        // finds nothing pending; a reply with none keeps it and raises the flag that branch
        // checks.
        if (listagemResponseGenericDTO.getPageResult().getActions() != null && listagemResponseGenericDTO.getPageResult().getActions().length > 0) {
            pendingAction = null;
        } else {
            MensagemActivity.sharedFlag = true;
        }

        if (!ActionDTO.isInBackground) {

            // This reads the reply's own access_token field, not the page-result token used by
            // handleListingResponse.
            boolean hasAccess_Token = listagemResponseGenericDTO.access_token != null && !listagemResponseGenericDTO.access_token.isEmpty();
            String message = "";

            if((!hasAccess_Token
                    && listagemResponseGenericDTO.getPageResult() != null
                    && listagemResponseGenericDTO.getPageResult().getActions() != null
                    && listagemResponseGenericDTO.getPageResult().getActions().length > 0)
                || isBlocking){
                // isBlocking clears the pending action whatever the token and actions are.
                pendingAction = null;
            }

            message = listagemResponseGenericDTO.getPageResult().getMessage();

            Utils.successMessage(activity, "", getString(R.string.msg_sucesso), message, getString(R.string.bt_ok), "", false, listagemResponseGenericDTO.getPageResult().getActions(), null);

        } else if (MensagemActivity.sharedFlag) {
            MensagemActivity.sharedFlag = false;
            if (pendingAction != null) {
                boolean redirectAccessToken = listagemResponseGenericDTO.access_token != null && !listagemResponseGenericDTO.access_token.isEmpty();
                if (redirectAccessToken) {
                    // A Handler made with no argument binds to the calling thread's Looper, where
                    // the delayed screen switch then runs.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(activity, NewMenuPrincipalActivity.class);
                        // REORDER_TO_FRONT brings an existing menu activity forward instead of
                        // stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    }, 200);
                }
            }
        }
    }

    /**
     * Returns the updated retry count. Below 2 it adds one and starts a new user login or API
     * authentication; at 2 or more it returns the count unchanged after logging out a logged-in
     * user and showing the error. Example: 0 on a logged-in screen returns 1 after calling login,
     * and 2 returns 2 after logout and the error dialog. CadastroActivity without a login is
     * forced to 2, so it goes straight to the error.
     */
    public int retryLogin(Activity activity, RestApiTask restTask, int retryCount, String errorMessage) {
        int newRetryCount = retryCount;
        // A null or empty message falls back to the session-expired text.
        String msg = (errorMessage != null && !errorMessage.isEmpty())
                ? errorMessage
                : getString(R.string.msg_sessao_expirada);

        if (activity instanceof CadastroActivity && !appPrefs.isLogado()) {
            newRetryCount = 2;
        }

        if (newRetryCount < 2) {
            newRetryCount++;
            try {
                if (appPrefs.isLogado() || activity instanceof CadastroActivity) {
                    // Within this branch the test only excludes CadastroActivity without a login,
                    // a case already forced to the limit above.
                    if (!(activity instanceof CadastroActivity) || (appPrefs.isLogado() && activity instanceof CadastroActivity)) {
                        // Stored credentials are decrypted only when present; empty ones are
                        // passed as empty strings.
                        String username = appPrefs.getUsuario().isEmpty() ? "" : EncripUtils.decrypt(appPrefs.getUsuario());

                        String password = appPrefs.getSenha().isEmpty() ? "" : EncripUtils.decrypt(appPrefs.getSenha());

                        // A refresh-token login is chosen when a refresh token is stored and
                        // getSaveUseEndPassword is false; otherwise the stored password is sent.
                        String type = (appPrefs.getRefresh_token() != null
                                && !appPrefs.getRefresh_token().isEmpty()
                                && !appPrefs.getSaveUseEndPassword())
                                ? "refresh_token" : "password";

                        restTask.login(username, password, type, appPrefs.getMnemonico(), appPrefs.getRefresh_token());
                    }
                } else {
                    // Without a logged-in user, the app-level authentication is renewed instead.
                    restTask.authenticateApi();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (appPrefs.isLogado()) {
                // The empty IntentParam adds an extra with an empty name and value to the login
                // intent.
                logout(new IntentParam("",""));
            }
            Utils.errorMessage(this, "", getString(R.string.msg_erro), msg, getString(R.string.bt_ok), "", false, null);
        }
        return newRetryCount;
    }

    /**
     * The device id falls back to an empty string when it cannot be read, the app version to null.
     */
    public static InfoDevice getDeviceInfo() {
        // Needs instance set; before onCreate both lookups through it throw, and the catches turn
        // that into the fallbacks described above.
        InfoDevice info = new InfoDevice();

        try {
            info.setAppVersion(instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.setBrand(android.os.Build.MANUFACTURER);
        info.setModel(android.os.Build.MODEL);
        info.setOs("Android");
        info.setOsVersion(android.os.Build.VERSION.RELEASE);
        String deviceId;
        try {
            deviceId = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }
        info.setDeviceId(deviceId);
        info.setIpAddress(Utils.getIPAddress(true));
        info.setDevice(deviceType);

        return info;
    }

    /**
     * Stores the user id, token, username and both refresh tokens (the client one and the user
     * one) from an authentication reply, and resets authFailCount.
     */
    public static void saveAuthentication(AutenticacaoResponseGenericDTO response) {

        authFailCount = 0;

        appPrefs.setUserId(response.userId);
        appPrefs.setToken(response.getToken());
        appPrefs.setUsername(response.userName);
        appPrefs.setCompanyRefreshToken(response.client_refresh_token);
        appPrefs.setRefresh_token(response.refresh_token);
    }

    /**
     * Returns an empty string if reading the preference throws, including while appPrefs is still
     * null.
     */
    public static String getCompanyId() {
        try {
            return appPrefs.getCompanyId();
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Same fallback as getCompanyId; onConnectionSuccess uses it to choose which user's log
     * entries to delete.
     */
    public static String getLoggedUserId() {
        try {
            return appPrefs.getUserId();
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Clears the stored user id, token, both login flags, username and mnemonic, then opens
     * LoginActivity with a logout extra set to true, plus any given params. NEW_TASK is required
     * because the activity is started from the application context, and CLEAR_TASK empties the
     * existing back stack.
     */
    public void logout(IntentParam... params) {

        appPrefs.setUserId("");
        appPrefs.setToken("");
        appPrefs.setLoggedIn(false);
        appPrefs.setLogado(false);
        appPrefs.setUsuario("");
        appPrefs.setMnemonico(null);

        Intent it = new Intent(getApplicationContext(), LoginActivity.class);
        it.putExtra("logout", true);

        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (IntentParam param : params) {
            it.putExtra(param.getName(), param.getValue());
        }
        startActivity(it);
    }

    /**
     * Starts the screen from the given activity with NEW_TASK and CLEAR_TOP, so if an instance of
     * it is already in the task, the activities above it are finished; each param becomes an
     * extra.
     */
    public void openScreen(Activity activity, Class screen, IntentParam... params) {
        Intent it = new Intent(getApplicationContext(), screen);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (IntentParam param : params) {
            it.putExtra(param.getName(), param.getValue());
        }
        activity.startActivity(it);
    }


    /**
     * Returns a Realm on one shared configuration: schema version 57, MigrationRealm, writes
     * allowed on the UI thread. Realm.init is synchronized on the Realm class so concurrent calls
     * run it one at a time. Any change to the Realm model classes needs this version raised
     * together with a matching step in MigrationRealm.
     */
    public static Realm openRealm(Context context) {

        synchronized (Realm.class) {
            Realm.init(context);
        }

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();

        builder.schemaVersion(57L);

        builder.migration(new MigrationRealm());

        builder.allowWritesOnUiThread(true);

        RealmConfiguration configuration = builder.build();

        return Realm.getInstance(configuration);

    }

    /**
     * A 400 reply carrying a GenericResponseDTO sets badRequestFlag and shows its message with its
     * actions. Whatever the status, any terms-dialog loading views still held are hidden and its
     * controls are re-enabled.
     */
    @Override
    public void onConnectionError(int requestId, int statusCode, Object response) {
        if (statusCode == 400 && response instanceof GenericResponseDTO) {
            badRequestFlag = true;
            GenericResponseDTO data = (GenericResponseDTO) response;
            Utils.errorMessage(this, "", getString(R.string.msg_erro), data.message, getString(R.string.bt_ok), "", false, data.actions);
        }

        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (acceptButton != null) {
            acceptButton.setEnabled(true);
        }
        if (laterButton != null) {
            laterButton.setEnabled(true);
        }
        if (acceptCheckBox != null) {
            acceptCheckBox.setEnabled(true);
        }
        if (termsLinkView != null) {
            termsLinkView.setEnabled(true);
        }
    }

    @Override
    public void onNoConnection() {
    }

    /**
     * Reads the cached app info for the fixed app id and copies a non-empty GenAI socket URL into
     * genAiSocketUrl; an empty or missing one leaves the field as it was. Exceptions are printed
     * and ignored.
     */
    public void loadAppInfo() {

        try {
            AppInfoRealm appInfoRealm = new AppInfoRealm();

            AppInfoDTO appInfoDTO = appInfoRealm.getAppInfoById(openRealm(this), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");

            if (appInfoDTO != null) {

                if (appInfoDTO.getGenAiSocketUrl() != null && !appInfoDTO.getGenAiSocketUrl().isEmpty()) {
                    genAiSocketUrl = appInfoDTO.getGenAiSocketUrl();
                }

                if (appInfoDTO.getGenAiSecret() != null && !appInfoDTO.getGenAiSecret().isEmpty()) {
                    String[] keys = appInfoDTO.getGenAiSecret().split(":");
                    String keyId = keys[0];
                    String key = keys[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the Track_de_actions event with the name as item_name, fetching the analytics instance
     * again if it is null; failures are only printed.
     */
    public void trackAction(String itemName) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            if (analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", itemName);
                analytics.logEvent("Track_de_actions", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a user event (category, action, label) to analytics, like trackAction.
     */
    public void trackEvent(String category, String action, String label) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            if (analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("category", category);
                bundle.putString("action", action);
                bundle.putString("label", label);
                // Uses its own event name, Track_de_eventos, with three parameters instead of
                // item_name.
                analytics.logEvent("Track_de_eventos", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the welcome screens of the assisted service are used (BemVindoAssistedActivity);
     * off unless assistedServiceEnable is set.
     */
    public boolean isAssistedServiceEnable() {
        return assistedServiceEnable;
    }

    /**
     * Turns the device log (support mode) off: sends the log kept so far, then clears the flag, its
 * preference and the queued calls.
     * Screens hide the device-log button when they resume.
     */
    public static void disableDebug() {
        // The log kept while support mode was on goes to the backend first.
        new br.com.bradafen.gui.MultiTaskRunnable(instance, 4).run();
        deviceLogEnabled = false;
        appPrefs.setUserLogEnable(false);
        queuedParams.clear();
        // Subscribers receive false, matching the cleared flag and preference.
        deviceLogSubject.onNext(false);
    }

    /**
     * Resolves the string resource and logs it as a screen event.
     */
    public void trackScreenRes(int screenNameRes) {
        trackScreen(getString(screenNameRes));
    }

    /**
     * Logs the Track_de_telas event with the screen name as item_name; same lazy analytics lookup
     * and error handling as trackAction.
     */
    public void trackScreen(String screenName) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            if (analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", screenName);
                analytics.logEvent("Track_de_telas", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
