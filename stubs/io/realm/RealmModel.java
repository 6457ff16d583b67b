// Stand-in for Realm (io.realm): marker interface of classes Realm can store.
package io.realm;

public interface RealmModel {
}
