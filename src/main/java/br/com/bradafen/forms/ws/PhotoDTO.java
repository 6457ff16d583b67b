/*
 * Serializable record of a photo entry: numeric id, name, company and content keys, reference id,
 * creation date as text, and arrays of photos and actions, reached only through plain getters and
 * setters.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class PhotoDTO implements Serializable{

	private String[] actions;
	private String companykey;
	private String contentKey;
	/**
	 * Creation date is kept as text; nothing here parses or checks its format.
	 */
	private String dateCreate;
	private long id;
	private String name;
	private String[] photos;
	private String referenceId;

	public String[] getActions() {
		return actions;
	}

	public String getCompanykey() {
		return companykey;
	}

	public String getContentKey() {
		return contentKey;
	}

	public String getDateCreate() {
		return dateCreate;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String[] getPhotos() {
		return photos;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setActions(final String[] actions) {
		this.actions = actions;
	}

	public void setCompanykey(final String companykey) {
		this.companykey = companykey;
	}

	public void setContentKey(final String contentKey) {
		this.contentKey = contentKey;
	}

	public void setDateCreate(final String dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPhotos(final String[] photos) {
		this.photos = photos;
	}

	public void setReferenceId(final String referenceId) {
		this.referenceId = referenceId;
	}

	/**
	 * Builds a one-line debug string; photos and actions are arrays, so they print in Java's
	 * default array form (type and hash code), not as their elements.
	 */
	@Override
	public String toString() {
		return "Class [id = " + id + ", photos = " + photos + ", name = " + name + ", companykey = " + companykey + ", " +
				"referenceId = " + referenceId + ", contentKey = " + contentKey + ", dateCreate = " + dateCreate + ", " +
				"actions = " + actions + "]";
	}
}
