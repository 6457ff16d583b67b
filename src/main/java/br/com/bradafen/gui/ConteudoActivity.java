/*
 * Drives a screen built from a server-described listing page, with a header, navigation bar,
 * search bar, tabbed content and footer, and shows the content through a view pager of list
 * fragments. onCreate reads the launching intent and then takes one path: it shows a page cached
 * offline through loadPageData, forwards the pending action to another screen, starts a barcode
 * scan, or calls fetchData, which builds currentUrl from path and query and asks RestApiTask for
 * the list. RestApiTask answers through onConnectionSuccess and onConnectionError, which branch on
 * the response type and codigoRetorno, while pendingRequest records which request to resume after
 * re-authentication. Static fields such as stack, backStack, queryStack and pendingAction are
 * shared by every instance. Local search keeps copies of each tab's groups in groupsPerTab,
 * filters them into listing and later puts them back.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MeusExamesPagerAdapter;
import br.com.bradafen.databinding.ActvConteudoBinding;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.NoScrollViewPager;
import br.com.bradafen.gui.fragments.ListaConteudoFragment;
import br.com.bradafen.gui.fragments.ListaFavoritosHtmlFragment;
import br.com.bradafen.gui.views.ItemTab;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.gui.views.ViewPageHeaderA;
import br.com.bradafen.gui.views.ViewPageHeaderB;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.PageSearchDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.ParameterRealm;
import br.com.bradafen.model.realmobjects.PathRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.model.ws.PageFooterDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.PageResultDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.Read;
import br.com.bradafen.utils.RemoverAcentuacao;
import br.com.bradafen.widgets.ButtonPlus;

import com.google.android.gms.pay.Pay;
import com.google.android.gms.pay.PayClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ConteudoActivity extends BaseActivity implements ConnectionHandler, ListaConteudoFragment.ListaConteudoCallback {

    /**
     * Static, so shared by all instances. It becomes true once a non-paginated page is rendered
     * and false on a 411 error, and the 202 branch of onConnectionSuccess refreshes the visible
     * list only while it is true.
     */
    public static boolean isLoaded = false;
    /**
     * Activities registered through pushActivity. When a search form returns RESULT_OK, the last
     * one is finished and popped unless the path contains VALIDARCLIENTE.
     */
    public static ArrayList<Activity> stack;
    /**
     * Static notification manager and builder, assigned when a file from the page content is saved
     * under Downloads.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notification;
    public static Typeface font;
    public static Typeface iconsFont;
    /**
     * Only shrinks here: onBackPressed drops its last entry when the last request failed.
     */
    public final static ArrayList<String> backStack = new ArrayList<String>();
    /**
     * Each non-null query passed to fetchData is appended. Nothing in this class removes entries.
     */
    public final static ArrayList<String> queryStack = new ArrayList<String>();
    public ActvConteudoBinding binding;
    public MeusExamesPagerAdapter adapter;
    public RestApiTask api;
    public EndPointPrefsCripto endPointPrefs;
    public CompanyInfo companyInfo;
    public ConteudoActivity me;
    public PayClient mPayClient;
    public ItemTab currentTextView;
    /**
     * Most of these come from intent extras in onCreate. path and query are combined into
     * currentUrl by fetchData.
     */
    public String fileType, query, path, formParameters, initialSearch = "", offlineId, actionConfirmation, typeOfReader, searchFormId;
    public String hashFormulario;
    public String encodeEmpresa;
    /**
     * Last request payload given to fetchData, or the result string of FormDinamicoActivity after
     * a form returns. requestPage turns it into the JSON body, and pull-to-refresh resends it.
     */
    public Object pendingData;
    public long pageNumber;
    /**
     * Marks the request in flight so its reply can be continued: 645 for list pages, 465 for a
     * search form, 789 for another form, and 3253 for a fetch to repeat after a 401 re-login.
     */
    public int pendingRequest = 0;
    public String pageSearchQuery = "";
    public boolean pageFailed = false, paginatedRequest = false, notIntegration, isAgendamento, pullToRefresh,
            isOpenSearch = false, openQrCode, isFromNewMenu;
    /**
     * Seconds since the epoch at creation, cast to int. It is the id of the download notification,
     * so each instance posts and updates its own entry.
     */
    public final int notifId = (int) (System.currentTimeMillis() / 1000);

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. A separator is
     * appended to the base so "/x/Download2/f" does not match base "/x/Download". For example,
     * "Download/../a.pdf" resolves outside the folder and gives false. An IOException also gives
     * false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the shared list on first use. Callers must push in navigation order, because
     * onActivityResult pops from the end.
     */
    public static void pushActivity(Activity activity) {
        if (stack == null) {
            stack = new ArrayList<Activity>();
        }
        stack.add(activity);
    }

    /**
     * Rebuilds the pager for a new page. Without sections, the offscreen limit equals the number
     * of content tabs (at least 1), so every tab's fragment stays alive. With sections, it is the
     * action count minus one, which is 1 for the usual "all" plus "favourites" pair. pullToRefresh
     * is cleared at the end so later loads rebuild normally.
     */
    public void setupPager(Section sections, PageContentDTO content) {
        binding.viewPager.setVisibility(View.VISIBLE);
        if (sections == null) {
            if (content != null && content.getContentList() != null) {
                if (content.getContentList().length > 0) {
                    binding.viewPager.setOffscreenPageLimit(content.getContentList().length);
                } else {
                    binding.viewPager.setOffscreenPageLimit(1);
                }
            } else {
                binding.viewPager.setOffscreenPageLimit(1);
            }
            try {
                // Any exception from building the adapter or tabs is printed and ignored, which
                // leaves the pager empty.
                adapter = new MeusExamesPagerAdapter(this, binding.viewPager);
                buildTabs(null, content);// pager tabs (completo)
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                binding.viewPager.setOffscreenPageLimit(sections.getActions().length - 1);
                adapter = new MeusExamesPagerAdapter(this, binding.viewPager);
                buildTabs(sections.getActions(), content);// pager tabs (completo + favoritos)
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pullToRefresh = false;
    }

    /**
     * Renders listing again in the visible tab when that tab is a ListaConteudoFragment. If the
     * search definition has a no-result text, it is passed along. filterGroups and restoreGroups
     * call this after changing the group lists.
     */
    public void refreshCurrentFragment() {
        System.gc();
        if (adapter.getItem(adapter.viewPager.getCurrentItem()) instanceof ListaConteudoFragment) {
            String message = null;
            if (listing.getPageSearch() != null && listing.getPageSearch().getNoResultMessage() != null) {
                message = listing.getPageSearch().getNoResultMessage();
            }
            ((ListaConteudoFragment) adapter.getItem(adapter.viewPager.getCurrentItem())).renderPage(listing, binding.appHeader.binding.headerTitle.getText().toString(), true, message);
        }
    }

    /**
     * Fragments read the page through this. It returns pageResponseDTO, not listing, and only
     * listing is rewritten by search filtering.
     */
    @Override
    public ListagemResponseGenericDTO getResponse() {
        return this.pageResponseDTO;
    }

    /**
     * The view tag must be a numeric string such as "1", otherwise parseInt throws.
     */
    public void changeTabs(View view) {
        System.gc();
        int idx = Integer.parseInt((String) view.getTag());
        binding.viewPager.setCurrentItem(idx);
    }

    public int selectedIndex = 0;

    /**
     * Shared by every content tab that buildTabs creates. The tag set there, String.valueOf(i), is
     * the pager index to show. Any failure, for example a tag that is not numeric, is printed and
     * the click is ignored.
     */
    public final View.OnClickListener tabsClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                currentTextView = (ItemTab) v;
                selectedIndex = Integer.parseInt(v.getTag().toString());

                selectTab(selectedIndex, v);
                System.gc();
                binding.viewPager.setCurrentItem(selectedIndex);
                currentTextView.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Page currently on screen. Its group arrays are replaced in place by filterGroups and
     * restoreGroups.
     */
    public ListagemResponseGenericDTO listing;
    public final Gson gson = new Gson();

    /**
     * Builds the pager tabs in one of three ways. If value is null, there is one
     * ListaConteudoFragment per contentList entry, or a single tab when there is no content list.
     * If value is non-empty, an "all" tab is followed by a favourites tab. If value is an empty
     * array, no tab is added. While listing has a search definition, a copy of each tab's groups
     * is pushed to groupsPerTab in tab order, so filtering can always start from the full data.
     */
    public void buildTabs(ActionDTO[] value, PageContentDTO content) {
        groupsPerTab.clear();
        Bundle extras = new Bundle();
        extras.putSerializable("companyInfo", companyInfo);
        extras.putString("TAG", "conteudoFragment");
        extras.putInt("position", 0);

        if (value == null) {
            // On a refresh the tab strip and pager are emptied before new tabs are added, so the
            // tabs do not pile up.
            if (binding.tabGraphContainer.getChildCount() > 0) {
                binding.tabGraphContainer.removeAllViews();
                adapter.viewPager.removeAllViews();
                adapter.tabs.clear();
            }
            if (content != null && content.getContentList() != null) {
                if (content.getContentList().length > 0) {
                    binding.tabGraphContainer.setVisibility(View.VISIBLE);
                    binding.tabGraphContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    for (int i = 0; i < content.getContentList().length; i++) {
                        Bundle extras2 = new Bundle();
                        extras2.putSerializable("companyInfo", companyInfo);
                        extras2.putString("TAG", "conteudoFragment");
                        extras2.putInt("position", i);
                        ItemTab textView = new ItemTab(this, companyInfo);
                        textView.setId(i);
                        textView.setTag(String.valueOf(i));
                        textView.setNome(content.getContentList()[i].getTitle());
                        try {
                            // The tab uses the entry's own colour or the company colour. The
                            // container colour is reset on each pass, so it ends up with the last
                            // entry's colour. If the colour cannot be parsed, the company colour
                            // is used.
                            textView.setBackground(Utils.parseColor(content.getContentList()[i].getBackground() != null ? content.getContentList()[i].getBackground() : companyInfo.getColor()));
                            binding.tabGraphContainer.setBackgroundColor(
                                    Utils.parseColor(content.getContentList()[i].getBackground() != null ? content.getContentList()[i].getBackground() : companyInfo.getColor()));

                        } catch (Exception e) {
                            textView.setBackground(Utils.parseColor(companyInfo.getColor()));
                            e.printStackTrace();
                        }
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setOnClickListener(tabsClick);
                        textView.setLayoutParams(params);
                        // This call decides the final text colour: the company base font colour,
                        // or "#FFF" when none is set.
                        textView.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));
                        binding.tabGraphContainer.addView(textView);

                        if (listing != null && listing.getPageSearch() != null && listing.getPageContent() != null && listing.getPageContent().getContentList() != null) {

                            // Deep copy kept to restore the tab's groups after a local search
                            Group[] mGroup = gson.fromJson(gson.toJson(listing.getPageContent().getContentList()[i].getGroupList()), Group[].class);

                            groupsPerTab.add(mGroup);
                        }
                        // Only the first tab is highlighted at build time. Every other fragment
                        // receives firstTab=false in its arguments.
                        if (i == 0) {
                            selectTab(0, textView);
                        } else {
                            extras2.putBoolean("firstTab", false);
                        }
                        // The pull-to-refresh flag is passed only while a search text is active.
                        if (!pageSearchQuery.isEmpty()) {
                            extras2.putBoolean("isPullToRefresh", pullToRefresh);
                        }
                        adapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, extras2);
                    }
                    // Applies the current search again after the rebuild, so refreshing does not
                    // clear the filter on screen.
                    if (!pageSearchQuery.isEmpty()) {
                        filterGroups();
                    }
                } else {
                    // With an empty content list, the strip is hidden and one tab is shown with
                    // the basic arguments.
                    binding.tabContainer.setVisibility(View.GONE);
                    adapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, extras);
                }
            } else {
                // Without a content list, the page-level groups become the single snapshot at
                // index 0, matching the single tab.
                if (listing != null && listing.getPageSearch() != null && listing.getPageContent() != null) {
                    Group[] mGroup = gson.fromJson(gson.toJson(listing.getPageContent().getGroupList()), Group[].class);
                    groupsPerTab.add(mGroup);
                }
                binding.tabContainer.setVisibility(View.GONE);
                if (!pageSearchQuery.isEmpty()) {
                    filterGroups();
                    extras.putBoolean("isPullToRefresh", pullToRefresh);
                }
                adapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, extras);
            }

        } else if (value.length > 0) {
            // Position 0 is the full list and position 1 is the favourites list. The favourites
            // fragment gets tipoObjeto from the first parameter of the first section action.
            adapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, extras);
            binding.tabContainer.setVisibility(View.VISIBLE);
            binding.tabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            extras.putString("tipoObjeto", value[0].getFirstParameter().getValue());
            extras.putString("TAG", "conteudoFragmentFavorito");

            adapter.addTab(getString(R.string.lb_favoritos_caps), ListaFavoritosHtmlFragment.class, extras);
            // Passing null makes selectTab highlight the ButtonPlus at index 0 in tabContainer
            // rather than an ItemTab.
            selectTab(0, null);

            if (listing != null && listing.getPageSearch() != null && listing.getPageContent() != null) {

                Group[] mGroup = null;
                if (listing.getPageContent().getContentList() != null && listing.getPageContent().getContentList().length > 0) {
                    // The first content tab's groups are preferred, then the page-level groups,
                    // and nothing is saved when both are empty.
                    mGroup = listing.getPageContent().getContentList()[0].getGroupList();
                } else if (listing.getPageContent().getGroupList() != null && listing.getPageContent().getGroupList().length > 0) {
                    mGroup = listing.getPageContent().getGroupList();
                }

                if (mGroup != null && mGroup.length > 0) {
                    List<Group> mList = new ArrayList<>();
                    for (Group group : mGroup) {
                        Group mGrp = gson.fromJson(gson.toJson(group), Group.class);
                        // Each group is copied through Gson and then given a clone of the original
                        // item array. The clone copies only the array, so the Item objects are the
                        // ones still held by listing.
                        Item[] mItemList = group.getItemsList().clone();
                        mGrp.setItemsList(mItemList);

                        mList.add(mGrp);
                    }
                    groupsPerTab.add(mList.toArray(new Group[mList.size()]));

                }

            }
        }
        // After a pull-to-refresh, the pager goes back to the tab the user had selected.
        if (pullToRefresh && selectedIndex > -1) {
            binding.viewPager.setCurrentItem(selectedIndex);
        }

    }

    /**
     * Asks for a dynamic form definition. The hash of the copy cached in Realm is sent as eTag.
     * pendingRequest is 465 for a search form and 789 otherwise, and onConnectionError uses it to
     * hide 404 dialogs for forms. The reply, a FormDinamicoNewResponseDTO, is stored in Realm by
     * onConnectionSuccess. With a null formId only the loading view is shown.
     */
    public void loadForm(String formId, boolean formPesquisa) {
        showLoading(true);
        if (formId != null) {
            Realm realm = FrameworkApp.openRealm(this);
            FormDinamicoRealm formRealm = realm.where(FormDinamicoRealm.class).equalTo("formId", formId).findFirst();

            String eTag = formRealm != null ? formRealm.getHash() : null;

            api.setHandler(this);
            if (formPesquisa) {
                pendingRequest = 465;
            } else {
                pendingRequest = 789;
            }
            api.fetchDynamicForm(formId, companyInfo.getId(), eTag, encodeEmpresa, endPointPrefs.getAccess_token());
        }
    }

    /**
     * With pullToRefresh set, fetchData rebuilds the URL from pendingData. Otherwise the stored
     * currentUrl is requested again as is. Without a currentUrl there is nothing to reload, so the
     * screen closes.
     */
    public void fetchCurrentPage() {
        if (this.currentUrl != null) {
            if (pullToRefresh) {
                fetchData(pendingData);
            } else {
                endPointPrefs.getUsuario();
                endPointPrefs.getSenha();
                api.fetchList(this.currentUrl, companyInfo.getId(), endPointPrefs.getAccess_token(), isAgendamento);
            }
        } else
            finish();
    }

    /**
     * Loads another page of the current list. The page number and URL are first saved in prefs, so
     * that a later result code 456 in onActivityResult can resume through prefs.getPaginaAtual and
     * getUrlAtual. pendingRequest 645 lets a re-login call this again with the same page.
     */
    public void requestPage(long reqPage) {
        paginatedRequest = true;

        try {
            prefs.setPaginaAtual(reqPage);
            prefs.setUrlAtual(this.currentUrl);
            this.pageNumber = reqPage;
            pendingRequest = 645;
            JsonObject data;

            if (pendingData == null) {
                // A new JSONObject prints as "{}", so the first parse below succeeds and gives an
                // empty body.
                pendingData = new JSONObject();
            }

            // pendingData may be JSON or a query string. If it is not JSON, it is parsed as
            // "a=1&b=2". In both cases pageNumber is added as a string, for example "2".
            try {
                data = new JsonParser().parse(pendingData.toString()).getAsJsonObject();
                data.getAsJsonObject().addProperty("pageNumber", String.valueOf(pageNumber));

            } catch (Exception ex) {
                data = Utils.queryStringToJson(pendingData.toString());
                data.addProperty("pageNumber", String.valueOf(pageNumber));
            }

            // Parameters after "?" in the url are moved into the request body
            if (currentUrl != null && currentUrl.contains("?")) {
                // Starts from the last "?". For "list|?|" the URL becomes "list" (cut at the first
                // "|") and the lone "|" piece is skipped. A URL with "?" but no "|", or a piece
                // without "=", throws, and the outer catch drops the request.
                String queryStr = currentUrl.substring(currentUrl.lastIndexOf("?"));

                queryStr = queryStr.replace("?", "");
                String url = "";
                String[] props = null;
                props = queryStr.split("&");

                url = currentUrl.substring(0, currentUrl.indexOf("|"));
                this.currentUrl = url;

                for (String prop : props) {
                    if (!prop.equals("|")) {
                        String key = prop.substring(0, prop.indexOf("="));
                        String value = prop.substring(prop.indexOf("=") + 1);
                        try {
                            data.getAsJsonObject().addProperty(key, value);
                        } catch (Exception ignored) {
                        }
                    }
                }

            }
            endPointPrefs.getUsuario();
            endPointPrefs.getSenha();
            // Paginated pages are always sent as an integration form POST with the merged JSON
            // body, whichever way the first page was loaded.
            api.sendIntegrationForm(currentUrl, data, companyInfo.getId(), endPointPrefs.getAccess_token());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * typeOfReader picks the formats: "barcode" allows 1D codes, "qrcode" allows only QR, and
     * anything else passes null for no restriction. A null typeOfReader throws and is swallowed.
     * The result goes to ScanResultCallback through scanLauncher.
     */
    public void startBarcodeScan() {
        try {
            ScanOptions scanOptions = new ScanOptions();

            if (typeOfReader.equalsIgnoreCase("barcode")) {
                scanOptions.setDesiredBarcodeFormats(ScanOptions.ONE_D_CODE_TYPES);
            } else if (typeOfReader.equalsIgnoreCase("qrcode")) {
                scanOptions.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
            } else {
                scanOptions.setDesiredBarcodeFormats((List<String>) null);
            }

            scanOptions.addExtra("SCAN_CAMERA_ID", 0);
            scanOptions.addExtra("BEEP_ENABLED", false);
            scanOptions.addExtra("BARCODE_IMAGE_ENABLED", true);
            scanOptions.addExtra("PROMPT_MESSAGE", "Aponte para o código de barras");

            scanLauncher.launch(scanOptions);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Starts the search form with request code 465, which onActivityResult treats as the search
     * step before fetching results.
     */
    public void openForm(FormDinamicoDTO form) {
        Intent it = new Intent(this, FormDinamicoActivity.class);
        it.putExtra("queryString", query);
        it.putExtra("formulario", form);
        it.putExtra("companyInfo", companyInfo);
        it.putExtra("isPesquisa", true);
        startActivityForResult(it, 465);
    }

    /**
     * These checks are not exclusive: one result can pass several blocks, and finish() does not
     * stop the ones after it. Code 1000 closes the screen, result 456 resumes a saved page, 465
     * runs or cancels a search, result 6, request 789 or scheduling with reload set trigger a
     * refresh, 668 refreshes or closes, and 5769 deletes an answered form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Static field set to this before any action runs.
        ActionDTO.context = this;

        if (requestCode == 1000) {
            finish();
        }

        boolean reload = false;

        // reload comes from the "refresh" extra. The form's result string is read from a static
        // field of FormDinamicoActivity, not from the intent.
        if (data != null) {
            reload = data.getBooleanExtra("refresh", false);
            pendingData = FormDinamicoActivity.queryStringResultado;
        }

        // Result 456 is what a child sets after a 202 reply while paging was active. The page
        // saved by requestPage is requested again.
        if (resultCode == 456) {
            currentUrl = prefs.getUrlAtual();
            requestPage(prefs.getPaginaAtual());
        }

        if (requestCode == 465 && resultCode == Activity.RESULT_OK) {
            // Header, tabs and pager are hidden until the search results arrive and rebuild them.
            binding.appHeader.setVisibility(View.GONE);
            binding.tabContainer.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            paginatedRequest = false;
            try {
                if (pendingAction != null) {

                    if (ActionDTO.isAuthAction) {
                        saveCredentialQuery();
                    }

                    path = pendingAction.getPath();
                    // The last pushed activity is closed for every path except those containing
                    // VALIDARCLIENTE.
                    if (!path.contains("VALIDARCLIENTE")) {

                        if (stack != null && stack.size() > 0) {
                            stack.get(stack.size() - 1).finish();
                            stack.remove(stack.size() - 1);
                        }

                    }
                }

                // isOpenSearch makes fetchData send pendingData as a POST body to the bare path,
                // without adding the query to the URL.
                isOpenSearch = true;
                fetchData(pendingData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 465 && resultCode == Activity.RESULT_CANCELED) {
            pendingAction = null;
            finish();
        }

        boolean isPressedTrue = false;

        // isPressedTrue records that a refresh has already started, so the block below does not
        // start a second one.
        if (resultCode == 6 && reload) {
            isPressedTrue = true;
            binding.swipeRefresh.setRefreshing(true);
            refreshData();
        } else if (requestCode == 789 && reload) {
            binding.swipeRefresh.setRefreshing(true);
            refreshData();
            isPressedTrue = true;
        } else if (isAgendamento) {
            binding.swipeRefresh.setRefreshing(true);
            isPressedTrue = true;
            refreshData();
        }

        // The else branch runs only when resultCode is 668, reload is set and no refresh has
        // started yet. In the first branch, a refresh runs for any non-465 request with a non-zero
        // result and reload set. In both, the screen closes without a connection.
        if (resultCode != 668 || isPressedTrue || !reload) {
            if (requestCode != 465 && !isPressedTrue && resultCode != 0 && reload) {
                if (util.hasInternetConnection()) {
                    binding.swipeRefresh.setRefreshing(true);
                    refreshData();
                } else {
                    finish();
                }
            }
        } else {
            if (util.hasInternetConnection()) {
                binding.swipeRefresh.setRefreshing(true);
                refreshData();
            } else {
                finish();
            }
        }

        // The attendance id names the form to delete. Request code 95412 sends the reply to the
        // matching block at the end of onConnectionSuccess.
        if (requestCode == 5769 && resultCode == RESULT_OK) {

            String attendanceId = data.getStringExtra("attendanceId");
            boolean isFormsAndNps = data.getBooleanExtra("isFormsAndNps", false);

            if (attendanceId != null) {
                showLoading(true);
                api.setHandler(this);
                ActionDTO action = AtendimentoActivity.actionSearch;
                api.setRequestCode(95412);

                try {
                    api.deleteForm(attendanceId, companyInfo.getId(), encodeEmpresa, endPointPrefs.getAccess_token(), isFormsAndNps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 1000 && resultCode == 2) {

            if (data != null) {
                String message = data.getStringExtra("extra_api_error_message");
            }
        }
    }

    public final ArrayList<Group[]> groupsPerTab = new ArrayList<>();

    /**
     * When the first left navigation action is named "home", its listener runs instead of the
     * normal back. If anything in that chain is null, the exception is caught and isHome stays
     * false.
     */
    @Override
    public void onBackPressed() {

        boolean isHome = false;
        ActionDTO action = null;

        try {
            isHome = listing.getPageNavigation().getLeft().getActions()[0].getName().equalsIgnoreCase("home");
            action = listing.getPageNavigation().getLeft().getActions()[0];
        } catch (Exception ignored) {

        }

        try {

            // After an "open-goto" action, back also starts the main menu with CLEAR_TOP. The flag
            // is cleared, and the rest of the method still runs.
            if (ActionDTO.activityName != null && ActionDTO.activityName.equals("open-goto")) {
                ActionDTO.activityName = null;
                Intent it = new Intent(me, NewMenuPrincipalActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                me.startActivity(it);
            }

            if (isHome && action != null) {
                View.OnClickListener listener = action.getListener(this, null);
                listener.onClick(null);
            } else {
                // backStack is trimmed only when the last request failed.
                if (pageFailed && backStack.size() > 0) {
                    backStack.remove(backStack.size() - 1);
                }
                super.onBackPressed();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Branches on codigoRetorno. The loading view is kept for 401 and 411 because another request
     * follows. An EOFException is ignored completely. In the other branches most errors show a
     * dialog and close the screen, but form requests (statusCode or pendingRequest 789, and 465
     * for 404) skip the dialog.
     */
    @Override
    public void onConnectionError(int statusCode, int codigoRetorno, Object messageObject) {
        if (codigoRetorno != 401 && codigoRetorno != 411) {
            showLoading(false);
        }
        pageFailed = true;

        if (!(messageObject instanceof EOFException)) {
            if (codigoRetorno == 400) {
                // A 400 after two or more failed authentications logs the user out before the
                // dialog is shown.
                if (FrameworkApp.authFailCount >= 2)
                    app.logout();

                if (messageObject instanceof GenericResponseDTO) {
                    GenericResponseDTO response = (GenericResponseDTO) messageObject;
                    if (statusCode != 789) {
                        Utils.errorMessage(this, "", getString(R.string.msg_erro), response.message,
                                getString(R.string.bt_ok), "", false, response.actions);
                        finish();
                    }
                } else {
                    if (statusCode != 789) {
                        Utils.errorMessage(this, "", getString(R.string.msg_erro),
                                getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false,
                                new ActionDTO[]{});
                        finish();
                    }
                }
            } else if (codigoRetorno == 404) {
                if (pendingRequest != 789 && pendingRequest != 465 && codigoRetorno > 0) {
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), messageObject.toString(), getString(R.string.bt_ok), "", false, null);
                    if (pendingRequest != 465) {
                        finish();
                    }
                }
            } else if (codigoRetorno == 401) {
                // 3253 asks the AutenticacaoResponseGenericDTO branch of onConnectionSuccess to
                // call fetchData(query) again after login. retryLogin returns the new failure
                // count, and at 2 or more the screen closes.
                if (FrameworkApp.authFailCount < 2 && !prefs.isLogado()) {
                    pendingRequest = 3253;
                }
                FrameworkApp.authFailCount = app.retryLogin(this, api, FrameworkApp.authFailCount, null);
                if (FrameworkApp.authFailCount >= 2)
                    finish();
            } else if (codigoRetorno == 411) {
                isLoaded = false;
                // The paging flag is saved in prefs before Utils.tratamento411 takes over. The 202
                // branch of onConnectionSuccess later reads it to choose result 6 or 456.
                prefs.setPaginacao(paginatedRequest);
                Utils.tratamento411(this, messageObject, api, paginatedRequest);
            } else if (codigoRetorno == 500) {
                showLoading(false);
                finish();
            } else {
                // Timeouts and IllegalState errors get the slow-server message. Other positive
                // codes, or an all-zero status and code, get the generic message.
                if (messageObject instanceof SocketTimeoutException || messageObject instanceof IllegalStateException) {
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor), getString(R.string.bt_ok), "", false, null);
                } else if (((codigoRetorno > 0) || (codigoRetorno == 0 && statusCode == 0))) {
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false, null);
                }

                // Outside paging, a back step runs before finish(). For a failed page load,
                // finish() is called whatever happens here.
                if (!paginatedRequest) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();

            }
        }

    }

    /**
     * Branches on the response type. Form definitions are cached and may be opened, a listing is
     * rendered (codes 202 and 206 are handled apart), 202 shows a message and closes with a result
     * for the caller, and authentication replies resume the request named by pendingRequest. Some
     * blocks after the type checks also run for every reply.
     */
    @Override
    public void onConnectionSuccess(int statusCode, int codigoRetorno, Object responseObject) {

        Utils.checkFlagCredenciamentoRecente(paginatedRequest);

        if (responseObject instanceof FormDinamicoNewResponseDTO) {

            FormDinamicoNewResponseDTO formResponse = (FormDinamicoNewResponseDTO) responseObject;

            // The form is stored with its hash and copyToRealmOrUpdate replaces any earlier copy,
            // so loadForm can send that hash as eTag next time.
            FormDinamicoRealm formRealm = new FormDinamicoRealm(formResponse.getResult(), formResponse.getHash(), companyInfo.getId());

            Realm realm = FrameworkApp.openRealm(this);
            if (!realm.isClosed()) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(formRealm);
                realm.commitTransaction();
            }

            if (searchFormId != null) {
                openForm(formResponse.getResult());
            }
            showLoading(false);
        } else if (responseObject instanceof ListagemResponseGenericDTO && (codigoRetorno != 202 && codigoRetorno != 206)) {

            ListagemResponseGenericDTO response = (ListagemResponseGenericDTO) responseObject;

            // A page with pass info first checks wallet availability through the Pay client and
            // returns at once. The page is not rendered here, and the loading view stays until the
            // callbacks run.
            if (response.getPassInfo() != null) {
                mPayClient = Pay.getClient(ConteudoActivity.this);

                mPayClient.getPayApiAvailabilityStatus(2)
                        .addOnSuccessListener(new TaskCallback(0, this, response))
                        .addOnFailureListener(new ScanResultCallback(this));
                return;
            } else {
                PageResultDTO result = response.getPageResult();

                setupNavigation(response.getPageNavigation());

                // An access token in the result means the page also logged the user in, so the
                // login is stored locally.
                if (result != null && result.getAccess_token() != null)
                    Utils.saveLoginLocal(response, this);

                listing = response;
                // A 404 result on the first page, while currentPage is still 0, shows the message
                // inside the page. On a later page it is shown as an error dialog and the screen
                // closes.
                if (result != null && result.getCode() == 404 && !paginatedRequest) {
                    if (currentPage == 0) {
                        try {
                            setupHeader(response.getPageHeader());
                            if (response.getPageResult().getMessage() != null) {
                                binding.noResultLabel.setText(Html.fromHtml(result.getMessage()));
                            }
                            binding.noResultLabel.setVisibility(View.VISIBLE);
                            binding.contentFrame.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Utils.errorMessage(this, "", getString(R.string.msg_erro), result.getMessage(), getString(R.string.bt_ok), "", false, null);
                        finish();
                    }
                } else {
                    // Later pages go to the visible list fragment with false as the third
                    // argument, where refreshCurrentFragment passes true.
                    if (paginatedRequest) {
                        if (adapter.getItem(adapter.viewPager.getCurrentItem()) instanceof ListaConteudoFragment) {
                            ((ListaConteudoFragment) adapter.getItem(adapter.viewPager.getCurrentItem())).renderPage(response, binding.appHeader.binding.headerTitle.getText().toString(), false, null);
                        }
                    } else {
                        setupHeader(response.getPageHeader());
                        setupSearch(response.getPageSearch());
                        isLoaded = true;

                        final PageContentDTO content = response.getPageContent();
                        if (content != null) {

                            content.getTemplate();

                            // Saved for refreshData and the 404 check above. It stays 0 until a
                            // page with content arrives.
                            currentPage = (int) content.getCurrentPage();

                            // Only the first file entry is used, and only when its value is
                            // non-empty. A name starting with "." gets the type appended, so
                            // ".laudo" with type "pdf" becomes ".laudopdf".
                            if (content.getFileList() != null && content.getFileList()[0].getValue() != null && !content.getFileList()[0].getValue().isEmpty()) {
                                String fileName = content.getFileList()[0].getTitle();

                                if (content.getFileList()[0].getType() != null && !content.getFileList()[0].getType().isEmpty()) {
                                    fileType = content.getFileList()[0].getType();
                                }

                                File pasta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                File file = new File(pasta, fileName.startsWith(".") ? fileName + fileType : fileName);

                                boolean hasPermission;
                                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                                // Storage permission is checked only below API 29. From API 29 it
                                // is taken as granted.
                                if (Build.VERSION.SDK_INT < 29) {
                                    hasPermission = Utils.checkPermissions(this, permissions);
                                } else
                                    hasPermission = true;

                                if (hasPermission) {

                                    String url = content.getFileList()[0].getValue();
                                    fileType = content.getFileList()[0].getType();
                                    if (content.getFileList()[0].getValue().contains("http://") ||
                                            content.getFileList()[0].getValue().contains("https://")) {

                                        // http or https values go to the download manager. Other
                                        // values are written only when the target file resolves
                                        // inside the public Downloads folder.
                                        util.DownloadManager(this, url, "", "");

                                    } else if (isInsideFolder(pasta, file)) {
                                        // The notification title adds the current millisecond time
                                        // to the name, for example "laudo1700000000000.pdf".
                                        String newFileName = fileName + System.currentTimeMillis();
                                        String newFileType = fileType;

                                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notification = new NotificationCompat.Builder(this, "1");
                                        notification.setContentText(getString(R.string.msg_download_em_andamento));
                                        notification.setSmallIcon(android.R.drawable.stat_sys_download);
                                        notification.setOnlyAlertOnce(true);
                                        notification.setOngoing(true);
                                        notification.setUsesChronometer(true);
                                        notification.setContentTitle(newFileName + "." + newFileType);

                                        // From Android O a notification needs a channel, so
                                        // channel "1", the one given to the builder, is created
                                        // before notify.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                            NotificationChannel channel = new NotificationChannel(
                                                    "1",
                                                    getString(R.string.app_name),
                                                    NotificationManager.IMPORTANCE_DEFAULT);

                                            notificationManager.createNotificationChannel(channel);
                                        }

                                        notificationManager.notify(notifId, notification.build());

                                        // BackgroundTask is posted five seconds later with the URL
                                        // and target file.
                                        new Handler().postDelayed(new BackgroundTask(this, url, file, 0), 5000);

                                    }
                                }
                            }
                        }

                        // Set before setupPager so the fragments created there get this page from
                        // getResponse.
                        pageResponseDTO = response;
                        setupPager(response.getPageSections(), content);

                        PageNavigationDTO navigation = response.getPageNavigation();
                        // Only the first right navigation action is read. Its initialSearchForm
                        // parameter starts loading the search form and is kept in initialSearch
                        // for the re-login paths. For an "open-search" action, its querystring
                        // parameter is replaced by the current query.
                        if (navigation != null && navigation.getRight() != null && navigation.getRight().getActions() != null && navigation.getRight().getActions().length >= 1) {
                            ActionDTO action = navigation.getRight().getActions()[0];
                            ParameterDTO[] paramList;
                            String formIdParameter = null;
                            if (action.getParameters() != null) {
                                paramList = action.getParameters();

                                for (ParameterDTO param : paramList) {

                                    if ((param.getTitle() != null) && (param.getTitle().equalsIgnoreCase("initialSearchForm"))) {
                                        formIdParameter = param.getValue();
                                    }
                                    if ((param.getTitle() != null) && (param.getTitle().equalsIgnoreCase("querystring")) && action.getName().equalsIgnoreCase("open-search")) {
                                        param.setValue(query);
                                    }
                                }
                            }
                            if (formIdParameter != null) {
                                loadForm(formIdParameter, true);
                                initialSearch = formIdParameter;
                            }
                        }
                    }
                }

                // The footer buttons are added again on every listing reply, paginated ones
                // included.
                if (response.getPageFooter() != null && response.getPageFooter().getActions() != null && response.getPageFooter().getActions().length > 0) {
                    try {
                        binding.footerContainer.setVisibility(View.VISIBLE);
                        ActionDTO.getFloatingButtonGroup(
                                this,
                                binding.footerContainer, response.getPageFooter().getActions(),
                                binding.actionsBackground,
                                companyInfo.getColor(),
                                true,
                                this,
                                companyInfo.getColorBaseFont()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (responseObject instanceof ListagemResponseGenericDTO && codigoRetorno == 202) {
            // samePendingAction is true when this screen's path equals the path of the app-wide
            // pending action, and handleMessageResponse receives it.
            boolean samePendingAction = false;
            if (path != null && !path.isEmpty() && FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null && path.equals(FrameworkApp.pendingAction.getPath()))
                samePendingAction = true;
            app.handleMessageResponse(responseObject, this, samePendingAction);

            if (isLoaded) {
                binding.swipeRefresh.setRefreshing(true);
                try {
                    // Refreshes the activity that owns the fragment at the current tab index in
                    // ListaConteudoFragment.fragmentStack, which may be a different
                    // ConteudoActivity.
                    if (((Fragment) ListaConteudoFragment.fragmentStack.get(ListaConteudoFragment.currentTabIndex)).getActivity() != null && ((Fragment) ListaConteudoFragment.fragmentStack.get(ListaConteudoFragment.currentTabIndex)).getActivity() instanceof ConteudoActivity) {
                        ((ConteudoActivity) ((Fragment) ListaConteudoFragment.fragmentStack.get(ListaConteudoFragment.currentTabIndex)).getActivity()).refreshData();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The caller's onActivityResult handles these codes: 6 starts a refresh when reload is
            // set, and 456 resumes the saved page.
            if (!prefs.isPaginacao()) {
                setResult(6);
            } else {
                setResult(456);
            }

            finish();
        } else if (responseObject instanceof AutenticacaoResponseGenericDTO) {
            try {
                // A successful authentication resets the failure count and resumes the interrupted
                // request: the initial search form, the same page through requestPage, or a fresh
                // fetchData.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) responseObject);
                FrameworkApp.authFailCount = 0;
                showLoading(false);

                if (statusCode == 789 && !initialSearch.equals("")) {
                    loadForm(initialSearch, false);
                } else if (pendingRequest == 645) {
                    if (pageNumber > 1) {
                        requestPage(pageNumber);
                    } else {
                        fetchData(query);
                    }
                } else if (pendingRequest == 3253) {
                    fetchData(query);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (responseObject instanceof RegistrarLoginLocalResponseDTO) {
            // The local login reply resets the sync failure count and resumes the same way, using
            // pendingRequest.
            app.handleLoginLocalResponse(responseObject);
            FrameworkApp.syncFailCount = 0;

            if (pendingRequest == 789 && !initialSearch.equals("")) {
                loadForm(initialSearch, false);
            } else if (pendingRequest == 645) {
                fetchData(query);
            } else {
                showLoading(false);
            }
        }

        if (codigoRetorno == 204) {
            showLoading(false);
        }

        // A 206 reply goes to FrameworkApp.handleListingResponse instead of the listing branch
        // above.
        if (codigoRetorno == 206) {
            FrameworkApp.handleListingResponse(responseObject, this);
        }

        ActionDTO action = AtendimentoActivity.actionSearch;

        if (statusCode == 95412) {
            showLoading(false);
            // The reply to a form deletion is a String, "true" when it succeeded. Either way the
            // screen closes after the dialog.
            if (((String) responseObject).equals("true")) {
                Utils.successMessage(this, "", getString(R.string.msg_sucesso), getString(R.string.msg_form_excluido_sucesso), getString(R.string.bt_ok), "", false, null);
                finish();
            } else {
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_form_excluido_erro), getString(R.string.bt_ok), "", false, null);
                finish();
            }
        }
        showLoading(false);

        pageFailed = true;
    }

    /**
     * Without a network, the screen steps back before showing the no-connection message.
     */
    @Override
    public void onNoConnection() {
        showLoading(false);
        onBackPressed();
        Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao), getString(R.string.bt_ok), "", false, null);
    }

    /**
     * Sets up shared state and then takes one start path. A page cached offline is used when
     * offlineId is set and found. Otherwise a pending action is sent to the screen it names. If
     * there is none, the query is fetched, a search form is opened, or a scan starts. Listeners
     * for the tabs and pager are added last, on every path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvConteudoBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.rootView);

        endPointPrefs = new EndPointPrefsCripto(this);
        api = new RestApiTask(this);
        if (getIntent() != null) {
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            isFromNewMenu = getIntent().getBooleanExtra("isFromNewMenuPrincipal", false);
            query = getIntent().getStringExtra("query");
            ActionDTO action = (ActionDTO) getIntent().getSerializableExtra("actionSearch");
            // pendingAction is static, so the action from this intent replaces any earlier one for
            // all instances.
            pendingAction = action;
            path = getIntent().getStringExtra("path");
            formParameters = getIntent().getStringExtra("formParameters");
            boolean isOpenDownload = getIntent().getBooleanExtra("isOpenDownload", false);

            openQrCode = getIntent().getBooleanExtra("actionOpenQrCode", false);
            notIntegration = getIntent().getBooleanExtra("notIsItegration", false);
            isAgendamento = getIntent().getBooleanExtra("isAgendamento", false);
            isOpenSearch = getIntent().getBooleanExtra("isOpenSearch", false);
            offlineId = getIntent().getStringExtra("offlineId");
            searchFormId = getIntent().getStringExtra("searchFormId");
            String userDefaultSearch = getIntent().getStringExtra("userDefaultSearch");

            actionConfirmation = getIntent().getStringExtra("actionConfirmation");
            typeOfReader = getIntent().getStringExtra("typeOfReader");
            hashFormulario = getIntent().getStringExtra("hashFormParameters");

            ActionDTO actionDTO = (ActionDTO) getIntent().getSerializableExtra("storedAction");
            pendingAction = (ActionDTO) getIntent().getSerializableExtra("actionSearch");
            pendingAction = (ActionDTO) getIntent().getSerializableExtra("actionSearch");
        }
        if (companyInfo == null) {
            companyInfo = new CompanyInfo();
        }

        // PRIMARY strength makes the pt-BR collator ignore case and accent differences when
        // comparing.
        collator.setStrength(Collator.PRIMARY);

        showLoading(true);

        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (pendingAction != null) {
            api.setHandler(this);
        }

        if (stack == null) {
            stack = new ArrayList<>();
        }

        // Swipe refresh is disabled; refreshes start only from code through refreshData.
        binding.swipeRefresh.setEnabled(false);
        String token = endPointPrefs.getAccess_token();

        if (companyInfo != null && companyInfo.getName() != null && !companyInfo.getName().isEmpty()) {
            // The Base64 company name is sent with the form requests in loadForm and the delete in
            // onActivityResult.
            encodeEmpresa = Utils.encodeBase64(companyInfo.getName());
        }

        // Stored in static fields, so every instance shares the last fonts loaded.
        font = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.font_name) + ".ttf");
        iconsFont = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.font_icons_name) + ".ttf");
        me = this;

        ViewLoading mViewLoading = binding.loadingView;
        if (companyInfo != null && companyInfo.getColor() != null && !Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
            FormUtils2.applyCompanyColor(companyInfo, binding.loadingLabel);
            Utils.loadingBackgroundColor(this, binding.loadingView, companyInfo.getColor());
        } else {
            binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
        }

        try {
            if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColor() != null) {
                String colorToUse = null;
                if (NewMenuPrincipalActivity.companyInfo.getColor() != null) {
                    colorToUse = NewMenuPrincipalActivity.companyInfo.getColor();
                } else {
                    colorToUse = NewMenuPrincipalActivity.companyInfo.getColorBase();
                }
                binding.swipeRefresh.setColorSchemeColors(Utils.parseColor(colorToUse), Utils.parseColor(colorToUse));
            }
        } catch (Exception ex) {

        }

        boolean offlineData = false;

        // When the offline page loads, none of the network start paths below run and the refresh
        // receiver is not registered.
        if (offlineId != null && !offlineId.isEmpty()) {
            offlineData = loadPageData();
        }

        if (!offlineData) {
            // A pending action in the foreground is read here. Each parameter can be named either
            // by name or by title, and the last match wins.
            if (pendingAction != null && !ActionDTO.isInBackground) {
                String formulario = "";
                String queryString = "";
                if (pendingAction.getParameters() != null) {
                    for (ParameterDTO param : pendingAction.getParameters()) {
                        if (param.getName() != null && param.getName().equals("formParameters") || param.getTitle() != null && param.getTitle().equals("formParameters")) {
                            formParameters = param.getValue();
                        }

                        if (param.getName() != null && param.getName().equals("initialSearchForm") || param.getTitle() != null && param.getTitle().equals("initialSearchForm")) {
                            formulario = param.getValue();
                        }

                        if (param.getName() != null && param.getName().equals("querystring") || param.getTitle() != null && param.getTitle().equals("querystring")) {
                            queryString = param.getValue();
                        }
                    }
                }

                // A form id sends the user to LoadFormActivity with code 465, which leads to the
                // search branch of onActivityResult. The loading view is hidden after five seconds
                // whatever the result.
                if (formulario != null && !formulario.isEmpty()) {
                    Intent it = new Intent(this, LoadFormActivity.class);
                    it.putExtra("formId", formulario);
                    it.putExtra("companyInfo", companyInfo);
                    it.putExtra("formParameters", formParameters);
                    it.putExtra("queryString", queryString);
                    it.putExtra("hashFormParameters", hashFormulario);
                    it.putExtra("actionPath", pendingAction.getPath());
                    it.putExtra("isFromNewMenuPrincipal", isFromNewMenu);

                    it.putExtra("isPesquisa", true);
                    startActivityForResult(it, 465);
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false);
                        }
                    }, 5000);
                } else {
                    // With a confirmation string, the details of the pending action go into static
                    // ActionDTO fields for the dialog to use. The parameter titled
                    // "actionConfirmation" is parsed for the texts, the screen closes, and the
                    // dialog opens with me as context.
                    if (actionConfirmation != null) {

                        String mensagem = "";
                        String botaoDireito = "";
                        String botaoEsquerdo = "";
                        for (int i = 0; i < pendingAction.getParameters().length; i++) {
                            if (actionConfirmation != null && !pendingAction.getParameters()[i].getTitle().equals("actionConfirmation")) {
                                ActionDTO.activityPath = pendingAction.getPath();
                                ActionDTO.activityFormIdParameter = formulario;
                                ActionDTO.contexto = me;
                                ActionDTO.activityCompanyInfo = companyInfo;
                                ActionDTO.activityActionConfirmation = actionConfirmation;
                                ActionDTO.activityName = pendingAction.getName();

                                for (ParameterDTO parametro : pendingAction.getParameters()) {

                                    if (parametro.getTitle() != null) {
                                        if (parametro.getTitle().equalsIgnoreCase("querystring")) {
                                            ActionDTO.activityQuery = parametro.getValue();
                                        } else if (parametro.getTitle().equalsIgnoreCase("url")) {
                                            ActionDTO.activityQuery = parametro.getValue();
                                        }
                                        if (parametro.getTitle().equalsIgnoreCase("querystring") || parametro.getTitle().equalsIgnoreCase("url")) {
                                            ActionDTO.activityFirstParameter = parametro;
                                        }
                                    }
                                }


                                ActionDTO.activityTitle = pendingAction.getTitle();
                                ActionDTO.activityCompanyInfo = companyInfo;
                            } else {

                                // Format: ...=<message>&btnYes=<yes label>&btnNo=<no label>
                                int beginMensagem = actionConfirmation.indexOf("=");
                                int beginBotaoDireito = actionConfirmation.indexOf("&btnYes=");
                                int beginBotaoEsquerdo = actionConfirmation.indexOf("&btnNo=");
                                int beginEsquerdo = actionConfirmation.lastIndexOf("=");
                                int end = actionConfirmation.length();
                                // Example: "msg=Confirma?&btnYes=Sim&btnNo=Nao" gives mensagem
                                // "Confirma?", botaoDireito "Nao" (the text after the last "=")
                                // and botaoEsquerdo "Sim". Any extra "=" in the message cuts it at
                                // that point.
                                String titleMensagem = actionConfirmation.substring(beginMensagem, beginBotaoDireito);
                                String titleBotaoEsquerdo = actionConfirmation.substring(beginEsquerdo, end);
                                String titleBotaoDireito = actionConfirmation.substring(beginBotaoDireito, beginBotaoEsquerdo);
                                mensagem = titleMensagem.split("=")[1];
                                botaoDireito = titleBotaoEsquerdo.split("=")[1];
                                botaoEsquerdo = titleBotaoDireito.split("&btnYes=")[1];

                            }
                        }
                        finish();

                        Utils.confimationMessage(me, "confirm_action", "", mensagem, botaoEsquerdo, companyInfo, botaoDireito, true, false, null, null, "");
                        pendingAction = null;
                    } else {

                        if (pendingAction.getParameters() != null) {

                            for (ParameterDTO parametro : pendingAction.getParameters()) {
                                if (parametro.getTitle() != null && parametro.getTitle().equalsIgnoreCase("querystring")) {
                                    ActionDTO.activityQuery = parametro.getValue();
                                }
                            }
                        }

                        // With a path, VueMotionActivity gets "integration/<path>|?|<value>". When
                        // the first parameter has a title, that title must be querystring. Without
                        // a path, the first parameter's value and title become the exam name and
                        // category.
                        if (pendingAction.getPath() != null && !pendingAction.getPath().equals("")) {

                            if (pendingAction.getFirstParameter().getTitle() != null && !pendingAction.getFirstParameter().getTitle().equals("")) {

                                if (pendingAction.getFirstParameter().getTitle().equalsIgnoreCase("querystring")) {
                                    String queryValue = pendingAction.getFirstParameter().getTitle().equalsIgnoreCase("querystring") ? pendingAction.getFirstParameter().getValue() : "";
                                    Intent it = new Intent(this, VueMotionActivity.class);

                                    it.putExtra("nomeExame", binding.appHeader.binding.headerTitle.getText().toString());
                                    it.putExtra("parameter", "integration/" + pendingAction.getPath() + "|?|" + queryValue);
                                    it.putExtra("action", pendingAction.getName());
                                    it.putExtra("companyInfo", companyInfo);
                                    startActivity(it);
                                }


                            } else {
                                String queryValue = pendingAction.getFirstParameter().getValue();
                                Intent it = new Intent(this, VueMotionActivity.class);
                                it.putExtra("nomeExame", binding.appHeader.binding.headerTitle.getText().toString());
                                it.putExtra("parameter", "integration/" + pendingAction.getPath() + "|?|" + queryValue);
                                it.putExtra("action", pendingAction.getName());
                                it.putExtra("companyInfo", companyInfo);
                                startActivity(it);
                            }
                        } else if (pendingAction.getFirstParameter() != null) {
                            Intent it = new Intent(this, VueMotionActivity.class);
                            it.putExtra("nomeExame", pendingAction.getFirstParameter().getValue());
                            it.putExtra("action", pendingAction.getName());
                            it.putExtra("category", pendingAction.getFirstParameter().getTitle());
                            it.putExtra("companyInfo", companyInfo);
                            startActivity(it);
                        } else {
                            Intent it = new Intent(this, VueMotionActivity.class);
                            it.putExtra("nomeExame", pendingAction.getValue());
                            it.putExtra("action", pendingAction.getName());
                            it.putExtra("category", pendingAction.getTitle());
                            it.putExtra("companyInfo", companyInfo);

                        }
                        // The action is consumed here, and the screen closes once the next one has
                        // started.
                        pendingAction = null;
                    }
                    finish();
                }

            } else {
                // A pending action in the background is resumed with the credential query stored
                // in endPointPrefs.
                if (pendingAction != null && ActionDTO.isInBackground) {
                    String queryCredential = endPointPrefs.getQueryStringCredencialAuth();
                    fetchData(queryCredential);
                    pendingAction = null;
                } else if (openQrCode) {
                    fetchData(query);
                } else if (typeOfReader == null || typeOfReader.isEmpty()) {
                    try {
                        // A search form from Realm opens at once. Otherwise it is downloaded
                        // first, and initialSearch lets a re-login load it again.
                        if (searchFormId != null) {
                            Realm realm = FrameworkApp.openRealm(this);
                            FormDinamicoRealm formRealm = realm.where(FormDinamicoRealm.class).equalTo("formId", searchFormId).findFirst();

                            if (formRealm != null) {
                                openForm(formRealm.getForm());
                            } else {
                                loadForm(searchFormId, true);
                                initialSearch = searchFormId;
                            }
                        } else {
                            fetchData(query);
                        }

                        if (companyInfo != null && companyInfo.getColor() != null) {
                            binding.tabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                            binding.appHeader.setBackgroundColor(companyInfo.getColor());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    try {
                        // The scan needs camera permission. The request uses code 0, which
                        // onRequestPermissionsResult handles.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startBarcodeScan();
                        } else {
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    0);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Lets other screens ask this list to reload by sending "refreshListReceiver" through
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("refreshListReceiver"));
        }
        binding.allButton.setOnClickListener(new TabClickListener(this, 0));
        binding.favoritesButton.setOnClickListener(new TabClickListener(this, 1));
        binding.appHeader.binding.headerRightTextIcon.setOnClickListener(new TabClickListener(this, 2));

        // When the page changes, the tab is highlighted and the index saved. A
        // ListaConteudoFragment sets up its tabs only the first time it is shown. The search state
        // is then applied: with more than two characters a ConteudoRunnable in mode 1 is posted
        // after 100 ms, and otherwise the tab's groups are restored.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ActvConteudoBinding binding = ConteudoActivity.this.binding;

                NoScrollViewPager pager = binding.viewPager;
                selectTab(position, binding.tabGraphContainer.getChildAt(position));

                selectedIndex = position;
                // Any page that is not the favourites fragment is cast to ListaConteudoFragment.
                if (!(adapter.getItem(position) instanceof ListaFavoritosHtmlFragment)) {
                    if (!((ListaConteudoFragment) adapter.getItem(selectedIndex)).loaded) {
                        ((ListaConteudoFragment) adapter.getItem(selectedIndex)).loaded = true;
                        ((ListaConteudoFragment) adapter.getItem(selectedIndex)).setupTabs();
                    }
                }

                if (listing != null && listing.getPageSearch() != null) {
                    if (!pageSearchQuery.isEmpty() && pageSearchQuery.length() > 2) {
                        new Handler().postDelayed(new ConteudoRunnable(ConteudoActivity.this, 1), 100);
                    } else {
                        restoreGroups();
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because this instance may never have registered the receiver, when an
            // offline page loaded in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Shared by all instances. It is consumed, and set to null, by fetchData or by the start paths
     * in onCreate.
     */
    public static ActionDTO pendingAction;

    /**
     * Styles both tab containers. Every child of tabGraphContainer must be an ItemTab and every
     * child of tabContainer a ButtonPlus. With v null, the ButtonPlus at mPosition is highlighted,
     * so mPosition must exist there.
     */
    public void selectTab(int mPosition, View v) {

        for (int i = 0; i < binding.tabGraphContainer.getChildCount(); i++) {
            ItemTab tab = (ItemTab) binding.tabGraphContainer.getChildAt(i);
            tab.setTabSelectedView(i == mPosition);
        }

        for (int i = 0; i < binding.tabContainer.getChildCount(); i++) {
            ButtonPlus child = (ButtonPlus) binding.tabContainer.getChildAt(i);
            child.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        }

        if (v != null) {
            ItemTab v2 = (ItemTab) v;
            v2.setTextColor(getResources().getColor(android.R.color.white));
            v2.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));

        } else {
            ButtonPlus child = (ButtonPlus) binding.tabContainer.getChildAt(mPosition);
            child.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
            child.setTextColor(getResources().getColor(android.R.color.white));
            child.setTextColor(Utils.parseColor(companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF"));

        }

    }

    public void setupHeader(PageHeaderDTO pageHeader) {
        if (pageHeader != null) {
            // Templates "A" and "B" each have a view. Any other template leaves the container
            // empty, and a null header hides it.
            if (pageHeader.getTemplate() != null) {
                binding.headerContainer.removeAllViews();
                if (pageHeader.getTemplate().equalsIgnoreCase("B")) {
                    ViewPageHeaderB viewB = new ViewPageHeaderB(this);
                    viewB.setHeader(pageHeader);
                    binding.headerContainer.addView(viewB);
                }

                if (pageHeader.getTemplate().equalsIgnoreCase("A")) {
                    ViewPageHeaderA viewB = new ViewPageHeaderA(this);
                    viewB.bindPageHeader(pageHeader);
                    binding.headerContainer.addView(viewB);
                }
            }
        } else {
            binding.headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null navigation hides the app bar and only tracks the screen name. Otherwise the bar gets
     * the shared state. The screen is tracked as "<name>::<title>" when the title is not empty. In
     * onConnectionSuccess, pageResponseDTO still holds the earlier page when this is called.
     */
    public void setupNavigation(PageNavigationDTO pageNavigation) {
        if (pageNavigation == null) {
            binding.appHeader.setVisibility(View.GONE);
            app.trackScreenRes(R.string.ConteudoActivity);
        } else {
            binding.appHeader.company = companyInfo;
            binding.appHeader.prefs = prefs;
            binding.appHeader.pageContent = pageResponseDTO;
            binding.appHeader.currentPage = path;

            binding.appHeader.setPageNavigation(pageNavigation);
            app.trackScreen(getString(R.string.ConteudoActivity)
                    + (binding.appHeader.binding.headerTitle != null && !binding.appHeader.binding.headerTitle.getText().toString().isEmpty() ? "::" + binding.appHeader.binding.headerTitle.getText().toString() : ""));
        }
    }

    /**
     * Used by the offline path. Online replies build the footer inline in onConnectionSuccess.
     */
    public void setupFooter(PageFooterDTO pageFooter) {
        if (pageFooter != null && (pageFooter.getActions() != null && pageFooter.getActions().length > 0)) {
            try {
                binding.footerContainer.setVisibility(View.VISIBLE);
                ActionDTO.getFloatingButtonGroup(
                        this,
                        binding.footerContainer,
                        pageFooter.getActions(),
                        binding.actionsBackground,
                        companyInfo.getColor(),
                        true,
                        this,
                        companyInfo.getColorBaseFont()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setupSearch(PageSearchDTO search) {
        if (search != null) {
            try {

                // Empty or missing search colours fall back to the company base colour.
                if (search.getBackground() != null && !search.getBackground().isEmpty()) {
                    binding.searchBar.binding.container.setBackgroundColor(Utils.parseColor(search.getBackground()));
                } else {
                    binding.searchBar.binding.container.setBackgroundColor(Utils.parseColor(companyInfo.getColorBase()));
                }

                if (search.getColor() != null && !search.getColor().isEmpty()) {
                    binding.searchBar.binding.searchAction.setTextColor(Utils.parseColor(search.getColor()));
                } else {
                    binding.searchBar.binding.searchAction.setTextColor(Utils.parseColor(companyInfo.getColorBase()));
                }

                if (search.getColor() != null && !search.getColor().isEmpty()) {
                    binding.searchBar.binding.clearButton.setTextColor(Utils.parseColor(search.getColor()));
                } else {
                    binding.searchBar.binding.clearButton.setTextColor(Utils.parseColor(companyInfo.getColorBase()));
                }

                // Clearing the text fires afterTextChanged, so the debounced search below then
                // restores the full groups.
                binding.searchBar.binding.clearButton.setOnClickListener(view -> binding.searchBar.binding.searchInput.setText(""));

                if (search.getHint() != null && !search.getHint().isEmpty()) {
                    binding.searchBar.binding.searchInput.setHint(search.getHint());
                }

                binding.searchBar.binding.searchInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // With the one-second delay, typing "abc" quickly runs searchRunnable
                        // once, with "abc".
                        pageSearchQuery = s.toString();
                        // Debounce: the search runs one second after the last keystroke
                        searchHandler.removeCallbacks(searchRunnable);
                        searchHandler.postDelayed(searchRunnable, 1000);
                    }
                });

                binding.searchBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.searchBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogCanceled() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0:
                // Scanning starts only if the camera permission is granted.
                // Otherwise the screen closes.
                if (grantResults.length < 1
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else {

                    startBarcodeScan();
                }
                break;
        }
    }

    /**
     * Builds a page without the network and shows it. For "OPEN_LIST_OFFLINE_FORM", a template is
     * read from assets and filled with the form answers saved in Realm. For any other offlineId,
     * the page cached under that id is loaded. Returns false when no page is found or anything
     * throws. In that case, without a connection, an error screen opens and this one closes.
     */
    public boolean loadPageData() {
        boolean success = true;
        try {
            ListagemResponseGenericDTO pageListing = null;
            if (offlineId != null && offlineId.equals("OPEN_LIST_OFFLINE_FORM")) {

                String json = Read.readAssetJson(this, "FormListOffline");
                pageListing = new Gson().fromJson(json, ListagemResponseGenericDTO.class);

                FormDinamicoEmbarcadoAnswersRealm realmHelper = new FormDinamicoEmbarcadoAnswersRealm();

                Realm realm = FrameworkApp.openRealm(this);
                DadosUsuarioResponseDTO userData = null;

                try {
                    userData = FrameworkApp.userData;
                } catch (Exception ex) {

                }

                // A null FrameworkApp.userData throws here, and the outer catch returns false.
                List<FormDinamicoEmbarcadoAnswersRealm> forms = FormDinamicoEmbarcadoAnswersRealm.getFormularioLista(realm, userData.getUserId(), companyInfo.getId(), false);

                // Builds a single group listing the answers saved offline
                Group group = new Group();
                // One template "C" group, with one item per saved answer. Each item shows the
                // update date and title as HTML and offers a delete action and an open action in
                // that list order, with orders 1 and 0. Both have a querystring parameter with no
                // value.
                group.setTemplate("C");
                group.setTitle("");
                List<Item> lista = new ArrayList<Item>();

                for (FormDinamicoEmbarcadoAnswersRealm formulario : forms) {
                    FormDinamicoDTO questionForm = formulario.getDTO().getResult();

                    Item item = new Item();
                    RealmList<Detail> details = new RealmList<Detail>();
                    Detail detail = new Detail();
                    detail.setOrder(0);
                    detail.setValue("<h4>" + questionForm.getLastUpdate() + "</h4><br><h3>" + questionForm.getTitle() + "</h3>");
                    details.add(detail);

                    item.setDetails(details);

                    RealmList<ActionRealm> actions = new RealmList<ActionRealm>();

                    ActionRealm action = new ActionRealm();
                    action.setName("open-frm-submissionform-add");
                    action.setOfflineId("OPEN_FORM_ANSWER");
                    action.setPermissionLevel(2);
                    action.setIcon("E934");
                    action.setOrder(0);
                    RealmList<ParameterRealm> parameters = new RealmList<ParameterRealm>();
                    ParameterRealm parameter = new ParameterRealm();
                    parameter.setTitle("querystring");
                    parameters.add(parameter);
                    action.setParameters(parameters);

                    ActionRealm action2 = new ActionRealm();
                    action2.setName("delete-offline-form-answer");
                    action2.setPermissionLevel(2);
                    action2.setIcon("E937");
                    action2.setOrder(1);
                    RealmList<ParameterRealm> parameters2 = new RealmList<ParameterRealm>();
                    ParameterRealm parameter2 = new ParameterRealm();
                    parameter2.setTitle("querystring");
                    parameters2.add(parameter2);
                    action2.setParameters(parameters2);
                    actions.add(action2);
                    actions.add(action);

                    item.setActions(actions);

                    lista.add(item);
                    formulario.getDTO().getResult();
                }
                Item[] itemArray = lista.toArray(new Item[lista.size()]);
                group.setItemsList(itemArray);
                // The group replaces whatever groups the asset defines, so the asset must contain
                // a pageContent.
                pageListing.getPageContent().setGroupList(new Group[]{group});
            } else {

                PathRealm pathRealm = new PathRealm();
                Realm realm = FrameworkApp.openRealm(this);
                DadosUsuarioResponseDTO userData = null;

                try {
                    userData = FrameworkApp.userData;
                } catch (Exception ex) {

                }
                ListaResponseDTO pathById = pathRealm.getPathById(realm, companyInfo.getId(), offlineId, userData.getUserId());
                if (pathById != null) {
                    pageListing = pathById.getContent();
                }
            }

            if (pageListing != null) {
                // The offline page is rendered through the same setup methods as an online reply.
                pageResponseDTO = pageListing;
                listing = pageListing;
                if (pageListing.getPageNavigation() != null) {
                    setupNavigation(pageListing.getPageNavigation());
                }
                if (pageListing.getPageHeader() != null) {
                    setupHeader(pageListing.getPageHeader());
                }
                if (pageListing.getPageSearch() != null) {
                    setupSearch(pageListing.getPageSearch());
                }
                if (pageListing.getPageContent() != null) {
                    Section section = pageListing.getPageSections();
                    PageContentDTO content = pageListing.getPageContent();
                    setupPager(section, content);
                }
                if (pageListing.getPageFooter() != null) {
                    setupFooter(pageListing.getPageFooter());
                }
                // A 404 result with no content shows the message in place of a list.
                if (pageListing.getPageResult() != null && pageListing.getPageResult().getCode() == 404 && pageListing.getPageContent() == null) {
                    try {
                        if (pageListing.getPageResult().getMessage() != null) {
                            binding.noResultLabel.setText(Html.fromHtml(pageListing.getPageResult().getMessage()));
                        }
                        binding.noResultLabel.setVisibility(View.VISIBLE);
                        binding.contentFrame.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (!Utils.hasInternetConnection(this)) {
                    Intent it = new Intent(this, MensagemActivity.class);
                    it.putExtra("titulo", getString(R.string.msg_erro));
                    it.putExtra("mensagem", getString(R.string.msg_tela_not_found));
                    it.putExtra("textoDireito", "Ok");
                    it.putExtra("typeMessage", "error");
                    it.putExtra("icon", "e954");
                    it.putExtra("action_direito", 456);
                    startActivity(it);
                    finish();
                }
                success = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        try {
            binding.swipeRefresh.setRefreshing(false);

            showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Created with the activity on the main thread, so the debounced search runs on the UI thread.
     */
    public final Handler searchHandler = new Handler();

    // Filters locally for offline searches, otherwise restores the original groups
    public final Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            if (listing != null && listing.getPageSearch().getSearchType() != null
                    && listing.getPageSearch().getSearchType().equalsIgnoreCase("offline")
                    && pageSearchQuery.length() > 0) {
                filterGroups();
            } else {
                restoreGroups();
            }

        }
    };

    /**
     * Fetches the stored query again. If query is null, it does nothing.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (query != null) {
                fetchData(query);
            }
        }
    };

    /**
     * Offline pages with offline mode on are reloaded by a posted ConteudoRunnable in mode 0.
     * Other pages go back to page 1, with 645 so that a re-login fetches again. Before any content
     * arrives (currentPage 0) or for integration pages, fetchCurrentPage is used. Otherwise, with
     * notIntegration set, the raw list is requested again.
     */
    public void refreshData() {
        try {
            pullToRefresh = true;
            if (offlineId != null && !offlineId.isEmpty() && companyInfo.getEnableOffline()) {
                new Handler().postAtTime(new ConteudoRunnable(this, 0), 500);
            } else {
                pageNumber = 1;
                pendingRequest = 645;
                if (currentPage == 0) {
                    fetchCurrentPage();
                } else {
                    if (notIntegration) {
                        endPointPrefs.getUsuario();
                        endPointPrefs.getSenha();
                        api.fetchRawList(currentUrl, companyInfo.getId(), endPointPrefs.getAccess_token());
                    } else {
                        fetchCurrentPage();
                    }
                }

                paginatedRequest = false;

                binding.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts back a copy of the saved array for the selected tab. Because it is a copy, a later
     * filter cannot change the snapshot array. The refresh still runs when no snapshot exists for
     * that index.
     */
    public void restoreGroups() {
        if (groupsPerTab.size() > selectedIndex) {
            if (listing != null && listing.getPageContent() != null && listing.getPageContent().getContentList() != null) {
                listing.getPageContent().getContentList()[selectedIndex].setGroupList(groupsPerTab.get(selectedIndex).clone());
            } else if (listing != null && listing.getPageContent() != null) {
                listing.getPageContent().setGroupList(groupsPerTab.get(selectedIndex).clone());
            }
        }
        refreshCurrentFragment();
    }

    /**
     * Filters the current tab's saved groups against the search text. Text is lowercased, passed
     * through RemoverAcentuacao.removeAccents and stripped of everything outside a-z, A-Z and 0-9,
     * so "Raio-X 2" becomes "raiox2". A matching group title keeps the whole group. Otherwise only
     * items with a non-"http" detail containing the text are kept. An empty text keeps everything.
     * Errors are ignored silently.
     */
    public void filterGroups() {
        try {
            String search = binding.searchBar.binding.searchInput.getText().toString();
            List<Group> mGroups = new ArrayList<Group>();
            search = RemoverAcentuacao.removeAccents(search.toLowerCase()).replaceAll("[^a-zA-Z0-9]", "");

            // The source is the snapshot for the pager's current item, and the result is written
            // to contentList[selectedIndex]. Both must point to the same tab.
            for (Group group : groupsPerTab.get(binding.viewPager.getCurrentItem()).clone()) {
                String groupTitle = group.getTitle() != null ? group.getTitle().toLowerCase() : "";

                groupTitle = RemoverAcentuacao.removeAccents(groupTitle);
                groupTitle = groupTitle.replaceAll("[^a-zA-Z0-9]", "");
                search = RemoverAcentuacao.removeAccents(search.toLowerCase());
                if (groupTitle.startsWith(search) || groupTitle.contains(search)) {
                    mGroups.add(group.clone());
                } else {

                    if (group.getItemsList() != null && group.getItemsList().length > 0) {

                        List<Item> itemsList = new ArrayList<>();
                        boolean hasItem = false;
                        for (Item item : group.getItemsList()) {
                            if (item != null && item.getDetails() != null && item.getDetails().size() > 0) {
                                for (Detail details : item.getDetails()) {
                                    if (!details.getValue().startsWith("http")) {
                                        String value = details.getValue().toLowerCase();
                                        value = RemoverAcentuacao.removeAccents(value);
                                        value = value.replaceAll("[^a-zA-Z0-9]", "");
                                        if (value.startsWith(search) || value.contains(search)) {
                                            if (!itemsList.contains(item))
                                                itemsList.add(item);
                                            hasItem = true;
                                        }
                                    }

                                }

                            }
                        }

                        if (hasItem) {
                            Group mGroup = group.clone();
                            mGroup.setItemsList(itemsList);
                            mGroups.add(mGroup);
                        }
                    }
                }
            }

            // The filtered groups replace the live list in listing. groupsPerTab keeps the full
            // set for restoreGroups.
            if (listing.getPageContent().getContentList() != null) {
                listing.getPageContent().getContentList()[selectedIndex].setGroupList(mGroups);

            } else {
                listing.getPageContent().setGroupList(mGroups);

            }

            refreshCurrentFragment();
        } catch (Exception e) {
        }

    }

    /**
     * Builds currentUrl and starts the request. A pending action supplies the path and is then
     * consumed. For path "integration/exames" and query "id=5", the URL is
     * "integration/exames|?|id=5". Paths ending in "gallery/" and scheduling skip the "|?|". An
     * open search keeps only the path, and a query holding an http URL is appended raw. The
     * request is sent as a raw fetch, an integration form POST for an open search, or a list
     * fetch.
     */
    public void fetchData(Object data) {
        if (data instanceof String) {
            this.query = (String) data;
        }
        pendingData = data;
        showLoading(true);
        if (pendingAction != null) {
            path = pendingAction.getPath();
            pendingAction = null;
        }
        api.setHandler(this);
        currentUrl = "";
        if (path != null) {
            currentUrl += path;
        }
        if (query != null && !query.equals("") && (!query.contains("http://")) && (!query.contains("https://"))) {
            if (!currentUrl.endsWith("gallery/") && !isOpenSearch && !isAgendamento) {
                currentUrl += "|?|";
            }
            if (!isOpenSearch) {
                currentUrl += query;
            }
        } else if (query != null && !isOpenSearch) {
            currentUrl += query;
        }

        pendingRequest = 645;

        try {
            pageNumber = 1;

            if (query != null) {
                queryStack.add(query);
            }

            if (notIntegration) {
                endPointPrefs.getUsuario();
                endPointPrefs.getSenha();
                api.fetchRawList(currentUrl, companyInfo.getId(), endPointPrefs.getAccess_token());
            } else if (isOpenSearch) {
                // With no data, the literal "|?|" is parsed as the body. Afterwards the static
                // form result is cleared so it is not sent again.
                Object requestData = data == null ? "|?|" : data;

                endPointPrefs.getUsuario();
                endPointPrefs.getSenha();
                api.sendIntegrationForm(currentUrl, new JsonParser().parse(requestData.toString()), companyInfo.getId(), endPointPrefs.getAccess_token());
                FormDinamicoActivity.queryStringResultado = null;
            } else {
                endPointPrefs.getUsuario();
                endPointPrefs.getSenha();
                api.fetchList(currentUrl, companyInfo.getId(), endPointPrefs.getAccess_token(), isAgendamento);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored in a preferences file whose name joins the user id and company id. commit() writes at
     * once, before the search runs.
     */
    public void saveCredentialQuery() {

        SharedPreferences prefs = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("queryStringCredencialAuth", query);
        editor.commit();
    }

    /**
     * The loading colours are set again each time it is shown, because companyInfo may have
     * changed since onCreate.
     */
    public void showLoading(boolean visible) {
        if (visible) {
            if (companyInfo != null && companyInfo.getColor() != null && !Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                FormUtils2.applyCompanyColor(companyInfo, binding.loadingLabel);
                Utils.loadingBackgroundColor(this, binding.loadingView, companyInfo.getColor());
            } else {
                binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }
            binding.loadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    // Last page received, handed to the list fragments through getResponse()
    public ListagemResponseGenericDTO pageResponseDTO = null;

    /**
     * Holds path, an optional "|?|" and the query. requestPage cuts it at the first "|" and moves
     * the query into the body.
     */
    public String currentUrl;
    /**
     * 0 until a page with content is received. refreshData and the 404 handling treat 0 as the
     * first page.
     */
    public int currentPage;

    public final Collator collator = Collator.getInstance(new Locale("pt", "BR"));

    /**
     * Registered as a field so registration happens before the activity starts, as AndroidX
     * requires.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(), new ScanResultCallback(this));

}
