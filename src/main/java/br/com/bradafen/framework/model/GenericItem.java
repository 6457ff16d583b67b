/*
 * Key/value item with an optional Acao, whose equality depends only on the key.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

public class GenericItem implements Serializable {
	private static final long serialVersionUID = -6535504679454165671L;

	public String K;
	public String V;
	public Acao acao;

	@Override
	public boolean equals(Object o) {
		if (o instanceof GenericItem) {
			// Only K is compared, so ("a","1") equals ("a","2"); the argument's K must not be null
			// or this throws NullPointerException.
			return ((GenericItem) o).K.equals(this.K);
		}
		else {
			// Any other type falls back to identity, which is always false here.
			return super.equals(o);
		}
	}

	public GenericItem(String key, String value) {
		this.K = key;
		this.V = value;
	}

	public GenericItem() { }
}
