// Stand-in for Realm (io.realm): called with the Realm after each committed write transaction.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
