/*
 * Screen that stores a contact only if the typed e-mail matches a user under the Firebase node
 * users1. Person_Klick checks that both fields are filled, reads the whole node once and compares
 * each child's email with the typed one. The first match is saved through
 * DBOpenHelper.Person_Speichern with that child's key and token, and the form is cleared. With no
 * match an error is set on the e-mail field. The menu opens Personen_Liste or leaves with
 * RESULT_OK.
 */
package ps.com.shoppinglist4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Adds a person to share lists with. The e-mail must belong to a registered user (users1/<uid>,
 * written by User_B_Registrieren); that user's uid and token are stored with the name.
 */
public class Personen_hinzufugen extends AppCompatActivity {

    Toolbar toolbar;
    DBOpenHelper DB1;
    EditText nn9, eMail9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personen_hinzufugen);

        DB1 = new DBOpenHelper(this);

        // -----Menüleiste-----
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Person_hinzu);
        // -----Ende-----

        nn9 = findViewById(R.id.nn9);
        eMail9 = findViewById(R.id.eMail9);
    }

    // =================================================================================
    public void Person_Klick(View v) {
        // Both inputs are trimmed, so text made only of spaces counts as empty and gets the
        // required-field error.
        final String nn = nn9.getText().toString().trim();
        final String email = eMail9.getText().toString().trim();

        if (nn.isEmpty()) {
            nn9.setError(getString(R.string.name_pflicht));
            nn9.requestFocus();
            return;
        }

        if (email.isEmpty()) {
            eMail9.setError(getString(R.string.email_pflicht));
            eMail9.requestFocus();
            return;
        }

        // registrierte User durchsuchen
        FirebaseDatabase.getInstance().getReference("users1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot holds every child of users1; the child key is passed on as the uid.
                for (DataSnapshot user : dataSnapshot.getChildren()) {
                    if (email.equalsIgnoreCase((String) user.child("email").getValue())) {
                        // The token is stored as read; a user without a token child gives null
                        // here.
                        DB1.Person_Speichern(nn, email, user.getKey(), (String) user.child("token").getValue());
                        Toast.makeText(Personen_hinzufugen.this, getString(R.string.gespeichert), Toast.LENGTH_SHORT).show();
                        nn9.setText("");
                        eMail9.setText("");
                        // The loop stops at the first match, so with duplicate addresses only the
                        // first child in snapshot order is saved.
                        return;
                    }
                }
                // Reached only when no child matched the address.
                eMail9.setError(getString(R.string.eMailFehler2));
                eMail9.requestFocus();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read only shows Firebase's message; nothing is stored.
                Toast.makeText(Personen_hinzufugen.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // =================================================================================
    // -----Menü erstellen----------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personen_hinzufugen, menu);
        return true;
    }

    // -----Menü Rückpfeil----------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.liste9:
                startActivity(new Intent(getApplicationContext(), Personen_Liste.class));
                break;

            case android.R.id.home:
                // The up arrow reports RESULT_OK whether or not a person was saved.
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Both handled cases still fall through, and the superclass's return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    // =================================================================================
}
