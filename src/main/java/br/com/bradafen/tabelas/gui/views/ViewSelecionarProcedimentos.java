/*
 * Lets the user walk a multi-level procedure library loaded through LibraryDbConnection and pick
 * procedures from its last level or from a text search. bind sizes the path and loads the top
 * table. Each item click either descends a level, storing the chosen parent in pathNiveis, or, at
 * the last level or in search results, toggles the item in checkedItems. nivelBiblioteca,
 * pathNiveis and isShowingPesquisa together decide which table and adapter setList uses. OK hands
 * the selection to the ActionListener and refuses an empty one.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import br.com.bradafen.databinding.Bibs2Binding;
import br.com.bradafen.framework.gui.adapters.GenericBaseAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;

import java.util.ArrayList;
import java.util.List;

public class ViewSelecionarProcedimentos extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener {

    public interface ActionListener {
        void onClickCancelar();

        void onClickOk(List<ToolsData> checkeditems);
    }

    Utils util;
    GenericBaseAdapter<ToolsData> adapter;
    /**
     * Adapter for the last level and for search results; its rows are checkable and report back
     * through onCheckedChanged.
     */
    GenericBaseAdapter<ToolsData> adapterUltimaLista;
    /**
     * Holds the detail records fetched for each selection; membership tests rely on ToolsData
     * equality against the list rows.
     */
    ArrayList<ToolsData> checkedItems;
    /**
     * Zero-based current depth: level n shows table n, whose rows are children of pathNiveis[n-1].
     */
    int nivelBiblioteca;
    private ActionListener listener;
    private Bibs2Binding binding;
    private ToolsData[] pathNiveis;
    private LibraryDescriptor libraryDescriptor;
    private String textoPesquisa;
    private boolean isShowingPesquisa;


    public ViewSelecionarProcedimentos(Context context) {
        super(context);
        initBinding(context);
        // init needs binding and util, so initBinding must run first.
        init();
    }

    public ViewSelecionarProcedimentos(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
        init();
    }

    private void initBinding(Context context){
        binding = Bibs2Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        util = new Utils(context);
    }


    private void checkItem(ToolsData itemData) {
        // Selecting an item a second time removes it. A new selection is replaced by its full
        // detail record; if that lookup throws, the detail object carrying only the id is added
        // instead.
        if(checkedItems.contains(itemData)){
            checkedItems.remove(itemData);
        }else{
            ToolsData objectData = libraryDescriptor.getDetailObject();
            objectData.setId(itemData.getId());
            LibraryDbConnection connection = new LibraryDbConnection(getContext());
            try {
                objectData = connection.getElement(libraryDescriptor.getDetailTableDescriptor(),objectData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkedItems.add(objectData);
        }
        // Rows are re-flagged after every toggle so the last-level list reflects the current
        // selection.
        fillCheckedItems(adapterUltimaLista.getList());
        adapterUltimaLista.notifyDataSetChanged();
    }


    private void fillCheckedItems(List<ToolsData> items) {
        if(items == null)
            return;
        for(ToolsData item : items){
            // Errors are swallowed per item, so one failing row does not stop the rest from being
            // flagged.
            try {
                item.Area  = libraryDescriptor.getAreaId();
                item.setFavorito(checkedItems.contains(item)); //não marco o ponto do item se ele não estiver em checkedItems.
            } catch (Exception e) {
            }
        }
    }

    public void bind(LibraryDescriptor descriptor, int topNivel){
        this.libraryDescriptor = descriptor;
        // Keeps one slot per level for the parent chosen there; the top table loads with no
        // parent, at whatever depth nivelBiblioteca already holds.
        this.pathNiveis = new ToolsData[descriptor.getLevelQuantity()];
        TableDescriptor tableDescriptor = descriptor.getTableDescriptor(topNivel);
        setList(tableDescriptor,null);
        binding.textPath.setText("");

    }

    public void init(){
        View cancelButton = binding.cancelButton;

        adapter = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                return new ItemViewBiblioteca(getContext());
            }
        };


        adapterUltimaLista = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                ItemViewBiblioteca2 item =  new ItemViewBiblioteca2 (getContext());
                item.setSelecionadoListener(ViewSelecionarProcedimentos.this);
                try {
                    item.setToolsData(libraryDescriptor.getDetailObject());
                } catch (Exception e) {
                }
                return item;
            }
        };


        binding.noResults.setText("Selecione uma tabela.");
        binding.list.setEmptyView(binding.noResults);
        binding.list.setAdapter(adapter);
        checkedItems = new ArrayList<>();
        binding.searchView.setOnQueryTextListener(this);
        // The search field's inner plate is looked up by its platform resource name; if it is not
        // found, the default background stays.
        int searchPlateId = binding.searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = binding.searchView.findViewById(searchPlateId);
        if (searchPlate!=null) {
            searchPlate.setBackgroundColor(Color.WHITE);
        }

        // The colour comes from the static companyInfo, which must already be set when the view is
        // built.
        binding.backButton.setBackground(Utils.getBackgroundDrawable(NewMenuPrincipalActivity.companyInfo.getColor()));
        binding.searchButton.setBackground(Utils.getBackgroundDrawable(NewMenuPrincipalActivity.companyInfo.getColor()));

        binding.backButton.setAllCaps(false);
        binding.searchButton.setAllCaps(false);

        binding.list.setOnItemClickListener(this::lambdaItemClick);
        binding.backButton.setOnClickListener(this::lambdaBackText);
        binding.okButton.setOnClickListener(this::lambdaOk);
        cancelButton.setOnClickListener(this::lambdaCancelar);
        binding.searchButton.setOnClickListener(this::lambdaPesquisar);
    }
    private void lambdaItemClick(AdapterView parent, View view, int position, long id) {
        onItemClickLista((ToolsData) parent.getItemAtPosition(position));
    }
    private void lambdaBackText(View view) {
        onClickBackText();
    }

    private void lambdaOk(View view) {
        onClickOk();
    }

    private void lambdaCancelar(View view) {
        onClickCancelar();
    }

    private void lambdaPesquisar(View view) {
        pesquisar();
    }

    private void setList(TableDescriptor tableDescriptor, final ToolsData pai){
        LibraryDbConnection connection = new LibraryDbConnection(getContext());

        GenericBaseAdapter<ToolsData> adapter = this.adapter;

        // Example: with 3 levels, the checkable adapter is used at depth 2 (2+1 == 3) or whenever
        // search results are shown.
        if(nivelBiblioteca+1 == libraryDescriptor.getLevelQuantity()
                || isShowingPesquisa){
            adapter = adapterUltimaLista;
        }

        try {
            binding.list.setAdapter(adapter);
            adapter.setList(connection.getList(tableDescriptor,pai));
            if(adapter == adapterUltimaLista){
                fillCheckedItems(adapterUltimaLista.getList());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back is hidden at the top level, so callers that need it visible, such as the search,
        // must set it afterwards.
        binding.backButton.setVisibility(nivelBiblioteca == 0 ? GONE : VISIBLE);

    }



    public void onClickBackText() {
        // Leaving a search reloads the current level without changing depth; otherwise depth drops
        // by one unless already at the top.
        if(isShowingPesquisa){
            isShowingPesquisa = false;
        }else{
            if(nivelBiblioteca == 0){
                return;
            }else{
                nivelBiblioteca--;
            }
        }
        ToolsData pai = null;
        try {
            // At depth 0 the index is -1 and throws, so the path text is cleared and the top table
            // loads with a null parent. Example: going back from depth 2 to 1 uses pathNiveis[0]
            // as parent.
            pai = pathNiveis[nivelBiblioteca-1];
            binding.textPath.setText(pai.getDescricao());
        } catch (Exception e) {
            binding.textPath.setText("");
        }
        setList(this.libraryDescriptor.getTableDescriptor(nivelBiblioteca),pai);
    }

    public void onClickCancelar() {
        if(listener != null){
            listener.onClickCancelar();
        }
    }

    public void onClickOk() {
        // The listener receives the live list that this view keeps editing, not a copy.
        if(checkedItems.isEmpty()){
            util.showToast("Selecione pelo menos um procedimento.",true);
        }else{
            if(listener != null) listener.onClickOk(checkedItems);
        }
    }

    public void onItemClickLista(ToolsData item){
            try {
                // Records this item as the parent for the next level; failures such as an unbound
                // path are ignored.
                pathNiveis[nivelBiblioteca] = item;
            } catch (Exception e) {}
            // Example: with 3 levels, a click at depth 0 or 1 descends, while a click at depth 2
            // or in search results toggles the selection.
            if(nivelBiblioteca+1 < this.libraryDescriptor.getLevelQuantity() && !isShowingPesquisa) {
                nivelBiblioteca++;
                setList(this.libraryDescriptor.getTableDescriptor(nivelBiblioteca), item);
                binding.textPath.setText(item.getDescricao());
            }else{
                checkItem(item);
            }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        pesquisarBiblioteca(s);
        binding.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Clearing the text reruns the search with an empty term, whose pattern matches every
        // non-null description.
        if(s.isEmpty()) onQueryTextSubmit("");
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    public void pesquisarBiblioteca(String texto){
        this.textoPesquisa  = texto;
        // aspas simples duplicadas para não quebrar o literal SQL
        String textoEscapado = texto.replace("'", "''");
        TableDescriptor oldtablede  = libraryDescriptor.getTableDescriptor(libraryDescriptor.getLevelQuantity()-1);
        // The search always runs on the last level's table with no parent. The description may
        // match anywhere, while the id must start with the term stripped of commas and dots, so
        // 1.01 becomes like '101%'.
        TableDescriptor pesquiseDescriptor = new TableDescriptor(oldtablede.nomeTabela, oldtablede.indexID, oldtablede.indexCodigo,  oldtablede.indexDescricao,
                libraryDescriptor.getDescriptionColumnName()+" like '%"+textoEscapado+"%' OR "+libraryDescriptor.getIDColumnName()+" like '"+textoEscapado.replace(",","").replace(".","")+"%'") {
            @Override
            public String[] getColumns() {
                return oldtablede.getColumns();
            }
        };

        // Set before setList so that the checkable adapter is chosen for the results.
        isShowingPesquisa = true;

        binding.noResults.setText("Nenhum resultado encontrado para a pesquisa.");

        setList(pesquiseDescriptor, null);

        binding.textPath.setText("Resultado da Pesquisa");
        // Forced visible after setList, which hides it at depth 0, so the user can leave the
        // results.
        binding.backButton.setVisibility(VISIBLE);
    }

    //Faltou implementar isso.
    public void pesquisar() {
        return ;
    }


    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each checkable row carries its ToolsData in the button tag.
        ToolsData item = (ToolsData) compoundButton.getTag();
        checkItem(item);
    }
}
