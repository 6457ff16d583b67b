/*
 * Plain bean for one priority: three text fields and two flags, each with a getter and setter. The
 * primitive booleans default to false, so an entry whose data never sets them reads as inactive
 * and without push permission.
 */
package br.com.bradafen.model;

import java.io.Serializable;

/**
 * A message priority of a place and whether it may raise a push notification.
 */
public class MessagePriority implements Serializable {

    private String id;
    private String description;
    /**
     * level is text and nothing here ranks priorities by it, so any ordering must parse it first.
     */
    private String level;
    private boolean active;
    private boolean pushNotificationAllowed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPushNotificationAllowed() {
        return pushNotificationAllowed;
    }

    public void setPushNotificationAllowed(boolean pushNotificationAllowed) {
        this.pushNotificationAllowed = pushNotificationAllowed;
    }

}
