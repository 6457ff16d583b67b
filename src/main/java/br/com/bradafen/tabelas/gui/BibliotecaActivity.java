/*
 * Shows one selectable medical code table (AMB, CBHPM, CID-10 or TUSS) inside the bound bibs view,
 * with a search bar, three tabs (results, recent, favourites) and voice search. onCreate reads the
 * colours, wires the tab and search listeners, and calls loadBiblioteca. loadBiblioteca maps each
 * menu view id to a LibraryDescriptor and picks the table from the launching intent.
 * carregarBiblioteca sets the header, records the screen through the app and binds the descriptor
 * to bibs. bibliotecaSelecionada and libraryDescriptor are the shared state that onMenuClick, the
 * tab handler and the search paths all read.
 */
package br.com.bradafen.tabelas.gui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.BibliotecaFragmentBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.amb.AMB90Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB92Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB96Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2010Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2012Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2014Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2015Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2016Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM5Descriptors;
import br.com.bradafen.tabelas.tools.cid10.Cid10Descriptors;
import br.com.bradafen.tabelas.tools.tuss.TUSSDescriptors;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own search-text listener and tab listener, so typed queries and tab switches both
 * end up in the calls on binding.bibs below.
 */
public class BibliotecaActivity extends BaseActivity implements SearchView.OnQueryTextListener, RadioGroup.OnCheckedChangeListener {

    FrameworkApp app;

    /**
     * Request code sent with the speech recognition intent; the recognised text comes back through
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_VOICE=1234;

    /**
     * color and colorFonte come from the login splash colours, or from fixed fallbacks when those
     * are absent; colorBase prefers the company colour and otherwise falls back to color.
     */
    private String color;
    private String colorFonte;
    String colorBase;

    /**
     * Holds the menu view id of the chosen table, which is also the key into libraryDescriptors;
     * -1 means no table is chosen yet.
     */
    public int bibliotecaSelecionada = -1;
    public int nivelSelecionado = 0;
    /**
     * Keyed by the R.id of each menu entry, so a clicked view's id looks up its descriptor
     * directly.
     */
    HashMap<Integer, LibraryDescriptor> libraryDescriptors;
    LibraryDescriptor libraryDescriptor;

    private BibliotecaFragmentBinding binding;

    /**
     * When bibs reports that it handled the back press (returns true), the activity stays open;
     * otherwise the normal back behaviour runs.
     */
    @Override public void onBackPressed() {
        if (binding.bibs.onClickBackText()){
            return;
        }
        super.onBackPressed();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any binding field or findViewById
        // call below is used.
        binding = BibliotecaFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        app = (FrameworkApp)getApplication();
        color = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
        colorFonte = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBaseText : "#FFFFFF";
        colorBase = (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBase() != null) ? NewMenuPrincipalActivity.companyInfo.getColorBase() : color;

        binding.tabs.setOnCheckedChangeListener(this);
        // Loads the descriptor map and the table chosen by the intent; this needs app and the
        // colours assigned above, because carregarBiblioteca tracks the screen and setHeader uses
        // colorFonte and colorBase.
        loadBiblioteca();

        binding.tvPesquisa.setOnQueryTextListener(this);
        binding.tvPesquisa.clearFocus();

        // Looks up the framework's internal search plate id by name; the null check below keeps
        // the screen working when that view is not found.
        int id = binding.tvPesquisa.getContext()
                .getResources()
                .getIdentifier("android:id/search_plate", null, null);

        View searchPlateView = binding.tvPesquisa.findViewById(id);

        if (searchPlateView!=null) {
            searchPlateView.setBackgroundColor(Color.WHITE);
        }

        setTabsBackground();
        // The buttons go through the static helpers below, which forward to the private handlers
        // of the given activity.
        binding.btPesquisar.setOnClickListener(v -> onSearchClick(this, v));
        binding.btPesquisaVoz.setOnClickListener(v -> onVoiceSearchClick(this, v));
    }

    public static void onVoiceSearchClick(BibliotecaActivity activity, View v) {
        activity.handleVoiceSearchClick(v);
    }

    public static void onSearchClick(BibliotecaActivity activity, View v) {
        activity.handleSearchClick(v);
    }

    public static void onBackClick(BibliotecaActivity activity, View v) {
        activity.handleBackClick(v);
    }

    public static void onCloseClick(BibliotecaActivity activity, View v) {
        activity.handleCloseClick(v);
    }

    private void handleSearchClick(View v) {
        pesquisar();
    }

    private void handleVoiceSearchClick(View v) {
        pesquisaPorVoz();
    }

    private void handleBackClick(View v) {
        onBackPressed();
    }

    private void handleCloseClick(View v) {
        finish();
    }

    /**
     * Clears the background of all eleven menu entries and then highlights only the given id;
     * every id in the array must exist in the current layout, or findViewById returns null.
     */
    private void selecionarBiblioteca(int id){

        int[] ids = {
                R.id.bib_AMB90,
                R.id.bib_AMB92,
                R.id.bib_AMB96,
                R.id.bib_CID10,
                R.id.bib_CBHPM5,
                R.id.bib_CBHPM2010,
                R.id.bib_CBHPM2012,
                R.id.bib_CBHPM2014,
                R.id.bib_CBHPM2015,
                R.id.bib_CBHPM2016,
                R.id.bib_TUSS};

        for(int x = 0; x < ids.length; x++)
            findViewById(ids[x]).setBackgroundColor(Color.TRANSPARENT);


        findViewById(id).setBackgroundColor(getResources().getColor(R.color.cinza_claro_bg));
    }

    private void setTabsBackground(){

        // colorBase is a colour string, so it is parsed before being applied to the tab bar.
        int color = Utils.parseColor(colorBase);
        binding.tabs.setBackgroundColor(color);
    }

    /**
     * Asks for free-form Brazilian Portuguese speech with at most one result; the answer arrives
     * in onActivityResult.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E" + " - Fale agora...");
        startActivityForResult(intent, REQUEST_CODE_FOR_VOICE);
    }

    /**
     * Sets the query without submitting it (false), so no search runs; clearing focus keeps the
     * search field from taking focus.
     */
    public void exibirPesquisa(String text){

        binding.barraPesquisa.setVisibility(View.VISIBLE);
        binding.tvPesquisa.setQuery(text, false);
        binding.tvPesquisa.clearFocus();
    }

    public void ocultarPesquisa(){
        binding.barraPesquisa.setVisibility(View.GONE);
    }

    public void exibirTabs(){
        binding.tabs.setVisibility(View.VISIBLE);
    }

    public void ocultarTabs(){
        binding.tabs.setVisibility(View.GONE);
    }

    public void backToDefaultTab(){
        binding.tabs.check(R.id.tab_resultados);
    }


    public void pesquisaPorVoz(){

        startVoiceRecognitionActivity();
    }

    /**
     * Turns a spoken "pesquisar <terms>" into a search; any result code that is neither OK nor 321
     * shows a retry toast, and 321 closes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);

            // Each pass overwrites resultado with one match plus a space, so it ends as the last
            // match and one trailing space, which the next step removes.
            String resultado = "";

            for(int cont = 0; cont < matches.size(); cont++)
                resultado = matches.get(cont) + " ";


            if(resultado.endsWith(" "))
                resultado = resultado.substring(0, resultado.lastIndexOf(" "));

            // Expected voice command: "pesquisar <termos>"
            String[] comandosVoz = resultado.split("pesquisar");

            // Worked cases for the split: "pesquisar dipirona" gives ["", " dipirona"] and
            // searches; "pesquisar" alone gives an empty array and asks for terms; "dipirona"
            // gives ["dipirona"], equal to the input, so the command is invalid; "dipirona
            // pesquisar" gives ["dipirona "] and asks for terms.
            if(comandosVoz == null)
                Toast.makeText(BibliotecaActivity.this, "Comando inválido!", Toast.LENGTH_SHORT).show();
            else if(comandosVoz.length == 0)
                Toast.makeText(BibliotecaActivity.this, "Por favor, informe os termos que deseja pesquisar!", Toast.LENGTH_SHORT).show();
            else if(comandosVoz.length == 1 && comandosVoz[0].equals(resultado))
                Toast.makeText(BibliotecaActivity.this, "Comando inválido!", Toast.LENGTH_SHORT).show();
            else if(comandosVoz.length == 1)
                Toast.makeText(BibliotecaActivity.this, "Por favor, informe os termos que deseja pesquisar!", Toast.LENGTH_SHORT).show();
            else
            {
                // Only the text between the first and second "pesquisar" is used; a single leading
                // space is stripped, so " dipirona" becomes "dipirona".
                String termoPesquisa = comandosVoz[1];

                if (termoPesquisa.startsWith(" "))
                    termoPesquisa = termoPesquisa.substring(1, termoPesquisa.length());

                // pesquisar switches to the results tab, or toasts when no table is bound;
                // setQuery with submit true then fires onQueryTextSubmit, which sends the term to
                // bibs.
                pesquisar();
                if (binding.bibs.isBinded) {
                    binding.tvPesquisa.setQuery(termoPesquisa, true);
                }
            }
        }
        else if(resultCode == 321)
        {
            finish();
        }
        else
            Toast.makeText(BibliotecaActivity.this, "Por favor, tente novamente.", Toast.LENGTH_SHORT).show();

        // The superclass is called after the voice result is handled, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the descriptor map each time it runs, so the eleven descriptor objects are fresh.
     */
    public void loadBiblioteca(){

        libraryDescriptors = new HashMap<>();
        libraryDescriptors.put(R.id.bib_AMB90, new AMB90Descriptors());
        libraryDescriptors.put(R.id.bib_AMB92, new AMB92Descriptors());
        libraryDescriptors.put(R.id.bib_AMB96, new AMB96Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM2010, new CBHPM2010Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM2012, new CBHPM2012Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM2014, new CBHPM2014Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM2015, new CBHPM2015Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM2016, new CBHPM2016Descriptors());
        libraryDescriptors.put(R.id.bib_CBHPM5, new CBHPM5Descriptors());
        libraryDescriptors.put(R.id.bib_CID10, new Cid10Descriptors());
        libraryDescriptors.put(R.id.bib_TUSS, new TUSSDescriptors());

        // "QualBiblioteca" should carry one of the menu ids used as map keys; it defaults to -1
        // when absent.
        bibliotecaSelecionada = getIntent().getIntExtra("QualBiblioteca", -1);

        // The orientation string resource distinguishes layouts; in landscape with no table
        // chosen, search and tabs stay hidden until a menu entry is clicked.
        if (bibliotecaSelecionada == -1 && getResources().getString(R.string.orientation).equals("landscape"))
        {
            ocultarPesquisa();
            ocultarTabs();
        }
        else
        {
            exibirTabs();
            exibirPesquisa(null);
            // With -1 (portrait, no extra), get returns null and carregarBiblioteca matches no
            // case, so bibs is bound with a null descriptor.
            libraryDescriptor = libraryDescriptors.get(bibliotecaSelecionada);
            carregarBiblioteca(bibliotecaSelecionada);
        }
    }

    /**
     * Clicking the entry that is already selected does nothing; otherwise it highlights it, loads
     * it and returns to the results tab.
     */
    public void onMenuClick(View v)
    {

        if(bibliotecaSelecionada != v.getId()) {

            bibliotecaSelecionada = v.getId();
            selecionarBiblioteca(v.getId());
            // libraryDescriptor must be set before carregarBiblioteca, because that method binds
            // this field, not the id it receives.
            libraryDescriptor = libraryDescriptors.get(bibliotecaSelecionada);
            carregarBiblioteca(bibliotecaSelecionada);
            binding.tabs.check(R.id.tab_resultados);
        }
    }

    /**
     * Sets the header title and records the listing screen for the given id; an id with no case
     * leaves the header unchanged but still shows search and tabs and binds libraryDescriptor.
     */
    private void carregarBiblioteca(int idBiblioteca){
        switch (idBiblioteca) {
            case R.id.bib_AMB90:
                setHeader(getString(R.string.amb_90));
                app.trackScreenRes(R.string.Bibliotecas_AMB90_Listagem);
                break;
            case R.id.bib_AMB92:
                setHeader(getString(R.string.amb_92));
                app.trackScreenRes(R.string.Bibliotecas_AMB92_Listagem);
                break;
            case R.id.bib_AMB96:
                setHeader(getString(R.string.amb_96));
                app.trackScreenRes(R.string.Bibliotecas_AMB96_Listagem);
                break;


            case R.id.bib_CBHPM2010:
                setHeader(getString(R.string.cbhpm_2010));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM2010_Listagem);
                break;
            case R.id.bib_CBHPM2012:
                setHeader(getString(R.string.cbhpm_2012));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM2012_Listagem);
                break;
            case R.id.bib_CBHPM2014:
                setHeader(getString(R.string.cbhpm_2014));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM2014_Listagem);
                break;
            case R.id.bib_CBHPM2015:
                setHeader(getString(R.string.cbhpm_2015));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM2015_Listagem);
                break;
            case R.id.bib_CBHPM2016:
                setHeader(getString(R.string.cbhpm_2016));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM2016_Listagem);
                break;
            case R.id.bib_CBHPM5:
                setHeader(getString(R.string.cbhpm_5));
                app.trackScreenRes(R.string.Bibliotecas_CBHPM5_Listagem);
                break;
            case R.id.bib_CID10:
                setHeader(getString(R.string.cid_10));
                app.trackScreenRes(R.string.Bibliotecas_CID10_Listagem);
                break;
            case R.id.bib_TUSS:
                setHeader(getString(R.string.tuss));
                app.trackScreenRes(R.string.Bibliotecas_TUSS_Listagem);
                break;
        }
        exibirPesquisa(null);
        exibirTabs();

        // Reset before bind so the newly bound table does not start in search mode.
        binding.bibs.isShowingPesquisa = false;
        binding.bibs.bind(libraryDescriptor);
    }
    

    /**
     * Besides the title, this restyles the whole header and resets the tab colours to show results
     * as the selected tab. Its colours come from colorBase, which falls back when companyInfo is missing.
     */
    public void setHeader(String title)
    {
        binding.header.binding.headerTitle.setText(title);
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerRightLabel.setTextColor(Utils.parseColor(colorFonte));

        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorFonte));

        binding.header.binding.headerRightTextIcon.setText(getString(R.string.icon_tabelas_on));
        binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_arrow_left));

        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);

        // Unlike the other colour calls, the header takes the colour string as is.
        binding.header.setBackgroundColor(colorBase);


        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> onBackClick(this, v));
        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> onCloseClick(this, v));

        ((RadioButton)findViewById(R.id.tab_resultados)).setTextColor(Color.WHITE);
        ((RadioButton)findViewById(R.id.tab_recentes)).setTextColor(Utils.parseColor(colorBase));
        ((RadioButton)findViewById(R.id.tab_favoritos)).setTextColor(Utils.parseColor(colorBase));

        // Leaves results styled as the selected tab; this uses white text, while onCheckedChanged
        // uses corFonteTabs for the selected tab.
        findViewById(R.id.tab_resultados).setBackgroundColor(Utils.parseColor(colorBase));
        findViewById(R.id.tab_recentes).setBackgroundColor(Color.WHITE);
        findViewById(R.id.tab_favoritos).setBackgroundColor(Color.WHITE);

    }

    /**
     * Text colour for the selected tab: the company's base font colour when companyInfo exists,
     * otherwise colorFonte.
     */
    private String corFonteTabs() {
        return NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : colorFonte;
    }

    public void showLoading(boolean loading){



    }

    /**
     * Returning true tells SearchView the submission was handled here; clearing focus after
     * searching takes focus away from the field.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {

        binding.bibs.pesquisarBiblioteca(s);
        binding.tvPesquisa.clearFocus();

        return true;
    }

    /**
     * When the field is cleared, an empty search is submitted so the results follow the empty box;
     * returning false lets SearchView apply its default handling.
     */
    @Override
    public boolean onQueryTextChange(String s) {

        if (s.isEmpty()){
            this.onQueryTextSubmit("");
        }

        return false;
    }



    /**
     * First restyles all three tabs as unselected (white background, base-colour text), then the
     * switch styles only the checked one, so exactly one tab looks selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        ((RadioButton)findViewById(R.id.tab_resultados)).setTextColor(Utils.parseColor(colorBase));
        ((RadioButton)findViewById(R.id.tab_recentes)).setTextColor(Utils.parseColor(colorBase));
        ((RadioButton)findViewById(R.id.tab_favoritos)).setTextColor(Utils.parseColor(colorBase));

        findViewById(R.id.tab_resultados).setBackgroundColor(Color.WHITE);
        findViewById(R.id.tab_recentes).setBackgroundColor(Color.WHITE);
        findViewById(R.id.tab_favoritos).setBackgroundColor(Color.WHITE);

        switch (checkedId)
        {
            case R.id.tab_resultados:

                // Results and favourites show the search bar; recent hides it.
                binding.barraPesquisa.setVisibility(View.VISIBLE);
                binding.bibs.showViewResultados();

                if(libraryDescriptor != null) {
                    // Results, recent and favourites use analytics indexes 0, 1 and 2 of the
                    // current descriptor; tracking is skipped while no table is chosen.
                    app.trackScreenRes(this.libraryDescriptor.getIdGoogleAnalytics(0));
                }

                ((RadioButton)findViewById(R.id.tab_resultados)).setTextColor(Utils.parseColor(corFonteTabs()));
                findViewById(R.id.tab_resultados).setBackgroundColor(Utils.parseColor(colorBase));

                break;

            case R.id.tab_recentes:

                binding.barraPesquisa.setVisibility(View.GONE);

                binding.bibs.setListRecentes();

                if(libraryDescriptor != null) {
                    app.trackScreenRes(this.libraryDescriptor.getIdGoogleAnalytics(1));
                }
                ((RadioButton)findViewById(R.id.tab_recentes)).setTextColor(Utils.parseColor(corFonteTabs()));
                findViewById(R.id.tab_recentes).setBackgroundColor(Utils.parseColor(colorBase));
                break;

            case R.id.tab_favoritos:

                binding.barraPesquisa.setVisibility(View.VISIBLE);

                binding.bibs.setListFavoritos();

                if(libraryDescriptor != null) {
                    app.trackScreenRes(this.libraryDescriptor.getIdGoogleAnalytics(2));
                }

                ((RadioButton)findViewById(R.id.tab_favoritos)).setTextColor(Utils.parseColor(corFonteTabs()));
                findViewById(R.id.tab_favoritos).setBackgroundColor(Utils.parseColor(colorBase));

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Searching needs a table bound to bibs; checking the results tab triggers onCheckedChanged,
     * which shows the results view.
     */
    public void pesquisar()
    {
        if (binding.bibs.isBinded) {
            binding.tabs.check(R.id.tab_resultados);
        }
        else
        {
            Toast.makeText(this, "Por favor, selecione uma tabela.", Toast.LENGTH_SHORT).show();
        }

    }
}
