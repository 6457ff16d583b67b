/*
 * Procedure row for the AMB libraries. fillObject reads fixed Cursor positions into string fields.
 * The getters put "0" in place of null and format the code and money values. toGenericResponseDTO
 * arranges those formatted values into three display groups. The codigo field keeps the raw code,
 * and only getCodigo formats it.
 */
package br.com.bradafen.tabelas.tools.amb;

import android.database.Cursor;

import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.GrupoDTO;
import br.com.bradafen.tabelas.tools.ToolsData;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AMBData extends ToolsData {
	private String porteAnestesico;
	private String filmes;
	private String numAuxiliares;
	private String incidencia;
	private String valorTotal;
	private String custoOperacional;
	public String valor;

	/**
	 * Needs at least 8 characters, or substring throws. Null gives an empty string, and characters
	 * past the eighth are dropped. Example: "12345678" becomes "12.34.567-8".
	 */
	public static String formatarString(String text) {
		if (text == null)
			return "";
		String toRet = text.substring(0, 2) + ".";
		toRet += text.substring(2, 4) + ".";
		toRet += text.substring(4, 7) + "-";
		toRet += text.substring(7, 8);
		return toRet;
	}

	/**
	 * Treats "." as the thousands separator and "," as the decimal mark, then rounds half up to
	 * two places and writes the result back with a comma, without grouping. Example: "1.234,5"
	 * becomes "1234,5", then 1234.5, then "R$ 1234,50". Null or empty input is returned unchanged.
	 * Non-numeric text makes BigDecimal throw NumberFormatException.
	 */
	private String valorMonetarioFormatado(String value) {
		if (value != null && !value.isEmpty()) {
			String valor = value.replace(".", "");
			value = "R$ "
					+ new BigDecimal(valor.replace(",", ".")).setScale(2,
							BigDecimal.ROUND_HALF_UP).toString()
							.replace(".", ",");
		}
		return value;
	}

	/**
	 * Compares the raw codigo field, not the formatted value from getCodigo.
	 */
	public boolean equals(Object o) {
		return this.codigo
				.equals(((AMBData) o).codigo);
	}

	/**
	 * Cursor must be on a row with at least 12 columns. Positions 2, 3 and 5 to 11 are read, and
	 * 0, 1 and 4 are ignored.
	 */
	public void fillObject(Cursor c) {
		setCodigo(c.getString(2));
		setDescricao(c.getString(3));
		setValor(c.getString(9));
		setValorTotal(c.getString(11));
		setCustoOperacional(c.getString(10));
		setPorteAnestesico(c.getString(8));
		setNumAuxiliares(c.getString(6));
		setFilmes(c.getString(5));
		setIncidencia(c.getString(7));
	}

	public String getCodigo() {
		// Formats the raw code on every call, so formatarString's 8-character precondition applies
		// here.
		return AMBData.formatarString(super.getCodigo());
	}

	public String getCustoOperacional() {
		// A null value is shown as "R$ 0,00".
		String mValor = custoOperacional == null ? "0" : custoOperacional;
		return valorMonetarioFormatado(mValor);
	}

	public String getFilmes() {
		return filmes == null ? "0" : filmes;
	}

	public String getIncidencia() {
		return incidencia == null ? "0" : incidencia;
	}

	public String getNumAuxiliares() {
		return numAuxiliares == null ? "0" : numAuxiliares;
	}

	public String getPorteAnestesico() {
		return porteAnestesico == null ? "0" : porteAnestesico;
	}

	public String getValor() {
		String mValor = valor == null ? "0" : valor;
		return valorMonetarioFormatado(mValor);
	}

	public String getValorTotal() {
		String mValor = valorTotal == null ? "0" : valorTotal;
		return valorMonetarioFormatado(mValor);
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

	public void setPorteAnestesico(String porteAnestesico) {
		this.porteAnestesico = porteAnestesico;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * Builds the groups in display order: an unnamed code and description group, then
	 * "Propriedades" with the counts, then an unnamed group of monetary values. Every item goes
	 * through a getter, so the defaults and formatting apply.
	 */
	public GenericResponseDTO toGenericResponseDTO() {
		GenericResponseDTO resposta = new GenericResponseDTO();
		resposta.Grupos = new ArrayList<GrupoDTO>();
		{ // CODIGO
			GrupoDTO grupo = new GrupoDTO();
			grupo.NomeGrupo = "";
			grupo.Itens = new ArrayList<GenericItem>();
			grupo.Itens.add(new GenericItem("Código", getCodigo()));
			grupo.Itens.add(new GenericItem("Procedimento", getDescricao()));
			resposta.Grupos.add(grupo);
		}
		{ // Propriedades
			 GrupoDTO grupo = new GrupoDTO();
			 grupo.NomeGrupo = "Propriedades";
			 grupo.Itens = new ArrayList<GenericItem>();
			 grupo.Itens.add(new GenericItem("Filmes (m²)", getFilmes()));
			 grupo.Itens.add(new GenericItem("Número de Aux.", getNumAuxiliares()));
			 grupo.Itens.add(new GenericItem("Incidência", getIncidencia()));
			 grupo.Itens.add(new GenericItem("Porte Anest.", getPorteAnestesico()));
			 resposta.Grupos.add(grupo);
		}
		{ // valores
			 GrupoDTO grupo = new GrupoDTO();
			 grupo.NomeGrupo = "";
			 grupo.Itens = new ArrayList<GenericItem>();
			 grupo.Itens.add(new GenericItem("Valor (CH)", getValor()));
			 grupo.Itens.add(new GenericItem("Custo Op. (CH)", getCustoOperacional()));
			 grupo.Itens.add(new GenericItem("Valor Total (CH)", getValorTotal()));
			 resposta.Grupos.add(grupo);
		}
		return resposta;
	}

	/**
	 * Sets only code, description and valor. The other fields keep whatever they held, and on a
	 * fresh object their getters show "0".
	 */
	public void fillObject(String codigo, String descricao, String valor) {
		setCodigo(codigo);
		setDescricao(descricao);
		setValor(valor);
	}
}
