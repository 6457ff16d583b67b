/*
 * A Realm-stored object with three fields behind getters and setters. order is an int defaulting
 * to 0, so a detail whose order is never set ties with one set to 0.
 */
package br.com.bradafen.model.ws;

import io.realm.RealmObject;

/**
 * One line of an Item: its value, the field it names and its order in the item's layout.
 */
public class Detail extends RealmObject {

    private String field;
    private int order;
    private String value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
