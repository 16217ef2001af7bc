package ps.com.shoppinglist4;

/**
 * One row of ac_EinkaufsLise_Erstellen: an article of the shop's list (aufDerListe, with its
 * database id and quantity) or one that can be added (id 0).
 */
public class cEinkaufsListe {
    private Integer id;
    String Artikel;
    private String Menge;
    private boolean aufDerListe;

    public cEinkaufsListe(Integer id, String Artikel, String Menge, boolean aufDerListe) {
        this.id = id;
        this.Artikel = Artikel;
        this.Menge = Menge;
        this.aufDerListe = aufDerListe;
    }

    public Integer getId() {
        return id;
    }

    public String getArtikel() {
        return Artikel;
    }

    // angezeigte Menge, leer solange keine Menge gesetzt ist
    public String getMenge1() {
        if (Menge == null || Menge.equals("0")) return "";
        return Menge;
    }

    // Menge als Zahl-Text für Artikel_Plus
    public String getMenge2() {
        if (Menge == null) return "0";
        return Menge;
    }

    // Icon: Häkchen für Artikel auf der Liste, sonst Plus
    public int getAuf_der_Liste() {
        if (aufDerListe) return android.R.drawable.checkbox_on_background;
        return android.R.drawable.ic_input_add;
    }

    // Icon Löschen nur für Artikel auf der Liste
    public int getLoeschen() {
        if (aufDerListe) return android.R.drawable.ic_menu_delete;
        return 0;
    }
}
