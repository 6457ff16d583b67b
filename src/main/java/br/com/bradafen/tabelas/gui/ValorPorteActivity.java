/*
 * Shows two lists for a library. One is the portes, read from the descriptor's level-3 table and
 * sorted by value in ascending order. The other is a single row holding the UCO value. The two
 * tabs swap which adapter the one ListView uses, and nothing else changes. Result code 321 is used
 * to close screens in a chain: the header icon finishes with it, and onActivityResult passes it on
 * when a child activity returns it.
 */
package br.com.bradafen.tabelas.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.PorteBinding;
import br.com.bradafen.framework.gui.adapters.GenericBaseAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ItemViewValorPorte;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.tabelas.tools.cbhpm.PorteData;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ValorPorteActivity extends BaseActivity
{
    GenericBaseAdapter<PorteData> adapterPortes;
    GenericBaseAdapter<PorteData> adapterUnidadeCO;
    private ListView listaPorte;
    private RadioButton tabUnidadeCo, tabPorte;
    private RadioGroup tabs;
    private String color;
    private String colorFonte;
    private LibraryDescriptor libraryDescriptor;
    private PorteBinding binding;
    FrameworkApp app;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and then set as the content view.
        binding = PorteBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        listaPorte = binding.lista;
        tabPorte = binding.portTab;
        tabUnidadeCo = binding.unitTab;
        tabs = binding.tabs;

        binding.header.binding.headerTitle.setText("Portes");


        LoginSplashColorsDTO loginSplashColors = FrameworkApp.loginSplashColors;

        color = loginSplashColors != null ? loginSplashColors.colorBase : "#71a84e";
        colorFonte = loginSplashColors != null ? loginSplashColors.colorBaseText : "#FFFFFF";

        libraryDescriptor = (LibraryDescriptor) getIntent().getSerializableExtra("libraryDescriptor");
        adapterPortes = new GenericBaseAdapter<PorteData>()
        {
            @Override
            public ItemView<PorteData> buildItemView()
            {
                return new ItemViewValorPorte(getApplicationContext());
            }
        };

        adapterUnidadeCO = new GenericBaseAdapter<PorteData>()
        {
            @Override
            public ItemView<PorteData> buildItemView()
            {
                return new ItemViewValorPorte(getApplicationContext());
            }
        };

        listaPorte.setEmptyView(new TextView(this));
        listaPorte.setAdapter(adapterPortes);

        // Must run after libraryDescriptor is read from the intent, because both loaders use it.
        carregarListas();
        setHeader();

        tabPorte.setOnClickListener(this::onCheckedChanged);
        tabUnidadeCo.setOnClickListener(this::onCheckedChanged);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void carregarPortes()
    {
        LibraryDbConnection libraryDbConnection = new LibraryDbConnection(this);
        try
        {
            // If loading or sorting throws, the catch skips setList, so the adapter keeps its
            // earlier list, which is empty on the first load.
            List<PorteData> portes = libraryDbConnection.getAllPorteData(libraryDescriptor.getTableDescriptor(3));

            // Sorts in ascending order by getValorPorte using its compareTo, so the list no longer
            // follows database order.
            Collections.sort(portes, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return ((PorteData)obj1).getValorPorte().compareTo(((PorteData)obj2).getValorPorte());
                }
            });

            adapterPortes.setList(portes);
            adapterPortes.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void carregarUnidadeCO()
    {
        LibraryDbConnection libraryDbConnection = new LibraryDbConnection(this);
        try
        {
            // Wraps the UCO value in a PorteData, with the value as its description and "Valor" as
            // its code, so the same row view can display it.
            ToolsData uco = new PorteData();
            // The cast requires a CBHPMDescriptor. Any other descriptor throws, the exception is
            // caught, and the UCO list stays empty.
            uco.setDescricao(libraryDbConnection.getUCO((CBHPMDescriptor) libraryDescriptor));
            uco.setCodigo("Valor");

            ArrayList list = new ArrayList<>();
            list.add(uco);

            adapterUnidadeCO.setList(list);
            adapterUnidadeCO.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void carregarListas()
    {
        carregarPortes();
        carregarUnidadeCO();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards 321 from a child activity so that the whole chain of screens closes together.
        if(resultCode == 321){
            setResult(resultCode);
            finish();
        }
    }

    public void onCheckedChanged(View button)
    {
        // Any view other than the porte tab shows the UCO list.
        if(button.getId() == R.id.tab_porte)
            listaPorte.setAdapter(adapterPortes);
        else
            listaPorte.setAdapter(adapterUnidadeCO);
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
        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> onBackPressed());
        // This replaces the back listener set on the line above, so the left icon finishes with
        // code 321.
        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> {
            setResult(321);
            finish();
        });
        binding.tabs.setBackground(Utils.getBackgroundDrawableNoRadius(NewMenuPrincipalActivity.companyInfo.getColor()));
    }

    public void track() {
        app.trackScreenRes(R.string.Bibliotecas_CBHPM_Valoracao_ValorPorte);
    }

    public void showLoading(boolean isToShow) {

    }
}
