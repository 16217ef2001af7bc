/*
 * Holds app-wide static values: a flag that the share screen sets to true once an export finishes,
 * and the file name, version, table names and column names of the local database. The flag starts
 * as false. The column constants are plain strings, and EinkaufsListeTeilen and Favoriten look
 * cursor columns up by literal names such as "UserID", "token" and "artikel", so changing a value
 * here alone does not change those lookups.
 */
package ps.com.shoppinglist4;

public class GV {
 //-----------------------------------------------------------------------------------------------------------------------
 //GlobaleVariablen
 //-----------------------------------------------------------------------------------------------------------------------
    // wird gesetzt, sobald Artikel an den Server gesendet wurden
    public static boolean Artikel_gesendet;

 //-----------------------------------------------------------------------------------------------------------------------
 //Datenbank (Tabellen- und Spaltennamen)
 //-----------------------------------------------------------------------------------------------------------------------
    public static String DB_Name = "daten.db";
    public static int DB_Version = 1;

    public static String TabArtikel = "Artikel";
    public static String A0 = "id";
    public static String A1 = "artikel";
    public static String A2 = "menge";
    public static String A3 = "einheit";
    public static String A4 = "laden";
    public static String A5 = "fav";

    /**
     * Shopping-list table. The ok column marks an item's state, and the share screen preselects
     * only rows whose ok is 0.
     */
    public static String Tab_EK_Liste = "Liste";
    public static String L0 = "id";
    public static String L1 = "ok";
    public static String L2 = "menge";
    public static String L3 = "artikel";
    public static String L4 = "laden";
    public static String L5 = "farbe";

    public static String Tab_Farben = "farben";
    public static String F0 = "id";
    public static String F1 = "laden";
    public static String F2 = "farbe";

    /**
     * People the list can be shared with; UserID becomes the recipient of exported rows and token
     * the target of the push message.
     */
    public static String Tab_Personen = "personen";
    public static String P0 = "id";
    public static String P1 = "nn";
    public static String P2 = "email";
    public static String P3 = "UserID";
    public static String P4 = "token";
    public static String P5 = "info";
    public static String P6 = "tel";
    public static String P7 = "pwd";
    public static String P8 = "foto";
    public static String P9 = "farbe";
    public static String P10 = "r1";
    public static String P11 = "r2";
    public static String P12 = "r3";
    public static String P13 = "r4";
    public static String P14 = "r5";
    public static String P15 = "r6";

    public static String Tab_UserDaten = "UserDaten";
    public static String U0 = "id";
    public static String U1 = "xx";
    public static String U2 = "nn";
    public static String U3 = "email";
    public static String U4 = "UserID";

    /**
     * Favourite items; the Favoriten screen reads the id and artikel columns and deletes rows by
     * id.
     */
    public static String Tab_Favoriten = "myfavorit";
    public static String Fa0 = "id";
    public static String Fa1 = "artikel";
    public static String Fa2 = "menge";
    public static String Fa3 = "einheit";
    public static String Fa4 = "laden";

    private static GV singleton;
}
