/*
 * Holds a user's e-mail, token and Text in public fields set by the constructor.
 */
package ps.com.shoppinglist4;

public class User {
    public String email, token, Text;

    public User(String eMail, String token, String Text) {
        this.email = eMail;
        this.token = token;
        this.Text = Text;
    }
}
