/*
 * Shows the menu of the user's selected place (local), built from locals cached in Realm and
 * refreshed from the server through RestApiTask. onCreate creates the helpers, and onCreateView
 * binds views, restores the user from Realm if needed, then runs loadMenu at once or after a delay
 * and asks for the profile. loadMenu picks a candidate list of locals, copies the first one into
 * the static companyInfo and publishLevel, filters its groups, and hands them to MenuAdapter
 * through applyStyle and setupAdapter. Server replies come back through the ConnectionHandler
 * callbacks, which store locals and tokens, retry logins on 401/498, or reload the menu. The
 * static pendingItem/pendingHolder pair lets a tapped item be replayed once a login response
 * succeeds.
 */
package br.com.bradafen.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MenuAdapter;
import br.com.bradafen.databinding.FragmentMenuBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.realmobjects.ProfileUsuarioRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListaLocaisResponseDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ProfileUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmList;

import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Requests made through restApiTask report back to the callbacks below only after
 * setHandler(this), which is why each request path sets it first.
 */
public class MenuFragment extends Fragment implements ConnectionHandler {
    /**
     * Item and holder replayed by triggerItemAction after a successful login or local-login
     * response; both must be non-null for the replay in onConnectionSuccess.
     */
    public static Item pendingItem;
    /**
     * Copied from FrameworkApp.pendingMessage in onCreateView; a non-empty value makes loadMenu
     * look up that exact local, while null or empty falls back to the owner or full lists.
     */
    public static String pendingLocalId;
    public static MenuAdapter.ViewHolder pendingHolder;
    /**
     * Static and shared with NewMenuPrincipalActivity.companyInfo, so values written by
     * selectFirstLocal and applyStyle are seen by the activity too.
     */
    public static CompanyInfo companyInfo;
    /**
     * Publish level of the selected local, compared with each item's level in
     * filterGroupsByPublishLevel.
     */
    public static int publishLevel;
    /**
     * Per-user, per-local preferences whose file name is the user id (or device id) followed by
     * the local id; holds CompanyToken, refresh_token and pin, and stays null until loadMenu has
     * found a local.
     */
    public static SharedPreferences preferences;
    public boolean listReceived = false;
    public final Handler handler = new Handler();
    /**
     * Deferred loadMenu posted from onCreateView; exceptions are caught here so a failure inside
     * the posted callback is only logged.
     */
    public final Runnable reloadRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                loadMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean enablePushNotification;
    /**
     * Counts login attempts made from onConnectionError; reset to 0 in onCreateView, and once it
     * reaches 2 the next 401 or 498 logs out instead of retrying.
     */
    public int retryCount;
    public LinearLayout headerLayout;
    public FragmentMenuBinding binding;
    /**
     * Copy of the selected local's group array that MenuAdapter displays.
     */
    public ArrayList groups;
    /**
     * Base64 of the company name, sent with registerLocalLogin on a 498.
     */
    public String encodedName;
    public SwipeRefreshLayoutPlus swipeRefresh;
    public ImageView logoImage;
    public FrameLayout logoBackground;
    /**
     * Maps app company id to its hash; read from the PREFENCIAS_MENU JSON in onActivityResult,
     * sent with fetchUserLocales, and used by deleteRemovedLocals to find locals the server no
     * longer returns.
     */
    public HashMap menuHashes;
    public Realm realm;
    public RestApiTask restApiTask;
    public AppPrefsCripto prefs;
    /**
     * Candidate locals read from Realm by loadMenu; cleared once the first one has been selected.
     */
    public ArrayList localesList;
    public FrameworkApp frameworkApp;
    public Utils utils;
    public LinearLayoutManager linearLayoutManager;
    public MenuAdapter menuAdapter;
    /**
     * Holds at most one local, since selectFirstLocal clears it before adding; index 0 is the
     * local everything else reads.
     */
    public ArrayList selectedLocales;
    public static String templateName;
    public FragmentActivity hostActivity;

    /**
     * Initialised here so deleteRemovedLocals can iterate even before onActivityResult has loaded
     * any stored hashes.
     */
    public MenuFragment() {
        menuHashes = new HashMap();
    }

    /**
     * Pushes the selected local's look into shared state: its base color twice plus "top" into
     * FrameworkApp.serverHosts, its primary logo into FrameworkApp.pendingRedirect, and name, auth
     * type, colors, id and offline flag into companyInfo. With no local it fills serverHosts with
     * "#71a84e" or the login splash color instead.
     */
    public final void applyStyle() {
        binding.rvMenu.setClickable(true);
        try {
            if (selectedLocales.size() > 0) {
                FrameworkApp.serverHosts = new String[]{
                        ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBase(),
                        ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBase(),
                        "top"
                };
                FrameworkApp.pendingRedirect = ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getLogoPrimary();
                companyInfo.setName(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getName());
                companyInfo.setAuthType(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAuthType());
                companyInfo.setColor(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBase());
                companyInfo.setColorBaseFont(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBaseFont());
                companyInfo.setColorBaseTextDefault(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBaseTextDefault());
                companyInfo.setId(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getId());
                companyInfo.setEnableOffline(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getEnableOffline());
                // Recomputed on every style pass so encodedName follows the currently selected
                // local's name.
                encodedName = Utils.encodeBase64(companyInfo.getName());
            } else {
                String colorBase = "#71a84e";
                if (FrameworkApp.loginSplashColors != null) {
                    colorBase = FrameworkApp.loginSplashColors.colorBase;
                }
                FrameworkApp.serverHosts = new String[]{
                        colorBase,
                        colorBase,
                        "top"
                };
            }
            // Swipe colors change only when a company color is known, so the previous scheme stays
            // otherwise.
            if (companyInfo.getColor() != null && swipeRefresh != null) {
                swipeRefresh.setColorSchemeColors(Utils.parseColor(companyInfo.getColor()), Utils.parseColor(companyInfo.getColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try so the logo background gradient is applied even if copying the style
        // failed.
        utils.putGradientBackGround(logoBackground, 0);
        // The logo is loaded only with a local, because only that branch sets pendingRedirect to
        // this local's logo.
        if (selectedLocales.size() > 0) {
            Utils.carregarLogoApp(FrameworkApp.pendingRedirect, logoImage);
        }
    }

    /**
     * Precondition: localesList is non-empty, which loadMenu checks before calling. Unlike
     * applyStyle, this also sets publishLevel and enablePushNotification, and
     * filterGroupsByPublishLevel relies on publishLevel being set first.
     */
    public final void selectFirstLocal() {
        selectedLocales.clear();
        selectedLocales.add(localesList.get(0));

        companyInfo.setId(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getId());
        companyInfo.setAuthType(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAuthType());
        enablePushNotification = ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).isEnablePushNotification();
        companyInfo.setColor(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getAppStyle().getColorBase());
        companyInfo.setName(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getName());
        publishLevel = ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getPublishLevel();
        companyInfo.setEnableOffline(((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getEnableOffline());
    }

    /**
     * Deletes from Realm, for the current user, every local whose id is a key of menuHashes but
     * matches no appCompanyId in the server list, compared ignoring case. Example: keys {A, B} and
     * a list holding only "a" delete B and keep A; an empty list deletes every key, and an empty
     * menuHashes deletes nothing.
     */
    public final void deleteRemovedLocals(ArrayList locals, LocaisUsuarioRealm realm) {
        Set set = menuHashes.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry) iterator.next();
            String key = (String) mentry.getKey();
            boolean toRemove = true;
            for (ListaLocaisResponseDTO local : (ArrayList<ListaLocaisResponseDTO>) locals) {
                if (local.getAppCompanyId().equalsIgnoreCase(key)) {
                    toRemove = false;
                }
            }
            if (toRemove) {
                realm.deleteLocal(getRealm(), key, FrameworkApp.userData.getUserId());
            }
        }
    }

    /**
     * MenuAdapter gets listener mode 0 when a template name has been seen and 1 otherwise;
     * templateName is static, so it keeps the last template across loads and instances.
     */
    public final void setupAdapter() {
        if (templateName != null) {
            menuAdapter = new MenuAdapter(getContext(), groups, new MenuItemClickListener(this, 0));
        } else {
            menuAdapter = new MenuAdapter(getContext(), groups, new MenuItemClickListener(this, 1));
        }
        binding.rvMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // A saved action is replayed by wrapping it in a synthetic Item with one ActionRealm and
        // empty details and clicking it with a new View. savedAction and pendingMessage are
        // cleared afterwards so it runs only once, but if onClick throws, the clearing is skipped.
        if (FrameworkApp.savedAction != null) {
            try {
                Item item = new Item();
                RealmList<ActionRealm> actions = new RealmList<>();
                actions.add(new ActionRealm(FrameworkApp.savedAction));
                item.setActions(actions);
                item.setDetails(new RealmList<>());
                item.getActions().first().getDTO().getListener(getContext(), item).onClick(new View(getContext()));
                FrameworkApp.savedAction = null;
                FrameworkApp.pendingMessage = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((NewMenuPrincipalActivity) getActivity()).showLoading(false);
    }

    /**
     * Chooses the source of locals in this order: if a last-locale id is saved and pendingLocalId
     * is null, use loadLastLocale; if pendingLocalId is null or empty, use the owner list, falling
     * back to all locals; otherwise use loadLocalById. Example: saved id "x" with pendingLocalId
     * "" takes the second branch, not the last-locale one.
     */
    public final void loadMenu() {
        try {
            if (getActivity() != null) {
                getActivity().getSharedPreferences("count_permissions", Context.MODE_PRIVATE).getInt("count_permissions", 0);
                LocaisUsuarioRealm realm = new LocaisUsuarioRealm();
                if (!prefs.getIdLastLocale().equals("") && pendingLocalId == null) {
                    loadLastLocale(realm);
                } else if (pendingLocalId == null || pendingLocalId.equals("")) {
                    localesList = realm.getLocalOwner(getRealm(), FrameworkApp.userData.getUserId());
                    if (localesList.size() == 0)
                        localesList = realm.getListaLocais(getRealm(), FrameworkApp.userData.getUserId());
                    // When logged in, the list just read for userData's id is replaced by the
                    // lists for prefs' user id; when not, the device id is tried only if nothing
                    // was found.
                    if (prefs.isLogado()) {
                        localesList = realm.getLocalOwner(getRealm(), prefs.getUserId());
                        if (localesList.size() == 0)
                            localesList = realm.getListaLocais(getRealm(), prefs.getUserId());
                    } else if (localesList.size() == 0)
                        localesList = realm.getListaLocais(getRealm(), frameworkApp.getDeviceInfo().getDeviceId());
                } else
                    loadLocalById(realm);
                // A non-empty list builds the menu from its first entry; an empty one shows the
                // no-result view.
                if (localesList.size() > 0) {
                    if (headerLayout != null) headerLayout.setVisibility(View.GONE);
                    selectFirstLocal();
                    // The menu is rebuilt only when the selected local has at least one group;
                    // otherwise setupAdapter reuses whatever groups holds from an earlier load.
                    if (selectedLocales != null && selectedLocales.size() > 0 && ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getMenu().getPageContent().getGroupList() != null && ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getMenu().getPageContent().getGroupList().length > 0) {
                        // Filtering runs before groups is copied below, so the adapter sees only
                        // the items allowed for publishLevel.
                        filterGroupsByPublishLevel();
                        if (((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getMenu().getPageContent().getTemplate() != null) {
                            templateName = ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getMenu().getPageContent().getTemplate();
                            // "menu_b" and "menu_c" both use a 3-column grid. Any other template
                            // uses the linear layout manager.
                            if (templateName.equals("menu_c".toLowerCase())) {
                                binding.rvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                binding.rvMenu.setNestedScrollingEnabled(false);
                            } else if (templateName.equals("menu_b".toLowerCase())) {
                                binding.rvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                binding.rvMenu.setNestedScrollingEnabled(false);
                            } else
                                binding.rvMenu.setLayoutManager(linearLayoutManager);
                        } else binding.rvMenu.setLayoutManager(linearLayoutManager);
                        // The filtered group array is wrapped in a new ArrayList that the adapter
                        // will hold.
                        groups = new ArrayList<>(Arrays.asList(((ListagemLocaisUsuarioResponseDTO) (selectedLocales.get(0))).getMenu().getPageContent().getGroupList()));
                        // The loading overlay is styled here but left hidden; showLoading2 makes
                        // it visible when needed.
                        binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
                        binding.fl.setAlpha(0.6f);
                        binding.fl.setVisibility(View.GONE);
                        // applyStyle runs before setupAdapter so companyInfo colors are set when
                        // the adapter is created.
                        applyStyle();
                        setupAdapter();
                    } else setupAdapter();
                    // The preferences file is chosen only after a local is selected, because its
                    // name includes that local's id.
                    if (prefs.isLogado())
                        preferences = getActivity().getSharedPreferences(prefs.getUserId() + ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getId(), Context.MODE_PRIVATE);
                    else
                        preferences = getActivity().getSharedPreferences(frameworkApp.getDeviceInfo().getDeviceId() + ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getId(), Context.MODE_PRIVATE);
                    // Only the candidate list is cleared; selectedLocales keeps the chosen local
                    // for later callbacks.
                    localesList.clear();
                } else {
                    // Empty state: hides the menu, header and logo area and shows the no-result
                    // text.
                    showLoading2(false);
                    if (logoImage != null) logoImage.setImageResource(R.drawable.logo_app);
                    binding.rvMenu.setVisibility(View.GONE);
                    logoBackground.setBackgroundColor(getResources().getColor(R.color.verde_04));
                    binding.header.setVisibility(View.GONE);
                    logoBackground.setVisibility(View.GONE);
                    binding.tvpNoResult.setVisibility(View.VISIBLE);
                    showLoading2(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback chain for the saved last locale: that id for the current user, then the owner's
     * locals, then all of the user's locals.
     */
    public final void loadLastLocale(LocaisUsuarioRealm realm) {
        final String idLastLocale = prefs.getIdLastLocale();
        localesList = realm.getLocalById(getRealm(), idLastLocale, FrameworkApp.userData.getUserId());

        if (localesList.size() == 0)
            localesList = realm.getLocalOwner(getRealm(), FrameworkApp.userData.getUserId());

        if (localesList.size() == 0)
            localesList = realm.getListaLocais(getRealm(), FrameworkApp.userData.getUserId());
    }

    /**
     * If the requested local is missing, an error is shown and savedAction and pendingMessage are
     * cleared so setupAdapter does not replay an action for it; the same owner-then-all fallback
     * then applies.
     */
    public final void loadLocalById(LocaisUsuarioRealm realm) {
        localesList = realm.getLocalById(getRealm(), pendingLocalId, FrameworkApp.userData.getUserId());
        if (localesList.size() == 0) {
            Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_carregar_menu), getString(R.string.bt_ok), "", false);
            FrameworkApp.savedAction = null;
            FrameworkApp.pendingMessage = "";
        }
        if (localesList.size() == 0)
            localesList = realm.getLocalOwner(getRealm(), FrameworkApp.userData.getUserId());
        if (localesList.size() == 0)
            localesList = realm.getListaLocais(getRealm(), FrameworkApp.userData.getUserId());
    }

    /**
     * Runs the listener of the item's first action against the holder's view; the item must have
     * at least one action.
     */
    public final void triggerItemAction(Item item, MenuAdapter.ViewHolder holder) {
        item.getActions().first().getDTO().getListener(getContext(), item).onClick(holder.itemView);
    }

    /**
     * Opens a Realm on each call and keeps the latest one in the realm field.
     */
    public final Realm getRealm() {
        realm = FrameworkApp.openRealm(getContext());
        return realm;
    }

    /**
     * resultCode 956 shows the overlay; request 64892 with result 156 replays the pending item.
     * Requests 987 or 6544 with OK or 6846 reload the stored hash map and ask the server for the
     * user's locals, whose list arrives in onConnectionSuccess.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 956) {
            showLoading2(true);
        }
        if (requestCode == 64892 && resultCode == 156)
            triggerItemAction(pendingItem, pendingHolder);
        if ((requestCode == 987 || requestCode == 6544) && ((resultCode == Activity.RESULT_OK) || resultCode == 6846)) {
            restApiTask.setHandler(this);
            try {
                SharedPreferences sharedPreferences;
                sharedPreferences = getActivity().getSharedPreferences("PREFENCIAS_MENU", Context.MODE_PRIVATE);
                // When nothing is stored, the default "" parses to a JSON null and fromJson
                // returns null, which the next check replaces with an empty map.
                String json = sharedPreferences.getString(prefs.getUserId(), "");
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(json);
                Gson gson1 = new Gson();
                menuHashes = gson1.fromJson(element, HashMap.class);
                if (menuHashes == null) menuHashes = new HashMap();
                restApiTask.fetchUserLocales(null, menuHashes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The refresh spinner stops first, whatever the error; the rest runs only while the fragment
     * is attached to its host.
     */
    @Override
    public final void onConnectionError(int requestCode, int errorCode, Object result) {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        try {
            boolean isAuthResponse = result instanceof AutenticacaoResponseGenericDTO;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hostActivity != null && this.isAdded()) {
            switch (errorCode) {
                case 400:
                case 411:
                    break;
                case 401:
                    // Example: with retryCount 0 a 401 logs in again and sets it to 1, a second
                    // does the same and sets 2, and a third logs out with a generic error.
                    if (retryCount >= 2) {
                        FrameworkApp.instance.logout();
                        Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                    } else {
                        try {
                            restApiTask.setHandler(this);
                            restApiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), "password", prefs.getMnemonico(), prefs.getRefresh_token());
                            retryCount++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A 498 first re-registers the local login, with a password or a stored pin
                // depending on authType, and then the global login is attempted in the same call.
                // Only the login step increments retryCount, so each 498 uses one retry.
                case 498:
                    if (retryCount >= 2) {
                        FrameworkApp.instance.logout();
                        Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                    } else
                        try {
                            restApiTask.setHandler(this);
                            // authType "password" re-registers with the stored user and password;
                            // any other type sends the pin from the per-local preferences. Both
                            // send its refresh_token, so preferences must already be set by
                            // loadMenu.
                            if (companyInfo.getAuthType().equals("password"))
                                restApiTask.registerLocalLogin(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), companyInfo.getId(), encodedName, null, preferences.getString("refresh_token", ""), true);
                            else
                                restApiTask.registerLocalLogin(EncripUtils.decrypt(preferences.getString("pin", "")), "", companyInfo.getId(), encodedName, null, preferences.getString("refresh_token", ""), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    if (retryCount >= 2) {
                        FrameworkApp.instance.logout();
                    } else {
                        utils.showToast(getString(R.string.msg_login_automatico), false);
                        try {
                            restApiTask.setHandler(this);
                            restApiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), "password", prefs.getMnemonico(), prefs.getRefresh_token());
                            retryCount++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Any message in the response is toasted first. Timeouts and IllegalStateException
                // also get the slow-server dialog, ProtocolException leaves without closing
                // anything, and a certificate error shows its dialog and logs out. Other results
                // get the generic dialog, and every case except ProtocolException then finishes
                // the host activity.
                default:
                    if (ResponseDTO.hasMessageText(result))
                        utils.showToast(((ResponseDTO) result).message, false);
                    if (result instanceof SocketTimeoutException || result instanceof IllegalStateException)
                        Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor), getString(R.string.bt_ok), "", false);
                    if (result instanceof ProtocolException)
                        break;
                    else if (result instanceof SSLPeerUnverifiedException) {
                        Utils.errorMessage(getContext(), getString(R.string.invalid_certificate), getString(R.string.msg_erro), getString(R.string.msg_erro_certificado), getString(R.string.bt_ok), "", false);
                        ((NewMenuPrincipalActivity) getActivity()).logout(null, true);
                    } else
                        Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                    ((Activity) getContext()).finish();
                    break;
            }
        }
    }

    /**
     * Handles only 200 and 204 while attached; for 200 the result type decides the work, and the
     * type checks are independent ifs.
     */
    @Override
    public final void onConnectionSuccess(int requestCode, int successCode, Object result) {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        if (this.hostActivity != null && this.isAdded()) {
            if (successCode == 200) {
                if (!listReceived) {
                    listReceived = true;
                    boolean isListResponse = result instanceof ListagemResponseGenericDTO;
                }

                // A local-login reply stores its access token as CompanyToken in the per-local
                // preferences, with a synchronous commit, before the pending item is replayed with
                // it.
                if (result instanceof RegistrarLoginLocalResponseDTO) {
                    RegistrarLoginLocalResponseDTO registrarResponse = (RegistrarLoginLocalResponseDTO) result;
                    if (registrarResponse != null) {
                        try {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("CompanyToken", registrarResponse.getAccess_token());
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (pendingItem != null && pendingHolder != null)
                        triggerItemAction(pendingItem, pendingHolder);
                }
                // A global login reply is saved app-wide and into prefs, the overlay is hidden,
                // and the pending item is replayed.
                if (result instanceof AutenticacaoResponseGenericDTO) {
                    FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) result);
                    try {
                        prefs.setUserId(((AutenticacaoResponseGenericDTO) result).userId);
                        prefs.setToken(((AutenticacaoResponseGenericDTO) result).access_token);
                        showLoading2(false);
                        if (pendingItem != null && pendingHolder != null) {
                            triggerItemAction(pendingItem, pendingHolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The profile is saved as JSON in Realm under the user id and email, its hash is
                // stored, and userData is replaced; failures here are silently dropped.
                if (result instanceof ProfileUsuarioResponseDTO) {
                    try {
                        ProfileUsuarioResponseDTO response = (ProfileUsuarioResponseDTO) result;
                        DadosUsuarioResponseDTO dataUser = response.getResult();
                        String userProfileData = new Gson().toJson(dataUser);
                        ProfileUsuarioRealm profile = new ProfileUsuarioRealm();
                        profile.insetOrUpdate(getRealm(), userProfileData, dataUser.getUserId(), dataUser.getEmail());
                        prefs.setHashProfile(response.getHash());
                        FrameworkApp.userData = dataUser;
                    } catch (Exception exception) {
                    }
                }

                // An ArrayList is the locals list from fetchUserLocales. Stale locals are deleted,
                // each company is upserted into Realm as JSON, and an id-to-hash map is stored
                // under the user id before the menu is reloaded.
                if (result instanceof ArrayList) {
                    ArrayList list = (ArrayList) result;

                    try {
                        final SharedPreferences.Editor editor = getActivity().getSharedPreferences("PREFENCIAS_MENU", Context.MODE_PRIVATE).edit();
                        editor.commit();
                        LocaisUsuarioRealm localeRealm = new LocaisUsuarioRealm();
                        Gson gson = new Gson();
                        HashMap<String, String> hashMap = new HashMap<>();

                        deleteRemovedLocals(list, localeRealm);
                        for (ListaLocaisResponseDTO local : (ArrayList<ListaLocaisResponseDTO>) list) {
                            ListagemLocaisUsuarioResponseDTO dto = (ListagemLocaisUsuarioResponseDTO) local.getAppCompany();
                            if (dto != null) {
                                String jsonLocal = gson.toJson(dto);
                                localeRealm.insetOrUpdate(getRealm(), jsonLocal,
                                        dto.getId(),
                                        FrameworkApp.userData.getUserId(),
                                        dto.getName(), dto.isCompanyOwner(),
                                        dto.getLogoSecondary(),
                                        dto.getAppStyle().getColorBase(), dto.getAuthType());
                                dto.getId();
                                dto.isCompanyOwner();
                                dto.getName();
                                dto.isEnable();
                                dto.isAssociated();
                                dto.isEnablePushNotification();
                            }
                            // The hash is recorded even when the company object is null, so
                            // deleteRemovedLocals will keep that id next time.
                            hashMap.put(local.getAppCompanyId(), local.getHash());
                        }
                        String mapString = gson.toJson(hashMap);
                        editor.putString(FrameworkApp.userData.getUserId(), mapString);
                        editor.commit();
                        loadMenu();
                        Toast.makeText(getContext(), getString(R.string.msg_menu_atualizado), Toast.LENGTH_SHORT).show();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 204 carries no data, so the menu is simply rebuilt from Realm.
            if (successCode == 204) loadMenu();
        }
    }

    /**
     * These helpers are created before onCreateView, which depends on prefs and restApiTask.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameworkApp = FrameworkApp.instance;
        utils = new Utils(getContext());
        restApiTask = new RestApiTask(getContext());
        prefs = new AppPrefsCripto(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Most views below come from the host activity's layout, not from this binding, so they
        // are null if that layout lacks the ids.
        binding = FragmentMenuBinding.inflate(inflater, container, false);

        logoImage = getActivity().findViewById(R.id.imgLogoMenu);
        logoBackground = getActivity().findViewById(R.id.fr_backgroun_logo);
        getActivity().findViewById(R.id.bg_menu_on);
        RecyclerView recyclerHospitais
                = getActivity().findViewById(R.id.rv_menu_places);
        swipeRefresh = getActivity().findViewById(R.id.srl);
        selectedLocales = new ArrayList<>();
        retryCount = 0;
        // Aliases the activity's static object rather than copying it.
        companyInfo = NewMenuPrincipalActivity.companyInfo;
        pendingLocalId = FrameworkApp.pendingMessage;
        hostActivity = getActivity();
        headerLayout = getActivity().findViewById(R.id.header_a);

        // Without user data in memory, the profile cached in Realm is loaded by user id when
        // logged in or by device id otherwise; the stored entry may wrap the user in getResult.
        if(FrameworkApp.userData == null ){
            ArrayList<DadosUsuarioResponseDTO> usuario = new ArrayList<>();
            try {
                ProfileUsuarioRealm profileRealm = new ProfileUsuarioRealm();
                if(prefs.isLogado()) usuario = profileRealm.getProfileById(getRealm(), prefs.getUserId());
                else usuario = profileRealm.getProfileById(getRealm(), frameworkApp.getDeviceInfo().getDeviceId());
                if(usuario.size() > 0) {
                    FrameworkApp.userData = usuario.get(0).getResult() == null ? usuario.get(0): usuario.get(0).getResult();                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        // Without user data, nothing is loaded: the profile hash is cleared, an error is shown and
        // the activity finishes.
        if (FrameworkApp.userData != null) {
            // After each layout the adapter's animation flag is turned off; menuAdapter must exist
            // by the time layout runs.
            linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    super.onLayoutChildren(recycler, state);
                    menuAdapter.animate = false;
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

                        super.onLayoutChildren(recycler, state);
                        menuAdapter.animate = false;

                }
            };

            restApiTask.setHandler(this);

            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
            binding.header.binding.headerRightIcon.setVisibility(View.GONE);

            // After a resume the menu is loaded 2800 ms later and the flag is reset; otherwise it
            // loads right away.
            if (NewMenuPrincipalActivity.resumed) {
                handler.postDelayed(reloadRunnable, 2800);
                NewMenuPrincipalActivity.resumed = false;
            } else {
                loadMenu();
            }

            // The profile is refreshed only when online and logged in; the reply is handled as
            // ProfileUsuarioResponseDTO.
            if (utils.hasInternetConnection()) {
                restApiTask.setHandler(this);
                if (prefs.isLogado())
                    restApiTask.fetchUserData(prefs.getUserId(), "");
            }

        } else {
            prefs.setHashProfile("");
            Utils.errorMessage(getContext(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_carregar_menu), getString(R.string.bt_ok), "", false);
            getActivity().finish();
        }

        return binding.getRoot();
    }

    @Override
    public final void onDialogCanceled() {
    }

    /**
     * Stops the spinner and shows the no-connection dialog only while attached.
     */
    @Override
    public final void onNoConnection() {
        if (hostActivity != null && this.isAdded()) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            Utils.errorMessage(getContext(), "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_aparelho_sem_conexao),
                    getString(R.string.bt_ok),
                    "", false);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A non-zero grant result (PERMISSION_GRANTED is 0) at the checked index shows the
        // denied-permissions warning.
        if (requestCode == 64857) {
            if (grantResults.length > 1 && grantResults[4] != 0)
                Utils.infoMessage(getContext(), "", getString(R.string.lb_aviso), getString(R.string.msg_permissoes_negadas), getString(R.string.bt_permissoes), getString(R.string.bt_ok), true, false);
        }
    }

    /**
     * sessionLocked is refreshed on each resume from the isLoggedIn flag in a preferences file
     * named by user id or device id, defaulting to false.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (prefs.isLogado())
                FrameworkApp.sessionLocked = getContext().getSharedPreferences(FrameworkApp.userData.getUserId(), Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
            else
                FrameworkApp.sessionLocked = getContext().getSharedPreferences(frameworkApp.getDeviceInfo().getDeviceId(), Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing picks the loader color: a light company color is used as is, while a dark or missing
     * one gets a white loader and white label. Hiding also hides the activity's own loading view.
     */
    public final void showLoading2(boolean show) {
        if (show) {
            binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.fl.setVisibility(View.VISIBLE);
            if (companyInfo.getColor() != null && !Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                Utils.loadingBackgroundColor(getContext(), binding.viewloading, companyInfo.getColor());
            } else {
                Utils.loadingBackgroundColor(getContext(), binding.viewloading, "#FFFFFF");
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            binding.fl.setVisibility(View.GONE);
            ((NewMenuPrincipalActivity) getActivity()).showLoading(false);
        }
    }

    /**
     * Items with level 1 stay only when the local's publishLevel is 1, items with level 2 only
     * when it is 2, and all other levels stay. This changes the group objects inside the selected
     * local itself.
     */
    public final void filterGroupsByPublishLevel() {
        try {
            for (Group group : ((ListagemLocaisUsuarioResponseDTO) selectedLocales.get(0)).getMenu().getPageContent().getGroupList()) {
                for (int i = 0; i < group.getItemsList().length; i++) {
                    Item item = group.getItemsList()[i];
                    if (item.getPublishLevel() == 1) {
                        if (publishLevel != 1) {
                            group.removeItem(i);
                            // getItemsList is read again on each pass, so stepping i back makes
                            // the next pass check the item that moved into slot i. Example: levels
                            // [1, 0, 2] with publishLevel 2 become [0, 2].
                            i--;
                        }
                    } else if (item.getPublishLevel() == 2) {
                        if (publishLevel != 2) {
                            group.removeItem(i);
                            i--;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
