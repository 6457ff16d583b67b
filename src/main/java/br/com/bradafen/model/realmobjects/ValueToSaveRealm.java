/*
 * Realm-stored key/value pair that converts to and from the ValueToSave transfer type. One
 * constructor copies a ValueToSave's key and value in, and getDTO builds a ValueToSave back from
 * the stored pair.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.contents.ValueToSave;

import io.realm.RealmObject;
import io.realm.br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ValueToSaveRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxyInterface {

    public ValueToSaveRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies key and value through the realm setters; a null valueDTO throws NullPointerException.
     */
    public ValueToSaveRealm(ValueToSave valueDTO){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$key(valueDTO.getKey());
        this.realmSet$value(valueDTO.getValue());
    }


    private String key;
    private String value;

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        this.realmSet$value(value);
    }

    /**
     * Builds a new ValueToSave on each call rather than returning a held instance.
     */
    public ValueToSave getDTO() {
        return new ValueToSave(this.realmGet$key(),this.realmGet$value());
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }

}
