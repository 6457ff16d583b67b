/*
 * Image attached to an exam; two instances count as equal when their Url strings match, and
 * getRealmObject wraps one as ExameImagemRealm for storage.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.realmobjects.ExameImagemRealm;

import java.io.Serializable;

public class ExameImagemDTO implements Serializable{
	
	public String Url;
	public String Descricao;
	public String Arquivo;
	
	private static final long serialVersionUID = 6595032349737426947L;

	@Override
	public boolean equals(Object obj) {
		return ((ExameImagemDTO) obj).Url.equals(this.Url);
		
	}
	public ExameImagemRealm getRealmObject() {
		return new ExameImagemRealm(this);
	}
}
