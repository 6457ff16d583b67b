/*
 * Code/value pair stored in public fields, with getters and setters that read and write them
 * directly; ResponseDTO holds one as Retorno.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

public class ItemDTO implements Serializable {

	public String Codigo;
	public String Valor;

	private static final long serialVersionUID = 8789552714580786766L;

	public String getCodigo() {
		return Codigo;
	}

	public String getValor() {
		return Valor;
	}

	public void setCodigo(String codigo) {
		Codigo = codigo;
	}

	public void setValor(String valor) {
		Valor = valor;
	}
	
	
}
