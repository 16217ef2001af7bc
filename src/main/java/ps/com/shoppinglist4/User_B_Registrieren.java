/*
 * Collects a name, email address and password, checks them, and creates a Firebase Authentication
 * account; if the address is already registered, it signs in with the same credentials instead.
 * After either path succeeds, the name, email and account uid are stored through
 * DBOpenHelper.User_Daten_Speichern. TokenSpeichern then writes a User record holding the email
 * and messaging token under users1/<uid> in the Realtime Database. The button's click handler
 * starts UserErstellen, whose checks return at the first bad field. The Firebase calls report back
 * in callbacks, so the progress bar is shown before the request and hidden in each outcome.
 */
package ps.com.shoppinglist4;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registration screen; it can fall back to sign-in for an address that already has an account.
 */
public class User_B_Registrieren extends AppCompatActivity {
    Toolbar toolbar ;
    /**
     * Name field; UserErstellen also writes the cleaned name back into it.
     */
    EditText NN ;
    EditText eMail;
    EditText PWD;
    ProgressBar progressBar ;
    private FirebaseAuth mAuth ;
    Button Button6;
    /**
     * Messaging token set by TokenSpeichern's first callback and read in its nested one; it stays
     * null if the messaging token request fails.
     */
    private String Token ;
    /**
     * Local database helper that receives the name, email and uid once an account is created or
     * signed in.
     */
    DBOpenHelper DB1  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_b_registrieren);

        // Toolbar ===================================================
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just called with the toolbar;
        // the Up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.registrieren);

        mAuth = FirebaseAuth.getInstance() ;
        DB1 = new DBOpenHelper(this) ;

        NN = findViewById(R.id.nn6);
        // Asks the keyboard to capitalise sentence starts and treat the text as a person's name.
        NN.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        eMail = findViewById(R.id.eMail6) ;
        PWD = findViewById(R.id.pwd6) ;
        Button6 = findViewById(R.id.button6) ;
        progressBar = findViewById(R.id.progressBar6) ;
        // Hidden until a Firebase request is actually sent.
        progressBar.setVisibility(View.INVISIBLE);

        Button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserErstellen() ;
            }
        });


    } // ========== Ende OnCreate ========



    /**
     * Validates the three fields, then starts account creation; it returns before any network call
     * if a field fails.
     */
    private void UserErstellen() {
        String name = NN.getText().toString().trim();

        String email = eMail.getText().toString().trim();
        String pwd = PWD.getText().toString().trim();


        //====== Sonderzeichen aus dem Namen entfernen ==
        String neuNN = name.replace("'", "");
        // Together with the replace above, this removes every occurrence of nine characters (' : ,
        // ; % * . ? and "), so "O'Neil, Jr." becomes "ONeil Jr".
        neuNN = neuNN.replace(":","");
        neuNN = neuNN.replace(",","");
        neuNN = neuNN.replace(";","");
        neuNN = neuNN.replace("%","");
        neuNN = neuNN.replace("*","");
        neuNN = neuNN.replace(".","");
        neuNN = neuNN.replace("?","");
        neuNN = neuNN.replace("\"","") ;
        // Writing the cleaned name back shows the user what will be stored; finalName is then read
        // from the field, so it is this trimmed text.
        NN.setText(neuNN.trim());
        //===============================================

        final String finalName = NN.getText().toString().trim();


        // Checks run in the order name, email, password; the first failure marks its field, moves
        // focus there and stops.
        if (finalName.isEmpty())
        {
            NN.setError(getString(R.string.name_pflicht)) ;
            NN.requestFocus() ;
            return;
        }

        // The length is counted after stripping, so a typed "a.b.c" becomes "abc" (3 characters)
        // and is rejected.
        if (finalName.length() < 4)
        {
            NN.setError(getString(R.string.min4));
            NN.requestFocus();
            return;
        }

        if(email.isEmpty())
        {
            eMail.setError(getString(R.string.email_pflicht)) ;
            eMail.requestFocus() ;
            return;
        }

        // The whole trimmed address must match Android's email pattern, not just part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            eMail.setError(getString(R.string.richtige1));
            eMail.requestFocus();
            return;
        }

        if (pwd.isEmpty())
        {
            PWD.setError(getString(R.string.pwd_pflicht)) ;
            PWD.requestFocus() ;
            return ;
        }

        // The password was trimmed, so " 12345 " counts as 5 characters and is rejected; the
        // trimmed value is also what Firebase receives.
        if (pwd.length() < 6)
        {
            PWD.setError(getString(R.string.pwd_pflicht1)) ;
            PWD.requestFocus() ;
            return ;
        }

        // Shown only after all checks pass, so a rejected form never shows the spinner.
        progressBar.setVisibility(View.VISIBLE);

        mAuth.createUserWithEmailAndPassword(email, pwd)
             .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
             @Override
             public void onComplete(@NonNull Task<AuthResult> task) {
                 if (task.isSuccessful())         // =========== erfolgreich User anlegen =============
                 {
                     progressBar.setVisibility(View.INVISIBLE);
                     Toast.makeText(getApplicationContext(), "User erstellt !!!", Toast.LENGTH_SHORT).show();
                     // After a successful creation, the current user is the new account, so its
                     // uid keys the local record.
                     DB1.User_Daten_Speichern(finalName, email, mAuth.getCurrentUser().getUid());
                     // Runs while that account is signed in, because TokenSpeichern reads the
                     // current user's email and uid.
                     TokenSpeichern() ;
                     finish() ;
                 }

                 else                             // =========== nicht erfolgreich ===============
                 {
                     // A collision means the email already has an account, so the entered password
                     // is tried as a sign-in.
                     if (task.getException() instanceof FirebaseAuthUserCollisionException) {     // User schon vorhanden
                         UserLogin(email, pwd, finalName) ;
                         Log.d("Anton", "User login");
                         // The screen finishes without waiting for the sign-in result; UserLogin's
                         // callback still runs afterwards and shows its toast.
                         finish() ;
                     }

                     else
                     {
                         progressBar.setVisibility(View.INVISIBLE);
                         // Any other failure shows the exception's own message and keeps the form
                         // open for correction.
                         Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                         return ;
                     }
                 }

             }
         });
    }   // ============ Ende UserErstellen ==========



    //  ==================== User Login ==================

    private void UserLogin(String aEmail, String aPwd, String aName)
    {

        // Signs in with the given credentials; on success it does the same local save and token
        // write as a new registration.
        mAuth.signInWithEmailAndPassword(aEmail,aPwd)
             .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
             @Override
             public void onComplete(@NonNull Task<AuthResult> task) {
                 if (task.isSuccessful())     //  ==== Login war erfolgreich ===========
                 {
                    DB1.User_Daten_Speichern(aName, aEmail, mAuth.getCurrentUser().getUid());       // Daten in lokale SQLlite einfügen
                    TokenSpeichern() ;                                                          // Token in Firebase speichern
                    Toast.makeText(getApplicationContext(), "User login", Toast.LENGTH_SHORT).show();

                    progressBar.setVisibility(View.INVISIBLE);
                 }

                 else                                                   // Login nicht erfolgreich
                 {
                     progressBar.setVisibility(View.INVISIBLE);
                     // A wrong password for an existing address lands here with a generic message.
                     Toast.makeText(getApplicationContext(), getString(R.string.nicht_korrekt), Toast.LENGTH_SHORT).show();
                 }
             }
         });
    }


    // ======== Token speichern ==========
    private void TokenSpeichern()
    {
        // The installation token is asked for only once the messaging token has arrived, so the
        // database write has Token (null only if the messaging token failed).
        try {
            FirebaseMessaging.getInstance().getToken()
                             .addOnCompleteListener(new OnCompleteListener<String>() {
                 @Override
                 public void onComplete(@NonNull Task<String> task) {
                     if (task.isSuccessful()) {
                         // On failure, Token keeps its previous value, which is null on first use.
                         Token = task.getResult();
                     }
                     // Passing true forces a fresh installation token; only its success is checked
                     // before writing, and its result is not read.
                     FirebaseInstallations.getInstance()
                                          .getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                          @Override
                          public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                              if (task.isSuccessful()) {
                                 // The signed-in account's email becomes the first field of the
                                 // stored User.
                                 String id = mAuth.getCurrentUser().getEmail();
                                  final User user = new User(id, Token,"");
                                  // setValue replaces the whole users1/<uid> node, so an earlier
                                  // record for this uid is overwritten.
                                  FirebaseDatabase.getInstance().getReference("users1").child(mAuth.getCurrentUser().getUid()).setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                                      @Override
                                      public void onComplete(@NonNull Task<Void> task) {
                                          if (task.isSuccessful()) {

                                          }
                                      }
                                  });
                              }
                          }
                      });
                 }
             });
        }
        catch (Exception e)
        {
            // Only exceptions thrown while starting the first request reach here. Failures
            // inside the callbacks, including the second request, do not.
            Toast.makeText(this, "Fehler1:\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            // Logged under the same tag as the sign-in message above.
            Log.d("Anton", "Fehler1:\n" + e.getMessage() );
        }
    }


    //  ================ für Back offen ============
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the Up arrow is handled; it closes the screen, and every item is still passed to
        // the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish() ;
                break ;
        }
        return super.onOptionsItemSelected(item) ;
    }


}
