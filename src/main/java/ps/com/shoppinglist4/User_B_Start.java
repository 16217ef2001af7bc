/*
 * Chooses the first screen: if DBOpenHelper.User_Vorhanden reports a stored user, the login screen
 * opens, otherwise registration, and this activity then finishes so Back does not return to it.
 */
package ps.com.shoppinglist4;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class User_B_Start extends AppCompatActivity {
    DBOpenHelper DB1 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_b_start);

        DB1 = new DBOpenHelper(this) ;

        if (DB1.User_Vorhanden())
        {
            startActivity(new Intent(getApplicationContext(), User_B_Login.class)) ;
        } else
        {
            startActivity(new Intent(getApplicationContext(), User_B_Registrieren.class)) ;
        }
        finish() ;
    } // Ende  OnCreate
}
