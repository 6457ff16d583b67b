/*
 * Response made of named groups of key/value items, with a lookup that searches across every
 * group.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;
import java.util.List;

public class GenericResponseDTO extends ResponseDTO implements Serializable {
	private static final long serialVersionUID = -1879065653726122668L;

	public List<GrupoDTO> Grupos;

	public String getValue(String key) {
		for (GrupoDTO grupo : Grupos) {
			for (GenericItem item : grupo.Itens) {
				// Searches groups and then items in order. A key matches if it equals K ignoring
				// case or if K starts with it case-sensitively, so "Nome" matches "NomeCompleto".
				// Returns "" when nothing matches.
				if (item.K.equalsIgnoreCase(key)
						|| item.K.startsWith(key)) {
					return item.V;
				}
			}
		}
		return "";
	}
}
