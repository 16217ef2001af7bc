/*
 * Robolectric tests, run with German resources, that drive the favourites screen, the add-person
 * screen and the person list, and check their effects in the local SQLite helper. Each test clears
 * the Firebase singletons and creates a new DBOpenHelper on the test application. It seeds rows
 * through that helper, builds the activity, clicks views or menu items, and then checks both the
 * screen and the database. The helper zeile renders one adapter row, and ja confirms the latest
 * dialog.
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites and persons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class FavoritenPersonenTest {
    /**
     * Recreated in setUp for every test; used both to seed rows before an activity is built and to
     * read back what the activity wrote.
     */
    DBOpenHelper DB1;

    @Before
    public void setUp() throws Exception {
        // Runs before the helper and any activity touch Firebase, so a user registered in an
        // earlier test does not carry over.
        Hilfe.firebaseLeeren();
        DB1 = new DBOpenHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks the adapter to build row i with no recycled view, so the text comes straight from the
     * adapter's data; i is an adapter position, not an index among the ListView's laid-out
     * children.
     */
    private String zeile(ListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    private void ja() {
        // Idling first runs any posted work so the dialog exists; idling again after the click
        // lets the positive button's work finish before the caller asserts.
        Hilfe.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hilfe.idle();
    }

    /**
     * The favourites go in as Milch, Apfel, Brot but are expected to show as Apfel, Brot, Milch,
     * so row 1 is Brot.
     */
    @Test
    public void favoritenListenUndLoeschen() {
        DB1.Artikel_zu_favoriten_hinzufuegen("Milch", "A");
        DB1.Artikel_zu_favoriten_hinzufuegen("Apfel", "A");
        DB1.Artikel_zu_favoriten_hinzufuegen("Brot", "A");
        Favoriten f = Robolectric.buildActivity(Favoriten.class).setup().get();
        ListView lv = f.findViewById(R.id.LV3);
        // info5 is expected to stay hidden while there is at least one favourite.
        assertEquals(View.GONE, f.findViewById(R.id.info5).getVisibility());
        assertEquals("Apfel", zeile(lv, 0, R.id.Artikel3));
        assertEquals("Milch", zeile(lv, 2, R.id.Artikel3));

        // Ticking Box3 in row 1 marks Brot; loeschen12 then removes the marked rows, leaving 2 of
        // 3, and sets RESULT_OK.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.Box3).performClick(); // Brot
        shadowOf(f).clickMenuItem(R.id.loeschen12);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertEquals(2, (int) DB1.Favoriten_Anzahl());

        // A new instance reads the two remaining favourites; alle12 asks for confirmation, and
        // only after ja is the count 0 and the screen finishing.
        f = Robolectric.buildActivity(Favoriten.class).setup().get();
        shadowOf(f).clickMenuItem(R.id.alle12);
        ja();
        assertEquals(0, (int) DB1.Favoriten_Anzahl());
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        f = Robolectric.buildActivity(Favoriten.class).setup().get();
        // With no favourites left, info5 is shown; Up is also expected to hand back RESULT_OK.
        assertEquals(View.VISIBLE, f.findViewById(R.id.info5).getVisibility());
        f.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
    }

    @Test
    public void personHinzufuegenNurFuerRegistrierteEMail() {
        // Registering writes users1/<uid>, so the token the screen must copy can be read back for
        // comparison.
        Hilfe.registrieren("Bernd", "bernd@example.org", "geheim2");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DataSnapshot bernd = Hilfe.lesen("users1/" + uid);

        Personen_hinzufugen p = Robolectric.buildActivity(Personen_hinzufugen.class).setup().get();
        EditText nn = p.findViewById(R.id.nn9), mail = p.findViewById(R.id.eMail9);
        // Each click checks the next field: an empty name fails first, then an empty e-mail, then
        // an e-mail with no registered account, and none of these saves a person.
        p.findViewById(R.id.button9).performClick();
        assertEquals(p.getString(R.string.name_pflicht), String.valueOf(nn.getError()));
        nn.setText("Bernd");
        p.findViewById(R.id.button9).performClick();
        assertEquals(p.getString(R.string.email_pflicht), String.valueOf(mail.getError()));
        mail.setText("carla@example.org");
        p.findViewById(R.id.button9).performClick();
        assertEquals(p.getString(R.string.eMailFehler2), String.valueOf(mail.getError()));
        assertEquals(0, (int) DB1.PersonenListAnzahl());

        // The capitalised address still matches the registered account, so the saved row carries
        // the name, the account's uid and its users1 token, and exactly one row exists.
        mail.setText("Bernd@example.org");
        p.findViewById(R.id.button9).performClick();
        Cursor c = DB1.Alle_Personen();
        assertTrue(c.moveToFirst());
        assertEquals("Bernd", c.getString(c.getColumnIndex("nn")));
        assertEquals(uid, c.getString(c.getColumnIndex("UserID")));
        assertEquals(bernd.child("token").getValue(), c.getString(c.getColumnIndex("token")));
        assertEquals(1, c.getCount());
        c.close();

        // liste9 starts Personen_Liste without waiting for a result; Up finishes with RESULT_OK.
        shadowOf(p).clickMenuItem(R.id.liste9);
        assertEquals(Personen_Liste.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        p.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }

    @Test
    public void personenListeZeigtUndLoeschtMarkierte() {
        // With no persons saved, both info9 and info10 are expected to be visible.
        Personen_Liste leer = Robolectric.buildActivity(Personen_Liste.class).setup().get();
        assertEquals(View.VISIBLE, leer.findViewById(R.id.info9).getVisibility());
        assertEquals(View.VISIBLE, leer.findViewById(R.id.info10).getVisibility());

        DB1.Person_Speichern("Bernd", "bernd@example.org", "u1", "t1");
        DB1.Person_Speichern("Carla", "carla@example.org", "u2", "t2");
        // A new instance is needed so that it reads the two persons just saved; info9 is then
        // hidden.
        Personen_Liste l = Robolectric.buildActivity(Personen_Liste.class).setup().get();
        ListView lv = l.findViewById(R.id.listView1);
        assertEquals(View.GONE, l.findViewById(R.id.info9).getVisibility());
        assertEquals("Bernd", zeile(lv, 0, R.id.Name8));
        // Only Bernd's box is ticked, so after Loeschen8 and the confirmation only Carla's row
        // remains.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.checkBox8).performClick();
        shadowOf(l).clickMenuItem(R.id.Loeschen8);
        ja();
        Cursor c = DB1.Alle_Personen();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Carla", c.getString(c.getColumnIndex("nn")));
        c.close();
    }
}
