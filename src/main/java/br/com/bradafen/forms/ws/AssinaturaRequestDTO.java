/*
 * Holds one image attachment for a web-service request, plus a document value, and can turn a
 * local image into Base64 text. The three-argument constructor derives name from the text after
 * the last slash of the URI. When asked, it calls doFileUpload at once; otherwise callers can call
 * it later. URIs starting with "http" are never read, so base64 stays unset for them.
 */
package br.com.bradafen.forms.ws;

import android.graphics.Bitmap;
import android.net.Uri;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Base64;
import br.com.bradafen.framework.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class AssinaturaRequestDTO implements Serializable {
	private boolean isLink;
	private String base64;
	private String imgUri;
	private String document;
	private String description;
	private String link;
	private String Id;
	private String name;
	private String subFolder;
	private long contentId;

	/**
	 * Resolves the content URI to a file path, loads a bitmap via
	 * Utils.getBitmapComOrientacaoCorreta with the arguments 1000 and 800, and JPEG-encodes it at
	 * quality 100 before storing the Base64 text. Any failure is printed and leaves base64
	 * unchanged.
	 */
	public void doFileUpload()
	{
		if (imgUri != null && !imgUri.isEmpty()) {
			if (!imgUri.startsWith("http")) {

				String filePath = Utils.getPath(FrameworkApp.instance.getApplicationContext(), Uri.parse(this.imgUri));

				try {
					Bitmap bitmap = Utils.getBitmapComOrientacaoCorreta(filePath, 1000, 800);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] byte_arr = stream.toByteArray();
					base64 = Base64.encodeBytes(byte_arr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public String getBase64() {
		return base64;
	}

	public long getContentId() {
		return contentId;
	}

	public String getDescription() {
		return description;
	}

	public String getDocument() {
		return document;
	}

	public String getId() {
		return Id;
	}

	public String getImgUri() {
		return imgUri;
	}

	public String getLastPath(String link)
	{
		String toReturn = "";
		try {
			if (link != null && !link.isEmpty()) {
				toReturn = link.substring(link.lastIndexOf("/") + 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();

		}
		return toReturn;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getSubFolder() {
		return subFolder;
	}

	public boolean isLink() {
		return isLink;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImgUri(String imgUri) {
		this.imgUri = imgUri;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubFolder(String subFolder) {
		this.subFolder = subFolder;
	}

	public AssinaturaRequestDTO()
	{

	}

	public AssinaturaRequestDTO(String imgUri, String document, boolean doUpload)
	{
		this.name = getLastPath(imgUri);
		this.document = document;
		this.imgUri=imgUri;
		if(doUpload) {
			doFileUpload();
		}
	}

	public void setLink(boolean link) {
		isLink = link;
	}
}
