package ps.com.shoppinglist4;

/**
 * One favourite article; selected is whether it is ticked for deletion.
 */
public class cFavoriten {
    private int xid;
    private String Artikel12;
    private boolean okSelekt;
    private boolean selected;

    public cFavoriten(int xid, String Artikel12, boolean okSelekt, boolean selected) {
        this.xid = xid;
        this.Artikel12 = Artikel12;
        this.okSelekt = okSelekt;
        this.selected = selected;
    }

    public int getXid() {
        return xid;
    }

    public String getArtikel12() {
        return Artikel12;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
