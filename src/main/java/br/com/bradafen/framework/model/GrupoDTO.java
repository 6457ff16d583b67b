/*
 * Named group of key/value items with a case-insensitive lookup by key.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;
import java.util.List;

public class GrupoDTO implements Serializable {
	private static final long serialVersionUID = 2174396654470092578L;

	public List<GenericItem> Itens;
	public String NomeGrupo;
	
	public String getValue(String key) {
		for (GenericItem item : Itens) {
			// Only an exact case-insensitive match counts here, with no prefix match. Returns V of
			// the first match, or "" if there is none. A null Itens or K throws.
			if (( item.K.equalsIgnoreCase(key) )) {
				return item.V;
			}
		}
		return "";
	}
}
