package ps.com.shoppinglist4;

/**
 * One stored person to share a list with: name, Firebase user id and messaging token.
 */
public class cAllePersonen {
    private int xid;
    private String Name;
    private String UserID;
    private String Token;

    public cAllePersonen(int xid, String Name, String UserID, String Token) {
        this.xid = xid;
        this.Name = Name;
        this.UserID = UserID;
        this.Token = Token;
    }

    public String getName() {
        return Name;
    }

    public String getUserID() {
        return UserID;
    }

    public String getToken() {
        return Token;
    }
}
