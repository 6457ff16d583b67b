package br.com.bradafen.model.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsCriptoTest {
    @Test
    public void keepsBaseUrl() {
        AppPrefsCripto prefs = new AppPrefsCripto(RuntimeEnvironment.getApplication());
        prefs.setBaseUrl("http://127.0.0.1:1/api/");
        assertEquals("http://127.0.0.1:1/api/", new AppPrefsCripto(RuntimeEnvironment.getApplication()).getBaseUrl());
    }
}
