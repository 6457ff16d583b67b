/*
 * Saves one alarm through ItemAlarmeRealm on Robolectric's plain Application and reads it back by
 * id and company. It then checks the label, time, repeat days and day. The static
 * FrameworkApp.userData gets a random user id before the save, and the company id is random too,
 * so getById can only match this alarm.
 */
package br.com.bradafen.forms.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemAlarmeRealmTest {

    @Test
    public void newOrUpdateThenGetByIdGivesTheAlarmBack() {
        Realm realm = FrameworkApp.openRealm(RuntimeEnvironment.getApplication());
        FrameworkApp.userData = new DadosUsuarioResponseDTO();
        FrameworkApp.userData.setUserId(UUID.randomUUID().toString());
        String companyId = UUID.randomUUID().toString();
        int id = 7001;
        // The assertions cover these constructor arguments: label, hour 8, minute 30, repeat days
        // 1, 3 and 5, and day 14. The other arguments are not checked here.
        Alarm alarm = new Alarm(id, true, "Remédio", 8, 30, null, true,
                new ArrayList<>(Arrays.asList(1, 3, 5)), false, companyId, true, 14, 12, 2026);

        new ItemAlarmeRealm().newOrUpdate(realm, alarm);
        Alarm stored = ItemAlarmeRealm.getById(realm, id, companyId);

        assertNotNull(stored);
        assertEquals("Remédio", stored.getLabel());
        assertEquals(8, stored.getHour());
        assertEquals(30, stored.getMinute());
        // The repeat days come back equal as a List, so their order is kept.
        assertEquals(Arrays.asList(1, 3, 5), stored.getRepeat());
        assertEquals(14, stored.getDay());
    }
}
