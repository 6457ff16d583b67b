/*
 * Holds one CID-10 subcategory row read from a cursor and presents it as a GenericResponseDTO with
 * a code and description group and a "Propriedades" group. The classification, gender-restriction
 * and cause-of-death fields keep the raw column text. Their getters translate it into Portuguese
 * labels at read time, treating null as the "no value" case and any other text as one of the fixed
 * alternatives.
 */
package br.com.bradafen.tabelas.tools.cid10;

import android.database.Cursor;

import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.GrupoDTO;
import br.com.bradafen.tabelas.tools.ToolsData;

import java.util.ArrayList;

public class Cid10Data extends ToolsData
{
	private String					classification;

	private String					genderRestriction;

	private String					causeDeath;

	public Cid10Data()
	{
		super();
	}

	/**
	 * Reads by position: 2 code, 3 classification, 4 gender restriction, 5 cause-of-death flag, 6
	 * description. Columns 0 and 1 are not read.
	 */
	@Override
	public void fillObject(Cursor cursor)
	{
		this.setCodigo(cursor.getString(2));
		this.setClassification(cursor.getString(3));
		this.setGenderRestriction(cursor.getString(4));
		this.setCauseDeath(cursor.getString(5));
		this.setDescricao(cursor.getString(6));
	}

	/**
	 * Null maps to "Sim"; any non-null value, even an empty string, maps to "Pouco Provável".
	 */
	public String getCauseDeath() {
		return this.causeDeath == null ? "Sim" : "Pouco Provável";
	}

	/**
	 * Null is "Única", "E" in either case is "Por Etiologia", and every other value, including "",
	 * is "Por Manifestação".
	 */
	public String getClassification() {
		if (this.classification == null) return "Única";
		else if (this.classification.equalsIgnoreCase("E"))
			return "Por Etiologia";
		else
			return "Por Manifestação";
	}

	/**
	 * Null is "Nenhuma", "M" in either case is "Masculino", and anything else, including "", is
	 * "Feminino".
	 */
	public String getGenderRestriction() {
		if (this.genderRestriction == null) return "Nenhuma";
		else if (this.genderRestriction.equalsIgnoreCase("M"))
			return "Masculino";
		else
			return "Feminino";
	}

	public void setCauseDeath(String causeDeath) {
		this.causeDeath = causeDeath;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setGenderRestriction(String genderRestriction) {
		this.genderRestriction = genderRestriction;
	}

	/**
	 * Shows the translated labels from the getters, not the raw column codes.
	 */
	@Override
	public GenericResponseDTO toGenericResponseDTO() {
		GenericResponseDTO dto = new GenericResponseDTO();
		dto.Grupos = new ArrayList<>();

		GrupoDTO mainGroup = new GrupoDTO();
		mainGroup.NomeGrupo = "";
		mainGroup.Itens = new ArrayList<>();

		mainGroup.Itens.add(new GenericItem("Código", getCodigo()));
		mainGroup.Itens.add(new GenericItem("Descrição", getDescricao()));
		dto.Grupos.add(mainGroup);

		GrupoDTO propGroup = new GrupoDTO();
		propGroup.NomeGrupo = "Propriedades";
		propGroup.Itens = new ArrayList<>();

		propGroup.Itens.add(new GenericItem("Classificação", getClassification()));
		propGroup.Itens.add(new GenericItem("Res. do Sexo", getGenderRestriction()));
		propGroup.Itens.add(new GenericItem("Causa Óbito", getCauseDeath()));
		dto.Grupos.add(propGroup);

		return dto;
	}
}
