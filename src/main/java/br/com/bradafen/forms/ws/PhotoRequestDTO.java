/*
 * Photo payload for upload: built from a content Uri, it can fill base64 with the JPEG-encoded
 * image read from the device before sending. encodeImageToBase64 needs a Context and acts only on
 * local links; links starting with http leave base64 as it was.
 */
package br.com.bradafen.forms.ws;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import br.com.bradafen.framework.utils.Base64;
import br.com.bradafen.framework.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class PhotoRequestDTO implements Serializable{

	private static final long serialVersionUID = -434470555145631410L;
	private String base64;
	private long contentId;
	private String description;
	private String Id;
	private boolean isLink;
	private String link;
	private String name;

	public PhotoRequestDTO(){}

	/**
	 * Takes name from the Uri's last path segment and stores the whole Uri as text in link; isLink
	 * stays false.
	 */
	public PhotoRequestDTO(final Uri link){

		this.name = link.getLastPathSegment();
		this.link = link.toString();
	}

	public void encodeImageToBase64(final Context context){

		// No link means nothing to read, and a link starting with http is treated as remote, so
		// base64 is left unchanged.
		if(this.link == null || this.link.isEmpty() || this.link.startsWith("http") == true){
			return;
		}

		final String realPath = Utils.getPath(context, Uri.parse(this.link));

		try {

			// Loads the bitmap through Utils with 1000 and 800 as size arguments, then compresses
			// it as JPEG at quality 100 and encodes the bytes. Any failure, a null bitmap
			// included, is printed and leaves base64 unchanged.
			final Bitmap bm = Utils.getBitmapComOrientacaoCorreta(realPath, 1000, 800);

			final ByteArrayOutputStream baos = new ByteArrayOutputStream();

			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			final byte[] b = baos.toByteArray();

			this.base64 = Base64.encodeBytes(b);

        } catch (final Exception e) {

            e.printStackTrace();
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

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public boolean isLink() {
		return isLink;
	}

	public void setBase64(final String base64) {
		this.base64 = base64;
	}

	public void setContentId(final long contentId) {
		this.contentId = contentId;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setId(final String id) {
		Id = id;
	}

	public void setLink(final boolean isLink) {
		this.isLink = isLink;
	}

	public void setLink(final String link) {
		this.link = link;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
