/*
 * Copies a saved database into the Robolectric app, starts Start and, if system properties ask for
 * it, uses the same clicks and dialogs as a user to create a list or tick an item. It then prints
 * the toolbar title, the visible info texts, the list rows and the navigation menu titles, and
 * saves the database back. Activities that Start launches for a result are built from the intent
 * it queued, which naechste fetches.
 */
package ps.com.shoppinglist4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The README's start command (not a test): launches Start under Robolectric as Android would and
 * prints what the main screen shows. The device's database is kept in target/geraet between runs.
 * -Dneu="Laden:Artikel,Artikel" makes a list through the app first, -Dgekauft="Laden:Artikel"
 * marks an item bought in the list's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class AppStart {
    @Test
    public void starten() throws Exception {
        File gespeichert = new File("target/geraet/daten.db");
        File db = RuntimeEnvironment.getApplication().getDatabasePath(GV.DB_Name);
        // On the first run there is no saved copy, so Start opens with a fresh database.
        if (gespeichert.exists()) {
            db.getParentFile().mkdirs();
            Files.copy(gespeichert.toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        Hilfe.idle();

        String neu = System.getProperty("neu", "");
        if (!neu.isEmpty()) {
            s.findViewById(R.id.fab).performClick();
            Hilfe.idle();
            // The dialog's name field gets the part before the first colon; e.g.
            // -Dneu="Bäcker:Brot, Milch" names the list Bäcker.
            android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) d.findViewById(R.id.text1)).setText(neu.split(":")[0]);
            d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Hilfe.idle();
            // Robolectric does not launch the activity Start asked for, so it is built here from
            // that intent.
            ac_EinkaufsLise_Erstellen e = Robolectric.buildActivity(ac_EinkaufsLise_Erstellen.class, naechste(s)).setup().get();
            // split(":", 2) keeps later colons in the item part; each comma-separated item is
            // trimmed, so the example adds Brot and Milch.
            for (String artikel : neu.split(":", 2)[1].split(",")) {
                Hilfe.tippen(e, R.id.Artikel1, artikel.trim());
                ListView lv = e.findViewById(R.id.LV1);
                // After typing, the item is searched in myList2 without regard to case, and only
                // the first matching row is used.
                for (int i = 0; i < e.myList2.size(); i++) {
                    if (e.myList2.get(i).getArtikel().equalsIgnoreCase(artikel.trim())) {
                        // The row is inflated from the adapter and its iV1 icon clicked, so it
                        // works even if the ListView has not laid the row out.
                        lv.getAdapter().getView(i, null, lv).findViewById(R.id.iV1).performClick();
                        break;
                    }
                }
            }
            shadowOf(e).clickMenuItem(R.id.fertig);
            Hilfe.zurueck(s, e);
        }

        String gekauft = System.getProperty("gekauft", "");
        if (!gekauft.isEmpty()) {
            // Both parts are required: the value must contain a colon, e.g.
            // -Dgekauft="Bäcker:Milch".
            String laden = gekauft.split(":")[0], artikel = gekauft.split(":")[1];
            RecyclerView rv = s.findViewById(R.id.recyclerView);
            // Only laid-out rows are searched; the matching shop's bar opens its list.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (((TextView) rv.getChildAt(i).findViewById(R.id.text1)).getText().toString().equals(laden)) {
                    rv.getChildAt(i).findViewById(R.id.Balken1).performClick();
                }
            }
            ac_EinkaufsListe l = Robolectric.buildActivity(ac_EinkaufsListe.class, naechste(s)).setup().get();
            ListView lv = l.findViewById(R.id.LV5);
            for (int i = 0; i < lv.getCount(); i++) {
                // startsWith also matches rows that show a quantity, e.g. "Milch  2" for Milch.
                if (lv.getAdapter().getItem(i).toString().startsWith(artikel)) {
                    lv.performItemClick(null, i, i);
                    break;
                }
            }
            // The up arrow sets RESULT_OK and finishes, before control goes back to Start.
            l.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            Hilfe.zurueck(s, l);
        }

        Toolbar t = s.findViewById(R.id.toolbar);
        // The subtitle is added only when one is set.
        StringBuilder b = new StringBuilder("\n==== " + t.getTitle() + (t.getSubtitle() != null ? " - " + t.getSubtitle() : "") + " ====\n");
        for (int id : new int[]{R.id.info1, R.id.info2}) {
            TextView info = s.findViewById(id);
            if (info.getVisibility() == View.VISIBLE) b.append(info.getText()).append('\n');
        }
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // %-24s pads the shop name to 24 characters, so the counts line up in one column.
            b.append(String.format("%-24s %s%n", ((TextView) rv.getChildAt(i).findViewById(R.id.text1)).getText(),
                    ((TextView) rv.getChildAt(i).findViewById(R.id.text2)).getText()));
        }
        Menu m = ((NavigationView) s.findViewById(R.id.nav_menu)).getMenu();
        b.append("Menü:");
        for (int i = 0; i < m.size(); i++) b.append(" | ").append(m.getItem(i).getTitle());
        System.out.println(b);

        // The database is copied back after every run, so the next run continues from this state.
        gespeichert.getParentFile().mkdirs();
        Files.copy(db.toPath(), gespeichert.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Returns the intent of the next activity s started for a result; peek leaves it queued.
     */
    private static Intent naechste(Activity s) {
        return shadowOf(s).peekNextStartedActivityForResult().intent;
    }
}
