/*
 * Tests that a list is shared end to end. The sender's articles go to the server table ekListe and
 * a push goes to the receiver's token. The receiver's message service shows a notification that
 * opens Import_vom_Server, which moves the rows into the local list and reports back in users1.
 * setUp clears Firebase, resets the static GV.Artikel_gesendet flag and starts FcmSendServer on
 * the port in fcm_url; tearDown stops it and deletes the test users' server rows. warten polls
 * while running the main looper, whereas ohneUiThread polls without it, to show that server work
 * finishes before any UI-thread step runs.
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;

import fcmserver.FcmSendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Sharing a list through the server (MariaDB behind the jTDS stand-in, set up by
 * stubs/mariadb-setup.sh), the push message (local FCM stand-in) and the import on the other side.
 * Sender Anna and receiver Bernd are registered on this one device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class TeilenTest {
    /**
     * Seeds articles and persons, and reads local lists after an import.
     */
    DBOpenHelper DB1;
    /**
     * Records every push request the app sends; received() is checked for count and body.
     */
    FcmSendServer fcm;
    /**
     * Firebase uids set by zweiNutzer; they stay null in tests that register no one, and tearDown
     * uses that to skip the server cleanup.
     */
    String anna, bernd;

    @Before
    public void setUp() throws Exception {
        Hilfe.firebaseLeeren();
        // The flag is static and survives between tests, so it must start false for warten to
        // detect a new send.
        GV.Artikel_gesendet = false;
        DB1 = new DBOpenHelper(RuntimeEnvironment.getApplication());
        // Takes only the port from the configured URL, so the app's push requests reach this local
        // receiver.
        fcm = FcmSendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.fcm_url)).getPort());
    }

    @After
    public void tearDown() throws Exception {
        fcm.stop();
        // Rows are keyed by receiver uid, so deleting both uids removes whatever either test user
        // received.
        if (anna != null) server("DELETE FROM ekListe WHERE UserID IN ('" + anna + "','" + bernd + "')");
    }

    /**
     * Opens a new MariaDB connection per call and turns each result row into
     * "UserID|ok|menge|artikel|laden|farbe|vonUser|hasDatum". datum is reduced to whether it is
     * set, so the row can be compared as a fixed string. Statements without a result set, such as
     * DELETE, return an empty list.
     */
    private List<String> server(String sql) throws Exception {
        Properties p = new Properties();
        p.setProperty("user", "dbuser");
        p.setProperty("password", "YOUR_DB_PASSWORD");
        List<String> zeilen = new ArrayList<>();
        try (Connection c = new org.mariadb.jdbc.Driver().connect("jdbc:mariadb://127.0.0.1:3306/shoppinglist4", p);
             Statement st = c.createStatement()) {
            if (st.execute(sql)) {
                ResultSet rs = st.getResultSet();
                while (rs.next()) {
                    zeilen.add(rs.getString("UserID") + "|" + rs.getInt("ok") + "|" + rs.getInt("menge") + "|" + rs.getString("artikel")
                            + "|" + rs.getString("laden") + "|" + rs.getString("farbe") + "|" + rs.getString("vonUser") + "|" + (rs.getString("datum") != null));
                }
            }
        }
        return zeilen;
    }

    private static void warten(BooleanSupplier fertig) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, running the main looper each round; it fails if
        // the condition still does not hold.
        for (int i = 0; i < 250 && !fertig.getAsBoolean(); i++) {
            Thread.sleep(20);
            Hilfe.idle();
        }
        assertTrue(fertig.getAsBoolean());
    }

    // Waits without running the main looper, so only work off the UI thread gets done.
    private static boolean ohneUiThread(Callable<Boolean> fertig) throws Exception {
        // Uses the same 5 s bound as warten but returns the result for the caller to assert; an
        // exception from the SQL query propagates out.
        for (int i = 0; i < 250 && !fertig.call(); i++) {
            Thread.sleep(20);
        }
        return fertig.call();
    }

    private void anmelden(String mail, String pwd) {
        // The login screen finishing is the proof that sign-in worked.
        User_B_Login l = Robolectric.buildActivity(User_B_Login.class).setup().get();
        Hilfe.tippen(l, R.id.eMail7, mail);
        Hilfe.tippen(l, R.id.PWD7, pwd);
        l.findViewById(R.id.button7).performClick();
        Hilfe.idle();
        assertTrue(l.isFinishing());
    }

    // Anna registers first, Bernd last (so he is the device's local user); Anna is signed in.
    private void zweiNutzer() {
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        anna = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Hilfe.registrieren("Bernd", "bernd@example.org", "geheim2");
        bernd = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Registering Bernd left him signed in, so Anna has to sign in again to be the sender.
        anmelden("anna@example.org", "geheim1");
    }

    private void teilenImMenue(Start s) throws Exception {
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView lay out its rows, so getChildAt(0) exists before its
        // overflow button is clicked.
        Hilfe.idle();
        rv.getChildAt(0).findViewById(R.id.overflow).performClick();
        EinkaufslistenTest.popupKlick(3);
    }

    private EinkaufsListeTeilen teilenOeffnen() {
        // Every seeded article uses the shop "Bäcker", so this extra selects them all.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EinkaufsListeTeilen.class).putExtra("laden", "Bäcker");
        return Robolectric.buildActivity(EinkaufsListeTeilen.class, i).setup().get();
    }

    @Test
    public void teilenImListenmenueFuehrtZurPersonOderZumTeilen() throws Exception {
        // Arguments run as ok, menge, article, shop, colour, as the server row "0|2|Brot" later
        // confirms.
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 2, "Brot", "Bäcker", "#ff2196f3");
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        teilenImMenue(s);
        Hilfe.idle();
        // With no user the dialog shows ekt2, and confirming opens User_B_Start.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.ekt2), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hilfe.idle();
        assertEquals(User_B_Start.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // Once signed in but with no saved person, the dialog shows ekt1 and leads to
        // Personen_hinzufugen.
        Hilfe.registrieren("Anna", "anna@example.org", "geheim1");
        teilenImMenue(s);
        Hilfe.idle();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.ekt1), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hilfe.idle();
        assertEquals(Personen_hinzufugen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // With a saved person no dialog appears; the share screen is started for a result with
        // request code 64 and the shop extra.
        DB1.Person_Speichern("Bernd", "bernd@example.org", "u1", "t1");
        teilenImMenue(s);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(EinkaufsListeTeilen.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(64, r.requestCode);
        assertEquals("Bäcker", r.intent.getStringExtra("laden"));
    }

    @Test
    public void ohneAnmeldungKeinTeilenUndKeinImport() {
        // Without a signed-in user the share screen toasts DuNicht, opens User_B_Start and
        // finishes. The import screen shows the same text in Text144.
        EinkaufsListeTeilen t = teilenOeffnen();
        assertEquals(t.getString(R.string.DuNicht), ShadowToast.getTextOfLatestToast());
        assertEquals(User_B_Start.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.isFinishing());

        Import_vom_Server i = Robolectric.buildActivity(Import_vom_Server.class).setup().get();
        assertEquals(i.getString(R.string.DuNicht), ((TextView) i.findViewById(R.id.Text144)).getText().toString());
    }

    @Test
    public void teilenPushUndImport() throws Exception {
        zweiNutzer();
        Personen_hinzufugen p = Robolectric.buildActivity(Personen_hinzufugen.class).setup().get();
        Hilfe.tippen(p, R.id.nn9, "Bernd");
        Hilfe.tippen(p, R.id.eMail9, "bernd@example.org");
        // Adding Bernd stores his users1 token locally; the token is read here to match the push's
        // "to" field.
        p.findViewById(R.id.button9).performClick();
        String token = (String) Hilfe.lesen("users1/" + bernd + "/token").getValue();

        // Brot is open with quantity 2, Milch is done (ok 1), and Butter is open with quantity 0.
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 2, "Brot", "Bäcker", "#ff2196f3");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(1, 0, "Milch", "Bäcker", "#ff2196f3");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Butter", "Bäcker", "#ff2196f3");

        // open items are ticked; with nothing ticked "Teilen" asks for articles first
        EinkaufsListeTeilen t = teilenOeffnen();
        ListView lv = t.findViewById(R.id.listView1);
        List<CheckBox> boxen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View z = lv.getAdapter().getView(i, null, lv);
            boxen.add(z.findViewById(R.id.CheckBox4));
            String artikel = ((TextView) z.findViewById(R.id.Artikel4)).getText().toString();
            // Only Milch starts unticked. Row 0 is Brot (quantity "2"), so clicking rows 0 and 1
            // unticks Brot and Butter and leaves nothing ticked.
            assertEquals(!artikel.equals("Milch"), boxen.get(i).isChecked());
        }
        assertEquals("2", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Menge4)).getText().toString());
        boxen.get(0).performClick();
        boxen.get(1).performClick();
        shadowOf(t).clickMenuItem(R.id.Teilen1);
        assertEquals(t.getString(R.string.zuerst), ShadowToast.getTextOfLatestToast());

        // Only Brot is ticked now, so only Brot is sent.
        boxen.get(0).performClick(); // Brot wieder markiert
        shadowOf(t).clickMenuItem(R.id.Teilen1);
        // The row shows up on the server while the main looper is not running, so the upload
        // happens off the UI thread. The flag and one push follow once the looper runs.
        assertTrue(ohneUiThread(() -> !server("SELECT * FROM ekListe WHERE UserID='" + bernd + "'").isEmpty()));
        warten(() -> GV.Artikel_gesendet && fcm.received().size() == 1);
        // The row belongs to the receiver, names the sender in vonUser, and has a datum.
        assertEquals(List.of(bernd + "|0|2|Brot|Bäcker|#ff2196f3|" + anna + "|true"), server("SELECT * FROM ekListe WHERE UserID='" + bernd + "'"));
        String push = fcm.received().get(0);
        assertTrue(push, push.contains("\"to\":\"" + token + "\""));
        assertTrue(push, push.contains(t.getString(R.string.msg_Body)) && push.contains(t.getString(R.string.app_name)));

        // the push message on Bernd's device opens the import
        FirebaseMessagingService dienst = Robolectric.setupService(FirebaseMessagingService.class);
        // The message carries an empty bundle, yet the notification takes its title and text from
        // resources and its content intent opens Import_vom_Server.
        dienst.onMessageReceived(new RemoteMessage(new Bundle()));
        NotificationManager nm = (NotificationManager) dienst.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(t.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals(t.getString(R.string.msg_Body), shadowOf(n).getContentText().toString());
        assertEquals(Import_vom_Server.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        anmelden("bernd@example.org", "geheim2");
        // Both users share this device and its local table, so the shop's list is emptied to leave
        // only imported data.
        DB1.EK_Loeschen("Bäcker");
        Import_vom_Server imp = Robolectric.buildActivity(Import_vom_Server.class).setup().get();
        // The server rows are removed before the UI thread runs; the import then finishes and
        // starts Start.
        assertTrue(ohneUiThread(() -> server("SELECT * FROM ekListe WHERE UserID='" + bernd + "'").isEmpty()));
        warten(imp::isFinishing);
        assertEquals(Start.class.getName(), shadowOf(imp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server("SELECT * FROM ekListe WHERE UserID='" + bernd + "'").isEmpty());
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        Hilfe.idle();
        // The restored Brot keeps its quantity and colour, and the list header reads "0 / 1".
        assertEquals("0 / 1", ((TextView) rv.getChildAt(0).findViewById(R.id.text2)).getText().toString());
        android.database.Cursor c = DB1.Alle_Artikel_der_EK_Listen("Bäcker");
        assertTrue(c.moveToFirst());
        assertEquals("Brot|2|#ff2196f3", c.getString(c.getColumnIndex("artikel")) + "|" + c.getInt(c.getColumnIndex("menge")) + "|" + c.getString(c.getColumnIndex("farbe")));
        c.close();
        // The import writes a report into the sender's users1 entry, with datum stored as a
        // number.
        assertEquals("Bernd hat 1 Artikel importiert", Hilfe.lesen("users1/" + anna + "/Text").getValue());
        assertTrue(Hilfe.lesen("users1/" + anna + "/datum").getValue() instanceof Long);

        // Anna's Start shows it as its subtitle
        anmelden("anna@example.org", "geheim1");
        Start annasStart = Robolectric.buildActivity(Start.class).setup().get();
        Toolbar tb = annasStart.findViewById(R.id.toolbar);
        // The subtitle arrives asynchronously, so it is polled with warten instead of asserted
        // once.
        warten(() -> "Bernd hat 1 Artikel importiert (jetzt)".equals(String.valueOf(tb.getSubtitle())));
    }

    @Test
    public void mehrerePersonenErstAuswaehlen() throws Exception {
        zweiNutzer();
        // Carla comes first in the chooser list, so clicking position 1 picks Bernd.
        DB1.Person_Speichern("Carla", "carla@example.org", "uid-carla", "token-carla");
        DB1.Person_Speichern("Bernd", "bernd@example.org", bernd, "token-bernd");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Butter", "Bäcker", "#ff2196f3");
        EinkaufsListeTeilen t = teilenOeffnen();
        shadowOf(t).clickMenuItem(R.id.Teilen1);
        Hilfe.idle();
        ListView wahl = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv11);
        assertEquals("Carla", ((TextView) wahl.getAdapter().getView(0, null, wahl).findViewById(R.id.Person1)).getText().toString());
        wahl.performItemClick(null, 1, 1);
        warten(() -> GV.Artikel_gesendet && fcm.received().size() == 1);
        assertEquals(List.of(bernd + "|0|0|Butter|Bäcker|#ff2196f3|" + anna + "|true"), server("SELECT * FROM ekListe WHERE UserID='" + bernd + "'"));
        // The push is addressed to the token saved with the local person ("token-bernd"), not to
        // the one in users1.
        assertTrue(fcm.received().get(0).contains("token-bernd"));
    }

    @Test
    public void nichtGesendetesZaehltNicht() throws Exception {
        zweiNutzer();
        DB1.Person_Speichern("Bernd", "bernd@example.org", bernd, "token-bernd");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Butter", "Bäcker", "#ff2196f3");
        EinkaufsListeTeilen t = teilenOeffnen();
        // The flag is set even when sending fails, which is why only the flag is awaited. The
        // toasts then report zero articles sent and that the database was not opened.
        t.DBName = "keine_db"; // der Server kennt die Datenbank nicht
        shadowOf(t).clickMenuItem(R.id.Teilen1);
        warten(() -> GV.Artikel_gesendet);
        assertEquals("0 Artikel gesendet", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("DB nicht geöffnet"));
    }
}
