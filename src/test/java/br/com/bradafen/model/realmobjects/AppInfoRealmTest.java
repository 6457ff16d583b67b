/*
 * Checks that AppInfoRealm matches ids without regard to case and keeps them in lower case. A row
 * stored under an upper-case id is found by its lower-case form and returned with a lower-case id.
 * A second insertOrUpdate whose id differs only in case replaces the first row instead of adding
 * one. Random UUIDs keep these rows apart from any others in the same Realm.
 */
package br.com.bradafen.model.realmobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.AppInfoDTO;

import io.realm.Realm;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoRealmTest {

    @Test
    public void insertOrUpdateThenGetAppInfoByIdInOtherCase() {
        Realm realm = FrameworkApp.openRealm(RuntimeEnvironment.getApplication());
        // UUID.toString gives lower-case hex, so upper-casing it together with the App- prefix
        // gives an id whose case differs from the lookup's.
        String id = "App-" + UUID.randomUUID().toString().toUpperCase();

        AppInfoRealm appInfo = new AppInfoRealm();
        appInfo.id = id;
        appInfo.name = "Pacientes";
        appInfo.insertOrUpdate(realm);

        AppInfoDTO found = new AppInfoRealm().getAppInfoById(realm, id.toLowerCase());

        assertNotNull(found);
        assertEquals(id.toLowerCase(), found.getId());
        assertEquals("Pacientes", found.getName());
    }

    @Test
    public void insertOrUpdateWithSameIdUpdatesTheStoredRow() {
        Realm realm = FrameworkApp.openRealm(RuntimeEnvironment.getApplication());
        String id = UUID.randomUUID().toString();

        AppInfoRealm first = new AppInfoRealm();
        first.id = id;
        first.name = "first";
        first.insertOrUpdate(realm);
        AppInfoRealm second = new AppInfoRealm();
        second.id = id.toUpperCase();
        second.name = "second";
        second.insertOrUpdate(realm);

        // UUID.toString is lower case, so querying the original id counts the stored row only if
        // the upper-case second id was folded to lower case.
        assertEquals(1, realm.where(AppInfoRealm.class).equalTo("id", id).count());
        assertEquals("second", new AppInfoRealm().getAppInfoById(realm, id).getName());
    }
}
