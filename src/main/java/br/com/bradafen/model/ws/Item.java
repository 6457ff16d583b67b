/*
 * A Realm-persisted record that can nest: each Item holds lists of ActionRealm actions, Detail
 * entries and child Items, along with display strings, flags, two int levels and an Info link.
 * Apart from plain accessors, its only logic is deleteAll, which removes every stored Item whose
 * userId equals a given identifier in lower case, inside one write transaction on the caller's
 * Realm. The constructor sets embarcarLastAction to true; the other booleans start false and the
 * ints start at zero. The favorite and locked flags each have two accessor pairs, and both pairs
 * read and write the same field.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.realmobjects.ActionRealm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class Item extends RealmObject {

    private String id;
    private String companyId;
    private String type;
    private String title;
    private String value;
    private String color;
    private String style;
    private String tipoObjeto;
    private String userId;
    private int permissionLevel;
    private String background;
    private RealmList<ActionRealm> actions;
    private boolean isFavorite;
    /**
     * Boxed Integer, unlike the int levels, so it can be null when no default is set; unboxing it
     * into an int while it is null throws NullPointerException.
     */
    private Integer actionDefault;
    private boolean isLocked;
    private boolean isSelected;
    private boolean isInBackground;
    private boolean hasOfflineAnswer;
    private RealmList<Detail> details;
    /**
     * Children of the same type, so items can form a tree; deleteAll matches rows by userId alone,
     * so it removes a child only when the child's own userId matches.
     */
    private RealmList<Item> items;
    private boolean embarcarLastAction;
    private int publishLevel;
    private Info info;

    public Item() {
        // This is the only field given a non-default starting value, so a new Item has
        // embarcarLastAction true until a setter changes it.
        embarcarLastAction = true;
    }

    /**
     * Uses no field of this instance; only the Realm and cpf arguments decide what is removed.
     * Returns true on success, including when no row matches. Returns false after printing the
     * stack trace when any exception is thrown, for example a NullPointerException from a null
     * cpf, or an IllegalStateException when the Realm is already in a transaction.
     */
    public boolean deleteAll(Realm realm, String cpf) {
        try {
            RealmQuery query = realm.where(Item.class);
            // Only the argument is lower-cased, not the stored field, and Realm string equality is
            // case-sensitive by default; so a userId stored as "ABC" never matches, whether cpf is
            // "abc" or "ABC".
            query.equalTo("userId", cpf.toLowerCase());
            RealmResults results = query.findAll();

            // The query runs before the transaction opens; the deletion must sit between begin and
            // commit because Realm rejects writes outside a write transaction.
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTipoObjeto() {
        return tipoObjeto;
    }

    public void setTipoObjeto(String tipoObjeto) {
        this.tipoObjeto = tipoObjeto;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public RealmList<ActionRealm> getActions() {
        return actions;
    }

    public void setActions(RealmList<ActionRealm> actions) {
        this.actions = actions;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public Integer getActionDefault() {
        return actionDefault;
    }

    public void setActionDefault(Integer actionDefault) {
        this.actionDefault = actionDefault;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isInBackground() {
        return isInBackground;
    }

    public void setInBackground(boolean inBackground) {
        isInBackground = inBackground;
    }

    public boolean isHasOfflineAnswer() {
        return hasOfflineAnswer;
    }

    public void setHasOfflineAnswer(boolean hasOfflineAnswer) {
        this.hasOfflineAnswer = hasOfflineAnswer;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /**
     * Same field as isFavorite() and setFavorite(), so a change through either pair is seen by the
     * other.
     */
    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Same field as isLocked() and setLocked(); both naming styles share one value.
     */
    public boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public RealmList<Detail> getDetails() {
        return details;
    }

    public void setDetails(RealmList<Detail> details) {
        this.details = details;
    }

    public RealmList<Item> getItems() {
        return items;
    }

    public void setItems(RealmList<Item> items) {
        this.items = items;
    }

    public boolean isEmbarcarLastAction() {
        return embarcarLastAction;
    }

    public void setEmbarcarLastAction(boolean embarcarLastAction) {
        this.embarcarLastAction = embarcarLastAction;
    }

    public int getPublishLevel() {
        return publishLevel;
    }

    public void setPublishLevel(int publishLevel) {
        this.publishLevel = publishLevel;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
