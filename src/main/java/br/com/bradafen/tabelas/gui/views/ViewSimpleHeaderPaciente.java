/*
 * Shows a compact header on a grey background with name, record number, age, sex icon and
 * favourite box. A PacienteDTO fills only the name. A GenericResponseDTO hides the age, shows the
 * favourite box and fills name, CRM and sex icon from its values.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.PacienteDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.StringTokenizer;

public class ViewSimpleHeaderPaciente  extends RelativeLayout {

    private TextView idade, nome, numProntuario;
    private ImageView icSexo;
    private CheckBox favorito;
    private Utils util;

    public ViewSimpleHeaderPaciente(Context context) {
        super(context);
        initView(context);
    }

    public ViewSimpleHeaderPaciente(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        View.inflate(context, R.layout.simple_header_paciente,this);
        util = new Utils(context);
        idade = (TextView)  findViewById(R.id.Paciente_idade);
        nome = (TextView) findViewById(R.id.Paciente_nome);
        numProntuario = (TextView) findViewById(R.id.Paciente_numProntuario);
        icSexo = (ImageView) findViewById(R.id.Paciente_ic_sexo);
        favorito = (CheckBox) findViewById(R.id.Paciente_fav);
        this.setBackgroundResource(R.color.cinza);
    }

    public void bind(PacienteDTO paciente){
        // Null input leaves the header unchanged.
        if(paciente == null) return;
        nome.setText(paciente.Nome);
    }

    public void bind(GenericResponseDTO orcamento){
        if(orcamento == null) return;
        idade.setVisibility(GONE);
        favorito.setVisibility(VISIBLE);
        // The name is read by position, so the first group must have at least two items.
        nome.setText(orcamento.Grupos.get(0).Itens.get(1).V);
        numProntuario.setText("CRM "+orcamento.getValue("CRM"));
        // Any SEXO value not starting with an uppercase M selects the female icon.
        icSexo.setImageResource(orcamento.getValue("SEXO").startsWith("M") ? R.drawable.ic_homem : R.drawable.ic_mulher);
    }

    private void fillIdade(String stringIdade){
        // Comma and space are separate delimiters, so "30 anos, 2 meses" yields 30, anos, 2. Only
        // the first three tokens are shown, the first in its own colour. Fewer than three tokens
        // throws NoSuchElementException.
        StringTokenizer tokenizer = new StringTokenizer(stringIdade,", ");
        idade.setText(util.toColor("003060",tokenizer.nextToken().toLowerCase()));
        idade.append(util.toColor("595959", ", "));
        idade.append(util.toColor("595959",tokenizer.nextToken().toLowerCase()));
        idade.append(util.toColor("595959",", "));
        idade.append(util.toColor("595959",tokenizer.nextToken().toLowerCase()));
    }

}
