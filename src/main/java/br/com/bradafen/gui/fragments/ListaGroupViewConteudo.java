/*
 * Builds one content block of a page as a LinearLayout: it inflates the group layout, then fills
 * its RecyclerView either with a DetailAdapter for detail items or with a template adapter picked
 * from the group's template name. The template adapters share this view's action, header and
 * favorite listeners, and several also receive this view and the group's starts-collapsed flag. A
 * Realm opened in the constructor backs favorites: markFavorites flags list items stored as
 * favorites, and the Realm change listener reruns it after each write, including the writes made
 * by the favorite toggle. Detaching the view removes that listener and closes the Realm.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import br.com.bradafen.gui.MultiTaskRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.DetailAdapter;
import br.com.bradafen.adapters.LayoutChangeContract;
import br.com.bradafen.adapters.ScrollingLinearLayoutManager;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.TemplateCarrosselAListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.TemplateCarrosselBListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.TemplateCarrosselCCListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.TemplateCarrosselDFULLListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.TemplateCarrosselDListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.TemplateGalleryListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAFListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateBListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateCListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateDListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateEListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.menu.TemplateAMenuAdapter;
import br.com.bradafen.adapters.genericadapters.templates.menu.TemplateBMenuAdapter;
import br.com.bradafen.adapters.genericadapters.templates.menu.TemplateCMenuAdapter;
import br.com.bradafen.adapters.genericadapters.templates.menu.TemplateLMenuAdapter;
import br.com.bradafen.databinding.FragmentConteudoGroupBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.MyPopupWindow;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Classe que monta o Grupo da View
 */

public class ListaGroupViewConteudo extends LinearLayout implements LayoutChangeContract {

    /**
     * May be null; then the style fields below fall back to no shadow, no border, a null color and
     * size zero, and no group list is built.
     */
    public final Group group;
    public final Boolean withHeader;
    public CompanyInfo companyInfo;
    public boolean active = true;
    /**
     * Holds the single group as the adapters' parent list; it stays null unless the constructor
     * got a group with a non-null item list, and replaceItems and appendItems edit its element in
     * place before rebinding.
     */
    public ArrayList<ParentListItem> groups;
    public final GenericItemListAdapter.OnItemClickListener favoriteClickListener;
    /**
     * Copied from the group once and then passed to the adapters that take style settings: lists
     * B, C and D, menus B and C, and carousels A, B and C.
     */
    public final boolean shadowEnabled;
    public final boolean borderEnabled;
    public final String borderColor;
    public final int borderSize;
    public int state = 0;
    public final Realm realm;
    /**
     * Fixed at declaration, so every adapter that takes a favorite key or list type receives this
     * same value.
     */
    public final String label = "";
    /**
     * Replaced on each markFavorites run with the stored Items that match objectType, the logged
     * user and the company.
     */
    public RealmResults favorites;
    /**
     * When null, markFavorites takes ListaConteudoFragment.favoriteParam if that is non-empty; the
     * favorite toggle stamps this value on newly saved items.
     */
    public String objectType;
    /**
     * Static, so one popup is shared by every instance; PopupDismissReceiver dismisses it when a
     * broadcast arrives.
     */
    public static MyPopupWindow sharedPopupWindow;
    public final PageContentDTO pageContent;
    /**
     * Registered on the instance Realm in the constructor and removed in onDetachedFromWindow.
     */
    public RealmChangeListener realmChangeListener;
    /**
     * When false, every create method except list E passes null as the favorite listener.
     */
    public final boolean favoritesEnabled;
    /**
     * Set by bindAdapter only when group items are shown; in the detail branch it stays null,
     * which keeps markFavorites and the change listener from touching any list.
     */
    public GenericItemListAdapter itemAdapter;
    public DetailAdapter detailAdapter;
    /**
     * When non-empty, these are shown through a DetailAdapter instead of the group's items.
     */
    public final ArrayList detailItems;
    public final FragmentConteudoGroupBinding binding;
    //CarrouselA Autoscroll
    public Handler handler;
    /**
     * Posted by bindAdapter for the carousel-a template; like the other initialized fields it is
     * built before the constructor body runs.
     */
    public final MultiTaskRunnable delayedRunnable = new MultiTaskRunnable(this, 8);
    /**
     * Passed to the list and gallery adapters; the menu and carousel adapters do not receive it.
     */
    public final GenericItemListAdapter.OnGroupCollapse groupCollapseListener;

    /**
     * Field initializers and the instance block at the end of the class run right after
     * super(context), so actionClickListener, headerListener and favoriteClickListener already
     * exist when bindAdapter uses them below.
     */
    public ListaGroupViewConteudo(Context context, Group group, boolean withHeader, CompanyInfo companyInfo, ArrayList detailItems, boolean favoritesEnabled, RealmResults favorites, String objectType, PageContentDTO pageContent, GenericItemListAdapter.OnGroupCollapse groupCollapseListener) {
        super(context);

        // Passing this as parent with attach set to false gives the root this layout's params, and
        // addView then attaches it exactly once.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_conteudo_group, this, false);
        addView(itemView);

        binding = FragmentConteudoGroupBinding.bind(itemView);

        this.group = group;

        if (group != null) {

            shadowEnabled = group.isShadow();
            borderEnabled = group.isBorder();
            borderColor = group.getBorderColor();
            borderSize = group.getBorderSize();
        } else {
            shadowEnabled = false;
            borderEnabled = false;
            borderColor = null;
            borderSize = 0;
        }

        this.withHeader = withHeader;

        this.companyInfo = companyInfo;

        this.detailItems = detailItems;

        this.favoritesEnabled = favoritesEnabled;
        this.favorites = favorites;
        this.objectType = objectType;

        this.pageContent = pageContent;

        this.groupCollapseListener = groupCollapseListener;

        realmChangeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {

                if (itemAdapter != null) {
                    markFavorites();
                }
            }
        };

        // Kept for the view's lifetime: the favorite toggle writes through it and
        // onDetachedFromWindow closes it.
        realm = FrameworkApp.openRealm(getContext());
        realm.addChangeListener(realmChangeListener);

        // Default vertical list; bindAdapter replaces the layout manager for menu-b, menu-c,
        // carousel-a and carousel-b.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setNestedScrollingEnabled(false);

        if (group != null && group.getStartsCollapsed()) {
            // A group that starts collapsed gets the fixed collapsed height; adjustHeaderHeight
            // later sets it back to wrap content.
            binding.groupLayout.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.height_collapsed));
        }

        boolean hasGroups = false;
        // A group without an item list leaves groups null and hasGroups false, so only detail
        // items, if any, get bound.
        if (group != null && group.getItemsList() != null) {
            // The singleton list is copied into a new ArrayList so the list is mutable and fits
            // the adapters' ArrayList parameter.
            groups = new ArrayList<>(Collections.singletonList(group));
            hasGroups = true;
        }

        // Detail items take precedence over the group's items
        bindAdapter((detailItems == null || detailItems.size() <= 0) && hasGroups);

        // Runs after bindAdapter so the new itemAdapter's items get their favorite flags right
        // away.
        markFavorites();
    }

    /**
     * Builds a new adapter on every call, from the constructor and from replaceItems and
     * appendItems, then replays any pending saved action. With showGroups false and no detail
     * items nothing is bound, but the saved action still runs.
     */
    public final void bindAdapter(boolean showGroups) {

        if (showGroups) {
            try {
                // -1 tells the adapter there is no header layout; with withHeader the standard
                // header layout id is passed instead.
                int i = -1;
                if (withHeader) {
                    i = R.layout.item_header_padrao;
                }

                // Matching ignores case, so a template of Menu-B picks the menu-b case, and
                // unknown names fall back to list A. A null template throws here and the catch
                // skips setAdapter.
                switch (group.getTemplate().toLowerCase()) {
                    case "menu-a":
                        // Preenche Menu
                        itemAdapter = createMenuA(i);
                        break;
                    case "menu-b":
                        // Staggered grid with group.getColumns() vertical columns; menu-c sets the
                        // same grid after creating its adapter.
                        binding.rvContent.setLayoutManager(new StaggeredGridLayoutManager(group.getColumns(), StaggeredGridLayoutManager.VERTICAL));
                        group.getColumns();

                        itemAdapter = createMenuB(i);
                        break;
                    case "menu-c":
                        itemAdapter = createMenuC(i);
                        binding.rvContent.setLayoutManager(new StaggeredGridLayoutManager(group.getColumns(), StaggeredGridLayoutManager.VERTICAL));
                        break;
                    case "menu-l":
                        itemAdapter = new TemplateLMenuAdapter(group.getTemplate(), groups, i, R.layout.cell_menu_l, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
                        ((TemplateLMenuAdapter) itemAdapter).setContext(getContext());
                        ((TemplateLMenuAdapter) itemAdapter).setCompanyConf(companyInfo);
                        break;
                    case "a":
                        //Preenche Lista A
                        itemAdapter = createListA(i);
                        break;
                    case "a-f":
                        itemAdapter = createListAF(i);
                        break;
                    case "b":
                        // Preenche Lista B
                        itemAdapter = createListB(i);
                        break;
                    case "c":
                        // Preenche Lista C
                        itemAdapter = createListC(i);
                        break;
                    case "d":
                        // Preenche Lista D
                        itemAdapter = createListD(i);
                        break;
                    case "e":
                        // Preenche Lista E
                        itemAdapter = createListE(i);
                        break;
                    case "carousel-a":
                        // Carousel items are sized per item, so fixed size is turned off for each
                        // carousel except carousel-d-full, which keeps the value already set.
                        binding.rvContent.setLayoutManager(new ScrollingLinearLayoutManager(getContext()));
                        binding.rvContent.setHasFixedSize(false);
                        // Preenche Carousel A
                        itemAdapter = createCarouselA(i);
                        // Carousel templates show the group title in this view's own header area;
                        // bindHeader decides when it appears.
                        bindHeader(group, withHeader);

                        // ---- Auto Scroll
                        handler = new Handler();
                        // The Handler uses the calling thread's looper and runs delayedRunnable
                        // once, 2000 ms after binding; each rebinding of a carousel-a group
                        // creates a new Handler and posts it again.
                        handler.postDelayed(delayedRunnable, 2000);
                        break;
                    case "carousel-b":
                        // Carousel B scrolls sideways; carousel-c, carousel-d and carousel-d-full
                        // keep whatever layout manager is already set.
                        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        binding.rvContent.setHasFixedSize(false);
                        // Preenche Carousel B
                        itemAdapter = createCarouselB(i);
                        bindHeader(group, withHeader);
                        break;
                    case "carousel-c":
                        binding.rvContent.setHasFixedSize(false);

                        itemAdapter = createCarouselC(i);
                        bindHeader(group, withHeader);
                        break;
                    case "carousel-d":
                        binding.rvContent.setHasFixedSize(false);
                        // Preenche Carousel D
                        itemAdapter = createCarouselD(i);
                        bindHeader(group, withHeader);
                        break;
                    case "g":
                        itemAdapter = createGallery(i);
                        break;
                    case "carousel-d-full":
                        itemAdapter = createCarouselDFull(i);
                        bindHeader(group, withHeader);
                        break;
                    default:
                        // Preenche Lista A
                        itemAdapter = createListA(i);
                        break;
                }

                binding.rvContent.setAdapter(itemAdapter);
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (detailItems != null) {
            try {
                // Detail rows use the page template; a null pageContent throws here and is caught,
                // leaving the list unbound.
                detailAdapter = new DetailAdapter(detailItems, companyInfo, pageContent.getTemplate() != null ? pageContent.getTemplate() : null);
                binding.rvContent.setAdapter(detailAdapter);
                detailAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A pending action saved elsewhere in the app is replayed here, once content is bound.
        if (FrameworkApp.savedAction != null) {
            try {
                // The action is wrapped in a throwaway Item with one action and empty details,
                // because the action's listener is built from an item.
                Item item = new Item();

                RealmList<ActionRealm> actionsList = new RealmList<>();
                actionsList.add(new ActionRealm(FrameworkApp.savedAction));

                RealmList<ActionRealm> finalActionsList = actionsList;
                item.setActions(finalActionsList);

                RealmList details = new RealmList<>();

                item.setDetails(details);

                RealmList<ActionRealm> act = item.getActions();

                // Taking the listener from the single action and clicking it with a new detached
                // View runs the saved action as if it had been tapped.
                View.OnClickListener onClickListener = act.first().getDTO().getListener(getContext(), item);

                onClickListener.onClick(new View(getContext()));

                // Cleared only after the click returns; if anything above throws, savedAction
                // stays set and the next bindAdapter call tries again.
                FrameworkApp.savedAction = null;
                FrameworkApp.pendingMessage = "";

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }



    //region Create Adapter Types
    public final TemplateAListAdapter createListA(final int i) {
        // Each create method follows this pattern: template name, the shared groups list, header
        // layout id i, a row layout, the shared action and header listeners, and the favorite
        // listener only when favorites are enabled.
        TemplateAListAdapter templateAListAdapter = new TemplateAListAdapter(group.getTemplate(), groups, i, R.layout.item_lista_paciente, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        templateAListAdapter.setFavoriteKey(label);
        templateAListAdapter.setContext(getContext());

        templateAListAdapter.setCompanyConf(companyInfo);
        templateAListAdapter.setGroupViewContent(ListaGroupViewConteudo.this, group.getStartsCollapsed());

        templateAListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        return templateAListAdapter;
    }

    public final TemplateAFListAdapter createListAF(final int i) {
        // Same as list A but with no favorite key set.
        TemplateAFListAdapter templateAFListAdapter = new TemplateAFListAdapter(group.getTemplate(), groups, i, R.layout.item_lista_paciente, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        templateAFListAdapter.setContext(getContext());
        templateAFListAdapter.setCompanyConf(companyInfo);
        templateAFListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        templateAFListAdapter.setGroupViewContent(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return templateAFListAdapter;
    }

    public final TemplateAMenuAdapter createMenuA(final int i) {
        TemplateAMenuAdapter menuAListAdapter = new TemplateAMenuAdapter(group.getTemplate(), groups, i, R.layout.item_lista_menu_a, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        menuAListAdapter.setListType(label);
        menuAListAdapter.setContext(getContext());
        menuAListAdapter.setCompanyConf(companyInfo);
        // Menu A gets this view and the collapse flag through toggleGroup, and no collapse
        // listener is set.
        menuAListAdapter.toggleGroup(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return menuAListAdapter;
    }

    public final TemplateBListAdapter createListB(final int i) {
        // List B takes context, label, company settings and all four style values through its
        // constructor instead of setters.
        TemplateBListAdapter templateBListAdapter = new TemplateBListAdapter(group.getTemplate(), groups, getContext(), i, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), label, companyInfo, pageContent, shadowEnabled, borderEnabled, borderColor, borderSize);
        templateBListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        templateBListAdapter.setGroupView(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return templateBListAdapter;
    }

    public final TemplateBMenuAdapter createMenuB(final int i) {
        TemplateBMenuAdapter menuBAdapter = new TemplateBMenuAdapter(group.getTemplate(), groups, i, R.layout.cell_menu_circle, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        menuBAdapter.setContext(getContext());
        menuBAdapter.setCompanyConf(companyInfo);
        // Menu B gets shadow, border and border color but not the border size.
        menuBAdapter.setMenuBConf(shadowEnabled, borderEnabled, borderColor);
        return menuBAdapter;
    }

    public final TemplateCListAdapter createListC(final int i) {
        TemplateCListAdapter brokerListAdapter = new TemplateCListAdapter(group.getTemplate(), groups, i, R.layout.item_contatos, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        brokerListAdapter.setListType(label);
        brokerListAdapter.setContext(getContext());
        brokerListAdapter.setCompanyConf(companyInfo);
        brokerListAdapter.setMenuCConf(shadowEnabled, borderEnabled, borderColor, borderSize);
        brokerListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        // List C also gets all four style values and the collapse listener before this view is
        // attached.
        brokerListAdapter.attachFragment(ListaGroupViewConteudo.this, group.getStartsCollapsed());

        return brokerListAdapter;
    }

    public final TemplateCMenuAdapter createMenuC(final int i) {
        TemplateCMenuAdapter menuCAdapter = new TemplateCMenuAdapter(group.getTemplate(), groups, i, R.layout.cell_menu_square, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        menuCAdapter.setContext(getContext());
        menuCAdapter.setCompanyConf(companyInfo);
        menuCAdapter.setDynamicBg(shadowEnabled, borderEnabled, borderColor, borderSize);
        return menuCAdapter;
    }

    public final TemplateCarrosselAListAdapter createCarouselA(final int i) {
        TemplateCarrosselAListAdapter carouselAListAdapter = new TemplateCarrosselAListAdapter(group.getTemplate(), groups, i, R.layout.item_lista_carrossel_a, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        carouselAListAdapter.setFavoriteKey(label);
        carouselAListAdapter.setContext(getContext());
        carouselAListAdapter.setCompanyConf(companyInfo);
        carouselAListAdapter.setCarouselAConf(shadowEnabled, borderEnabled, borderColor, borderSize);
        return carouselAListAdapter;
    }

    public final TemplateCarrosselBListAdapter createCarouselB(final int i) {
        TemplateCarrosselBListAdapter carouselBListAdapter = new TemplateCarrosselBListAdapter(group.getTemplate(), groups, i, R.layout.item_lista_carrossel_b, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        carouselBListAdapter.setFavoriteKey(label);
        carouselBListAdapter.setContext(getContext());
        carouselBListAdapter.setCompanyConf(companyInfo);
        carouselBListAdapter.setCarouselBConf(shadowEnabled, borderEnabled, borderColor, borderSize);
        return carouselBListAdapter;
    }

    public final TemplateCarrosselCCListAdapter createCarouselC(final int i) {
        // Copied into locals because carousel C gets the same template, groups and listeners
        // twice: in its constructor and again in setCarouselCConf, along with the group's scroll
        // time.
        final String template = group.getTemplate();
        GenericItemListAdapter.OnItemClickListener actionListener = this.actionClickListener;
        ListCallbackDispatcher headerListener = ListaGroupViewConteudo.this.headerListener;

        GenericItemListAdapter.OnItemClickListener favoriteClickListener = (favoritesEnabled ? this.favoriteClickListener : null);
        final ArrayList<ParentListItem> groups = this.groups;

        int scrollTime = group.scrollTime;

        TemplateCarrosselCCListAdapter carouselCListAdapter = new TemplateCarrosselCCListAdapter(template, groups, i, R.layout.item_lista_carrossel_c, actionListener, headerListener, favoriteClickListener, pageContent);
        carouselCListAdapter.setFavoriteKey(label);
        carouselCListAdapter.setContext(getContext());
        carouselCListAdapter.setCompanyConf(companyInfo);
        carouselCListAdapter.setCarouselCConf(template, groups, actionListener, headerListener, favoriteClickListener, scrollTime, shadowEnabled, borderEnabled, borderColor, borderSize);
        return carouselCListAdapter;
    }

    public final TemplateCarrosselDListAdapter createCarouselD(final int i) {
        TemplateCarrosselDListAdapter carouselDListAdapter = new TemplateCarrosselDListAdapter(group.getTemplate(), groups, i, R.layout.item_lista_carrossel_d, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        carouselDListAdapter.setFavoriteKey(label);
        carouselDListAdapter.setContext(getContext());
        carouselDListAdapter.setCompanyConf(companyInfo);
        // Carousels D and D-full get no style or collapse settings from this view.
        return carouselDListAdapter;
    }

    public final TemplateCarrosselDFULLListAdapter createCarouselDFull(final int i) {
        final String template = group.getTemplate();
        final ArrayList<ParentListItem> groups = this.groups;
        final GenericItemListAdapter.OnItemClickListener actionListener = this.actionClickListener;
        final ListCallbackDispatcher headerListener = ListaGroupViewConteudo.this.headerListener;

        final GenericItemListAdapter.OnItemClickListener favoriteClickListener = (favoritesEnabled ? this.favoriteClickListener : null);

        TemplateCarrosselDFULLListAdapter carouselDFULLListAdapter = new TemplateCarrosselDFULLListAdapter(template, groups, i, R.layout.item_lista_carrossel_d__full, actionListener, headerListener, favoriteClickListener, pageContent);
        carouselDFULLListAdapter.setFavoriteKey(label);
        carouselDFULLListAdapter.setContext(getContext());
        carouselDFULLListAdapter.setCompanyConf(companyInfo);
        return carouselDFULLListAdapter;
    }

    public final TemplateDListAdapter createListD(final int i) {
        TemplateDListAdapter expandableListAdapter = new TemplateDListAdapter(group.getTemplate(), groups, getContext(), i, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), label, companyInfo, pageContent, shadowEnabled, borderEnabled, borderColor, borderSize);
        expandableListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        expandableListAdapter.setGroupExpanded(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return expandableListAdapter;
    }

    public final TemplateEListAdapter createListE(final int i) {
        // Passes favoriteClickListener whether or not favorites are enabled.
        TemplateEListAdapter expandableListAdapter = new TemplateEListAdapter(group.getTemplate(), groups, getContext(), i, actionClickListener, headerListener, favoriteClickListener, label, companyInfo, pageContent);
        expandableListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        expandableListAdapter.attachFragment(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return expandableListAdapter;
    }

    public final TemplateGalleryListAdapter createGallery(final int i) {
        TemplateGalleryListAdapter galleryListAdapter = new TemplateGalleryListAdapter(group.getTemplate(), groups, i, R.layout.item_gallery, actionClickListener, headerListener, (favoritesEnabled ? favoriteClickListener : null), pageContent);
        galleryListAdapter.setListType(label);
        galleryListAdapter.setContext(getContext());
        galleryListAdapter.setCompanyConf(companyInfo);
        galleryListAdapter.setOnGroupCollapseListener(groupCollapseListener);
        galleryListAdapter.setGroupExpanded(ListaGroupViewConteudo.this, group.getStartsCollapsed());
        return galleryListAdapter;
    }

    //endregion

    public final void bindHeader(Group itemGroup, boolean withHeader) {
        // Because ?: binds looser than &&, the first four tests choose the branch: with withHeader
        // false, a non-empty title and a template, the header shows only if the template does not
        // start with carousel; otherwise it shows whenever the title is non-empty. Example:
        // withHeader false, title Promos, template carousel-b gives false and hides it; withHeader
        // true with the same title shows it.
        if (!withHeader && itemGroup.getTitle() != null && !itemGroup.getTitle().isEmpty() && itemGroup.getTemplate() != null
                ? !itemGroup.getTemplate().toLowerCase().startsWith("carousel")
                : itemGroup.getTitle() != null && !itemGroup.getTitle().isEmpty()) {
            binding.head.setVisibility(View.VISIBLE);
            binding.title.setText(itemGroup.getTitle());
            // The subtitle is only ever made visible here; a missing subtitle leaves its
            // visibility as the layout set it.
            if (itemGroup.getSubtitle() != null && !itemGroup.getSubtitle().isEmpty()) {
                binding.subtitle.setText(itemGroup.getSubtitle());
                binding.subtitle.setVisibility(View.VISIBLE);
            }
        } else {
            binding.head.setVisibility(GONE);
        }
    }

    /**
     * Either pins the group to the height of its header row or lets it wrap its content. Both
     * callers in this class pass true, which always gives wrap content.
     */
    public final void adjustHeaderHeight(boolean isAppend) {
        boolean withHeader = this.withHeader;
        // Without a header, the list's first child is the row whose height is used.
        View header = (withHeader ? binding.rvContent.findViewById(R.id.header) : binding.rvContent.getChildAt(0));
        View lastItem = header;

        // No view with the header id in the list also gives wrap content. Example: isAppend false,
        // header found and 120 px tall sets the group height to 120 px.
        if (isAppend || binding.rvContent.findViewById(R.id.header) == null) {
            binding.groupLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            binding.groupLayout.getLayoutParams().height = lastItem.getHeight();
        }

        // Changing the layout params field does not by itself start a new layout pass, so one is
        // requested.
        binding.groupLayout.requestLayout();
    }

    /**
     * Needs groups, which exists only when the constructor got a group with an item list;
     * otherwise groups.get throws. A null array becomes an empty one, so the list is rebound
     * empty.
     */
    public final void replaceItems(Item[] items) {

        if (items == null) {
            ((Group) groups.get(0)).setItemsList(new Item[0]);
        } else {
            ((Group) groups.get(0)).setItemsList(items);
        }
        // Rebinding creates a new adapter over the updated group, then the height is released to
        // wrap content.
        bindAdapter(true);
        adjustHeaderHeight(true);
    }

    public final void appendItems(Item[] items) {
        // groups is built with one element, so lastIndex is 0; the array returned by
        // Utils.concatItemArray for the old and new items becomes the group's item list.
        int lastIndex = groups.size() - 1;
        items = Utils.concatItemArray(((Group) groups.get(lastIndex)).getItemsList(), items);
        ((Group) groups.get(lastIndex)).setItemsList(items);
        bindAdapter(true);
        adjustHeaderHeight(true);
    }

    /**
     * Called from the constructor and from every Realm change while an adapter exists. Each child
     * item with an id is reset to false and then set true if any stored favorite has its id and
     * the logged user, so removed favorites are cleared; items without an id are left as they
     * were. The check is a nested loop over items and favorites.
     */
    public final void markFavorites() {
        try {
            if (objectType == null && ListaConteudoFragment.favoriteParam != null && !ListaConteudoFragment.favoriteParam.isEmpty()) {
                objectType = ListaConteudoFragment.favoriteParam;
            }

            if (objectType != null) {
                // Opens its own Realm instance for the query instead of using the field.
                Realm realm = FrameworkApp.openRealm(getContext());

                RealmQuery<Item> query = realm.where(Item.class);
                query.equalTo("tipoObjeto", objectType);
                query.equalTo("userId", FrameworkApp.getLoggedUserId());
                query.equalTo("companyId", FrameworkApp.getCompanyId());

                // The three equalTo filters are combined with AND, so only this object type's
                // favorites for the logged user in the current company come back.
                favorites = query.findAll();

                if (itemAdapter != null) {
                    List groups = itemAdapter.getParentItemList();

                    for (Object group : groups) {
                        List<Item> items = (List<Item>) ((ParentListItem) group).getChildItemList();

                        for (Item listItem : items) {
                            if (listItem.getId() != null) {
                                listItem.setIsFavorite(false);

                                for (Object favorite : favorites) {
                                    Item item = (Item) favorite;
                                    if (listItem.getId().equals(item.getId()) && FrameworkApp.getLoggedUserId().equals(item.getUserId())) {
                                        listItem.setIsFavorite(true);
                                        // The matched list item also gets the logged user id,
                                        // which the favorite toggle later uses to find and delete
                                        // the stored copy.
                                        listItem.setUserId(FrameworkApp.getLoggedUserId());
                                    }
                                }
                            }
                        }
                    }

                    // One full refresh after all flags are set redraws the stars.
                    itemAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a Realm error, is swallowed, leaving the flags as far as the
            // loop got.
            e.getMessage();
        }
    }


    /**
     * Releases the Realm opened in the constructor; after this the favorite toggle returns at once
     * because the Realm is closed. The isClosed check keeps a second detach from closing it twice.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!realm.isClosed()) {
            realm.removeChangeListener(realmChangeListener);
            realm.close();
        }
    }

    //region -IMPLEMENTS- onClick Listeners
    public final GenericItemListAdapter.OnItemClickListener actionClickListener = new GenericItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Item item, AbstractChildViewHolder holder) {
            try {
                // A missing default index is treated as 0, the first action.
                if (item.getActionDefault() == null) {
                    item.setActionDefault(0);
                }

                if (item.getActions() != null && item.getActions().size() > 0 && item.getActionDefault() != null) {

                    // Locked items ignore taps.
                    if (!item.isLocked()) {
                        // Example: two actions with default 1 runs the second; default 2 is out of
                        // range, so the else branch throws and the catch only prints the trace.
                        if (item.getActions().size() > item.getActionDefault()) {
                            item.getActions().get(item.getActionDefault()).getDTO().getListener(getContext(), item).onClick(holder.itemView);
                        } else {
                            getContext().getString(R.string.action_default_notfound);
                            throw new NullPointerException();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Initialized in field order after actionClickListener and before the favorite listener; every
     * create method passes it to its adapter as the header callback.
     */
    public final ListCallbackDispatcher headerListener = new ListCallbackDispatcher(ListaGroupViewConteudo.this, 8);


    {
        // Assigned in an instance initializer, which counts as definite assignment of the final
        // field and runs before the constructor body.
        favoriteClickListener = new GenericItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Item item, AbstractChildViewHolder holder) {

                // Taps after detach, when the Realm is closed, do nothing.
                if (realm == null || realm.isClosed()) {
                    return;
                }

                // A favorite is turned off by showing the empty star and deleting every stored
                // Item with its id and user; otherwise the star is filled and the item is stamped
                // and copied into Realm.
                if (item.getIsFavorite()) {

                    holder.labelText.setText(getContext().getString(R.string.icon_star_empty));
                    holder.labelText.setTextColor(getResources().getColor(R.color.cinza_inativo));

                    item.setIsFavorite(false);

                    realm.beginTransaction();
                    RealmQuery<Item> q = realm.where(Item.class);
                    q.equalTo("id", item.getId());
                    q.equalTo("userId", item.getUserId());
                    RealmResults<Item> r = q.findAll();
                    r.deleteAllFromRealm();

                    // The commit notifies realmChangeListener, which reruns markFavorites over the
                    // whole list.
                    realm.commitTransaction();
                } else {
                    holder.labelText.setText(getContext().getString(R.string.icon_star_full));
                    holder.labelText.setTextColor(getResources().getColor(R.color.favorite_yellow));

                    item.setIsFavorite(true);
                    // userId, tipoObjeto and companyId are set before copying so the stored copy
                    // matches the three filters markFavorites queries with.
                    item.setUserId(FrameworkApp.getLoggedUserId());
                    item.setTipoObjeto(objectType);
                    item.setCompanyId(FrameworkApp.getCompanyId());
                    realm.beginTransaction();
                    // copyToRealm stores a managed copy; item itself stays the unmanaged object
                    // held by the list.
                    realm.copyToRealm(item);
                    realm.commitTransaction();
                }
            }
        };
    }

    //endregion

}
