/*
 * Builds exam-result fields and nested evolution entries from a web-service Item by matching its
 * detail names, and wraps itself in an ExameItemRealm through getRealmObject.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.realmobjects.ExameItemRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Dados de um exame em mais detalhes.
 */
public class ExameItemDTO implements Serializable {

	private static final long serialVersionUID = -3223061956709055509L;
	public List<ExameEvolutivoDTO> LstResultadoEvolutivo;
	public String Id, Nome, Resultado, ValorRef, UnidadeMedida, IdSituacao;
	public @Deprecated String ValorRefMin, ValorRefMax; 

	public ExameItemRealm getRealmObject(){
		return new ExameItemRealm(this);
	}

	public ExameItemDTO(){}

	/**
	 * Each text field starts empty, so a field with no matching detail stays empty rather than
	 * null.
	 */
	public ExameItemDTO(Item fromItem){
		this.LstResultadoEvolutivo = new ArrayList<>();
		this.Id = fromItem.getId();
		this.Nome = "";
		this.Resultado = "";
		this.ValorRef = "";
		this.UnidadeMedida = "";
		this.IdSituacao = "";
		for (Detail d : fromItem.getDetails()) {
			if (d.getField().equals("nomeItemExame")) { this.Nome = d.getValue();} 
			// Both "valorResultadoItem" and "resultado" write Resultado, so whichever comes later
			// in the detail list wins. Field names match case-sensitively, and unknown names are
			// ignored.
			if (d.getField().equals("valorResultadoItem")) { this.Resultado = d.getValue();} 
			if (d.getField().equals("resultado")) { this.Resultado = d.getValue();} 
			if (d.getField().equals("valorReferencia")) { this.ValorRef = d.getValue();} 
			if (d.getField().equals("unidadeMedida")) { this.UnidadeMedida = d.getValue();} 
			if (d.getField().equals("idSituacao")) { this.IdSituacao = d.getValue();}
		}
		// Each child item becomes one evolution entry, in source order.
		for(Item i : fromItem.getItems())
			this.LstResultadoEvolutivo.add(new ExameEvolutivoDTO(i));
	}

}
