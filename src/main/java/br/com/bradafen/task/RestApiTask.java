/*
 * Sends every REST call of the app through Retrofit and returns each outcome through
 * deliverResult. A public method first calls online(), which either reports no connection or
 * rebuilds Gson, the OkHttp client on the shared dispatcher and Retrofit. It then enqueues one
 * Call, and that call's callback writes the status and result on this object. An exception thrown
 * while building or enqueueing goes to failed(), which stores status -150 and a fixed text before
 * delivering. Each request overwrites the same status and result fields, so they hold only the
 * latest outcome.
 */
package br.com.bradafen.task;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;

import br.com.bradafen.model.TermsOfUseRequestDTO;
import br.com.bradafen.FrameworkApp;
import br.com.bradafen.conn.LoggingInterceptor;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.ws.FormChangeSituationRequestDTO;
import br.com.bradafen.forms.ws.FormDinamicoArquivarRequestDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.framework.conn.Connector;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.model.UserLogDTO;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.RealmString;
import br.com.bradafen.model.ws.CadastroFinalResponseDTO;
import br.com.bradafen.model.ws.CadastroVerifyRequestDTO;
import br.com.bradafen.model.ws.EditarRequestDTO;
import br.com.bradafen.model.ws.EsqueciSenhaRequestDTO;
import br.com.bradafen.model.ws.GalleryResponseDTO;
import br.com.bradafen.model.ws.RegisterLocalRequestDTO;
import br.com.bradafen.model.ws.TrocarSenhaRequestDTO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one client of EndpointInterface. Each public method sends one request and hands its
 * Callback (the RestApiTask* classes of this package) the task; the callback stores status and
 * result here and calls deliverResult, which passes them to the ConnectionHandler set with
 * setHandler. Without internet no request is sent and the handler gets onNoConnection.
 * Common headers: Authorization "Bearer " + the user token and AppId, both from AppPrefsCripto.
 */
public class RestApiTask extends Connector {

    /**
     * JSON content type passed as a header value by the place, push, message, form-deletion,
     * sample-image and gallery-update calls.
     */
    private static final String CONTENT_JSON = "application/json";
    /**
     * Form-encoded content type used by login, API authentication and the gallery edit and delete
     * calls.
     */
    private static final String CONTENT_FORM = "application/x-www-form-urlencoded";

    /**
     * The caller's context, used for the files dir in filePart; its application context is what
     * app holds.
     */
    public Context context;
    /**
     * Set from context.getApplicationContext(); the constructor throws ClassCastException if the
     * application is not a FrameworkApp.
     */
    public FrameworkApp app;
    /**
     * Source of the base URL, token, AppId and user id, all read again on each request.
     */
    public AppPrefsCripto prefs;
    /**
     * Checked by online() for an internet connection before each request.
     */
    public Utils util;
    /**
     * Null until the first startRequest and replaced on every request; callbacks read it when the
     * reply arrives to build their error-body converters.
     */
    public Retrofit retrofit;
    /**
     * Created from retrofit in startRequest, so it is also null until a request first passes
     * online().
     */
    public EndpointInterface apiService;
    /** Runs every call of this task (each client startRequest builds shares it), so they can be cancelled together. */
    public final Dispatcher dispatcher = new Dispatcher();

    /**
     * Sets up preferences and helpers only; nothing for the network is built until a request
     * method runs online().
     */
    public RestApiTask(Context context) {
        this.context = context;
        this.app = (FrameworkApp) context.getApplicationContext();
        this.prefs = new AppPrefsCripto(context);
        this.util = new Utils(context);
    }

    /**
     * Builds Retrofit on the base URL kept under "BaseUrl", read again on every request so a URL
     * changed in MudarURL2Activity takes effect at once.
     */
    public void startRequest() {
        // Gson is lenient, and a RealmList<RealmString> field is read from a JSON array of
        // scalars: ["a", 2] becomes two RealmString values, "a" and "2".
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(new RealmStringListTypeToken().getType(), (JsonDeserializer<RealmList<RealmString>>) (json, typeOfT, ctx) -> {
                    RealmList<RealmString> list = new RealmList<>();
                    for (JsonElement element : json.getAsJsonArray()) {
                        RealmString realmString = new RealmString();
                        // getAsString gives a number's or boolean's text form; a null or object
                        // element inside the array throws instead.
                        realmString.value = element.getAsString();
                        list.add(realmString);
                    }
                    return list;
                })
                .create();

        // The logging interceptor is added as an application interceptor, so it sees each call
        // once, not each redirect or retry OkHttp makes.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .dispatcher(dispatcher)
                .build();

        // baseUrl throws IllegalArgumentException for a URL that cannot be parsed or does not end
        // in "/"; the caller's catch then sends it to failed().
        retrofit = new Retrofit.Builder()
                .baseUrl(prefs.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // callbacks touch the screens: they run on the main thread, as Retrofit does on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        // Because retrofit and apiService are replaced here, callbacks of calls sent earlier build
        // their converters from the newest Retrofit.
        apiService = retrofit.create(EndpointInterface.class);
    }

    /**
     * The token is read at call time, so a token saved after login is used by the next request.
     */
    private String bearer() {
        return "Bearer " + prefs.getToken();
    }

    /** Server paths arrive as path + "|?|" + query; the marker stands for the query's "?". */
    private static String toUrl(String path) {
        // Every marker is replaced: "list|?|a=1" becomes "list?a=1", and a path without the marker
        // passes unchanged; a null path throws and ends in failed().
        return path.replace("|?|", "?");
    }

    /**
     * "list" with page "2" gives "list?pageNumber=2", "list?a=1" gives "list?a=1&pageNumber=2",
     * and a null or empty page leaves the URL as it is.
     */
    private static String withPage(String url, String page) {
        if (page == null || page.isEmpty())
            return url;
        return url + (url.contains("?") ? "&" : "?") + "pageNumber=" + page;
    }

    /** A bare name (FormSubmitTask from SDK 30 on) is a file of the app's files dir. */
    private MultipartBody.Part filePart(String filePath) {
        // "/data/x.json" is used as is, while "x.json" resolves to the files dir plus "/x.json";
        // only the file name goes into the part's filename, under part name "file".
        File file = new File(filePath);
        if (!file.isAbsolute())
            file = new File(context.getFilesDir(), filePath);
        // OkHttp reads the file only when it writes the body, so a missing file surfaces in the
        // callback's onFailure, not in failed().
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
    }

    /** Returns false, after handing the handler onNoConnection, when there is no internet. */
    private boolean online() {
        // In this branch deliverResult is called before the request method returns, while a sent
        // request is delivered later by its callback on the main thread.
        if (!util.hasInternetConnection()) {
            setNoConnection(true);
            deliverResult();
            return false;
        }
        // Callers enqueue through apiService only after this returns true, so apiService always
        // exists when they use it.
        startRequest();
        return true;
    }

    /** A reply always sets an HTTP status; none (or -150) means the request failed, which is an error. */
    @Override
    public void deliverResult() {
        // Positive statuses, 500 included, leave hasError as earlier code set it; this check only
        // adds an error, never clears one.
        if (getStatusCode() <= 0)
            setHasError(true);
        // Connector's delivery runs after the flag is set, so the handler reads the final error
        // state.
        super.deliverResult();
    }

    /** A request that could not be built or sent is delivered as a transport failure (-150). */
    private void failed(Exception e) {
        e.printStackTrace();
        // -150 is below zero, so deliverResult also sets hasError.
        setStatusCode(-150);
        // The same text is stored for every exception, whether thrown while building the request
        // or passed on from sendUserLog's onFailure.
        setResult("SocketTimeoutException");
        deliverResult();
    }

    // ---- authentication ----

    public void login(String username, String password, String grantType, String mnemonico, String refreshToken) {
        // The parameter order differs from doLogin's, which takes mnemonico before grantType; the
        // AppId comes from prefs.
        try {
            if (online())
                apiService.doLogin(username, password, mnemonico, grantType, refreshToken, prefs.getAppId(), CONTENT_FORM).enqueue(new LoginCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void authenticateApi() {
        // Sends the client_credentials grant, form-encoded, with the stored AppId in both of the
        // next two parameters; no bearer token is sent.
        try {
            if (online())
                apiService.apiAuth("client_credentials", prefs.getAppId(), prefs.getAppId(), CONTENT_FORM).enqueue(new ApiAuthCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void authenticateGovBr(String code) {
        // Exchanges the code with the authorization_code grant; the last two parameters are sent
        // as empty strings.
        try {
            if (online())
                apiService.govbrAuth(code, "authorization_code", prefs.getAppId(), "", "").enqueue(new GovBrAuthCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- account ----

    public void fetchAppInfo() {
        // Like authenticateApi, it sends only the AppId, twice, with no user token.
        try {
            if (online())
                apiService.getAppInfo(prefs.getAppId(), prefs.getAppId()).enqueue(new AppInfoCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchUserData(String userId) {
        // The one-argument form sends a null hash.
        fetchUserData(userId, null);
    }

    public void fetchUserData(String userId, String hash) {
        try {
            if (online())
                apiService.getDadosUsuario(userId, bearer(), prefs.getAppId(), hash).enqueue(new UserDataCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void registerUser(CadastroFinalResponseDTO request) {
        // Sent with the AppId only; no bearer token is passed.
        try {
            if (online())
                apiService.cadastrarUsuario(prefs.getAppId(), request).enqueue(new RegisterUserCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void verifyAccount(CadastroVerifyRequestDTO request) {
        // Also sent without a bearer token.
        try {
            if (online())
                apiService.verifyAccount(request, prefs.getAppId()).enqueue(new VerifyAccountCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void editUser(String userId, EditarRequestDTO request) {
        // userId is passed in by the caller; the user id stored in prefs is not used here.
        try {
            if (online())
                apiService.editarUsuario(userId, request, bearer(), prefs.getAppId()).enqueue(new EditUserCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** Records the user's acceptance of the terms of use for the given company. */
    public void acceptTermsOfUse(TermsOfUseRequestDTO request, String companyId) {
        try {
            if (online())
                apiService.acceptTermsOfUse(bearer(), request, prefs.getAppId(), companyId).enqueue(new StringReplyCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** The AppId header of this call is the value passed in; the reply comes back as request 9143. */
    public void removeAccount(String appId) {
        try {
            // Set before the connection check, so an onNoConnection delivery or a failed()
            // delivery also carries this request code.
            setRequestCode(9143);
            if (online())
                apiService.deleteAccount(bearer(), appId, prefs.getUserId()).enqueue(new RemoveAccountCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void forgotPassword(EsqueciSenhaRequestDTO request) {
        // Sent with only the AppId, since no token is passed.
        try {
            if (online())
                apiService.esqueciSenha(prefs.getAppId(), request, null).enqueue(new ForgotPasswordCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** Same request as forgotPassword; the assisted-service flag does not change it. */
    public void esqueciSenha(EsqueciSenhaRequestDTO request, boolean assistedService) {
        forgotPassword(request);
    }

    public void changePassword(String userId, TrocarSenhaRequestDTO request) {
        try {
            if (online())
                apiService.trocarSenha(userId, request, bearer(), prefs.getAppId(), null).enqueue(new ChangePasswordCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /**
     * The request is typed Object, so the caller decides the body's shape.
     */
    public void validateCode(Object request) {
        try {
            if (online())
                apiService.verifyPhoneCode(prefs.getAppId(), request).enqueue(new ValidateCodeCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void resendCode(String userId) {
        try {
            if (online())
                apiService.sendPhoneCode(prefs.getAppId(), userId).enqueue(new ResendCodeCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchWallet() {
        // With no company in NewMenuPrincipalActivity.companyInfo, null goes in place of the
        // company id.
        try {
            if (online())
                apiService.getWalletJWT(bearer(), NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getId() : null, prefs.getAppId()).enqueue(new WalletCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- places (app companies) ----

    public void fetchUserLocales(String companyToken, Map hashes) {
        // A null hashes map is replaced by an empty one, so getUserLocales never receives null for
        // it.
        try {
            if (online())
                apiService.getUserLocales(bearer(), prefs.getAppId(), hashes != null ? hashes : new HashMap<>(), companyToken).enqueue(new UserLocalesCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchLocalsToAdd(String name, String city, String state, String country) {
        try {
            if (online())
                apiService.getListaLocalToAdd(bearer(), prefs.getAppId(), name, city, state, country, false, true, null).enqueue(new LocalsToAddCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void registerLocalToUser(String appCompanyId) {
        try {
            if (online()) {
                // The request DTO is built only after the connection check passes and carries
                // nothing but the appCompanyId.
                RegisterLocalRequestDTO request = new RegisterLocalRequestDTO();
                request.setAppCompanyId(appCompanyId);
                apiService.registrarLocalToUser(bearer(), CONTENT_JSON, request, prefs.getAppId(), null).enqueue(new RegisterLocalToUserCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void removeLocalFromUser(String appCompanyId) {
        try {
            if (online())
                apiService.removeLocalToUser(bearer(), CONTENT_JSON, appCompanyId, prefs.getAppId(), null).enqueue(new RemoveLocalFromUserCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /**
     * Logs in to the place's integration with the user (or PIN) and password given; refreshToken
     * goes in the refresh-token header.
     */
    public void registerLocalLogin(String user, String password, String appCompanyId, String appCompanyName, String companyToken, String refreshToken, boolean background) {
        try {
            if (online())
                apiService.registrarLoginLocal(bearer(), prefs.getAppId(), CONTENT_JSON, user, password, appCompanyId, background, null, appCompanyName, companyToken, refreshToken).enqueue(new LocalLoginCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- push ----

    public void registerPushNotification(RegisterUserRequestDTO request, String appCompanyName) {
        try {
            if (online())
                apiService.registerUserForPushNotification(CONTENT_JSON, bearer(), request, prefs.getAppId(), appCompanyName).enqueue(new RegisterPushCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void updatePushRegistration(RegisterUserRequestDTO request) {
        try {
            // Header order differs between push endpoints: here the token comes before the content
            // type, while registerPushNotification sends the content type first.
            if (online())
                apiService.updateRegisterUserForPushNotification(bearer(), CONTENT_JSON, request, prefs.getAppId()).enqueue(new UpdatePushRegistrationCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void updateLocalPushRegistration(RegisterUserRequestDTO request) {
        try {
            // Same request type as updatePushRegistration, sent to
            // updateRegisterUserForLocalPushNotification with one more argument, null.
            if (online())
                apiService.updateRegisterUserForLocalPushNotification(bearer(), CONTENT_JSON, request, prefs.getAppId(), null).enqueue(new UpdateLocalPushRegistrationCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void unregisterPushNotification(String registrationId, String appCompanyName) {
        try {
            // Like registerPushNotification, it passes appCompanyName, here followed by a trailing
            // null.
            if (online())
                apiService.unRegisterUserForPushNotification(registrationId, bearer(), CONTENT_JSON, prefs.getAppId(), appCompanyName, null).enqueue(new UnregisterPushCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- messages ----

    /** appCompanyId is the place whose messages the list shows ("" for all places). */
    public void fetchMessages(String offset, String limit, String appCompanyId, String content) {
        try {
            // offset and limit are sent as the strings given; the user id comes from prefs.
            if (online())
                apiService.getListaMensagens(bearer(), CONTENT_JSON, prefs.getUserId(), offset, limit, appCompanyId, content, null, prefs.getAppId(), null).enqueue(new MessagesCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchUnreadMessages() {
        try {
            // Every filter, from offset to content, is passed as null here.
            if (online())
                apiService.getListaMensagensUnRead(bearer(), CONTENT_JSON, prefs.getUserId(), null, null, null, null, null, prefs.getAppId(), null).enqueue(new UnreadMessagesCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void confirmReceipt(ArrayList<String> messageIds) {
        try {
            // The raw Call cast removes the generic type, so enqueue accepts
            // ConfirmReceiptCallback with an unchecked warning instead of a compile-time type
            // check.
            if (online())
                ((Call) apiService.confirmarRecebimento(bearer(), CONTENT_JSON, messageIds, prefs.getAppId(), null)).enqueue(new ConfirmReceiptCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** The list may hold String or Long ids; each is sent as it is. */
    public void deleteMessages(ArrayList messageIds) {
        try {
            if (online())
                apiService.deleteMemsagem(bearer(), CONTENT_JSON, messageIds, prefs.getAppId(), null).enqueue(new DeleteMessagesCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void confirmMessageRead(String messageId) {
        try {
            if (online())
                apiService.confirmarLeitura(bearer(), CONTENT_JSON, messageId, prefs.getAppId(), null).enqueue(new StringReplyCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- server-driven pages and lists ----

    public void fetchList(String url, String appCompanyId, String companyToken, boolean isAgendamento) {
        try {
            if (online()) {
                // Both branches pass the URL through toUrl and deliver through ListCallback; only
                // getList also takes a company name, sent as null.
                if (isAgendamento)
                    apiService.getExternalConnection(toUrl(url), bearer(), prefs.getAppId(), appCompanyId, companyToken).enqueue(new ListCallback(this));
                else
                    apiService.getList(toUrl(url), bearer(), prefs.getAppId(), appCompanyId, null, companyToken).enqueue(new ListCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchRawList(String url, String appCompanyId, String companyToken) {
        try {
            // Same request as fetchList's isAgendamento branch, but RawListCallback branches on
            // the raw status instead of applyResponse.
            if (online())
                apiService.getExternalConnection(toUrl(url), bearer(), prefs.getAppId(), appCompanyId, companyToken).enqueue(new RawListCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchListPage(long pageNumber, String url, String appCompanyId, String companyToken) {
        try {
            // pageNumber 3 on "list|?|a=1" gives "list?a=1&pageNumber=3"; the long always becomes
            // non-empty text, so a page is always added, 0 included.
            if (online())
                apiService.getList(withPage(toUrl(url), String.valueOf(pageNumber)), bearer(), prefs.getAppId(), appCompanyId, null, companyToken).enqueue(new ListPageCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchListFromPath(String url, String appCompanyId, String appCompanyName, String companyToken) {
        try {
            // The only getList call here that sends appCompanyName; the other list calls pass null
            // in that slot.
            if (online())
                apiService.getList(toUrl(url), bearer(), prefs.getAppId(), appCompanyId, appCompanyName, companyToken).enqueue(new ListFromPathCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchListByUrl(String url, String appCompanyId, String companyToken) {
        try {
            // Shares ListByUrlCallback with getExames.
            if (online())
                apiService.getList(toUrl(url), bearer(), prefs.getAppId(), appCompanyId, null, companyToken).enqueue(new ListByUrlCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void getExames(String url, String appCompanyId, String companyToken, boolean isAgendamento) {
        try {
            if (online())
                apiService.getLaudoHistorico(bearer(), toUrl(url), prefs.getAppId(), companyToken).enqueue(new ListByUrlCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void sendIntegrationForm(String url, Object body, String appCompanyId, String companyToken) {
        try {
            // body is sent as given; the company-name slot is null.
            if (online())
                apiService.sendIntegrationForm(toUrl(url), body, bearer(), prefs.getAppId(), appCompanyId, null, companyToken).enqueue(new IntegrationFormCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** A page of an integration connection, the filters given as a map (each value sent as text). */
    public void fetchExternalPage(String path, String appCompanyId, String companyToken, String page, Map<String, ?> query) {
        try {
            if (online()) {
                // Each value becomes text through String.valueOf, so 5 becomes "5" and a null
                // value becomes "null".
                Map<String, String> queryMap = new HashMap<>();
                if (query != null)
                    for (Map.Entry<String, ?> entry : query.entrySet())
                        queryMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                // Added after the filters, so page "2" replaces any pageNumber entry already in
                // query.
                if (page != null && !page.isEmpty())
                    queryMap.put("pageNumber", page);
                // The path is prefixed with integration/ and does not go through toUrl, unlike the
                // URL-based list calls.
                apiService.getExternalConnection("integration/" + path, bearer(), prefs.getAppId(), appCompanyId, queryMap, companyToken).enqueue(new ExternalPageCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    /**
     * A page of a scheduling (neo/) or integration (integration/) connection, the filters given
     * as a query string.
     */
    public void fetchNeoOrIntegrationPage(String path, String appCompanyId, String queryString, boolean isAgendamento, String companyToken, String page) {
        try {
            if (online()) {
                // path "p", queryString "a=1", isAgendamento true and page "3" give
                // "neo/p?a=1&pageNumber=3"; a queryString that already starts with "?" gets no
                // second one.
                String url = (isAgendamento ? "neo/" : "integration/") + path;
                if (queryString != null && !queryString.isEmpty())
                    url += (queryString.startsWith("?") ? "" : "?") + queryString;
                // withPage sees the "?" added above, so pageNumber follows the filters with "&".
                apiService.getExternalConnection(withPage(url, page), bearer(), prefs.getAppId(), appCompanyId, companyToken).enqueue(new NeoOrIntegrationPageCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- dynamic forms and attendances ----

    public void fetchDynamicForm(String formId, String appCompanyId, String hash, String appCompanyName, String companyToken) {
        try {
            // hash is passed through as given; unlike the Neo variant, the form id gets no neo/
            // prefix.
            if (online())
                apiService.getFormDinamico(formId, hash, bearer(), appCompanyId, prefs.getAppId(), appCompanyName, companyToken).enqueue(new DynamicFormCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchDynamicFormNeo(String formId, String appCompanyId, String appCompanyName, String companyToken, String queryString) {
        try {
            // queryString is appended to formId with no separator, so it has to carry its own
            // leading "?"; null appends nothing.
            if (online())
                apiService.getFormDinamicoNeo("neo/" + formId + (queryString != null ? queryString : ""), bearer(), appCompanyId, prefs.getAppId(), appCompanyName, companyToken).enqueue(new DynamicFormNeoCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** Forms and NPS submissions live under forms/submissions, the rest under attendance. */
    public void sendMultipartForm(String filePath, String appCompanyId, String appCompanyName, boolean isDraft, String modulo, String companyToken) {
        try {
            if (online()) {
                // modulo "Formulario" takes the first branch, and null or "nps" the second;
                // isDraft is sent only on the second.
                if (isFormsModule(modulo))
                    apiService.enviarFormMultRotaDoisPart(filePart(filePath), bearer(), prefs.getAppId(), appCompanyId, null, appCompanyName, companyToken).enqueue(new SendSubmissionFormCallback(this));
                else
                    apiService.enviarFormMultPart(filePart(filePath), bearer(), prefs.getAppId(), appCompanyId, null, appCompanyName, companyToken, isDraft).enqueue(new SendAttendanceFormCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void sendMultipartFormNeo(String filePath, String appCompanyId, String appCompanyName, String companyToken) {
        try {
            if (online())
                apiService.enviarFormMultPartNEO(filePart(filePath), bearer(), prefs.getAppId(), appCompanyId, null, appCompanyName, companyToken).enqueue(new SendFormNeoCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void updateMultipartForm(String filePath, String appCompanyId, String appCompanyName, String attendanceId, String modulo, String companyToken, boolean isDraft) {
        try {
            if (online()) {
                // Same branch rule as sendMultipartForm; attendanceId goes to both routes, isDraft
                // only to the second.
                if (isFormsModule(modulo))
                    apiService.enviarFormMultPartRotaDoisUpdate(filePart(filePath), bearer(), prefs.getAppId(), appCompanyId, null, appCompanyName, attendanceId, companyToken).enqueue(new UpdateSubmissionFormCallback(this));
                else
                    apiService.enviarFormMultPartUpdate(filePart(filePath), bearer(), prefs.getAppId(), appCompanyId, null, appCompanyName, attendanceId, companyToken, isDraft).enqueue(new UpdateAttendanceFormCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    private static boolean isFormsModule(String modulo) {
        // A case-insensitive substring test: "NPS_FORMS" and "formulario" match, while "nps" and
        // null do not.
        return modulo != null && modulo.toLowerCase().contains("form");
    }

    public void deleteForm(String id, String appCompanyId, String appCompanyName, String companyToken, boolean isFormsAndNps) {
        try {
            if (online()) {
                // Both endpoints get the same arguments and the same callback; isFormsAndNps only
                // picks which one is called.
                if (isFormsAndNps)
                    apiService.deletarForms(bearer(), prefs.getAppId(), CONTENT_JSON, appCompanyId, id, appCompanyName, companyToken).enqueue(new DeleteFormCallback(this));
                else
                    apiService.deletarFormulario(bearer(), prefs.getAppId(), CONTENT_JSON, appCompanyId, id, appCompanyName, companyToken).enqueue(new DeleteFormCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void archiveDynamicForm(String id, String appCompanyId, String appCompanyName, FormDinamicoArquivarRequestDTO request, boolean isFormsAndNps, String companyToken) {
        try {
            if (online()) {
                // Same pattern as deleteForm: one flag, two endpoints, one callback.
                if (isFormsAndNps)
                    apiService.arquivarForms(request, id, bearer(), appCompanyId, appCompanyName, prefs.getAppId(), companyToken).enqueue(new ArchiveFormCallback(this));
                else
                    apiService.arquivarFormDinamico(request, id, bearer(), appCompanyId, appCompanyName, prefs.getAppId(), companyToken).enqueue(new ArchiveFormCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchChangeSituation(String attendanceId, String appCompanyId, String appCompanyName, String companyToken) {
        try {
            if (online())
                apiService.getChangeSituation(attendanceId, bearer(), appCompanyId, appCompanyName, prefs.getAppId(), companyToken).enqueue(new ChangeSituationOptionsCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void changeAttendanceSituation(String attendanceId, String appCompanyId, String appCompanyName, FormChangeSituationRequestDTO request, String companyToken) {
        try {
            if (online())
                apiService.changeSituationAttendance(request, attendanceId, bearer(), appCompanyId, appCompanyName, prefs.getAppId(), companyToken).enqueue(new ChangeAttendanceSituationCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void sendAttendanceHistory(Object message, String attendanceId) {
        try {
            if (online()) {
                // The company comes from NewMenuPrincipalActivity.companyInfo rather than from
                // arguments; with none selected, both the id and the name are sent as null.
                String appCompanyId = NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getId() : null;
                // The company name goes through Utils.encodeBase64 before being sent.
                String appCompanyName = NewMenuPrincipalActivity.companyInfo != null ? Utils.encodeBase64(NewMenuPrincipalActivity.companyInfo.getName()) : null;
                // The companyToken slot is filled from FrameworkApp.endPointPrefs' access token,
                // or null when endPointPrefs is null.
                apiService.sendMessageAttendanceHisotry(attendanceId, bearer(), appCompanyId, appCompanyName, prefs.getAppId(), FrameworkApp.endPointPrefs != null ? FrameworkApp.endPointPrefs.getAccess_token() : null, message).enqueue(new AttendanceHistoryCallback(this));
            }
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchAttachments(String appCompanyId, String appCompanyName, String attendanceId) {
        try {
            if (online())
                apiService.getAttachments(attendanceId, bearer(), appCompanyId, prefs.getAppId(), appCompanyName).enqueue(new AttachmentsCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void sendSampleImage(String attendanceId, PhotoRequestDTO photo, String appCompanyId, String appCompanyName, String companyToken) {
        try {
            if (online())
                apiService.registrarAmostraEnvImagem(photo, attendanceId, bearer(), prefs.getAppId(), CONTENT_JSON, appCompanyId, appCompanyName, companyToken).enqueue(new SampleImageCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- offline sync ----

    public void syncOfflineScreen(String appCompanyId, String companyToken) {
        try {
            // Sends only the company id and token, with no company name or hashes, unlike the
            // other two sync calls.
            if (online())
                apiService.syncOfflineScreen(bearer(), appCompanyId, prefs.getAppId(), companyToken).enqueue(new SyncOfflineScreenCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void syncOfflineCombo(String appCompanyId, String appCompanyName, Map hashes) {
        try {
            // hashes goes as given, null included, unlike fetchUserLocales, which swaps null for
            // an empty map.
            if (online())
                apiService.syncOfflineCombo(bearer(), appCompanyId, prefs.getAppId(), appCompanyName, hashes).enqueue(new SyncOfflineComboCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void syncOfflineForms(String appCompanyId, String appCompanyName, Map hashes) {
        try {
            if (online())
                apiService.syncOfflineForms(bearer(), appCompanyId, prefs.getAppId(), appCompanyName, hashes).enqueue(new SyncOfflineFormsCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- gallery ----

    public void addGalleryImage(String userId, PhotoRequestDTO photo) {
        try {
            // Unlike the other gallery calls, it sends the user id and the PhotoRequestDTO with no
            // content-type argument.
            if (online())
                apiService.addGalleryImage(userId, photo, bearer(), prefs.getAppId(), null).enqueue(new AddGalleryImageCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void editGalleryFile(String fileId) {
        try {
            if (online())
                apiService.edtGalleryFile(bearer(), prefs.getAppId(), CONTENT_FORM, fileId).enqueue(new EditGalleryFileCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void updateGalleryFile(String fileId, GalleryResponseDTO gallery) {
        try {
            // Sends the GalleryResponseDTO with the JSON content type, while the edit and delete
            // calls use the form type.
            if (online())
                apiService.updateGalleryFile(bearer(), prefs.getAppId(), CONTENT_JSON, fileId, gallery).enqueue(new UpdateGalleryFileCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    /** url is "gallery/" + the file id, as the gallery listing builds it. */
    public void deleteGalleryFile(String url) {
        try {
            // "gallery/abc" sends "abc"; a value with no "/" is sent whole, since lastIndexOf
            // gives -1 and substring starts at 0.
            if (online())
                apiService.deleteGallery(bearer(), prefs.getAppId(), CONTENT_FORM, url.substring(url.lastIndexOf('/') + 1)).enqueue(new DeleteGalleryFileCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- device log ----

    /** Posts the support log; a status of 300 or more reaches onConnectionError. */
    public void sendUserLog(UserLogDTO log) {
        try {
            // The anonymous callback runs on the main thread like the others and writes this
            // task's fields directly.
            if (online())
                apiService.sendUserLog(bearer(), prefs.getAppId(), log.getAppCompanyId(), log).enqueue(new Callback<UserLogDTO>() {
                    @Override
                    public void onResponse(Call<UserLogDTO> call, Response<UserLogDTO> response) {
                        // Called for its effect on the task; the body, null on an error reply, is
                        // stored whatever the status.
                        FormUtils2.applyResponse(RestApiTask.this, response.code(), response);
                        setResult(response.body());
                        deliverResult();
                    }

                    @Override
                    public void onFailure(Call<UserLogDTO> call, Throwable t) {
                        // Wrapping the Throwable lets failed() store -150 and its fixed text, so a
                        // failed log upload is delivered like a request that could not be sent.
                        failed(new Exception(t));
                    }
                });
        } catch (Exception e) {
            failed(e);
        }
    }

    // ---- generative AI ----

    public void fetchGenAiContexts(String appCompanyId) {
        try {
            if (online())
                apiService.requestGenAiContexts(bearer(), appCompanyId, prefs.getAppId()).enqueue(new GenAiContextsCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void uploadFile(MultipartBody.Part file, String appCompanyId, String appCompanyName, String contextId) {
        try {
            // The caller builds the multipart part; only appCompanyName is encoded here, with
            // Utils.encodeBase64.
            if (online())
                apiService.uploadGenAiDoc(file, bearer(), prefs.getAppId(), appCompanyId, null, Utils.encodeBase64(appCompanyName), contextId).enqueue(new GenAiDocUploadCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void getContextById(String appCompanyId, String name) {
        try {
            if (online())
                apiService.getContextById(bearer(), appCompanyId, prefs.getAppId(), name).enqueue(new GenAiContextByIdCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchGenAiDocs(String appCompanyId, String contextId) {
        try {
            if (online())
                apiService.getGenAiDocs(bearer(), appCompanyId, prefs.getAppId(), contextId).enqueue(new GenAiDocsCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void fetchGenAiFile(String appCompanyId, String name, String filename) {
        try {
            if (online())
                apiService.getGenAiFile(bearer(), appCompanyId, prefs.getAppId(), name, filename).enqueue(new GenAiFileCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }

    public void summarizeFile(MultipartBody.Part file, String appCompanyId, String appCompanyName, String contextId) {
        try {
            // Same arguments and callback as uploadFile, sent to uploadGenAiDocSummarize instead.
            if (online())
                apiService.uploadGenAiDocSummarize(file, bearer(), prefs.getAppId(), appCompanyId, null, Utils.encodeBase64(appCompanyName), contextId).enqueue(new GenAiDocUploadCallback(this));
        } catch (Exception e) {
            failed(e);
        }
    }
}
