package ps.com.shoppinglist4;

/**
 * One stored person to share a list with: name, Firebase user id and messaging token.
 */
public class cAllePersonen {
    private int xid;
    private String Name11;
    private String UserID11;
    private String Token11;

    public cAllePersonen(int xid, String Name11, String UserID11, String Token11) {
        this.xid = xid;
        this.Name11 = Name11;
        this.UserID11 = UserID11;
        this.Token11 = Token11;
    }

    public String getName11() {
        return Name11;
    }

    public String getUserID11() {
        return UserID11;
    }

    public String getToken11() {
        return Token11;
    }
}
