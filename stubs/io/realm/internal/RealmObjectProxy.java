// Stand-in for Realm (io.realm): the interface of Realm's generated proxy classes. The in-memory Realm makes
// no proxies, so no object implements it; model constructors only test for it.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    /**
     * Only this method is declared here; Realm's interface also declares realmGet$proxyState.
     */
    void realm$injectObjectContext();
}
