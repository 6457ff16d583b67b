/*
 * Shows one server-driven content page: it takes a path, query and company from its arguments or
 * from a default action, fetches a listing through RestApiTask, and turns the answer into an app
 * header, a page header, an optional search bar, a ViewPager of list pages and floating footer
 * actions. Requests leave through loadList, requestPage, refreshList and loadForm, which each set
 * pendingAction. Answers come back to onConnectionSuccess or onConnectionError, which branch on
 * the response type and the HTTP code. Search forms are cached in Realm and opened in
 * FormDinamicoActivity, whose result starts a new listing load. After an authentication error the
 * static FrameworkApp counters limit retries, and pendingAction tells the success handler which
 * request to repeat once new credentials arrive.
 */
package br.com.bradafen.gui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MeusExamesPagerAdapter;
import br.com.bradafen.databinding.ActvConteudoBinding;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.gui.views.ViewPageHeaderA;
import br.com.bradafen.gui.views.ViewPageHeaderB;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.PageSearchDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.WarningDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Serves as the RestApiTask handler and as the ListaConteudoFragment.ListaConteudoCallback. When a
 * menuId argument is given, the host must be NewMenuPrincipalActivity, because onCreateView casts
 * getActivity() to it.
 */
public class ConteudoFragment extends Fragment implements ConnectionHandler, ListaConteudoFragment.ListaConteudoCallback {

    /**
     * Static, so every instance shares one stack and it outlives any single fragment; popListing
     * removes its last entry.
     */
    public static final ArrayList fragmentStack = new ArrayList();
    public ActionDTO defaultAction;
    public FrameworkApp app;
    public RestApiTask apiTask;
    public EndPointPrefsCripto endpointPrefs;
    public CompanyInfo companyInfo;
    public String query, encodedCompanyName, path, searchFormId;
    public Realm realm;
    public MeusExamesPagerAdapter pagerAdapter;
    public LinearLayout footerGroup;
    /**
     * Set by every success or error callback; until then popListing does nothing, so a failure
     * before the first answer leaves the back stack alone.
     */
    public boolean hasResponse = false;
    /**
     * Last full listing: either the first company's menu set in onCreateView or a non-search
     * listing response. Cancelling the search form while this is still null closes the activity.
     */
    public ListagemResponseGenericDTO currentListing = null;
    public WarningDTO warning;
    /**
     * Page to request again after re-authentication. loadList and refreshList reset it to 1 and
     * requestPage stores its argument; the authentication branch calls requestPage only when the
     * value is above 1.
     */
    public long pageNumber;
    public AppPrefsCripto appPrefs;

    /**
     * indica que uma operacao de pesquisa foi requisitada
     */
    public boolean isSearch = false;

    /**
     * Define qual acao deve ser executada apos uma operacao de login
     */
    public int pendingAction= 0;
    /**
     * Id of the last search form requested from the server, with the empty string meaning none.
     * Both the authentication and the local-login success branches fetch it again through loadForm
     * when it is set.
     */
    public String lastSearchForm = "";
    public ListagemResponseGenericDTO menuResponse;

    /**
     * Returns currentListing, which is null until a menu or a full listing has been stored.
     */
    @Override
    public final ListagemResponseGenericDTO getResponse() {
        return this.currentListing;
    }

    /**
     * Inflated in onCreateView, and every other method reaches its views through it, so none of
     * them may run before the view exists.
     */
    public ActvConteudoBinding binding;

    /**
     * Copied from the page content of each full listing. refreshList calls fetchList when it is 0
     * and fetchListPage for page 1 otherwise.
     */
    public int currentPage;
    /**
     * Built only by loadList and reused unchanged by requestPage and refreshList, so those two
     * need an earlier loadList call.
     */
    public String requestUrl;
    /**
     * Holds the last button that buildTabs created; the click listener works on the clicked view
     * instead.
     */
    public Button tabButton;

    public ConteudoFragment() {
        super();
    }

    /**
     * Reads the arguments, then renders either the host activity's cached menu or a fresh listing,
     * opens or fetches the initial search form, shows any warning argument and asks for the
     * notification permission. The companyInfo argument must be present, because its color is read
     * directly.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding= ActvConteudoBinding.inflate(inflater,container);
        this.apiTask = new RestApiTask(getContext());
        this.endpointPrefs= new EndPointPrefsCripto(getContext());
        // The instance is discarded; the call is made only for what the constructor does with the
        // context.
        new Utils(getContext());
        this.app= (FrameworkApp)getActivity().getApplication();
        this.appPrefs= new AppPrefsCripto(getContext());

        this.footerGroup = binding.footerContainer;

        this.path = getArguments().getString("path");
        this.query = getArguments().getString("query");
        this.searchFormId = getArguments().getString("searchFormId");
        String userDefaultSearch = getArguments().getString("userDefaultSearch");
        String actionConfirmation = getArguments()
                .getString("actionConfirmation");
        this.companyInfo = (CompanyInfo) getArguments().getSerializable(
                "companyInfo");
        this.defaultAction = (ActionDTO) getArguments().getSerializable("actionDefault");
        this.warning = (WarningDTO) getArguments().getSerializable("warning");

        // A default action replaces the path and, matching parameter titles without regard to
        // case, the search form id, the default search, the confirmation and the query taken from
        // the plain arguments. Parameters with a null or unknown title are skipped. Example: a
        // parameter titled "QueryString" with value "id=3" sets query to "id=3".
        if (this.defaultAction != null) {
            this.path = defaultAction.getPath();
            ParameterDTO[] pdto = defaultAction.getParameters();
            for (ParameterDTO parameterDTO : pdto) {
                if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("initialSearchForm")) {
                    this.searchFormId = parameterDTO.getValue();
                } else if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("userDefaultSearch")) {
                    userDefaultSearch = parameterDTO.getValue();
                } else if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("actionConfirmation")) {
                    actionConfirmation = parameterDTO.getValue();
                } else if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("querystring")) {
                    this.query = parameterDTO.getValue();
                }
            }
        }

        // Encoded once here, then sent with form fetches and local-login registrations; it stays
        // null when the company has no name.
        if (this.companyInfo != null && this.companyInfo.getName() != null) {
            this.encodedCompanyName = Utils.encodeBase64(this.companyInfo
                    .getName());
        }
        // Kept for the fragment's lifetime; used for the form cache lookup below and for storing
        // fetched forms in onConnectionSuccess.
        this.realm = FrameworkApp.openRealm(getContext());

        // Carrega fontes utilizadas.
        Typeface fontFa = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/" + getString(R.string.font_name) + ".ttf");
        Typeface fontFaSolid = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/" + getString(R.string.font_icons_name) + ".ttf");

        // The pull gesture is off; only code turns the spinner on or off, in refreshList,
        // onActivityResult and the reload-related success branches.
        binding.swipeRefresh.setEnabled(false);

        ViewLoading loadingView = binding.loadingView;
        // A light company color tints the loading view and the label with that color; a dark or
        // missing color gives only a white label.
        if (this.companyInfo.getColor() != null) {
            if (!Utils.isColorDark(Utils.parseColor(this.companyInfo.getColor()))) {
                binding.loadingLabel.setTextColor(
                        Utils.parseColor(this.companyInfo.getColor()));
                Utils.loadingBackgroundColor(getActivity(), binding.loadingView, this.companyInfo.getColor());
            } else {
                binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
        }
        // Any exception from parsing the color is logged, and the spinner keeps its previous
        // colors.
        try {
            binding.swipeRefresh.setColorSchemeColors(
                    Utils.parseColor(this.companyInfo.getColor()),
                    Utils.parseColor(this.companyInfo.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With a non-empty menuId and no companies loaded yet, the host is asked to load them;
        // because the next test then fails, loadList runs as well. When companies are present, the
        // first company's menu is rendered straight away and no request is made.
        String menuId = getArguments().getString("menuId");

        if (menuId != null && !menuId.isEmpty() && ((NewMenuPrincipalActivity) getActivity()).companies.size() == 0) {
            ((NewMenuPrincipalActivity) getActivity()).loadLocais(0, menuId);
        }

        if (menuId != null && ((NewMenuPrincipalActivity) getActivity()).companies.size() > 0) {

            // currentListing and menuResponse both refer to the first company's menu; sections are
            // built only when that menu has page content.
            this.currentListing = ((ListagemLocaisUsuarioResponseDTO) ((NewMenuPrincipalActivity) getActivity()).companies.get(0)).getMenu();
            menuResponse = ((ListagemLocaisUsuarioResponseDTO) ((NewMenuPrincipalActivity) getActivity()).companies.get(0)).getMenu();
            if (menuResponse != null) {
                if (menuResponse.getPageNavigation() != null) {
                    setupNavigation(menuResponse.getPageNavigation());
                }

                if (menuResponse.getPageHeader() != null) {
                    addPageHeader(menuResponse.getPageHeader());
                }
                if (menuResponse.getPageContent() != null) {
                    setupSections(menuResponse.getPageSections(), menuResponse.getPageContent());
                }

                if (menuResponse.getPageFooter() != null) {
                    try {
                        footerGroup.setVisibility(View.VISIBLE);
                        ActionDTO.getFloatingButtonGroup(getActivity(), footerGroup,
                                menuResponse.getPageFooter().getActions(), binding.actionsBackground, companyInfo.getColor(), true, getActivity(), companyInfo.getColorBaseFont());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Also reached when there is no menuId. loadList builds the URL from path and query
            // and marks a list load as pending.
            loadList(null);
        }

        // A cached Realm copy of the initial search form opens at once. Otherwise the form is
        // fetched and its id is kept in lastSearchForm, so a token refresh can fetch it again. Any
        // exception in this block, whether from the lookup or from the color calls, is logged and
        // skips the rest of the block.
        try {

            if (searchFormId != null) {
                RealmQuery<FormDinamicoRealm> realmQuery = realm.where(FormDinamicoRealm.class);
                realmQuery.equalTo("formId", searchFormId);
                FormDinamicoRealm formDinamicoRealm = realmQuery.findFirst();
                if (formDinamicoRealm != null) {
                    FormDinamicoDTO form = formDinamicoRealm.getForm();
                    openForm(form);
                } else {
                    loadForm(searchFormId);
                    lastSearchForm = searchFormId;
                }

            }
            binding.tabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            binding.appHeader.setBackgroundColor(companyInfo.getColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The type is lower-cased and compared with four values; any other type shows nothing.
        // Only the error dialog gets an OK button label.
        if (warning != null) {
            switch (warning.getType().toLowerCase()) {
                case "error":
                    Utils.errorMessage(getContext(), "", "", warning.getMessage(), getString(R.string.ok), "", true, warning.getArrayActions());
                    break;
                case "warning":
                    Utils.warningMessage(getContext(), "", "", warning.getMessage(), "", "", true, warning.getArrayActions());
                    break;
                case "info":
                    Utils.infoMessage(getContext(), "", "", warning.getMessage(), "", "", true, true, warning.getArrayActions());
                    break;
                case "success":
                    Utils.successMessage(getContext(), "", "", warning.getMessage(), "", "", true, warning.getArrayActions(), null);
                    break;
            }

        }
        // From API 33 on, posting notifications needs a runtime permission. When the system says a
        // rationale should be shown, an explanatory dialog tagged "notification" appears instead
        // of the system prompt; otherwise the launcher asks directly.
        if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(
                getActivity(),
                 Manifest.permission.POST_NOTIFICATIONS)
                 !=
                PackageManager.PERMISSION_GRANTED) {
        //--- solicita a permissao para o usuario
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Utils.infoMessage(getActivity(), "notification", "Permissão para Notificações", getString(R.string.app_name) + " " + getString(R.string.msg_permission_push),  getString(R.string.lb_permitir), getString(R.string.lb_nao_permitir), false, false, null);

            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        return binding.rootView;

    }


    /**
     * Fills pagerAdapter with pages, so setupSections must create the adapter first. Without
     * section actions it clears any earlier tab buttons, then adds one button and one
     * ListaConteudoFragment page per content item, each page told its position; with no content
     * items it adds a single list page and hides the tab row. With two or more section actions it
     * adds a list page and a favorites page; with one action, a single list page.
     */
    public final void buildTabs(ActionDTO[] actions, PageContentDTO pageContentDTO) {

        if (actions == null)  {

            // Old buttons are removed only when some exist, and the pager's views and the
            // adapter's tab list are cleared along with them, so buttons and tabs are rebuilt
            // together.
            if (binding.tabGraphContainer.getChildCount() > 0) {
                binding.tabGraphContainer.removeAllViews();
                pagerAdapter.viewPager.removeAllViews();
                pagerAdapter.tabs.clear();
            }

            if (pageContentDTO != null && pageContentDTO.getContentList() != null) {
                if (pageContentDTO.getContentList().length > 0) {
                    binding.tabGraphContainer.setVisibility(View.VISIBLE);

                    binding.tabGraphContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));

                    // Weight 1 on every button makes them share the row equally; the same params
                    // object is reused for all of them.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1.0f;

                    for (int i = 0; i < pageContentDTO.getContentList().length; i++) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("companyInfo", companyInfo);
                        bundle.putString("TAG", "conteudoFragment");
                        bundle.putInt("position", i);
                        // Both the id and the tag of the button hold the index i. tabClickListener
                        // parses the tag to pick the pager page, so button i shows page i.
                        // Example: the third item gets tag "2" and opens page 2.
                        tabButton = new Button(getActivity());
                        tabButton.setId(i);
                        String tag = String.valueOf(i);
                        tabButton.setTag(tag);
                        tabButton.setText(pageContentDTO.getContentList()[i].getTitle());

                        tabButton.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                        tabButton.setTextColor(getResources().getColor(R.color.white));

                        tabButton.setOnClickListener(tabClickListener);
                        tabButton.setLayoutParams(params);
                        // Replaces the white set just above with the company's base font color, or
                        // "#FFF" when the company has none.
                        tabButton.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));

                        binding.tabGraphContainer.addView(tabButton);
                        pagerAdapter.addTab(getString(R.string.lb_lista_caps),
                                ListaConteudoFragment.class, bundle);

                        // The first button starts selected. selectTab restyles only the buttons
                        // already added, which at this point is this one alone.
                        if (i == 0) {
                            selectTab(tabButton);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("companyInfo", companyInfo);
                    bundle.putString("TAG", "conteudoFragment");
                    binding.tabContainer.setVisibility(View.GONE);
                    pagerAdapter.addTab(getString(R.string.lb_lista_caps),
                            ListaConteudoFragment.class, bundle);
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("companyInfo", companyInfo);
                bundle.putString("TAG", "conteudoFragment");
                binding.tabContainer.setVisibility(View.GONE);
                pagerAdapter.addTab(getString(R.string.lb_lista_caps),
                        ListaConteudoFragment.class, bundle);
            }


        } else {
            if(actions.length > 1){
                Bundle bundle = new Bundle();
                bundle.putSerializable("companyInfo", companyInfo);
                bundle.putString("TAG", "conteudoFragment");
                // One bundle, carrying the favorites type parameter, is handed to both the list
                // page and the favorites page.
                bundle.putString("tipoObjeto", ListaConteudoFragment.favoriteParam);
                pagerAdapter.addTab(getString(R.string.lb_lista_caps),
                        ListaConteudoFragment.class, bundle);
                binding.tabContainer.setVisibility(View.VISIBLE);
                pagerAdapter.addTab(getString(R.string.lb_favoritos_caps),
                        ListaFavoritosHtmlFragment.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("companyInfo", companyInfo);
                bundle.putString("TAG", "conteudoFragment");
                binding.tabContainer.setVisibility(View.GONE);
                pagerAdapter.addTab(getString(R.string.lb_lista_caps),
                        ListaConteudoFragment.class, bundle);
            }
        }
    }

    public Button selectedButton;

    /**
     * Calls selectTab for binding.allButton and then for the clicked view. The second call resets
     * every button in the tab row before highlighting the clicked one. The pager then moves to the
     * index stored in the clicked button's tag, which must be a numeric string as buildTabs sets
     * it, or parseInt throws.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
            selectedButton = (Button) v;
            selectTab(binding.allButton);
            selectTab(v);
            binding.viewPager.setCurrentItem(Integer.parseInt((String)v.getTag()));
            selectedButton.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));
        }
    };


    /**
     * Does its work only while the fragment is attached, but afterwards it always marks that a
     * response arrived and hides the reload button.
     */
    @Override
    public final void onConnectionSuccess(int requestCode, int httpCode,
                                    final Object request) {

        // Runs with the current search flag for every successful response, before the attachment
        // check.
        Utils.checkFlagCredenciamentoRecente(isSearch);

        if (isAdded()) {
            if (request instanceof FormDinamicoNewResponseDTO) {

                FormDinamicoNewResponseDTO r =
                        (FormDinamicoNewResponseDTO) request;
                // Stored under the current company together with the server's hash;
                // copyToRealmOrUpdate replaces any stored object with the same primary key.
                // loadForm sends this hash on the next fetch.
                FormDinamicoRealm form =
                        new FormDinamicoRealm(r.getResult(), r.getHash(), companyInfo.getId());
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(form);
                realm.commitTransaction();

                // se o form foi acionado como acao do botao 'iniciar busca'
                if (searchFormId != null) {
                    openForm(r.getResult());
                }

                showLoading(false);
            } else if (request instanceof ListagemResponseGenericDTO && httpCode != 202 && httpCode != 206) {
                ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) request;

                Utils.saveLoginLocal(dto, getContext());

                // A search result, such as one requested by requestPage, is rendered into the
                // first pager page under the current header title. Navigation, sections and
                // currentListing stay unchanged, and pagerAdapter must already exist.
                if (isSearch) {
                    ((ListaConteudoFragment) pagerAdapter.getItem(0)).renderPage(dto,
                            binding.appHeader.binding.headerTitle.getText().toString(), false, null);
                } else {
                    setupNavigation(dto.getPageNavigation());
                    addPageHeader(dto.getPageHeader());
                    // The search bar is set up only when the response carries pageSearch, and each
                    // color and the hint are applied only when non-empty.
                    final PageSearchDTO pageSearch = dto.getPageSearch();
                    if (pageSearch != null) {
                        try {
                            if (pageSearch.getBackground() != null && !pageSearch.getBackground().isEmpty()) {
                                binding.searchBar.binding.container.setBackgroundColor(Utils.parseColor(pageSearch.getBackground()));
                            }
                            if (pageSearch.getColor() != null && !pageSearch.getColor().isEmpty()) {
                                binding.searchBar.binding.searchAction.setTextColor(Utils.parseColor(pageSearch.getColor()));
                            }

                            // A search type other than "auto" searches when the action button is
                            // pressed, while "auto" searches from the text watcher below; a null
                            // type wires neither.
                            if (pageSearch.getSearchType() != null && !pageSearch.getSearchType().equalsIgnoreCase("auto")) {
                                binding.searchBar.binding.searchAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String paramToSearch = pageSearch.getParamToSearch();
                                        // The typed text is URL-encoded as UTF-8 and appended as
                                        // "?param=text". loadList concatenates it to the current
                                        // request URL.
                                        try {
                                            loadList("?" + paramToSearch + "=" + URLEncoder.encode(binding.searchBar.binding.searchInput.getText().toString(), "UTF-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            if (pageSearch.getColor() != null && !pageSearch.getColor().isEmpty()) {
                                binding.searchBar.binding.clearButton.setTextColor(Utils.parseColor(pageSearch.getColor()));
                            }
                            // Clearing empties the field only. In auto mode this triggers
                            // afterTextChanged with length 0, which sends nothing.
                            binding.searchBar.binding.clearButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    binding.searchBar.binding.searchInput.setText("");
                                }
                            });
                            if (pageSearch.getHint() != null && !pageSearch.getHint().isEmpty()) {
                                binding.searchBar.binding.searchInput.setHint(pageSearch.getHint());
                            }
                            binding.searchBar.binding.searchInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Auto search starts at the third character. Example: with
                                    // paramToSearch "nome", typing "ana" sends "?nome=ana" when
                                    // the last "a" is entered; shorter text sends nothing.
                                    if (pageSearch.getSearchType() != null && pageSearch.getSearchType().equalsIgnoreCase("auto") && editable.length() > 2) {
                                        String paramToSearch = pageSearch.getParamToSearch();
                                        try {
                                            loadList("?" + paramToSearch + "=" + URLEncoder.encode(binding.searchBar.binding.searchInput.getText().toString(), "UTF-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            binding.searchBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        binding.searchBar.setVisibility(View.GONE);
                    }
                    // A reload type of "always" sets the static FrameworkApp.activityPaused flag,
                    // which makes the 202 branch refresh the list after showing its message. Any
                    // other type clears the flag, and a missing pageReload leaves it as it was.
                    if (dto.getPageReload() != null) {
                        if (dto.getPageReload().getType().equals("always")) {
                            binding.swipeRefresh.setRefreshing(false);
                            FrameworkApp.activityPaused = true;
                        } else {
                            FrameworkApp.activityPaused = false;
                        }
                    }

                    if (dto.getPageContent() != null) {
                        String template = dto.getPageContent().getTemplate();
                    }

                    if (dto.getPageContent() != null) {
                        this.currentPage = (int) dto.getPageContent().getCurrentPage();
                    }
                    // Stored before setupSections and the form lookup; later search results render
                    // into the first page without replacing it.
                    currentListing = dto;

                    setupSections(dto.getPageSections(), dto.getPageContent());

                    PageNavigationDTO pageNavigation = dto.getPageNavigation();

                    // Only the first right-side action is inspected. An initialSearchForm
                    // parameter makes that form load (the last such parameter wins). A querystring
                    // parameter is overwritten in place with the current query, which changes the
                    // action object held by the response.
                    if (pageNavigation != null) {
                        if (pageNavigation.getRight() != null
                                && pageNavigation.getRight().getActions() != null
                                && pageNavigation.getRight().getActions().length >= 1) {
                            String initialSearchFormId = null;
                            ActionDTO actionDTO = pageNavigation.getRight().getActions()[0];
                            ParameterDTO[] arrayParamDTO = actionDTO.getParameters();
                            for (ParameterDTO parameterDTO : arrayParamDTO) {
                                if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("initialSearchForm")) {
                                    initialSearchFormId = parameterDTO.getValue();
                                }
                                if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("querystring")) {
                                    parameterDTO.setValue(query);
                                }
                            }
                            if (initialSearchFormId != null) {
                                loadForm(initialSearchFormId);
                                lastSearchForm = initialSearchFormId;
                            }
                        }
                    }


                }
                // Runs for both search and full listings, but only when the footer has at least
                // one action.
                if (dto.getPageFooter() != null && dto.getPageFooter().getActions() != null &&
                        dto.getPageFooter().getActions().length > 0) {
                    try {
                        footerGroup.setVisibility(View.VISIBLE);
                        ActionDTO.getFloatingButtonGroup(getActivity(), footerGroup,
                                dto.getPageFooter().getActions(), binding.actionsBackground, companyInfo.getColor(), true, getActivity(), companyInfo.getColorBaseFont());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (request instanceof ListagemResponseGenericDTO && httpCode == 202) {

                // The flag tells handleMessageResponse whether this page's path equals the path of
                // FrameworkApp.pendingAction. It is false when either path is null or this path is
                // empty.
                app.handleMessageResponse(request, getActivity(), this.path != null && !this.path.isEmpty()
                        && FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null
                        && this.path.equals(FrameworkApp.pendingAction.getPath()));

                if (FrameworkApp.activityPaused) {
                    binding.swipeRefresh.setRefreshing(true);
                    refreshList();
                }
            } else if (request instanceof AutenticacaoResponseGenericDTO) {
                // Saves the new credentials, then repeats what was interrupted. Request code 789
                // with a remembered form fetches that form again. Otherwise pendingAction 645
                // requests the stored page again, or reloads the whole list when on page 1, and
                // 3253 reloads the list. authFailCount is reset only when none of these steps
                // throws.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) request);
                try {
                    appPrefs.setUserId(((AutenticacaoResponseGenericDTO) request).userId);
                    appPrefs.setToken(((AutenticacaoResponseGenericDTO) request).access_token);
                    if (requestCode == 789 && !lastSearchForm.equals("")){
                        loadForm(lastSearchForm);
                    }else {
                        if (pendingAction == 645) {
                            if (pageNumber > 1)
                                requestPage(pageNumber);
                            else {
                                binding.reloadButtonContainer.setVisibility(View.GONE);
                                loadList(null);
                            }
                        } else if (pendingAction == 3253) {
                            binding.reloadButtonContainer.setVisibility(View.GONE);
                            loadList(null);
                        }
                    }

                    FrameworkApp.authFailCount = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (request instanceof RegistrarLoginLocalResponseDTO) {
                // Completes the local-login retry that a 498 error started. syncFailCount goes
                // back to 0, a pending form fetch is repeated, and a pending list load is repeated
                // only when query is non-empty.
                showLoading(false);
                app.handleLoginLocalResponse(request);
                FrameworkApp.syncFailCount = 0;
                if (pendingAction == 789 && !lastSearchForm.equals("")){
                    loadForm(lastSearchForm);
                }
                // A null query is treated like an empty one here, as loadList allows a null
                // query.
                if (pendingAction == 645 && query != null && !query.equals("")) {
                    loadList(null);
                }
            }

            // Tratamento 206 (retorno parcial)
            if (httpCode == 206) {
                // Runs after the type dispatch and independently of it, so a 206 response of a
                // type matched above is handled by both.
                app.handleListingResponse(request, getActivity());
            }

        }

        // Runs even when the fragment is detached.
        hasResponse = true;
        binding.reloadButtonContainer.setVisibility(View.GONE);

        // A callback with request code 0, HTTP code 0 and no response object, while no list load
        // (645) is pending, makes the reload button visible again.
        if (requestCode == 0 && httpCode == 0 && request == null &&
                pendingAction != 645) {

            binding.reloadButtonContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Maps each HTTP error to a recovery: a dialog, closing the activity, a fresh login for 401,
     * or a new local-login registration for 498. When the fragment is detached, only hasResponse
     * changes.
     */
    @Override
    public final void onConnectionError(int requestCode, int httpCode,
                                  final Object request) {

        hasResponse = true;

        if (isAdded()) {

            // For form requests (request code 789) the loading view is hidden and nothing is
            // shown. Other requests show the server's message and actions, or a generic text when
            // the body is not a GenericResponseDTO.
            if (httpCode == 400) {
                showLoading(false);
                if (request instanceof GenericResponseDTO) {
                    GenericResponseDTO r = (GenericResponseDTO) request;
                    if(requestCode == 789){
                        return;
                    }
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), r.message, getString(R.string.bt_ok), "", false, r.actions);

                } else {
                    if (requestCode == 789){
                        return;
                    }
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                }
            } else if (httpCode == 404) {

                // The dialog is skipped while a form fetch is pending, but the activity is
                // finished in both cases.
                showLoading(false);
                if (pendingAction != 789){
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), request.toString(), getString(R.string.bt_ok), "", false);
                }
                getActivity().finish();

            } else if (httpCode == 401) {

                // retryLogin returns the updated failure count, which is stored back in the static
                // counter. Once it reaches 2, a logged-out user gets the reload button and a
                // logged-in user's activity closes. Below 2, a logged-out user sees the loading
                // view and pendingAction becomes 3253, so the authentication success branch calls
                // loadList.
                FrameworkApp.authFailCount = app.retryLogin(getActivity(), apiTask, FrameworkApp.authFailCount, null);

                if (FrameworkApp.authFailCount >= 2) {
                    try {
                        if (!appPrefs.isLogado()) {
                            binding.reloadButtonContainer.setVisibility(View.VISIBLE);
                        } else {
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!appPrefs.isLogado()) {
                            showLoading(true);
                            binding.reloadButtonContainer.setVisibility(View.GONE);
                            pendingAction = 3253;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (httpCode == 411) {
                Utils.tratamento411(getActivity(), request, apiTask, isSearch);
            } else if (httpCode == 413) {
                if (request instanceof GenericResponseDTO) {
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), ((GenericResponseDTO) request).message,
                            getString(R.string.bt_ok), "", false);
                }
                Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), "", getString(R.string.bt_ok),
                        "", false);
                getActivity().finish();

            } else if (httpCode == 498) {
                showLoading(false);
                // syncFailCount goes up by one for each new registration and is reset by a
                // successful RegistrarLoginLocalResponseDTO. Example: two 498 errors in a row take
                // it from 0 to 2 and send two registrations; a third 498 finds 2, logs out and
                // closes the activity.
                if (FrameworkApp.syncFailCount >= 2) {
                    app.logout();
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.falha_autenticacao),
                            getString(R.string.bt_ok), "", false);
                    getActivity().finish();
                } else {
                    try {
                        apiTask.setHandler(this);

                        // An authType of "password" sends the decrypted stored user name and
                        // password. Any other type sends the decrypted PIN with an empty second
                        // credential. Both pass the stored access and refresh tokens.
                        if (companyInfo.getAuthType().equals("password")) {
                            apiTask.registerLocalLogin(
                                    EncripUtils.decrypt(endpointPrefs.getUsuario()),
                                    EncripUtils.decrypt(endpointPrefs.getSenha()),
                                    companyInfo.getId(), encodedCompanyName, endpointPrefs.getAccess_token(), endpointPrefs.getRefresh_token(), true);
                        } else {
                            apiTask.registerLocalLogin(
                                    EncripUtils.decrypt(endpointPrefs.getPin()),
                                    "",
                                    companyInfo.getId(), encodedCompanyName, endpointPrefs.getAccess_token(), endpointPrefs.getRefresh_token(), true);
                        }

                        // Incremented only when the registration call was issued without throwing.
                        FrameworkApp.syncFailCount += 1;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
            // Any other error code, such as 500 or a timeout, is handled here while the fragment
            // is attached.
            if (httpCode == 500) {
                showLoading(false);
                getActivity().finish();
            } else {
                if (request instanceof SocketTimeoutException
                        || request instanceof IllegalStateException) {
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor),
                            getString(R.string.bt_ok), "", false);

                } else {
                    Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok), "", false);
                }

                if (!isSearch) {
                    try {
                        popListing();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getActivity().finish();
            }
            }
        }

    }

    /**
     * Rebuilds requestUrl from path and query, appends param, marks a list load as pending, resets
     * pageNumber to 1 and fetches the first page. When the URL ends up empty, nothing is fetched.
     */
    public final void loadList(String param) {
        this.showLoading(true);

        apiTask.setHandler(this);
        requestUrl = "";

        if (path != null) {
            requestUrl += path;
        }

        if (query != null && !query.equals("") &&
                !query.contains("http://") &&
                !query.contains("https://")) {
            requestUrl += "|?|";
            requestUrl += query;
        } else {
            if (query != null) {
                requestUrl += query;
            }
        }

        // pendingAction is 645 after any list load (loadList, requestPage, refreshList), 789 after
        // loadForm, and 3253 after a 401 for a logged-out user. The success handlers read it to
        // decide what to repeat.
        pendingAction = 645;

        if (param != null) {
            requestUrl = requestUrl.concat(param);
        }


        try {

            pageNumber = 1;

            if (!requestUrl.isEmpty()) {
                endpointPrefs.getUsuario();
                endpointPrefs.getSenha();
                apiTask.fetchList(requestUrl, companyInfo.getId(),
                        endpointPrefs.getAccess_token(),false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides loading and pops the listing only if a response has already arrived, then shows the
     * no-connection dialog.
     */
    @Override
    public final void onNoConnection() {
        showLoading(false);
        popListing();
        Utils.errorMessage(getActivity(), "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao),
                getString(R.string.bt_ok), "", false);
    }

    /**
     * Looks up the cached form through a newly opened Realm rather than the realm field, and sends
     * the cached form's hash, or null when the form is not cached.
     */
    public final void loadForm(String formId) {
        try {
            showLoading(true);

            if (formId != null) {
                RealmQuery<FormDinamicoRealm> realmQuery = FrameworkApp.openRealm(getContext()).where(FormDinamicoRealm.class);
                realmQuery.equalTo("formId", formId);
                FormDinamicoRealm currentForm = realmQuery.findFirst();
                String hash = currentForm != null ? currentForm.getHash() : null;

                apiTask.setHandler(this);
                pendingAction = 789;
                apiTask.fetchDynamicForm(formId, companyInfo.getId(), hash, encodedCompanyName,
                        endpointPrefs.getAccess_token());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isSearch, so the success branch renders the page into the first pager page instead of
     * rebuilding the screen. It reuses requestUrl from the last loadList and does not set the
     * handler, so an earlier setHandler(this) must be in effect.
     */
    public final void requestPage(long pageNumber) {

        isSearch = true;
        try {
            this.pageNumber = pageNumber;
            pendingAction = 645;
            endpointPrefs.getUsuario();
            endpointPrefs.getSenha();
            apiTask.fetchListPage(pageNumber, requestUrl, companyInfo.getId(),
                    endpointPrefs.getAccess_token());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing before the first response. Otherwise it drops the top of the shared stack, if
     * there is one, and sends a back press to the host activity.
     */
    public final void popListing() {
        if (hasResponse) {
            if (fragmentStack.size() > 0) {
                fragmentStack.remove(fragmentStack.size() - 1);
            }

            getActivity().onBackPressed();
        }
    }

    /**
     * Opens the form as a search that carries the current query; the result comes back to
     * onActivityResult with request code 465.
     */
    public final void openForm(FormDinamicoDTO form) {
        Intent intent = new Intent(getActivity(), FormDinamicoActivity.class);
        intent.putExtra("queryString", query);
        intent.putExtra("formulario", form);
        intent.putExtra("companyInfo", companyInfo);
        intent.putExtra("isPesquisa", true);
        startActivityForResult(intent, 465);
    }

    /**
     * Resets to page 1 and stops the spinner before sending, then clears isSearch so the answer
     * rebuilds the full screen. The stored requestUrl is used, so loadList must have run before.
     */
    public final void refreshList() {
        try {
            pageNumber = 1;
            pendingAction = 645;

            binding.swipeRefresh.setRefreshing(false);

            if (currentPage == 0) {
                endpointPrefs.getUsuario();
                endpointPrefs.getSenha();
                apiTask.fetchList(requestUrl, companyInfo.getId(),
                        endpointPrefs.getAccess_token(), false);
            } else {
                endpointPrefs.getUsuario();
                endpointPrefs.getSenha();
                apiTask.fetchListPage(1L, requestUrl, companyInfo.getId(),
                        endpointPrefs.getAccess_token());
            }

            isSearch = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A successful 465 result hides the header, the tabs and the pager, then loads the list with
     * the query the form returned. Cancelling while no listing exists closes the activity. A
     * result code of 6 from any request refreshes the list.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 465 && resultCode == Activity.RESULT_OK) {
            binding.appHeader.setVisibility(View.GONE);
            binding.tabContainer.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);

            isSearch = false;
            query = data.getStringExtra("queryString");

            try {
                loadList(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 465) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (currentListing == null) {
                    getActivity().finish();
                }
            }
        }

        // retorno que pede a atualizacao da lista
        if (resultCode == 6) {
            binding.swipeRefresh.setRefreshing(true);
            refreshList();
        }

    }

    @Override
    public final void onDialogCanceled() {
    }

    /**
     * Copies the "isLoggedIn" flag into FrameworkApp.sessionLocked. The flag comes from the
     * preferences named after the user id when logged in, or after the device id otherwise; a
     * missing key gives false.
     */
    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (appPrefs.isLogado()) {

                FrameworkApp.sessionLocked = getContext().getSharedPreferences(
                        FrameworkApp.userData.getUserId(), Context.MODE_PRIVATE)
                        .getBoolean("isLoggedIn", false);
            } else {

                FrameworkApp.sessionLocked = getContext().getSharedPreferences(
                        app.getDeviceInfo().getDeviceId(), Context.MODE_PRIVATE)
                        .getBoolean("isLoggedIn", false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without navigation, the app header is hidden and the screen is tracked by resource id.
     * Otherwise the header gets the company, the preferences, the current listing and the path
     * before setPageNavigation, and the tracked name gains "::" plus the header title when it is
     * non-empty; a title "Exames" appends "::Exames".
     */
    public final void setupNavigation(PageNavigationDTO pageNavigation) {
        if (pageNavigation == null) {
            this.binding.appHeader.setVisibility(View.GONE);
            app.trackScreenRes(R.string.ConteudoActivity);
        } else {
            binding.appHeader.company = companyInfo;
            binding.appHeader.prefs = appPrefs;
            binding.appHeader.pageContent = currentListing;
            binding.appHeader.currentPage = path;

            binding.appHeader.setPageNavigation(pageNavigation);
            app.trackScreen(getString(R.string.ConteudoActivity)
                    + ((this.binding.appHeader.binding.headerTitle != null && !this.binding.appHeader.binding.headerTitle
                    .getText().toString().isEmpty()) ? "::"
                    + this.binding.appHeader.binding.headerTitle.getText().toString() : ""));
        }
    }

    /**
     * Resets every button in the tab row to the unselected color and background, then highlights
     * v, if given, with the selected background and the company's base font color or "#FFF". Every
     * child of tabGraphContainer must be a Button.
     */
    public final void selectTab(View v) {
        for (int i = 0; i < this.binding.tabGraphContainer.getChildCount(); i++) {
            Button tab = (Button) this.binding.tabGraphContainer.getChildAt(i);
            tab.setTextColor(getResources().getColor(R.color.semi_translucid_white));
            tab.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        }
        if (v != null) {
            v.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
            ((Button) v).setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));
        }
    }

    /**
     * A null header hides the container.
     */
    public final void addPageHeader(PageHeaderDTO pageHeaderDTO) {
        if (pageHeaderDTO == null) {
            this.binding.headerContainer.setVisibility(View.GONE);
        } else {
            // Only templates "A" and "B" (any case) add a view. Earlier header views are removed
            // first, so repeated responses do not stack headers.
            binding.headerContainer.removeAllViews();
            if(pageHeaderDTO.getTemplate() != null){
                if(pageHeaderDTO.getTemplate().equalsIgnoreCase("B")){
                    ViewPageHeaderB viewPageHeaderB = new ViewPageHeaderB(getContext());
                    viewPageHeaderB.setHeader(pageHeaderDTO);
                    binding.headerContainer.addView(viewPageHeaderB);
                }

                if(pageHeaderDTO.getTemplate().equalsIgnoreCase("A")){
                    ViewPageHeaderA viewPageHeaderA = new ViewPageHeaderA(getContext());
                    viewPageHeaderA.bindPageHeader(pageHeaderDTO);
                    binding.headerContainer.addView(viewPageHeaderA);
                }
            }

        }
    }

    /**
     * Shows the pager, sets how many pages stay loaded beside the current one, then replaces
     * pagerAdapter with a new adapter bound to the pager and lets buildTabs fill it. Example:
     * three content items keep 3 pages; with sections, two actions keep 1. If the constructor
     * throws, buildTabs runs with whatever pagerAdapter held before.
     */
    public final void setupSections(Section sections, PageContentDTO pageContent) {
        binding.viewPager.setVisibility(View.VISIBLE);
        if (sections == null) {
            if (pageContent != null && pageContent.getContentList() != null) {
                if (pageContent.getContentList().length > 0) {
                    this.binding.viewPager.setOffscreenPageLimit(pageContent.getContentList().length);
                } else {
                    this.binding.viewPager.setOffscreenPageLimit(1);
                }
            } else {
                this.binding.viewPager.setOffscreenPageLimit(1);
            }
            try {
                this.pagerAdapter = new MeusExamesPagerAdapter(getActivity(), this.binding.viewPager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            buildTabs(null, pageContent);
        } else {

            this.binding.viewPager
                    .setOffscreenPageLimit(sections.getActions().length - 1);
            try {
                this.pagerAdapter = new MeusExamesPagerAdapter(getActivity(), this.binding.viewPager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            buildTabs(sections.getActions(), pageContent);
        }

    }

    /**
     * Showing paints the container with the loading background and tints the loading view with the
     * company color when that color is light. When it is dark, the view gets "#FFFFFF" and the
     * label turns white. Hiding removes both views. Any exception is logged.
     */
    public final void showLoading(boolean display) {
        try {
            if (display) {

                binding.loadingContainer.setBackgroundColor(getResources()
                        .getColor(R.color.loading_background_color));
                binding.loadingView.setVisibility(View.VISIBLE);
                try {
                    if (!Utils.isColorDark(Utils
                            .parseColor(companyInfo.getColor()))) {
                        Utils.loadingBackgroundColor(getActivity(),
                                binding.loadingView, companyInfo.getColor());
                    } else {
                        Utils.loadingBackgroundColor(getActivity(),
                                binding.loadingView, "#FFFFFF");
                        binding.loadingLabel.setTextColor(getResources()
                                .getColor(R.color.white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.loadingContainer.setVisibility(View.VISIBLE);
            } else {
                binding.loadingContainer.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * requires registration before the fragment is created; onCreateView launches it.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
            result->{

            }
    );
}
