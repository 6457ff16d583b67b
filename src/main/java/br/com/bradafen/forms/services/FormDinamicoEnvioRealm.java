/*
 * Realm record for one form submission. It holds the user, the schedule id, and the photo content
 * id and key taken from a FormDinamicoEnvioResponseDTO, plus a list of photo requests. The
 * constructor turns each PhotoRequestDTO into a PhotoRequestRealm, and getPhotoRequestDTO turns
 * them back in list order.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.forms.ws.FormDinamicoEnvioResponseDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

public class FormDinamicoEnvioRealm extends RealmObject {

    public final static int REQUEST_CODE = 578;

    private String userId;
    private String scheduleId;
    private long contentId;
    private String contentKey;
    private RealmList<PhotoRequestRealm> photoRequestRealm;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public FormDinamicoEnvioRealm() {
    }

    /**
     * temp must carry a schedule and a photo. photoRequestDTO must not be null, or the loop throws
     * NullPointerException; an empty list gives an empty RealmList.
     */
    public FormDinamicoEnvioRealm(FormDinamicoEnvioResponseDTO temp, ArrayList<PhotoRequestDTO> photoRequestDTO) {
        this.setUserId(temp.getUserId());
        this.setScheduleId(temp.getSchedule().getId());
        this.setContentId(temp.getPhoto().getId());
        this.setContentKey(temp.getPhoto().getContentKey());
        this.setPhotoRequestRealm(new RealmList<PhotoRequestRealm>());
        for (PhotoRequestDTO requestDTO : photoRequestDTO) {
            this.getPhotoRequestRealm().add(new PhotoRequestRealm(requestDTO));
        }
    }

    public RealmList<PhotoRequestRealm> getPhotoRequestRealm() {
        return photoRequestRealm;
    }

    public void setPhotoRequestRealm(RealmList<PhotoRequestRealm> photoRequestRealm) {
        this.photoRequestRealm = photoRequestRealm;
    }

    /**
     * Builds a new list on each call. On an object made with the no-argument constructor the list
     * field is null and the loop throws.
     */
    public ArrayList<PhotoRequestDTO> getPhotoRequestDTO() {
        ArrayList<PhotoRequestDTO> photoRequestDTO = new ArrayList<>();
        for (PhotoRequestRealm requestRealm : this.getPhotoRequestRealm()) {
            photoRequestDTO.add(requestRealm.getDTO());
        }
        return photoRequestDTO;
    }
}
