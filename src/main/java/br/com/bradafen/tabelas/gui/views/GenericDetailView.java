/*
 * Renders a server response as a table of titled groups of key/value rows, and turns the action
 * attached to an item into a call, an e-mail, an SMS choice or a library-table detail. bind
 * rebuilds the whole table from the response's groups. Each item's action icon sits on its group's
 * title, and a click on it goes through imgAcaoClick. setActivity must be called before bind or
 * the SMS popup, since both inflate with the activity's inflater, and setViewBilioteca must be
 * called before a library action. showIcon decorates the first title produced by bind, and a
 * RestApiTask reports back through the ConnectionHandler callbacks, where a successful response
 * opens DetalhamentoMedicoActivity.
 */
package br.com.bradafen.tabelas.gui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericRequestDTO;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.GrupoDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.DetalhamentoMedicoActivity;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.amb.AMB90Data;
import br.com.bradafen.tabelas.tools.amb.AMB90Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB92Descriptors;
import br.com.bradafen.tabelas.tools.amb.AMB96Data;
import br.com.bradafen.tabelas.tools.amb.AMB96Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2010Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2012Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2014Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM2015Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPM5Descriptors;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;
import br.com.bradafen.tabelas.tools.tuss.TUSSData;
import br.com.bradafen.tabelas.tools.tuss.TUSSDescriptors;
import br.com.bradafen.task.RestApiTask;

import java.util.ArrayList;

public class GenericDetailView extends TableLayout implements ConnectionHandler {
    /**
     * Button type for showIcon that makes its button export the object from
     * setObjectResourceForButton to the agenda instead of calling the listener.
     */
    public static final int BUTTON_EXPORT_AGENDA = 2;
    private OnButtonClickListener listener;
    /**
     * Payload for the export button; showIcon casts it to GenericResponseDTO when the button type
     * is BUTTON_EXPORT_AGENDA.
     */
    private Object objectForButton;
    RestApiTask task;
    FrameworkApp app;
    Utils util;
    /**
     * Supplies the layout inflater for bind and showPopupOpcoes; it stays null until setActivity
     * is called.
     */
    private AppCompatActivity activity;
    /**
     * Receives the library detail requests built by showDetalhamentoBiblioteca; it is set through
     * setViewBilioteca.
     */
    ViewBiblioteca viewBiblioteca;

    public interface OnButtonClickListener{
        void onClick();
    }

    public GenericDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Column 1 holds the item values. It is stretchable so it takes the width the key column
        // leaves, and shrinkable so long values wrap instead of widening the row.
        setColumnStretchable(1,true);
        setColumnShrinkable(1,true);
        app = (FrameworkApp) context.getApplicationContext();
        util = new Utils(context);
        task = new RestApiTask(context);
        // The task reports its results to this view through the ConnectionHandler methods below.
        task.setHandler(this);
    }

    private void callDetalhamento(String nomeCrm) {
        GenericRequestDTO medicoRequest = new GenericRequestDTO();
        medicoRequest.Itens = new ArrayList<GenericItem>();
        medicoRequest.Itens.add(new GenericItem("CRM", nomeCrm));
    }

    private void imgAcaoClick(GenericItem item) {
        Intent intent = new Intent();
        // Dispatches on item.acao.K, compared ignoring case, with item.acao.V as the target. Ligar
        // fills the shared intent with a tel: call, Email starts a chooser and returns, SMS opens
        // the call/SMS popup, and Biblioteca opens the library detail and returns.
        if (item.acao.K.equalsIgnoreCase("Ligar")) {
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + item.acao.V));
        } else if (item.acao.K.equalsIgnoreCase("Email")) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{item.acao.V});
            getContext().startActivity(Intent.createChooser(i, "Enviar e-mail..."));
            return;
        } else if (item.acao.K.equalsIgnoreCase("Detalhar")) {
            callDetalhamento(item.acao.V);
        } else if (item.acao.K.equalsIgnoreCase("SMS")) {
            showPopupOpcoes(item.acao.V);
        } else if (item.acao.K.equalsIgnoreCase("Biblioteca")) {
            showDetalhamentoBiblioteca(item.acao.V);
            return;
        }
        try {
            // SMS is excluded because its popup starts its own intents. Any other branch that gets
            // here starts the shared intent, and an exception while starting it, such as no app
            // handling it, ends in the error toast.
            if (!item.acao.K.equalsIgnoreCase("SMS")) {
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            util.showToast("Erro na operação. Por favor, tente novamente.", true);
        }
    }

    /**
     * Static accessors that the anonymous click listeners in bind and showIcon use to reach this
     * instance's private field and method.
     */
    public static Object getObjectForButton(GenericDetailView genericDetailView) {
        return genericDetailView.objectForButton;
    }

    public static void invokeImgAcaoClick(GenericDetailView genericDetailView, GenericItem genericItem) {
        genericDetailView.imgAcaoClick(genericItem);
    }

    private void showDetalhamentoBiblioteca(String s) {
        Utils.log(4, "Conteúdo: " + s);
        // Expects s as prefix#id#code. The prefix picks the descriptor and data types, and an
        // unmatched prefix falls back to TUSS. For example, "CBHPM2014#12#3.01" gives
        // CBHPM2014Descriptors with a CBHPMData whose id is "12" and code "3.01". Fewer than three
        // parts throw ArrayIndexOutOfBoundsException at setId or setCodigo.
        String[] items = s.split("#");
        LibraryDescriptor descriptor;
        ToolsData data;
        if (items[0].equals("AMB-90")){
            descriptor = new AMB90Descriptors();
            data = new AMB90Data();
        } else if (items[0].equals("AMB-92")){
            descriptor = new AMB92Descriptors();
            data = new AMB96Data();
        } else if (items[0].equals("AMB-96")){
            descriptor = new AMB96Descriptors();
            data = new AMB96Data();
        } else if (items[0].equals("CBHPM5")){
            descriptor = new CBHPM5Descriptors();
            data = new CBHPMData();
        } else if (items[0].equals("CBHPM2010")){
            descriptor = new CBHPM2010Descriptors();
            data = new CBHPMData();
        } else if (items[0].equals("CBHPM2012")){
            descriptor = new CBHPM2012Descriptors();
            data = new CBHPMData();
        } else if (items[0].equals("CBHPM2014")){
            descriptor = new CBHPM2014Descriptors();
            data = new CBHPMData();
        } else if (items[0].equals("CBHPM2015")){
            descriptor = new CBHPM2015Descriptors();
            data = new CBHPMData();
        } else{
            descriptor = new TUSSDescriptors();
            data = new TUSSData();
        }
        data.setId(items[1]);
        data.setCodigo(items[2]);
        // viewBiblioteca must have been set beforehand, or this call throws NullPointerException.
        viewBiblioteca.showDetalhamento(data, descriptor);
    }

    private void showPopupOpcoes(final String _telefone) {
        // Builds a cancelable dialog titled with the number. Its two buttons place a call
        // (ACTION_CALL on tel:) or open an SMS app (ACTION_VIEW on sms:), and Fechar only
        // dismisses it.
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(_telefone);
        alert.setCancelable(true);
        alert.setNegativeButton("Fechar", null);

        View view = activity.getLayoutInflater().inflate(R.layout.popup_opcoes_telefone, null);
        alert.setView(view);

        Button buttonLigar = view.findViewById(R.id.bt_ligar);
        buttonLigar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + _telefone));
                getContext().startActivity(intent);
            }
        });

        Button buttonSms = view.findViewById(R.id.bt_enviar_sms);
        buttonSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("sms:" + _telefone));
                getContext().startActivity(intent);
            }
        });

        alert.create().show();
    }

    public void bind(GenericResponseDTO genericResponseDTO) {
        // Clears all children first, so binding again replaces the previous content instead of
        // appending to it. Each group then adds one title layout followed by one row per item.
        removeAllViews();
        int cont = 0;
        for (GrupoDTO grupoDTO : genericResponseDTO.Grupos) {
            final RelativeLayout layoutGenericTitle = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.generic_title, null);
            TextView textTitle = layoutGenericTitle.findViewById(R.id.tv);
            textTitle.setText(grupoDTO.NomeGrupo);
            addView(layoutGenericTitle);

            // A child count of 1 means this title is the table's first view, so it gets no top
            // padding; later titles get 10 to set them apart from the rows above.
            if (getChildCount() == 1) {
                textTitle.setPadding(5, 0, 5, 5);
            } else {
                textTitle.setPadding(5, 10, 5, 5);

            }
            // An empty group name still keeps its title. The first group's title takes the
            // bt_valoracao_height dimension, while later empty titles shrink to 1 pixel.
            if (grupoDTO.NomeGrupo.isEmpty() && cont == 0) {
                textTitle.setHeight((int) getResources().getDimension(R.dimen.bt_valoracao_height));
            }
            if (grupoDTO.NomeGrupo.isEmpty() && cont != 0) {
                textTitle.setHeight(1);
            }
            cont++;

            for (int i = 0; i < grupoDTO.Itens.size(); i++) {
                final GenericItem item = grupoDTO.Itens.get(i);
                TableRow row;
                // The row layout depends on the item's place in its group. A lone item uses
                // generic_table_row; otherwise the first item uses cima, the last baixo and the
                // rest meio, so 3 items at i = 0, 1, 2 get cima, meio, baixo.
                if (grupoDTO.Itens.size() == 1) {
                    row = (TableRow) activity.getLayoutInflater().inflate(R.layout.generic_table_row, null);
                } else if (i == 0) {
                    row = (TableRow) activity.getLayoutInflater().inflate(R.layout.generic_table_row_cima, null);
                } else if (i < grupoDTO.Itens.size() - 1) {
                    row = (TableRow) activity.getLayoutInflater().inflate(R.layout.generic_table_row_meio, null);
                } else {
                    row = (TableRow) activity.getLayoutInflater().inflate(R.layout.generic_table_row_baixo, null);
                }
                ((TextView) row.getChildAt(0)).setText(item.K);

                // A null or empty value leaves the value cell with whatever text the row layout
                // defines.
                if (item.V != null && !item.V.equals("")) {
                    ((TextView) row.getChildAt(1)).setText(item.V);
                }
                if (item.acao != null && item.acao.K != null && !item.acao.K.equals("")) {
                    // The icon belongs to the group's title, not to the row. When several items in
                    // one group carry actions, the icon's image and click listener come from the
                    // last of them.
                    ImageView img = layoutGenericTitle.findViewById(R.id.detalhe);
                    img.setVisibility(View.VISIBLE);


                    // Call and SMS share the phone icon and e-mail has its own, both set as
                    // backgrounds; Detalhar and Biblioteca set the info image instead. Any other
                    // non-empty action still shows the icon and wires its click.
                    if (item.acao.K.equalsIgnoreCase("Ligar") || item.acao.K.equalsIgnoreCase("SMS")) {
                        img.setBackgroundResource(R.drawable.ico_telefone);
                    } else if (item.acao.K.equalsIgnoreCase("Email")) {
                        img.setBackgroundResource(R.drawable.ico_email);
                    } else if (item.acao.K.equalsIgnoreCase("Detalhar")) {
                        img.setImageResource(R.drawable.ic_info);
                    } else if (item.acao.K.equalsIgnoreCase("Biblioteca")) {
                        img.setImageResource(R.drawable.ic_info);
                        // For Biblioteca the whole title responds to clicks, not just the icon.
                        layoutGenericTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invokeImgAcaoClick(GenericDetailView.this, item);
                            }
                        });
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invokeImgAcaoClick(GenericDetailView.this, item);
                        }
                    });
                }
                addView(row);
            }
        }
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    @Override
    public void onConnectionError(int requestType, int requestCode, Object serverObject) {

    }

    @Override
    public void onConnectionSuccess(int requestType, int requestCode, Object serverObject) {
        GenericResponseDTO _responseDto = (GenericResponseDTO) serverObject;
        // The server object is cast to GenericResponseDTO and passed under the "Medico" key;
        // getContext() must be an Activity for the cast to succeed.
        GenericDetailView.this.app.openScreen((Activity) getContext(), DetalhamentoMedicoActivity.class, new IntentParam("Medico", _responseDto));
    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onNoConnection() {
        util.showToast(getContext().getString(R.string.msg_aparelho_sem_conexao), false);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    public void setObjectResourceForButton(Object paramObject) {
        this.objectForButton = paramObject;
    }

    public void setViewBilioteca(ViewBiblioteca viewBilioteca) {
        viewBiblioteca = viewBilioteca;
    }

    public void showIcon(String buttonLabel, int buttonIconResId) {
        // The default type -1 is not BUTTON_EXPORT_AGENDA, so this button calls the listener.
        showIcon(buttonLabel, buttonIconResId, -1);
    }

    public void showIcon(final String buttonLabel, int buttonIconResId, final int buttonType) {
        try {
            // Uses the button inside the first child, which bind must already have filled with a
            // group title layout; the surrounding try catches only Resources.NotFoundException.
            RelativeLayout layoutGenericTitle = (RelativeLayout) getChildAt(0);

            Button button = layoutGenericTitle.findViewById(R.id.bt);
            button.setVisibility(View.VISIBLE);
            // The label gets three leading spaces. If styling with the company color throws, the
            // label is set again without them.
            button.setText("   " + buttonLabel);
            try {
                button.setBackground(Utils.getBackgroundDrawable(NewMenuPrincipalActivity.companyInfo.getColor()));
                button.setAllCaps(false);
            } catch (Exception e) {
                button.setText(buttonLabel);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Non-export buttons need setListener to have been called, and export
                        // needs a GenericResponseDTO from setObjectResourceForButton. Exceptions
                        // from either path are printed and swallowed.
                        if(buttonType != BUTTON_EXPORT_AGENDA){
                            getListener().onClick();
                        }else{
                            if (util.exportarParaAgenda(getContext(), (GenericResponseDTO) getObjectForButton(GenericDetailView.this))) {
                                util.showToast("Dados exportados com sucesso.", true);
                            } else {
                                util.showToast("Erro na operação. Por favor, tente novamente.", true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
