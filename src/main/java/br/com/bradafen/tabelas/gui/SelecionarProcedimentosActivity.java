/*
 * Lets the user browse a library of tables one level at a time, search its last level, and tick
 * entries, then returns the ticked entries to the caller. The current depth is nivelBiblioteca,
 * and pathNiveis records the item picked at each level so that going back can reload the parent's
 * children. One ListView switches between three adapters: adapter for intermediate levels,
 * adapterUltimaLista for the last level and for search results, and adapterCheckedItens for the
 * selected tab. checkedItems holds the shared selection, and every list refresh runs
 * fillCheckedItems so each row's checkbox matches it. Every exit path passes isMesmaVia back
 * unchanged.
 */
package br.com.bradafen.tabelas.gui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.Bibs2Binding;
import br.com.bradafen.framework.gui.adapters.GenericBaseAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ItemViewBiblioteca;
import br.com.bradafen.tabelas.gui.views.ItemViewBiblioteca2;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;

import java.util.ArrayList;
import java.util.List;

public class SelecionarProcedimentosActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener {

    GenericBaseAdapter<ToolsData> adapter;
    GenericBaseAdapter<ToolsData> adapterUltimaLista;
    GenericBaseAdapter<ToolsData> adapterCheckedItens;
    /**
     * Holds detail objects loaded from the library database. Membership is tested with contains,
     * so whether a list row counts as ticked depends on how ToolsData defines equality.
     */
    ArrayList<ToolsData> checkedItems;
    private String color;
    private String colorFonte;
    private Bibs2Binding binding;
    /**
     * Zero-based current depth. The last level is getLevelQuantity() - 1.
     */
    int nivelBiblioteca=0;
    /**
     * Index i holds the item clicked at level i. The array is sized to the level count in init.
     */
    private ToolsData[] pathNiveis;
    private LibraryDescriptor libraryDescriptor;
    /**
     * While true, setList uses the last-level adapter and row clicks toggle selection instead of
     * descending.
     */
    private boolean isShowingPesquisa;
    private boolean isMesmaVia;
    private boolean isShowingSelecionados;

    /**
     * Toggles an item. Removal uses the clicked row. Addition stores a detail object fetched by
     * the row's id.
     */
    private void checkItem(ToolsData item) {
        ToolsData checkedItem;
        if(checkedItems.contains(item)){
            checkedItems.remove(item);
        }
        else {
            checkedItem = libraryDescriptor.getDetailObject();
            checkedItem.setId(item.getId());
            LibraryDbConnection libraryDbConnection = new LibraryDbConnection(this);
            try {
                // If getElement throws, the object built just above, holding only the id, is still
                // added.
                checkedItem = libraryDbConnection.getElement(libraryDescriptor.getDetailTableDescriptor(), checkedItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

            checkedItems.add(checkedItem);
        }
        // Refreshes whichever list is on screen so its checkboxes reflect the new selection.
        if(isShowingSelecionados){
            updateSelecionados();
        }
        else {
            fillCheckedItems(adapterUltimaLista.getList());
            adapterUltimaLista.notifyDataSetChanged();
        }
    }

    /**
     * Sets the area id and the selected flag on each row. A null list is ignored. Exceptions are
     * swallowed per item, so one bad row does not stop the rest.
     */
    private void fillCheckedItems(List<ToolsData> list) {
        if(list == null)
            return;
        for (ToolsData item:list) {
            try{
                item.Area = libraryDescriptor.getAreaId();
                item.setSelecionado(checkedItems.contains(item));
            }
            catch (Exception ex){

            }
        }
    }

    /**
     * Adapters must exist and libraryDescriptor must be read before the first setList, because
     * setList uses both.
     */
    private void init() {
        binding.header.binding.headerTitle.setText(getString(R.string.lb_selecione));

        LoginSplashColorsDTO loginSplashColors = FrameworkApp.loginSplashColors;

        // Falls back to fixed colours when no login colour settings were loaded.
        color = loginSplashColors != null ? loginSplashColors.colorBase : "#71a84e";
        colorFonte = loginSplashColors != null ? loginSplashColors.colorBaseText : "#FFFFFF";

        ((TextView) findViewById(R.id.title_text)).setText("Opções de Valoração");

        adapter = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                return new ItemViewBiblioteca(getApplicationContext());
            }
        };

        adapterUltimaLista = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                ItemViewBiblioteca2 itemViewBiblioteca = new ItemViewBiblioteca2(getApplicationContext());
                itemViewBiblioteca.setSelecionadoListener(SelecionarProcedimentosActivity.this);
                try {
                    // Each row view gets a detail object from the descriptor. A failure leaves the
                    // view without one and is ignored.
                    itemViewBiblioteca.setToolsData(libraryDescriptor.getDetailObject());
                } catch (Exception ex){

                }
                return itemViewBiblioteca;
            }
        };

        adapterCheckedItens = new GenericBaseAdapter<ToolsData>() {
            @Override
            public ItemView<ToolsData> buildItemView() {
                ItemViewBiblioteca2 itemViewBiblioteca = new ItemViewBiblioteca2(getApplicationContext());
                itemViewBiblioteca.setSelecionadoListener(SelecionarProcedimentosActivity.this);
                try {
                    itemViewBiblioteca.setToolsData(libraryDescriptor.getDetailObject());
                } catch (Exception ex){

                }
                return itemViewBiblioteca;
            }
        };

        binding.noResults.setText("Selecione uma tabela.");
        binding.list.setEmptyView(binding.noResults);

        binding.list.setAdapter(adapter);
        // A selection from an earlier visit can arrive in the intent. Otherwise the selection
        // starts empty.
        checkedItems = (ArrayList<ToolsData>) getIntent().getSerializableExtra("checkedItems");
        if(checkedItems == null){
            checkedItems = new ArrayList();
        }

        binding.searchView.setOnQueryTextListener(this);
        // Looks up the platform's internal search plate by name. getIdentifier returns 0 when it
        // is absent, which is why the null check follows.
        int id = binding.searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = binding.searchView.findViewById(id);
        if(searchPlate != null)
            searchPlate.setBackgroundColor(Color.WHITE);

        isMesmaVia = getIntent().getBooleanExtra("isMesmaVia", false);
        libraryDescriptor = (LibraryDescriptor) this.getIntent().getSerializableExtra("libraryDescriptor");
        pathNiveis = new ToolsData[libraryDescriptor.getLevelQuantity()];

        // The browse starts at level 0 with no parent.
        setList(libraryDescriptor.getTableDescriptor(nivelBiblioteca), null);
        binding.textPath.setText("");

        setHeader();
    }

    public void pesquisarBiblioteca(String searchValue) {
        // A search always runs against the last level's table, whatever level is being browsed.
        TableDescriptor lastLevelDescriptor = libraryDescriptor.getTableDescriptor(libraryDescriptor.getLevelQuantity() -1);
        // Single quotes are doubled so the search text stays inside the SQL literal
        String escapedValue = searchValue.replace("'", "''");
        // Matches rows whose description contains the text, or whose ID column starts with the
        // text once commas and dots are removed. For example, "10.101" becomes the prefix "10101".
        TableDescriptor filteredDescriptor = new TableDescriptor(lastLevelDescriptor.nomeTabela, lastLevelDescriptor.indexID, lastLevelDescriptor.indexCodigo, lastLevelDescriptor.indexDescricao,
                libraryDescriptor.getDescriptionColumnName() + " like '%" + escapedValue + "%' OR " + libraryDescriptor.getIDColumnName() + " like '" + escapedValue.replace(",", "").replace(".", "") + "%'"){
            @Override
            public String[] getColumns() {
                return lastLevelDescriptor.getColumns();
            }
        };

        // Setting the flag before setList makes setList choose adapterUltimaLista.
        isShowingPesquisa = true;

        binding.noResults.setText("Nenhum resultado encontrado para a pesquisa.");
        setList(filteredDescriptor, null);

        binding.textPath.setText("Resultado da Pesquisa");
        binding.textPathLayout.setVisibility(View.VISIBLE);
    }

    private void setList(TableDescriptor tableDescriptor, ToolsData parentData)
    {
        LibraryDbConnection libraryDbConnection = new LibraryDbConnection(this);
        GenericBaseAdapter<ToolsData> auxAdapter = adapter;
        // For example, with 3 levels at level 2, 2 + 1 == 3, so the checkbox adapter is used.
        if(nivelBiblioteca + 1 == libraryDescriptor.getLevelQuantity() || isShowingPesquisa)
            auxAdapter = adapterUltimaLista;
        try
        {
            binding.list.setAdapter(auxAdapter);
            // parentData limits the rows to that parent's children. It is null at the root and in
            // a search.
            auxAdapter.setList(libraryDbConnection.getList(tableDescriptor, parentData));
            fillCheckedItems(auxAdapter.getList());
            auxAdapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The path bar is hidden at the root. pesquisarBiblioteca shows it again after calling
        // this.
        binding.textPathLayout.setVisibility(nivelBiblioteca == 0 ? View.GONE : View.VISIBLE);
    }

    private void setupClickListeners()
    {
        binding.textPathLayout.setOnClickListener(v -> onClickBackText());
        binding.okButton.setOnClickListener(v -> onClickOk());
        binding.cancelButton.setOnClickListener(v -> onClickCancelar());
        binding.backButton.setOnClickListener(v -> back());
        binding.allTab.setOnClickListener(v -> swichTab(v));
        binding.selectedTab.setOnClickListener(v -> swichTab(v));
        binding.list.setOnItemClickListener((parent, view, position, id) -> onItemClickLista((ToolsData) parent.getItemAtPosition(position)));
    }

    public void back() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back counts as a confirm. It returns RESULT_OK with the current selection, even an empty
     * one, whereas onClickOk refuses an empty selection.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, ValoracaoActivity.class);
        intent.putExtra("isMesmaVia", isMesmaVia);
        intent.putExtra("checkedItems", checkedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.checkItem((ToolsData) compoundButton.getTag());
    }

    /**
     * The first press only leaves search mode and stays at the same level. Otherwise it climbs one
     * level, and does nothing at the root.
     */
    public void onClickBackText()
    {
        if(isShowingPesquisa)
        {
            isShowingPesquisa = false;
        }
        else
        {
            if(nivelBiblioteca==0)
                return;
            nivelBiblioteca--;
        }
        ToolsData obj = null;
        try
        {
            // At level 0 the index is -1. The resulting exception clears the path text and leaves
            // the parent null. Example: at level 2, going back reaches level 1 with parent
            // pathNiveis[0].
            obj = pathNiveis[nivelBiblioteca-1];
            binding.textPath.setText(obj.getDescricao());
        }
        catch(Exception e)
        {
            binding.textPath.setText("");
        }
        setList(libraryDescriptor.getTableDescriptor(nivelBiblioteca), obj);
    }

    public void onClickCancelar() {
        // Cancelling returns no checkedItems extra, so the caller keeps its previous selection.
        Intent intent = new Intent(this, ValoracaoActivity.class);
        intent.putExtra("isMesmaVia", isMesmaVia);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void onClickOk() {
        if(checkedItems.isEmpty()){
            Toast.makeText(this, "Selecione pelo menos um procedimento.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ValoracaoActivity.class);
        intent.putExtra("isMesmaVia", isMesmaVia);
        intent.putExtra("checkedItems", checkedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Bibs2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        setupClickListeners();
    }

    public void onItemClickLista(ToolsData obj)
    {
        try
        {
            // The catch covers an index past the array end.
            pathNiveis[nivelBiblioteca] = obj;
        }
        catch(Exception e)
        {
        }
        // Descends only when a deeper level exists and neither search nor the selected tab is
        // showing. Otherwise the click toggles the item.
        if ((nivelBiblioteca + 1 < libraryDescriptor.getLevelQuantity()) && !isShowingPesquisa && !isShowingSelecionados)
        {
            nivelBiblioteca++;
            setList(libraryDescriptor.getTableDescriptor(nivelBiblioteca), obj);
            binding.textPath.setText(obj.getDescricao());
        }
        else{
            checkItem(obj);
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Clearing the box reruns the search with empty text instead of restoring the level
        // browse.
        if (s.isEmpty()) {
            onQueryTextSubmit("");
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        pesquisarBiblioteca(s);
        binding.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setHeader() {
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerRightTextIcon.setText(getString(R.string.icon_tabelas_on));
        binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_arrow_left));
        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);

        binding.header.setBackgroundColor(NewMenuPrincipalActivity.companyInfo.getColorBase());
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This listener replaces the one set just above, so the left icon finishes with result
        // code 321 and no intent data.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(321);
                finish();
            }
        });
        binding.tabs.setBackground(Utils.getBackgroundDrawableNoRadius(NewMenuPrincipalActivity.companyInfo.getColor()));
    }

    /**
     * The "all" tab shows the search results again when a query is still typed. Otherwise it
     * reloads the current level.
     */
    public void swichTab(View v) {
        if(v.getId() == R.id.tab_todos){
            isShowingSelecionados = false;
            binding.searchBar.setVisibility(View.VISIBLE);
            binding.textPathLayout.setVisibility(View.VISIBLE);
            if(binding.searchView.getQuery().toString().isEmpty()){
                updateTodos();
            }
            else {
                onQueryTextSubmit(binding.searchView.getQuery().toString());
            }
        }
        else {
            isShowingSelecionados = true;
            updateSelecionados();
        }

    }

    /**
     * Reloads the current level using the parent stored in pathNiveis, with the same root fallback
     * as onClickBackText.
     */
    public void updateTodos() {
        ToolsData obj = null;
        try
        {
            obj = pathNiveis[nivelBiblioteca-1];
            binding.textPath.setText(obj.getDescricao());
        }
        catch(Exception e)
        {
            binding.textPath.setText("");
        }
        setList(libraryDescriptor.getTableDescriptor(nivelBiblioteca), obj);
    }

    public void updateSelecionados(){
        fillCheckedItems(checkedItems);
        // The adapter is given checkedItems itself, so later changes made by checkItem appear
        // after the next refresh.
        adapterCheckedItens.setList(checkedItems);
        binding.list.setAdapter(adapterCheckedItens);
        adapterCheckedItens.notifyDataSetChanged();
        binding.noResults.setText("Não existem registros selecionados.");
    }

    public void track() {

    }
}
