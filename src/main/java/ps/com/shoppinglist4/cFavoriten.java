/*
 * Value holder for one favourite row. The xid and article name are fixed at construction, while
 * selected can be changed so that a list can track which favourites are ticked.
 */
package ps.com.shoppinglist4;

/**
 * One favourite article; selected is whether it is ticked for deletion.
 */
public class cFavoriten {
    private int xid;
    private String Artikel;
    private boolean okSelekt;
    private boolean selected;

    public cFavoriten(int xid, String Artikel, boolean okSelekt, boolean selected) {
        this.xid = xid;
        this.Artikel = Artikel;
        this.okSelekt = okSelekt;
        this.selected = selected;
    }

    public int getXid() {
        return xid;
    }

    public String getArtikel() {
        return Artikel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
