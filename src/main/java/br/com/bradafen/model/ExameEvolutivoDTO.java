/*
 * One point of an exam's result history, filled from an Item's details by exact field name;
 * details with other names are ignored, and missing ones leave the field null.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.realmobjects.ExameEvolutivoRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Item;

import java.io.Serializable;

public class ExameEvolutivoDTO implements Serializable {
	
	public String Resultado;
	public String DtExecucao;
	public String IdSituacao;
	
	private static final long serialVersionUID = 7941482889642221976L;

	public ExameEvolutivoDTO() {
		
	}
	
	public ExameEvolutivoDTO(Item item) {
		for (Detail detail : item.getDetails()) {
			if (detail.getField().equals("valorResultadoItem")) {
				Resultado = detail.getValue();;
			}
			if (detail.getField().equals("dtExecucaoItem")) {
				DtExecucao = detail.getValue();
			}
			if (detail.getField().equals("idSituacao")) {
				IdSituacao = detail.getValue();
			}
		}
	}

	/**
	 * Wraps this value in an ExameEvolutivoRealm for storage.
	 */
	public ExameEvolutivoRealm getRealmObject() {
		return new ExameEvolutivoRealm(this);
	}
}
