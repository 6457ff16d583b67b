// Stand-in for Realm (io.realm): base class of stored model classes; deletes itself from the in-memory Realm
// that holds it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.deleteManaged(this);
    }
}
