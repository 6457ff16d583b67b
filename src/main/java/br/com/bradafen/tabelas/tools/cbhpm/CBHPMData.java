/*
 * Holds one CBHPM procedure row and turns it into a two-group GenericResponseDTO for display.
 * Values arrive either from a database cursor by fixed column positions or from nine strings
 * passed to the overloaded fillObject. Only the string form sets the two porte values, and only
 * the cursor form sets films and incidence. Getters replace null or empty fields with display
 * defaults, and getCodigo returns the stored code reformatted with dots and a dash.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import android.database.Cursor;

import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.GrupoDTO;
import br.com.bradafen.tabelas.tools.ToolsData;

import java.util.ArrayList;

public class CBHPMData extends ToolsData
{
	private static final long	serialVersionUID	= -3448431226850708933L;

	private String				porte;

	private String				custoOperacional;

	private String				numAuxiliares;

	private String				porteAnestesico;

	private String				filmes;

	private String				incidencia;

	private String				percPorte;

	public String				valorPorte;
	public String				valorPorteAnestesico;

	public CBHPMData()
	{
		super();
	}

	public static String formatarString(String valor) {
		if (valor == null)
		{
			return "";
		}

		return valor.substring(0, 1).concat(".").concat(valor.substring(1, 3)).concat(".").concat(valor.substring(3, 5)).concat(".").concat(valor.substring(5, 7)).concat("-").concat(valor.substring(7, 8));
	}

	private void setValorPorte(String valorPorte) {
		this.valorPorte = valorPorte;
	}

	private void setValorPorteAnestesico(String valorPorteAnestesico) {
		this.valorPorteAnestesico = valorPorteAnestesico;
	}

	/**
	 * Compares the raw inherited codigo fields, not the formatted getCodigo. The argument is cast
	 * without a type check, so it must be a CBHPMData, and this object's codigo must be non-null.
	 */
	@Override
	public boolean equals(Object arg0) {
		CBHPMData object = (CBHPMData) arg0;
		return this.codigo.equals(object.codigo);
	}

	/**
	 * Reads by position: 2 code, 3 name, 5 porte, 6 porte percentage, 7 operational cost, 8
	 * anesthetic porte, 9 assistants, 10 films, 11 incidence. Columns 0, 1 and 4 are not read, so
	 * the query's column order must match these positions.
	 */
	@Override
	public void fillObject(Cursor cursor) {
		this.setCodigo(cursor.getString(2));
		this.setDescricao(cursor.getString(3));
		this.setPorte(cursor.getString(5));
		this.setPercPorte(cursor.getString(6));
		this.setCustoOperacional(cursor.getString(7));
		this.setPorteAnestesico(cursor.getString(8));
		this.setNumAuxiliares(cursor.getString(9));
		this.setFilmes(cursor.getString(10));
		this.setIncidencia(cursor.getString(11));
	}

	/**
	 * Parameter order differs from assignment order, so callers pass arguments positionally as
	 * declared: code, name, percentage, porte, porte value, cost, anesthetic porte, anesthetic
	 * porte value, assistants.
	 */
	public void fillObject(String cID, String cNOM, String scPER, String scPOR, String scVPR, String sCUS, String sPAN, String scVPA, String scNAU) {
		this.setCodigo(cID);
		this.setDescricao(cNOM);
		this.setPercPorte(scPER);
		this.setPorte(scPOR);
		this.setCustoOperacional(sCUS);
		this.setPorteAnestesico(sPAN);
		this.setNumAuxiliares(scNAU);
		this.setValorPorte(scVPR);
		this.setValorPorteAnestesico(scVPA);
	}

	/**
	 * Formats on every read, so the stored code must satisfy formatarString's eight-character
	 * rule.
	 */
	@Override
	public String getCodigo() {
		return formatarString(super.getCodigo());
	}

	/**
	 * Null and empty both give "0,000", a comma-decimal zero that follows the "R$ " prefix added
	 * in toGenericResponseDTO.
	 */
	public String getCustoOperacional() {
		return (this.custoOperacional == null || this.custoOperacional.isEmpty()) ? "0,000" : this.custoOperacional;
	}

	public String getFilmes() {
		return (this.filmes == null || this.filmes.isEmpty()) ? "0" : this.filmes;
	}

	public String getIncidencia() {
		return (this.incidencia == null || this.incidencia.isEmpty()) ? "0" : this.incidencia;
	}

	public String getNumAuxiliares() {
		return (this.numAuxiliares == null || this.numAuxiliares.isEmpty()) ? "0" : this.numAuxiliares;
	}

	/**
	 * Defaults to "1" rather than "0". Passed as the factor to PorteData.getValorPorte(String),
	 * that leaves the porte value unchanged.
	 */
	public String getPercPorte() {
		return (this.percPorte == null || this.percPorte.isEmpty() ) ? "1" : this.percPorte;
	}

	public String getPorte() {
		return (this.porte == null || this.porte.isEmpty()) ? "0" : this.porte;
	}

	public String getPorteAnestesico() {
		return (this.porteAnestesico == null || this.porteAnestesico.isEmpty()) ? "0" : this.porteAnestesico;
	}

	/**
	 * No default here: null unless the string form of fillObject set it.
	 */
	public String getValorPorte() {
		return valorPorte;
	}

	public String getValorPorteAnestesico() {
		return valorPorteAnestesico;
	}

	public void setCustoOperacional(String custoOperacional) {
		this.custoOperacional = custoOperacional;
	}

	public void setFilmes(String filmes) {
		this.filmes = filmes;
	}

	public void setIncidencia(String incidencia) {
		this.incidencia = incidencia;
	}

	public void setNumAuxiliares(String numAuxiliares) {
		this.numAuxiliares = numAuxiliares;
	}

	public void setPercPorte(String percPorte) {
		this.percPorte = percPorte;
	}

	public void setPorte(String porte) {
		this.porte = porte;
	}

	public void setPorteAnestesico(String porteAnestesico) {
		this.porteAnestesico = porteAnestesico;
	}

	/**
	 * The first group has an empty name and shows code and procedure name. The "Propriedades"
	 * group lists six fields through the defaulting getters. Percentage and the two porte values
	 * are not shown.
	 */
	@Override
	public GenericResponseDTO toGenericResponseDTO() {
		GenericResponseDTO dto = new GenericResponseDTO();
		dto.Grupos = new ArrayList<>();

		GrupoDTO mainGroup = new GrupoDTO();
		mainGroup.NomeGrupo = "";
		mainGroup.Itens = new ArrayList<>();

		mainGroup.Itens.add(new GenericItem("Código", getCodigo()));
		mainGroup.Itens.add(new GenericItem("Procedimento", getDescricao()));
		dto.Grupos.add(mainGroup);

		GrupoDTO propGroup = new GrupoDTO();
		propGroup.NomeGrupo = "Propriedades";
		propGroup.Itens = new ArrayList<>();

		propGroup.Itens.add(new GenericItem("Porte", getPorte()));
		propGroup.Itens.add(new GenericItem("Custo Op.", "R$ " + getCustoOperacional()));
		propGroup.Itens.add(new GenericItem("Número de Aux.", getNumAuxiliares()));
		propGroup.Itens.add(new GenericItem("Porte Anest.", getPorteAnestesico()));
		propGroup.Itens.add(new GenericItem("Filme", getFilmes()));
		propGroup.Itens.add(new GenericItem("Incidência", getIncidencia()));
		dto.Grupos.add(propGroup);

		return dto;
	}
}
