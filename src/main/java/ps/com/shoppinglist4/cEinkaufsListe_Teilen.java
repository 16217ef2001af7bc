/*
 * Holds one shop-list row for the sharing screen: name, quantity and colour text are fixed at
 * construction. selected is the only value that can change later, through setSelected.
 */
package ps.com.shoppinglist4;

/**
 * One item of the list being shared; selected is whether it is ticked for sending.
 */
public class cEinkaufsListe_Teilen {
    private int xid;
    private int ok;
    private boolean selected;
    private boolean okSelekt;
    private String Artikel;
    /**
     * The quantity is kept as an int here, not as text as in cEinkaufsListe.
     */
    private int Menge;
    private String Farbe;

    public cEinkaufsListe_Teilen(int xid, int ok, boolean selected, boolean okSelekt, String Artikel, int Menge, String Farbe) {
        this.xid = xid;
        this.ok = ok;
        this.selected = selected;
        this.okSelekt = okSelekt;
        this.Artikel = Artikel;
        this.Menge = Menge;
        this.Farbe = Farbe;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getArtikel() {
        return Artikel;
    }

    public int getMenge() {
        return Menge;
    }

    public String getFarbe() {
        return Farbe;
    }
}
