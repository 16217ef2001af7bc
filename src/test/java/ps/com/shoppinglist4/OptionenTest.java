/*
 * A single test that starts with cleared Firebase singletons, opens Optionen from Start's drawer
 * and checks its title and the Display1 switch toasts. It then returns through Up with
 * Hilfe.zurueck and expects Start to reload its list from the database, and finally opens Angebot.
 * No locale qualifier is set, yet the titles are expected to read "Einstellungen".
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Optionen and Angebot, opened from Start's drawer. */
@RunWith(RobolectricTestRunner.class)
public class OptionenTest {
    @Test
    public void einstellungenUndAngebotAusDerSchublade() throws Exception {
        Hilfe.firebaseLeeren();
        Start s = Robolectric.buildActivity(Start.class).setup().get();
        Menu menu = ((NavigationView) s.findViewById(R.id.nav_menu)).getMenu();
        assertEquals("Einstellungen", menu.findItem(R.id.nav_optionen).getTitle().toString());
        menu.performIdentifierAction(R.id.nav_optionen, 0);
        // peek leaves the intent queued, so Hilfe.zurueck can take it later with
        // getNextStartedActivityForResult.
        Intent i = shadowOf(s).peekNextStartedActivityForResult().intent;
        assertEquals(Optionen.class.getName(), i.getComponent().getClassName());
        Optionen o = Robolectric.buildActivity(Optionen.class, i).setup().get();
        assertEquals("Einstellungen", o.getTitle().toString());
        Switch sw = o.findViewById(R.id.Display1);
        // The first click is expected to toast "JA" and the second "nein".
        sw.performClick();
        assertEquals("JA", ShadowToast.getTextOfLatestToast());
        sw.performClick();
        assertEquals("nein", ShadowToast.getTextOfLatestToast());

        // Up hands RESULT_OK back, and Start reloads its lists from the database
        new DBOpenHelper(RuntimeEnvironment.getApplication()).Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 0, "Brot", "Bäcker", "#ff2196f3");
        o.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Hilfe.zurueck(s, o);
        // The row was written after Start was built, so a count of 1 shows that Start reread the
        // database on the result.
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        menu.performIdentifierAction(R.id.nav_angebot, 0);
        i = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Angebot.class.getName(), i.getComponent().getClassName());
        // Angebot, built from the drawer's intent, is expected to stay open after setup.
        assertFalse(Robolectric.buildActivity(Angebot.class, i).setup().get().isFinishing());
    }
}
