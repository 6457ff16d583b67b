/*
 * Response carrying GenericListItem rows in Itens, on top of the ResponseDTO message, paging and
 * action fields.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;
import java.util.List;

public class GenericListResponseDTO extends ResponseDTO implements Serializable {
	private static final long serialVersionUID = 6063802229723027138L;

	public List<GenericListItem> Itens;
}
