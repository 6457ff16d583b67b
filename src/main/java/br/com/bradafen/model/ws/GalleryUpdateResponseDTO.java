package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Reply of PUT gallery/{fileId}.
 */
public class GalleryUpdateResponseDTO implements Serializable {
}
