/*
 * Holds one audio attachment for a request and can load the whole file into Base64 text. The Uri
 * constructor takes name from the last path segment, stores the URI as a string and, when asked,
 * encodes right away through doFileUpload.
 */
package br.com.bradafen.forms.ws;

import android.net.Uri;

import br.com.bradafen.framework.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class AudioRequestDTO implements Serializable {
	private boolean isLink;
	private String base64;
	private String imgUri;
	private String description;
	private String link;
	private String Id;
	private String name;
	private String subFolder;
	private long contentId;

	/**
	 * Passes imgUri straight to File as a file system path and reads it into memory. It then
	 * Base64-encodes the full contents. URIs starting with "http" are skipped, and any failure is
	 * printed with base64 left as it was.
	 */
	public void doFileUpload()
	{
		if(imgUri != null && !imgUri.isEmpty()) {
			if(!imgUri.startsWith("http"))
			{
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					FileInputStream inputStream = new FileInputStream(new File(imgUri));
					int bytesRead;
					byte[] buffer = new byte[1024];
					// read returns -1 at end of file; only bytesRead bytes of each 1024-byte chunk
					// are written, so a short last read adds no leftover bytes.
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						baos.write(buffer, 0, bytesRead);
					}
					byte[] byte_arr = baos.toByteArray();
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

	public String getId() {
		return Id;
	}

	public String getImgUri() {
		return imgUri;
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

	public void setLink(boolean link) {
		isLink = link;
	}

	public AudioRequestDTO()
	{

	}

	public AudioRequestDTO(Uri audioUri, boolean doUpload)
	{
		this.name = audioUri.getLastPathSegment();
		this.imgUri=audioUri.toString();
		if(doUpload) {
			doFileUpload();
		}
	}
}
