/*
 * Response holding a form description, its identity (id, parentId, hash, hasChild) and two
 * parallel arrays, where formsId[i] is the id of forms[i]. Callers find a form by id through
 * findForm; everything else is a plain accessor.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class FormDinamicoResponseDTO implements Serializable{

	private String description;
	private FormDinamicoDTO[] forms;
	private String[] formsId;
	private boolean hasChild;
	private String hash;
	private String id;
	private String parentId;

	/**
	 * Scans formsId in order with equals and returns forms at the same index on the first match,
	 * or null when no id matches. Both arrays must be set, formsId must hold no null entry, and
	 * forms must be at least as long as formsId.
	 */
	public FormDinamicoDTO findForm(final String formID){

		for(int i = 0; i < formsId.length; i++){

			if(formsId[i].equals(formID)){
				return forms[i];
			}
		}

		return null;
	}

	public String getDescription() {
		return description;
	}

	public FormDinamicoDTO[] getForms() {
		return forms;
	}

	public String[] getFormsId() {
		return formsId;
	}

	public String getHash() {
		return hash;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setForms(final FormDinamicoDTO[] forms) {
		this.forms = forms;
	}

	public void setFormsId(final String[] formsId) {
		this.formsId = formsId;
	}

	public void setHasChild(final boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setHash(final String hash) {
		this.hash = hash;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setParentId(final String parentId) {
		this.parentId = parentId;
	}
}
