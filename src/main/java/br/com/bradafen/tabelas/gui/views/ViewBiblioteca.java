/*
 * Drives a two-page browser for procedure code libraries: the first page is a list that walks down
 * the library's table levels or shows search results, favorites or recents, and the second page
 * shows one item's detail. bind loads a library descriptor. Item clicks then either descend a
 * level through setList and LibraryDbConnection or open the detail through showDetalhamento, and
 * onClickBackText unwinds these steps in a fixed priority order. A set of isShowing flags, the
 * current level index and the pathNiveis array of picked items decide which adapter and query are
 * used. Favorite and recent records go through ToolsDBConnection, keyed by the descriptor's area
 * id and the current user id, and the hosting context must be a BibliotecaActivity because tabs,
 * search bar and title are driven through casts to it.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.content.Intent;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.BibsBinding;
import br.com.bradafen.framework.gui.adapters.GenericBaseAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.gui.transitions.SlidePlus;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.BibliotecaActivity;
import br.com.bradafen.tabelas.gui.ValoracaoActivity;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.amb.AMB90Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB92Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB96Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2010Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2012Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2014Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2015Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2016Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM5Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;
import br.com.bradafen.tabelas.tools.database.ToolsDBConnection;

import java.util.List;

/**
 * ViewSwitcher with two children: showNext moves from the list page to the detail page and
 * showPrevious moves back. The class also serves as the checked-change listener for the detail
 * checkbox and for the favorite toggles in last-level rows.
 */
public class ViewBiblioteca extends ViewSwitcher implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ViewBiblioteca";

    /**
     * Library currently shown; null until bind runs, so methods that read it before the first bind
     * fail or return early.
     */
    private LibraryDescriptor libraryDescriptor;

    /**
     * Set to true by bind and never cleared here.
     */
    public boolean isBinded;

    /**
     * Zero-based index of the table level the list shows; valid values run from 0 to
     * getLevelQuantity() - 1.
     */
    int nivelBiblioteca;

    /**
     * Adapter for intermediate levels, whose rows are plain ItemViewBiblioteca views.
     */
    GenericBaseAdapter<ToolsData> adapter;

    /**
     * Adapter for the last level, search results, favorites and recents; its rows carry a favorite
     * toggle wired back to this view.
     */
    GenericBaseAdapter<ToolsData> adapterUltimaLista;
    /**
     * One slot per level holding the item picked there; slot n - 1 is the parent whose children
     * level n lists. It is reallocated on every bind.
     */
    private ToolsData[] pathNiveis;
    /**
     * True while the switcher is on the detail page; it decides whether back calls showPrevious.
     */
    private boolean isShowingDetalhamento;
    private boolean isShowingRecentes;
    private boolean isShowingFavoritos;

    /**
     * True while the detail page shows an item from another library opened through the
     * two-argument showDetalhamento; the next back restores the main item instead of leaving the
     * page.
     */
    private boolean isShowingDetalhamentoAux;
    /**
     * Favorites and recents store, created once in init and used for every favorite flag lookup
     * and write.
     */
    private ToolsDBConnection favsConnection;

    /**
     * Item currently bound to the detail page. The CBHPM valuation listener reads this field when
     * it is clicked, so it sends whatever item is shown at that moment.
     */
    private ToolsData dataDetalhamento;

    private BibsBinding binding;

    FrameworkApp app;
    Utils util;
    CheckBox ckFavorito;
    public boolean isShowingPesquisa;
    /**
     * Last text passed to pesquisarBiblioteca; kept so a search can be rerun by showViewResultados
     * or shown again when leaving the detail page.
     */
    private String textoPesquisa;
    TextView textDetalhamento;
    GenericDetailView genericDetailView;

    /**
     * Inflates the layout into this switcher and caches the child views before init, because init
     * attaches listeners to them.
     */
    public ViewBiblioteca(Context context) {
        super(context);
        binding = BibsBinding.inflate(LayoutInflater.from(context), this);
        app = (FrameworkApp) context.getApplicationContext();
        util = new Utils(context);
        ckFavorito = (CheckBox) findViewById(R.id.ck_favorito);
        genericDetailView = (GenericDetailView) findViewById(R.id.generic_detail_view);
        textDetalhamento = (TextView) findViewById(R.id.textDetalhamento);

        // init must run before bind, since bind relies on both adapters and favsConnection
        // existing.
        init();
    }

    /**
     * Static entry points let the dispatcher helpers reach the private handlers. Each back handler
     * ends in back(), so all three buttons behave the same.
     */
    public static void dispatchItemClick(ViewBiblioteca viewBiblioteca, AdapterView adapterView, View view, int position, long id) {
        viewBiblioteca.handleItemClick(adapterView, view, position, id);
    }

    public static void dispatchBackClickSecond(ViewBiblioteca viewBiblioteca, View view) {
        viewBiblioteca.handleBackClickSecond(view);
    }

    public static void dispatchBackClickFirst(ViewBiblioteca viewBiblioteca, View view) {
        viewBiblioteca.handleBackClickFirst(view);
    }

    public static void dispatchBackClickThird(ViewBiblioteca viewBiblioteca, View view) {
        viewBiblioteca.handleBackClickThird(view);
    }

    /**
     * Static accessor used by the anonymous last-level adapter to read the descriptor at the time
     * each row is built.
     */
    public static LibraryDescriptor getLibraryDescriptor(ViewBiblioteca viewBiblioteca) {
        return viewBiblioteca.libraryDescriptor;
    }

    /**
     * Marks each item with the current area and asks the store whether the current user has it as
     * a favorite, so the row toggles start in the right state. A null list is a no-op, and a
     * failure on one item is ignored so the loop continues with the next.
     */
    private void fillFavoritos(List<ToolsData> list) {
        if (list == null) {
            return;
        }
        for (ToolsData item : list) {
            try {
                item.Area = this.libraryDescriptor.getAreaId();
                item.setFavorito(this.favsConnection.isFavorito(item, FrameworkApp.userData.getUserId()));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Stamps the current area onto the item, then records it as recently viewed for the current
     * user. Failures are only printed, so opening a detail never stops because of this write.
     */
    private void insertRecente(ToolsData data) {
        try {
            // get area
            String area = data.Area = this.libraryDescriptor.getAreaId();
            this.favsConnection.insertRecente(data, area, FrameworkApp.userData.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the clicked row to its ToolsData through the adapter view, then hands it to
     * onItemClickLista, which decides between descending and showing detail.
     */
    private void handleItemClick(AdapterView adapterView, View view, int position, long id) {
        // extract data
        ToolsData data = (ToolsData)adapterView.getItemAtPosition(position);

        // on item clicked
        onItemClickLista(data);
    }

    private void handleBackClickFirst(View view) {
        back();
    }

    private void handleBackClickSecond(View view) {
        back();
    }

    private void handleBackClickThird(View view) {
        back();
    }

    /**
     * Filters the current user's favorites in this area by text and replaces the last-level
     * adapter's list. It does not set the list's adapter, so it relies on setListFavoritos having
     * already installed adapterUltimaLista.
     */
    private void pesquisaFavoritos(String pesquisa) {

        try {
            String area = this.libraryDescriptor.getAreaId();
            List<ToolsData> result = this.favsConnection.getFavoritos(area, pesquisa, FrameworkApp.userData.getUserId());
            fillFavoritos(result);
            this.adapterUltimaLista.setList(result);
            this.adapterUltimaLista.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the rows of one table level, filtered by the parent item (null means unfiltered), into
     * whichever adapter fits and installs that adapter on the list. A new LibraryDbConnection is
     * made on every call.
     */
    private void setList(TableDescriptor tableDescriptor, ToolsData toolDetail) {

        // resolve conn
        LibraryDbConnection conn = new LibraryDbConnection(getContext());

        // select adapter
        GenericBaseAdapter<ToolsData> adapter;

        // 1. Exibindo a lista de itens da pesquisa de itens
        // 2. Chegamos na ultima criança na árvore do catálogo
        if (this.isShowingPesquisa || nivelBiblioteca + 1 == libraryDescriptor.getLevelQuantity()) {
            // Search results and the last level use the favorite-capable rows. For example, with 3
            // levels and nivelBiblioteca 2, 2 + 1 == 3 selects adapterUltimaLista, while level 1
            // selects the plain adapter.
            adapter = this.adapterUltimaLista;
        } else {
            adapter = this.adapter;
        }

        // set list to binding
        this.binding.list.setAdapter(adapter);

        // If the query fails, the adapter keeps its previous list and only the stack trace is
        // printed.
        try {
            // get list of data
            List<ToolsData> list = conn.getList(tableDescriptor, toolDetail);
            // fill array info
            fillFavoritos(list);
            // set list to adapter
            adapter.setList(list);
            // on change
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // exibe o caminho acima da lista
        this.binding.textPathLayout.setVisibility(nivelBiblioteca == 0 ? GONE : VISIBLE);
    }

    /**
     * After leaving the detail page while favorites are listed, drops the item if the user
     * unchecked it there. The item is read from the checkbox tag that showDetalhamento set, and
     * any failure, such as a missing tag, is ignored.
     */
    private void updateListaFavoritos() {
        try {
            ToolsData data = (ToolsData) this.ckFavorito.getTag();
            if (!data.isFavorito()) {
                // Removal relies on ToolsData equality between the tag and the list entry; the tag
                // is the list item itself when the detail was opened from this list.
                this.adapterUltimaLista.getList().remove(data);
                this.adapterUltimaLista.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Public back action; the boolean result of onClickBackText is dropped here.
     */
    public void back() {
        onClickBackText();
    }

    /**
     * Attaches a library and resets the view to the level the activity selected. It leaves the
     * detail page first so the switcher is back on the list before the new list loads.
     */
    public void bind(LibraryDescriptor libraryDescriptor) {

        // bind flag
        isBinded = true;

        // leave detail view if open
        if (isShowingDetalhamento) {
            // showPrevious must come before the flag reset so the switcher and
            // isShowingDetalhamento stay in step.
            showPrevious();
            isShowingDetalhamento = false;
        }

        // set library descriptor
        this.libraryDescriptor = libraryDescriptor;

        // get nivel biblioteca
        this.nivelBiblioteca = ((BibliotecaActivity) getContext()).nivelSelecionado;

        // default lvl biblioteca
        if (this.nivelBiblioteca == -1) {
            // -1 from the activity means no level chosen, which starts at the top level.
            this.nivelBiblioteca = 0;
        }

        // set list
        setList(libraryDescriptor.getTableDescriptor(this.nivelBiblioteca), null);

        // instantiate array of itens selected
        this.pathNiveis = new ToolsData[this.libraryDescriptor.getLevelQuantity()];

        // first level
        if (this.nivelBiblioteca == 0) {

            // reset path text
            this.binding.textPath.setText("");

            // set no results
            this.binding.noResults.setText(getResources().getString(R.string.msg_selecione_tabela));

        } else {

            // jump to the last level and show the detail of a fixed item
            ToolsData data = new ToolsData();
            // With a non-zero starting level, the view jumps to the last level and opens the
            // detail of an item built here with this fixed id, placing it in that level's path
            // slot so a later back from an auxiliary detail can find it.
            data.setId("40601030");
            this.nivelBiblioteca = this.libraryDescriptor.getLevelQuantity() - 1;
            // Path slots for the skipped levels stay null, so updateView after going back shows an
            // empty path and an unfiltered list for those levels.
            this.pathNiveis[this.nivelBiblioteca] = data;

            // show detalhamento
            showDetalhamento(data);

        }
    }

    /**
     * Records a tracking screen and returns the display title for the library's type. The first
     * matching instanceof wins, and any descriptor not matched falls to the TUSS branch.
     */
    public String getDetailTitle(LibraryDescriptor library) {

        // if by instance
        if (library instanceof AMB90Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_AMB90_Detalhamento);
            return getResources().getString(R.string.amb_90);
        } else if (library instanceof AMB92Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_AMB92_Detalhamento);
            return getResources().getString(R.string.amb_92);
        } else if (library instanceof AMB96Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_AMB96_Detalhamento);
            return getResources().getString(R.string.amb_96);
        } else if (library instanceof CBHPM2010Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM2010_Detalhamento);
            return getResources().getString(R.string.cbhpm_2010);
        } else if (library instanceof CBHPM2012Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM2012_Detalhamento);
            return getResources().getString(R.string.cbhpm_2012);
        } else if (library instanceof CBHPM2014Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM2014_Detalhamento);
            return getResources().getString(R.string.cbhpm_2014);
        } else if (library instanceof CBHPM2015Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM2015_Detalhamento);
            return getResources().getString(R.string.cbhpm_2015);
        } else if (library instanceof CBHPM2016Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM2016_Detalhamento);
            return getResources().getString(R.string.cbhpm_2016);
        } else if (library instanceof CBHPM5Descriptors) {
            app.trackScreenRes(R.string.Bibliotecas_CBHPM5_Detalhamento);
            return "CBHPM 5ª Edição";
        } else {
            app.trackScreenRes(R.string.Bibliotecas_TUSS_Detalhamento);
            return getResources().getString(R.string.tuss);
        }
    }

    /**
     * Builds both adapters, opens the favorites store and wires list and button listeners. The
     * list starts on the plain adapter, with the path bar hidden and the select-a-table message as
     * its empty view.
     */
    public void init() {

        this.adapter = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                return new ItemViewBiblioteca(ViewBiblioteca.this.getContext());
            }
        };

        adapterUltimaLista = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                // Each last-level row reports favorite toggles to onCheckedChanged and receives a
                // fresh detail object from the current descriptor. Before bind the descriptor is
                // null, so that step fails silently and the row is still returned.
                ItemViewBiblioteca3 itemView = new ItemViewBiblioteca3(ViewBiblioteca.this.getContext());
                itemView.setFavoritoListener(ViewBiblioteca.this);
                try
                {
                    LibraryDescriptor descriptor = ViewBiblioteca.getLibraryDescriptor(ViewBiblioteca.this);
                    ToolsData detailObject = descriptor.getDetailObject();
                    itemView.setToolsData(detailObject);
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
                return itemView;
            }
        };
        favsConnection = new ToolsDBConnection(getContext());
        // The noResults text shows whenever the adapter is empty, which is why each mode rewrites
        // that text to its own message.
        binding.list.setEmptyView(binding.noResults);
        binding.list.setAdapter(adapter);
        binding.textPathLayout.setVisibility(GONE);
        binding.noResults.setText(getResources().getString(R.string.msg_selecione_tabela));

        binding.list.setOnItemClickListener(new ItemClickDispatcher(this, 0));

        textDetalhamento.setOnClickListener(new BibliotecaClickDispatcher(this, 0));
        textDetalhamento.setOnClickListener(new BibliotecaClickDispatcher(this, 1));

        View back = this.findViewById(R.id.back);
        if(back != null) {
               back.setOnClickListener(new BibliotecaClickDispatcher(this, 2));
        }
    }

    /**
     * Saves or removes a favorite when a toggle changes, for both row toggles and the detail
     * checkbox, since both carry the item in their tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton mView, boolean isChecked) {

        try {
            ToolsData toolsData = (ToolsData) mView.getTag();
            // The item is updated before the write, so its in-memory flag follows the toggle even
            // if the write fails.
            toolsData.setFavorito(isChecked);
            toolsData.Area = this.libraryDescriptor.getAreaId();
            try {
                if (isChecked) {
                    // The store receives a copy carrying the user id, while the tagged item itself
                    // stays in the lists.
                    this.favsConnection.insertElement(toolsData.copy(FrameworkApp.userData.getUserId()));
                } else {
                    this.favsConnection.removeFavorito(toolsData.copy(FrameworkApp.userData.getUserId()));
                    Toast.makeText(getContext(), getResources().getString(R.string.msg_removed_favorite), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (isChecked) {
                    // If the insert throws while checking, the item is written through
                    // updateElement instead; a failed removal is ignored.
                    this.favsConnection.updateElement(toolsData);
                }
            }
            // In favorites mode an unchecked or rechecked item is taken off the list shown; the
            // adapter refresh runs after the try block, whatever happened inside it.
            if (this.isShowingFavoritos) {
                GenericBaseAdapter currentAdapter = (GenericBaseAdapter) this.binding.list.getAdapter();
                currentAdapter.getList().remove(toolsData);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        this.adapterUltimaLista.notifyDataSetChanged();
    }

    /**
     * Undoes one navigation step and returns true, or returns false at the top level when there is
     * nowhere to go. The checks run in order: auxiliary detail, detail, recents or favorites,
     * search, then level.
     */
    public boolean onClickBackText() {

        // slide transition on newer devices
        if (Utils.isLollipop()) {
            // Transitions are armed before the state change so the following list and path updates
            // animate.
            SlidePlus slide = new SlidePlus(false);
            TransitionManager.beginDelayedTransition((ViewGroup) this.findViewById(R.id.llTextPath));
            TransitionManager.beginDelayedTransition((ViewGroup) this.findViewById(R.id.list), slide);
        }

        // if is showing detalhamento auxiliar
        if (this.isShowingDetalhamentoAux) {
            // Restores the main item of the current level. showDetalhamento sees the auxiliary
            // flag, stays on the detail page without showNext and clears the flag.
            showDetalhamento(this.pathNiveis[this.nivelBiblioteca]);
            ((BibliotecaActivity) getContext()).setTitle(getResources().getString(R.string.tuss));
            updateView();
            return true;
        }

        // if is showing detalhamento state
        if (this.isShowingDetalhamento) {

            // Returns the switcher to the list page; the tabs come back and the search bar is
            // hidden for recents or shown again with the last text otherwise.
            showPrevious();

            this.isShowingDetalhamento = false;

            ((BibliotecaActivity) getContext()).exibirTabs();
            if (this.isShowingFavoritos) {
                updateListaFavoritos();
            } else {
                if (this.isShowingRecentes) {
                    ((BibliotecaActivity) getContext()).ocultarPesquisa();
                } else {
                    ((BibliotecaActivity) getContext()).exibirPesquisa(this.textoPesquisa);
                }
                // Refreshes favorite flags from the store so a toggle made on the detail page
                // shows in the list rows.
                fillFavoritos(adapterUltimaLista.getList());
            }

            adapterUltimaLista.notifyDataSetChanged();

            return true;
        }

        // if is showing recentes or favoritos
        if (this.isShowingRecentes || this.isShowingFavoritos) {
            ((BibliotecaActivity) getContext()).backToDefaultTab();
            // Recents and favorites have no deeper levels, so back is handed to the activity's
            // backToDefaultTab.
            return true;
        }

        // if is showing pesquisa
        if (this.isShowingPesquisa) {
            // Leaving search reloads the current level through updateView using the stored path.
            this.isShowingPesquisa = false;
            updateView();
            return true;
        }

        // 0. Primeiro nivel, não há para onde voltar
        if (this.nivelBiblioteca == 0) {
            // At level 0 nothing is consumed, so the caller can handle back itself.
            return false;
        } else {
            // For example, from level 2 this drops to 1, and updateView lists level 1 filtered by
            // pathNiveis[0].
            this.nivelBiblioteca--;
            updateView();
            return true;
        }
    }

    /**
     * Handles a picked item: records it in the current level's path slot, then either descends one
     * level or opens the detail.
     */
    public void onItemClickLista(ToolsData data) {

        try {
            // Fails before bind because pathNiveis is still null; the error is printed and the
            // click goes on.
            this.pathNiveis[this.nivelBiblioteca] = data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show detail if not next level
        if (this.isShowingRecentes || this.isShowingFavoritos || this.isShowingPesquisa) {
            // Recents, favorites and search list last-level items, so a click there always opens
            // the detail.
            showDetalhamento(data);
            return;
        }

        // check if has next level to bottom
        if (this.nivelBiblioteca + 1 < libraryDescriptor.getLevelQuantity()) {

            // slide transition on newer devices
            if (Utils.isLollipop()) {
                SlidePlus slide = new SlidePlus(true);
                TransitionManager.beginDelayedTransition((ViewGroup) this.findViewById(R.id.llTextPath));
                TransitionManager.beginDelayedTransition((ViewGroup) this.findViewById(R.id.list), slide);
            }

            this.nivelBiblioteca++;
            setList(libraryDescriptor.getTableDescriptor(this.nivelBiblioteca), data);
            this.binding.textPath.setText(data.getDescricao());

        }

        // last level, show detail
        else {
            // The last level has no children, so the detail opens instead.
            showDetalhamento(data);
        }

    }

    /**
     * Searches the last level of the library by description or id. A search started while the
     * detail page is open only leaves that page, and a search in favorites filters the favorites
     * list instead.
     */
    public void pesquisarBiblioteca(String pesquisa) {

        // update pesquisa
        this.textoPesquisa = pesquisa;

        // leave detail view first
        if (this.isShowingDetalhamento) {
            onClickBackText();
            return;
        }

        // checa favoritos
        if (this.isShowingFavoritos) {
            pesquisaFavoritos(pesquisa);
            return;
        }

        // back if empty
        if (pesquisa == null || pesquisa.isEmpty()) {
            // Empty or null text ends the search through the normal back path.
            onClickBackText();
            return;
        }

        // get descriptor
        final TableDescriptor auxDescriptor = libraryDescriptor.getTableDescriptor(libraryDescriptor.getLevelQuantity() - 1);

        // auxiliar extension of descriptor, quotes in the search text are escaped
        TableDescriptor descriptor = new TableDescriptor(auxDescriptor.nomeTabela,
                         auxDescriptor.indexID,
                         auxDescriptor.indexCodigo,
                         auxDescriptor.indexDescricao,

                (this.libraryDescriptor.getDescriptionColumnName() + " like " + "'%" + pesquisa.replace("'", "''") + "%' OR " + this.libraryDescriptor.getIDColumnName() + " like " + "'" + pesquisa.replace(",", "").replace(".", "").replace("'", "''") + "%'")) {

            @Override
            public String[] getColumns() {
                // Columns come from the last-level descriptor so rows map the same way as when
                // browsing to that level.
                return auxDescriptor.getColumns();
            }
        };

        // Must be set before setList so that setList picks the last-level adapter.
        this.isShowingPesquisa = true;

        // empty list message
        this.binding.noResults.setText(getResources().getString(R.string.msg_no_search_result));
        this.setList(descriptor, null);
        this.binding.textPath.setText(getResources().getString(R.string.msg_resultado_pesquisa));
        // Shown after setList because setList hides the path bar at level 0.
        this.binding.textPathLayout.setVisibility(VISIBLE);

    }

    /**
     * Switches the list to the current user's favorites in this area on the last-level adapter,
     * leaving the detail page first if it is open.
     */
    public void setListFavoritos() {

        // base
        this.isShowingRecentes = false;
        this.isShowingDetalhamentoAux = false;

        // checa state
        if (this.isShowingDetalhamento) {
            // isShowingFavoritos is still false during this back step, so it runs the
            // non-favorites branch and shows the search bar unless recents were set.
            onClickBackText();
        }

        // try to fetch it
        try {

            // get area
            String area = libraryDescriptor.getAreaId();

            // load favoritos
            List<ToolsData> list = this.favsConnection.getFavoritos(area, FrameworkApp.userData.getUserId());

            // fill array info
            fillFavoritos(list);

            // set list to adapter
            adapterUltimaLista.setList(list);

            // set adapter to list
            binding.list.setAdapter(adapterUltimaLista);

            // on change
            adapterUltimaLista.notifyDataSetChanged();

        } catch (Exception e) { e.printStackTrace(); }

        // hide path text
        binding.textPathLayout.setVisibility(GONE);

        // set list favoritos
        isShowingFavoritos = true;

        // empty list message
        this.binding.noResults.setText(getResources().getString(R.string.msg_no_favorites));

    }

    /**
     * Switches the list to the current user's recently viewed items in this area, using the
     * last-level adapter.
     */
    public void setListRecentes() {

        // base
        this.isShowingFavoritos = false;
        this.isShowingDetalhamentoAux = false;
        this.isShowingRecentes = true;

        // checa state
        if (this.isShowingDetalhamento) {
            // isShowingRecentes is already true here, so this back step hides the search bar
            // rather than showing it.
            onClickBackText();
        }

        // try to fetch it
        try {

            // get area
            String area = libraryDescriptor.getAreaId();

            // load recentes
            List<ToolsData> list = this.favsConnection.getRecentes(area, FrameworkApp.userData.getUserId());

            // fill array info
            fillFavoritos(list);

            // set list to adapter
            adapterUltimaLista.setList(list);

            // set adapter to list
            binding.list.setAdapter(adapterUltimaLista);

            // on change
            adapterUltimaLista.notifyDataSetChanged();

        } catch (Exception e) { e.printStackTrace(); }

        // hide path text
        binding.textPathLayout.setVisibility(GONE);

        // set list recentes
        isShowingRecentes = true;

        // empty list message
        this.binding.noResults.setText(getResources().getString(R.string.msg_no_recent_result));

    }

    /**
     * Opens the detail page for an item of the current library. It hides tabs and search, loads
     * the full record, moves the switcher forward, binds the favorite checkbox to the list item,
     * records a recent view and fills the detail view. For CBHPM descriptors it also adds a
     * Valoração action that starts ValoracaoActivity for result with request code 123, passing the
     * detail item as "data" and the descriptor as "library".
     */
    public void showDetalhamento(ToolsData data) {

        // extract
        this.dataDetalhamento = libraryDescriptor.getDetailObject();
        // The id is the only key copied to the fresh detail object; the lookup below fills the
        // rest.
        this.dataDetalhamento.setId(data.getId());

        // hide tabs
        ((BibliotecaActivity) getContext()).ocultarTabs();

        // hide pesquisa
        ((BibliotecaActivity) getContext()).ocultarPesquisa();

        // get connection
        LibraryDbConnection conn = new LibraryDbConnection(getContext());

        // resolve data
        try {
            // The TUSS library is recognised by comparing its area id, ignoring case, with the
            // TUSS string resource. Other libraries read through their own detail table
            // descriptor.
            if(!libraryDescriptor.getAreaId().equalsIgnoreCase(getResources().getString(R.string.tuss))) {
            // get data from descriptor
                dataDetalhamento = conn.getElement(libraryDescriptor.getDetailTableDescriptor(), dataDetalhamento);
            } else {
                // tratando TUSS x CBHPM 2010 x AMB 92
                String query = "SELECT TUSS.cod_procedimento, TUSS.nom_procedimento, TUSS_Grupos.nom_grupo as GrupoTUSS, TUSS_SubGrupos.nom_subgrupo as SubGrupoTUSS, TUSS.favorito, TUSS.bRolANS, " +
                        "AMB92.cod_procedimento as codproc_AMB92, AMB92.nom_procedimento as nomproc_AMB92, AMB92.valor_total as ValorAMB92, " +
                        "AMB96.cod_procedimento as codproc_AMB96, AMB96.nom_procedimento as nomproc_AMB96, AMB96.valor_total as ValorAMB96, " +
                        "CBHPM5.cod_procedimento as codproc_CBHPM5, CBHPM5.nom_procedimento as nomproc_CBHPM5, CBHPM5.Perc_Porte as PercPorte_CBHPM5, " +
                        "CBHPM5.Porte as Porte_CBHPM5, CBHPM5_ValorPorte.Valor_Porte as ValorPorte_CBHPM5, " +
                        "CBHPM5.Custo_Operacional as CO_CBHPM5, CBHPM5.Porte_Anestesico as PA_CBHPM5, CBHPM5_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM5, CBHPM5.Num_Auxiliares, " +
                        "CBHPM10.cod_procedimento as codproc_CBHPM10, CBHPM10.nom_procedimento as nomproc_CBHPM10, CBHPM10.Perc_Porte as PercPorte_CBHPM10, " +
                        "CBHPM10.Porte as Porte_CBHPM10, CBHPM10_ValorPorte.Valor_Porte as ValorPorte_CBHPM10, " +
                        "CBHPM10.Custo_Operacional as CO_CBHPM10, CBHPM10.Porte_Anestesico as PA_CBHPM10, CBHPM10_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM10, CBHPM10.Num_Auxiliares, TUSS.ID, " +
                        "CBHPM12.cod_procedimento as codproc_CBHPM12, CBHPM12.nom_procedimento as nomproc_CBHPM12, CBHPM12.Perc_Porte as PercPorte_CBHPM12, " +
                        "CBHPM12.Porte as Porte_CBHPM12, CBHPM12_ValorPorte.Valor_Porte as ValorPorte_CBHPM12, " +
                        "CBHPM12.Custo_Operacional as CO_CBHPM12, CBHPM12.Porte_Anestesico as PA_CBHPM12, CBHPM12_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM12, CBHPM12.Num_Auxiliares, " +
                        "AMB90.cod_procedimento as codproc_AMB90, AMB90.nom_procedimento as nomproc_AMB90, AMB90.valor_total as ValorAMB90 " +
                        "FROM TUSS_Procedimentos as TUSS " +
                        "LEFT JOIN TUSS_Relacionamentos Rel ON Rel.Cod_ProcedimentoTUSS = TUSS.cod_procedimento " +
                        "INNER JOIN TUSS_SubGrupos ON TUSS_SubGrupos.cod_subgrupo = TUSS.cod_subgrupo " +
                        "INNER JOIN TUSS_Grupos ON TUSS_Grupos.cod_grupo = TUSS_Subgrupos.cod_grupo " +
                        "LEFT JOIN AMB92_Procedimentos as AMB92 ON Rel.cod_procedimentoAMB92 = AMB92.cod_procedimento " +
                        "LEFT JOIN AMB96_Procedimentos as AMB96 ON Rel.cod_procedimentoAMB96 = AMB96.cod_procedimento " +
                        "LEFT JOIN AMB90_Procedimentos as AMB90 ON Rel.cod_procedimentoAMB90 = AMB90.cod_procedimento " +
                        "LEFT JOIN CBHPM5_Procedimentos as CBHPM5 ON Rel.cod_procedimentoCBHPM = CBHPM5.cod_procedimento " +
                        "LEFT JOIN CBHPM5_Porte_Anestesico AS CBHPM5_PorteAnes ON  CBHPM5.Porte_Anestesico = CBHPM5_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM5_Porte as CBHPM5_ValorPorteAnes ON CBHPM5_PorteAnes.Cod_Porte = CBHPM5_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM5_Porte AS CBHPM5_ValorPorte ON CBHPM5.Porte = CBHPM5_ValorPorte.Cod_Porte " +
                        "LEFT JOIN CBHPM2010_Procedimentos as CBHPM10 ON Rel.cod_procedimentoCBHPM = CBHPM10.cod_procedimento " +
                        "LEFT JOIN CBHPM2010_Porte_Anestesico AS CBHPM10_PorteAnes ON  CBHPM10.Porte_Anestesico = CBHPM10_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM2010_Porte as CBHPM10_ValorPorteAnes ON CBHPM10_PorteAnes.Cod_Porte = CBHPM10_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM2010_Porte AS CBHPM10_ValorPorte ON CBHPM10.Porte = CBHPM10_ValorPorte.Cod_Porte " +
                        "LEFT JOIN CBHPM2012_Procedimentos as CBHPM12 ON Rel.cod_procedimentoCBHPM = CBHPM12.cod_procedimento " +
                        "LEFT JOIN CBHPM2012_Porte_Anestesico AS CBHPM12_PorteAnes ON  CBHPM12.Porte_Anestesico = CBHPM12_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM2012_Porte as CBHPM12_ValorPorteAnes ON CBHPM12_PorteAnes.Cod_Porte = CBHPM12_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM2012_Porte AS CBHPM12_ValorPorte ON CBHPM12.Porte = CBHPM12_ValorPorte.Cod_Porte " +
                        "WHERE TUSS.cod_procedimento = ?";

                // The TUSS query joins each procedure to its related AMB and CBHPM codes through
                // LEFT JOINs, so a procedure without mappings still returns one row. The inner
                // joins to subgroup and group mean a procedure needs both. CBHPM porte values are
                // joined twice, directly and through the anesthetic porte code. The single ?
                // placeholder is left to the connection call, which receives dataDetalhamento.
                dataDetalhamento = conn.getElements(query, dataDetalhamento);
            }
        } catch (Exception e) { e.printStackTrace(); }


        // check if is showing aux
        if (!this.isShowingDetalhamentoAux) { showNext(); }
        // reset flag
        else { this.isShowingDetalhamentoAux = false; }

        // set detalhamento
        this.isShowingDetalhamento = true;

        // preenche textDetalhamento
        this.textDetalhamento.setText(dataDetalhamento.getDescricao());

        // reset checkbox listener
        this.ckFavorito.setOnCheckedChangeListener(null);
        // The listener is removed first because setChecked fires it, which would otherwise write a
        // favorite just from opening the detail.
        this.ckFavorito.setChecked(data.isFavorito());
        // The tag is the list item, not dataDetalhamento, so a toggle here updates the same object
        // the list shows and updateListaFavoritos can remove it.
        this.ckFavorito.setTag(data);

        // set checkbox listener
        this.ckFavorito.setOnCheckedChangeListener(this);

        // set recently viewed
        insertRecente(data);

        // update generic detail view
        genericDetailView.setViewBilioteca(this);

        // set activity
        genericDetailView.setActivity((BibliotecaActivity)getContext());

        // bind detail data
        genericDetailView.bind(dataDetalhamento.toGenericResponseDTO());

        // check if is CBHPM
        if (this.libraryDescriptor instanceof CBHPMDescriptor) {

            // set listener
            genericDetailView.setListener(()-> {
                ((BibliotecaActivity)this.getContext()).startActivityForResult(
                        new Intent(this.getContext(), ValoracaoActivity.class)
                                .putExtra("data", dataDetalhamento)
                                .putExtra("library", libraryDescriptor),
                        123
                );
            });

            // show icon
            genericDetailView.showIcon("Valoração", 0);
        }
    }

    /**
     * Returns to the normal results view: clears the recents and favorites modes, leaves the
     * detail page, then reruns the stored search or reloads the current level.
     */
    public void showViewResultados() {

        // reset view flags
        this.isShowingRecentes = false;
        this.isShowingFavoritos = false;

        // return to default
        if (this.libraryDescriptor == null) {
            // Without a bound library there is nothing to load, so only the empty-list message is
            // reset.
            this.binding.noResults.setText(getResources().getString(R.string.msg_selecione_tabela));
            return;
        }

        // check if is showing detalhamento
        if (this.isShowingDetalhamento) {
            onClickBackText();
        }

        // check if is showing pesquisa
        if (this.isShowingPesquisa) {
            this.pesquisarBiblioteca(this.textoPesquisa);
        }

        // update view
        else {
            updateView();
        }

    }

    /**
     * Reloads the list for the current level, filtered by the item picked one level up, and shows
     * that item's description as the path.
     */
    public void updateView() {

        // At level 0 the index -1 throws, so the catch clears the path and data stays null, which
        // makes setList load the level unfiltered.
        ToolsData data = null;

        // resolve caminho atual
        try {
            // get item
            data = this.pathNiveis[this.nivelBiblioteca - 1];

            // update texto
            this.binding.textPath.setText(data.getDescricao());

        }
        // no parent item on the first level
        catch (Exception e) {
            this.binding.textPath.setText("");
        }

        this.setList(this.libraryDescriptor.getTableDescriptor(this.nivelBiblioteca), data);
    }

    /**
     * Same as the one-argument insertRecente, but it files the item under the given library's
     * area, so items shown from another library land in that library's recents.
     */
    private void insertRecente(ToolsData data, LibraryDescriptor libraryDescriptor) {
        try {
            // get area
            String area = data.Area = libraryDescriptor.getAreaId();
            this.favsConnection.insertRecente(data, area, FrameworkApp.userData.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout-inflation constructor; it does the same setup as the context-only one, so views
     * declared in XML are ready for bind.
     */
    public ViewBiblioteca(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = BibsBinding.inflate(android.view.LayoutInflater.from(context), this);
        app = (FrameworkApp) context.getApplicationContext();
        util = new Utils(context);
        ckFavorito = (CheckBox) findViewById(R.id.ck_favorito);
        genericDetailView = (GenericDetailView) findViewById(R.id.generic_detail_view);
        textDetalhamento = (TextView) findViewById(R.id.textDetalhamento);

        init();
    }

    /**
     * Shows an item from another library on the already open detail page without switching pages
     * or touching tabs. It sets the auxiliary flag, so the next back restores the current
     * library's item, and it sets the activity title from getDetailTitle, which also records a
     * tracking screen.
     */
    public void showDetalhamento(ToolsData data, LibraryDescriptor library) {

        // extract
        this.dataDetalhamento = library.getDetailObject();
        this.dataDetalhamento.setId(data.getId());
        // The code is copied as well as the id, because the header text below prints code and
        // description together.
        this.dataDetalhamento.setCodigo(data.getCodigo());

        // get connection
        LibraryDbConnection conn = new LibraryDbConnection(getContext());

        // resolve data
        try {
            // Same TUSS test as in the one-argument overload, but against the given library rather
            // than the current one.
            if(!library.getAreaId().equalsIgnoreCase(getResources().getString(R.string.tuss))) {
                // get data from descriptor
                dataDetalhamento = conn.getElement(library.getDetailTableDescriptor(), dataDetalhamento);
            } else {
                // tratando TUSS x CBHPM 2010 x AMB 92
                String query = "SELECT TUSS.cod_procedimento, TUSS.nom_procedimento, TUSS_Grupos.nom_grupo as GrupoTUSS, TUSS_SubGrupos.nom_subgrupo as SubGrupoTUSS, TUSS.favorito, TUSS.bRolANS, " +
                        "AMB92.cod_procedimento as codproc_AMB92, AMB92.nom_procedimento as nomproc_AMB92, AMB92.valor_total as ValorAMB92, " +
                        "AMB96.cod_procedimento as codproc_AMB96, AMB96.nom_procedimento as nomproc_AMB96, AMB96.valor_total as ValorAMB96, " +
                        "CBHPM5.cod_procedimento as codproc_CBHPM5, CBHPM5.nom_procedimento as nomproc_CBHPM5, CBHPM5.Perc_Porte as PercPorte_CBHPM5, " +
                        "CBHPM5.Porte as Porte_CBHPM5, CBHPM5_ValorPorte.Valor_Porte as ValorPorte_CBHPM5, " +
                        "CBHPM5.Custo_Operacional as CO_CBHPM5, CBHPM5.Porte_Anestesico as PA_CBHPM5, CBHPM5_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM5, CBHPM5.Num_Auxiliares, " +
                        "CBHPM10.cod_procedimento as codproc_CBHPM10, CBHPM10.nom_procedimento as nomproc_CBHPM10, CBHPM10.Perc_Porte as PercPorte_CBHPM10, " +
                        "CBHPM10.Porte as Porte_CBHPM10, CBHPM10_ValorPorte.Valor_Porte as ValorPorte_CBHPM10, " +
                        "CBHPM10.Custo_Operacional as CO_CBHPM10, CBHPM10.Porte_Anestesico as PA_CBHPM10, CBHPM10_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM10, CBHPM10.Num_Auxiliares, TUSS.ID, " +
                        "CBHPM12.cod_procedimento as codproc_CBHPM12, CBHPM12.nom_procedimento as nomproc_CBHPM12, CBHPM12.Perc_Porte as PercPorte_CBHPM12, " +
                        "CBHPM12.Porte as Porte_CBHPM12, CBHPM12_ValorPorte.Valor_Porte as ValorPorte_CBHPM12, " +
                        "CBHPM12.Custo_Operacional as CO_CBHPM12, CBHPM12.Porte_Anestesico as PA_CBHPM12, CBHPM12_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM12, CBHPM12.Num_Auxiliares, " +
                        "AMB90.cod_procedimento as codproc_AMB90, AMB90.nom_procedimento as nomproc_AMB90, AMB90.valor_total as ValorAMB90 " +
                        "FROM TUSS_Procedimentos as TUSS " +
                        "LEFT JOIN TUSS_Relacionamentos Rel ON Rel.Cod_ProcedimentoTUSS = TUSS.cod_procedimento " +
                        "INNER JOIN TUSS_SubGrupos ON TUSS_SubGrupos.cod_subgrupo = TUSS.cod_subgrupo " +
                        "INNER JOIN TUSS_Grupos ON TUSS_Grupos.cod_grupo = TUSS_Subgrupos.cod_grupo " +
                        "LEFT JOIN AMB92_Procedimentos as AMB92 ON Rel.cod_procedimentoAMB92 = AMB92.cod_procedimento " +
                        "LEFT JOIN AMB96_Procedimentos as AMB96 ON Rel.cod_procedimentoAMB96 = AMB96.cod_procedimento " +
                        "LEFT JOIN AMB90_Procedimentos as AMB90 ON Rel.cod_procedimentoAMB90 = AMB90.cod_procedimento " +
                        "LEFT JOIN CBHPM5_Procedimentos as CBHPM5 ON Rel.cod_procedimentoCBHPM = CBHPM5.cod_procedimento " +
                        "LEFT JOIN CBHPM5_Porte_Anestesico AS CBHPM5_PorteAnes ON  CBHPM5.Porte_Anestesico = CBHPM5_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM5_Porte as CBHPM5_ValorPorteAnes ON CBHPM5_PorteAnes.Cod_Porte = CBHPM5_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM5_Porte AS CBHPM5_ValorPorte ON CBHPM5.Porte = CBHPM5_ValorPorte.Cod_Porte " +
                        "LEFT JOIN CBHPM2010_Procedimentos as CBHPM10 ON Rel.cod_procedimentoCBHPM = CBHPM10.cod_procedimento " +
                        "LEFT JOIN CBHPM2010_Porte_Anestesico AS CBHPM10_PorteAnes ON  CBHPM10.Porte_Anestesico = CBHPM10_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM2010_Porte as CBHPM10_ValorPorteAnes ON CBHPM10_PorteAnes.Cod_Porte = CBHPM10_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM2010_Porte AS CBHPM10_ValorPorte ON CBHPM10.Porte = CBHPM10_ValorPorte.Cod_Porte " +
                        "LEFT JOIN CBHPM2012_Procedimentos as CBHPM12 ON Rel.cod_procedimentoCBHPM = CBHPM12.cod_procedimento " +
                        "LEFT JOIN CBHPM2012_Porte_Anestesico AS CBHPM12_PorteAnes ON  CBHPM12.Porte_Anestesico = CBHPM12_PorteAnes.Cod_PorteAnestesico " +
                        "LEFT JOIN CBHPM2012_Porte as CBHPM12_ValorPorteAnes ON CBHPM12_PorteAnes.Cod_Porte = CBHPM12_ValorPorteAnes.Cod_Porte " +
                        "LEFT JOIN CBHPM2012_Porte AS CBHPM12_ValorPorte ON CBHPM12.Porte = CBHPM12_ValorPorte.Cod_Porte " +
                        "WHERE TUSS.cod_procedimento = ?";

                dataDetalhamento = conn.getElement(query, dataDetalhamento);
            }
        } catch (Exception e) { e.printStackTrace(); }

        // set detalhamento auxiliar
        isShowingDetalhamentoAux = true;

        // preenche textDetalhamento
        textDetalhamento.setText(dataDetalhamento.getCodigo() + " " + dataDetalhamento.getDescricao());

        // reset checkbox listener
        this.ckFavorito.setOnCheckedChangeListener(null);
        // The checkbox is tagged with the incoming item while the recent entry below uses the
        // loaded dataDetalhamento; the listener is detached during setChecked for the same reason
        // as in the one-argument overload.
        this.ckFavorito.setChecked(data.isFavorito());
        this.ckFavorito.setTag(data);

        // set checkbox listener
        this.ckFavorito.setOnCheckedChangeListener(this);

        // set recently viewed
        insertRecente(dataDetalhamento, library);

        // set title
        ((BibliotecaActivity) getContext()).setTitle(getDetailTitle(library));

        // update generic detail view
        genericDetailView.setViewBilioteca(this);

        // bind detail data
        genericDetailView.bind(dataDetalhamento.toGenericResponseDTO());
    }
}
