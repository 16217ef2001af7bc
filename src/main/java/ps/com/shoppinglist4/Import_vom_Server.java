/*
 * Imports the signed-in Firebase user's shopping-list rows from a SQL Server table over JDBC
 * (jTDS) into the local database, then deletes those rows on the server. It then opens Start and
 * writes a notice into Firebase Realtime Database under the sending user's node. Daten_Import runs
 * on a worker thread, reads every row, closes its connection and only then starts
 * Daten_vom_Server_Loeschen on a second worker thread, so the shared conn field is used by one
 * thread at a time. The count Anzahl and the sender key vonUser, both set while reading rows, are
 * used later by the notification step. Toasts from worker threads go through Meldung, which posts
 * them to the UI thread.
 */
package ps.com.shoppinglist4;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class Import_vom_Server extends AppCompatActivity {
    Connection conn = null;
    /**
     * vonUser ends up holding the vonUser column of the last row read, and it becomes the Firebase
     * node that receives the notice.
     */
    String Token,vonUser;
    String DBName = "shoppinglist4";
    String UserName = "DB_USER_PLACEHOLDER";
    String Password = "DB_PASSWORD_PLACEHOLDER";
    String Servername; // aus der Einstellung Servername

    private FirebaseAuth mAuth;
    DBOpenHelper DB1;
    ProgressBar PB1;
    TextView Text144;
    /**
     * Number of rows inserted locally; it appears in the toast and in the Firebase text.
     */
    public int Anzahl = 0;
    int Ziffer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_vom_server);

        mAuth = FirebaseAuth.getInstance();

        DB1 = new DBOpenHelper(this);
        Servername = getString(R.string.Servername);

        PB1 = findViewById(R.id.progressBar144);
        // The progress bar stays hidden unless a signed-in user starts the import.
        PB1.setVisibility(View.INVISIBLE);

        Text144 = findViewById(R.id.Text144);

        // ----------Prüfen, ob der Nutzer angemeldet ist---------
        String Benutzer_UID = "";
        // The import starts only with a signed-in user; otherwise only the not-signed-in text is
        // shown.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            PB1.setVisibility(View.VISIBLE);

            FirebaseUser BenutzerKonto = mAuth.getCurrentUser();
            Benutzer_UID = BenutzerKonto.getUid();

            Daten_Import(Benutzer_UID);
        } else {
            Text144.setText(getString(R.string.DuNicht) );
        }
    }

    // =================================================================================
    // Die Server-Arbeit läuft im Thread, Anzeigen gehen über den UI-Thread.
    private void Daten_Import(final String UID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loading the jTDS driver class registers it, so DriverManager can resolve the
                    // jdbc:jtds URL below.
                    Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();

                    // The URL is built from the resource server name, the database name and the
                    // credential fields.
                    conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + Servername + ";" +
                            "instanceName=DBHOST\\MSSQLSERVER2008;DatabaseName=" + DBName + ";integratedSecurity=true;" + "user=" + UserName + ";password=" + Password + "");
                } catch (SQLException se) {
                    Meldung("1: " + se.getMessage(), Toast.LENGTH_LONG);
                } catch (ClassNotFoundException e) {
                    Meldung("2: " + e.getMessage(), Toast.LENGTH_LONG);
                } catch (Exception e) {
                    Meldung("3: " + e.getMessage(), Toast.LENGTH_LONG);
                }
                // If connecting failed, a numbered toast was shown and conn is not set, so the
                // thread ends without importing.
                if (conn != null) {
                    String query = "SELECT * FROM ekListe WHERE (UserID = ?)";
                    PreparedStatement st = null;
                    try {
                        st = conn.prepareStatement(query);
                        // The UID is bound as a parameter rather than concatenated into the SQL.
                        st.setString(1, UID);
                    } catch (SQLException e) {
                        Meldung("F9:" + e.getMessage(), Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        return;
                    }
                    ResultSet RS = null;
                    try {
                        RS = st.executeQuery();

                        while (RS.next()) {

                            // For SQL NULL, JDBC getInt returns 0, so a missing ok or menge is
                            // stored as 0.
                            Integer ok = RS.getInt("ok");
                            Integer menge = RS.getInt("menge");
                            String artikel = RS.getString("artikel");
                            String laden = RS.getString("laden");
                            String farbe = RS.getString("farbe");
                            vonUser = RS.getString("vonUser");

                            // Each server row becomes one local list entry that keeps its ok
                            // status.
                            DB1.Artikel_mit_Status_zur_EK_Liste_hinzufuegen(ok, menge, artikel, laden, farbe);

                                Anzahl++;
                        }
                        // With zero rows this still shows "0 Artikel hinzugefügt", and deletion
                        // still follows.
                        Meldung(Anzahl + " Artikel hinzugefügt", Toast.LENGTH_SHORT);
                        conn.close();
                        // Deletion is reached only if every row was read without an SQLException;
                        // a failure partway leaves the server rows in place, while rows already
                        // inserted stay local.
                        Daten_vom_Server_Loeschen(UID); // erst, wenn alle Zeilen gelesen sind
                    } catch (SQLException e) {
                        Meldung("F8:" + e.getMessage(), Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // =================================================================================
    private void Daten_vom_Server_Loeschen(final String UID) {
        // Opens a fresh connection, because the import thread closed its own before calling this.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();

                    conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + Servername + ";" +
                            "instanceName=DBHOST\\MSSQLSERVER2008;DatabaseName=" + DBName + ";integratedSecurity=true;" + "user=" + UserName + ";password=" + Password + "");
                } catch (SQLException se) {
                    Meldung("11: " + se.getMessage(), Toast.LENGTH_LONG);
                } catch (ClassNotFoundException e) {
                    Meldung("22: " + e.getMessage(), Toast.LENGTH_LONG);
                } catch (Exception e) {
                    Meldung("33: " + e.getMessage(), Toast.LENGTH_LONG);
                }
                if (conn != null) {

                    String query = "DELETE FROM ekListe WHERE (UserID = ?)";
                    try {
                        PreparedStatement st = conn.prepareStatement(query);
                        st.setString(1, UID);
                        // Removes every row for this UID, the same set the import just read.
                        st.executeUpdate();
                    } catch (SQLException e) {
                        Meldung("F7: " + e.getMessage(), Toast.LENGTH_LONG);
                        e.printStackTrace();
                    }

                    // The close is attempted even when the delete failed.
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        Meldung("F6:" + e.getMessage(), Toast.LENGTH_LONG);
                        e.printStackTrace();
                    }

                    // Starting activities and finishing must happen on the UI thread. This block
                    // runs whenever a connection was made, even if the delete threw.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(new Intent(getApplicationContext(), Start.class));
                                TokenSpeichernUnd_Info_fur_SenderHandy();
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "F5:" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Lets worker threads show a toast by posting it to the UI thread.
     */
    private void Meldung(final String text, final int dauer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, dauer).show();
            }
        });
    }

    // =================================================================================
    private void TokenSpeichernUnd_Info_fur_SenderHandy() {
        // Makes two separate setValue writes under users1/vonUser: a Text message and a datum
        // timestamp.
        try {
            Calendar c = Calendar.getInstance();

            final FirebaseDatabase database = FirebaseDatabase.getInstance();
            final DatabaseReference myRef = database.getReference();

            // The message is the local user name, the hat string, the count and the hat1 string.
            // For example, with 5 imported rows it reads "<name> <hat> 5 <hat1>".
            myRef.child("users1").child(vonUser).child("Text").setValue(DB1.User_Name() + " " + getString(R.string.hat) + " " + String.valueOf(Anzahl) + " " + getString(R.string.hat1));
            // Stores the current time in milliseconds since the epoch.
            myRef.child("users1").child(vonUser).child("datum").setValue(c.getTimeInMillis());

        } catch (Exception ex) {
            // Errors are toasted and logged instead of thrown, so finish() after this call still
            // runs.
            Toast.makeText(this, "Fehler1b:\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("Karl", "Fehler1b:\n" + ex.getMessage());
        }
    }

    // =================================================================================
}
