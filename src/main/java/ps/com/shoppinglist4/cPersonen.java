/*
 * Value holder for one person row. The xid, name and e-mail are set once in the constructor.
 * selected is the only value that can change, read through isSelected and set through setSelected.
 */
package ps.com.shoppinglist4;

/**
 * One stored person; selected is whether it is ticked for deletion.
 */
public class cPersonen {
    private int xid;
    private String Name;
    private String eMail;
    private boolean okSelekt;
    private boolean selected;

    public cPersonen(int xid, String Name, String eMail, boolean okSelekt, boolean selected) {
        this.xid = xid;
        this.Name = Name;
        this.eMail = eMail;
        this.okSelekt = okSelekt;
        this.selected = selected;
    }

    public int getXid() {
        return xid;
    }

    public String getName() {
        return Name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
