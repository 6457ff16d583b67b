/*
 * Shows, inside a dialog, a list with two tabs: one lists the porte rows read from the library
 * database, the other shows a single unit-value row. Both constructors inflate the layout and then
 * call init, which builds the two adapters, shows the porte adapter first, colours the tabs and
 * header, and attaches click dispatchers. Callers must call setLibraryDescriptor before
 * carregarListas, because both loaders read that descriptor. The dialog passed to setPopup is what
 * the back action dismisses.
 */
package br.com.bradafen.tabelas.gui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.PorteBinding;
import br.com.bradafen.framework.gui.adapters.GenericBaseAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.tabelas.tools.cbhpm.PorteData;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;

import java.util.ArrayList;
import java.util.List;

public class ViewValorPorte extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    Utils util;
    public ViewValorPorte(Context context) {
        super(context);
        // initBinding must run before init, because init reads binding and looks up bt_back in the
        // inflated layout.
        initBinding(context);
        init();
    }

    public ViewValorPorte(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
        init();
    }

    private PorteBinding binding;


    private LibraryDescriptor libraryDescriptor;

    private AlertDialog popup;

    private String color;
    private String colorFonte;

    GenericBaseAdapter<PorteData> adapterPortes;

    GenericBaseAdapter<PorteData> adapterUnidadeCO;


    private void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);


        // With attachToRoot set to true, the layout becomes this view's children, so findViewById
        // in init can find bt_back.
        binding = PorteBinding.inflate(inflater, this, true);

    }


    private void handleBackClick(View v) {

        onClickBack();
    }

    /**
     * Static entry point that lets outside code route a back click to this instance's private
     * handler.
     */
    public static void onBackButtonClick(ViewValorPorte instance, View view) {
        instance.handleBackClick(view);
    }



    private void carregarPortes() {
        LibraryDbConnection ld = new LibraryDbConnection(getContext());

        try {

            List<PorteData> portes = null;
            // A missing descriptor or any database failure lands in the catch block, where it is
            // printed and the adapter keeps its previous list.
            portes = ld.getAllPorteData(libraryDescriptor.getTableDescriptor(3));
            adapterPortes.setList(portes);
            adapterPortes.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void carregarUnidadeCO() {
        LibraryDbConnection ld = new LibraryDbConnection(getContext());

        try {

            PorteData pd = new PorteData();

            // The value goes in the description field and the code column shows the fixed label
            // "Valor". The cast throws if the descriptor is not a CBHPMDescriptor, and the catch
            // block handles that.
            pd.setDescricao(ld.getUCO(((CBHPMDescriptor) libraryDescriptor)));
            pd.setCodigo("Valor");


            List<PorteData> portes = new ArrayList<PorteData>();
            portes.add(pd);

            // The list is replaced on each call, so calling it again does not add duplicate rows.
            adapterUnidadeCO.setList(portes);
            adapterUnidadeCO.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * The two loads have separate try blocks, so one list can fill even when the other fails.
     */
    public void carregarListas() {

        carregarPortes();
        carregarUnidadeCO();
    }



    public LibraryDescriptor getLibraryDescriptor() {
        return libraryDescriptor;
    }

    public AlertDialog getPopup() {
        return popup;
    }

    public void init() {
        View bt_back = findViewById(R.id.bt_back);

        LoginSplashColorsDTO colors = FrameworkApp.loginSplashColors;
        // When no login colours are available, the view falls back to a fixed green base and white
        // text.
        color = ((colors) != null) ? colors.colorBase : "#71a84e";
        colorFonte = ((colors) != null) ? colors.colorBaseText : "#FFFFFF";

        // Both adapters use the same item view, so a tab differs from the other only in the data
        // it holds.
        adapterPortes = new GenericBaseAdapter<PorteData>() {
            @Override
            public ItemView<PorteData> buildItemView() {
                return  new ItemViewValorPorte(ViewValorPorte.this.getContext());
            }
        };



        adapterUnidadeCO = new GenericBaseAdapter<PorteData>() {
            @Override
            public ItemView<PorteData> buildItemView() {
                return  new ItemViewValorPorte(ViewValorPorte.this.getContext());
            }
        };

        // The empty view is a blank TextView, so an empty list shows nothing instead of a message.
        binding.lista.setEmptyView(new TextView(getContext()));

        binding.lista.setAdapter(adapterPortes);



        // Reads the static companyInfo, which must already be set when this view is constructed.
        binding.portTab.setBackground(Utils.getBackgroundDrawable(NewMenuPrincipalActivity.companyInfo.getColor()));
        binding.unitTab.setBackground(Utils.getBackgroundDrawable(NewMenuPrincipalActivity.companyInfo.getColor()));
        binding.portTab.setAllCaps(false);
        binding.unitTab.setAllCaps(false);



        setHeader();

        // 0: botao voltar, 1: troca de aba
        bt_back.setOnClickListener(new ValorPorteClickDispatcher(this, 0));
        binding.portTab.setOnClickListener(new ValorPorteClickDispatcher(this, 1));
        binding.unitTab.setOnClickListener(new ValorPorteClickDispatcher(this, 1));

    }

    /**
     * Left empty; tab switching goes through the View-based overload below instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    public void onClickBack() {

        // With no popup set, the back action does nothing.
        if (popup != null)
            popup.dismiss();
    }

    public void setHeader() {
        // Header text and icons take colorFonte, while the header background takes companyInfo's
        // base colour.
        binding.header.binding.headerTitle.setText("Portes");
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorFonte));

        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorFonte));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorFonte));

        binding.header.binding.headerRightTextIcon.setText(getContext().getString(R.string.icon_tabelas_on));
        binding.header.binding.headerLeftTextIcon.setText(getContext().getString(R.string.icon_arrow_left));

        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);

        binding.header.setBackgroundColor(NewMenuPrincipalActivity.companyInfo.getColorBase());
    }


    public void setLibraryDescriptor(LibraryDescriptor libraryDescriptor) {
        this.libraryDescriptor = libraryDescriptor;
    }

    public void setPopup(AlertDialog popup) {
        this.popup = popup;
    }


    /**
     * Switches the list's adapter. A view whose id is tab_porte selects the porte list, and any
     * other view selects the unit-value list.
     */
    public void onCheckedChanged(View v) {

        // Both tabs are reset to the same base style, so this method gives the selected tab no
        // distinct look.
        binding.portTab.setTextAppearance(getContext(), R.style.TabButtonStyle);
        binding.unitTab.setTextAppearance(getContext(), R.style.TabButtonStyle);


        // Se o botao selecionado for a aba de portes
        if (v.getId() == R.id.tab_porte) {

            binding.lista.setAdapter(adapterPortes);


        } else{

            binding.lista.setAdapter(adapterUnidadeCO);
        }
    }

}
