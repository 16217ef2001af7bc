/*
 * Checks DBOpenHelper directly against the Robolectric database. The tests cover per-shop counts
 * of bought and total items, seeding the article table only when it is empty, one colour row per
 * shop, a single user row, and dropping tables. anzahl runs a count query and returns its first
 * column.
 */
package ps.com.shoppinglist4;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The database rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class DBOpenHelperTest {
    DBOpenHelper DB1;

    @Before
    public void setUp() {
        DB1 = new DBOpenHelper(RuntimeEnvironment.getApplication());
    }

    private int anzahl(String sql) {
        Cursor c = DB1.getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void alleEkListenZaehltGekaufteUndGesamtJeLaden() {
        // The first argument is the ok flag and the second the quantity, so Bäcker has two bought
        // items out of three.
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(1, 0, "Brot", "Bäcker", "#ff0000ff");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(0, 2, "Milch", "Bäcker", "#ff0000ff");
        DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(1, 0, "Kuchen", "Bäcker", "#ff0000ff");
        DB1.Artikel_zur_EK_Liste_hinzufuegen("Äpfel", "Aldi", "#ff00ff00");

        Cursor c = DB1.Alle_EK_Listen();
        assertTrue(c.moveToFirst());
        // Aldi comes before Bäcker, so the rows are ordered by shop name here.
        assertEquals("Aldi", c.getString(c.getColumnIndex("laden")));
        // Artikel_zur_EK_Liste_hinzufuegen adds an open item, so Aldi has 0 bought out of 1.
        assertEquals(0, c.getInt(c.getColumnIndex("Anzahl")));
        assertEquals(1, c.getInt(c.getColumnIndex("Gesamt")));
        assertTrue(c.moveToNext());
        assertEquals("Bäcker", c.getString(c.getColumnIndex("laden")));
        assertEquals(2, c.getInt(c.getColumnIndex("Anzahl")));
        assertEquals(3, c.getInt(c.getColumnIndex("Gesamt")));
        assertFalse(c.moveToNext());
        c.close();
    }

    @Test
    public void artikelstammWirdNurInLeereTabelleGesaet() {
        int gesaet = anzahl("select count(*) from Artikel");
        // A fresh database is seeded with more than 100 article master rows.
        assertTrue(gesaet > 100);
        DB1.getWritableDatabase().execSQL("DELETE FROM Artikel WHERE artikel <> 'Brot'");

        new DBOpenHelper(RuntimeEnvironment.getApplication()); // onCreate läuft erneut
        // One remaining row is enough to stop the seeding, so the count stays at 1.
        assertEquals(1, anzahl("select count(*) from Artikel"));

        DB1.getWritableDatabase().execSQL("DELETE FROM Artikel");
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        // Once the table is empty, the full seed comes back with the same count as before.
        assertEquals(gesaet, anzahl("select count(*) from Artikel"));
    }

    @Test
    public void zweiteFarbeNurUeberFarbeAendern1() {
        assertTrue(DB1.Farbe_Einfuegen("Aldi", "#ff2196f3"));
        // A second insert for the same shop returns false and keeps the first colour.
        assertFalse(DB1.Farbe_Einfuegen("Aldi", "#ffff0000"));
        assertEquals("#ff2196f3", DB1.Farbe_vom_Laden("Aldi", "#00000000"));

        // Only Farbe_aendern_Farbtabelle replaces the colour, and farben still has one row.
        assertTrue(DB1.Farbe_aendern_Farbtabelle("Aldi", "#ffff0000"));
        assertEquals("#ffff0000", DB1.Farbe_vom_Laden("Aldi", "#00000000"));
        assertEquals(1, anzahl("select count(*) from farben"));
        // A shop without a row gets the default passed as the second argument.
        assertEquals("#00000000", DB1.Farbe_vom_Laden("Lidl", "#00000000"));
    }

    @Test
    public void userDaten() {
        // A fresh database has no user row.
        assertFalse(DB1.User_Vorhanden());
        DB1.User_Daten_Speichern("Anna", "anna@example.org", "uid1");
        assertTrue(DB1.User_Vorhanden());
        assertTrue(DB1.User_Daten_Name_Speichern("Hanna"));
        assertEquals("Hanna", DB1.User_Name());

        // A second save replaces the row (new id); the name is still found.
        DB1.User_Daten_Speichern("Bernd", "bernd@example.org", "uid2");
        assertEquals("Bernd", DB1.User_Name());
        // After two saves exactly one row remains.
        assertEquals(1, anzahl("select count(*) from UserDaten"));
    }

    @Test
    public void tabelleLoeschen() {
        DB1.Artikel_zu_favoriten_hinzufuegen("Brot", "Bäcker");
        assertTrue(DB1.Tabelle_Loeschen(GV.Tab_Favoriten));
        // The favourites table, myfavorit, no longer appears in sqlite_master.
        assertEquals(0, anzahl("select count(*) from sqlite_master where name='myfavorit'"));
        // Dropping a table that does not exist also returns true.
        assertTrue(DB1.Tabelle_Loeschen("gibtsnicht"));
    }
}
