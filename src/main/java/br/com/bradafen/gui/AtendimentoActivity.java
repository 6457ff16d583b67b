/*
 * Shows a server-driven list screen: it builds a request URL from a path and an optional query,
 * fetches it through RestApiTask, and renders the returned listing as a header, search bar, tab
 * strip, pager of list fragments and floating footer actions. Every network result comes back
 * through onConnectionSuccess or onConnectionError, which branch on the response type, the HTTP
 * status and the requestType field set just before each call, so requestType must be assigned
 * before a request starts if a retry after re-authentication is to replay the right call. When
 * launched with a search action, it first opens LoadFormActivity and only fetches once that screen
 * returns a query string. The static queryStack is shared by every instance: fetchUrl pushes each
 * list URL, onBackPressed pops it, and several activity results re-fetch its top entry. A local
 * "refreshListReceiver" broadcast re-runs the current query, and this screen sends that broadcast
 * itself after deleting a form or a gallery file.
 */
package br.com.bradafen.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MeusExamesPagerAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener;
import br.com.bradafen.databinding.ActvConteudoBinding;
import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.ws.FormDinamicoArquivarRequestDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ListaConteudoFragment;
import br.com.bradafen.gui.fragments.ListaFavoritosFragment;
import br.com.bradafen.gui.views.ItemTab;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.gui.views.ViewPageHeaderA;
import br.com.bradafen.gui.views.ViewPageHeaderB;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.PageSearchDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.model.ws.PageFooterDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AtendimentoActivity extends BaseActivity implements ConnectionHandler, ListaConteudoFragment.ListaConteudoCallback {
    /**
     * Inflated in onCreate; every view access below goes through it, so no method here may run
     * before onCreate.
     */
    public ActvConteudoBinding binding;

    /**
     * Static, so it outlives a single instance. onCreate reads it from the intent, and fetchUrl
     * consumes it once, prefixing path with "integration/" and then resetting it to null.
     */
    public static ActionDTO actionSearch = null;
    /**
     * Base of every list URL; fetchUrl appends query to it without adding a separator.
     */
    public String path;
    /**
     * Passed on to LoadFormActivity; an "formParameters" action parameter overrides the intent
     * extra.
     */
    public String formParameters;
    /**
     * Current query suffix, reused by the refresh broadcast, the auto-search watcher and the
     * retries after re-authentication.
     */
    public String query;

    /**
     * Recreated on every full listing render; page 0 is expected to hold a ListaConteudoFragment
     * when a page is loaded from the list.
     */
    public MeusExamesPagerAdapter pagerAdapter;

    /**
     * Request URLs pushed by fetchUrl for list fetches and popped by onBackPressed; requests 741
     * and 735 returning OK re-fetch the top entry. Being static, it is shared by every instance of
     * this activity.
     */
    public static final ArrayList queryStack = new ArrayList();
    /**
     * Starts false and becomes true after any connection callback; until then onBackPressed
     * swallows the back key.
     */
    public boolean backEnabled = false;

    /**
     * Last full listing, assigned while rendering it in onConnectionSuccess; null until the first
     * one arrives, which makes a canceled search form close the screen.
     */
    public ListagemResponseGenericDTO listing = null;
    /**
     * True while paging (loadPageById): success then re-renders only the first list fragment, and
     * generic connection errors don't navigate back. A search-form result resets it to false.
     */
    public boolean loadingFromList = false;
    /**
     * Tag of the request in flight, as used here: 645 list fetch, 789 dynamic form, 7486 gallery
     * delete, 95412 form delete, 94613 archive, and 3253 set on a 401 while not logged in. The
     * success handlers use it to route String replies and to choose what to replay after
     * authentication.
     */
    public int requestType = 0;
    public RestApiTask apiTask;
    /**
     * Form id of the last search form loaded from the navigation action; replayed after
     * re-authentication when requestType is 789. Empty means none.
     */
    public String lastSearch = "";
    /**
     * Intent flag: when true, fetchUrl sends the built URL as a gallery delete instead of a list
     * fetch.
     */
    public boolean deleteGallery;

    /**
     * Page number of the current list request; fetchUrl and refreshContent reset it to 1, and a
     * value above 1 makes the authentication retry go through loadPageById.
     */
    public long pageNumber;

    /**
     * Source of the access and refresh tokens and of the stored user, password or PIN used to
     * re-register the local login.
     */
    public EndPointPrefsCripto endPointPrefs;

    /**
     * Read from the "companyInfo" extra; most methods dereference it without a null check, so the
     * activity expects it to be present.
     */
    public CompanyInfo companyInfo;

    /**quando a lista de conteudo atualizar, deve guardar a aba que estava ativa para nao resetar o viewpager */
    public int selectedTab;

    /**
     * Base64 of the company name, computed in onCreate and again before a 498 retry; sent with
     * most requests.
     */
    public String encodedName;
    /**
     * Path plus query from the last fetchUrl call; refreshContent and loadPageById reuse it, so
     * fetchUrl must have run first.
     */
    public String requestUrl;
    /** The search field's watcher from the last render, replaced on each reload. */
    private TextWatcher searchWatcher;

    /**
     * Hands the last full listing out through the ListaConteudoCallback interface; null until the
     * first full list response.
     */
    @Override
    public ListagemResponseGenericDTO getResponse(){
        return listing;
    }


    /**
     *  Copia os grupos ou as seções da aba com o título informado para o conteúdo da página
     * */
    public ListagemResponseGenericDTO applyGroupsForTitle(String nameTab){
        try {

            // Returns listing itself, changed in place, not a copy; null when listing or its page
            // content is missing, or when any exception is caught (for example a content entry
            // whose title is null).
            if (listing != null && listing.getPageContent() != null){
                for (PageContentDTO pageContentDTO : listing.getPageContent().getContentList()) {
                    // Title match ignores case and the loop doesn't stop at a match, so with
                    // duplicate titles the last matching entry wins. A non-empty group list takes
                    // priority over the section list.
                    if (pageContentDTO.getTitle().equalsIgnoreCase(nameTab)){
                        if (pageContentDTO.getGroupList() != null && pageContentDTO.getGroupList().length > 0) {
                            listing.getPageContent().setGroupList(pageContentDTO.getGroupList());
                        } else if(pageContentDTO.getSectionList() != null && pageContentDTO.getSectionList().length > 0) {
                            listing.getPageContent().setSectionList(pageContentDTO.getSectionList());
                        }
                    }
                }
                return listing;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void changeTabs(View v) {
        setSelectedButton(v);

        // Expects v's tag to be the page index as a String, e.g. "1" selects the second page;
        // setSelectedButton also needs v to be a ButtonPlus.
        binding.viewPager.setCurrentItem(Integer.parseInt((String) v.getTag()));
    }

    public void refreshContent(){
        try {
            // Offline-enabled companies never refetch; in both branches the swipe spinner stops at
            // once rather than when the response arrives.
            if(!companyInfo.getEnableOffline()) {
                pageNumber = 1;
                requestType = 645;
                binding.swipeRefresh.setRefreshing(false);
                // Re-runs requestUrl from page 1; the reply takes the normal full-render path
                // unless loadingFromList is still true.
                apiTask.fetchListFromPath(requestUrl, companyInfo.getId(), encodedName, endPointPrefs.getAccess_token());
            } else {
                binding.swipeRefresh.setRefreshing(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchUrl(String query) {

        showLoading(true);

        // A pending search action overrides the intent path once, e.g. action path "x" gives path
        // "integration/x".
        if (actionSearch != null){
            path = "integration/" + actionSearch.getPath();
            actionSearch = null;
        }

        showLoading(true);
        apiTask.setHandler(this);
        requestUrl = "";
        // Concatenation only, e.g. path "lista" with query "?p=1" gives "lista?p=1"; a null or
        // empty query leaves the path alone.
        requestUrl = requestUrl.concat(path);

        if(query != null && !query.equals("")){
            requestUrl +=  query;
        }
        try {

            pageNumber = 1;

            // Gallery deletes aren't pushed onto queryStack; every list fetch is, so each
            // auto-search or refresh adds another entry.
            if (deleteGallery) {
                requestType = 7486;
                apiTask.deleteGalleryFile(requestUrl);
            }
            else {
                requestType = 645;
                queryStack.add(requestUrl);
                apiTask.fetchListFromPath(requestUrl, companyInfo.getId(), encodedName, endPointPrefs.getAccess_token());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadForm(String formId) {
        showLoading(true);
        if(formId != null) {

            // Looks up the cached form by formId and sends its hash, or null when nothing is
            // cached; the FormDinamicoNewResponseDTO reply is stored back with
            // copyToRealmOrUpdate. A null formId shows the loading overlay but sends no request.
            Realm realm = FrameworkApp.openRealm(this);

            RealmQuery<FormDinamicoRealm> query = realm.where(FormDinamicoRealm.class);
            query.equalTo("formId", formId);
            String hash;
            FormDinamicoRealm formDinamicoRealm = query.findFirst();
            hash = formDinamicoRealm == null ? null : formDinamicoRealm.getHash();

            apiTask.setHandler(this);
            // Tagging 789 lets an authentication reply replay this form load through lastSearch.
            requestType = 789;
            apiTask.fetchDynamicForm(formId, companyInfo.getId(), hash, encodedName, endPointPrefs.getAccess_token());
        }
    }

    public void loadPageById(long currentPage) {
        loadingFromList = true;
        try {
            // Fetches the given page of the current requestUrl; loadingFromList makes the reply
            // update only the first list fragment.
            pageNumber = currentPage;
            requestType = 645;
            apiTask.setHandler(this);
            endPointPrefs.getUsuario();
            endPointPrefs.getSenha();
            apiTask.fetchListPage(pageNumber, requestUrl, companyInfo.getId(), endPointPrefs.getAccess_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request code has its own independent if, so several branches can react to one result;
     * for example a 789 result with RESULT_OK refreshes the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Header, tabs and pager stay hidden until the new listing renders; loadingFromList is
        // cleared so the reply rebuilds the whole screen.
        if (requestCode == 465 && resultCode == RESULT_OK) {
            binding.appHeader.setVisibility(View.GONE);
            binding.tabContainer.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            loadingFromList = false;
            query = data.getStringExtra("queryString");
            /**
             * faz um novo fetch url com a query string retornada
             * pelo formulário de pesquisa.
             */
            try {
                this.fetchUrl(this.query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 465 && resultCode == RESULT_CANCELED && listing == null) {
            // A canceled search form with no listing loaded leaves nothing to show; with a listing
            // already on screen the activity stays.
            finish();
        }

        // Needs the "attendanceId" extra; the String reply is handled in onConnectionSuccess under
        // requestType 95412. "isFormsAndNps" defaults to false.
        if (requestCode == 5769 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("attendanceId");
            boolean isFormsAndNps = data.getBooleanExtra("isFormsAndNps", false);
            if (id != null) {
                showLoading(true);
                apiTask.setHandler(this);
                requestType = 95412;
                try {
                    apiTask.deleteForm(id, companyInfo.getId(), encodedName, endPointPrefs.getAccess_token(), isFormsAndNps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // statusAttendance defaults to false when absent; the server's reply text is shown as a
        // success message under requestType 94613.
        if (requestCode == 357 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("attendanceId");
            boolean statusAttendance = data.getBooleanExtra("statusAttendance", false);
            boolean isFormsAndNps = data.getBooleanExtra("isFormsAndNps", false);
            if (id != null) {
                showLoading(true);
                apiTask.setHandler(this);
                requestType = 94613;
                try {
                    FormDinamicoArquivarRequestDTO formDinamicoArquivar = new FormDinamicoArquivarRequestDTO();
                    formDinamicoArquivar.setId(id);
                    formDinamicoArquivar.setStatus(statusAttendance);
                    apiTask.archiveDynamicForm(id, companyInfo.getId(), encodedName, formDinamicoArquivar, isFormsAndNps, endPointPrefs.getAccess_token());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reloads the top of queryStack and passes RESULT_OK on to the caller; on an empty stack
        // get throws, which is caught and printed.
        if (requestCode == 741 && resultCode == RESULT_OK) {
            try {
                showLoading(true);
                apiTask.setHandler(this);
                apiTask.fetchListFromPath((String) queryStack.get(queryStack.size()-1), companyInfo.getId(), encodedName, endPointPrefs.getAccess_token());
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 741 && resultCode == RESULT_OK) {
            try {
                showLoading(true);
                apiTask.setHandler(this);
                apiTask.fetchListFromPath((String) queryStack.get(queryStack.size()-1), companyInfo.getId(), encodedName, endPointPrefs.getAccess_token());
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same reload of the top queryStack entry for request 735.
        if (requestCode == 735 && resultCode == RESULT_OK) {
            try {
                showLoading(true);
                apiTask.setHandler(this);
                apiTask.fetchListFromPath((String) queryStack.get(queryStack.size()-1), companyInfo.getId(), encodedName, endPointPrefs.getAccess_token());
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Result code 6 from any screen, or any result from request 789, refreshes the list; the
        // spinner turned on here is turned off by refreshContent.
        if(resultCode == 6 || requestCode == 789) {
            binding.swipeRefresh.setRefreshing(true);
            this.refreshContent();
        }
        // Saves the current page before refreshing so the rebuilt pager returns to it through the
        // selectedTab check at the end of the render.
        if(requestCode == 65412) {
            selectedTab = pagerAdapter.viewPager.getCurrentItem();
            binding.swipeRefresh.setRefreshing(true);
            this.refreshContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActvConteudoBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.rootView);

        apiTask = new RestApiTask(this);
        this.endPointPrefs = new EndPointPrefsCripto(this);

        Intent intent = getIntent();

        if(intent != null) {
            // No null check; companyInfo is dereferenced right below in both branches.
            companyInfo = (CompanyInfo) this.getIntent().getSerializableExtra("companyInfo");
            actionSearch = (ActionDTO) getIntent().getSerializableExtra("actionSearch");

            boolean isClosed = getIntent().getBooleanExtra("isOpen", false);
            this.deleteGallery = getIntent().getBooleanExtra("deleteGallery", false);
            path = this.getIntent().getStringExtra("path");
            formParameters = this.getIntent().getStringExtra("formParameters");
            query = this.getIntent().getStringExtra("query");
        }

        apiTask.setHandler(this);
        // With a search action, no list is fetched here; the screen waits for the search form's
        // result under request 465.
        if(actionSearch != null){


            this.encodedName = Utils.encodeBase64(companyInfo.getName());

            String formName = "";
            String queryString = "";

            ParameterDTO[] parameters = actionSearch.getParameters();

            // Parameters match on name or title, and later matches overwrite earlier ones, e.g. a
            // parameter titled "initialSearchForm" with value F sends formId F to
            // LoadFormActivity.
            for(ParameterDTO parameter:parameters){

                if( (parameter.getName() != null && parameter.getName().equals("formParameters"))
                        || (parameter.getTitle() != null && parameter.getTitle().equals("formParameters")) ){

                    formParameters = parameter.getValue();
                }
                if( (parameter.getName() != null && parameter.getName().equals("initialSearchForm"))
                        || (parameter.getTitle() != null && parameter.getTitle().equals("initialSearchForm"))) {

                    formName = parameter.getValue();
                }

                if( (parameter.getName() != null && parameter.getName().equals("querystring"))
                        || (parameter.getTitle() != null && parameter.getTitle().equals("querystring"))) {

                    queryString = parameter.getValue();
                }

            }

            //envia para LoadFormActivity com o nome do formulário.
            Intent i = new Intent(this, LoadFormActivity.class);
            i.putExtra("formId", formName);
            i.putExtra("companyInfo", companyInfo);
            i.putExtra("formParameters", formParameters);
            i.putExtra("queryString", queryString);
            i.putExtra("isPesquisa", true);

            startActivityForResult(i, 465);

        } else {

            try {

                // Pull-to-refresh is turned off in this branch, so refreshes come only from
                // activity results.
                binding.swipeRefresh.setEnabled(false);

                this.showLoading(false);
                this.encodedName = Utils.encodeBase64(companyInfo.getName());
                binding.swipeRefresh.setColorSchemeColors(Utils.parseColor(companyInfo.getColor()), Utils.parseColor(companyInfo.getColor()));

                // actionSearch is null in this branch, so fetchUrl uses the path from the intent.
                this.fetchUrl(this.query);

                binding.tabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                binding.subTabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                binding.appHeader.setBackgroundColor(companyInfo.getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the direct-fetch branch listens for refresh broadcasts; onDestroy unregisters
            // in every case.
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("refreshListReceiver"));
        }

        binding.allButton.setOnClickListener(new AtendimentoClickListener(this, 1));
        binding.favoritesButton.setOnClickListener(new AtendimentoClickListener(this, 2));

        binding.appHeader.binding.headerRightTextIcon.setOnClickListener(new AtendimentoClickListener(this, 3));

        // Keeps the tab highlight in sync with swipes: with the sub-tab strip visible, only the
        // ItemTab at the new position is marked; otherwise page 0 and any page past 1 mark the all
        // button, and page 1 marks the favorites button.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                if(binding.subTabContainer.getVisibility() == View.VISIBLE) {

                    // Assumes every child of subTabContainer is an ItemTab and that there is one
                    // child per page.
                    View view1 = binding.subTabContainer.getChildAt(i);

                    for(int count = 0; count < binding.subTabContainer.getChildCount(); count++) {
                        ((ItemTab) binding.subTabContainer.getChildAt(count)).setTabSelected(false);
                    }
                    ((ItemTab) view1).setTabSelected(true);

                } else {
                    switch (i) {
                        case 0: {
                            setSelectedButton(binding.allButton);
                            break;
                        }

                        case 1: {
                            setSelectedButton(binding.favoritesButton);
                            break;
                        }

                        default: {
                            setSelectedButton(binding.allButton);
                            break;
                        }
                    }
                }

                /**quando a lista de conteudo atualizar, deve guardar a aba que estava ativa para nao resetar o viewpager */
                selectedTab = pagerAdapter.viewPager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    /**
     * Runs on a "refreshListReceiver" local broadcast, which this class sends after a delete; with
     * a null query nothing happens.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(query != null){
                AtendimentoActivity.this.fetchUrl(query);
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Branches on the HTTP status. Back is enabled first so the user can leave after any failure.
     */
    @Override
    public void onConnectionError(int requestCode, int responseCode, Object response) {

        AtendimentoActivity.this.backEnabled = true;

        if(responseCode == 400) {

            // Two or more prior auth failures log the user out. A failed form fetch (789) only
            // hides the overlay; any other request shows the server message, or a generic auth
            // failure, and closes the screen.
            if(FrameworkApp.authFailCount >= 2) {
                app.logout();
            }
            showLoading(false);

            if(response instanceof GenericResponseDTO) {
                GenericResponseDTO responseDTO = (GenericResponseDTO) response;
                if(requestCode != 789) {
                    Utils.errorMessage(this, "", this.getString(R.string.msg_erro), responseDTO.message, this.getString(R.string.bt_ok), "", false, responseDTO.actions);
                    finish();
                }
            } else {
                if(requestCode != 789) {
                    Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.falha_autenticacao), this.getString(R.string.bt_ok), "", false);
                    finish();
                }
            }
        } else if(responseCode == 404) {
            // The screen closes on 404 even for a form fetch; only the dialog is suppressed for
            // 789.
            if(requestCode != 789) {
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), "Falha na operação", this.getString(R.string.bt_ok), "", false);
            }
            showLoading(false);
            finish();
        } else if(responseCode == 401) {
            // Tagging 3253 makes the later authentication success re-run fetchUrl. retryLogin
            // returns the updated failure count; reaching 2 closes the screen.
            if(FrameworkApp.authFailCount < 2 && !prefs.isLogado()) {
                requestType = 3253;
            }
            FrameworkApp.authFailCount = app.retryLogin(this, apiTask, FrameworkApp.authFailCount, null);
            if(FrameworkApp.authFailCount >= 2) {
                finish();
            }
        } else if (responseCode == 411) {
            Utils.tratamento411(this, response, this.apiTask, loadingFromList);
        } else if(responseCode == 413){
            this.showLoading(false);

            // The dialog needs a GenericResponseDTO body; the screen closes either way.
            if (response instanceof GenericResponseDTO) {
                GenericResponseDTO responseDTO = (GenericResponseDTO) response;

                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), responseDTO.message, this.getString(R.string.bt_ok), "", false);
            }
            finish();
        }
        else if(responseCode == 498) {

            // Below two failures, the local login is registered again with stored credentials,
            // decrypted first, with null values replaced by empty strings. Password auth sends
            // user and password; other auth types send the PIN and an empty second field. The
            // RegistrarLoginLocalResponseDTO reply replays the pending request.
            if(FrameworkApp.authFailCount >= 2) {

                app.logout();
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_erro_generico), this.getString(R.string.bt_ok), "", false);
                this.showLoading(false);
                finish();

            } else {

                try {
                    this.apiTask.setHandler(this);
                    this.encodedName = Utils.encodeBase64(companyInfo.getName());
                    if(companyInfo.getAuthType().equals("password")) {
                        this.apiTask.registerLocalLogin(EncripUtils.decrypt(this.endPointPrefs.getUsuario() != null ? this.endPointPrefs.getUsuario() : ""),
                                EncripUtils.decrypt(this.endPointPrefs.getSenha() != null ? this.endPointPrefs.getSenha() : ""), companyInfo.getId(), this.encodedName, this.endPointPrefs.getAccess_token(), this.endPointPrefs.getRefresh_token(), true);
                    } else {
                        this.apiTask.registerLocalLogin(EncripUtils.decrypt(this.endPointPrefs.getPin() != null ? this.endPointPrefs.getPin() : ""), "" ,companyInfo.getId(), this.encodedName, this.endPointPrefs.getAccess_token(), this.endPointPrefs.getRefresh_token(), true);
                    }

                    // Counts each re-login attempt; nothing in this class resets it.
                    FrameworkApp.syncFailCount++;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Timeouts and IllegalStateException get the slow-server message; everything else gets
            // the generic one.
            if(response instanceof SocketTimeoutException
                    || response instanceof IllegalStateException) {

                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_demora_servidor), this.getString(R.string.bt_ok), "", false);
            } else {
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_erro_generico), this.getString(R.string.bt_ok), "", false);
            }
            // Back navigation actually leaves because backEnabled was set true at the top of this
            // method.
            if(!loadingFromList) {
                try {
                    this.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.showLoading(false);
        }
    }

    /***
     *
     * @param requestCode -> código da chamada realizada
     * @param responseCode -> status do response
     * @param response -> objeto deserializado
     */
    @Override
    public void onConnectionSuccess(int requestCode, int responseCode, Object response) {

        // Checks run in sequence, not as one chain: the if/else-if covers form, list (status other
        // than 202 and 206) and authentication replies, then independent checks handle local
        // login, 202 listings, String replies, gallery delete and 206, so one response can match
        // more than one.
        Utils.checkFlagCredenciamentoRecente(loadingFromList);

        if (response instanceof FormDinamicoNewResponseDTO) {
            FormDinamicoNewResponseDTO formDinamicoNewResponseDTO = (FormDinamicoNewResponseDTO) response;
            // Stores the form result and hash under the company id; that hash is what loadForm
            // sends on the next request for the same formId.
            FormDinamicoRealm formDinamicoRealm = new FormDinamicoRealm(formDinamicoNewResponseDTO.getResult(), formDinamicoNewResponseDTO.getHash(), companyInfo.getId());
            Realm realmForm = FrameworkApp.openRealm(this);


            realmForm.beginTransaction();
            realmForm.copyToRealmOrUpdate(formDinamicoRealm);
            realmForm.commitTransaction();
            showLoading(false);
        } else if (response instanceof ListagemResponseGenericDTO && responseCode != 202 && responseCode != 206) {
            ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) response;
            Utils.saveLoginLocal(dto, this);

            // Paging re-renders only the first list fragment, leaving the header, search bar and
            // tabs as they are.
            if(loadingFromList) {
                ListaConteudoFragment fragment = (ListaConteudoFragment) pagerAdapter.getItem(0);
                fragment.renderPage(dto, binding.appHeader.binding.headerTitle.getText().toString(), false, null);
            } else {
                PageNavigationDTO pageNavigationDTO = dto.getPageNavigation();
                if (pageNavigationDTO == null) {
                    binding.appHeader.setVisibility(View.GONE);
                    app.trackScreenRes(R.string.ConteudoActivity);
                } else {
                    binding.appHeader.company = companyInfo;
                    binding.appHeader.prefs = prefs;
                    binding.appHeader.pageContent = listing;
                    binding.appHeader.currentPage = this.path;
                    binding.appHeader.setPageNavigation(pageNavigationDTO);
                    // Screen name is suffixed with the header title when there is one, e.g. title
                    // "Exames" tracks the screen string followed by "::Exames".
                    app.trackScreen(getString(R.string.ConteudoActivity) + (binding.appHeader.binding.headerTitle.getText().toString().isEmpty() ? "" : "::" + binding.appHeader.binding.headerTitle.getText().toString()));
                }

                PageHeaderDTO pageHeaderDTO = dto.getPageHeader();
                // Each full reload replaces the header views. Templates other than A or B add
                // nothing.
                if (pageHeaderDTO != null) {
                    binding.headerContainer.removeAllViews();
                    if (pageHeaderDTO.getTemplate() != null) {
                        if (pageHeaderDTO.getTemplate().equalsIgnoreCase("B")) {
                            ViewPageHeaderB viewPageHeaderB = new ViewPageHeaderB(this);
                            viewPageHeaderB.setHeader(pageHeaderDTO);
                            binding.headerContainer.addView(viewPageHeaderB);
                        }
                        if (pageHeaderDTO.getTemplate().equalsIgnoreCase("A")) {
                            ViewPageHeaderA viewPageHeaderA = new ViewPageHeaderA(this);
                            viewPageHeaderA.bindPageHeader(pageHeaderDTO);
                            binding.headerContainer.addView(viewPageHeaderA);
                        }
                    }
                } else {
                    binding.headerContainer.setVisibility(View.GONE);
                }

                final PageSearchDTO pageSearch = dto.getPageSearch();


                if(pageSearch != null) {
                    try {

                        // Colors and hint apply only when non-empty. A searchType other than
                        // "auto" wires the search button to a ClickDispatchListener; "auto" relies
                        // on the text watcher below instead.
                        if (pageSearch.getBackground() != null && !pageSearch.getBackground().isEmpty()) {
                            binding.searchBar.binding.container.setBackgroundColor(Utils.parseColor(pageSearch.getBackground()));
                        }
                        if(pageSearch.getColor() != null && !pageSearch.getColor().isEmpty()){
                            binding.searchBar.binding.searchAction.setTextColor(Utils.parseColor(pageSearch.getColor()));
                        }
                        if (pageSearch.getSearchType() != null && !pageSearch.getSearchType().equalsIgnoreCase("auto")) {
                            binding.searchBar.binding.searchAction.setOnClickListener(new ClickDispatchListener(1, AtendimentoActivity.this, pageSearch));
                        }
                        if (pageSearch.getColor() != null && !pageSearch.getColor().isEmpty()) {
                            binding.searchBar.binding.clearButton.setTextColor(Utils.parseColor(pageSearch.getColor()));
                        }
                        binding.searchBar.binding.clearButton.setOnClickListener(new AtendimentoClickListener(AtendimentoActivity.this, 4));
                        if(pageSearch.getHint() != null && !pageSearch.getHint().isEmpty()) {
                            binding.searchBar.binding.searchInput.setHint(pageSearch.getHint());
                        }
                        // Each full reload replaces the previous render's watcher, so one search
                        // runs per keystroke.
                        binding.searchBar.binding.searchInput.removeTextChangedListener(searchWatcher);
                        searchWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Fires on each change once the text is longer than 2 characters,
                                // e.g. typing "abc" triggers at the third letter. The URL is query
                                // + "?" + param + "=" + encoded text, so "ana maria" for param
                                // "nome" appends "?nome=ana+maria". Each search goes through
                                // fetchUrl, pushing queryStack and rebuilding the screen.
                                if (pageSearch.getSearchType() != null && pageSearch.getSearchType().equalsIgnoreCase("auto") && s.length() > 2) {
                                    try {
                                        fetchUrl(query + "?" + pageSearch.getParamToSearch() + "=" + URLEncoder.encode(binding.searchBar.binding.searchInput.getText().toString(), "UTF-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        binding.searchBar.binding.searchInput.addTextChangedListener(searchWatcher);
                        binding.searchBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    binding.searchBar.setVisibility(View.GONE);
                }



                if (dto.getPageContent() != null) {
                    String template = dto.getPageContent().getTemplate();
                }

                // From here on getResponse and applyGroupsForTitle work on the new listing.
                listing = dto;

                if (dto.getPageContent() != null && dto.getPageContent().getContentList() != null) {
                    binding.viewPager.setVisibility(View.VISIBLE);
                    // One page per content entry; a limit of count - 1 keeps every page alive,
                    // e.g. 3 entries give 2. ViewPager raises a value below 1 to 1.
                    binding.viewPager.setOffscreenPageLimit(dto.getPageContent().getContentList().length - 1);
                    pagerAdapter = new MeusExamesPagerAdapter(AtendimentoActivity.this, binding.viewPager);
                    PageContentDTO[] pageContentDTOList = dto.getPageContent().getContentList();

                    // The sub-tab strip is shown and cleared only for more than one entry; with
                    // one entry an ItemTab is still built and added.
                    if (pageContentDTOList.length > 1) {
                        binding.subTabContainer.setVisibility(View.VISIBLE);
                        binding.subTabContainer.removeAllViews();
                    }

                    for (int i = 0; i < pageContentDTOList.length; i++) {
                        ItemTab itemTab;
                        Bundle args = new Bundle();

                        args.putString("nomeTab", pageContentDTOList[i].getTitle());
                        args.putSerializable("companyInfo", companyInfo);
                        args.putInt("position", i);
                        pagerAdapter.addTab(pageContentDTOList[i].getTitle(), ListaConteudoFragment.class, args);

                        LinearLayout.LayoutParams lParamsTabItem;
                        // Two or three tabs share the width equally (width 0, weight 1); one tab
                        // or four or more size to their text.
                        if (pageContentDTOList.length == 2 || pageContentDTOList.length == 3) {
                            lParamsTabItem = new LinearLayout.LayoutParams(0,
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        } else {
                            lParamsTabItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);

                        }
                        itemTab = new ItemTab(AtendimentoActivity.this, companyInfo);
                        itemTab.setNome(pageContentDTOList[i].getTitle());
                        // Integer index tag; the click listener with code 0 and the page listener
                        // both work by position.
                        itemTab.setTag(i);
                        itemTab.setOnClickListener(new AtendimentoClickListener(AtendimentoActivity.this, 0));

                        // The first tab is highlighted here; if selectedTab moves the pager below,
                        // the page listener moves the highlight.
                        if (i == 0) {
                            itemTab.setTabSelected(true);
                        }
                        binding.subTabContainer.addView(itemTab, lParamsTabItem);
                    }
                } else {
                    // Without content entries, sections decide the tabs: null gives a single list
                    // page with the Lista/Favoritos strip hidden, otherwise setupTabs builds one
                    // page per action up to two.
                    Section sections = dto.getPageSections();
                    binding.viewPager.setVisibility(View.VISIBLE);
                    if (sections == null) {
                        binding.viewPager.setOffscreenPageLimit(1);
                        pagerAdapter = new MeusExamesPagerAdapter(AtendimentoActivity.this, binding.viewPager);
                        setupTabs(null);
                    } else {
                        binding.viewPager.setOffscreenPageLimit(sections.getActions().length - 1);
                        pagerAdapter = new MeusExamesPagerAdapter(AtendimentoActivity.this, binding.viewPager);
                        setupTabs(sections.getActions());
                    }
                }

                PageFooterDTO pageFooterDTO = dto.getPageFooter();
                if (pageFooterDTO != null && pageFooterDTO.getActions() != null && pageFooterDTO.getActions().length > 0) {
                    // Only footer type "fb" is rendered, as a floating button group rebuilt from
                    // scratch; other types add nothing.
                    if (pageFooterDTO.getType().equals("fb")) {
                        binding.footerContainer.removeAllViews();
                        binding.actionsBackground.setVisibility(View.GONE);

                        ActionDTO.getFloatingButtonGroup(this, binding.footerContainer, pageFooterDTO.getActions(), binding.actionsBackground, companyInfo.getColor(), true, AtendimentoActivity.this, companyInfo.getColorBaseFont());
                    }
                }

                PageNavigationDTO pageNavigationDTO1 = dto.getPageNavigation();
                // Reads the first right-side navigation action: an "initialSearchForm" parameter
                // (title, case ignored) names a form to load, and a "querystring" parameter is
                // overwritten with the current query.
                if (pageNavigationDTO1 != null && pageNavigationDTO1.getRight() != null && pageNavigationDTO1.getRight().getActions() != null){
                    if(pageNavigationDTO1.getRight().getActions().length >= 1) {
                        ParameterDTO[] parameters = pageNavigationDTO1.getRight().getActions()[0].getParameters();

                        String formName = null;
                        for (ParameterDTO parameter : parameters){
                            if(parameter.getTitle() != null && parameter.getTitle().equalsIgnoreCase("initialSearchForm")){
                                formName = parameter.getValue();
                            }
                            if(parameter.getTitle() != null && parameter.getTitle().equalsIgnoreCase("querystring")){
                                parameter.setValue(query);
                            }
                        }

                        //diferente de null, executa loadForm
                        if(formName != null){
                            // lastSearch keeps the form id so an authentication reply tagged 789
                            // can reload it.
                            loadForm(formName);
                            lastSearch = formName;
                        }
                    }

                }

                FrameworkApp.activityPaused = false;


                // selectedTab starts at 0, so this always runs; it restores the page saved by the
                // page listener or by request 65412.
                if(selectedTab > -1) {
                    binding.viewPager.setCurrentItem(selectedTab);
                }

            }
            showLoading(false);
        } else if (response instanceof AutenticacaoResponseGenericDTO) {
            try {


                // Resets the failure count and stores the new tokens, then replays what
                // requestType records: the form in lastSearch for 789, or the list for 645 (via
                // loadPageById when past page 1) and 3253.
                FrameworkApp.authFailCount = 0;
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO)response);
                showLoading(false);

                if(requestType == 789 && !lastSearch.equals("")) {
                    loadForm(lastSearch);
                } else if(requestType == 645 && query != null && !query.equals("")){


                    if (pageNumber > 1) {
                        loadPageById(pageNumber);
                    } else {
                        fetchUrl(query);
                    }
                } else if(requestType == 3253 || (requestType == 645 && query == null || query.equals(""))) {
                    fetchUrl(query);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After the local login is re-registered, replays a form load or a list fetch with a
        // non-empty query, depending on requestType.
        if (response instanceof RegistrarLoginLocalResponseDTO) {
            app.handleLoginLocalResponse(response);
            if (requestType == 789 && !lastSearch.equals("")) {
                loadForm(lastSearch);
            }
            if (requestType == 645 && query != null && !query.equals("")) {
                fetchUrl(query);
            }
        }

        // A 202 listing is passed to the app as a message and closes the screen; the flag tells
        // handleMessageResponse whether this screen's path equals the pending action's path.
        if (response instanceof ListagemResponseGenericDTO && responseCode == 202) {
            app.handleMessageResponse(response, this, path != null && !path.isEmpty() && FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null && path.equals(FrameworkApp.pendingAction.getPath()));
            showLoading(false);
            finish();
        }

        if(response instanceof String) {
            // Form delete: exactly "true" means success, which broadcasts a list refresh; any
            // other reply shows an error. The screen closes in both cases.
            if(requestType == 95412) {
                showLoading(false);

                String responseString = (String) response;
                if(responseString.equals("true")) {

                    Utils.successMessage(this, "", this.getString(R.string.msg_sucesso), this.getString(R.string.msg_form_excluido_sucesso), this.getString(R.string.bt_ok), "", false, null);
                    Intent intent = new Intent("refreshListReceiver");

                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    finish();
                } else {
                    Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_form_excluido_erro), this.getString(R.string.bt_ok), "", false, null);
                    finish();
                }
            }
            // Archive: on 200 the reply text itself is the success message and the screen closes;
            // other codes only hide the overlay.
            if(requestType == 94613) {
                showLoading(false);

                String responseString = (String) response;
                if(responseCode == 200) {
                    Utils.successMessage(this, "", this.getString(R.string.msg_sucesso), responseString, this.getString(R.string.bt_ok), "", false, null);
                    finish();
                }
            }
        }

        // Gallery delete done: confirm, tell listeners to refresh, then close.
        if(responseCode == 200 && requestType == 7486) {
            showLoading(false);
            Utils.successMessage(this, "", this.getString(R.string.msg_sucesso), "Arquivo removido da galeria", this.getString(R.string.bt_ok), "", true, null);
            Intent intent = new Intent("refreshListReceiver");

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }

        if(responseCode == 206) {
            app.handleListingResponse(response, this);
        }

        // Any success enables back, so the user can leave after the first reply.
        AtendimentoActivity.this.backEnabled = true;
    }

    @Override
    public void onDialogCanceled() {
    }

    /**
     * onBackPressed does nothing while backEnabled is false, so finish then closes the screen
     * after the offline dialog is shown.
     */
    @Override
    public void onNoConnection() {

        showLoading(false);

        this.onBackPressed();
        Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_aparelho_sem_conexao), this.getString(R.string.bt_ok), "", false);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Swallows back entirely until backEnabled is true; otherwise pops this screen's URL from
        // queryStack before leaving.
        if(backEnabled){


            if(queryStack.size() > 0)
                queryStack.remove(queryStack.size()-1);

            super.onBackPressed();
        }
    }


    /**
     * Clears any existing pages, then adds a list page, plus a favorites page when there are two
     * or more actions. The favorites page gets the second action's first parameter value as
     * "tipoObjeto". pagerAdapter must already exist, since addTab is called on it unchecked.
     */
    public void setupTabs(ActionDTO[] sectionList) {
        String tag = "";
        Bundle args = new Bundle();

        args.putSerializable("companyInfo", companyInfo);

        if(pagerAdapter != null){
            pagerAdapter.viewPager.removeAllViews();
            pagerAdapter.tabs.clear();
        }
        if(sectionList != null)  {
            if (sectionList.length > 1) {
                tag = getString(R.string.lb_lista_caps);
                pagerAdapter.addTab(tag, ListaConteudoFragment.class, args);
                binding.tabContainer.setVisibility(View.VISIBLE);


                Bundle args2 = new Bundle();

                args2.putString("tipoObjeto", sectionList[1].getFirstParameter().getValue());
                pagerAdapter.addTab(getString(R.string.lb_favoritos_caps), ListaFavoritosFragment.class, args2);
                setSelectedButton(binding.allButton);
            } else {
                tag = getString(R.string.lb_lista_caps);
                pagerAdapter.addTab(tag, ListaConteudoFragment.class, args);
            }
        } else {
            binding.tabContainer.setVisibility(View.GONE);
            tag = getString(R.string.lb_lista_caps);
            pagerAdapter.addTab(tag, ListaConteudoFragment.class, args);
        }
    }

    public void setSelectedButton(View v) {
        // Resets both buttons to the unselected color and background, then highlights v; v must be
        // a ButtonPlus for the cast below.
        binding.allButton.setTextColor(getResources().getColor(R.color.semi_translucid_white));
        binding.favoritesButton.setTextColor(getResources().getColor(R.color.semi_translucid_white));
        binding.allButton.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.favoritesButton.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        v.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
        ((ButtonPlus) v).setTextColor(getResources().getColor(android.R.color.white));
    }

    public void showLoading(boolean showOrHide) {
        if (showOrHide) {
            ViewLoading loadingView = binding.loadingView;
            binding.loadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.loadingView.setVisibility(View.VISIBLE);

            // With a light company color, the label and spinner take the company color; with a
            // dark one, the label turns white. Needs companyInfo to parse the color, so
            // showLoading(true) can't run without it.
            if (!Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                TextViewPlus loadingLabel = binding.loadingLabel;
                FormUtils2.applyCompanyColor(companyInfo, loadingLabel);
                Utils.loadingBackgroundColor(this, binding.loadingView, companyInfo.getColor());
            } else {
                binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }

            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.GONE);
        }
    }
}
