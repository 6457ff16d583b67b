/*
 * Patient record persisted by ORMLite and keyed by NumProntuario, with a photo and a favorite flag
 * that are not columns. copy builds a new record stamped with the id of the currently logged user.
 */
package br.com.bradafen.model;

import br.com.bradafen.FrameworkApp;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @ Classe destinada a auxiliar a identificar os dados de um paciente.
 */

@SuppressWarnings("all")
@DatabaseTable
public class PacienteDTO implements Serializable {

	private static final long serialVersionUID = 3597535661915674428L;
	@DatabaseField
	public String Convenio, Idade, Nome, Sexo;
	public String Foto;
	@DatabaseField
	public String IdPacienteLogado;
	@DatabaseField(id=true)
	public String NumProntuario;
	private boolean favorito;

	/**
	 * Copies the persisted columns except IdPacienteLogado, which comes from the logged user
	 * instead. Foto and favorito keep null and false in the copy.
	 */
	public PacienteDTO copy(){
		PacienteDTO target = new PacienteDTO();
		target.Convenio = this.Convenio;
		target.NumProntuario = this.NumProntuario;
		target.IdPacienteLogado = FrameworkApp.getLoggedUserId();
		target.Idade = this.Idade;
		target.Nome = this.Nome;
		target.Sexo = this.Sexo;

		return target;
	}

	/**
	 * 0 para masculino ("M"), 1 para os demais.
	 */
	public int getSexo() {

		// The match ignores case, so "m" also gives 0. A null Sexo throws NullPointerException.
		return Sexo.equalsIgnoreCase("M") ? 0 : 1;
	}

	public String getTime() {
		return "";
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}
}
