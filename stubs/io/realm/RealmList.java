// Stand-in for Realm (io.realm): the list type of model fields. Unmanaged it is a plain list; the in-memory
// Realm copies each RealmList it stores, with its objects stored in their own classes.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E object : new ArrayList<>(this)) {
            Realm.deleteManaged(object);
        }
        clear();
        return true;
    }
}
