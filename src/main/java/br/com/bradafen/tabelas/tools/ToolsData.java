/*
 * Base item row shared by the libraries and persisted through ORMLite. Annotated fields become
 * columns, while favorito and selecionado live only in memory and are not stored. Subclasses fill
 * it from a Cursor and turn it into a GenericResponseDTO for display. Here those hooks do nothing
 * or return null, so a plain ToolsData has nothing to show.
 */
package br.com.bradafen.tabelas.tools;

import android.database.Cursor;

import br.com.bradafen.framework.model.GenericResponseDTO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ToolsData implements Serializable{
	private static final long serialVersionUID = -6686253075818567387L;
	@DatabaseField
	public String codigo;
	@DatabaseField
	protected String descricao;
	@DatabaseField
	protected String id;
	/**
	 * Generated by ORMLite when the row is created; copy does not carry it over, so the copy keeps
	 * the default 0.
	 */
	@DatabaseField(generatedId = true)
	private long IdBanco;
	public String getTime(){
		return null;
	}
	
	@DatabaseField
	public String IdMedicoLogado;
	@DatabaseField
	public String Area;
	private boolean favorito;
	private boolean selecionado;
	
	/**
	 * Builds a new instance with the same id, codigo, descricao and Area, but with IdMedicoLogado
	 * set to the argument. favorito and selecionado keep their false defaults.
	 */
	public ToolsData copy(String id){
		ToolsData toRet = new ToolsData();
		toRet.id = this.id;
		toRet.codigo = this.codigo;
		toRet.descricao = this.descricao;
		toRet.IdMedicoLogado = id;
		toRet.Area = this.Area;
		return toRet;
	}
	

	/**
	 * Equality rests on id alone. Any object that is not a ToolsData falls back to Object
	 * identity, so it is never equal.
	 */
	public boolean equals(Object o) {
		if(o instanceof ToolsData)
			return ((ToolsData) o).id.equals(this.id);
		else
			return super.equals(o);
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getId() {
		return id;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}


	public void fillObject(Cursor c) {
	}


	public GenericResponseDTO toGenericResponseDTO() {
		return null;
	}
}
