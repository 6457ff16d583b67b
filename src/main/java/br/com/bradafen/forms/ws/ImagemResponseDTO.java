/*
 * Serializable image description: a name, a link, and flags saying whether it is a link, whether
 * it is in cloud file storage and whether it has external access.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class ImagemResponseDTO implements Serializable{

	private boolean isFileStorageCloud;
	private boolean isLink;
	private boolean isThereExternalAccess;
	private String link;
	private String name;

	public String getLink() {
		return link;
	}

	public String getName(){
		return name;
	}

	public boolean isFileStorageCloud() {
		return isFileStorageCloud;
	}

	public boolean isLink() {
		return isLink;
	}

	public boolean isThereExternalAccess() {
		return isThereExternalAccess;
	}

	public void setFileStorageCloud(final boolean isFileStorageCloud) {
		this.isFileStorageCloud = isFileStorageCloud;
	}

	/**
	 * Overloaded with setLink(String): this one sets the isLink flag, and the String overload sets
	 * the link text.
	 */
	public void setLink(final boolean isLink) {
		this.isLink = isLink;
	}

	public void setName(final String name){
		this.name = name;
	}

	public void setThereExternalAccess(final boolean isThereExternalAccess) {
		this.isThereExternalAccess = isThereExternalAccess;
	}

	public void setLink(final String link){
		this.link = link;
	}
}
