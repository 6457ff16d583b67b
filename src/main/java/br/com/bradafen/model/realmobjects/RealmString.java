/*
 * Realm object wrapping a single public String value field.
 */
package br.com.bradafen.model.realmobjects;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    public String value;
}
