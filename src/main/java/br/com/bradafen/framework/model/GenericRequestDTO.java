/*
 * Request sending GenericItem key/value pairs in Itens alongside the BaseRequestDTO fields.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;
import java.util.List;

public class GenericRequestDTO extends BaseRequestDTO implements Serializable {
	private static final long serialVersionUID = 6063802229723027138L;

	public List<GenericItem> Itens;
}
