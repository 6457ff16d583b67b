package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.NewMenuPrincipalClickListener;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** The steps the forms jobs share: the hospital's menu, its form "Agendar consulta", and its fields. */
abstract class FormsJobSupport extends JobTestBase {

    /**
     * Logs in and switches to the hospital as its row in the places panel does (INTERIM: opening the
     * panel throws while its list measures, NewMenuPrincipalActivity:275, so its rows can't be tapped).
     */
    static NewMenuPrincipalActivity hospitalMenu() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        Screens.idle(Duration.ofSeconds(1));
        menu.setupLocalesList();
        for (int i = 0; i < menu.locales.size(); i++) {
            if (menu.locales.get(i).getName().equals("Hospital Santa Casa")) {
                View row = new View(menu);
                row.setTag(i);
                new NewMenuPrincipalClickListener(menu, 2).onClick(row);
            }
        }
        Screens.idle(Duration.ofSeconds(2));
        assertEquals("Hospital Santa Casa", NewMenuPrincipalActivity.companyInfo.getName());
        return menu;
    }

    /** Taps the menu item with that title on the home (accepting the place's terms of use first), and returns the screen it starts. */
    static Activity openMenuItem(NewMenuPrincipalActivity menu, String title) throws Exception {
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // screens an earlier step started and the test did not open
        }
        tap(byText(menu, title));
        FrameworkApp app = FrameworkApp.instance;
        if (app.termsDialog != null && app.termsDialog.isShowing()) {
            assertTrue(app.acceptCheckBox.performClick());
            assertTrue(app.acceptButton.performClick());
            awaitTrue(() -> app.termsDialog == null);
            tap(byText(menu, title));
        }
        return Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(10)));
    }

    /** Taps the view, or the nearest parent that handles taps. */
    static void tap(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** From the hospital's menu, "Agendar consulta": LoadFormActivity loads the form and opens it. */
    static FormDinamicoActivity openForm(NewMenuPrincipalActivity menu) throws Exception {
        Activity load = openMenuItem(menu, "Agendar consulta");
        // with offline mode on, LoadFormActivity loads one second after it opens
        Screens.idle(Duration.ofMillis(1100));
        Intent next = Screens.awaitNextStarted(load, Duration.ofSeconds(10));
        Activity form = Screens.start(next);
        Screens.idle(Duration.ofMillis(500));
        return (FormDinamicoActivity) form;
    }

    static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View byText(Activity activity, String text) {
        View view = byText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        return view;
    }

    /** The view with that id inside the field whose title is shown. */
    @SuppressWarnings("unchecked")
    static <T extends View> T inField(Activity form, String title, int id) {
        View view = byText(form, title);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return (T) view.findViewById(id);
    }

    /** Taps the text field and types into it. */
    static void type(Activity form, String title, String text) {
        EditText field = inField(form, title, R.id.et_text);
        field.requestFocus();
        field.setText(text);
    }

    /** Taps the date field and sets the date in its picker. */
    static void pickDate(Activity form, String title, int year, int month, int day) {
        inField(form, title, R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofMillis(200));
    }

    /** The fields every send needs: reason, age, specialty and date. */
    static void fillRequired(Activity form, String reason) {
        type(form, "Motivo da consulta", reason);
        type(form, "Idade", "42");
        byText(form, "Ortopedia").performClick();
        pickDate(form, "Data preferida", 2027, 0, 20);
    }

    static void send(FormDinamicoActivity form) {
        assertTrue(form.findViewById(R.id.form_dinamico_bt_enviar).performClick());
    }

    /** Runs the main looper until the backend holds n submissions. */
    static void awaitSubmissions(int n) throws InterruptedException {
        awaitTrue(() -> backend.store().submissions.size() >= n);
    }

    /** Runs the main looper (the app packs and sends a form on a thread of its own) until the condition holds, up to 15 s. */
    static void awaitTrue(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Screens.idle(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The activity a screen started for its result, started; its result is handed back by finish(). */
    static Activity startNext(Activity from) throws Exception {
        return Screens.start(Screens.awaitNextStarted(from, Duration.ofSeconds(10)));
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    static void returnResult(Activity from, Activity finished, Intent started) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle(Duration.ofMillis(300));
    }
}
