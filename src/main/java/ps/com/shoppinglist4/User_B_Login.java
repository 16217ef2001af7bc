/*
 * Sign-in screen with the e-mail field filled in ahead of time. Login_Click checks the fields,
 * then signs in with FirebaseAuth using e-mail and password, and closes the screen on success.
 * KennwortVergessenClick opens a dialog that asks FirebaseAuth to send a password-reset mail to
 * the address entered. The toolbar's up arrow also closes the screen.
 */
package ps.com.shoppinglist4;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class User_B_Login extends AppCompatActivity {

    FirebaseAuth mAuth;
    Toolbar toolbar;
    DBOpenHelper DB1;
    EditText eMail7, PWD7;
    ProgressBar progressBar7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_b_login);

        mAuth = FirebaseAuth.getInstance();
        DB1 = new DBOpenHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.login);

        eMail7 = findViewById(R.id.eMail7);
        PWD7 = findViewById(R.id.PWD7);
        progressBar7 = findViewById(R.id.progressBar7);
        // Hidden until a sign-in request is sent. The completion callback hides it again in both
        // outcomes.
        progressBar7.setVisibility(View.INVISIBLE);

        // The e-mail field is prefilled from the signed-in user, else from DB1.User_Daten_Lesen.
        // With several rows the last one wins, since each row overwrites the field.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            eMail7.setText(mAuth.getCurrentUser().getEmail());
        } else {
            Cursor cursor1 = DB1.User_Daten_Lesen();
            if (cursor1 != null && cursor1.moveToFirst()) {
                do {
                    eMail7.setText(cursor1.getString(cursor1.getColumnIndex("email")));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
    } // onCreate

    /**
     * Checks run in order: empty e-mail, e-mail pattern, then empty password. The first failure
     * puts an error on that field, moves focus to it and returns before any network call. Both
     * values are trimmed, so a password typed as " abc " is sent as "abc".
     */
    public void Login_Click(View v) {

        String eMail = eMail7.getText().toString().trim();
        String PWD = PWD7.getText().toString().trim();

        if (eMail.isEmpty()) {
            eMail7.setError(getString(R.string.email_pflicht));
            eMail7.requestFocus();
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(eMail).matches()) {
            eMail7.setError(getString(R.string.richtige1));
            eMail7.requestFocus();
            return;
        }

        if (PWD.isEmpty()) {
            PWD7.setError(getString(R.string.pwd_pflicht));
            PWD7.requestFocus();
            return;
        }

        progressBar7.setVisibility(View.VISIBLE);

        // The sign-in is asynchronous. On success a toast appears, the progress bar is hidden and
        // the screen finishes. Any failure shows the same eMailFehler message whatever the cause
        // and keeps the screen open, so the user can try again.
        mAuth.signInWithEmailAndPassword(eMail, PWD).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Login OKAY", Toast.LENGTH_SHORT).show();
                    progressBar7.setVisibility(View.INVISIBLE);
                    User_B_Login.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.eMailFehler), Toast.LENGTH_LONG).show();
                    progressBar7.setVisibility(View.INVISIBLE);
                }
            }
        });
    } // login_click

    /**
     * The input field is created in code and used as the dialog's only view. On Send, the text is
     * checked against the e-mail pattern without trimming, so a trailing space fails the check. An
     * invalid address shows a toast and sends nothing. Otherwise the reset request runs
     * asynchronously and a toast reports success or failure.
     */
    public void KennwortVergessenClick(View v) {
        final EditText resetMail = new EditText(v.getContext());

        resetMail.setHint("email");

        AlertDialog.Builder passwordResetDialog = new AlertDialog.Builder(v.getContext());
        passwordResetDialog.setTitle(R.string.pwdreset1);
        passwordResetDialog.setMessage(R.string.pwdreset2);
        passwordResetDialog.setView(resetMail);

        passwordResetDialog.setPositiveButton(R.string.senden, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String mail = resetMail.getText().toString();

                if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) { // falsche eMail-Adresse
                    Toast.makeText(getApplicationContext(), R.string.noMail, Toast.LENGTH_SHORT).show();
                    return;
                }

                mAuth.sendPasswordResetEmail(mail).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // auf dem Bildschirm anzeigen
                        Toast.makeText(getApplicationContext(), R.string.pwdreset3, Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) { // Fehlermeldung nach Firebase-Aufruf
                        Toast.makeText(getApplicationContext(), getString(R.string.eMailFehler2), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        passwordResetDialog.setNegativeButton(R.string.abbruch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // schliesst das Fenster
            }
        });

        passwordResetDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {  // Home-Button
            User_B_Login.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
