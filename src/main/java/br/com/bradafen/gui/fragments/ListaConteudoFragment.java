/*
 * Shows one tab of a paged content listing inside a scroll view, where each group, history chart
 * or section list becomes a child view of groupContainer. On first use, setupTabs walks the
 * activity's fragments to find the host that owns the listing and the refresh listener to install.
 * bindPage then takes the initial response: it reads favorites from Realm, flags items that have
 * stored offline form answers, and hands group creation to groupLoader, which adds one group per
 * run, 100 ms apart, through the fragment's handler. Later pages and refreshes arrive through
 * renderPage, which appends to, replaces or rebuilds the shown views. Paging state lives in
 * pageNumber and hasMorePages: loadNextPage advances the page and asks the host for it, and
 * renderPage sets hasMorePages again from the answer.
 */
package br.com.bradafen.gui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.ParameterRealm;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnGroupCollapse so that a group view can report a collapse; onGroupCollapse then
 * checks whether the end of the list is in view and pages if it is.
 */
public class ListaConteudoFragment extends Fragment implements GenericItemListAdapter.OnGroupCollapse {

    /**
     * Favorite items stored for the current user and company, queried in bindPage from the realm
     * field. They stay valid only while that realm is open, and every group view built afterwards
     * receives them.
     */
    public RealmResults<Item> offlineItems;
    public CompanyInfo companyInfo;
    public PageContentDTO pageContent;
    /**
     * hasMorePages gates loadNextPage and is recomputed from totalPages on every bind or render.
     * loaded is set once bindPage runs. pullToRefresh comes from the arguments and, with a
     * ConteudoActivity host, stops setupTabs from binding the host's listing. hasFavorite turns
     * true when the page sections carry an action named favorite.
     */
    public boolean hasMorePages = true, loaded = false, pullToRefresh, hasFavorite;
    /**
     * Last page requested. It starts at 1 for the bound page, is raised before each request in
     * loadNextPage, and setupTabs resets it to 1 for a ConteudoActivity host.
     */
    public long pageNumber = 1;
    /**
     * groupIndex is the next entry of the group list that groupLoader will render. position, read
     * from the arguments, picks which entry of a response's content list this tab shows.
     */
    public int groupIndex = 0, position;
    /**
     * Static, so every instance shares it: setupTabs leaves it at the index of the fragment it
     * matched, or at the last index when none matched.
     */
    public static int currentTabIndex;
    /**
     * Groups of the last shown group view, or of the bound page. renderPage compares the last
     * title in this list with each incoming group to choose between appending and adding a new
     * view.
     */
    public ArrayList<Group> groups;
    public ArrayList sections;
    /**
     * Static snapshot of the activity's fragment list, taken by setupTabs and handed to the
     * refresh listeners it installs.
     */
    public static List fragmentStack;
    public String title, tabName, favoriteValue;
    /**
     * Static copy of favoriteValue, so the last favorite parameter bound by any instance is
     * visible to all of them.
     */
    public static String favoriteParam;
    public TextViewPlus loadingLabel, noResultLabel;
    public RecyclerView recyclerView;
    public SwipeRefreshLayoutPlus swipeRefresh;
    public Utils utils;
    public Realm realm;
    public LinearLayout groupContainer;
    public NestedScrollView scrollView;
    public ActionDTO action;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; groupLoader runs through it.
     */
    public final Handler handler = new Handler();

    /**
     * The label takes the company colour only when that colour parses as light. A null
     * companyInfo, a missing colour or a dark colour gives white text instead. Hiding uses GONE,
     * so the label frees its space in the layout.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            if (companyInfo != null && companyInfo.getColor() != null
                    && !Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                FormUtils2.applyCompanyColor(companyInfo, loadingLabel);
            } else {
                loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }
            loadingLabel.setVisibility(View.VISIBLE);
        } else {
            loadingLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Contract for an object that can supply a listing response on demand.
     */
    public interface ListaConteudoCallback {
        ListagemResponseGenericDTO getResponse();
    }

    // Adds one group per run and posts itself again until every group is shown.
    public final Runnable groupLoader = new Runnable() {
        @Override
        public void run() {
            try {
                if (pageContent.getGroupList() != null && pageContent.getGroupList().length > 0 && pageContent.getGroupList().length > groupIndex) {

                    Bundle args = new Bundle();
                    args.putSerializable("companyInfo", ListaConteudoFragment.this.companyInfo);
                    args.putInt("position", groupIndex);
                    args.putBoolean("isHasGroupBy", pageContent.isHasGroupBy());

                    // A group without its own template inherits the page's, so both the carousel
                    // test and the group view see the page template. The group object is changed
                    // in place.
                    if (pageContent.getGroupList()[groupIndex].getTemplate() == null) {
                        pageContent.getGroupList()[groupIndex].setTemplate(pageContent.getTemplate());
                    }
                    // For group-by pages whose group uses a carousel template, a separate header
                    // view is added first. The group view is then built with the group-by flag set
                    // to false.
                    boolean addHeader = false;
                    if (pageContent != null && pageContent.isHasGroupBy() && (pageContent.getGroupList()[groupIndex].getTemplate() != null && (pageContent.getGroupList()[groupIndex].getTemplate().equalsIgnoreCase("carousel-a") || pageContent.getGroupList()[groupIndex].getTemplate().equalsIgnoreCase("carousel-b") || pageContent.getGroupList()[groupIndex].getTemplate().equalsIgnoreCase("carousel-c") || pageContent.getGroupList()[groupIndex].getTemplate().equalsIgnoreCase("carousel-d") || pageContent.getGroupList()[groupIndex].getTemplate().equalsIgnoreCase("carousel-d-full")))) {
                        View header = createGroupHeader(pageContent.getGroupList()[groupIndex]);
                        groupContainer.addView(header);
                        addHeader = true;
                    }

                    // Groups with a null or empty item list add no view, but the loader still
                    // moves on to the next index.
                    if (pageContent.getGroupList()[groupIndex] != null && pageContent.getGroupList()[groupIndex].getItemsList() != null && pageContent.getGroupList()[groupIndex].getItemsList().length > 0) {
                        ListaGroupViewConteudo view = new ListaGroupViewConteudo(getActivity(), pageContent.getGroupList()[groupIndex], addHeader ? false : pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, ListaConteudoFragment.this);
                        groupContainer.addView(view);

                        // A single-page result turns paging off; any other total, including 0,
                        // leaves more pages expected.
                        if (pageContent.getTotalPages() != 1) {
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }
                        groupContainer.invalidate();
                    }
                }

                // Worked example: with three groups, the first run adds group 0 and reposts. Runs
                // 100 ms and 200 ms later add groups 1 and 2. After the third run groupIndex is 3,
                // so no repost happens.
                groupIndex++;
                if (pageContent.getGroupList().length > groupIndex) {
                    handler.postDelayed(this, 100);
                }

                // Runs on every pass, so the loading label is hidden as soon as the first group is
                // handled, not after the last one.
                setLoadingVisible(false);
                System.gc();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All views are looked up here and kept in fields. setupTabs, bindPage and the other
        // methods use them without null checks, so those methods must run after this.
        View view = inflater.inflate(R.layout.fragment_conteudo, container, false);
        loadingLabel = (TextViewPlus) view.findViewById(R.id.tvp_lable_carregando);
        noResultLabel = (TextViewPlus) view.findViewById(R.id.tvp_no_result);
        recyclerView = view.findViewById(R.id.rv_content);
        swipeRefresh = view.findViewById(R.id.srl);
        groupContainer = view.findViewById(R.id.ll_grupo);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        FrameworkApp app = (FrameworkApp) requireContext().getApplicationContext();
        utils = new Utils(requireContext());

        // Constructs the encrypted preferences helper; the instance is not kept.
        new AppPrefsCripto(requireContext());

        return view;
    }

    /**
     * Merges a later page or a refresh into the shown views. With reloadPage false, an incoming
     * group whose title matches the last shown group (ignoring case) is appended to it, and any
     * other group becomes a new view. With reloadPage true, the views are rebuilt or their items
     * replaced. groupTitle names the chart when the page has history, and message is shown when a
     * refresh returns no groups.
     */
    public void renderPage(ListagemResponseGenericDTO response, String groupTitle, boolean reloadPage, String message) {
        try {

            String chartTitle = groupTitle;
            title = groupTitle;
            // Stopping the spinner clears the state that loadNextPage checks before it requests
            // another page.
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

            if (response != null && response.getPageContent() != null && response.getPageContent().getTotalPages() == 1) {
                hasMorePages = false;
            }

            if (response != null && response.getPageContent() != null) {

                // When a content list is present, position chooses this tab's entry; otherwise the
                // page content itself is used.
                if (response.getPageContent().getContentList() != null && response.getPageContent().getContentList().length > 0) {
                    pageContent = response.getPageContent().getContentList()[position];
                } else if (response.getPageContent() != null) {
                    pageContent = response.getPageContent();
                }

                // Visibility changes go through runOnUiThread. A refresh with an empty, non-null
                // group list dispatches the message with UiDispatchRunnable. Any other refresh
                // uses ContentVisibilityRunnable with mode 0, and an append uses mode 1.
                if (noResultLabel != null) {
                    if (reloadPage) {
                        if (response.getPageContent().getGroupList() != null && response.getPageContent().getGroupList().length == 0) {
                            requireActivity().runOnUiThread(new br.com.bradafen.gui.UiDispatchRunnable(9, this, message));
                        } else {
                            requireActivity().runOnUiThread(new ContentVisibilityRunnable(this, 0));
                        }
                    } else {
                        requireActivity().runOnUiThread(new ContentVisibilityRunnable(this, 1));
                    }
                }

                // Taken when the response carries a content list, even an empty one; the else-if
                // below handles a page without one.
                if (response.getPageContent() != null && response.getPageContent().getContentList() != null && pageContent != null && pageContent.getGroupList() != null) {

                    if (reloadPage) {
                        // A refresh starts from an empty container, so every group below is
                        // rebuilt rather than merged.
                        groupContainer.removeAllViews();
                    }

                    for (int i = 0; i < pageContent.getGroupList().length; i++) {

                        ArrayList<Group> firstGroupList = new ArrayList<>(Collections.singletonList(pageContent.getGroupList()[i]));

                        // Each group overwrites hasMorePages, so only the last group decides. A
                        // group with a null items list counts as empty.
                        if (firstGroupList.size() > 0 && firstGroupList.get(0).getItemsList() != null && firstGroupList.get(0).getItemsList().length > 0 && response.getPageContent().getTotalPages() != 1) {
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }

                        // The last child is read as a group view only when it is one; a trailing
                        // header or chart leaves groups as it was.
                        if (groupContainer.getChildAt(groupContainer.getChildCount() - 1) != null
                                && groupContainer.getChildAt(groupContainer.getChildCount() - 1) instanceof ListaGroupViewConteudo) {
                            ListaGroupViewConteudo lastGroupView = ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1));
                            groups = (ArrayList) lastGroupView.groups;
                        }

                        // Example: if the last shown group is titled Exames and the next page's
                        // group is titled EXAMES, its items are appended to that view. A group
                        // titled Consultas gets a new view instead.
                        if (groups != null && groups.get(groups.size() - 1).getTitle() != null
                                && groups.get(groups.size() - 1).getTitle().equalsIgnoreCase(firstGroupList.get(0).getTitle()) && !reloadPage) {

                            Item[] newItems = firstGroupList.get(0).getItemsList();
                            ListaGroupViewConteudo lastGroupView = (ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1);
                            lastGroupView.appendItems(newItems);

                        } else {
                            // Both arms build the view the same way. On a refresh the container
                            // was already emptied above, so this adds the views back from the
                            // start.
                            if (reloadPage) {
                                if (pageContent.getGroupList()[i].getTemplate() == null) {
                                    pageContent.getGroupList()[i].setTemplate(pageContent.getTemplate());
                                }

                                ListaGroupViewConteudo groupView = new ListaGroupViewConteudo(getContext(), pageContent.getGroupList()[i], pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, this);
                                addGroupView(groupView);

                            } else {
                                if (pageContent.getGroupList()[i].getTemplate() == null) {
                                    pageContent.getGroupList()[i].setTemplate(pageContent.getTemplate());
                                }
                                ListaGroupViewConteudo groupView = new ListaGroupViewConteudo(getContext(), pageContent.getGroupList()[i], pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, this);
                                addGroupView(groupView);
                            }
                        }
                    }

                    if (pageContent.getGroupList().length == 0 && reloadPage) {
                        if (groupContainer != null && groupContainer.getChildAt(groupContainer.getChildCount() - 1) != null) {
                            groupContainer.removeAllViews();
                        }
                    }

                } else if (pageContent != null && pageContent.getGroupList() != null) {
                    for (int i = 0; i < pageContent.getGroupList().length; i++) {

                        ArrayList<Group> firstGroupList = new ArrayList<>(Collections.singletonList(pageContent.getGroupList()[i]));

                        if (firstGroupList.size() > 0 && firstGroupList.get(0).getItemsList() != null && firstGroupList.get(0).getItemsList().length > 0 && response.getPageContent().getTotalPages() != 1) {
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }

                        // Without a content list; as in the branch above, a last group view
                        // without items leaves groups null, and nothing merges into it.
                        if (groupContainer.getChildAt(groupContainer.getChildCount() - 1) instanceof ListaGroupViewConteudo) {
                            ListaGroupViewConteudo lastGroupView = ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1));
                            groups = (ArrayList) lastGroupView.groups;
                        }

                        // reloadPage is tested first, so a refresh never appends here even when
                        // the titles match.
                        if (!reloadPage && groups != null && groups.get(groups.size() - 1).getTitle() != null && groups.get(groups.size() - 1).getTitle().equalsIgnoreCase(firstGroupList.get(0).getTitle())) {
                            Item[] mItems = firstGroupList.get(0).getItemsList();
                            ListaGroupViewConteudo lastGroupView = ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1));
                            lastGroupView.appendItems(mItems);

                        } else {

                            // On refresh this path reuses the shown views and replaces the items
                            // of the i-th group view (the last one when fewer are shown) instead
                            // of rebuilding. The cast throws if the last child is a header rather
                            // than a group view.
                            if (reloadPage && ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1)) != null) {
                                Item[] mItems = firstGroupList.get(0).getItemsList();
                                ListaGroupViewConteudo groupView = ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1));
                                // Only group views are counted, and g++ is reached only for them.
                                // With children header, A, header, B and i equal to 1, A matches
                                // at g 0 and B at g 1, so B receives the new items. When nothing
                                // matches, the last child stays chosen.
                                for (int c = 0, g = 0; c < groupContainer.getChildCount(); c++) {
                                    if (groupContainer.getChildAt(c) instanceof ListaGroupViewConteudo && g++ == i) {
                                        groupView = (ListaGroupViewConteudo) groupContainer.getChildAt(c);
                                    }
                                }
                                groupView.replaceItems(mItems);

                            } else {
                                if (pageContent != null) {

                                    // Carousel groups on a group-by page get a header that is
                                    // added before their view, so it sits above the view in the
                                    // container.
                                    if (pageContent.isHasGroupBy() && pageContent.getGroupList()[i] != null && pageContent.getGroupList()[i].getTemplate() != null && (pageContent.getGroupList()[i].getTemplate().equalsIgnoreCase("carousel-a") || pageContent.getGroupList()[i].getTemplate().equalsIgnoreCase("carousel-b") || pageContent.getGroupList()[i].getTemplate().equalsIgnoreCase("carousel-c") || pageContent.getGroupList()[i].getTemplate().equalsIgnoreCase("carousel-d") || pageContent.getGroupList()[i].getTemplate().equalsIgnoreCase("carousel-a-full"))) {
                                        View header = createGroupHeader(pageContent.getGroupList()[i]);
                                        groupContainer.addView(header);
                                    }

                                    // As in groupLoader, a group without a template inherits the
                                    // page template before its view is built.
                                    if (pageContent.getGroupList()[i].getTemplate() == null) {
                                        pageContent.getGroupList()[i].setTemplate(pageContent.getTemplate());
                                    }
                                    ListaGroupViewConteudo groupView = new ListaGroupViewConteudo(getContext(), pageContent.getGroupList()[i], pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, this);
                                    addGroupView(groupView);
                                }
                            }
                        }
                    }

                    // A refresh with no groups empties the items of the last group view rather
                    // than removing the view.
                    if (pageContent.getGroupList().length == 0 && reloadPage) {
                        if ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1) != null) {
                            ListaGroupViewConteudo lastGroupView = ((ListaGroupViewConteudo) groupContainer.getChildAt(groupContainer.getChildCount() - 1));
                            lastGroupView.replaceItems(null);
                        }
                    }
                }

                // Only the first history entry's result list decides paging, and this overrides
                // any value set from the groups above.
                if (pageContent != null && pageContent.getHistoryList() != null && pageContent.getHistoryList().length > 0) {

                    ArrayList<HistoryItem> history = new ArrayList<>(Collections.singletonList(pageContent.getHistoryList()[0]));

                    if (history.size() > 0 && (history.get(0).getResultList().length > 0 && response.getPageContent().getTotalPages() != 1)) {
                        hasMorePages = true;
                    } else {
                        hasMorePages = false;
                    }

                    // The chart falls back to the page title only when no group title was passed;
                    // a null title reaches the chart as an empty string.
                    if (groupTitle == null && pageContent.getTitle() != null) {
                        chartTitle = pageContent.getTitle();
                    }

                    String tipo = pageContent.getTemplate().toUpperCase();

                    // Only the LISTA, LINHA, BARRA and PIZZA templates produce a chart; any other
                    // template adds nothing for the history.
                    if (tipo.equals("LISTA")) {
                        LaudoGraficosView laudoGraficosView = new LaudoGraficosView(getContext());
                        laudoGraficosView.showChart(pageContent.getHistoryList(), tipo, chartTitle == null ? "" : chartTitle);
                        addGroupView(laudoGraficosView);
                    }

                    if (tipo.equals("LINHA") || tipo.equals("BARRA") || tipo.equals("PIZZA")) {
                        LaudoGraficosView laudoGraficosView = new LaudoGraficosView(getContext());
                        laudoGraficosView.showChart(pageContent.getHistoryList(), tipo, chartTitle == null ? "" : chartTitle);
                        addGroupView(laudoGraficosView);
                    }

                } else if (pageContent != null && pageContent.getSectionList() != null && pageContent.getSectionList().length > 0) {
                    // The sections replace the field and go to a group view built with no group.
                    sections = new ArrayList<>(Arrays.asList(pageContent.getSectionList()));
                    ListaGroupViewConteudo groupView = new ListaGroupViewConteudo(getContext(), null, pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, this);
                    addGroupView(groupView);
                }

            } else {
                // A response without page content ends paging. Its page-result message, when
                // present, is parsed as HTML for the no-result label.
                hasMorePages = false;

                try {
                    if (response != null && response.getPageResult() != null) {
                        noResultLabel.setText(Html.fromHtml(response.getPageResult().getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a LinearLayout so that both group views and chart views can be appended; children keep
     * the order in which they were added.
     */
    public void addGroupView(LinearLayout groupView) {
        groupContainer.addView(groupView);
    }

    public View createGroupHeader(Group group) {
        // A missing group or title yields no header.
        if (group == null || group.getTitle() == null) {
            return null;
        }

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_padrao, groupContainer, false);

        // The tag is the child count at build time. That is the index the header takes when it is
        // added straight away, as groupLoader and renderPage do.
        headerView.setTag(groupContainer.getChildCount());

        final TextViewPlus tvArrow = headerView.findViewById(R.id.tv_arrow);
        tvArrow.setRotation(0);

        TextView fieldTitle = headerView.findViewById(R.id.field_title);

        TextViewPlus options = headerView.findViewById(R.id.tv_options);

        // Page-level colours are applied first; the group's own background and colour, further
        // down, override them when set.
        try {
            if (pageContent != null && pageContent.getBackground() != null && !pageContent.getBackground().isEmpty()) {
                headerView.setBackgroundColor(Utils.parseColor(pageContent.getBackground()));
            }

            if (pageContent != null && pageContent.getColor() != null && !pageContent.getColor().isEmpty()) {
                String colorHex = pageContent.getColor();
                if (options != null) options.setTextColor(Utils.parseColor(colorHex));
                tvArrow.setTextColor(Utils.parseColor(colorHex));
                if (fieldTitle != null) fieldTitle.setTextColor(Utils.parseColor(colorHex));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        fieldTitle.setText(group.getTitle());

        // More than one action shows the vertical-dots icon, and exactly one shows that action's
        // own icon; each pass of the loop gives the same result. A tap on the options is
        // dispatched with code 5 and the group.
        if (options != null && group.getActions() != null && group.getActions().size() > 0) {
            if (group.getActions() == null) {
                options.setVisibility(View.GONE);
            }

            for (int c = 0; c < group.getActions().size(); c++) {

                if (group.getActions() != null && group.getActions().size() > 1) {
                    options.setText(options.getResources().getString(R.string.icon_dots_v));
                }

                if (group.getActions() != null && group.getActions().size() == 1) {
                    options.setText(((ActionDTO) group.getActions().get(c)).getIcon(getContext(), false));
                }
            }

            options.setOnClickListener(new ClickDispatchListener(5, this, group));
        }

        if (group.getBackground() != null && !group.getBackground().isEmpty()) {
            headerView.setBackgroundColor(Utils.parseColor(group.getBackground()));
        }

        if (group.getColor() != null && !group.getColor().isEmpty()) {
            fieldTitle.setTextColor(Utils.parseColor(group.getColor()));
            tvArrow.setTextColor(Utils.parseColor(group.getColor()));
            if (options != null) options.setTextColor(Utils.parseColor(group.getColor()));
        }

        // Header taps go to a listener that holds this fragment.
        headerView.setOnClickListener(new ListaConteudoGroupHeaderClickListener(this));

        return headerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the first tab, or a fragment whose arguments omit firstTab, sets itself up here.
        boolean firstLoad = getArguments().getBoolean("firstTab", true);

        pullToRefresh = getArguments().getBoolean("isPullToRefresh", false);
        if (firstLoad) {
            setupTabs();
        }
    }

    /**
     * Binds the tab to its data source by walking the activity's fragments and stopping at the
     * first ConteudoFragment, or ListaConteudoFragment with a known host, that can serve it. That
     * match also decides which refresh listener is installed. It needs the views from onCreateView
     * and the arguments companyInfo, nomeTab and position.
     */
    public void setupTabs() {

        companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");
        swipeRefresh.setEnabled(true);
        swipeRefresh.setColorSchemeResources(R.color.verde_04, R.color.verde_02);
        // The RecyclerView gets a vertical linear layout manager; the group content itself goes
        // into groupContainer.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        recyclerView.setHasFixedSize(false);

        if (getArguments() != null) {
            tabName = getArguments().getString("nomeTab");
        }

        // Any exception during the search is printed and ends it.
        try {
            fragmentStack = getActivity().getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragmentStack.size(); i++) {
                currentTabIndex = i;
                if (fragmentStack.get(i) instanceof ConteudoFragment) {
                    position = getArguments().getInt("position");

                    // A named tab behind a ConteudoFragment is bound with null, which shows the
                    // no-result state; otherwise that fragment's current listing is bound.
                    if (tabName != null) {
                        ((ConteudoFragment) fragmentStack.get(i)).getClass();
                        bindPage(null);
                    } else {
                        bindPage(((ConteudoFragment) fragmentStack.get(i)).currentListing);
                    }

                    // Must follow bindPage, which enables the swipe. This leaves pull-to-refresh
                    // off for tabs served by a ConteudoFragment, though the listener is still set.
                    swipeRefresh.setEnabled(false);
                    swipeRefresh.setOnRefreshListener(new ListaConteudoRefreshListener(i, this, fragmentStack));
                    break;

                } else if (fragmentStack.get(i) instanceof ListaConteudoFragment) {
                    // A ListaConteudoFragment match, which can be this fragment itself, binds from
                    // the host activity. Only an AtendimentoActivity or ConteudoActivity host ends
                    // the search.
                    position = getArguments().getInt("position");

                    if (getActivity() instanceof AtendimentoActivity) {
                        if (tabName != null) {
                            // For an AtendimentoActivity, a named tab binds the groups the
                            // activity returns for that title; otherwise it binds the activity's
                            // whole listing.
                            bindPage(((AtendimentoActivity) ((Fragment) fragmentStack.get(i)).getActivity()).applyGroupsForTitle(tabName));
                        } else {
                            bindPage(((AtendimentoActivity) ((Fragment) fragmentStack.get(i)).getActivity()).listing);
                        }

                        swipeRefresh.setOnRefreshListener(new AtendimentoRefreshListener(this, fragmentStack, i));
                        break;

                    } else if (getActivity() instanceof ConteudoActivity) {
                        position = getArguments().getInt("position");
                        // When the fragment was created for pull-to-refresh, the host's listing is
                        // not bound again. Paging is reset to page 1 either way.
                        if (!pullToRefresh) {
                            if (tabName != null) {
                                ((ConteudoActivity) ((Fragment) fragmentStack.get(i)).getActivity()).getClass();
                                bindPage(null);
                            } else {
                                bindPage(((ConteudoActivity) ((Fragment) fragmentStack.get(i)).getActivity()).listing);
                            }
                        }
                        swipeRefresh.setEnabled(true);
                        pageNumber = 1;
                        hasMorePages = true;
                        swipeRefresh.setOnRefreshListener(new ListaConteudoHostRefreshListener(this, fragmentStack, i));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the first response for this tab. It picks the page entry, loads favorites and
     * offline-answer flags, and sets the container background. It then renders groups through
     * groupLoader, history as charts, or sections as one view. A null response, or one without
     * page content, shows the no-result label.
     */
    public void bindPage(ListagemResponseGenericDTO response) {
        swipeRefresh.setEnabled(true);
        loaded = true;

        if (response != null && response.getPageContent() != null && response.getPageContent().getTotalPages() == 1) {
           hasMorePages = false;
        }

        if (response != null && response.getPageContent() != null) {

            noResultLabel.setVisibility(View.GONE);

            // Any page-section action named favorite (ignoring case) enables favorites for every
            // group view built later.
            if (response.getPageSections() != null && response.getPageSections().getActions() != null) {
                for (ActionDTO action : response.getPageSections().getActions()) {
                    if (action.getName() != null && action.getName().equalsIgnoreCase("favorite")) {
                        hasFavorite = true;
                    }
                }
            }

            if (response.getPageContent().getContentList() != null && response.getPageContent().getContentList().length > 0) {
                pageContent = response.getPageContent().getContentList()[position];
            } else if (response.getPageContent() != null) {
                pageContent = response.getPageContent();
            }

            pageContent.getTotalPages();

            // Seeds groups from the page, so a later renderPage can merge by title even before a
            // group view exists.
            if (pageContent != null && pageContent.getGroupList() != null && pageContent.getGroupList().length > 0) {
                groups = new ArrayList<>(Arrays.asList(pageContent.getGroupList()));
            }

            Section pageSection = response.getPageSections();
            if (pageSection != null && pageSection.getActions() != null) {
                try {
                    // Each favorite action's first parameter gives the object type of the
                    // favorites, and the stored items of that type for the logged user and company
                    // become offlineItems. This runs before groupLoader builds views, since each
                    // view is given offlineItems and favoriteValue.
                    for (ActionDTO action : pageSection.getActions()) {
                        if (action.getName().equalsIgnoreCase("favorite")) {
                            // Opened here and closed in onDestroy; each favorite action opens a new
                            // one over the field.
                            realm = FrameworkApp.openRealm(getContext());
                            try {
                                favoriteValue = action.getFirstParameter().getValue();
                                favoriteParam = favoriteValue;
                                if (favoriteValue != null) {
                                    RealmQuery<Item> query = realm.where(Item.class);
                                    query.equalTo("tipoObjeto", favoriteValue);
                                    query.equalTo("userId", FrameworkApp.getLoggedUserId());
                                    query.equalTo("companyId", FrameworkApp.getCompanyId());
                                    offlineItems = query.findAll();
                                }
                            } catch (Exception e) {
                                // Any failure while reading the parameter or running the query
                                // shows a user-identification error toast.
                                utils.showToast(getContext().getString(R.string.msg_erro_identificar_user), false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A page background is parsed as a colour string; without one, a fixed grey is used.
            if (response.getPageContent().getBackground() != null) {
                groupContainer.setBackgroundColor(Utils.parseColor(response.getPageContent().getBackground()));
            } else {
                groupContainer.setBackgroundColor(Utils.parseColor("#CCCCCC"));
            }

            // Marks items whose form parameters already have an answer stored offline.
            try {
                if (companyInfo.getEnableOffline() && pageContent != null && pageContent.getGroupList() != null && pageContent.getGroupList().length > 0) {

                    // Stored answers are listed as MD5 hashes of their form parameters, fetched
                    // for the logged user and the company.
                    List<String> hashFormParameters = FormDinamicoEmbarcadoAnswersRealm.getListHashFormParameters(FrameworkApp.openRealm(getContext()), FrameworkApp.userData.getUserId(), companyInfo.getId());

                    if (hashFormParameters != null && hashFormParameters.size() > 0) {
                        for (int i = 0; i < pageContent.getGroupList().length; i++) {
                            Group group = pageContent.getGroupList()[i];

                            // Only groups with template a are checked. Within them, every action
                            // parameter titled formParameters is hashed and compared exactly with
                            // each stored hash, and a match flags the item. This runs before
                            // groupLoader, so the views are built from items that are already
                            // flagged.
                            if (group.getTemplate() != null && group.getTemplate().equalsIgnoreCase("a") && group.itemsList != null && group.itemsList.length > 0) {
                                for (Item listItem : group.itemsList) {

                                    if (listItem.getActions() != null && listItem.getActions().size() > 0) {
                                        for (ActionRealm action : listItem.getActions()) {

                                            if (action != null && action.getParameters() != null && action.getParameters().size() > 0) {
                                                for (ParameterRealm parameterRealm : action.getParameters()) {

                                                    if (parameterRealm != null && parameterRealm.getTitle() != null && parameterRealm.getTitle().equalsIgnoreCase("formParameters") && parameterRealm.getValue() != null) {
                                                        for (String hashObj : hashFormParameters) {
                                                            if (hashObj.equals(Utils.generateHashMD5(parameterRealm.getValue()))) {
                                                                listItem.setHasOfflineAnswer(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Groups take priority over history, and history over sections; only one of the three
            // is rendered.
            if (pageContent != null && pageContent.getGroupList() != null && pageContent.getGroupList().length > 0) {
                // Shows the loading label and restarts from the first group; groupLoader hides the
                // label on its first run.
                setLoadingVisible(true);
                groupIndex = 0;
                handler.post(groupLoader);

            } else if (pageContent != null && pageContent.getHistoryList() != null && pageContent.getHistoryList().length > 0) {

                // As in renderPage, only the first history entry decides whether more pages exist.
                ArrayList<HistoryItem> history = new ArrayList<>(Collections.singletonList(pageContent.getHistoryList()[0]));

                if (history.size() > 0 && (history.get(0).getResultList().length > 0 && response.getPageContent().getTotalPages() != 1)) {
                    hasMorePages = true;
                } else {
                    hasMorePages = false;
                }

                if (title == null && pageContent.getTitle() != null) {
                    title = pageContent.getTitle();
                }

                // A missing template becomes an empty string, so no chart is added.
                String type = pageContent.getTemplate() != null ? pageContent.getTemplate().toUpperCase() : "";

                if (type.equals("LISTA")) {
                    LaudoGraficosView laudoGraficosView = new LaudoGraficosView(getContext());
                    laudoGraficosView.showChart(pageContent.getHistoryList(), type, title == null ? "" : title);
                    groupContainer.addView(laudoGraficosView);
                }

                if (type.equals("LINHA") || type.equals("BARRA") || type.equals("PIZZA")) {
                    LaudoGraficosView laudoGraficosView = new LaudoGraficosView(getContext());
                    laudoGraficosView.showChart(pageContent.getHistoryList(), type, title == null ? "" : title);
                    groupContainer.addView(laudoGraficosView);
                }

            } else if (pageContent != null && pageContent.getSectionList() != null && pageContent.getSectionList().length > 0) {
                sections = new ArrayList<>(Arrays.asList(pageContent.getSectionList()));
                ListaGroupViewConteudo groupView = new ListaGroupViewConteudo(getContext(), null, pageContent.isHasGroupBy(), companyInfo, sections, hasFavorite, offlineItems, favoriteValue, pageContent, this);
                groupContainer.addView(groupView);
            }

            // Stops any spinner left over from a swipe.
            swipeRefresh.setRefreshing(false);

        } else {
            // No content means no paging. The label becomes visible and shows the server message
            // as HTML when there is one.
            hasMorePages = false;
            noResultLabel.setVisibility(View.VISIBLE);

            try {
                if (response != null && response.getPageResult() != null && response.getPageResult().getMessage() != null) {
                    noResultLabel.setText(Html.fromHtml(response.getPageResult().getMessage()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called when a group view collapses. If the last child of groupContainer is at least partly
     * visible, the end of the list is showing, so the next page is requested.
     */
    @Override
    public void onGroupCollapse() {
        View view = groupContainer.getChildAt(groupContainer.getChildCount() - 1);
        if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
            Rect hitRect = new Rect();
            scrollView.getChildAt(0).getHitRect(hitRect);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Rect scrollBounds = new Rect();
            scrollView.getHitRect(scrollBounds);
            // getLocalVisibleRect overwrites scrollBounds with the view's visible part and returns
            // true when any of it is visible.
            if (view.getLocalVisibleRect(scrollBounds)) {
                loadNextPage();
            }
        }
    }

    /**
     * The first ConteudoFragment or ListaConteudoFragment in the activity's fragment list receives
     * the request. hasMorePages is then cleared, so scroll or collapse events cannot fire a second
     * request before renderPage recomputes it.
     */
    public void loadNextPage() {
        if (!swipeRefresh.isRefreshing() && hasMorePages) {
            try {
                List mFragmentList = getActivity().getSupportFragmentManager().getFragments();

                for (int i = 0; i < mFragmentList.size(); i++) {

                    // Only whether totalItems is positive is used. Each group pass overwrites n
                    // with twice that group's child count, so the last group decides: child counts
                    // 3 and 5 give 10.
                    int totalItems = 0;
                    if (pageContent != null && pageContent.getGroupList() != null) {
                        int n = 0;
                        for (int g = 0; g < pageContent.getGroupList().length; g++) {
                            int childCount = pageContent.getGroupList()[g].getChildItemList().size();
                            n = childCount + childCount;
                        }
                        totalItems = n;
                    }

                    // The section pass starts from the group total and doubles n on each pass,
                    // first replacing it with the section's sub-section count when there is one.
                    // Starting from 10, a section with 2 sub-sections and then one with none give
                    // 4, then 8.
                    if (pageContent != null && pageContent.getSectionList() != null) {
                        int n = totalItems;
                        for (int t = 0; t < pageContent.getSectionList().length; t++) {
                            if (pageContent.getSectionList()[t].getSections() != null) {
                                n = pageContent.getSectionList()[t].getSections().length;
                            }
                            n = n + n;
                        }
                        totalItems = n;
                    }

                    // Requests while pages remain, or when the total is 0, read here as an
                    // open-ended listing, and there are items shown.
                    if (pageContent != null && pageContent.getTotalPages() > -1 && (pageContent.getTotalPages() == 0 || pageContent.getTotalPages() > pageNumber) && (totalItems > 0 && hasMorePages)) {

                        // renderPage turns the spinner off again when the answer is rendered.
                        swipeRefresh.setRefreshing(true);

                        if (mFragmentList.get(i) instanceof ConteudoFragment) {
                            // Example: totalPages 3 with pageNumber 1 passes the test, so
                            // pageNumber becomes 2 and page 2 is requested. At pageNumber 3 the
                            // test fails and paging stops.
                            pageNumber++;
                            ((ConteudoFragment) mFragmentList.get(i)).requestPage(pageNumber);
                            hasMorePages = false;
                            break;

                        } else if (mFragmentList.get(i) instanceof ListaConteudoFragment) {
                            pageNumber++;
                            // position is read again from the arguments. An AtendimentoActivity
                            // host loads the page by number, and a ConteudoActivity host requests
                            // it.
                            position = getArguments().getInt("position");
                            if (getActivity() instanceof AtendimentoActivity) {
                                ((AtendimentoActivity) ((Fragment) mFragmentList.get(i)).getActivity()).loadPageById(pageNumber);
                            } else if (getActivity() instanceof ConteudoActivity) {
                                ((ConteudoActivity) ((Fragment) mFragmentList.get(i)).getActivity()).requestPage(pageNumber);
                            }
                            hasMorePages = false;
                            break;
                        }
                    } else {
                        // The test does not depend on the fragment being checked, so once it
                        // fails, paging is off for every pass.
                        hasMorePages = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is installed again on each start; the dispatcher receives this fragment and
        // code 5.
        scrollView.setOnScrollChangeListener(new br.com.bradafen.gui.fragments.ListCallbackDispatcher(this, 5));
    }

    @Override
    public void onDestroy() {
        // Closes the realm opened for favorites when the screen is done with it; offlineItems
        // comes from it and is not valid once closed.
        super.onDestroy();
        // realm stays null when the page had no favorite action.
        if (realm != null) {
            realm.close();
        }
    }
}
