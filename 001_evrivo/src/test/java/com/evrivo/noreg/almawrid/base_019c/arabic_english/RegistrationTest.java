package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.guard.ActivationStore;
import com.evrivo.guard.LicenseChecker;
import com.evrivo.guard.LicenseRequestFactory;
import com.evrivo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Registration, as far as this "noreg" package reaches it (registration is required only in an
 * "institutional" one): the demo panel's register link, the engine's refusal of the serial with the
 * wrong-code dialog, and the licence server's refusal through the registration screen's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static final String SERIAL = "A1ARAB-12345-67890-ABCDE";

    /**
     * The article screen started on its own (as Android restarts it in a new process) opens the
     * engine in demo mode, where an entry outside the demo shows the demo panel.
     */
    @Test
    public void demoPanelRegisterRefusedWithWrongCodeDialog() throws Exception {
        AppRunner.installBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class).putExtra("type", 100)
                .putExtra("word", "لُغَة").putExtra("dictId", 0).putExtra("wordId", -1);
        ViewGroup pages = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get().findViewById(R.id.switcher);
        WebView[] shown = new WebView[1];
        assertTrue(AppRunner.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                WebView web = pages.getChildAt(i).findViewById(R.id.translate_web);
                if (shadowOf(web).getLastLoadDataWithBaseURL() != null)
                    shown[0] = web;
            }
            return shown[0] != null;
        }));
        String html = shadowOf(shown[0]).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("This entry is not part of the demo version.")
                && html.contains("<a href=\"http://Registration/\">Register</a>"));

        assertTrue(shadowOf(shown[0]).getWebViewClient().shouldOverrideUrlLoading(shown[0], "http://Registration/"));
        AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Register", shadowOf(register).getTitle().toString());
        ((EditText) register.findViewById(R.id.part1)).setText(SERIAL);
        register.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != register));
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong serial number", shadowOf(wrong).getTitle().toString());
        assertEquals("This serial number is not valid. Try again?", ((TextView) wrong.findViewById(R.id.partWrong)).getText().toString());
        assertFalse(AppSettings.getRegistered());
        // OK asks for the serial again.
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong));
        assertEquals("Register", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Here the registration screen passes straight on to Start, as Start's guard lets this package
     * run; a licence check it would make is refused by the server (invalid serial), and with the
     * server unreachable the network dialog shows. Nothing is stored as activated.
     */
    @Test
    public void licenceServerRefusalShowsItsDialog() throws Exception {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Intent next = shadowOf(registration).getNextStartedActivity();
        assertEquals(Start.class.getName(), next.getComponent().getClassName());
        assertTrue(registration.isFinishing());

        StubServer server = StubServer.start(StubServer.DEFAULT_PORT, AppRunner.DATA);
        try {
            new LicenseChecker().check(LicenseRequestFactory.create(registration, SERIAL), new RegistrationHandler(registration));
            assertTrue(AppRunner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            assertEquals("This serial number is not valid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.stop();
        }
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        new LicenseChecker().check(LicenseRequestFactory.create(registration, SERIAL), new RegistrationHandler(registration));
        assertTrue(AppRunner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != refused));
        assertEquals("No network connection. Connect to the Internet to activate the licence.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(ActivationStore.getActivation(registration));
        assertFalse(AppSettings.getRegistered());
    }
}
