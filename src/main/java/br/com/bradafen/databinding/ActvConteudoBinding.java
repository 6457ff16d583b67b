/*
 * Resolves the views of the actv_conteudo layout, whose root is a CoordinatorLayout. The one entry
 * point, inflate, builds the tree without attaching it, then checks each required id in turn
 * inside a labelled block. The first gap breaks out and ends in a NullPointerException naming that
 * id. Three looked-up views are checked but not passed on, so their absence still fails the
 * binding even though no field exposes them. The fields carry no nullness annotations and are all
 * final once the constructor returns.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.framework.view.NoScrollViewPager;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewAppSearchBar;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

public final class ActvConteudoBinding implements ViewBinding {

    /**
     * Root of the tree, cast from the inflated view; getRoot returns this field.
     */
    public final CoordinatorLayout rootView;

    public final FrameLayout actionsBackground;
    public final LinearLayout reloadButtonContainer;
    public final ButtonPlus allButton;
    public final ButtonPlus favoritesButton;
    public final LinearLayout contentFrame;
    public final ViewAppHeader appHeader;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final LinearLayout loadingContainer;
    public final LinearLayout subTabContainer;
    public final LinearLayout tabContainer;
    public final LinearLayout tabGraphContainer;
    public final TextViewPlus loadingLabel;
    public final TextViewPlus noResultLabel;
    public final ViewAppSearchBar searchBar;
    public final NoScrollViewPager viewPager;
    public final SwipeRefreshLayoutPlus swipeRefresh;
    public final ViewLoading loadingView;

    /**
     * Parameter order differs from field order. favoritesButton comes before allButton, and
     * searchBar and swipeRefresh come before loadingLabel and noResultLabel. The two ButtonPlus
     * buttons share a type, as do the two TextViewPlus labels, so a swapped argument compiles and
     * stores the wrong view.
     */
    public ActvConteudoBinding(CoordinatorLayout rootView,
            FrameLayout actionsBackground,
            LinearLayout reloadButtonContainer,
            ButtonPlus favoritesButton,
            ButtonPlus allButton,
            LinearLayout contentFrame,
            ViewAppHeader appHeader,
            LinearLayout footerContainer,
            LinearLayout headerContainer,
            LinearLayout loadingContainer,
            LinearLayout subTabContainer,
            LinearLayout tabContainer,
            LinearLayout tabGraphContainer,
            ViewAppSearchBar searchBar,
            SwipeRefreshLayoutPlus swipeRefresh,
            TextViewPlus loadingLabel,
            TextViewPlus noResultLabel,
            NoScrollViewPager viewPager,
            ViewLoading loadingView) {
        this.rootView = rootView;
        this.actionsBackground = actionsBackground;
        this.reloadButtonContainer = reloadButtonContainer;
        this.favoritesButton = favoritesButton;
        this.allButton = allButton;
        this.contentFrame = contentFrame;
        this.appHeader = appHeader;
        this.footerContainer = footerContainer;
        this.headerContainer = headerContainer;
        this.loadingContainer = loadingContainer;
        this.subTabContainer = subTabContainer;
        this.tabContainer = tabContainer;
        this.tabGraphContainer = tabGraphContainer;
        this.loadingLabel = loadingLabel;
        this.noResultLabel = noResultLabel;
        this.searchBar = searchBar;
        this.viewPager = viewPager;
        this.swipeRefresh = swipeRefresh;
        this.loadingView = loadingView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null and only affects the root's LayoutParams. The view is never added to it,
     * so callers attach getRoot themselves. There is no separate bind method; binding always
     * starts from a fresh inflate.
     */
    public static ActvConteudoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.actv_conteudo, parent, false);

        int id;
        // A break leaves id holding the failed id, and only a complete run reaches the return.
        missingId:
        {
            id = R.id.bg_actions;
            FrameLayout actionsBackground = ViewBindings.findChildViewById(root, id);
            if (actionsBackground == null) break missingId;

            id = R.id.btn_reload;
            LinearLayout reloadButtonContainer = ViewBindings.findChildViewById(root, id);
            if (reloadButtonContainer == null) break missingId;

            id = R.id.btp_evolutivo;
            ButtonPlus btpEvolutivo = ViewBindings.findChildViewById(root, id); // apenas validado, não é guardado no binding
            if (btpEvolutivo == null) break missingId;

            id = R.id.btp_favoritos;
            ButtonPlus favoritesButton = ViewBindings.findChildViewById(root, id);
            if (favoritesButton == null) break missingId;

            id = R.id.btp_todos;
            ButtonPlus allButton = ViewBindings.findChildViewById(root, id);
            if (allButton == null) break missingId;

            // apenas validado, não é guardado no binding
            id = R.id.fl;
            FrameLayout fl = ViewBindings.findChildViewById(root, id);
            if (fl == null) break missingId;

            id = R.id.frag_content;
            LinearLayout contentFrame = ViewBindings.findChildViewById(root, id);
            if (contentFrame == null) break missingId;

            // The local is named header after its id, but it is passed to the constructor as
            // appHeader.
            id = R.id.header;
            ViewAppHeader header = ViewBindings.findChildViewById(root, id);
            if (header == null) break missingId;

            id = R.id.ll_footer;
            LinearLayout footerContainer = ViewBindings.findChildViewById(root, id);
            if (footerContainer == null) break missingId;

            id = R.id.ll_header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(root, id);
            if (headerContainer == null) break missingId;

            id = R.id.ll_loading_container;
            LinearLayout loadingContainer = ViewBindings.findChildViewById(root, id);
            if (loadingContainer == null) break missingId;

            id = R.id.ll_sub_tab_list;
            LinearLayout subTabContainer = ViewBindings.findChildViewById(root, id);
            if (subTabContainer == null) break missingId;

            id = R.id.ll_tab_list;
            LinearLayout tabContainer = ViewBindings.findChildViewById(root, id);
            if (tabContainer == null) break missingId;

            id = R.id.ll_tab_list_graph;
            LinearLayout tabGraphContainer = ViewBindings.findChildViewById(root, id);
            if (tabGraphContainer == null) break missingId;

            id = R.id.msg_reload;
            TextViewPlus msgReload = ViewBindings.findChildViewById(root, id); // apenas validado, não é guardado no binding
            if (msgReload == null) break missingId;

            // Uses the id from the Material library's R class instead of the app's R. It matches
            // only if the layout's search bar carries that same id value after resources are
            // merged.
            id = com.google.android.material.R.id.search_bar;
            ViewAppSearchBar searchBar = ViewBindings.findChildViewById(root, id);
            if (searchBar == null) break missingId;

            id = R.id.srl;
            SwipeRefreshLayoutPlus swipeRefresh = ViewBindings.findChildViewById(root, id);
            if (swipeRefresh == null) break missingId;

            id = R.id.tvp_lable_carregando;
            TextViewPlus loadingLabel = ViewBindings.findChildViewById(root, id);
            if (loadingLabel == null) break missingId;

            id = R.id.tvp_no_result;
            TextViewPlus noResultLabel = ViewBindings.findChildViewById(root, id);
            if (noResultLabel == null) break missingId;

            id = R.id.viewPager;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) break missingId;

            // The local viewLoading is stored as the field loadingView; the id itself is
            // viewloading.
            id = R.id.viewloading;
            ViewLoading viewLoading = ViewBindings.findChildViewById(root, id);
            if (viewLoading == null) break missingId;

            // The CoordinatorLayout cast runs only after every lookup succeeds. Argument order
            // follows the constructor, not the field list.
            return new ActvConteudoBinding(
                    (CoordinatorLayout) root,
                    actionsBackground,
                    reloadButtonContainer,
                    favoritesButton,
                    allButton,
                    contentFrame,
                    header,
                    footerContainer,
                    headerContainer,
                    loadingContainer,
                    subTabContainer,
                    tabContainer,
                    tabGraphContainer,
                    searchBar,
                    swipeRefresh,
                    loadingLabel,
                    noResultLabel,
                    viewPager,
                    viewLoading
            );
        }

        // Reached only through a break, so id names the first missing view in lookup order. String
        // concatenation here gives the same message text as concat in the other bindings.
        String missingResourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceName);
    }
}
