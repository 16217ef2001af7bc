/*
 * Main screen of the app. It lists the saved shopping lists from the local database in a
 * RecyclerView, offers a drawer menu that opens other screens, and shows a banner ad. Screens
 * started through intentLaunch reload the lists when they return RESULT_OK. For a signed-in user,
 * a Firebase Realtime Database listener on users1/<uid> supplies a text and a timestamp, which
 * startElapsedTimer shows in the toolbar subtitle together with their age and refreshes every 30
 * seconds. The timer t is shared: onStop cancels it, onResume restarts it from savedText and
 * savedDateMillis, and every new start cancels the one before.
 */
package ps.com.shoppinglist4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Start extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RecyclerView recyclerView;
    DBOpenHelper DB1;
    FirebaseAuth mAuth;
    /**
     * Null until startElapsedTimer runs for the first time. Because of that, each t.cancel() is
     * wrapped in a try: on a null t the NullPointerException is caught and only printed.
     */
    Timer t;
    Calendar Jetzt;
    private AdView mAdView;
    /**
     * Although this starts non-null, savedDateMillis starts null, so onResume starts no timer
     * until the listener has delivered both values.
     */
    private String savedText = "leer";
    private Long savedDateMillis = null; // Zwischenspeicher für Datum und Uhrzeit;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TextView info1, info2; // Info's am Anfang wenn es noch keine Listen gibt
    private ActivityResultLauncher<Intent> intentLaunch;
    private DatabaseReference userRef; // users1/<uid> mit dem Listener von Toolbar_Zeile2
    private ValueEventListener userListener;

    /**
     * Holds only the night bits of uiMode, so the value can be compared with UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_NO. It is passed to the list adapter and picks the dialog text colour. It
     * stays 0 if reading the configuration throws.
     */
    int Tag_Nacht;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        try {
            // The mask drops every other uiMode bit, such as the device type, leaving only the
            // night setting.
            Tag_Nacht = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            Log.d("ShoppingList", "OKAY");
        } catch (Exception e) {
            Log.d("ShoppingList", e.getMessage());
        }

        mAuth = FirebaseAuth.getInstance();
        DB1 = new DBOpenHelper(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.nav_menu);
        toolbar = findViewById(R.id.toolbar);
        info1 = findViewById(R.id.info1);
        info2 = findViewById(R.id.info2);

        setSupportActionBar(toolbar);
        toolbar.setSubtitleTextAppearance(this, R.style.ToolBar1); // Schriftgröße Untertitel
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_home);

        try {
            View headerView = navigationView.getHeaderView(0);
            TextView eMail1 = headerView.findViewById(R.id.eMail1);
            Button logbtn = headerView.findViewById(R.id.logbtn1);
            // The drawer header shows the signed-in user's e-mail, or nothing when no user is
            // signed in.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                eMail1.setText(mAuth.getCurrentUser().getEmail());
            } else {
                eMail1.setText("");
            }
            // Opens the account screen through intentLaunch, so a RESULT_OK return re-reads the
            // lists. intentLaunch is only assigned further down in onCreate, but it is set before
            // any click can arrive.
            logbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(getApplicationContext(), User_B_Start.class);
                    intentLaunch.launch(intent);
                }
            });

        } catch (Exception ex) {
            Toast.makeText(this, "Fehler99:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        Einkaufslisten_Ausgeben();

        // The launcher must be registered during onCreate, before the activity is started. On
        // RESULT_OK it re-checks the home item and rebuilds the list. Any other result code leaves
        // the screen unchanged.
        intentLaunch = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        navigationView.setCheckedItem(R.id.nav_home);
                        Einkaufslisten_Ausgeben();
                    }
                });

        // Neue Einkaufsliste
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Neue_Einkaufsliste(); // globale Methode
            }
        });

        // Anzeige der Werbung in diesem Programm

        // Werbung initialisieren
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        // Registers the users1/<uid> listener that feeds the toolbar subtitle. Without a signed-in
        // user it does nothing.
        Toolbar_Zeile2(); // globale Methode
    }

    @Override
    protected void onStop() { // keine Zeitanzeige, wenn die Activity nicht aktiv ist
        super.onStop();
        try {
            t.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userListener != null) {
            userRef.removeEventListener(userListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the shared flag is set, the listener is registered again and the flag is cleared,
        // so this happens once for each time the flag is set.
        if (GV.Artikel_gesendet) {
            Toolbar_Zeile2();
            GV.Artikel_gesendet = false;
        }

        // Uhrzeitanzeige
        if (savedText != null && savedDateMillis != null) {
            startElapsedTimer(savedText, savedDateMillis);
        }
    }

    /**
     * Runs only with a signed-in user. It cancels the running timer and registers a listener on
     * users1/<uid> in place of the one an earlier call registered; onDestroy removes it. The
     * listener fires once right away and again on every change, each time keeping the new Text
     * and datum and, while the screen is visible, restarting the timer with them.
     */
    public void Toolbar_Zeile2() {
        try {

            if (FirebaseAuth.getInstance().getCurrentUser() != null) { // es ist ein User registriert
                FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
                final DatabaseReference mRef = mFirebaseDatabase.getReference();

                try {
                    // Stops the old subtitle timer before the listener is replaced. The new
                    // listener's first callback starts a fresh one.
                    t.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String uid = mAuth.getCurrentUser().getUid();
                if (userListener != null) {
                    userRef.removeEventListener(userListener);
                }
                userRef = mRef.child("users1").child(uid);
                userListener = userRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Text must be stored as a string and datum as a whole number of epoch
                        // milliseconds, since Firebase returns integers as Long. If either is
                        // missing, no new timer is started. While the screen is not started the
                        // values are only kept, and onResume starts the timer from them.
                        savedText = (String) dataSnapshot.child("Text").getValue();
                        savedDateMillis = 0L;
                        savedDateMillis = (Long) dataSnapshot.child("datum").getValue();
                        if (savedText != null && savedDateMillis != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            startElapsedTimer(savedText, savedDateMillis); // Uhrzeitänderung
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }
        } catch (Exception ex) {
            Toast.makeText(this, "F1: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any running timer and creates a new Timer, because a cancelled java.util.Timer
     * cannot be scheduled again. The task runs on the timer's background thread and hands the
     * subtitle update to runOnUiThread, because the toolbar may only be changed on the main
     * thread.
     */
    private void startElapsedTimer(final String Text, final Long DatumZeit) {
        try {
            t.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            t = new Timer();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Jetzt = Calendar.getInstance();
                            // Age of the stored timestamp in milliseconds. A timestamp in the
                            // future gives a negative value, which falls into the first branch and
                            // shows "jetzt".
                            Long Differenz = Jetzt.getTimeInMillis() - DatumZeit; // Zeitdifferenz in Millisekunden abgespeichert


                            // Integer division cuts the result down to whole units. Example:
                            // 150000 ms is above 60000 and at most 3600000, so 150000/1000/60 = 2
                            // minutes. 7500000 ms gives 7500000/1000/60/60 = 2 hours. Anything
                            // above 86400000 ms clears the subtitle. All the limits fit in an int.
                            if (Differenz <= 1000 * 60) {
                                toolbar.setSubtitle(Text + " (" + getString(R.string.jetzt) + ")"); // nur jetzt
                            } else if (Differenz > 1000 * 60 && Differenz <= 1000 * 60 * 60) {
                                toolbar.setSubtitle(Text + " (" + String.format("%d", Differenz / 1000 / 60) + " " + getString(R.string.min) + ")"); // min
                            } else if (Differenz > 1000 * 60 * 60 && Differenz <= 1000 * 60 * 60 * 24) {
                                toolbar.setSubtitle(Text + " (" + String.format("%d", Differenz / 1000 / 60 / 60) + " " + getString(R.string.std) + ")"); // std
                            } else if (Differenz > 1000 * 60 * 60 * 24) { // mehr als 1 Tag her
                                toolbar.setSubtitle(""); // Untertitel ganz weglassen
                            }
                        } // run()
                    });
                }
            };
            // The first run happens at once, then one every 30000 ms, so a minute count can lag by
            // up to 30 seconds.
            t.schedule(doAsynchronousTask, 0, 30 * 1000); // sofort starten, dann Updates alle 30 Sekunden
        } catch (Exception ex) {
            // If creating or scheduling the timer fails, a Snackbar and a toast tell the user, and
            // no subtitle updates run.
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.spater), Snackbar.LENGTH_LONG).show();
            Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads every row from DB1.Alle_EK_Listen into four parallel lists, one entry per row at the
     * same index, and gives them to a new adapter on each call. It is called from onCreate and
     * again after a RESULT_OK return, so the screen always shows the current database state.
     */
    private void Einkaufslisten_Ausgeben() { // die Anzahl und Summe der Einkäufe
        try {

            recyclerView = findViewById(R.id.recyclerView);

            ArrayList<String> laden = new ArrayList<>();
            ArrayList<Integer> summe = new ArrayList<>();
            ArrayList<Integer> anzahl = new ArrayList<>();
            ArrayList<String> icon = new ArrayList<>();

            Cursor cursor = DB1.Alle_EK_Listen();
            // A null or empty cursor leaves all four lists empty, which below shows the two info
            // texts.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    laden.add(cursor.getString(cursor.getColumnIndex("laden")));
                    summe.add(cursor.getInt(cursor.getColumnIndex("Gesamt")));
                    anzahl.add(cursor.getInt(cursor.getColumnIndex("Anzahl")));
                    icon.add(cursor.getString(cursor.getColumnIndex("farbe")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            Adapter_EK_Listen adapter = new Adapter_EK_Listen(this, laden, summe, anzahl, icon, Tag_Nacht);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // All four lists have the same size, so the size of icon counts the rows. The hints
            // appear only when there are no rows.
            if (icon.size() == 0) { // keine Liste vorhanden
                info1.setVisibility(View.VISIBLE);
                info2.setVisibility(View.VISIBLE);
            } else { // Liste(n) vorhanden
                info1.setVisibility(View.GONE);
                info2.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Toast.makeText(this, "Fehler1:\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for the name of a new list. The text colour follows Tag_Nacht, and any other mode keeps
     * the layout's colour. On OK, the characters ' : , ; % are removed and the rest is trimmed;
     * for example "Market; 1 " becomes "Market 1". An empty result only shows a toast. Otherwise
     * ac_EinkaufsLise_Erstellen opens with the name as the extra "laden", through intentLaunch, so
     * a RESULT_OK return reloads the lists.
     */
    private void Neue_Einkaufsliste() {

        final View dialogview = LayoutInflater.from(this).inflate(R.layout.my_dialog_neue_ek_liste, null);
        final EditText NeuerLaden = dialogview.findViewById(R.id.text1);

        try {
            switch (Tag_Nacht) {
                case Configuration.UI_MODE_NIGHT_YES: // Nacht
                    NeuerLaden.setTextColor(Color.parseColor("#ffffff"));
                    Log.d("ShoppingList", "Nacht");
                    break;
                case Configuration.UI_MODE_NIGHT_NO: // Tag
                    NeuerLaden.setTextColor(Color.parseColor("#252525"));
                    Log.d("ShoppingList", "Tag");
                    break;
            }
        } catch (Exception ex) {
            Log.d("ShoppingList", ex.getMessage());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.neueListe)); // Titel Dialogbox

        builder.setView(dialogview);
        AlertDialog alertDialog = builder.create();
        // Button anzeigen
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String EL = NeuerLaden.getText().toString().replace("'", "").replace(":", "").replace(",", "").replace(";", "").replace("%", "").trim();

                if (EL.length() == 0) {
                    Toast.makeText(Start.this, getString(R.string.NichtLeer), Toast.LENGTH_LONG).show();
                } else { // neue Einkaufsliste erstellen
                    try {
                        Intent intent = new Intent(getApplicationContext(), ac_EinkaufsLise_Erstellen.class);
                        intent.putExtra("laden", EL);
                        intentLaunch.launch(intent);
                    } catch (Exception ex) {
                        Toast.makeText(Start.this, "144b:" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Nein-Button
        builder.setNegativeButton(getString(R.string.abbruch), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Button = nein
            }
        });

        // Builds a new dialog with both buttons set above and shows it. The negative button only
        // closes the dialog.
        builder.show();

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_personen: {
                final Intent intent = new Intent(getApplicationContext(), Personen_hinzufugen.class);
                intentLaunch.launch(intent);
                break;
            }
            case R.id.nav_favoriten: {
                final Intent intent = new Intent(getApplicationContext(), Favoriten.class);
                intentLaunch.launch(intent);
                break;
            }
            case R.id.nav_optionen: {
                final Intent intent = new Intent(getApplicationContext(), Optionen.class);
                intentLaunch.launch(intent);
                break;
            }
            case R.id.nav_angebot: {
                final Intent intent = new Intent(getApplicationContext(), Angebot.class);
                intentLaunch.launch(intent);
                break;
            }
            case R.id.nav_teilen: {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.interesse) + "\n\nhttps://play.google.com/store/apps/details?id=ps.com.shoppinglist4");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, null));
                } catch (Exception ex) {
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    } // navigation_click

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Einkaufslisten_Ausgeben();
        }
    }


}
