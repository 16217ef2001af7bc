/*
 * Robolectric tests, run with German resources, for the account flows: the User_B_Start router,
 * registration checks and account creation, login and password reset, the drawer in Start, and the
 * toolbar subtitle. Each test clears the Firebase singletons through Hilfe and reads the local
 * user table through DB1. Registration and login run in the app's own activities, and their
 * results are checked in Firebase Auth, users1 and the local table. The subtitle is derived from
 * users1/<uid> Text and datum and arrives asynchronously, so those tests poll the toolbar instead
 * of asserting once. One test also watches Start's Timer field t to see whether a data change
 * starts a new timer.
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;

/** Accounts: router, registration, login, password reset, drawer, toolbar subtitle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class KontenTest {
    /**
     * Recreated for every test; used to seed or clear the local user table and to read the stored
     * user name.
     */
    DBOpenHelper DB1;

    @Before
    public void setUp() throws Exception {
        Hilfe.firebaseLeeren();
        DB1 = new DBOpenHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes the next started intent off the activity's queue, so repeated calls return starts in
     * the order they happened.
     */
    private String naechste(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routerOeffnetRegistrierungOderLogin() {
        User_B_Start r = Robolectric.buildActivity(User_B_Start.class).setup().get();
        assertEquals(User_B_Registrieren.class.getName(), naechste(r));
        assertTrue(r.isFinishing());

        DB1.User_Daten_Speichern("Anna", "anna@example.org", "uid");
        r = Robolectric.buildActivity(User_B_Start.class).setup().get();
        assertEquals(User_B_Login.class.getName(), naechste(r));
    }

    /**
     * Registers through the real screen and expects the given error resource on the given field,
     * with the screen left open.
     */
    private void fehlerBei(String nn, String mail, String pwd, int feld, int text) {
        User_B_Registrieren r = Hilfe.registrieren(nn, mail, pwd);
        assertEquals(r.getString(text), String.valueOf(((EditText) r.findViewById(feld)).getError()));
        assertFalse(r.isFinishing());
    }

    /**
     * Checks run field by field, so each case fills the earlier fields validly to reach the next
     * check. A blank name counts as missing, "A.B.C" fails with min4, and " abc12 " fails with
     * pwd_pflicht1 rather than pwd_pflicht. After all six cases no Firebase user exists.
     */
    @Test
    public void registrierungPrueftDieFelderDerReiheNach() {
        fehlerBei(" ", "", "", R.id.nn6, R.string.name_pflicht);
        fehlerBei("A.B.C", "", "", R.id.nn6, R.string.min4);
        fehlerBei("Anna", "", "", R.id.eMail6, R.string.email_pflicht);
        fehlerBei("Anna", "anna@", "", R.id.eMail6, R.string.richtige1);
        fehlerBei("Anna", "anna@example.org", "", R.id.pwd6, R.string.pwd_pflicht);
        fehlerBei("Anna", "anna@example.org", " abc12 ", R.id.pwd6, R.string.pwd_pflicht1);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * The name "Anna?" is expected to be stored locally as "Anna". The users1 entry gets the
     * e-mail, a token and an empty Text.
     */
    @Test
    public void registrierenLegtKontoNutzerUndUsers1An() {
        User_B_Registrieren r = Hilfe.registrieren("Anna?", "anna@example.org", "geheim1");
        assertTrue(r.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Anna", DB1.User_Name());
        DataSnapshot u = Hilfe.lesen("users1/" + uid);
        assertEquals("anna@example.org", u.child("email").getValue());
        assertNotNull(u.child("token").getValue());
        assertEquals("", u.child("Text").getValue());

        // the same e-mail again signs in instead: right password keeps user and entry
        DB1.Tabelle_Loeschen(GV.Tab_UserDaten);
        // With both the local user and users1 removed, registering again with the same e-mail and
        // password must restore both under the same uid.
        FirebaseDatabase.getInstance().getReference("users1").setValue(null);
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        assertEquals("Anna", DB1.User_Name());
        assertEquals("anna@example.org", Hilfe.lesen("users1/" + uid).child("email").getValue());

        // Reusing the e-mail with a different password is expected to end in the nicht_korrekt
        // toast.
        Hilfe.registrieren("Anna", "anna@example.org", "falsch1");
        assertEquals(r.getString(R.string.nicht_korrekt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginUndKennwortZuruecksetzen() throws Exception {
        // Registration leaves Anna signed in, and the login field is filled with her e-mail.
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        User_B_Login l = Robolectric.buildActivity(User_B_Login.class).setup().get();
        assertEquals("anna@example.org", ((TextView) l.findViewById(R.id.eMail7)).getText().toString());

        // without a signed-in user the local user fills the field
        Hilfe.firebaseLeeren();
        // After clearing Firebase again there is no signed-in user, yet the field still shows
        // Anna's address.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("anna@example.org", "geheim1");
        Hilfe.firebaseLeeren();
        l = Robolectric.buildActivity(User_B_Login.class).setup().get();
        EditText mail = l.findViewById(R.id.eMail7);
        assertEquals("anna@example.org", mail.getText().toString());

        // Login_Click is called directly with a null view. It checks an empty e-mail, then a
        // malformed one, then a missing password, each time setting the error on its field.
        mail.setText("");
        l.Login_Click(null);
        assertEquals(l.getString(R.string.email_pflicht), String.valueOf(mail.getError()));
        mail.setText("anna");
        l.Login_Click(null);
        assertEquals(l.getString(R.string.richtige1), String.valueOf(mail.getError()));
        mail.setText("bernd@example.org");
        l.Login_Click(null);
        assertEquals(l.getString(R.string.pwd_pflicht), String.valueOf(((EditText) l.findViewById(R.id.PWD7)).getError()));

        // Bernd's account exists, so a wrong password gives the eMailFehler toast and keeps the
        // screen open, while the right one finishes it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bernd@example.org", "geheim2");
        Hilfe.tippen(l, R.id.PWD7, "falsch");
        l.findViewById(R.id.button7).performClick();
        Hilfe.idle();
        assertEquals(l.getString(R.string.eMailFehler), ShadowToast.getTextOfLatestToast());
        assertFalse(l.isFinishing());
        Hilfe.tippen(l, R.id.PWD7, "geheim2");
        l.findViewById(R.id.button7).performClick();
        Hilfe.idle();
        assertTrue(l.isFinishing());

        // Each pair is the text typed into the reset dialog and the name of the string resource
        // expected as the toast. A value without '@', an unknown address and a registered address
        // each yield a different message.
        String[][] faelle = {{"bernd", "noMail"}, {"carla@example.org", "eMailFehler2"}, {"bernd@example.org", "pwdreset3"}};
        for (String[] fall : faelle) {
            // The dialog is reopened for every case; finde searches its decor view for the one
            // EditText, and getIdentifier turns the resource name into an id.
            l.findViewById(R.id.pwdVergessen7).performClick();
            Hilfe.idle();
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            EditText feld = Hilfe.finde(d.getWindow().getDecorView(), EditText.class);
            feld.setText(fall[0]);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Hilfe.idle();
            int id = l.getResources().getIdentifier(fall[1], "string", l.getPackageName());
            assertEquals(l.getString(id), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void schubladeKopfUndEintraege() {
        // Without a user the header e-mail is empty and logbtn1 starts User_B_Start for a result.
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        NavigationView nav = s.findViewById(R.id.nav_menu);
        assertEquals("", ((TextView) nav.getHeaderView(0).findViewById(R.id.eMail1)).getText().toString());
        nav.getHeaderView(0).findViewById(R.id.logbtn1).performClick();
        assertEquals(User_B_Start.class.getName(), shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Favoriten and Personen_hinzufugen are started for a result, while nav_teilen starts a
        // chooser. The wrapped intent's text starts with the interesse string and ends with the
        // app's package id as a details query.
        nav.getMenu().performIdentifierAction(R.id.nav_favoriten, 0);
        assertEquals(Favoriten.class.getName(), shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_personen, 0);
        assertEquals(Personen_hinzufugen.class.getName(), shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_teilen, 0);
        Intent w = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, w.getAction());
        String text = ((Intent) w.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(s.getString(R.string.interesse)));
        assertTrue(text.endsWith("details?id=ps.com.shoppinglist4"));

        // A new Start built after registration shows the registered e-mail in the header.
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        s = Robolectric.buildActivity(Start.class).setup().get();
        nav = s.findViewById(R.id.nav_menu);
        assertEquals("anna@example.org", ((TextView) nav.getHeaderView(0).findViewById(R.id.eMail1)).getText().toString());
    }

    private void untertitel(Toolbar t, String erwartet) throws InterruptedException {
        // Sleeps 20 ms and runs the main looper for up to 100 rounds, about 2 s, until the
        // subtitle matches. The final assert then reports the actual value; String.valueOf turns a
        // missing subtitle into "null".
        for (int i = 0; i < 100 && !erwartet.equals(String.valueOf(t.getSubtitle())); i++) {
            Thread.sleep(20);
            Hilfe.idle();
        }
        assertEquals(erwartet, String.valueOf(t.getSubtitle()));
    }

    @Test
    public void untertitelZeigtTextUndAlter() throws Exception {
        // With no signed-in user the toolbar gets no subtitle at all (null, not an empty string).
        Start ohne = Robolectric.buildActivity(Start.class).setup().get();
        assertNull(((Toolbar) ohne.findViewById(R.id.toolbar)).getSubtitle());

        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        com.google.firebase.database.DatabaseReference u = FirebaseDatabase.getInstance().getReference("users1").child(uid);
        long jetzt = System.currentTimeMillis();
        u.child("Text").setValue("Bernd hat 2 Artikel importiert");
        // The extra 1000 ms puts the age just past 5 minutes, and the expected "(5 min)" shows
        // whole minutes.
        u.child("datum").setValue(jetzt - 5 * 60 * 1000 - 1000);

        Start s = Robolectric.buildActivity(Start.class).setup().get();
        Toolbar t = s.findViewById(R.id.toolbar);
        untertitel(t, "Bernd hat 2 Artikel importiert (5 min)");
        u.child("datum").setValue(jetzt);
        untertitel(t, "Bernd hat 2 Artikel importiert (jetzt)");
        // 3 h plus 1 s is expected as "(3 Std.)", and changing only Text must refresh the subtitle
        // while keeping the age.
        u.child("datum").setValue(jetzt - 3 * 3600 * 1000 - 1000);
        untertitel(t, "Bernd hat 2 Artikel importiert (3 Std.)");
        u.child("Text").setValue("Carla hat 1 Artikel importiert");
        untertitel(t, "Carla hat 1 Artikel importiert (3 Std.)");
        // At 25 h the subtitle is expected to become empty.
        u.child("datum").setValue(jetzt - 25 * 3600 * 1000);
        untertitel(t, "");
    }

    @Test
    public void untertitelLauschtNurBisZumEnde() throws Exception {
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        com.google.firebase.database.DatabaseReference u = FirebaseDatabase.getInstance().getReference("users1").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // datum is set to now before Start is built, so the later Text change shows as "(jetzt)".
        u.child("datum").setValue(System.currentTimeMillis());
        ActivityController<Start> c = Robolectric.buildActivity(Start.class).setup();
        Start s = c.get();
        Toolbar tb = s.findViewById(R.id.toolbar);

        // hidden, a change starts no timer; back on screen it is shown
        c.pause().stop();
        // Reading the Timer field before and after the change shows whether the change replaced
        // it; assertSame requires the very same object.
        Timer t = s.t;
        u.child("Text").setValue("Bernd hat 1 Artikel importiert");
        assertSame(t, s.t);
        // The Text written while stopped must appear after restart and resume.
        c.restart().resume();
        untertitel(tb, "Bernd hat 1 Artikel importiert (jetzt)");

        // once the screen is gone, its listener is too
        c.pause().stop().destroy();
        t = s.t;
        u.child("Text").setValue("Carla hat 2 Artikel importiert");
        assertSame(t, s.t);
    }
}
