/*
 * Stores a shopping-list app's local data in one SQLite database: list items grouped by shop name
 * (laden), a colour per shop, a seeded catalogue of article names, favourites, person records and
 * a user-data row marked by xx=4. Each method other than the two SQLiteOpenHelper callbacks
 * fetches the helper's writable database itself and runs one statement, so callers need no setup
 * beyond constructing the helper, which creates any missing tables and seeds an empty catalogue.
 * Renaming or recolouring a shop touches the item table and the colour table through separate
 * methods, which callers must pair. Methods returning a Cursor leave it open for the caller to
 * read and close. Several methods log and swallow errors while the rest let them reach the caller.
 */
package ps.com.shoppinglist4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Locale;

/**
 * SQLiteOpenHelper keeps the database it opened and hands the same instance back, so the
 * getWritableDatabase call at the start of each method does not reopen the file, and no method
 * here closes it.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        // GV.DB_Version is compared with the version stored in the file when the database is first
        // opened; a higher value sends that open through onUpgrade, which here only reruns
        // onCreate.
        super(context,GV.DB_Name, null, GV.DB_Version);
        // Opening a new file already runs onCreate, and this explicit call runs it again on every
        // construction. That repeat does no harm because each CREATE uses IF NOT EXISTS and the
        // seed only fills an empty catalogue. It also recreates a table removed by
        // Tabelle_Loeschen the next time a helper is built. Construction therefore opens, and
        // possibly writes, the file synchronously.
        this.onCreate(this.getWritableDatabase());
    }

    //TabellenLöschen
    public boolean Tabelle_Loeschen(String Tab) {
        SQLiteDatabase db = getWritableDatabase();
        // The table name is spliced in between single quotes, which SQLite accepts as an
        // identifier in this position. IF EXISTS turns a missing table into a no-op, and a failure
        // throws instead of returning false, so true is the only value this method can return.
        // Queries against the dropped table fail until onCreate runs again.
        db.execSQL("DROP TABLE IF EXISTS '" + Tab + "'");
        return true;
    }

//Personeneinträge
    public Cursor Alle_Personen(){
        try {
            // Returns every column and row with no filter or ORDER BY, so row order is whatever
            // SQLite produces. The caller owns the open cursor and must close it, and must check
            // for null, which comes back when the query throws.
            String query = "SELECT * FROM " + GV.Tab_Personen;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor zeiger = db.rawQuery(query, null);
            return zeiger;
        } catch (Exception ex){
            Log.e("ERROR", "Max: Alle_Personen " + ex.getMessage().toString());
            return null;
        }
    }

    //PersonenListeAnzahl
    public Integer PersonenListAnzahl() {
        try {
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) find a value
            // even for an empty table, which gives 0. An error also gives 0, so callers cannot
            // tell a missing table from an empty one.
            Cursor cursor = this.getWritableDatabase().rawQuery("select count(*) from " + GV.Tab_Personen, null);
            cursor.moveToFirst();
            int I = cursor.getInt(0);
            cursor.close();
            return I;
        } catch (Exception ex) {
            Log.d("Max", "Max: " + GV.Tab_Personen + ex.getMessage().toString());
            return 0;
        }
    }

    //PersonenEintragen
    public boolean Person_Speichern(String nn,String email,String UserID,String token) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The table is named literally here while the other person methods use
            // GV.Tab_Personen, so both must refer to the same table. OR REPLACE removes an older
            // row only when the new one breaks a UNIQUE or primary key constraint; with no id
            // supplied, a row that breaks none is simply added under a new id. The four values are
            // bound, so quotes inside them pass through unchanged.
            db.execSQL("INSERT OR REPLACE INTO personen(nn,email,userID,token) values(?,?,?,?);", new Object[]{nn, email, UserID, token});
            Log.d("Max","gespeichert: " + GV.Tab_Personen);
            return true;
        } catch (Exception ex) {
            Log.d("Max","Max: " + GV.Tab_Personen + ex.getMessage().toString());
            return false;
        }
    }

    //Person löschen
    public void Person_Loeschen_ID(Integer xid){
        SQLiteDatabase db = getWritableDatabase();
        // rawQuery only prepares the DELETE; SQLite executes it when the cursor is first stepped,
        // which moveToFirst does, so without that call the row would stay. A null xid turns into
        // the text null in the concatenation, giving id=null, which matches no row. There is no
        // try here, so database errors reach the caller.
        Cursor cursor = db.rawQuery("DELETE FROM " + GV.Tab_Personen + " WHERE id=" + xid, null);
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

//User_Daten
    public boolean User_Daten_Speichern(String nn,String eMail,String UserID) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The fixed 4 in xx marks the single user-data row. User_Daten_Name_Speichern and
            // User_Daten_Lesen look it up by the same value, so all three must change together. A
            // second save replaces the row instead of adding one only while xx carries a UNIQUE
            // constraint. The replacing row then gets a new id, since none is given here.
            db.execSQL("INSERT OR REPLACE INTO " + GV.Tab_UserDaten + " (xx,nn,email,UserID) values(4,?,?,?);", new Object[]{nn, eMail, UserID});
            return true;
        } catch (Exception ex) {
            Log.e("ERROR", "Max:" + GV.Tab_UserDaten + "/" + ex.getMessage().toString());
            return false;
        }
    }

    public boolean User_Daten_Name_Speichern(String nn) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // UPDATE changes only an existing marker row. Before User_Daten_Speichern has run,
            // zero rows match, nothing is written and true is still returned, because an update
            // that matches nothing raises no error. A null nn is bound as NULL and clears the
            // stored name.
            db.execSQL("UPDATE " + GV.Tab_UserDaten + " SET nn=? WHERE xx=4;", new Object[]{nn});
            return true;
        } catch (Exception ex) {
            Log.e("ERROR", "Max:" + GV.Tab_UserDaten + "/" + ex.getMessage().toString());
            return false;
        }
    }


    //UserName auslesen
    public String User_Name(){
        try {
            // Selects by the xx=4 marker the other user-data methods use; a replaced row gets a
            // new id. An empty result makes getString throw into the catch, so "" comes back for
            // a missing row as well as for any error.
            Cursor cursor = this.getWritableDatabase().rawQuery("select nn from " + GV.Tab_UserDaten + " WHERE xx=4", null);
            cursor.moveToFirst();
            // When the row exists but its nn value is NULL, getString returns null, and that null
            // is passed on to the caller instead of the empty string.
            String result = cursor.getString(0);
            cursor.close();
            return result;
        } catch (Exception ex) {
            Log.d("Max", "Fehler in: User_Name " + ex.getMessage().toString());
        }
        return "";
    }

    //Userdaten lesen
    public Cursor User_Daten_Lesen(){
        try {
            // Selects all columns of the marker row, so before User_Daten_Speichern runs the
            // cursor is empty; the caller must test moveToFirst before reading, close the cursor,
            // and handle the null returned when the query throws.
            String query = "SELECT * FROM " + GV.Tab_UserDaten + " WHERE xx=4";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor zeiger = db.rawQuery(query, null);
            return zeiger;
        } catch (Exception ex){
            Log.e("ERROR", "Max: Tab_UserDaten " + ex.getMessage().toString());
            return null;
        }
    }

    public boolean User_Vorhanden(){
        int I = 0;
        try {
            // Counts every row of the table, not only the xx=4 row the other user-data methods
            // read and write, so any row at all makes the result true. A query error, such as the
            // table not existing yet, yields false just like an empty table.
            Cursor cursor = this.getWritableDatabase().rawQuery("select count(*) from " + GV.Tab_UserDaten, null);
            cursor.moveToFirst();
            I = cursor.getInt(0);
            cursor.close();
        } catch (Exception ex) {
            Log.d("Max", "I=00");
            return false;
        }
        if (I == 0) return false; else return true;
    }
//Einkaufslisten
    //ListeLesen
    public Cursor Alle_EK_Listen(){
        try {
            // Builds one summary row per shop name, sorted by that name. sum(ok) adds up the ok
            // values and count(ok) counts the non-NULL ones; a shop whose items have ok 1, 0 and 1
            // gives Anzahl 2 and Gesamt 3. farbe is a bare column in a grouped query, so SQLite
            // takes it from one row of the group; Farbe_aendern sets all rows of a shop alike,
            // which makes that choice irrelevant. A shop without items has no row here.
            String query = "SELECT laden,sum(ok) as Anzahl, count(ok) as Gesamt, farbe FROM " + GV.Tab_EK_Liste + " GROUP BY laden ORDER BY laden";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor zeiger = db.rawQuery(query, null);
            return zeiger;
        } catch (Exception ex){
            Log.e("ERROR", "Max: Alle_EK_Listen " + ex.getMessage().toString());
            return null;
        }
    }

    //Listeneinträge
    public Cursor Alle_Artikel_der_EK_Listen(String laden){
        try {
            // ORDER BY ok lists items with ok 0 before those with ok 1, with no defined order
            // among items of equal status. String.valueOf turns a null laden into the text null,
            // which matches only a shop actually stored under that name.
            String query = "SELECT * FROM " + GV.Tab_EK_Liste + " WHERE laden=? ORDER BY ok;";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor zeiger = db.rawQuery(query, new String[]{String.valueOf(laden)});
            return zeiger;
        } catch (Exception ex){
            Log.e("ERROR", "Max: Alle_Artikel_der_EK_Listen " + ex.getMessage().toString());
            return null;
        }
    }

    //Einkaufsliste löschen
    public void EK_Loeschen(String L){
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Removes every item of the shop, which makes it vanish from Alle_EK_Listen; its entry
            // in the colour table stays, so Farbe_vom_Laden still finds the old colour if a shop
            // of that name is created again. As in the other DELETE methods, moveToFirst is what
            // actually runs the statement.
            Cursor cursor = db.rawQuery("DELETE FROM " + GV.Tab_EK_Liste + " WHERE laden=?;", new String[]{String.valueOf(L)});
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Max: EK_Loeschen " + ex.getMessage().toString());
        }
    }

    //Alle gekaufte Artikel löschen (ok=1)
    public void gekaufte_Artikel_loeschen(String laden){
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Only rows whose ok is exactly 1 and whose laden matches are removed; items with ok
            // 0, any other number or NULL stay. A shop with items at ok 1, 0 and 1 keeps one item,
            // and removing every item this way removes the shop from Alle_EK_Listen.
            Cursor cursor = db.rawQuery("DELETE FROM " + GV.Tab_EK_Liste + " WHERE ok=1 AND laden=?;", new String[]{String.valueOf(laden)});
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Max: gekaufte_Artikel_loeschen " + ex.getMessage().toString());
        }
    }

    //Artikel in der EK-Liste löschen
    public void Artikel_aus_EK_Loeschen(int xid){
        try {
            SQLiteDatabase db = getWritableDatabase();
            // xid is an int, so the concatenated clause is always a plain number such as id=12. An
            // id with no matching row deletes nothing and logs nothing, so the caller gets no sign
            // that the item was already gone.
            Cursor cursor = db.rawQuery("DELETE FROM " + GV.Tab_EK_Liste + " WHERE id=" + xid, null);
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Max: Artikel_aus_EK_Loeschen " + ex.getMessage().toString());
        }
    }

    //Artikel ändern
    public boolean Artikel_aendern(int xid,String artikel,String menge) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(GV.L2, menge);
        cv.put(GV.L3, artikel);
        // Both columns are overwritten, so a caller changing only one passes the current value of
        // the other. menge is a String; SQLite stores numeric text such as 3 as a number in an
        // INTEGER column and keeps other text as text. update returns the number of changed rows
        // and throws on a database error, so the method returns true whenever update returns, even
        // when no row has that id. With no try here, errors reach the caller.
        long result = db.update(GV.Tab_EK_Liste, cv,"id=" + xid, null);
        if (result == -1) return false; else return true;
    }

    //Farbe für Laden-Einträge ändern
    public boolean Farbe_aendern(String laden,String farbe) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // A null farbe is stored as NULL for every item of the shop. A null laden cannot be bound
        // as a selection argument, so the update throws, and with no catch here the exception
        // reaches the caller.
        cv.put(GV.L5, farbe);
        // Recolours every item of the laden in the shopping-list table and returns true even when
        // the laden has no items. The farben table is written separately by
        // Farbe_aendern_Farbtabelle. Both must be called to keep Alle_EK_Listen and Farbe_vom_Laden
        // showing the same colour.
        long result = db.update(GV.Tab_EK_Liste, cv,"laden=?", new String[]{laden});
        if (result == -1) return false; else return true;
    }

    //Farbtabelle -> Laden mit Namen und Farben aktualisieren
    public boolean Farbe_aendern_Farbtabelle(String laden,String farbe) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // This statement names the table farben directly; it must be the same table as
            // GV.Tab_Farben used by the other colour methods. Farbe_Einfuegen and
            // Laden_Umbenennen_Farbtabelle store the shop name in GV.F1, which onCreate declares
            // UNIQUE. With that, a second colour for the same laden replaces the earlier row rather
            // than adding one.
            db.execSQL("INSERT OR REPLACE INTO farben(laden, farbe) values(?, ?);", new Object[]{laden, farbe});
            return true;
        } catch (Exception ex) {
            Log.e("ERROR", "Max:" + GV.Tab_Farben + ex.getMessage().toString());
            return false;
        }
    }

    /**
     * Looks up the colour row for shop L in the colour table and returns its farbe value, or
     * returns F unchanged when no row exists or the query fails, so F works as the caller's
     * default. With no row for a shop named Shop1, Farbe_vom_Laden with Shop1 and a default x
     * returns x.
     */
    public String Farbe_vom_Laden(String L, String F){
        String querry="select * from " + GV.Tab_Farben + " WHERE laden=?;";
        try {
            Cursor cursor = this.getWritableDatabase().rawQuery(querry, new String[]{String.valueOf(L)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex gives -1 if the result has no farbe column; getString then
                    // throws and the catch leaves F as it was. A found row whose farbe is NULL
                    // returns null rather than F.
                    F = cursor.getString(cursor.getColumnIndex("farbe"));
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("ERROR", "Farben:" + GV.Tab_Farben + e.getMessage().toString());
        }
        return F;
    }

    /**
     * Adds a first colour for a shop. The method returns false when the shop already has a row, so
     * callers changing an existing colour use Farbe_aendern_Farbtabelle instead.
     */
    public boolean Farbe_Einfuegen(String laden, String farbe) {  //Farbe einfuegen
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(GV.F1, laden);
            cv.put(GV.F2, farbe);
            // insertOrThrow raises on a constraint violation instead of returning -1. Inserting a
            // laden that already has a colour (GV.F1 is UNIQUE) therefore lands in the catch and
            // returns false; Farbe_aendern_Farbtabelle overwrites instead.
            long result=db.insertOrThrow(GV.Tab_Farben, null, cv);
            if (result == -1) return false;
            return true;
        } catch (Exception ex) {
            Log.e("ERROR", "Max:" + GV.Tab_Farben + ex.getMessage().toString());
            return false;
        }
    }


//Artikelstamm
    //Listeneinträge
    public Cursor Artikel_aus_der_Favoriten_liste(String Artikel){
        // The search text is wrapped in % on both sides, so a match anywhere in the name counts;
        // SQLite's LIKE ignores case for ASCII letters, so saft finds Apfelsaft and Orangensaft.
        // An empty string matches every favourite, and a % or _ typed by the user acts as a
        // wildcard. There is no try here, so errors reach the caller, who also closes the cursor.
        String query = "SELECT * FROM " + GV.Tab_Favoriten + " WHERE artikel like ? ORDER BY artikel";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor zeiger = db.rawQuery(query, new String[]{"%" + Artikel + "%"});
        return zeiger;
    }

    //Artikeleinträge
    public Cursor Artikel_aus_der_EK_liste(String Artikel,String laden){
        // Same substring search on item names, restricted to one shop; the shop name is compared
        // with =, so it must match exactly, case included. The table name is quoted as an
        // identifier, which names the same table as the unquoted form elsewhere.
        String query = "SELECT * FROM '" + GV.Tab_EK_Liste + "' WHERE artikel like ? AND laden=? ORDER BY artikel";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor zeiger = db.rawQuery(query, new String[]{"%" + Artikel + "%", String.valueOf(laden)});
        return zeiger;
    }

    //Artikeleinträge
    public Cursor Artikel_aus_dem_Artikelstamm(String Artikel){
        // Searches the catalogue that onCreate seeds; the table name is written literally and must
        // stay the same as GV.TabArtikel, which onCreate creates. Results come sorted by article
        // name.
        String query = "SELECT * FROM Artikel WHERE artikel like ? ORDER BY artikel;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor zeiger = db.rawQuery(query, new String[]{"%" + Artikel + "%"});
        return zeiger;
    }

    public boolean Artikel_zur_EK_Liste_hinzufuegen(String artikel,String laden,String farbe) {  //artikel einfuegen
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // A new item starts with 0 in both GV.L1 and GV.L2. The colour is stored on each item, so
        // the caller passes the shop's current colour, for example from Farbe_vom_Laden, to keep
        // Alle_EK_Listen showing one colour per shop.
        cv.put(GV.L1, 0);
        cv.put(GV.L2, 0);
        cv.put(GV.L3, artikel);
        cv.put(GV.L4, laden);
        cv.put(GV.L5, farbe);
        // insert catches SQLite errors and returns -1 instead of throwing, which gives false;
        // otherwise it returns the new row id and the method returns true.
        long result = db.insert(GV.Tab_EK_Liste,null, cv);
        if (result== -1) return false; else return true;
    }

    //fügt Artikel mit Status und Menge zur Einkaufsliste hinzu
    public boolean Artikel_mit_Status_zur_EK_Liste_hinzufuegen(Integer ok,Integer menge,String artikel,String laden,String farbe) {  //artikel einfuegen
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Same insert as Artikel_zur_EK_Liste_hinzufuegen but with caller-chosen first two values.
        // A null ok or menge is stored as NULL; count(ok) in Alle_EK_Listen then leaves that item
        // out of Gesamt, and sum(ok) ignores it.
        cv.put(GV.L1, ok);
        cv.put(GV.L2, menge);
        cv.put(GV.L3, artikel);
        cv.put(GV.L4, laden);
        cv.put(GV.L5, farbe);
        long result = db.insert(GV.Tab_EK_Liste,null, cv);
        if (result== -1) return false; else return true;
    }

    //fügt Favoriten hinzu
    public boolean Artikel_zu_favoriten_hinzufuegen(String artikel,String laden) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // menge is always written as 0 and the shop as given. OR IGNORE silently drops a row
            // that would break a constraint such as a UNIQUE column and the method still returns
            // true, so the caller cannot tell an added favourite from a skipped one.
            db.execSQL("INSERT OR IGNORE INTO " + GV.Tab_Favoriten + " (artikel,menge,laden) values (?,0,?);", new Object[]{artikel, laden});
            return true;
        } catch (Exception ex) {
            Log.e("ERROR", "Max: Artikel_zu_favoriten_hinzufuegen " + ex.getMessage().toString());
            return false;
        }
    }

    //Artikel um eins erhöhen
    public boolean Artikel_um_eins_erhoehen(int xid,int menge) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(GV.L2, menge);
        // The method writes menge as given and adds nothing itself, so the caller passes the new
        // total: an item at 3 becomes 4 only when 4 is passed. The id is quoted as text; the
        // integer key column converts text such as 7 to the number 7 before comparing, so this
        // matches the same row as an unquoted id.
        long result = db.update(GV.Tab_EK_Liste, cv,"id='" + xid + "'", null);
        if (result == -1) return false;
        return true;
    }

    //Markiere Artikel als gekauft
    public boolean Artikel_Eingekauft(int xid,int ok){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // ok is the item's current state and its opposite is written: 1 becomes 0, and every other
        // value, 0 included, becomes 1. Two calls with the same stale ok value write the same
        // result twice rather than toggling back.
        if (ok==1) {
            cv.put(GV.L1, 0);
        } else {
            cv.put(GV.L1, 1);
        }
        long result = db.update(GV.Tab_EK_Liste, cv,"id='" + xid + "'", null);
        if (result == -1) return false;
        return true;
    }

    //lade Umbenennen eine Liste in allen Einträgen
    public boolean Laden_Umbenennen(String laden,String neuerName) {
        // A null laden cannot be bound as a selection argument, so the update throws, and with no
        // try here the exception reaches the caller. A shop with no items changes zero rows and
        // still returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Renames the laden on every item. Renaming to a name that already exists merges both
        // lists, since Alle_EK_Listen groups by laden. The farben table is renamed separately by
        // Laden_Umbenennen_Farbtabelle.
        cv.put(GV.L4, neuerName);
        long result = db.update(GV.Tab_EK_Liste, cv,"laden=?", new String[]{laden});
        if (result == -1) return false; else return true;
    }

    //lade Umbenennen eine Liste in allen Einträgen
    public boolean Laden_Umbenennen_Farbtabelle(String laden, String neuerName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(GV.F1, neuerName);
            // A shop without a colour row changes zero rows and returns true. Renaming onto a name
            // that already has a row makes update throw; the catch returns false without logging,
            // and the items may already carry the new name if Laden_Umbenennen ran first, leaving
            // the two tables with different names.
            long result = db.update(GV.Tab_Farben, cv, "laden=?", new String[]{laden});
            if (result == -1) return false;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

//Favoriten
    //RückgabeAnzahl
    public Integer Favoriten_Anzahl(){
        // count(*) always yields one row, 0 for an empty table. There is no try here, so a missing
        // table throws to the caller, unlike PersonenListAnzahl, which returns 0 on errors.
        Cursor cursor = this.getWritableDatabase().rawQuery("select count(*) from " + GV.Tab_Favoriten, null);
        cursor.moveToFirst();
        int I = cursor.getInt(0);
        cursor.close();
        return I;
    }

    //Listeneinträge
    public Cursor Alle_Favoriten(){
        // Returns all favourites sorted by article name; with no try here, errors reach the
        // caller, who reads and closes the cursor.
        String query = "SELECT * FROM " + GV.Tab_Favoriten + " ORDER BY artikel";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor zeiger = db.rawQuery(query, null);
        return zeiger;
    }

    //Alle Favoriten in der Tabelle löschen
    public void Favoriten_loeschen_alle(){
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every favourite. The autoincrement counter survives a DELETE, so favourites
        // added later get ids above the removed ones and never reuse them. moveToFirst is what
        // runs the statement.
        Cursor cursor = db.rawQuery("DELETE FROM " +GV.Tab_Favoriten,null);
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

    //Einen Favoriten löschen
    public void Favoriten_loeschen_ID(int xid){
        SQLiteDatabase db = getWritableDatabase();
        // xid is an int, so the clause is always a number; an id with no row deletes nothing.
        // There is no try here, so database errors reach the caller.
        Cursor cursor = db.rawQuery("DELETE FROM " + GV.Tab_Favoriten + " WHERE id =" + xid,null);
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

    /**
     * Runs when the file is new, on every construction through the constructor, and from
     * onUpgrade, so each step must cope with tables and rows that already exist. Each table has
     * its own try block, so a failure in one is logged and the remaining tables are still created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating the Artikelstamm -Table
        try {
//Artikel
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.TabArtikel + "' (" + (GV.A0 + " integer primary key autoincrement, '"
                    + GV.A1 + "' TEXT UNIQUE, '" + GV.A2 + "' integer, '" + GV.A3 + "' TEXT, '" + GV.A4 + "' TEXT, '" + GV.A5 + "' integer DEFAULT 0);"));
            // The seed runs only while the catalogue is empty, which keeps the repeated onCreate
            // calls from adding rows again. Because the whole catalogue block shares one try, an
            // error in one seed insert stops the rest; the count is then above zero, so later runs
            // do not seed again and the catalogue stays partial.
            Cursor cursor = db.rawQuery("select count(*) from " + GV.TabArtikel, null);
            cursor.moveToFirst();
            int I = cursor.getInt(0);
            cursor.close();
            if (I == 0) {
                // The default locale's language code picks the seed list: de and en each have one.
                // Any other language matches no case, inserts nothing and leaves the count at 0,
                // so seeding is tried again on the next onCreate and fills the catalogue if the
                // language has become de or en by then.
                String currentLanguage = Locale.getDefault().getLanguage();
                switch (currentLanguage) {
                    case "de":
                        // Names are literals inside the SQL text, not bound values, so a name
                        // containing a single quote would have to double it. OR IGNORE skips a
                        // name that breaks a constraint, such as the UNIQUE column in the CREATE
                        // above, instead of aborting the seed.
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ananas')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Äpfel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Apfelsaft')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Baguette')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Banane')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Basilikum')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Bier')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Birnen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Orangen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Bohnen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wurst')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Brot')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Butter')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Käse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Champignon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Chips')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cola')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Croissant')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Curry')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Datteln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dill')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dinkel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Eier')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Eis')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Eistee')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Erbsen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Erdbeeren')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Erdnüsse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Essig')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Essiggurken')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fanta')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Feige')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fenchel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fleisch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Forellen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Früchtetee')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Garnelen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gelatine')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gemüse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Germ')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Glühwein')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gorgonzola')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Grüne Bohnen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gurke')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Hackfleisch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Haselnüsse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Hefe')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Heidelbeeren')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Hering')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Himbeeren')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Honig')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Joghurt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kaffee')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kalbfleisch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kandiszucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kapern')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Karotten')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kartoffel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kartoffelpüree')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kekse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ketchup')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kiwi')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Knoblauch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Knödel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Müsli')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schinken')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Konfitüre')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kresse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kroketten')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lachs')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Limette')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Limonade')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Linsen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Linzertorte')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mais')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Maisstärke')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Majoran')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mandeln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mango')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mangold')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Marmelade')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Marzipan')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mehl')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Meerrettich')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mayonnaise')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nudeln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Muscheln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Milch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Milchreis')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mohn')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Möhren')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Natron')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nelken')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nougat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nutella')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Obst')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Oliven')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Olivenöl')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Orange')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Orangensaft')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Oregano')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Paprika')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Paprikapulver')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pfeffer')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pfirsich')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Öl')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pflaumen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pizza')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Polenta')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pommes')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pommes Frittes')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Popcorn')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Porree')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lauch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Prosecco')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pudding')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Puderzucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Staubzucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Quark')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Topfen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Räucherlachs')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Red Bull')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Reis')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rettich')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gulasch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Risotto')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Roastbeef')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rohrzucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Röstzwiebeln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rotbarsch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rote Bete')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zwiebeln')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rotwein')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rucola')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rum')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sahne')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schlagsahne')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salami')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salz')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sardinen')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauce Bolognese')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauce Hollandaise')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauerkraut')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauerrahm')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Saure Sahne')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schinkenspeck')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Speck')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schnittlauch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schokolade')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Schwarzbrot')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sekt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Semmel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Semmelknödel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Senf')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Serrano Schinken')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sonnenblumenkerne')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sonnenblumenöl')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spaghetti')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spargel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spätzle')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spezi Mezzo Mix')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spinat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sprite')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Steinpilze')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Huhn')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Süßstoff')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tabasco')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Thunfisch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tiramisu')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Toastbrot')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tomaten')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tomatenmark')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tortellini')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Traubenzucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wasser')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Trockenhefe')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vanillepudding')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vanillezucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Walnüsse')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wein')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Weintrauben')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Weißbrot')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Weizenmehl')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wurstsalat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zimt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zitrone')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zucchini')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zucker')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zwieback')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zwiebel')");

                        // Without this break the English names would also be added to a German
                        // catalogue.
                        break;
                    case "en":
                        // The English list does not mirror the German one line by line: its order
                        // and length differ, so adding an article in both languages means editing
                        // each list separately.
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pineapple')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Apples')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Apple juice')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Baguette')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Banana')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Basil')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Beer')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pears')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Beans')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Loaf')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Butter')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mushroom')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Crisps')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cola')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Croissant')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Curry')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dates')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dill')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spelt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Eggs')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ice')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ice tea')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Peas')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Strawberries')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Peanuts')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vinegar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pickles')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fanta')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cowardly')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fennel')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Flesh')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Trout')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fruit tea')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Shrimp')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gelatin')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vegetables')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Germ')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mulled wine')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Gorgonzola')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Green beans')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Goulash')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cucumber')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Minced meat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Hazelnuts')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Yeast')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Blueberries')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Herring')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Raspberries')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Honey')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Chicken')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Yogurt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Coffee')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Veal')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rock sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Capers')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Carrots')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Potato')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mashed potatoes')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cheese')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cookies')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ketchup')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Kiwi')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Garlic')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dumplings')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Jam')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cress')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Croquettes')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salmon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Leek')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lime')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lemonade')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lenses')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Corn')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cornstarch')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Marjoram')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Almonds')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mango')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Swiss chard')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Jam')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Marzipan')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mayonnaise')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Horseradish')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Flour')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Milk')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rice pudding')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Poppy')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Carrots')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Shellfish')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cereal')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Baking soda')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cloves')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nougat')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pasta')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Nutella')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Fruit')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Oil')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Olives')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Olive oil')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Orange')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Oranges')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Orange juice')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Oregano')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Paprika')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Paprika powder')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pepper')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Peach')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Plums')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pizza')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Polenta')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('French fries')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('French fries')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Popcorn')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Leek')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Prosecco')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Pudding')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Powdered sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Quark')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Smoked salmon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Red bull')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rice')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Radish')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Risotto')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Roast beef')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cane sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Roasted onions')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Redfish')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Beetroot')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Red wine')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Arugula')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Rum')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cream')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salami')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salad')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Salt')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sardines')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauce Bolognese')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Hollandaise sauce')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sauerkraut')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sour cream')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sour cream')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Ham')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Bacon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Whipped cream')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Chives')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Chocolate')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Black bread')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sparkling wine')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Bread roll')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dumplings')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Mustard')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Serrano ham')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sunflower seeds')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sunflower oil')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spaghetti')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Asparagus')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spaetzle')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Bacon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Special mezzo mix')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Spinach')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sprite')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Icing sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Boletus')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sweetener')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tabasco')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tuna')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tiramisu')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Toast')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tomato')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tomato paste')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Curd')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Tortellini')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Glucose')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Dry yeast')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vanilla pudding')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Vanilla sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Walnuts')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Water')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wine')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Grapes')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('White bread')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Wheat flour')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sausage')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sausage salad')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Cinnamon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Lemon')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zucchini')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Sugar')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Zwieback')");
                        db.execSQL("INSERT OR IGNORE INTO Artikel (artikel) values ('Onions')");
                        // The switch has no default branch, so a language other than de or en ends
                        // here with nothing inserted.
                        break;
                }
            }
        } catch (Exception ex){
            // Any failure in this block, whether from the CREATE, the count or a seed insert, is
            // only logged; onCreate then goes on to create the other tables.
            Log.e("ERROR", "Max:" + GV.TabArtikel + ex.getMessage().toString());
        }

//EinkaufsListe
        try {
            // Apart from the autoincrement key this table declares no UNIQUE column, so the same
            // article may appear several times in one shop, and rows of different shops with the
            // same article are independent of each other.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.Tab_EK_Liste + "' ("
                    +  GV.L0 + " integer primary key autoincrement, '"
                    +  GV.L1 + "' INTEGER, '"
                    +  GV.L2 + "' INTEGER, '"
                    +  GV.L3 + "' TEXT, '"
                    +  GV.L4 + "' TEXT, '"
                    +  GV.L5 + "' TEXT);");
        } catch (Exception ex){
            Log.e("ERROR", "Max:" + GV.TabArtikel + ex.getMessage().toString());
        }

//Ladenfarben
        try {
            // GV.F1 is UNIQUE. When a shop name is stored twice, Farbe_Einfuegen fails and
            // Farbe_aendern_Farbtabelle replaces, and Laden_Umbenennen_Farbtabelle cannot rename
            // onto an existing name.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.Tab_Farben + "' ("
                    +  GV.F0 + " integer primary key autoincrement, '"
                    +  GV.F1 + "' TEXT UNIQUE, '"
                    +  GV.F2 + "' TEXT);");
        } catch (Exception ex){
            Log.e("ERROR", "Max:" + GV.Tab_Farben + " " + ex.getMessage().toString());
        }


//Favoriten
        try {
            // GV.Fa1 is the only UNIQUE column besides the key, so a repeated value there is the
            // constraint that OR IGNORE in Artikel_zu_favoriten_hinzufuegen can run into.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.Tab_Favoriten + "' ("
                    +  GV.Fa0 + " integer primary key autoincrement, '"
                    +  GV.Fa1 + "' TEXT UNIQUE, '"
                    +  GV.Fa2 + "' integer, '"
                    +  GV.Fa3 + "' TEXT, '"
                    +  GV.Fa4 + "' TEXT);");
        } catch (Exception ex){
            Log.e("ERROR", "Max:" + GV.Tab_Favoriten + " " + ex.getMessage().toString());
        }

//Personen
        try {
            // Apart from the key this table declares no UNIQUE column, so only a repeated key can
            // make an INSERT OR REPLACE into it replace a row. GV.P8 is the only BLOB column.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.Tab_Personen + "' ("
                    +  GV.P0 + " integer primary key autoincrement, '"
                    +  GV.P1 + "' TEXT, '"
                    +  GV.P2 + "' TEXT, '"
                    +  GV.P3 + "' TEXT, '"
                    +  GV.P4 + "' TEXT, '"
                    +  GV.P5 + "' TEXT, '"
                    +  GV.P6 + "' TEXT, '"
                    +  GV.P7 + "' TEXT, '"
                    +  GV.P8 + "' BLOB, '"
                    +  GV.P9 + "' TEXT, '"
                    +  GV.P10 + "' TEXT, '"
                    +  GV.P11 + "' TEXT, '"
                    +  GV.P12 + "' TEXT, '"
                    +  GV.P13 + "' INTEGER, '"
                    +  GV.P14 + "' INTEGER, '"
                    +  GV.P15 + "' INTEGER);");
        } catch (Exception ex){
            Log.e("ERROR", "Max:" + GV.Tab_Favoriten + " " + ex.getMessage().toString());
        }

//Userdaten
        try {
            // If this CREATE fails, the catch only logs it; User_Vorhanden then returns false, and
            // the user-data write methods return false, because each of them catches the error
            // from the missing table.
            db.execSQL("CREATE TABLE IF NOT EXISTS '" + GV.Tab_UserDaten + "' ("
                    +  GV.U0 + " integer primary key autoincrement, '"
                    +  GV.U1 + "' INTEGER UNIQUE, '"
                    +  GV.U2 + "' TEXT, '"
                    +  GV.U3 + "' TEXT, '"
                    +  GV.U4 + "' TEXT);");
        } catch (Exception ex) {
            Log.e("ERROR", "Max:" + GV.Tab_Favoriten + " " + ex.getMessage().toString());
        }
    }


    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning onCreate creates any table added since the stored version and leaves existing
        // tables, their columns and their rows untouched, so a column added to a CREATE statement
        // never reaches a database that already has that table. The catalogue is only seeded if it
        // is still empty.
        this.onCreate(db);
    }
}
