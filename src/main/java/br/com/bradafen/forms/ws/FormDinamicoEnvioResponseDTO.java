/*
 * Holds the reply to a form submission: an id, a user id, and nested ScheduleDTO and PhotoDTO
 * values, each with a getter and setter.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class FormDinamicoEnvioResponseDTO implements Serializable {
    private String userId;
    private String id;
    private ScheduleDTO schedule;
    private PhotoDTO photo;


    public String getId() {
        return id;
    }

    public PhotoDTO getPhoto() {
        return photo;
    }

    public ScheduleDTO getSchedule() {
        return schedule;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String aId) {
        id = aId;
    }

    public void setPhoto(PhotoDTO aPhoto) {
        photo = aPhoto;
    }

    public void setSchedule(ScheduleDTO aSchedule) {
        schedule = aSchedule;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    /**
     * Prints only schedule and photo, under the label "Class", so id and userId are left out of
     * any text built from it.
     */
    @Override
    public String toString() {
        return "Class [" + "schedule = " + schedule + ", " + "photo = " + photo + "]";
    }
}
