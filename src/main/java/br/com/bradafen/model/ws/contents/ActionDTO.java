/*
 * Turns a server-described action (a name, a path, titled parameters and permission levels) into
 * app navigation. A listener from getListener runs handleListenerClick, which applies the login,
 * credential and terms-of-use gates. bindParametersValue then copies the parameters into the
 * static ParametersValue holder, bindActionCofirmation parses any confirmation text, and
 * executarAction switches on the lowercased name to start the matching screen or system intent. An
 * action that needs confirmation only shows a dialog at first; afterConfirmation clears the
 * confirmation and dispatches it. Much of the state is static and shared by all instances (the
 * click context, the floating-button host, the auth flags and the activity* snapshot), so a click
 * overwrites what earlier ones left. getFloatingButtonGroup builds a single draggable button or an
 * expandable plus menu of actions, and getIcon picks each button's glyph.
 */
package br.com.bradafen.model.ws.contents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.conn.LoggingInterceptor;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.framework.utils.FailSafeIntTypeAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.com.DecoderActivity;
import br.com.bradafen.gui.AdicionarMediaActivity;
import br.com.bradafen.gui.AlarmeActivity;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.AttendanceHistoryMessageActivity;
import br.com.bradafen.gui.ChangeSituationctivity;
import br.com.bradafen.gui.ChatBotActivity;
import br.com.bradafen.gui.ConfirmationFABActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.DetalhamentoMensagemActivity;
import br.com.bradafen.gui.EsqueciSenhaActivity;
import br.com.bradafen.gui.GenAiContextActivity;
import br.com.bradafen.gui.LaudoExamesActivity;
import br.com.bradafen.gui.ListaOffLineFormsActivity;
import br.com.bradafen.gui.LoadFormActivity;
import br.com.bradafen.gui.LocaisConfiguracaoActivity;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.PDFActivity;
import br.com.bradafen.gui.PopupViewImageActivity;
import br.com.bradafen.gui.QRCodeViewActivity;
import br.com.bradafen.gui.SinteseActivity;
import br.com.bradafen.gui.VersionControlActivity;
import br.com.bradafen.gui.VueMotionActivity;
import br.com.bradafen.gui.fragments.ListaFavoritosHtmlFragment;
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ExameDTO;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.PathRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.MyPopupWindow;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.annotations.JsonAdapter;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable so a whole action can travel in Intent extras such as "act", "myAction",
 * "actionSearch" and "hasChangeStatus". Static fields are not part of the serialized form, so the
 * receiving screen gets only instance state: name, parameters, path, titles, levels, offlineId and
 * the confirmation strings.
 */
public class ActionDTO implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes actions serialized under the old
     * id unreadable.
     */
    private static final long serialVersionUID = 2859728881471380269L;

    public ParametersValue parametersValue;
    public String searchParameterName;
    public String icon;
    /**
     * Process-wide context of the latest listener or click. getListener sets it and
     * handleListenerClick sets it again at click time. executarAction, bindActionCofirmation and
     * initRealm read this field rather than a parameter, so it points at whichever screen produced
     * the last listener or click.
     */
    public static Context context;
    /**
     * Set to true just before the company auth action is fired from the credential gate, so that
     * nested click does not fall into the same gate again. It goes back to false once any action
     * passes every gate and reaches dispatch.
     */
    public static boolean isCredencial;
    /**
     * This field and the other static activity* fields (activityQuery, activityCompanyInfo,
     * activityName, activityTitle, activityIcon and the rest) form a snapshot taken by
     * bindActionCofirmation. The snapshot is taken only when the action carries an
     * actionConfirmation parameter.
     */
    public static String activityPath;
    public static String activityUrl;
    public static String activityHeaderTitle;
    /**
     * Cleared at the start of every non-back click and set when the clicked Item has type
     * "authAction". While it is true, the action is not saved as FrameworkApp.pendingAction and
     * open-search does not replace its path with mPath.
     */
    public static boolean isAuthAction = false;
    /**
     * Cleared at the start of each non-back click, then copied from Item.isInBackground() when an
     * item is given.
     */
    public static boolean isInBackground = false;
    public static String authQueryString;
    public static CompanyInfo activityCompanyInfo;
    /**
     * Screen that last built a floating-button group through getFloatingButtonGroup.
     * handleListenerClick and the plus menu toggle its btp_laudo, btp_graficos and btp_evolutivo
     * buttons. open-download starts forms from it, and the edit cases finish it.
     */
    private static Activity activity;
    public static String activityIcon;
    //Request Codes
    public final static int REQUEST_CODE_PESQUISA = 465;
    /**
     * Request codes handed to startActivityForResult by the cases in executarAction, so the
     * launching screen's onActivityResult can tell returns apart. Some cases pass the literals 789
     * and 65412 instead of a named constant.
     */
    public final static int REQUEST_CODE_ATENDIMENTO = 576;
    public static final int REQUEST_CODE_ATENDIMENTO_SERVICE = 741;
    public static final int REQUEST_CODE_ATENDIMENTO_OPEN = 735;
    public static final int REQUEST_CODE_ATENDIMENTO_CHANGE_SITUATION = 741;
    public static final int REQUEST_CODE_ATENDIMENTO_DELETE = 5769;
    public static final int REQUEST_CODE_ATENDIMENTO_ARQUIVAR = 357;
    public final static int REQUEST_CODE_QRCODE = 951;
    public static final int RELOAD = 534;

    public static String activityActionConfirmation;
    public static String activityDefaultSearch;
    public static String activityFormIdParameter;
    public static String activityTitle;
    /**
     * Time in milliseconds of the latest action that cleared every gate and reached parameter
     * binding. lastActionClickTime, by contrast, is stamped on any non-back click, including one
     * redirected to login.
     */
    public static long lastClick;
    public String searchType;
    public String searchMinQtd;
    public static ParameterDTO activityFirstParameter;
    public static String activityName;
    /**
     * Set by open-search and open-download from whether the current context is
     * NewMenuPrincipalActivity. It is an instance field, so it travels inside the serialized
     * action and is also sent as its own "isFromNewMenuPrincipal" extra.
     */
    boolean isFromNewMenuPrincipal = false;
    private int order;
    private String name;
    private ParameterDTO[] parameters;
    private ValueToSave[] valueToSave;
    /**
     * Key for offline content. open and open-att-services look it up with PathRealm.pathExist for
     * the company and the user. The special value "OPEN_LIST_OFFLINE_FORM" makes
     * open-frm-submissionform-add open the offline form list instead.
     */
    private String offlineId;
    /**
     * Base content path, normally read through getPath, which turns null into "" so concatenations
     * such as getPath() + "forms/formatted" never contain the text "null". open-qrcode and
     * open-neo-add read the raw field.
     */
    private String path;
    private String title; //Title of action
    private String headerTitle; //Title of page
    /**
     * Compared with the PermissionLevelEnum codes in handleListenerClick. Code 2 requires
     * appPrefs.isLogado(); code 3 also requires an access token or a credential flow in progress.
     * Any other value, including the int default 0 and PUBLICO's 1, skips both gates. The field is
     * decoded through FailSafeIntTypeAdapter.
     */
    @JsonAdapter(FailSafeIntTypeAdapter.class)
    private int permissionLevel;
    @JsonAdapter(FailSafeIntTypeAdapter.class)
    private int publishLevel;

    private String value;
    /**
     * btDir, btEsq, typeMessage and valor hold the confirmation dialog's right button, left
     * button, type and message. bindActionCofirmation fills them from the btnYes, btnNo, type and
     * message pieces of actionConfirmation.
     */
    private String btDir;
    private String btEsq;
    private String typeMessage;
    private String valor;
    private CompanyInfo companyInfo;
    public static long lastActionClickTime;
    /**
     * True when the click carried an Item. open-exame then builds an ExameDTO from that item, and
     * open-search swaps in mPath. afterConfirmation does not reset it, so a confirmed action keeps
     * the value set at its click.
     */
    public boolean itemConfirmation = false;

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Runs every click built by getListener, in this order: persist valueToSave, handle "back",
     * record flags from the item, remember this action as pending, then pass the login, credential
     * and terms gates. Only an action that passes all three gates has its parameters bound and is
     * dispatched. Popups and report buttons are reset afterwards whatever the gate outcome, except
     * for "back".
     */
    private void handleListenerClick(Context context, Item item, View view) {
        ActionDTO.context = context;

        // Runs before the back check, so even a "back" action stores its valueToSave in the
        // endpoint prefs. Nothing is saved while endPointPrefs is null.
        if (valueToSave != null && valueToSave.length > 0)
            saveValueFromAction();

        // "back" (any case) finishes the current screen and returns at once. It skips the gates,
        // the popup dismissal and the button re-enabling below. The cast assumes the click came
        // from an Activity.
        if (name != null && name.equalsIgnoreCase("back")) {
            ((Activity) context).finish();
            return;
        }

        itemConfirmation = item != null;
        lastActionClickTime = Calendar.getInstance().getTimeInMillis();

        isAuthAction = false;
        isInBackground = false;

        String url = FrameworkApp.deviceType;

        if (item != null && item.getType() != null) {
            if (item.getType().equalsIgnoreCase("authAction"))
                isAuthAction = true;

            if (item.isInBackground())
                isInBackground = true;
        }

        // Captures the path of the item's first action into the static mPath, which open-search
        // uses when the click carried an item. An item without actions leaves the previous mPath
        // in place.
        if (item != null && item.getActions() != null)
            mPath = item.getActions().get(0).getPath();

        //Pegando CompanyInfo
        try {
            // Replaces companyInfo with the main menu's static copy on every non-back click. If
            // reading it throws, the old value stays.
            companyInfo = NewMenuPrincipalActivity.companyInfo;
        } catch (Exception e) {
        }

        boolean logado = FrameworkApp.appPrefs.isLogado();

        /*Passar dados da Action para ser utilizada apos login com action de autenticação*/
        if (!isAuthAction && !(context instanceof MensagemActivity)) {
            // Saves this action so it can be resumed after a login or credential screen. Auth
            // actions and clicks from MensagemActivity are not stored. The credential and terms
            // branches below drop it again when item.isEmbarcarLastAction() is false.
            FrameworkApp.pendingAction = this;

        }

        // Labeled block. Each break authFlow ends gate handling without reaching the terms check
        // or dispatch, but control still falls through to the popup and button cleanup after the
        // block.
        authFlow:
        {
            /*Se necessário autenticar usuário Inicia activity login*/
            if (permissionLevel == PermissionLevelEnum.LOGADO.getCodigo() && !logado) {
                // Level 2 with isLogado() false opens the login screen with companyInfo, and the
                // action is not run now; it stays in pendingAction from the step above.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("companyInfo", companyInfo);
                context.startActivity(intent);
            } else {
                /*Se necessário autenticar usuário Inicia activity login integração*/
                if (permissionLevel == PermissionLevelEnum.CREDENCIADO.getCodigo() &&
                        ((FrameworkApp.endPointPrefs == null || FrameworkApp.endPointPrefs.getAccess_token() == null || FrameworkApp.endPointPrefs.getAccess_token().isEmpty()) && !isCredencial)

                ) {
                    // Credential gate. It is reached for level 3 when endPointPrefs is null or its
                    // access token is null or empty, and no credential flow is already running. A
                    // user for whom isLogado() is false goes to login with callLoginIntegraton and
                    // goToMenu set, and the gate stops there.
                    if (!logado) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("companyInfo", companyInfo);
                        intent.putExtra("callLoginIntegraton", true);
                        intent.putExtra("goToMenu", true);
                        context.startActivity(intent);
                        break authFlow;
                    }

                    // When the company's authType is "action" (any case), the credential step is
                    // itself an action fired from here. Any other authType opens
                    // LocaisLoginActivity in the else branch.
                    if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getAuthType() != null && NewMenuPrincipalActivity.companyInfo.getAuthType().equalsIgnoreCase("action")) {
                        // A null item keeps this action pending. An item whose
                        // isEmbarcarLastAction() is false clears pendingAction, so nothing is
                        // resumed once credentials exist.
                        if (item != null && !item.isEmbarcarLastAction())
                            FrameworkApp.pendingAction = null;
                        else
                            FrameworkApp.pendingAction = this;

                        if (NewMenuPrincipalActivity.companyInfo.getAuthAction() != null) {
                            // Marked before the nested click so that the click, when it re-enters
                            // handleListenerClick, does not trip this same gate. It is reset once
                            // an action passes every gate.
                            isCredencial = true;
                            // A synthetic Item of type "authAction" makes the nested click set
                            // isAuthAction, which keeps it from replacing this action in
                            // pendingAction.
                            Item authItem = new Item();
                            authItem.setType("authAction");
                            authItem.setInBackground(false);
                            try {
                                // Waits 800 ms on the current thread before firing. An
                                // interruption skips the auth action entirely, because both calls
                                // sit in the same try.
                                Thread.sleep(800);
                                // onClick(null) runs handleListenerClick for the company's auth
                                // action with the synthetic item, so this method is re-entered
                                // recursively before the outer call breaks out of authFlow.
                                NewMenuPrincipalActivity.companyInfo.getAuthAction().getListener(context, authItem).onClick(null);
                            } catch (InterruptedException e) {
                            }
                        } else
                            Utils.errorMessage(context, "", context.getString(R.string.msg_erro), context.getString(R.string.msg_erro_noaction), context.getString(R.string.bt_ok), "", false, null);
                        break authFlow;
                    } else {
                        Intent intent = new Intent(context, LocaisLoginActivity.class);
                        intent.putExtra("companyInfo", companyInfo);
                        context.startActivity(intent);
                        break authFlow;
                    }
                }

                /* TERMOS DE USO
                 * VERIFICA SE NECESSARIO EXIBIR TERMOS DE USO ANTES DE REALIZAR AÇÕES DO APP */

                boolean terms = false;
                // Terms gate. It shows only when companyInfo carries terms of use, they are not
                // yet accepted, and the screen is not EsqueciSenhaActivity. When it shows, the
                // action is not run, and pendingAction keeps whatever the earlier steps left.
                if(companyInfo != null && companyInfo.getTermsOfUse() != null)
                    if(!companyInfo.isAcceptTermsOfUse())
                        if(!(context instanceof EsqueciSenhaActivity))//para nao exibir a modal quando estiver na tela esqueci senha
                            terms = true;

                if(terms){
                    if(context instanceof Activity){
                        // A context that is not an Activity gets no dialog but still skips
                        // dispatch.
                        FrameworkApp.instance.showUseTermsDialog((Activity)context);
                    }
                } else {
                    if (item != null && !item.isEmbarcarLastAction())
                        FrameworkApp.pendingAction = null;

                    // Every gate has passed, so the credential flow is over and isCredencial
                    // resets here, before lastClick is stamped.
                    isCredencial = false;
                    lastClick = Calendar.getInstance().getTimeInMillis();

                    // bindParametersValue must run first. It fills
                    // ParametersValue.actionConfirmation, which bindActionCofirmation parses and
                    // executarAction checks to choose between a dialog and direct dispatch.
                    bindParametersValue();
                    bindActionCofirmation();

                    executarAction(item);
                }
            }
        }

        /*Closing popup */
        PopupWindow popupWindow = MyPopupWindow.activePopup;
        // Closes any of the shared popup menus that is open, so the list menu that offered this
        // action does not stay over the next screen. This also runs when a gate redirected the
        // click.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        /*
         * Recuperando instancia do pop up menu do item.*/
        try {
            PopupWindow pop = ListaGroupViewConteudo.sharedPopupWindow;
            if (pop != null) {
                pop.dismiss();
            }

            pop = ListaFavoritosHtmlFragment.popupWindow;

            if (pop != null) {
                pop.dismiss();
            }
        } catch (Exception e) {
        }

        // Re-enables the three report buttons on the floating-button host, which the plus menu
        // disables while open. Ids absent from that screen are skipped.
        if (activity != null) {
            if (activity.findViewById(R.id.btp_laudo) != null)
                activity.findViewById(R.id.btp_laudo).setEnabled(true);
            if (activity.findViewById(R.id.btp_graficos) != null)
                activity.findViewById(R.id.btp_graficos).setEnabled(true);
            if (activity.findViewById(R.id.btp_evolutivo) != null)
                activity.findViewById(R.id.btp_evolutivo).setEnabled(true);
        }

    }

    /**
     * Hands the valueToSave array to the encrypted endpoint prefs; nothing happens while those
     * prefs are not initialized.
     */
    private void saveValueFromAction() {
        EndPointPrefsCripto cripto = FrameworkApp.endPointPrefs;
        if (cripto != null)
            cripto.setValueToSaves(valueToSave);
    }

    /**
     * Path of the first action of the last clicked item, shared by all instances and read only by
     * open-search.
     */
    static String mPath;

    /**
     * Rebuilds the static ParametersValue holder from this action's parameters. Titles match
     * case-insensitively, and a later parameter with the same title overwrites an earlier one.
     * Untitled parameters feed url (for link actions), FormAnswers or queryString. Runs before
     * bindActionCofirmation and executarAction, which read ParametersValue rather than the
     * parameters array.
     */
    private void bindParametersValue() {

        // Clears the previous action's values before the null check, so an action without
        // parameters dispatches with a cleared holder rather than stale data.
        ParametersValue.clear();

        if (parameters == null)
            return;

        for (ParameterDTO param : parameters) {

            if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("text")) {
                ParametersValue.text = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("querystring")) {
                ParametersValue.queryString = param.getValue();
                // The query string is rewritten by Utils.replaceActionParams right after being
                // read, before any screen receives it.
                ParametersValue.queryString = Utils.replaceActionParams(ParametersValue.queryString);
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("header")) {
                // Every "?" is removed from the header value; the result is rewritten and then
                // copied into the static LoggingInterceptor.header, where it stays after this
                // action ends.
                ParametersValue.header = param.getValue().replace("?", "");
                ParametersValue.header = Utils.replaceActionParams(ParametersValue.header);
                LoggingInterceptor.header = ParametersValue.header;
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("userDefaultSearch")) {
                ParametersValue.userDefaultSearch = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("initialSearchForm")) {
                ParametersValue.initialSearchForm = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("actionConfirmation")) {
                ParametersValue.actionConfirmation = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("screenRotation")) {
                // Boolean.parseBoolean gives true only for "true" in any case; any other text, or
                // null, gives false.
                ParametersValue.isScreenRotation = Boolean.parseBoolean(param.getValue());
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("screenSwipeRefresh")) {
                ParametersValue.screenSwipeRefresh = Boolean.parseBoolean(param.getValue());
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("checkin")) {
                ParametersValue.checkin = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("url")) {
                ParametersValue.url = param.getValue();
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("formParameters")) {
                ParametersValue.formParameters = param.getValue();
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("userAgent")) {
                ParametersValue.userAgent = param.getValue();
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("syncScreenTitle")) {
                ParametersValue.syncScreenTitle = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("conferenceSessionId")) {
                ParametersValue.conferenceSessionId = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("conferenceToken")) {
                ParametersValue.conferenceToken = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("openInsideApp")) {
                ParametersValue.openInsideApp = Boolean.parseBoolean(param.getValue());
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("attendanceId")) {
                ParametersValue.attendanceId = param.getValue();
            } else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("isRascunho")) {
                ParametersValue.isRascunho = Boolean.parseBoolean(param.getValue());
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("context")) {
                // Both "context" and "contextId" land in contextId, so whichever comes later wins.
                ParametersValue.contextId = param.getValue();
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("threadId")) {
                ParametersValue.threadId = param.getValue();
            }else if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("contextId")) {
                ParametersValue.contextId = param.getValue();
            }
//Params FirstParameter||FirstTitle
            if (param.getTitle() == null || (param.getTitle() != null && param.getTitle().isEmpty())) {

                // Untitled parameter (null or empty title). For a "link" action its value becomes
                // the url. Then non-empty formAnswers go to FormAnswers; otherwise a non-empty
                // value replaces queryString, overriding a titled querystring that came earlier.
                if(name.equalsIgnoreCase("link"))
                    ParametersValue.url = param.getValue();

                if (param.getFormAnswers() != null && param.getFormAnswers().size() > 0) {
                    ParametersValue.FormAnswers = param.getFormAnswers();
                } else {
                    if (param.getValue() != null && !param.getValue().isEmpty()) {
                        ParametersValue.queryString = param.getValue();
                    }
                }

            }

        }
    }

    /**
     * Parses actionConfirmation, an &-separated list such as
     * "message=Confirm?&btnYes=Yes&btnNo=No&type=warning", into valor, btDir, btEsq, typeMessage
     * and icon. It then snapshots this action into the static activity* fields. Returns early,
     * without touching the snapshot, when there is no confirmation; any exception is printed.
     */
    private void bindActionCofirmation() {

        try {
            if (ParametersValue.actionConfirmation == null)
                return;

            String[] actionsArray = ParametersValue.actionConfirmation.split("&");

            for (String action : actionsArray) {

                // A piece matches when its key starts with the word. replace removes every
                // "message=" occurrence, not only the leading one, so "message=A=B" yields "A=B".
                // Keys outside the five are ignored.
                if (action.split("=")[0].startsWith("message"))
                    valor = action.replace("message=", "");

                if (action.split("=")[0].startsWith("btnYes"))
                    btDir = action.replace("btnYes=", "");

                if (action.split("=")[0].startsWith("btnNo"))
                    btEsq = action.replace("btnNo=", "");

                if (action.split("=")[0].startsWith("type"))
                    typeMessage = action.replace("type=", "");

                if (action.split("=")[0].startsWith("icon")) {
                    icon = action.replace("icon=", "");
                }
            }

            // Missing button labels become empty strings before the dialog is built.
            if (btEsq == null)
                btEsq = "";
            if (btDir == null)
                btDir = "";

            // The snapshot lets other screens read this action through static fields; contexto
            // receives the static click context.
            contexto = context;
            activityPath = getPath();
            activityQuery = ParametersValue.queryString;
            activityUrl = ParametersValue.url;
            activityFormIdParameter = ParametersValue.initialSearchForm;
            activityDefaultSearch = ParametersValue.userDefaultSearch;
            activityCompanyInfo = companyInfo;
            activityActionConfirmation = ParametersValue.actionConfirmation;
            activityName = name;
            activityFirstParameter = getFirstParameter();
            activityTitle = title;
            activityHeaderTitle = headerTitle;
            activityIcon = icon;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String activityQuery;

    /**
     * Dispatch. With a pending actionConfirmation it only shows a dialog through
     * Utils.confimationMessage, handing this action along; afterConfirmation is the method that
     * clears the confirmation and dispatches. Otherwise it switches on the lowercased name and
     * starts the matching screen or intent from the static context, then closes a MensagemActivity
     * host.
     */
    private void executarAction(final Item item) {

        FrameworkApp app = FrameworkApp.instance;

        if (ParametersValue.actionConfirmation != null) {
            // open-video-call shows its dialog only while NewMenuPrincipalActivity.pageLoaded is
            // false, and sets the flag first, so later clicks show nothing until the flag is
            // cleared elsewhere.
            if (name.equalsIgnoreCase("open-video-call")) {
                if (!NewMenuPrincipalActivity.pageLoaded) {
                    NewMenuPrincipalActivity.pageLoaded = true;
                    Utils.confimationMessage(context, "confirm_action", "", valor, btDir, activityCompanyInfo, btEsq, true, false, this, typeMessage, icon);
                }
            } else
                Utils.confimationMessage(context, "confirm_action", "", valor, btDir, activityCompanyInfo, btEsq, true, false, this, typeMessage, icon);

        } else {

            // Without a name there is nothing to dispatch; the MensagemActivity close at the end
            // is skipped as well.
            if (name == null)
                return;

                String actionName = name;
                // Every dispatched name is tracked, including unknown ones that end at the error
                // screen.
                app.trackAction(name);

                // Lowercasing makes names case-insensitive, so "Open-PDF" reaches "open-pdf". A
                // return inside a case leaves the method and skips the MensagemActivity close
                // after the switch; a break does not.
                switch (actionName.toLowerCase()) {
                    case "open":
                        // The online branch runs when there is no cached offline path and either
                        // offline mode is off or the device has a connection. Example: offline
                        // enabled and offlineId cached for this company and user gives the offline
                        // branch even with internet; offline enabled, not cached and no connection
                        // also gives the offline branch.
                        if (!(companyInfo != null && companyInfo.getEnableOffline() && offlineId != null && !offlineId.isEmpty() && PathRealm.pathExist(FrameworkApp.openRealm(context), companyInfo.getId(), offlineId, FrameworkApp.userData.getUserId())) && (companyInfo == null || !companyInfo.getEnableOffline() || Utils.hasInternetConnection(context))) {
                            // startActivityForResult needs an Activity. When the cast or the start
                            // throws, the catch starts the same screen with startActivity, without
                            // actionConfirmation and without a result.
                            try {
                                Intent intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("path", getPath());
                                intent.putExtra("query", ParametersValue.queryString);
                                intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                                intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                                intent.putExtra("companyInfo", companyInfo);
                                ((Activity) context).startActivityForResult(intent, 789);
                            } catch (Exception e) {
                                Intent intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("path", getPath());
                                intent.putExtra("query", ParametersValue.queryString);
                                intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                                intent.putExtra("companyInfo", companyInfo);
                                context.startActivity(intent);
                            }
                        } else {
                            // The offline branch adds offlineId, which the online branch leaves
                            // out, and always expects an Activity context.
                            Intent intent = new Intent(context, ConteudoActivity.class);
                            intent.putExtra("offlineId", offlineId);
                            intent.putExtra("path", getPath());
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                            intent.putExtra("companyInfo", companyInfo);
                            ((Activity) context).startActivityForResult(intent, 789);
                        }
                        break;
                    case "open-exame":
                        // With an item from the click, the exam is built from that item; without
                        // one the whole action is sent as "act".
                        if (itemConfirmation) {
                            Intent intent = new Intent(context, LaudoExamesActivity.class);
                            ExameDTO exame = new ExameDTO(item);
                            intent.putExtra("exame", exame);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LaudoExamesActivity.class);
                            intent.putExtra("act", this);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        }
                        break;

                    case "open-qrcode":
                        try {

                            // The reader type defaults to "qrcode". A parameter named
                            // "open-qrcode" or titled "type" overrides it, and the last match
                            // wins. Null parameters or a null value throw here, the catch only
                            // prints, and nothing opens.
                            ParameterDTO[] parameters = this.parameters;
                            String typeOfReader = "qrcode";
                            for (ParameterDTO param : parameters) {
                                if ((param.getName() != null && param.getName().equals("open-qrcode")) || (param.getTitle() != null && param.getTitle().equals("type")))
                                    typeOfReader = param.getValue();
                            }

                            // Any other non-empty reader type goes to ConteudoActivity. "qrcode"
                            // (any case) or "" uses the camera decoder with camera id 0, the main
                            // menu's companyInfo and this action as "myAction".
                            if (!typeOfReader.equalsIgnoreCase("qrcode") && !typeOfReader.isEmpty()) {
                                Intent intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("path", path);
                                intent.putExtra("typeOfReader", typeOfReader);
                                intent.putExtra("companyInfo", companyInfo);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, DecoderActivity.class);
                                intent.putExtra("path", path);
                                intent.putExtra("SCAN_CAMERA_ID", 0);
                                intent.putExtra("isOpenQrCode", true);
                                intent.putExtra("typeOfReader", typeOfReader);
                                intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                                intent.putExtra("querystring", ParametersValue.queryString);
                                setPath(path);
                                intent.putExtra("myAction", this);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-search":
                        Intent intent;

                        // Only these host screens open the search screen directly and are pushed
                        // onto ConteudoActivity's stack. Any other context falls back to the
                        // stored-form lookup or a toast.
                        boolean isActivity = context instanceof NewMenuPrincipalActivity ||
                                context instanceof ConteudoActivity ||
                                context instanceof AtendimentoActivity ||
                                context instanceof LocaisConfiguracaoActivity ||
                                context instanceof MensagemActivity ||
                                context instanceof PDFActivity ||
                                context instanceof LoginActivity;

                        if (isActivity) {
                            /*Verifica se tela é proveniente do Novo menu principal*/
                            if (context instanceof NewMenuPrincipalActivity) {
                                isFromNewMenuPrincipal = true;
                            } else {
                                isFromNewMenuPrincipal = false;
                            }

                            boolean isLoaded = ConteudoActivity.isLoaded;

                            // When the click carried an item, the path comes from that item's
                            // first action (mPath), unless this is an auth action.
                            if (itemConfirmation && !isAuthAction)
                                ActionDTO.this.setPath(mPath);

                            // Screens other than the main menu are pushed onto ConteudoActivity's
                            // stack before the search opens.
                            if (!(context instanceof NewMenuPrincipalActivity))
                                ConteudoActivity.pushActivity((Activity) context);

                        }

                        //um codigo unico por entrada acessando pesquisa
                        String searchHash = "" + Calendar.getInstance().getTimeInMillis();
                        // MD5 of the current millisecond time string, which gives each search
                        // entry its own "hashFormParameters" key; two entries in the same
                        // millisecond would get the same key.
                        searchHash = Utils.generateHashMD5(searchHash);

                        if (isActivity) {

                            intent = new Intent(context, ConteudoActivity.class);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("actionSearch", this);
                            intent.putExtra("isOpenSearch", true);
                            intent.putExtra("hashFormParameters", searchHash);
                            intent.putExtra("isFromNewMenuPrincipal", isFromNewMenuPrincipal);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);

                            //close mensagemActivity
                            if (context instanceof MensagemActivity)
                                ((MensagemActivity) context).finish();

                        } else if (ParametersValue.initialSearchForm != null) {

                            // Finds the stored form whose formId equals initialSearchForm and
                            // sends the first match's getForm() as "formulario". The search then
                            // opens in FormDinamicoActivity with REQUEST_CODE_PESQUISA.
                            RealmQuery<FormDinamicoRealm> queryForm = FrameworkApp.openRealm(context).where(FormDinamicoRealm.class);
                            queryForm.equalTo("formId", ParametersValue.initialSearchForm);
                            FormDinamicoRealm mRealm = queryForm.findFirst();

                            if (mRealm != null) {
                                intent = new Intent(context, FormDinamicoActivity.class);
                                intent.putExtra("queryString", ParametersValue.queryString);
                                intent.putExtra("formulario", mRealm.getForm());
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("hashFormParameters", searchHash);
                                intent.putExtra("isPesquisa", true);
                                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PESQUISA);
                            } else {

                                intent = new Intent(context, MensagemActivity.class);
                                intent.putExtra("titulo", context.getString(R.string.msg_erro));
                                intent.putExtra("textoEsquerdo", "");
                                intent.putExtra("textoDireito", context.getString(R.string.bt_ok));
                                intent.putExtra("typeMessage", "error");
                                intent.putExtra("icon", "e954");
                                intent.putExtra("action_direito", 456);

                                intent.putExtra("mensagem", context.getString(R.string.msg_erro_missing_form_pesquisa));
                                // NEW_TASK lets this error screen start even when the context is
                                // not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }


                        } else {
                            try {
                                Toast.makeText(context, context.getString(R.string.msg_erro_form_pesquisa), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case "open-download":

                        // Inside the main menu, content or attendance screens, open-download opens
                        // ConteudoActivity with this action. Elsewhere it opens a search form, or
                        // a VueMotionActivity viewer built from the path and the query.
                        boolean isOpenDownload = context instanceof NewMenuPrincipalActivity ||
                                context instanceof ConteudoActivity ||
                                context instanceof AtendimentoActivity;

                        if (!isOpenDownload){

                            try {

                                if (ParametersValue.initialSearchForm != null) {

                                    RealmQuery<FormDinamicoRealm> queryForm2 = FrameworkApp.openRealm(context).where(FormDinamicoRealm.class);
                                    queryForm2.equalTo("formId", ParametersValue.initialSearchForm);
                                    FormDinamicoRealm mRealm2 = queryForm2.findFirst();

                                    if (mRealm2 != null) {
                                        intent = new Intent(context, FormDinamicoActivity.class);
                                        intent.putExtra("queryString", ParametersValue.queryString);
                                        intent.putExtra("formulario", mRealm2.getForm());
                                        intent.putExtra("companyInfo", companyInfo);
                                        intent.putExtra("isPesquisa", true);
                                        // Starts from the static floating-button host rather than
                                        // the click's context, so the result returns to that
                                        // screen.
                                        activity.startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);
                                    } else {
                                        intent = new Intent(context, MensagemActivity.class);
                                        intent.putExtra("titulo", context.getString(R.string.msg_erro));
                                        intent.putExtra("textoEsquerdo", "");
                                        intent.putExtra("textoDireito", context.getString(R.string.bt_ok));
                                        intent.putExtra("typeMessage", "error");
                                        intent.putExtra("icon", "e954");
                                        intent.putExtra("action_direito", 456);
                                        intent.putExtra("mensagem", context.getString(R.string.msg_erro_missing_form_pesquisa));
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // The first parameter's value is the name shown by the viewer
                                    // when there is no path.
                                    String nome = null; //titulo
                                    if (parameters != null && parameters.length > 0)
                                        nome = parameters[0].getValue();

                                    if (getPath() == null || getPath().equals("")) {
                                        intent = new Intent(context, VueMotionActivity.class);
                                        intent.putExtra("nomeExame", nome);
                                        intent.putExtra("action", name);
                                        intent.putExtra("category", title);
                                        intent.putExtra("companyInfo", companyInfo);
                                        context.startActivity(intent);
                                    } else {
                                        // Both query cases build the same extras. "parameter" is
                                        // "integration/" + path + "|?|" + query, so path "exams"
                                        // with query "?id=7" gives "integration/exams|?|?id=7",
                                        // and a null query is appended as "null".
                                        if (ParametersValue.queryString == null || ParametersValue.queryString.isEmpty()) {
                                            intent = new Intent(context, VueMotionActivity.class);
                                            intent.putExtra("nomeExame", headerTitle);
                                            intent.putExtra("parameter", "integration/" + getPath() + "|?|" + ParametersValue.queryString);
                                            intent.putExtra("action", name);
                                            intent.putExtra("companyInfo", companyInfo);
                                            context.startActivity(intent);
                                        } else if (ParametersValue.queryString != null && !ParametersValue.queryString.isEmpty()) {
                                            intent = new Intent(context, VueMotionActivity.class);
                                            intent.putExtra("nomeExame", headerTitle);
                                            intent.putExtra("parameter", "integration/" + getPath() + "|?|" + ParametersValue.queryString);
                                            intent.putExtra("action", name);
                                            intent.putExtra("companyInfo", companyInfo);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception above falls back to opening the path in
                                // ConteudoActivity.
                                intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("path", getPath());
                                intent.putExtra("query", ParametersValue.queryString);
                                intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                                intent.putExtra("companyInfo", companyInfo);
                                context.startActivity(intent);
                            }


                        } else {

                            if (context instanceof NewMenuPrincipalActivity) {
                                isFromNewMenuPrincipal = true;
                            } else {
                                isFromNewMenuPrincipal = false;
                            }

                            // With parameters, the screen also gets isOpenDownload, the
                            // confirmation and the search form id; without parameters it gets only
                            // the action and the origin flag.
                            if (parameters != null) {
                                try {
                                    intent = new Intent(context, ConteudoActivity.class);
                                    intent.putExtra("companyInfo", companyInfo);
                                    intent.putExtra("actionSearch", this);
                                    intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                                    intent.putExtra("isOpenDownload", true);
                                    intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                    intent.putExtra("isFromNewMenuPrincipal", isFromNewMenuPrincipal);
                                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("actionSearch", this);
                                intent.putExtra("isFromNewMenuPrincipal", isFromNewMenuPrincipal);
                                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);

                            }


                        }



                        break;
                    case "share":
                        try {
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_SEND);
                            intent1.putExtra(Intent.EXTRA_TEXT, ParametersValue.text);
                            intent1.setType("text/plain");
                            context.startActivity(Intent.createChooser(intent1, context.getString(R.string.escolher_app_compartilhamento)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "view-image":
                        try {
                            String url1 = "";
                            // The image URL comes from a parameter named "view_image" or titled
                            // "link", and the last match wins. With no match it stays "" and the
                            // viewer still opens.
                            for (ParameterDTO param : parameters) {
                                if ((param.getName() != null && param.getName().equals("view_image")) || (param.getTitle() != null && param.getTitle().equals("link")))
                                    url1 = param.getValue();
                            }
                            Intent intent1 = new Intent(context, PopupViewImageActivity.class);
                            intent1.putExtra("url", url1);
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "delete-image":
                        if (getFirstParameter() == null) {
                            return;
                        }

                        try {

                            Intent intent1 = new Intent(context, ConteudoActivity.class);
                            intent1.putExtra("query", ParametersValue.queryString);
                            intent1.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent1.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent1.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                            intent1.putExtra("companyInfo", companyInfo);
                            intent1.putExtra("notIsItegration", true);
                            // Opens the gallery listing with the fixed path "gallery/" and
                            // notIsItegration. CLEAR_TOP reuses a ConteudoActivity already in the
                            // task by removing the screens above it.
                            intent1.putExtra("path", "gallery/");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ((Activity) context).startActivityForResult(intent1, 789);

                        } catch (Exception e) {
                            // Fallback when the start throws: the path-based ConteudoActivity is
                            // started without a result.
                            if (getFirstParameter().getTitle() == null) {
                                getFirstParameter().setTitle("");
                            }
                            Intent intent1 = new Intent(context, ConteudoActivity.class);
                            intent1.putExtra("path", getPath());
                            intent1.putExtra("query", ParametersValue.queryString);
                            intent1.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent1.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent1.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent1);
                        }

                        break;
                    case "edit-image":
                        try {
                            Intent intent1 = new Intent(context, AdicionarMediaActivity.class);
                            intent1.putExtra("isEdit", true);
                            intent1.putExtra("querystring", ParametersValue.queryString);
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "add-image":
                        try {
                            Intent intent1 = new Intent(context, AdicionarMediaActivity.class);
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "save-in-wallet":
                        intent = new Intent(context, ConteudoActivity.class);
                        intent.putExtra("path", getPath());
                        intent.putExtra("query", ParametersValue.queryString);
                        intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                        intent.putExtra("companyInfo", companyInfo);
                        context.startActivity(intent);
                        break;
                    case "home":
                        // Returns to the main menu with isFromActionHome; forcesync does the same
                        // with forceSync instead.
                        intent = new Intent(context, NewMenuPrincipalActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isFromActionHome", true);
                        context.startActivity(intent);
                        break;
                    case "forcesync":
                        intent = new Intent(context, NewMenuPrincipalActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("forceSync", true);
                        context.startActivity(intent);
                        break;
                    case "logout":
                        // Logout is delegated to FrameworkApp; nothing opens here.
                        app.logout();
                        break;
                    case "copy-to-clip":
                    case "copy-toclip":
                        // Both spellings are accepted. A null value returns before copying and
                        // before the MensagemActivity close; an empty value is still copied.
                        if (getFirstParameter().getValue() == null) {
                            return;
                        }
                        // The clip is labeled "value". The success toast is best effort, and a
                        // failure to show it is ignored.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("value", getFirstParameter().getValue());
                        clipboard.setPrimaryClip(clip);
                        try {
                            Toast.makeText(context, context.getString(R.string.msg_sucesso_copy_value), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        break;
                    case "pdf":
                        try {
                            ParameterDTO[] parameters1 = this.parameters;
                            String url1 = "";
                            String uri = "";
                            // Reads the parameters titled "url" and "uri" (any case), removes
                            // every "?" from each, and passes both to PDFActivity; a missing one
                            // stays "". The request code used is REQUEST_CODE_QRCODE.
                            for (ParameterDTO param : parameters1) {
                                if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("url"))
                                    url1 = param.getValue().replace("?", "");

                                if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("uri"))
                                    uri = param.getValue().replace("?", "");
                            }
                            Intent intent1 = new Intent(context, PDFActivity.class);
                            intent1.putExtra("pdfUrl", url1);
                            intent1.putExtra("pdfUri", uri);
                            intent1.putExtra("companyInfo", companyInfo);
                            ((Activity) context).startActivityForResult(intent1, REQUEST_CODE_QRCODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "link":
                        try {

                            // openInsideApp opens a custom tab tinted with the company's base
                            // color, with a back-arrow close icon and the page title shown, and
                            // requests URL-bar hiding through its extra. setPackage pins one
                            // browser package, so if that package is absent the start throws and
                            // the catch discards the error.
                            if (ParametersValue.openInsideApp) {
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(Utils.parseColor(companyInfo.getColorBase()));
                                builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back));
                                builder.setShowTitle(true);
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
                                customTabsIntent.intent.setPackage("com.android.chrome");
                                customTabsIntent.intent.setData(Uri.parse(ParametersValue.url));

                                ContextCompat.startActivity(context, customTabsIntent.intent, null);
                            } else {

                                String finalUrl = ParametersValue.url;
                                if (finalUrl != null && !finalUrl.startsWith("http"))
                                    finalUrl = "http://" + finalUrl;

                                intent = new Intent(context, VersionControlActivity.class);
                                intent.putExtra("finalUrl", finalUrl);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case "open-offline-form-answer":
                        intent = new Intent(context, ListaOffLineFormsActivity.class);
                        intent.putExtra("companyInfo", companyInfo);
                        intent.putExtra("syncScreenTitle", ParametersValue.syncScreenTitle);
                        context.startActivity(intent);
                        break;
                    case "email":
                        try {
                            // Sends one email per parameter that has a non-null title other than
                            // "actionConfirmation" and a non-null value; untitled parameters are
                            // skipped.
                            for (ParameterDTO parameterDTO : parameters) {

                                if (parameterDTO.getTitle() != null && !parameterDTO.getTitle().equals("actionConfirmation"))
                                    if (parameterDTO.getValue() != null)
                                        Utils.sendEmail(context, parameterDTO.getValue());
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case "uber":
                        callUber(context, parameters);
                        break;
                    case "call":
                        final List<String> listaTitulos = new ArrayList<>();
                        final List<String> listaNumeros = new ArrayList<>();

                        try {
                            // A single parameter dials its value directly. With more, each titled
                            // parameter except "actionConfirmation" becomes a choice: its title is
                            // shown and its value dialed. Zero parameters do nothing, and null
                            // parameters throw into the catch.
                            if (parameters.length == 1) {
                                Utils.makePhoneCall(context, getFirstParameter().getValue());
                            }
                            if (parameters.length > 1) {
                                for (ParameterDTO parameterDTO : parameters) {

                                    if (parameterDTO.getTitle() == null || parameterDTO.getTitle().isEmpty() || parameterDTO.getTitle().equals("actionConfirmation"))
                                        continue;

                                    listaTitulos.add(parameterDTO.getTitle());
                                    listaNumeros.add(parameterDTO.getValue());
                                }

                                showPhoneNumbers(listaTitulos, listaNumeros, context);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        break;
                    case "open-att-services":
                        try {
                            // Same online/offline rule as "open": online shows the attendance
                            // services list, offline opens the cached path in ConteudoActivity
                            // with offlineId.
                            if (!(companyInfo != null && companyInfo.getEnableOffline() && offlineId != null && !offlineId.isEmpty() && PathRealm.pathExist(FrameworkApp.openRealm(context), companyInfo.getId(), offlineId, FrameworkApp.userData.getUserId())) && (companyInfo == null || !companyInfo.getEnableOffline() || Utils.hasInternetConnection(context))) {

                                intent = new Intent(context, AtendimentoActivity.class);
                                // getPath() never yields null, so path "api/" becomes
                                // "api/attendance/service/formatted" and an empty path becomes
                                // just "attendance/service/formatted".
                                intent.putExtra("path", getPath() + "attendance/service/formatted");
                                intent.putExtra("query", ParametersValue.queryString);
                                intent.putExtra("companyInfo", companyInfo);
                                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_SERVICE);

                            } else {

                                intent = new Intent(context, ConteudoActivity.class);
                                intent.putExtra("offlineId", offlineId);
                                intent.putExtra("path", getPath());
                                intent.putExtra("query", ParametersValue.queryString);
                                intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                                intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                                intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                                intent.putExtra("companyInfo", companyInfo);
                                ((Activity) context).startActivityForResult(intent, 789);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-categories":
                        try {
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "attendance/category/formatted");
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-categories":
                        try {
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "forms/category/formatted");
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-forms":
                        try {
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "forms/formatted");
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-submissionform":
                        try {
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "forms/submissions/formatted");
                            // Appends the logged user's id to the query. A null query throws here,
                            // and the catch leaves the screen unopened.
                            intent.putExtra("query", ParametersValue.queryString.concat("&userId=" + FrameworkApp.getLoggedUserId()));
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "open-att-send-message":
                        // Opens the message history for ParametersValue.attendanceId with the
                        // literal request code 65412, which the summarizer and context screens
                        // also use.
                        Intent intent2 = new Intent(context, AttendanceHistoryMessageActivity.class);
                        intent2.putExtra("attendanceId", ParametersValue.attendanceId);
                        ((Activity) context).startActivityForResult(intent2, 65412);
                        break;
                    case "open-frm-submissionform-add":
                        try {
                            String formId = "";
                            String dadosTituloQuery = "";
                            String checkin = null;
                            String value1 = null;
                            String appcompanyId = null;


                            if (parameters != null) {
                                for (ParameterDTO param : parameters) {

                                    // An untitled or "querystring" parameter gives formId as
                                    // everything after "formId" plus one more character. Example:
                                    // in "?appCompanyId=5&formId=12", "formId" starts at index 16,
                                    // so the text from index 23, "12", is taken.
                                    if (param.getTitle() == null || param.getTitle().toLowerCase().trim().equalsIgnoreCase("") || param.getTitle().toLowerCase().trim().equalsIgnoreCase("querystring")) {
                                        formId = param.getValue().substring(param.getValue().indexOf("formId") + "formId".length() + 1);
                                    }

                                    if ((param.getName() != null && param.getName().equals("formParameters")) || (param.getTitle() != null && param.getTitle().equals("formParameters")))
                                        value1 = param.getValue();

                                    if ((param.getName() != null && param.getName().equals("checkin")) || (param.getTitle() != null && param.getTitle().equals("checkin"))) {
                                        checkin = param.getValue();
                                    }

                                    // An untitled or "AppCompanyId" parameter (any case) gives
                                    // appcompanyId as the text after "appCompanyId" plus one
                                    // character. An untitled parameter therefore feeds both this
                                    // value and formId.
                                    if (param.getTitle() == null || param.getTitle().toLowerCase().trim().equalsIgnoreCase("") || param.getTitle().toLowerCase().trim().equalsIgnoreCase("AppCompanyId")) {
                                        dadosTituloQuery = param.getValue();
                                        appcompanyId = dadosTituloQuery.substring(dadosTituloQuery.indexOf("appCompanyId") + "appCompanyId".length() + 1);
                                    }

                                }
                            }

                            // Inside DetalhamentoMensagemActivity no screen is started. The ids,
                            // checkin and formParameters go to that screen's broadcastChangeLocal
                            // instead.
                            if (context instanceof DetalhamentoMensagemActivity) {
                                DetalhamentoMensagemActivity activity1 = (DetalhamentoMensagemActivity) context;
                                intent = new Intent();
                                intent.putExtra("appCompanyId", appcompanyId);
                                intent.putExtra("formId", formId);
                                intent.putExtra("checkin", checkin);
                                intent.putExtra("formParameters", value1);
                                activity1.broadcastChangeLocal(intent);
                            } else {

                                // The special offlineId with offline enabled opens the list of
                                // offline forms. The break leaves the switch and still reaches the
                                // MensagemActivity close.
                                if (offlineId != null && offlineId.equals("OPEN_LIST_OFFLINE_FORM") && companyInfo != null && companyInfo.getEnableOffline()) {
                                    intent = new Intent(context, ConteudoActivity.class);
                                    intent.putExtra("offlineId", "OPEN_LIST_OFFLINE_FORM");
                                    intent.putExtra("companyInfo", companyInfo);
                                    ((Activity) context).startActivityForResult(intent, 789);
                                    break;
                                }

                                // Otherwise LoadFormActivity opens the form with formId, checkin,
                                // offlineId and formParameters, and a REQUEST_CODE_ATENDIMENTO
                                // result is expected.
                                intent = new Intent(context, LoadFormActivity.class);
                                intent.putExtra("formId", formId);
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("checkin", checkin);
                                intent.putExtra("offlineId", offlineId);
                                intent.putExtra("formParameters", value1);
                                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-submissionform-view":
                        try {

                            intent = new Intent(context, AtendimentoActivity.class);
                            // The submission id is the query with "?submissionFormId=" removed, so
                            // "?submissionFormId=9" appends "9" to the path.
                            intent.putExtra("path", getPath() + "forms/submissions/formatted/" + ParametersValue.queryString.replace("?submissionFormId=", ""));
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-submissionform-edit":
                        try {
                            // The query must hold "id=" before its first "&" and a "formId="
                            // somewhere: "?id=7&formId=3" gives attendanceId "7" and formId "3".
                            // Without an "&", substring throws and the catch skips the edit.
                            String attendanceId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("id=") + "id=".length(), ParametersValue.queryString.indexOf("&"));
                            String formId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("formId=") + "formId=".length());
                            String value1 = null;

                            for (ParameterDTO param : parameters) {
                                // A parameter named or titled "formValues" supplies the values
                                // sent as "formParameters".
                                if ((param.getName() != null && param.getName().equals("formValues")) || (param.getTitle() != null && param.getTitle().equals("formValues")))
                                    value1 = param.getValue();
                            }

                            intent = new Intent(context, LoadFormActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("formParameters", value1);
                            // The cast selects the Serializable overload of putExtra; a bare null
                            // would be ambiguous between overloads.
                            intent.putExtra("hasChangeStatus", (Serializable)null);
                            intent.putExtra("isEdit", true);

                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);

                            // After the editor starts, the static floating-button host is finished
                            // when one is set.
                            if (activity != null) {
                                activity.finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-submissionform-del":
                        try {
                            // attendanceId takes everything after the first "id=" to the end of
                            // the query, and formId takes everything after "formId=".
                            String attendanceId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("id=") + "id=".length(), ParametersValue.queryString.length());
                            String formId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("formId=") + "formId=".length());

                            intent = new Intent(context, ConfirmationFABActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("isFormsAndNps", true);
                            // typeOperation is 2 in both delete cases and 1 in the status and
                            // situation cases; each case sends a fixed confirmation title.
                            intent.putExtra("typeOperation", 2);
                            intent.putExtra("title", "Tem certeza que deseja excluír o formulário?");
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_DELETE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-frm-submissionform-change_status":
                        try {
                            // Same id and formId slicing as the edit case, plus statusAttendance
                            // taken from after "status=" to the end.
                            String attendanceId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("id=") + "id=".length(), ParametersValue.queryString.indexOf("&"));
                            String formId = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("formId=") + "formId=".length());
                            String statusAttendance = ParametersValue.queryString.substring(ParametersValue.queryString.indexOf("status=") + "status=".length(), ParametersValue.queryString.length());
                            intent = new Intent(context, ConfirmationFABActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("isFormsAndNps", true);
                            intent.putExtra("statusAttendance", statusAttendance);
                            intent.putExtra("typeOperation", 1);
                            intent.putExtra("title", "Tem certeza que deseja alterar o status do formulário?");
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_ARQUIVAR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendances":
                        try {
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "attendance/formatted");
                            intent.putExtra("query", ParametersValue.queryString.concat("&userId=" + FrameworkApp.getLoggedUserId()));
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendance-view":
                        try {
                            // Either "?attendanceId=" or "?attId=" is removed to leave the id, so
                            // "?attId=15" gives "15".
                            String attendanceId = ParametersValue.queryString.replace("?attendanceId=", "").replace("?attId=", "");
                            intent = new Intent(context, AtendimentoActivity.class);
                            intent.putExtra("path", getPath() + "attendance/formatted/" + attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_OPEN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendance-add":
                        try {
                            // extractParams skips the first character, so a query without a
                            // leading "?" gets one. "serviceId=4&formId=9" becomes
                            // "?serviceId=4&formId=9" and parses to serviceId "4" and formId "9".
                            // The rewritten query stays in ParametersValue.
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;
                            String serviceId = extractParams(ParametersValue.queryString).get("serviceId");
                            String formId = extractParams(ParametersValue.queryString).get("formId");
                            String attendanceId = null;

                            // The third parameter, when present with a value, gives attendanceId
                            // minus its first four characters; for example, "abcd12" becomes "12".
                            if (parameters != null && parameters.length > 2 && parameters[2] != null & parameters[2].getValue() != null) {
                                attendanceId = parameters[2].getValue();
                                attendanceId = attendanceId.substring(4, attendanceId.length());
                            }

                            String hashFormParameters ="";
                            // A hash is sent only with offline enabled: the MD5 of formParameters
                            // when set, otherwise of the query string. With offline off,
                            // "hashFormParameters" is "".
                            if (companyInfo != null && companyInfo.getEnableOffline()) {
                                hashFormParameters = "";
                                if (ParametersValue.formParameters != null) {
                                    hashFormParameters = ParametersValue.formParameters;
                                } else if ((hashFormParameters + ParametersValue.queryString) != null) {
                                    hashFormParameters = ParametersValue.queryString;
                                }
                                hashFormParameters = Utils.generateHashMD5(hashFormParameters);
                            }


                            intent = new Intent(context, LoadFormActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("offlineId", offlineId != null ? offlineId : "");
                            intent.putExtra("checkin", ParametersValue.checkin);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("isRascunho", ParametersValue.isRascunho);
                            intent.putExtra("hashFormParameters", hashFormParameters);
                            intent.putExtra("formParameters", ParametersValue.formParameters);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendance-edit":
                        try {
                            String hashFormParameters ="";
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;
                            String attendanceId = extractParams(ParametersValue.queryString).get("id");
                            String formId = extractParams(ParametersValue.queryString).get("formId");

                            ActionDTO d, actionHasChangeStatus = null;
                            // When the host is an AtendimentoActivity with a page footer, the
                            // footer's first "open-att-attendance-change_status" action is sent as
                            // "hasChangeStatus"; otherwise null is sent.
                            if (activity instanceof AtendimentoActivity &&
                                    ((AtendimentoActivity) activity).listing.getPageFooter() != null) {
                                for (ActionDTO actionDTO : ((AtendimentoActivity) activity).listing.getPageFooter().getActions()) {
                                    d = actionDTO;
                                    if (d.getName().equals("open-att-attendance-change_status")) {
                                        actionHasChangeStatus = d;
                                        break;
                                    }
                                }
                            }

                            intent = new Intent(context, LoadFormActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("isRascunho", ParametersValue.isRascunho);
                            hashFormParameters = ParametersValue.formParameters != null ? ParametersValue.formParameters : "";
                            intent.putExtra("formParameters", hashFormParameters);

                            // The local is reused to send FormAnswers as its toString() text, or
                            // "" when absent.
                            hashFormParameters = ParametersValue.FormAnswers != null ? ParametersValue.FormAnswers.toString() : "";
                            intent.putExtra("formAnswers", hashFormParameters);

                            intent.putExtra("hasChangeStatus", actionHasChangeStatus);
                            intent.putExtra("isEdit", true);

                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);

                            // Finishes the floating-button host if one is set, otherwise the
                            // clicking screen when it is an Activity.
                            if (activity == null && context instanceof Activity) {
                                ((Activity) context).finish();
                            } else {
                                activity.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendance-change_situation":
                        try {
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;

                            // Keys are case-sensitive, so "RowVersion" and "id" must match the
                            // query exactly. The action title goes along as the screen title, or
                            // "" when null.
                            String rowVersion = extractParams(ParametersValue.queryString).get("RowVersion");
                            String attendanceId = extractParams(ParametersValue.queryString).get("id");
                            String value1 = "";
                            if (getTitle() != null) {
                                value1 = getTitle();
                            }

                            intent = new Intent(context, ChangeSituationctivity.class);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("typeOperation", 1);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("rowVersion", rowVersion);
                            intent.putExtra("title", value1);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_CHANGE_SITUATION);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "open-att-attendance-del":
                        try {
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;

                            String attendanceId = extractParams(ParametersValue.queryString).get("id");
                            String formId = extractParams(ParametersValue.queryString).get("formId");

                            intent = new Intent(context, ConfirmationFABActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("typeOperation", 2);
                            intent.putExtra("title", "Tem certeza que deseja excluír o formulário?");
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_DELETE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-att-attendance-change_status":
                        try {
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;

                            String attendanceId = extractParams(ParametersValue.queryString).get("id");
                            String formId = extractParams(ParametersValue.queryString).get("formId");
                            String statusAttendance = extractParams(ParametersValue.queryString).get("status");

                            intent = new Intent(context, ConfirmationFABActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("attendanceId", attendanceId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("statusAttendance", statusAttendance);
                            intent.putExtra("typeOperation", 1);
                            intent.putExtra("title", "Tem certeza que deseja alterar o status do formulário?");
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO_ARQUIVAR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-download-share":
                        try {
                            intent = new Intent(context, VueMotionActivity.class);
                            intent.putExtra("nomeExame", headerTitle);
                            // With a confirmation bound, the query is left out and "parameter"
                            // ends at "|?|"; otherwise the query is appended. The shared text and
                            // the instance parametersValue are sent as well.
                            String parameterLocal = ParametersValue.actionConfirmation == null ? "integration/" + getPath() + "|?|" + ParametersValue.queryString :
                                    "integration/" + getPath() + "|?|";
                            intent.putExtra("parameter", parameterLocal);
                            intent.putExtra("action", name);
                            intent.putExtra("value", ParametersValue.text);
                            intent.putExtra("parameterValue", parametersValue);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-pdf":
                        try {

                            // headerTitle falls back to title, and the change stays on this
                            // instance.
                            if (headerTitle == null && title != null)
                                headerTitle = title;

                            if (getPath() == null || getPath().equals("")) {
                                String nome1 = null; //titulo
                                if (parameters != null && parameters.length > 0)
                                    nome1 = parameters[0].getValue();

                                intent = new Intent(context, VueMotionActivity.class);
                                intent.putExtra("nomeExame", nome1);
                                intent.putExtra("action", name);
                                intent.putExtra("urlPdf", ParametersValue.url);
                                intent.putExtra("category", title);
                                intent.putExtra("title", headerTitle);
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("screenRotation", ParametersValue.isScreenRotation);
                                context.startActivity(intent);
                            } else {
                                intent = new Intent(context, VueMotionActivity.class);
                                intent.putExtra("nomeExame", headerTitle);
                                intent.putExtra("title", headerTitle);
                                // A null query is replaced by "" here, so "parameter" never ends
                                // in "null".
                                String parameterInfo = "integration/" + getPath() + "|?|" + (ParametersValue.queryString == null ? "" : ParametersValue.queryString);
                                intent.putExtra("parameter", parameterInfo);
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("action", name);
                                intent.putExtra("urlPdf", ParametersValue.url);
                                intent.putExtra("screenRotation", ParametersValue.isScreenRotation);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "print":
                        try {
                            if (getPath() != null && !getPath().equals("")) {
                                intent = new Intent(context, VueMotionActivity.class);
                                intent.putExtra("nomeExame", headerTitle);
                                String parameterInfo = "integration/" + getPath() + "|?|" + (ParametersValue.queryString != null ? ParametersValue.queryString : "");
                                intent.putExtra("parameter", parameterInfo);
                                intent.putExtra("action", name);
                                // print sends the main menu's static companyInfo rather than this
                                // action's copy.
                                intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                                context.startActivity(intent);
                            } else {
                                intent = new Intent(context, VueMotionActivity.class);
                                intent.putExtra("nomeExame", ParametersValue.url);
                                intent.putExtra("action", name);
                                intent.putExtra("category", title == null ? "" : title);
                                intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-neo":
                        try {
                            // Same as "open" with isAgendamento set, including the fallback when
                            // the result start throws.
                            intent = new Intent(context, ConteudoActivity.class);
                            intent.putExtra("path", getPath());
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("isAgendamento", true);
                            ((Activity) context).startActivityForResult(intent, 789);
                        } catch (Exception e) {
                            intent = new Intent(context, ConteudoActivity.class);
                            intent.putExtra("path", getPath());
                            intent.putExtra("isAgendamento", true);
                            intent.putExtra("query", ParametersValue.queryString);
                            intent.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent);
                        }
                        break;
                    case "open-neo-add":
                        try {
                            if (ParametersValue.queryString != null && !ParametersValue.queryString.startsWith("?"))
                                ParametersValue.queryString = "?" + ParametersValue.queryString;

                            // The form id is the raw path field rather than getPath(), so it can
                            // be null.
                            String formId = path;

                            String hashFormParameters ="";
                            if (companyInfo != null && companyInfo.getEnableOffline()) {
                                hashFormParameters = "";
                                if (ParametersValue.formParameters != null) {
                                    hashFormParameters = ParametersValue.formParameters;
                                } else if ((hashFormParameters + ParametersValue.queryString) != null) {
                                    hashFormParameters = ParametersValue.queryString;
                                }
                                hashFormParameters = Utils.generateHashMD5(hashFormParameters);
                            }

                            intent = new Intent(context, LoadFormActivity.class);
                            intent.putExtra("formId", formId);
                            intent.putExtra("companyInfo", companyInfo);
                            intent.putExtra("queryString", ParametersValue.queryString);
                            intent.putExtra("attendanceId", ParametersValue.attendanceId);
                            intent.putExtra("offlineId", offlineId != null ? offlineId : "");
                            intent.putExtra("checkin", ParametersValue.checkin);
                            intent.putExtra("hashFormParameters", hashFormParameters);
                            intent.putExtra("isAgendamento", true);
                            intent.putExtra("formParameters", ParametersValue.formParameters);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ATENDIMENTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-view":
                        try {
                            // Both query branches send identical extras, and a null query becomes
                            // "". Without a path, the first parameter's value is shown as the
                            // name.
                            if (getPath() != null && !getPath().equals("")) {
                                if (ParametersValue.queryString != null && !ParametersValue.queryString.isEmpty()) {
                                    intent = new Intent(context, VueMotionActivity.class);
                                    intent.putExtra("action", name);
                                    intent.putExtra("nomeExame", headerTitle == null ? "" : headerTitle);
                                    intent.putExtra("title", title == null ? "" : title);
                                    String parameterInfo = "integration/" + getPath() + "|?|" + (ParametersValue.queryString != null ? ParametersValue.queryString : "");
                                    intent.putExtra("parameter", parameterInfo);
                                    intent.putExtra("companyInfo", companyInfo);
                                    intent.putExtra("path", getPath());
                                    intent.putExtra("screenRotation", ParametersValue.isScreenRotation);
                                    intent.putExtra("enableSwipeRefresh", ParametersValue.screenSwipeRefresh);
                                    intent.putExtra("userAgent", ParametersValue.userAgent);
                                    context.startActivity(intent);
                                } else {
                                    intent = new Intent(context, VueMotionActivity.class);
                                    intent.putExtra("action", name);
                                    intent.putExtra("nomeExame", headerTitle == null ? "" : headerTitle);
                                    intent.putExtra("title", title == null ? "" : title);
                                    String parameterInfo = "integration/" + getPath() + "|?|" + (ParametersValue.queryString != null ? ParametersValue.queryString : "");
                                    intent.putExtra("parameter", parameterInfo);
                                    intent.putExtra("companyInfo", companyInfo);
                                    intent.putExtra("path", getPath());
                                    intent.putExtra("screenRotation", ParametersValue.isScreenRotation);
                                    intent.putExtra("enableSwipeRefresh", ParametersValue.screenSwipeRefresh);
                                    intent.putExtra("userAgent", ParametersValue.userAgent);
                                    context.startActivity(intent);
                                }
                            } else {
                                String nome1 = null; //titulo
                                if (parameters != null && parameters.length > 0)
                                    nome1 = parameters[0].getValue();

                                intent = new Intent(context, VueMotionActivity.class);
                                intent.putExtra("action", name);
                                intent.putExtra("nomeExame", nome1);
                                intent.putExtra("title", title == null ? "" : title);
                                intent.putExtra("category", title != null ? title : "");
                                intent.putExtra("companyInfo", companyInfo);
                                intent.putExtra("path", getPath());
                                intent.putExtra("screenRotation", ParametersValue.isScreenRotation);
                                intent.putExtra("enableSwipeRefresh", ParametersValue.screenSwipeRefresh);
                                intent.putExtra("userAgent", ParametersValue.userAgent);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "maps":
                        try {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            // The first parameter's value is appended unencoded to a geo URI
                            // centered at 0,0 as its search query. If no app handles it, the catch
                            // shows the no-map-app toast.
                            intent1.setData(Uri.parse("geo:0,0?q=" + getFirstParameter().getValue()));
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(context, context.getString(R.string.msg_erro_nenhum_app_de_mapa), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "navi":
                        try {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            // Navigation intent pinned to one maps package. When that app is
                            // absent the start throws and the same toast appears.
                            intent1.setData(Uri.parse("google.navigation:q=" + getFirstParameter().getValue()));
                            intent1.setPackage("com.google.android.apps.maps");
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(context, context.getString(R.string.msg_erro_nenhum_app_de_mapa), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Recognized but does nothing here; the case only keeps the name away from the
                    // unknown-action error.
                    case "verify-phone":
                        break;
                    case "open-goto":
                        if (getFirstParameter() == null) {
                            return;
                        }

                        try {
                            // Screens other than the main menu are finished with their exit
                            // transition before ConteudoActivity opens with CLEAR_TOP. The first
                            // attempt sends no path; the fallback sends one.
                            if (!(context instanceof NewMenuPrincipalActivity))
                                ((Activity) context).finishAfterTransition();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Intent intent1 = new Intent(context, ConteudoActivity.class);
                            intent1.putExtra("query", ParametersValue.queryString);
                            intent1.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent1.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent1.putExtra("actionConfirmation", ParametersValue.actionConfirmation);
                            intent1.putExtra("companyInfo", companyInfo);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ((Activity) context).startActivityForResult(intent1, 789);
                        } catch (Exception e) {
                            Intent intent1 = new Intent(context, ConteudoActivity.class);
                            intent1.putExtra("path", getPath());
                            intent1.putExtra("query", ParametersValue.queryString);
                            intent1.putExtra("searchFormId", ParametersValue.initialSearchForm);
                            intent1.putExtra("userDefaultSearch", ParametersValue.userDefaultSearch);
                            intent1.putExtra("companyInfo", companyInfo);
                            context.startActivity(intent1);
                        }
                        break;

                    case "alarme":
                        Intent intentAlarme = new Intent(context, AlarmeActivity.class);
                        intentAlarme.putExtra("companyInfo", companyInfo);
                        intentAlarme.putExtra("syncScreenTitle",title);
                        context.startActivity(intentAlarme);
                        break;

                    case "qrcode":
                        try {
                            String value1 = "", title1 = "", text1 = "", attendanceNumber = "", valueSemTratamento = "";

                            for (ParameterDTO param : parameters) {

                                // A "qrcode-data" parameter is kept raw in valueSemTratamento and,
                                // with every "?" removed and "&" appended, in value1. The appended
                                // "&" gives the protocol lookup a terminator.
                                if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("qrcode-data")) {
                                    valueSemTratamento = param.getValue();
                                    value1 = param.getValue().replace("?", "") + "&";
                                }

                                if (param.getTitle() != null && param.getTitle().equalsIgnoreCase("text")) {
                                    text1 = param.getValue();
                                }
                            }

                            String qrDataView = "";

                            if (value1 != null && !value1.isEmpty()) {
                                if (value1.contains("protocol=")) {
                                    // Example: "?protocol=123&x=1" gives value1
                                    // "protocol=123&x=1&" and attendanceNumber "123". qrDataView
                                    // is sent as "protocol=123|x=1|", and the trailing "&" is
                                    // trimmed so qrData is "protocol=123&x=1". Without
                                    // "protocol=", the trailing "&" stays in qrData and qrDataView
                                    // is "".
                                    attendanceNumber = value1.substring(value1.indexOf("protocol=") + "protocol=".length(), value1.indexOf("&"));

                                    qrDataView = value1;

                                    if (value1.substring(value1.length() - 1).equals("&"))
                                        value1 = value1.substring(0, value1.length() - 1);
                                }
                            }

                            title1 = getTitle();

                            Intent intent1 = new Intent(context, QRCodeViewActivity.class);
                            intent1.putExtra("qrData", value1);
                            intent1.putExtra("title", title1);
                            intent1.putExtra("text", text1);
                            intent1.putExtra("qrDataView", qrDataView.replace("&", "|"));
                            intent1.putExtra("attendanceNumber", attendanceNumber);
                            intent1.putExtra("valueSemTratamento", valueSemTratamento);
                            ((Activity) context).startActivityForResult(intent1, REQUEST_CODE_QRCODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "open-genai-summarizer":
                        Intent intentSummarizer = new Intent(context, SinteseActivity.class);
                        // The genai screens receive only contextId from ParametersValue, plus
                        // threadId for the chat screen. The summarizer and context screens return
                        // with the literal code 65412.
                        intentSummarizer.putExtra("contextId", ParametersValue.contextId);
                        ((Activity) context).startActivityForResult(intentSummarizer, 65412);
                        break;
                    case "open-genai-chat":
                        Intent intentCHAT = new Intent(context, ChatBotActivity.class);
                        intentCHAT.putExtra("contextId", ParametersValue.contextId);
                        intentCHAT.putExtra("threadId", ParametersValue.threadId);
                       ((Activity) context).startActivity(intentCHAT);
                        break;
                    case "open-genai":
                        Intent intentContext = new Intent(context, GenAiContextActivity.class);
                        ((Activity) context).startActivityForResult(intentContext, 65412);
                        break;


                    default:
                        // Unknown names open the generic error screen. "back" is excluded here
                        // because handleListenerClick handles it and returns first.
                        if(actionName != null && !actionName.equalsIgnoreCase("back")) {
                            intent = new Intent(context, MensagemActivity.class);
                            intent.putExtra("titulo", context.getString(R.string.msg_erro));
                            intent.putExtra("textoEsquerdo", "");
                            intent.putExtra("textoDireito", context.getString(R.string.bt_ok));
                            intent.putExtra("typeMessage", "error");
                            intent.putExtra("icon", "e954");
                            intent.putExtra("action_direito", 456);
                            intent.putExtra("mensagem", context.getString(R.string.msg_action_nao_existe));
                            context.startActivity(intent);
                        }
                        break;
                }

                // An action started from a message screen closes that screen once dispatched,
                // unless its case returned early.
                if (context instanceof MensagemActivity)
                    ((MensagemActivity) context).finish();
            }
    }

    /**
     * Parses "?a=1&b=2" into {a=1, b=2}. The first character is dropped without being checked, so
     * callers add "?" first. Only pieces that split into exactly two parts are kept: "a=b=c",
     * "flag" and "a=" are dropped, while "=b" is kept with an empty key. Duplicate keys keep the
     * last value, and nothing is URL-decoded. Null input or a length of 0 or 1 gives an empty map.
     */
    private Map<String, String> extractParams(String queryString) {
        Map<String, String> paramsMap = new HashMap<>();
        if (queryString != null && queryString.length() > 1) {
            String[] params = queryString.substring(1).split("&");
            for (String param : params) {
                String[] pair = param.split("=");
                if (pair.length == 2) {
                    paramsMap.put(pair[0], pair[1]);
                }
            }
        }
        return paramsMap;
    }

    /**
     * Resume point after the confirmation dialog. It rebinds the parameters, which restores
     * actionConfirmation, and re-parses them. It then nulls the confirmation so executarAction
     * dispatches instead of asking again. companyInfo is refreshed and the item is null, but
     * itemConfirmation keeps its value from the click.
     */
    public void afterConfirmation() {
        bindParametersValue();
        bindActionCofirmation();
        ParametersValue.actionConfirmation = null;
        try {
            companyInfo = NewMenuPrincipalActivity.companyInfo;
        } catch (Exception e) {
        }
        executarAction(null);
    }

    /**
     * Fills llContainer with floating buttons for the screen. One action gives a single draggable
     * button that runs it. Several actions give a plus button that toggles a stack of action
     * buttons, shows bgActions and disables report buttons while open. mActivity becomes the
     * static host; sheredPrefs enables dragging; primaryColor and fabColor tint the button and its
     * glyph.
     */
    public static void getFloatingButtonGroup(@NonNull Context context, @NonNull LinearLayout llContainer, @NonNull ActionDTO[] actionDTOList, @Nullable FrameLayout bgActions, String primaryColor, boolean sheredPrefs, Activity mActivity, String fabColor) {

        ActionDTO.activity = mActivity;

        Animation fab_open = AnimationUtils.loadAnimation(context, R.anim.fab_open);
        Animation fab_close = AnimationUtils.loadAnimation(context, R.anim.fab_close);
        Animation rotate_forward = AnimationUtils.loadAnimation(context, R.anim.fab_forward);
        Animation rotate_backward = AnimationUtils.loadAnimation(context, R.anim.fab_backward);
        Animation fab_slide_right = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

        // Old buttons are removed first, so calling again rebuilds the group; an empty list leaves
        // the container empty.
        llContainer.removeAllViews();

        if (actionDTOList.length == 1) {

            try {
                llContainer.addView(actionDTOList[0].getActionFloatingButton(context));
                TextViewPlus labelTextView = llContainer.getChildAt(0).findViewById(R.id.label);
                // The glyph is resized to floating_icon_size and the title card is hidden, so only
                // the round button shows.
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.floating_icon_size));

                if (fabColor != null)
                    labelTextView.setTextColor(Utils.parseColor(fabColor));

                llContainer.getChildAt(0).findViewById(R.id.card_view).setVisibility(View.GONE);

                // The touch listener is installed only with a non-empty primaryColor. Without it,
                // the button keeps the plain click listener set by getActionFloatingButton.
                if (!primaryColor.equals("")) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Utils.parseColor(primaryColor));
                    ((FloatingActionButton) llContainer.getChildAt(0).findViewById(R.id.fab_footer)).setBackgroundTintList(colorStateList);
                    ((FloatingActionButton) llContainer.getChildAt(0).findViewById(R.id.fab_footer)).setOnTouchListener(new View.OnTouchListener() {
                        private float dX;
                        private float dY;
                        private int lastAction;

                        // Returning true consumes DOWN, MOVE and UP, so the click listener does
                        // not fire through this path; the action is run by hand on UP instead.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getActionMasked()) {

                                case MotionEvent.ACTION_DOWN:
                                    // Offset between the container's position and the finger, so
                                    // that a move can keep the container at the same spot under
                                    // the finger.
                                    dX = llContainer.getX() - event.getRawX();
                                    dY = llContainer.getY() - event.getRawY();
                                    lastAction = MotionEvent.ACTION_DOWN;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    // Dragging happens only when sheredPrefs is true, and a move
                                    // then marks the gesture as a drag. When it is false, a moved
                                    // finger still counts as a tap.
                                    if (sheredPrefs) {
                                        llContainer.setY(event.getRawY() + dY);
                                        llContainer.setX(event.getRawX() + dX);
                                        lastAction = MotionEvent.ACTION_MOVE;

                                    }
                                    break;

                                case MotionEvent.ACTION_UP:

                                    // A gesture that dragged does not fire the action.
                                    if (lastAction != MotionEvent.ACTION_DOWN)
                                        break;

                                    // avoid double click
                                    v.setEnabled(false);
                                    // Disables the view for 2000 ms so a double tap cannot run the
                                    // action twice.
                                    v.postDelayed(() -> v.setEnabled(true), 2000);

                                    try {
                                        // The action runs with a null item, so it follows the
                                        // item-less paths.
                                        if (actionDTOList != null && actionDTOList.length > 0)
                                            actionDTOList[0].getListener(context, null).onClick(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;

                                default:
                                    return false;
                            }
                            return true;
                        }

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                if (actionDTOList.length == 0) {
                    return;
                }

                // The plus button is a throwaway "plus" ActionDTO that copies the first action's
                // permission and publish levels; its glyph is overwritten with icon_plus below.
                llContainer.addView(new ActionDTO("plus", new ParameterDTO[]{new ParameterDTO("", "")}, new ValueToSave[]{new ValueToSave("", "")}, "", "", 0, "", actionDTOList[0].getPermissionLevel(), actionDTOList[0].getPublishLevel()).getActionFloatingButton(context));
                FloatingActionButton floatingButton = (FloatingActionButton) llContainer.getChildAt(0).findViewById(R.id.fab_footer);
                floatingButton.setVisibility(View.VISIBLE);
                TextViewPlus labelTextView = llContainer.getChildAt(0).findViewById(R.id.label);
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.floating_icon_size));
                llContainer.getChildAt(0).findViewById(R.id.card_view).setVisibility(View.GONE);
                if (!primaryColor.equals(""))
                    floatingButton.setBackgroundTintList(ColorStateList.valueOf(Utils.parseColor(primaryColor)));

                labelTextView.setText(context.getString(R.string.icon_plus));
                if (fabColor != null)
                    labelTextView.setTextColor(Utils.parseColor(fabColor));

                floatingButton.setOnTouchListener(new View.OnTouchListener() {
                    private float dX;
                    private float dY;
                    private int lastAction;
                    private long lastClickTime = 0;

                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                dX = llContainer.getX() - event.getRawX();
                                dY = llContainer.getY() - event.getRawY();
                                lastAction = MotionEvent.ACTION_DOWN;
                                // Time of touch-down; on UP the gesture counts as a tap only if it
                                // ends within 350 ms.
                                lastClickTime = Calendar.getInstance().getTimeInMillis();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                if (sheredPrefs) {
                                    llContainer.setY(event.getRawY() + dY);
                                    llContainer.setX(event.getRawX() + dX);
                                    lastAction = MotionEvent.ACTION_MOVE;
                                }
                                return true;
                            case MotionEvent.ACTION_UP:
                                long currentTime = Calendar.getInstance().getTimeInMillis();
                                // Example: down at t and up at t+200 ms toggles the menu; up at
                                // t+500 ms returns false and does nothing, so long presses and
                                // slow drags do not toggle.
                                if ((currentTime - lastClickTime) < 350) {
                                    try {
                                        // More than one child means the menu is open. Action
                                        // buttons are inserted at index 0, so the plus is the last
                                        // child, and this branch closes the menu.
                                        if (llContainer.getChildCount() > 1) {
                                            // o botão plus é sempre o último adicionado (indice mais alto). aciono a animação do ícone do FAB
                                            llContainer.getChildAt(llContainer.getChildCount() - 1).findViewById(R.id.rl).startAnimation(rotate_backward);
                                            // Removes child 0 until only the plus remains, since
                                            // the number of action buttons is not fixed.
                                            while (llContainer.getChildCount() > 1) { // pode ter quaisquer números de itens (acima do FAB principal)
                                                llContainer.getChildAt(0).findViewById(R.id.rl).startAnimation(fab_close);
                                                llContainer.getChildAt(0).findViewById(R.id.card_view).startAnimation(fab_slide_right);
                                                llContainer.removeViewAt(0);
                                            }

                                            bgActions.setVisibility(View.GONE);

                                            if (ActionDTO.getActivity().findViewById(R.id.btp_laudo) != null)
                                                ActionDTO.getActivity().findViewById(R.id.btp_laudo).setEnabled(true);
                                            if (ActionDTO.getActivity().findViewById(R.id.btp_graficos) != null)
                                                ActionDTO.getActivity().findViewById(R.id.btp_graficos).setEnabled(true);
                                            if (ActionDTO.getActivity().findViewById(R.id.btp_evolutivo) != null)
                                                ActionDTO.getActivity().findViewById(R.id.btp_evolutivo).setEnabled(true);

                                            if (ActionDTO.getActivity().findViewById(R.id.view_pager_laudo) != null)
                                                ActionDTO.getActivity().findViewById(R.id.view_pager_laudo).setClickable(false);
                                            if (ActionDTO.getActivity().findViewById(R.id.view_pager_laudo) != null)
                                                ActionDTO.getActivity().findViewById(R.id.view_pager_laudo).setEnabled(false);

                                            return true;
                                        }

                                        // Opening shows the background if one is given, rotates
                                        // the plus and disables the container itself.
                                        if (bgActions != null)
                                            bgActions.setVisibility(View.VISIBLE);

                                        // inicia a animação de rotação do ícone do FAB principal (plus)
                                        llContainer.getChildAt(0).findViewById(R.id.rl).startAnimation(rotate_forward);
                                        llContainer.setEnabled(false);

                                        for (ActionDTO actionDTO : actionDTOList) {  // sequencia do botão

                                            View view = actionDTO.getActionFloatingButton(context);
                                            if (!primaryColor.equals(""))
                                                ((FloatingActionButton) view.findViewById(R.id.fab_footer)).setBackgroundTintList(ColorStateList.valueOf(Utils.parseColor(primaryColor)));

                                            ((TextViewPlus) view.findViewById(R.id.label)).setTextSize(20);
                                            if (fabColor != null)
                                                ((TextViewPlus) view.findViewById(R.id.label)).setTextColor(Utils.parseColor(fabColor));

                                            // Each button is inserted at index 0, so the last
                                            // action in the list ends up at the top, the first
                                            // sits next to the plus, and the plus stays last.
                                            llContainer.addView(view, 0);

                                            // fecha o menu pouco depois de tocar no rótulo de uma ação
                                            Handler handler = new Handler();
                                            // Closes the menu the same way as a second tap, but
                                            // leaves the report buttons and the pager unchanged.
                                            Runnable runnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // inicia a animação do ícone do FAB
                                                        llContainer.getChildAt(llContainer.getChildCount() - 1).findViewById(R.id.rl).startAnimation(rotate_backward);

                                                        while (llContainer.getChildCount() > 1) {
                                                            llContainer.getChildAt(0).findViewById(R.id.rl).startAnimation(fab_close);
                                                            llContainer.getChildAt(0).findViewById(R.id.card_view).startAnimation(fab_slide_right);
                                                            llContainer.removeViewAt(0);
                                                        }

                                                        bgActions.setVisibility(View.GONE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };

                                            ((TextViewPlus) view.findViewById(R.id.label)).setOnTouchListener((mv, mevent) -> {
                                                // Touching an action's label schedules the close 200
                                                // ms later and returns false, so the touch still
                                                // reaches the label's normal handling.
                                                handler.postDelayed(runnable, 200);
                                                return false;
                                            });
                                        }

                                        // The first actionDTOList.length children are exactly the
                                        // new action buttons, which are animated in here.
                                        for (int i = 0; i < actionDTOList.length; i++) { // sequencia do botão
                                            llContainer.getChildAt(i).findViewById(R.id.card_view).startAnimation(fab_slide_right);
                                            llContainer.getChildAt(i).findViewById(R.id.rl).startAnimation(fab_open);
                                        }

                                        // Report buttons stay disabled while the menu is open;
                                        // closing by a second tap or running an action re-enables
                                        // them.
                                        if (ActionDTO.getActivity().findViewById(R.id.btp_laudo) != null)
                                            ActionDTO.getActivity().findViewById(R.id.btp_laudo).setEnabled(false);
                                        if (ActionDTO.getActivity().findViewById(R.id.btp_graficos) != null)
                                            ActionDTO.getActivity().findViewById(R.id.btp_graficos).setEnabled(false);
                                        if (ActionDTO.getActivity().findViewById(R.id.btp_evolutivo) != null)
                                            ActionDTO.getActivity().findViewById(R.id.btp_evolutivo).setEnabled(false);

                                        return true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return true;
                                    }
                                }
                                // A release after 350 ms or more is not consumed.
                                return false;
                            default:
                                return false;
                        }
                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * `context` is static; each tap sets it to the tapped listener's context before the action
     * runs. The returned listener keeps its own context and item.
     */
    public View.OnClickListener getListener(@NonNull Context context, Item item) {
        this.context = context;
        // The view passed to onClick is handed straight to handleListenerClick. The floating
        // buttons and the credential gate call onClick(null), which is why no other use of the
        // view is made.
        return v -> handleListenerClick(context, item, v);
    }

    public String getName() {
        return name;
    }

    public String getOfflineId() {
        return offlineId;
    }

    public int getOrder() {
        return order;
    }

    public ParameterDTO[] getParameters() {
        return parameters;
    }

    /**
     * @return caminho para o conteúdo
     */
    public String getPath() {
        // Normalizes a null path to "" and stores it, so later reads of the raw field see "" as
        // well.
        if (path == null)
            path = "";
        return path;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public int getPublishLevel() {
        return publishLevel;
    }

    /**
     * @param context Context que ira abrir chamar o proximo
     * @return Retorna a view do botão flutuante da action
     */
    public View getActionFloatingButton(@NonNull Context context) {
        // Inflates action_open_view and wires both the round button and its title card to this
        // action's listener with no item. The glyph comes from getIcon with gmail true, so
        // unmapped names get the plus glyph. An empty or null title hides the card. Inflation
        // failing leaves null to return.
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.action_open_view, null);
            TextViewPlus iconText = view.findViewById(R.id.label);
            CardView cardview = view.findViewById(R.id.card_view);
            FloatingActionButton fabActionOpenFolder = view.findViewById(R.id.fab_footer);
            fabActionOpenFolder.setOnClickListener(getListener(context, null));

            cardview.setOnClickListener(getListener(context, null));

            String icon = getIcon(context, true);

            iconText.setText(icon);

            if (getTitle() != null && !getTitle().isEmpty()) {
                TextViewPlus titletText = view.findViewById(R.id.title);
                titletText.setText(getTitle());
            } else
                view.findViewById(R.id.card_view).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public ActionRealm getRealmObject() {
        // Wraps this action in its Realm counterpart through the ActionRealm constructor.
        return new ActionRealm(this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Second static handle on the click context, assigned only in bindActionCofirmation.
     */
    public static Context contexto;

    public String getValue() {
        return value;
    }


    public ValueToSave[] getValueToSave() {
        return valueToSave;
    }

    public Realm initRealm() {
        // Opens Realm with the static context, so a click or a getListener call must have set it
        // first.
        return FrameworkApp.openRealm(context);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineId(String offlineId) {
        this.offlineId = offlineId;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public void setParameters(ParameterDTO[] parameters) {
        this.parameters = parameters;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPublishLevel(int publishLevel) {
        this.publishLevel = publishLevel;
    }

    /**
     * Sets headerTitle, the page title that many cases send as "nomeExame" or "title".
     */
    public void setScreenName(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueToSave(ValueToSave[] valueToSave) {
        this.valueToSave = valueToSave;
    }

    @NonNull
    @Override
    public String toString() {
        return "Class [name = " + name + ", path = " + path + "]";
    }

    /**
     * Builds an action directly; offlineId, headerTitle and the confirmation fields stay null.
     * getFloatingButtonGroup uses it for the synthetic plus button.
     */
    public ActionDTO(String name, ParameterDTO[] parameters, ValueToSave[] valueToSave, String path, String title, int order, String icon, int permissionLevel, int publishLevel) {
        this.name = name;
        this.parameters = parameters;
        this.path = path;
        this.title = title;
        this.order = order;
        this.icon = icon;
        this.permissionLevel = permissionLevel;
        this.publishLevel = publishLevel;
        this.valueToSave = valueToSave;
    }

    /**
     * Copies the main fields and offlineId. The parameters and valueToSave arrays are shared by
     * reference, and headerTitle, value and companyInfo are not copied.
     */
    public ActionDTO(ActionDTO other) {
        this.name = other.name;
        this.parameters = other.parameters;
        this.valueToSave = other.valueToSave;
        this.path = other.path;
        this.title = other.title;
        this.order = other.order;
        this.icon = other.icon;
        this.permissionLevel = other.permissionLevel;
        this.publishLevel = other.publishLevel;
        this.offlineId = other.getOfflineId();
    }

    /**
     * Returns the glyph text for this action's button. A four-character icon is read as a
     * hexadecimal character code, so "0041" gives 'A'. Otherwise the name picks a string resource.
     * Unmapped names get the plus glyph when gmail is true, otherwise a right chevron, or ""
     * inside MensagemActivity. Any exception, such as non-hex icon text or a null name, gives "".
     */
    public String getIcon(@NonNull Context context, boolean gmail) {
        try {
            String iconString = "";
            /*For Custom Icons*/
            if (icon != null && !icon.isEmpty() && icon.length() == 4) {
                return String.valueOf((char) (int) Integer.decode("0x" + icon.trim()));
            }

            // Works in two steps: names map to option numbers, and option numbers map to
            // resources, so several names share one glyph; for example, options 16 to 18 all use
            // icon_lixeira.
            int option = -1;
            switch (getName().toLowerCase()) {
                case "open":
                    option = 0;
                    break;
                case "open-exame":
                    option = 1;
                    break;
                case "open-search":
                    option = 2;
                    break;
                case "maps":
                    option = 3;
                    break;
                case "call":
                    option = 4;
                    break;
                case "link":
                    option = 5;
                    break;
                case "email":
                    option = 6;
                    break;
                case "share":
                    option = 7;
                    break;
                case "open-download-share":
                    option = 8;
                    break;
                case "back":
                    option = 9;
                    break;
                case "view-image":
                    option = 10;
                    break;
                case "open-view":
                    option = 11;
                    break;
                case "open-download":
                    option = 12;
                    break;
                case "download-image":
                    option = 13;
                    break;
                case "open-att-attendance-edit":
                    option = 14;
                    break;
                case "open-frm-submissionform-edit":
                    option = 15;
                    break;
                case "delete-image":
                    option = 16;
                    break;
                case "open-att-attendance-del":
                    option = 17;
                    break;
                case "open-frm-submissionform-del":
                    option = 18;
                    break;
                case "open-att-attendance-change_status":
                    option = 19;
                    break;
                case "open-frm-submissionform-change_status":
                    option = 20;
                    break;
                case "open-att-attendance-change_situation":
                    option = 21;
                    break;
                case "qrcode":
                    option = 22;
                    break;
                case "open-qrcode":
                    option = 23;
                    break;
                case "print":
                    option = 24;
                    break;
                case "uber":
                    option = 25;
                    break;
                case "home":
                    option = 26;
                    break;
                case "open-video-call":
                    option = 27;
                    break;
            }
            switch (option) {
                case 1:
                // Options 0 and 1 break instead of returning, which reaches the same final return.
                case 0:
                    iconString = context.getString(R.string.icon_document);
                    break;
                case 2:
                    iconString = context.getString(R.string.icon_search);
                    return iconString;
                case 3:
                    iconString = context.getString(R.string.icon_map_pin_empty);
                    return iconString;
                case 4:
                    iconString = context.getString(R.string.icon_phone_empty);
                    return iconString;
                case 5:
                    iconString = context.getString(R.string.icon_link);
                    return iconString;
                case 6:
                    iconString = context.getString(R.string.icon_mail);
                    return iconString;
                case 8:
                case 7:
                    iconString = context.getString(R.string.icon_share);
                    return iconString;
                case 9:
                    iconString = context.getString(R.string.icon_chevron_thin_left);
                    return iconString;
                case 10:
                case 11:
                    iconString = context.getString(R.string.icon_visible_on_full);
                    return iconString;
                case 12:
                case 13:
                    iconString = context.getString(R.string.icon_download);
                    return iconString;
                case 14:
                case 15:
                    iconString = context.getString(R.string.icon_edit);
                    return iconString;
                case 17:
                case 18:
                case 16:
                    iconString = context.getString(R.string.icon_lixeira);
                    return iconString;
                case 19:
                case 20:
                case 21:
                    iconString = context.getString(R.string.icon_edit2);
                    return iconString;
                case 22:
                case 23:
                    iconString = context.getString(R.string.icon_scan);
                    return iconString;
                case 24:
                    iconString = context.getString(R.string.icon_print);
                    return iconString;
                case 25:
                    iconString = context.getString(R.string.icon_uber);
                    return iconString;
                case 26:
                    iconString = context.getString(R.string.icon_home);
                    return iconString;
                case 27:
                    iconString = context.getString(R.string.icon_camera_video_empty);
                    return iconString;
                default:
                    if (gmail)
                        iconString = context.getString(R.string.icon_plus);
                    else if (!(context instanceof MensagemActivity)) {
                        iconString = context.getString(R.string.icon_chevron_thin_right);
                    }
            }
            return iconString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Never returns null. With no parameters it returns a new placeholder built from two empty
     * strings, so callers can call its getters directly; changes made to that placeholder are not
     * kept.
     */
    public ParameterDTO getFirstParameter() {
        if (parameters != null && parameters.length > 0)
            return parameters[0];

        return new ParameterDTO("", "");
    }

    /**
     * The call case fills both lists together, so the title shown at position i matches the number
     * dialed at position i. The title row is built by hand with black 18sp text and 20-pixel
     * margins and padding.
     */
    private void showPhoneNumbers(List<String> listaPhones, final List<String> listaNumeros, final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView tvTitle = new TextView(context);

        tvTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(20, 20, 20, 0);

        tvTitle.setPadding(20, 20, 20, 0);
        tvTitle.setLayoutParams(p);
        tvTitle.setText(context.getResources().getString(R.string.lb_selecionar_numero_tel));

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, listaPhones);

        builder.setCustomTitle(tvTitle);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                String dial = listaNumeros.get(index);
                Utils.makePhoneCall(context, dial);
            }
        });
        builder.show();
    }

    /**
     * Reads latitude, longitude and endereco from parameters titled that way (any case). It then
     * opens the installed app's deep link with pickup at the current location, drop-off at that
     * spot, and the client id from the string resource. getPackageInfo throws
     * NameNotFoundException when the app is not installed, and the catch opens the service's
     * sign-up page instead.
     */
    private void callUber(Context context, ParameterDTO[] parameters) {

        String clientId = context.getString(R.string.uber_client_id);

        try {
            String latitude = "";
            String longitude = "";
            String endereco = "";

            for (ParameterDTO parameterDTO : parameters) {

                switch (parameterDTO.getTitle().toLowerCase()) {
                    case "latitude":
                        latitude = parameterDTO.getValue();
                        break;
                    case "longitude":
                        longitude = parameterDTO.getValue();
                        break;
                    case "endereco":
                        endereco = parameterDTO.getValue();
                        break;
                }
            }

            context.getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);

            // Only the address is URL-encoded; latitude and longitude are inserted as given. An
            // UnsupportedEncodingException is printed and nothing opens.
            String uri = "uber://?action=setPickup&client_id=" + clientId + "&pickup=my_location&dropoff[formatted_address]="
                    + URLEncoder.encode(endereco, "UTF-8") + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));

            context.startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            String uri = "https://m.uber.com/sign-up?client_id=" + clientId + "";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the "close_popupmenu" action from the given Activity. A context that is not an
     * Activity fails the cast, and the exception is only printed.
     */
    public void closePopupMenu(Context context) {
        if (context != null) {
            try {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.setAction("close_popupmenu");
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes compared with permissionLevel: PUBLICO's 1 has no gate, while LOGADO's 2 and
     * CREDENCIADO's 3 each have a gate in handleListenerClick.
     */
    public enum PermissionLevelEnum {
        PUBLICO(1),
        LOGADO(2),
        CREDENCIADO(3);

        private int codigo;

        PermissionLevelEnum(int codigo) {
            this.codigo = codigo;
        }

        public int getCodigo() {
            return codigo;
        }
    }

}
