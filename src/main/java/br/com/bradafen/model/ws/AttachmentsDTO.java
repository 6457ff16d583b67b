/*
 * Groups a request's attachments by kind into five arrays: photos, drawings, audios, files and
 * signatures, each typed with its own request DTO. Getters hand back the stored array itself, and
 * setters keep the array passed in, so later changes to its elements show through the getter. A
 * kind that was never set is null, not an empty array.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.forms.ws.AssinaturaRequestDTO;
import br.com.bradafen.forms.ws.AudioRequestDTO;
import br.com.bradafen.forms.ws.DesenhoRequestDTO;
import br.com.bradafen.forms.ws.FileRequestDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;

public class AttachmentsDTO {

    PhotoRequestDTO[] photos;
    DesenhoRequestDTO[] drawings;
    AudioRequestDTO[] audios;
    FileRequestDTO[] files;
    AssinaturaRequestDTO[] signatures;

    public AudioRequestDTO[] getAudios() {
        return audios;
    }

    public DesenhoRequestDTO[] getDrawings() {
        return drawings;
    }

    public FileRequestDTO[] getFiles() {
        return files;
    }

    public PhotoRequestDTO[] getPhotos() {
        return photos;
    }

    public AssinaturaRequestDTO[] getSignatures() {
        return signatures;
    }

    public void setAudios(AudioRequestDTO[] audios) {
        this.audios = audios;
    }

    public void setDrawings(DesenhoRequestDTO[] drawings) {
        this.drawings = drawings;
    }

    public void setFiles(FileRequestDTO[] files) {
        this.files = files;
    }

    public void setPhotos(PhotoRequestDTO[] photos) {
        this.photos = photos;
    }

    public void setSignatures(AssinaturaRequestDTO[] signatures) {
        this.signatures = signatures;
    }
}
