/*
 * Drives Start, ac_EinkaufsLise_Erstellen, ac_EinkaufsListe and the list popup under Robolectric,
 * and checks both the screens and the Liste table. Each test seeds items through DBOpenHelper and
 * builds the activities. It follows started-for-result intents with gestartet and goes back to
 * Start with Hilfe.zurueck. eintrag reads an item's ok, menge and farbe straight from SQL. Dialogs
 * are taken as the latest AlertDialog and confirmed with their positive button. Popup entries are
 * clicked inside the popup's own window, which is found by reflection.
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shopping lists: show, create, fill, open, recolour, rename, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class EinkaufslistenTest {
    DBOpenHelper DB1;

    @Before
    public void setUp() throws Exception {
        Hilfe.firebaseLeeren();
        DB1 = new DBOpenHelper(RuntimeEnvironment.getApplication());
    }

    private Start start() {
        // setup runs the whole lifecycle up to resume, so the list is already filled when the
        // views are read.
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        Hilfe.idle();
        return s;
    }

    private View zeile(Start s, int i) {
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        Hilfe.idle();
        // Returns the i-th laid-out row; an index beyond the laid-out rows gives null.
        return rv.getChildAt(i);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // Runs the activity that `aufrufer` started for a result, then hands its result back.
    private <T extends Activity> T gestartet(Activity aufrufer, Class<T> klasse) {
        // peek leaves the intent queued; the assertion fails if the last start was for another
        // activity.
        Intent i = shadowOf(aufrufer).peekNextStartedActivityForResult().intent;
        assertEquals(klasse.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(klasse, i).setup().get();
    }

    private List<String> artikel(ac_EinkaufsLise_Erstellen e) {
        // The names of the rows currently in the creation screen, in display order.
        List<String> l = new ArrayList<>();
        for (cEinkaufsListe c : e.myList2) l.add(c.getArtikel());
        return l;
    }

    private View reihe(ac_EinkaufsLise_Erstellen e, String artikel) {
        ListView lv = e.findViewById(R.id.LV1);
        int pos = artikel(e).indexOf(artikel);
        assertTrue(artikel + " fehlt", pos >= 0);
        // The row is inflated from the adapter, so clicks on it work even if the ListView has not
        // laid it out.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private String[] eintrag(String laden, String artikel) {
        // Returns ok, menge and farbe as text, or null when the shop has no such item; with
        // several matches the first row is used.
        Cursor c = DB1.getReadableDatabase().rawQuery("SELECT ok, menge, farbe FROM Liste WHERE laden=? AND artikel=?", new String[]{laden, artikel});
        String[] r = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        c.close();
        return r;
    }

    // The popup of the overflow icon lives in its own window.
    @SuppressWarnings("unchecked")
    static void popupKlick(int position) throws Exception {
        // WindowManagerGlobal.mViews holds the root view of every window; the last one is the most
        // recently added, here the popup.
        Object wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = wmg.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> fenster = (List<View>) f.get(wmg);
        // The popup's entries sit in a ListView inside that window; the tests use 0 for colour, 1
        // for rename and 2 for delete.
        ListView lv = Hilfe.finde(fenster.get(fenster.size() - 1), ListView.class);
        Hilfe.idle();
        lv.performItemClick(null, position, position);
        Hilfe.idle();
    }

    private AlertDialog dialog() {
        Hilfe.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hilfe.idle();
    }

    @Test
    public void startZeigtListenMitZahlUndFarbe() {
        Start leer = start();
        // With an empty database both info texts are visible.
        assertEquals(View.VISIBLE, leer.findViewById(R.id.info1).getVisibility());
        assertEquals(View.VISIBLE, leer.findViewById(R.id.info2).getVisibility());

        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(1, 0, "Brot", "Bäcker", "#ff4caf50");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Milch", "Bäcker", "#ff4caf50");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Kuchen", "Bäcker", "#ff4caf50");
        // A new Start is built, so the items added after the first one are read.
        Start s = start();
        View z = zeile(s, 0);
        assertEquals("Bäcker", text(z, R.id.text1));
        // text2 shows bought / total, e.g. one bought out of three gives "1 / 3".
        assertEquals("1 / 3", text(z, R.id.text2));
        // The row background is the stored hex text turned into a colour int.
        assertEquals(0xff4caf50, ((ColorDrawable) z.findViewById(R.id.Layout1).getBackground()).getColor());
        assertEquals(View.GONE, s.findViewById(R.id.info1).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.info2).getVisibility());
    }

    @Test
    public void neueListeUeberFab() {
        Start s = start();
        s.findViewById(R.id.fab).performClick();
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.text1)).setText(" ;% ");
        // " ;% " becomes empty once spaces and separators are removed, so a toast is shown and no
        // screen is started.
        ok(d);
        assertEquals(s.getString(R.string.NichtLeer), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).peekNextStartedActivityForResult());

        s.findViewById(R.id.fab).performClick();
        d = dialog();
        ((EditText) d.findViewById(R.id.text1)).setText("  Bäcker, Nord; ");
        // The name is cleaned before use: the comma and semicolon go and the ends are trimmed,
        // giving "Bäcker Nord".
        ok(d);
        ac_EinkaufsLise_Erstellen e = gestartet(s, ac_EinkaufsLise_Erstellen.class);
        assertEquals("Bäcker Nord", e.Laden);

        Hilfe.tippen(e, R.id.Artikel1, "Brot");
        reihe(e, "Brot").findViewById(R.id.iV1).performClick();
        shadowOf(e).clickMenuItem(R.id.fertig);
        Hilfe.zurueck(s, e);
        assertEquals("Bäcker Nord", text(zeile(s, 0), R.id.text1));
        // The new item is open, so the count is 0 of 1.
        assertEquals("0 / 1", text(zeile(s, 0), R.id.text2));
    }

    @Test
    public void listeErstellenFiltertFuegtHinzuZaehltUndLoescht() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ac_EinkaufsLise_Erstellen.class).putExtra("laden", "Bäcker");
        ac_EinkaufsLise_Erstellen e = Robolectric.buildActivity(ac_EinkaufsLise_Erstellen.class, i).setup().get();
        // Opening the screen for a shop without a colour stores this default, "#" plus the hex of
        // the colour int.
        String standard = "#" + Integer.toHexString(e.getColor(R.color.StandartFarbe));
        assertEquals(standard, DB1.Farbe_vom_Laden("Bäcker", ""));
        // With no favourites linearLayout1 stays hidden; with 20 it is shown.
        assertEquals(View.GONE, e.findViewById(R.id.linearLayout1).getVisibility());

        // typed text filters the article master and is offered as a new article
        Hilfe.tippen(e, R.id.Artikel1, "bro");
        assertTrue(artikel(e).contains("Brot"));
        assertTrue(artikel(e).contains("bro"));
        assertFalse(artikel(e).contains("Milch"));

        // an article not on the list goes onto it (shop colour) and into the favourites
        reihe(e, "Brot").findViewById(R.id.iV1).performClick();
        // A new list item starts with ok 0, quantity 0 and the shop's colour.
        assertArrayEquals(new String[]{"0", "0", standard}, eintrag("Bäcker", "Brot"));
        assertEquals(1, (int) DB1.Favoriten_Anzahl());

        // on the list: a tap raises the quantity by one
        Hilfe.tippen(e, R.id.Artikel1, "Brot");
        View r = reihe(e, "Brot");
        // Listed items show the delete icon; getCreatedFromResId tells which drawable was set.
        assertEquals(android.R.drawable.ic_menu_delete, shadowOf(((android.widget.ImageView) r.findViewById(R.id.del1)).getDrawable()).getCreatedFromResId());
        // Tapping the name takes the quantity from 0 to 1, and the add icon below takes it to 2.
        r.findViewById(R.id.Artikel2).performClick();
        Hilfe.tippen(e, R.id.Artikel1, "Brot");
        reihe(e, "Brot").findViewById(R.id.iV1).performClick();
        assertEquals("2", eintrag("Bäcker", "Brot")[1]);
        Hilfe.tippen(e, R.id.Artikel1, "Brot");
        // menge1 shows the quantity once it is not 0.
        assertEquals("2", ((TextView) reihe(e, "Brot").findViewById(R.id.menge1)).getText().toString());

        // a new word is added too
        Hilfe.tippen(e, R.id.Artikel1, "Zimtschnecke");
        // A typed word that is not in the master is offered as its own row and can be added like
        // any other.
        reihe(e, "Zimtschnecke").findViewById(R.id.Artikel2).performClick();
        assertNotNull(eintrag("Bäcker", "Zimtschnecke"));

        // the delete icon removes it from the list
        Hilfe.tippen(e, R.id.Artikel1, "Brot");
        reihe(e, "Brot").findViewById(R.id.del1).performClick();
        assertNull(eintrag("Bäcker", "Brot"));

        // button1: favourites only, button2: the article master too
        Hilfe.tippen(e, R.id.Artikel1, "Mil");
        assertTrue(artikel(e).contains("Milch"));
        // Milch is not a favourite here, so it disappears with button1 and comes back with
        // button2.
        e.findViewById(R.id.button1).performClick();
        assertFalse(artikel(e).contains("Milch"));
        e.findViewById(R.id.button2).performClick();
        assertTrue(artikel(e).contains("Milch"));

        // Either the handler returns true or the activity is already finishing; in both cases
        // RESULT_OK must be set.
        assertTrue(e.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) || e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
    }

    @Test
    public void mitZwanzigFavoritenNurFavoriten() {
        // Twenty favourites for shop X make the screen open with favourites only, so the list
        // holds exactly those 20 rows.
        for (int n = 0; n < 20; n++) DB1.Artikel_zu_favoriten_hinzufuegen("Fav" + n, "X");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ac_EinkaufsLise_Erstellen.class).putExtra("laden", "X");
        ac_EinkaufsLise_Erstellen e = Robolectric.buildActivity(ac_EinkaufsLise_Erstellen.class, i).setup().get();
        assertEquals(View.VISIBLE, e.findViewById(R.id.linearLayout1).getVisibility());
        assertEquals(20, e.myList2.size());
    }

    @Test
    public void listeOeffnenAbhakenAendernGekaufteLoeschen() {
        // Brot is bought, and Milch is open with quantity 2.
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(1, 0, "Brot", "Bäcker", "#ff4caf50");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 2, "Milch", "Bäcker", "#ff4caf50");
        Start s = start();
        zeile(s, 0).findViewById(R.id.Balken1).performClick();
        ac_EinkaufsListe l = gestartet(s, ac_EinkaufsListe.class);
        ListView lv = l.findViewById(R.id.LV5);
        // Open items come first, with the quantity after two spaces; Brot has quantity 0, so only
        // its name shows.
        assertEquals("Milch  2", lv.getAdapter().getItem(0));
        assertEquals("Brot", lv.getAdapter().getItem(1));
        assertFalse(lv.isItemChecked(0));
        assertTrue(lv.isItemChecked(1));

        // The long-tap listener is called directly with position 0, which is Milch.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        AlertDialog d = dialog();
        List<EditText> f = new ArrayList<>();
        // The dialog's views are walked to find its two EditTexts; the first is the name and the
        // second the quantity.
        sammle(d.getWindow().getDecorView(), f);
        f.get(0).setText("Vollmilch");
        f.get(1).setText("3");
        ok(d);
        // The same row is renamed to Vollmilch with quantity 3.
        assertEquals("3", eintrag("Bäcker", "Vollmilch")[1]);
        assertEquals("Vollmilch  3", lv.getAdapter().getItem(0));

        lv.performItemClick(null, 0, 0); // gekauft
        assertEquals("1", eintrag("Bäcker", "Vollmilch")[0]);
        // After the first tap Vollmilch is bought and sorts behind Brot, so it is now at position
        // 1.
        lv.performItemClick(null, 1, 1); // wieder offen, steht wieder vorn
        assertEquals("0", eintrag("Bäcker", "Vollmilch")[0]);
        assertFalse(lv.isItemChecked(0));

        // Only Brot is bought, so it is deleted and Vollmilch stays as the only row.
        shadowOf(l).clickMenuItem(R.id.gekaufte_loeschen);
        assertNull(eintrag("Bäcker", "Brot"));
        assertEquals(1, lv.getAdapter().getCount());

        l.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Hilfe.zurueck(s, l);
        // Vollmilch is the only item and is open, so the count is 0 / 1.
        assertEquals("0 / 1", text(zeile(s, 0), R.id.text2));
    }

    private void sammle(View v, List<EditText> l) {
        // Collects EditTexts depth-first, so they come in layout order.
        if (v instanceof EditText) l.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sammle(((ViewGroup) v).getChildAt(i), l);
    }

    @Test
    public void farbeUmbenennenLoeschenUeberDasListenmenue() throws Exception {
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Brot", "Bäcker", "#ff2196f3");
        DB1.Farbe_Einfuegen("Bäcker", "#ff2196f3");
        Start s = start();

        // Farbe: the slider picks a colour by touch, OK stores it for the items and the farben row
        zeile(s, 0).findViewById(R.id.overflow).performClick();
        // The first popup entry opens the colour dialog.
        popupKlick(0);
        AlertDialog d = dialog();
        ColorSeekBar bar = d.findViewById(R.id.colorSlider1);
        // The touch at a quarter of the height and a third of the width picks a colour that
        // differs from the stored one.
        float y = bar.getHeight() / 4f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, bar.getWidth() / 3f, y, 0));
        int farbe = bar.getColor();
        assertNotEquals(0xff2196f3, farbe);
        ok(d);
        // An opaque colour gives eight hex digits from toHexString, which is the expected stored
        // text.
        String hex = "#" + Integer.toHexString(farbe);
        assertEquals(hex, eintrag("Bäcker", "Brot")[2]);
        assertEquals(hex, DB1.Farbe_vom_Laden("Bäcker", ""));
        // After each change Start launches test, whose RESULT_OK brings Start back with fresh
        // rows.
        Hilfe.zurueck(s, gestartet(s, test.class));
        assertEquals(farbe, ((ColorDrawable) zeile(s, 0).findViewById(R.id.Layout1).getBackground()).getColor());

        // the alpha bar at the far left: the stored text keeps its leading zeros and Start reads it
        zeile(s, 0).findViewById(R.id.overflow).performClick();
        popupKlick(0);
        d = dialog();
        bar = d.findViewById(R.id.colorSlider1);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, bar.getHeight() * 3 / 4f, 0));
        farbe = bar.getColor();
        ok(d);
        hex = DB1.Farbe_vom_Laden("Bäcker", "");
        // With alpha 0, toHexString alone would drop the leading zeros, so the pattern checks that
        // all eight digits are kept.
        assertTrue(hex, hex.matches("#00[0-9a-f]{6}"));
        int toasts = ShadowToast.shownToastCount();
        Hilfe.zurueck(s, gestartet(s, test.class));
        assertEquals(farbe, ((ColorDrawable) zeile(s, 0).findViewById(R.id.Layout1).getBackground()).getColor());
        // The toast count is unchanged, so reloading Start showed no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // umbenennen: an empty name shows the Snackbar and changes nothing
        zeile(s, 0).findViewById(R.id.overflow).performClick();
        popupKlick(1);
        d = dialog();
        ((EditText) d.findViewById(R.id.text1)).setText(" ; ");
        // " ; " is empty after cleaning, so nothing is renamed.
        ok(d);
        // No screen was started and the item is still under Bäcker.
        assertNull(shadowOf(s).peekNextStartedActivityForResult());
        assertNotNull(eintrag("Bäcker", "Brot"));

        zeile(s, 0).findViewById(R.id.overflow).performClick();
        popupKlick(1);
        d = dialog();
        ((EditText) d.findViewById(R.id.text1)).setText("Konditor");
        ok(d);
        assertNotNull(eintrag("Konditor", "Brot"));
        // The colour moves with the name to Konditor.
        assertEquals(hex, DB1.Farbe_vom_Laden("Konditor", ""));
        Hilfe.zurueck(s, gestartet(s, test.class));
        assertEquals("Konditor", text(zeile(s, 0), R.id.text1));

        // löschen asks first
        zeile(s, 0).findViewById(R.id.overflow).performClick();
        popupKlick(2);
        // Confirming the question deletes the list's item.
        ok(dialog());
        assertNull(eintrag("Konditor", "Brot"));
        Hilfe.zurueck(s, gestartet(s, test.class));
        // With no lists left, Start shows its info text again.
        assertEquals(View.VISIBLE, s.findViewById(R.id.info1).getVisibility());
    }
}
