/*
 * Custom LinearLayout that shows the valuation of one procedure. It inflates its layout, checks
 * the required child views and keeps them in a binding; bind then loads porte, anesthetic porte
 * and UCO through a LibraryDbConnection and fills the text rows. The base total sums operational
 * cost (UCO times the procedure's cost), porte, anesthetic porte and assistants, using float
 * arithmetic rounded half-up to cents. The setAdicional methods toggle optional surcharges and
 * store flags and cached route amounts, which getValoracaoTotal(true) and ajustaAdicionais read to
 * show the surcharge rows and the surcharged total. Dialogs for choosing extra procedures and
 * porte values open from here, and their results flow back through the ValoracaoActivity that must
 * be this view's context.
 */
package br.com.bradafen.tabelas.gui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ItemValoracaoBinding;
import br.com.bradafen.databinding.ValoracaoBinding;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.ValoracaoActivity;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.tabelas.tools.cbhpm.PorteData;
import br.com.bradafen.tabelas.tools.database.LibraryDbConnection;

import java.math.BigDecimal;
import java.util.List;

public class ViewValoracao extends LinearLayout {

    /**
     * Surcharge flags; getValoracaoTotal(true) adds each active one, and ajustaAdicionais shows
     * the surcharge section when any is set.
     */
    private boolean adicionalUrgencia;
    private boolean adicionalCrianca;
    private boolean adicionalAcomodacao;
    private boolean adicionalMesmaVia;
    private boolean adicionalDiffVias;

    /**
     * Cached results of the last procedure selection for each access-route surcharge, set together
     * with their flag and added into the surcharged total.
     */
    private BigDecimal valorAdicionalMesmaVia;
    private BigDecimal valorAdicionalDiffVias;
    /**
     * Loaded by bind for the current procedure and read by every total computation; a null here
     * makes that part count as zero.
     */
    private PorteData _porte;
    private PorteData _porteAnestesico;
    private CBHPMDescriptor descriptor;
    private CBHPMData data;
    /**
     * UCO value with three decimals, parsed from the connection's comma-decimal string.
     */
    private BigDecimal _uco;

    /**
     * Created in init, so bind and getValoracao work only once construction has finished.
     */
    private LibraryDbConnection connection;

    /**
     * Surcharge rows, hidden in init and filled by setAdicional; they are assigned only when
     * initBinding succeeds.
     */
    View rlUrgencia;
    View rlCrianca;
    View rlAcomodacao;
    View rlMesmaVia;
    View rlDiffVias;
    /**
     * Dialog of the procedure selection popup, kept so its listener callbacks can dismiss it.
     */
    private AlertDialog alert;

    private ValoracaoBinding binding;

    public ViewValoracao(Context context) {
        super(context);
        // initBinding must run before init, because init hides the rows that initBinding assigns.
        initBinding(context);
        init();
    }

    public ViewValoracao(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
        init();
    }

    /**
     * Inflates R.layout.valoracao into this view and looks up the required children in a fixed
     * order, updating id to the resource being checked. When a lookup fails, the code falls
     * through to the end and throws a NullPointerException naming that id. Only when every lookup
     * succeeds are the binding and the five row fields assigned and the method returns.
     */
    private void initBinding(Context context) {
        LayoutInflater.from(context).inflate(R.layout.valoracao, this);
        int id = com.google.android.material.R.id.content;
        final LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(this, com.google.android.material.R.id.content);
        if (contentView != null) {
            id = R.id.linear_aux;
            final LinearLayout linearAux = (LinearLayout) ViewBindings.findChildViewById(this, R.id.linear_aux);
            if (linearAux != null) {
                id = R.id.rl_acomodacao;
                final View rlAcomodacao = ViewBindings.findChildViewById(this, R.id.rl_acomodacao);
                if (rlAcomodacao != null) {
                    ItemValoracaoBinding.bind(rlAcomodacao);
                    final View rlCrianca = ViewBindings.findChildViewById(this, R.id.rl_crianca);
                    if (rlCrianca != null) {
                        ItemValoracaoBinding.bind(rlCrianca);
                        final View rlDiffVias = ViewBindings.findChildViewById(this, R.id.rl_diff_vias);
                        if (rlDiffVias != null) {
                            ItemValoracaoBinding.bind(rlDiffVias);
                            id = R.id.rl_mesma_via;
                            final View rlMesmaVia = ViewBindings.findChildViewById(this, R.id.rl_mesma_via);
                            if (rlMesmaVia != null) {
                                ItemValoracaoBinding.bind(rlMesmaVia);
                                final View rlUrgencia = ViewBindings.findChildViewById(this, R.id.rl_urgencia);
                                if (rlUrgencia != null) {
                                    ItemValoracaoBinding.bind(rlUrgencia);
                                    id = R.id.textCO;
                                    final TextView textCO = (TextView) ViewBindings.findChildViewById(this, R.id.textCO);
                                    if (textCO != null) {
                                        id = R.id.textCalcCO;
                                        final TextView textCalcCO = (TextView) ViewBindings.findChildViewById(this, R.id.textCalcCO);
                                        if (textCalcCO != null) {
                                            id = R.id.textCalcPorte;
                                            final TextView textCalcPorte = (TextView) ViewBindings.findChildViewById(this, R.id.textCalcPorte);
                                            if (textCalcPorte != null) {
                                                id = R.id.textCalcPorteAnestesico;
                                                final TextView textCalcPorteAnestesico = (TextView) ViewBindings.findChildViewById(this, R.id.textCalcPorteAnestesico);
                                                if (textCalcPorteAnestesico != null) {
                                                    id = R.id.textPorte;
                                                    final TextView textPorte = (TextView) ViewBindings.findChildViewById(this, R.id.textPorte);
                                                    if (textPorte != null) {
                                                        id = R.id.textPorteAnestesico;
                                                        final TextView textPorteAnestesico = (TextView) ViewBindings.findChildViewById(this, R.id.textPorteAnestesico);
                                                        if (textPorteAnestesico != null) {
                                                            id = R.id.valorCO;
                                                            final TextView valorCO = (TextView) ViewBindings.findChildViewById(this, R.id.valorCO);
                                                            if (valorCO != null) {
                                                                id = R.id.valorPorte;
                                                                final TextView valorPorte = (TextView) ViewBindings.findChildViewById(this, R.id.valorPorte);
                                                                if (valorPorte != null) {
                                                                    id = R.id.valorPorteAnestesico;
                                                                    final TextView valorPorteAnestesico = (TextView) ViewBindings.findChildViewById(this, R.id.valorPorteAnestesico);
                                                                    if (valorPorteAnestesico != null) {
                                                                        id = R.id.valorTotal;
                                                                        final TextView valorTotal = (TextView) ViewBindings.findChildViewById(this, R.id.valorTotal);
                                                                        if (valorTotal != null) {
                                                                            id = R.id.valorTotalAdicional;
                                                                            final TextView valorTotalAdicional = (TextView) ViewBindings.findChildViewById(this, R.id.valorTotalAdicional);
                                                                            if (valorTotalAdicional != null) {
                                                                                id = R.id.view_adicionais;
                                                                                final LinearLayout viewAdicionais = (LinearLayout) ViewBindings.findChildViewById(this, R.id.view_adicionais);
                                                                                if (viewAdicionais != null) {
                                                                                    // The binding holds only the views that bind and
                                                                                    // ajustaAdicionais write to; the surcharge rows are
                                                                                    // kept in separate fields through findViewById.
                                                                                    this.binding = new ValoracaoBinding(linearAux, textCalcCO, textCalcPorte, textCalcPorteAnestesico, valorCO, valorPorte, valorPorteAnestesico, valorTotal, valorTotalAdicional, viewAdicionais);

                                                                                    this.rlUrgencia = findViewById(R.id.rl_urgencia);
                                                                                    this.rlCrianca = findViewById(R.id.rl_crianca);
                                                                                    this.rlAcomodacao = findViewById(R.id.rl_acomodacao);
                                                                                    this.rlDiffVias = findViewById(R.id.rl_diff_vias);
                                                                                    this.rlMesmaVia = findViewById(R.id.rl_mesma_via);

                                                                                    return;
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
                                } else {
                                    id = R.id.rl_urgencia;
                                }
                            }
                        } else {
                            id = R.id.rl_diff_vias;
                        }
                    } else {
                        id = R.id.rl_crianca;
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the numeric id into its resource
        // name for the message.
        final String missingId = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Must be called after construction with the procedure to show. It fills porte, anesthetic
     * porte, operational cost, assistant rows and the base total, turning dots into commas for
     * display.
     */
    public void bind(final CBHPMData data,
                     final CBHPMDescriptor descriptor) {
        this.data = data;
        this.descriptor = descriptor;

        // A failure stops at the first throwing call, so the fields after it keep what they held
        // before. The display blocks below fall back to zero text when a value is null.
        try {
            _porte = connection.getPorte(descriptor, data, false);
            _porteAnestesico = connection.getPorte(descriptor, data, true);
            // setScale(3, 4) keeps three decimals with half-up rounding; for example "12,3456"
            // becomes 12.346.
            _uco = new BigDecimal(connection.getUCO(descriptor).replace(',', '.')).setScale(3, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null _porte or a failing call throws here and lands in the zero fallback below.
            binding.textCalcPorte.setText(_porte.getDescricao().replace(".", ",") + " * " + data.getPercPorte());
            binding.valorPorte.setText(("R$ " + _porte.getValorPorte(data.getPercPorte())).replace(".", ","));
        } catch (Exception e) {
            binding.textCalcPorte.setText("0,00 * 0,00");
            binding.valorPorte.setText("R$ 0,00");
        }

        try {
            // Shows the anesthetic porte's id, code and description chained with arrows.
            binding.textCalcPorteAnestesico.setText(_porteAnestesico.getId() + " -> " + _porteAnestesico.getCodigo() + " -> " + _porteAnestesico.getDescricao());
            binding.valorPorteAnestesico.setText((_porteAnestesico.getDescricao()));
        } catch (Exception e) {
            binding.textCalcPorteAnestesico.setText("0 -> 0 -> 0");
            binding.valorPorteAnestesico.setText("R$ 0,00");
        }

        // A null _uco or operational cost falls back to zero text.
        try {
            binding.textCalcCO.setText("R$ " + _uco.toString().replace(".", ",") + " * R$ " + data.getCustoOperacional());
            // The operational cost value is UCO times the procedure's cost, rounded half-up to
            // cents; for example, UCO 12.500 and cost "3,4" give R$ 42,50.
            binding.valorCO.setText(("R$ " + _uco.multiply(new BigDecimal(data.getCustoOperacional().replace(',', '.'))).setScale(2, 4).toString()).replace(".", ","));
        } catch (Exception e) {
            binding.textCalcCO.setText("R$ 0,00 * R$ 0,00");
            binding.valorCO.setText("R$ 0,00");
        }

        // The assistant rows need _porte, so this runs after _porte is loaded.
        fillAuxiliares();

        // Base total only; surcharges are shown separately in valorTotalAdicional.
        binding.valorTotal.setText(("R$ " + getValoracaoTotal(false)).replace(".", ","));
    }

    /**
     * Rebuilds one row per assistant from the procedure's count; a count that does not parse
     * returns before the container is cleared, leaving its rows as they were.
     */
    private void fillAuxiliares() {
        int aux = 0;
        try {
            aux = Integer.parseInt(data.getNumAuxiliares());
        } catch (Exception e) {
            return;
        }

        binding.linearAux.removeAllViews();
        // The first assistant earns 30% of the porte value and each further one 20%; with porte
        // 100.00 and three assistants, the rows show 30,00, 20,00 and 20,00.
        for (int i = 0; i < aux; i++) {
            RelativeLayout rl = (RelativeLayout) View.inflate(getContext(), R.layout.item_valoracao, null);
            TextView text1 = (TextView) rl.findViewById(R.id.text1);
            TextView text2 = (TextView) rl.findViewById(R.id.text2);
            TextView text3 = (TextView) rl.findViewById(R.id.text3);
            text1.setText("Auxiliar " + (i + 1));
            try {
                // A failure here is logged, and the row is still added, showing at least its
                // label.
                text2.setText((_porte.getValorPorte() + " * " + (i == 0 ? "0.3" : "0.2")).replace('.', ','));
                text3.setText(("R$ " + _porte.getValorPorte().multiply(new BigDecimal(i == 0 ? "0.3" : "0.2")).setScale(2, 4))
                        .replace(".", ","));
            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.linearAux.addView(rl);
        }
    }

    /**
     * Public, but the row fields it hides exist only after initBinding, so it relies on the
     * constructor calling it second.
     */
    public void init() {
        connection = new LibraryDbConnection(getContext());

        rlUrgencia.setVisibility(View.GONE);
        rlCrianca.setVisibility(View.GONE);
        rlAcomodacao.setVisibility(View.GONE);
        rlMesmaVia.setVisibility(View.GONE);
        rlDiffVias.setVisibility(View.GONE);
    }

    public void openProcedimentos(boolean mesmaVia) {
        ((ValoracaoActivity) getContext()).openProcedimentos(mesmaVia);
    }

    /**
     * Shows a non-cancelable dialog for choosing extra procedures. OK applies the same-route or
     * different-route surcharge with the selection, while Cancelar unchecks the matching option in
     * ValoracaoActivity. Both close the dialog through the alert field.
     */
    public void openPopupSelecionarProcedimentos(final boolean isMesmaVia) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final ViewSelecionarProcedimentos selecionarProcedimentos = new ViewSelecionarProcedimentos(getContext());

        builder.setView(selecionarProcedimentos);
        builder.setCancelable(false);

        selecionarProcedimentos.bind(descriptor, 0);
        selecionarProcedimentos.setActionListener(new ViewSelecionarProcedimentos.ActionListener() {

            @Override
            public void onClickOk(List<ToolsData> selected) {
                if (isMesmaVia)
                    setAdicionalMesmaVia(true, selected);
                else
                    setAdicionalDiffVias(true, selected);

                alert.dismiss();
            }

            @Override
            public void onClickCancelar() {
                if (isMesmaVia)
                    ((ValoracaoActivity) getContext()).uncheckOpcaoMesmaVia();
                else
                    ((ValoracaoActivity) getContext()).uncheckOpcaoDiferentesVias();

                alert.dismiss();
            }
        });

        // The dialog is stored only after show returns, and the callbacks above depend on it being
        // set by the time they run.
        alert = builder.show();
    }

    /**
     * Opens a dialog listing porte values for the current descriptor. The view receives the shown
     * dialog through setPopup, and the local alert leaves the selection dialog field untouched.
     */
    public void openPopupValorPorte() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewValorPorte viewValorPorte = new ViewValorPorte(getContext());
        viewValorPorte.setLibraryDescriptor(descriptor);
        viewValorPorte.carregarListas();

        builder.setView(viewValorPorte);

        AlertDialog alert = builder.show();

        viewValorPorte.setPopup(alert);
    }

    /**
     * Surcharge of 30% over the base total; for a base of 200.00, the row shows R$ 200,00 * 0,3
     * and R$ 60,00.
     */
    public void setAdicionalUrgencia(boolean checked) {
        this.adicionalUrgencia = checked;

        BigDecimal valoracao = getValoracaoTotal(false);

        setAdicional(checked, rlUrgencia, "Urgência/Emergência", " * 0.3", valoracao, getValorAdicionalUrgencia(valoracao));
    }

    /**
     * The child surcharge equals the whole base total, so a base of 200.00 adds 200.00.
     */
    public void setAdicionalCrianca(boolean checked) {
        this.adicionalCrianca = checked;

        BigDecimal valoracao = getValoracaoTotal(false);

        setAdicional(checked, rlCrianca, "Cirurgias Crianças (Peso < 2.5 kg)", "", valoracao, getValorAdicionalCrianca(valoracao));
    }

    /**
     * Also adds the full base total, with no multiplier shown in the row.
     */
    public void setAdicionalAcomodacao(boolean checked) {
        this.adicionalAcomodacao = checked;

        BigDecimal valoracao = getValoracaoTotal(false);

        setAdicional(checked, rlAcomodacao, "Acomodação Hospitalar Superior", "", valoracao, getValorAdicionalAcomodacao(valoracao));
    }

    /**
     * Values each selected procedure and takes 50% of it; the flag is set even when the selection
     * is null, which yields 0.00.
     */
    public void setAdicionalMesmaVia(boolean checked, List<ToolsData> selected) {
        this.adicionalMesmaVia = checked;

        StringBuffer calculos = new StringBuffer();
        valorAdicionalMesmaVia = getValorAdicionalVia(selected, calculos, "0.5");

        setAdicional(checked, rlMesmaVia, "Cirúrgicos (Mesma Via de Acesso)", calculos.toString(), null, valorAdicionalMesmaVia);
    }

    /**
     * Works like the same-route surcharge, but at 70% of each selected procedure.
     */
    public void setAdicionalDiffVias(boolean checked, List<ToolsData> selected) {
        this.adicionalDiffVias = checked;

        StringBuffer calculos = new StringBuffer();
        valorAdicionalDiffVias = getValorAdicionalVia(selected, calculos, "0.7");

        setAdicional(checked, rlDiffVias, "Diferentes Vias de Acesso", calculos.toString(), null, valorAdicionalDiffVias);
    }

    /**
     * Example: 200.00 * 0.3 = 60.000, rounded half-up to 60.00.
     */
    private BigDecimal getValorAdicionalUrgencia(BigDecimal currentValorTotal) {
        return currentValorTotal.multiply(new BigDecimal("0.3")).setScale(2, 4);
    }

    private BigDecimal getValorAdicionalCrianca(BigDecimal currentValorTotal) {
        return currentValorTotal.setScale(2, 4);
    }

    private BigDecimal getValorAdicionalAcomodacao(BigDecimal currentValorTotal) {
        return currentValorTotal.setScale(2, 4);
    }

    /**
     * Builds the calculation text in calculos while summing. Two procedures valued 150.00 and
     * 80.00 at "0.5" give "(R$ 150.00 * 0.5) + (R$ 80.00 * 0.5)" and 115.00. Every item must be a
     * CBHPMData, since each one is cast.
     */
    private BigDecimal getValorAdicionalVia(List<ToolsData> selected, StringBuffer calculos, String percentual) {
        BigDecimal valorTotal = new BigDecimal(0);

        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                if (i != 0)
                    calculos.append(" + ");

                CBHPMData coprodData = (CBHPMData) selected.get(i);
                // Each procedure is valued on its own with getValoracao, including its own
                // assistants.
                BigDecimal valoracao = getValoracao(coprodData);
                calculos.append("(");
                calculos.append("R$ " + valoracao);
                calculos.append(" * " + percentual + ")");
                valorTotal = valorTotal.add(valoracao.multiply(new BigDecimal(percentual)));
            }
        }

        return valorTotal.setScale(2, 4);
    }

    /**
     * Values another procedure using the current descriptor, with float arithmetic rounded to
     * cents at the end. Parts that fail to load count as zero. Its assistants are those of the
     * given procedure, on its own porte.
     */
    public BigDecimal getValoracao(CBHPMData procedimento) {
        PorteData porte = null;
        PorteData porteAnestesico = null;
        BigDecimal valorUCO = null;

        try {
            porte = connection.getPorte(descriptor, procedimento, false);
            porteAnestesico = connection.getPorte(descriptor, procedimento, true);
            valorUCO = new BigDecimal(connection.getUCO(descriptor).replace(',', '.')).setScale(3, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each part is added in its own try, so a missing value drops only that part from the sum.
        float valoracaoTotal = 0;
        try {
            valoracaoTotal += valorUCO.floatValue() * Float.parseFloat(procedimento.getCustoOperacional().replace(',', '.'));
        } catch (Exception ex) {
        }

        try {
            valoracaoTotal += porte.getValorPorte().floatValue();
        } catch (Exception ex) {
        }

        try {
            valoracaoTotal += porteAnestesico.getValorPorte().floatValue();
        } catch (Exception ex) {
        }

        // Not wrapped in a try, because getValorTotalAuxiliares catches its own failures.
        valoracaoTotal += getValorTotalAuxiliares(procedimento, porte).floatValue();

        // new BigDecimal(float) carries the float's binary value, which setScale(2, 4) then rounds
        // half-up to cents.
        return new BigDecimal(valoracaoTotal).setScale(2, 4);
    }

    /**
     * A count that is not numeric counts as zero assistants. A null porte counts as zero.
     */
    private BigDecimal getValorTotalAuxiliares(CBHPMData procedimento, PorteData porte) {
        BigDecimal total = new BigDecimal(0);

        int aux = 0;
        try {
            aux = Integer.parseInt(procedimento.getNumAuxiliares());
        } catch (Exception e) {
        }

        // Each assistant share is rounded to cents before being summed; a failure keeps the sum
        // reached so far, and a null porte fails on the first assistant, leaving zero.
        try {
            for (int i = 0; i < aux; i++)
                total = total.add(porte.getValorPorte().multiply(new BigDecimal(i == 0 ? "0.3" : "0.2")).setScale(2, 4));
        } catch (Exception e) {
        }

        return total.setScale(2, 4);
    }

    /**
     * Base total from the fields loaded by bind, computed like getValoracao. With
     * considerarAdicionais, each active surcharge is added: urgência adds 30% of the base, while
     * criança and acomodação each add the base again. A base of 200.00 with urgência and criança
     * gives 200 + 60 + 200 = 460.00.
     */
    private BigDecimal getValoracaoTotal(boolean considerarAdicionais) {
        float total = 0;
        try {
            total += _uco.floatValue() * Float.parseFloat(data.getCustoOperacional().replace(',', '.'));
        } catch (Exception ex) {
        }

        try {
            total += _porte.getValorPorte().floatValue();
        } catch (Exception ex) {
        }

        try {
            total += _porteAnestesico.getValorPorte().floatValue();
        } catch (Exception ex) {
        }

        total += getValorTotalAuxiliares(data, _porte).floatValue();

        if (considerarAdicionais) {
            // tot2 fixes the base, so each surcharge is taken from the base alone and none
            // compounds on another.
            BigDecimal tot2 = new BigDecimal(total);
            if (adicionalUrgencia)
                total += getValorAdicionalUrgencia(tot2).floatValue();

            if (adicionalCrianca)
                total += getValorAdicionalCrianca(tot2).floatValue();

            if (adicionalAcomodacao)
                total += getValorAdicionalAcomodacao(tot2).floatValue();

            // The route surcharges use the values cached when the selection was applied and are
            // not recomputed here.
            if (adicionalMesmaVia)
                total += valorAdicionalMesmaVia.floatValue();

            if (adicionalDiffVias)
                total += valorAdicionalDiffVias.floatValue();
        }

        return new BigDecimal(total).setScale(2, 4);
    }

    /**
     * Shows or hides one surcharge row and always refreshes the surcharge section through
     * ajustaAdicionais. text2 is valorTotal followed by calculos, with dots turned into commas,
     * and text3 holds the surcharge amount. valorTotal is null for the route rows, leaving only
     * the calculation.
     */
    private void setAdicional(boolean visible, View rl, String descricao, String calculos, BigDecimal valorTotal, BigDecimal valorAdicional) {
        if (visible) {
            rl.setVisibility(View.VISIBLE);
            TextView text1 = (TextView) rl.findViewById(R.id.text1);
            text1.setText(descricao);

            // The access-route rows show only the calculation, without a currency prefix
            if (rl == rlMesmaVia || rl == rlDiffVias) {
                TextView text2 = (TextView) rl.findViewById(R.id.text2);
                text2.setText(((valorTotal == null ? "" : valorTotal) + calculos).replace(".", ","));
            } else {
                TextView text2 = (TextView) rl.findViewById(R.id.text2);
                text2.setText("R$ " + ((valorTotal == null ? "" : valorTotal) + calculos).replace(".", ","));
            }

            TextView text3 = (TextView) rl.findViewById(R.id.text3);
            text3.setText(("R$ " + valorAdicional).replace(".", ","));
        } else {
            rl.setVisibility(View.GONE);
        }

        ajustaAdicionais();
    }

    /**
     * Runs after every flag change. With at least one surcharge active, it shows the section and
     * gives every row the middle background. The first active row, in the order urgência, criança,
     * acomodação, mesma via, diferentes vias, gets the top background. It then shows the
     * surcharged total.
     */
    private void ajustaAdicionais() {
        if (adicionalUrgencia || adicionalCrianca || adicionalAcomodacao || adicionalMesmaVia || adicionalDiffVias) {
            binding.viewAdicionais.setVisibility(View.VISIBLE);

            rlUrgencia.setBackgroundResource(R.drawable.det_meio);
            rlCrianca.setBackgroundResource(R.drawable.det_meio);
            rlAcomodacao.setBackgroundResource(R.drawable.det_meio);
            rlMesmaVia.setBackgroundResource(R.drawable.det_meio);
            rlDiffVias.setBackgroundResource(R.drawable.det_meio);

            if (adicionalUrgencia)
                rlUrgencia.setBackgroundResource(R.drawable.det_cima);
            else if (adicionalCrianca)
                rlCrianca.setBackgroundResource(R.drawable.det_cima);
            else if (adicionalAcomodacao)
                rlAcomodacao.setBackgroundResource(R.drawable.det_cima);
            else if (adicionalMesmaVia)
                rlMesmaVia.setBackgroundResource(R.drawable.det_cima);
            else if (adicionalDiffVias)
                rlDiffVias.setBackgroundResource(R.drawable.det_cima);

            // Padding is reapplied after the backgrounds, since setting a background drawable can
            // replace a view's padding with the drawable's own.
            int dp = (int) getResources().getDimension(R.dimen.space_default);
            rlUrgencia.setPadding(dp, dp, dp, dp);
            rlCrianca.setPadding(dp, dp, dp, dp);
            rlAcomodacao.setPadding(dp, dp, dp, dp);
            rlMesmaVia.setPadding(dp, dp, dp, dp);
            rlDiffVias.setPadding(dp, dp, dp, dp);

            // Total including every active surcharge, recomputed from the current flags.
            binding.valorTotalAdicional.setText(("R$ " + getValoracaoTotal(true)).replace(".", ","));
        } else {
            binding.viewAdicionais.setVisibility(View.GONE);
        }
    }

}
