/*
 * Converts a message priority between the MessagePriority DTO and the Realm-stored
 * MessagePriorityRealm. Each of the two static converters copies the same five values, id,
 * description, level, active and push permission, one field at a time. MensagemRealm keeps its
 * priority as one of these objects, and accessors go through realmGet$/realmSet$ so they also work
 * on managed rows.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.MessagePriority;

import io.realm.RealmObject;
import io.realm.br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxyInterface;

public class MessagePriorityRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxyInterface {

    private String id;
    private String description;
    private String level;
    private boolean active;
    private boolean isPushNotificationAllowed;

    public MessagePriorityRealm() {
    }

    /**
     * Returns a new unmanaged object; it is stored only once it is inserted or linked from a
     * MensagemRealm and saved. A null argument throws on the first getter call.
     */
    public static MessagePriorityRealm DTOtoRealm(MessagePriority messagePriority) {

        MessagePriorityRealm messagePriorityRealm = new MessagePriorityRealm();

        messagePriorityRealm.setDescription(messagePriority.getDescription());
        messagePriorityRealm.setLevel(messagePriority.getLevel());
        messagePriorityRealm.setId(messagePriority.getId());
        messagePriorityRealm.setActive(messagePriority.isActive());
        messagePriorityRealm.setPushNotificationAllowed(messagePriority.isPushNotificationAllowed());

        return messagePriorityRealm;

    }

    /**
     * Reads through the public getters, so it works on a managed row on the thread that owns it.
     * The DTO it returns is a detached copy of the values.
     */
    public static MessagePriority RealmToDTO(MessagePriorityRealm messagePriorityRealm) {

        MessagePriority messagePriority = new MessagePriority();

        messagePriority.setDescription(messagePriorityRealm.getDescription());
        messagePriority.setLevel(messagePriorityRealm.getLevel());
        messagePriority.setId(messagePriorityRealm.getId());
        messagePriority.setActive(messagePriorityRealm.isActive());
        messagePriority.setPushNotificationAllowed(messagePriorityRealm.isPushNotificationAllowed());

        return messagePriority;

    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getLevel() {
        return realmGet$level();
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public boolean isPushNotificationAllowed() {
        return realmGet$isPushNotificationAllowed();
    }

    /**
     * The setter drops the "is" prefix, but the stored field and its realmSet$ method keep it.
     */
    public void setPushNotificationAllowed(boolean pushNotificationAllowed) {
        realmSet$isPushNotificationAllowed(pushNotificationAllowed);
    }

    /**
     * Realm proxy interface implementations; on an unmanaged object they use the plain Java
     * fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public boolean realmGet$isPushNotificationAllowed() {
        return isPushNotificationAllowed;
    }

    @Override
    public void realmSet$isPushNotificationAllowed(boolean isPushNotificationAllowed) {
        this.isPushNotificationAllowed = isPushNotificationAllowed;
    }
}
