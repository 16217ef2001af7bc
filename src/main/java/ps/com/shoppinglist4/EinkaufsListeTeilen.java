/*
 * Shows the items that DB1.Alle_Artikel_der_EK_Listen returns for the shop named in the intent,
 * each with a checkbox. The signed-in user picks items and a saved person, and the picked items
 * are written as rows into a remote SQL Server table for that person, who is then sent a push
 * message. The checkbox listener keeps Ziffer equal to the number of picked items. The share menu
 * item reads the people and chooses a recipient either directly or through a dialog, then calls
 * Daten_Export and Push_NachrichtSenden. The export runs on its own thread and reports back
 * through runOnUiThread, Meldung and the shared counter i.
 */
package ps.com.shoppinglist4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EinkaufsListeTeilen extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * People loaded by Personen_Liste_Erstellen; the list is rebuilt on every share tap and read
     * by index from the chooser dialog.
     */
    private ArrayList<cAllePersonen> PersonenList;
    DBOpenHelper DB1;
    String Laden;
    /**
     * Connection for the current insert; Daten_Export opens and closes a new one for each picked
     * item.
     */
    Connection conn = null;

    /**
     * Database name and login that Daten_Export puts into the JDBC URL.
     */
    String DBName = "shoppinglist4";
    String UserName = "dbuser";
    String Password = "YOUR_DB_PASSWORD";
    String Servername; // aus der Einstellung Servername

    /**
     * Number of rows inserted by the last export; it is written on the export thread and read by
     * the UI runnable that shows the result toast.
     */
    public int i = 0;

    /**
     * Count of items to share. It starts as the number of list rows with ok 0 and is recounted
     * from the adapter's selected flags on every checkbox click; sharing is refused while it is 0.
     */
    int Ziffer = 0;

    /**
     * Holds SelectArtikelList, whose selected flags Daten_Export reads, so Liste_Erstellen must
     * have set it before sharing.
     */
    MyCustomAdapter dataAdapter = null;
    /**
     * Set once per export, so every row of one export gets the same datum value.
     */
    Calendar C1;

    /**
     * Produces the datum text, in year-month-day and 24-hour time form, stored with each inserted
     * row.
     */
    SimpleDateFormat DatumsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    FirebaseAuth mAuth;
    ProgressBar PB1;

    private AdView mAdView;

    /**
     * Kept as a field so the item listener can dismiss the chooser after a person is tapped.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.einkaufs_liste_teilen);
        DB1 = new DBOpenHelper(this);
        Servername = getString(R.string.Servername);

        mAuth = FirebaseAuth.getInstance();

        // The starting intent must carry a laden extra; it selects the items that are loaded and
        // is stored in every exported row.
        Laden = getIntent().getExtras().getString("laden");

        PB1 = findViewById(R.id.progressBar7);
        // Stays hidden until a share starts; the export's UI runnable hides it again.
        PB1.setVisibility(View.INVISIBLE);

        toolbar = findViewById(R.id.toolbar4);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.ekt));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is filled before the sign-in check below, so it is built even when the activity
        // is about to close.
        Liste_Erstellen();
        //------------------------------------------------------------------------------------------
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //------------------------------------------------------------------------------------------
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Without a signed-in user there is no sender UID for the exported rows, so the user is
        // sent to User_B_Start and this screen closes.
        if (currentUser == null) {
            Toast.makeText(this, getString(R.string.DuNicht), Toast.LENGTH_LONG).show();
            Intent gotoUser = new Intent(EinkaufsListeTeilen.this, User_B_Start.class);    //User
            startActivity(gotoUser);
            finish();
        }
        //------------------------------------------------------------------------------------------
    }

    /**
     * Builds one row object per cursor row and attaches the adapter to listView1. Rows with ok 0
     * count towards Ziffer: for example, three rows with ok 0, 1 and 0 leave Ziffer at 2, starting
     * from its initial 0.
     */
    private void Liste_Erstellen() {

        Cursor cur = null;

        int ID = 0;
        int OK = 0;
        String ARTIKEL = "";
        int MENGE = 0;
        boolean OK_SELEKT = false;
        boolean Checked = false;
        String Farbe = "";

        ArrayList<cEinkaufsListe_Teilen> EinkaufsListe = new ArrayList<cEinkaufsListe_Teilen>();

        try {
            cur = DB1.Alle_Artikel_der_EK_Listen(Laden);
            if ((cur != null) && (cur.moveToFirst())) {
                do {
                    ID = cur.getInt(cur.getColumnIndex("id"));
                    OK = cur.getInt(cur.getColumnIndex("ok"));
                    ARTIKEL = cur.getString(cur.getColumnIndex("artikel"));
                    MENGE = cur.getInt(cur.getColumnIndex("menge"));
                    Farbe = cur.getString(cur.getColumnIndex("farbe"));

                    cEinkaufsListe_Teilen cc;

                    if (OK == 0) {//Artikel, die noch nicht ok sind, vorauswählen
                        OK_SELEKT = false;
                        Checked = true;
                        cc = new cEinkaufsListe_Teilen(ID, OK, Checked, OK_SELEKT, ARTIKEL, MENGE, Farbe);
                        // Counting the preselected row lets sharing work without touching any
                        // checkbox.
                        Ziffer = Ziffer + 1;
                    } else {
                        OK_SELEKT = false;
                        Checked = false;
                        cc = new cEinkaufsListe_Teilen(ID, OK, Checked, OK_SELEKT, ARTIKEL, MENGE, Farbe);
                    }
                    EinkaufsListe.add(cc);

                }
                while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e2) {
            // Any exception while reading ends the loop and is shown with prefix F1; the adapter
            // below still gets the rows read so far.
            Toast.makeText(this, "F1: " + e2.getMessage(), Toast.LENGTH_SHORT).show();
        }

        dataAdapter = new MyCustomAdapter(this, R.layout.einkaufs_liste_teilen_details, EinkaufsListe);

        ListView listView = findViewById(R.id.listView1);// Assign adapter to ListView
        listView.setAdapter(dataAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ek_teilen, menu);
        return true;
    }

    /**
     * Home closes with RESULT_OK. The share item first requires Ziffer above 0, then reloads the
     * people: with none it shows a hint, with exactly one it uses that person at once, and with
     * more than one it opens a chooser dialog. Each sharing path starts the export thread, sends
     * the push and finishes immediately, without waiting for the inserts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.Teilen1:
                if (Ziffer == 0) {
                    Toast.makeText(this, getString(R.string.zuerst), Toast.LENGTH_SHORT).show();
                } else {

                    Personen_Liste_Erstellen();


                    if (PersonenList.size() == 0) {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.DuMusst), Snackbar.LENGTH_SHORT).show();

                    } else if (PersonenList.size() == 1) {
                        cAllePersonen Cc = PersonenList.get(0);

                        String UID = Cc.getUserID();
                        String Token = Cc.getToken();

                        // Shown before the export thread starts; because the activity finishes
                        // right after, the result toast comes from the thread's runOnUiThread
                        // call.
                        PB1.setVisibility(View.VISIBLE);
                        Daten_Export(UID);
                        Push_NachrichtSenden(Token);
                        finish();

                    } else if (PersonenList.size() > 1) {

                        ListView lv = null;

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.ArtikelTeilen);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The dialog layout is inflated without a parent; its ListView lv11 shows
                        // the people through ListAdapter_ek_teilen.
                        final View alertLayout = inflater.inflate(R.layout.einkaufsliste_teilen_dialog, null);

                        lv = alertLayout.findViewById(R.id.lv11);
                        builder.setView(alertLayout);
                        dialog = builder.create();
                        dialog.show();

                        // Positions in this adapter match PersonenList indexes, which the click
                        // listener below relies on.
                        ListAdapter_ek_teilen adapter = new ListAdapter_ek_teilen(this, PersonenList);
                        lv.setAdapter(adapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//Wenn ein Personen-Eintrag betätigt wurde...
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                PB1.setVisibility(View.VISIBLE);

                                cAllePersonen Cc = PersonenList.get(position);
                                String UID = Cc.getUserID();
                                String Token = Cc.getToken();

                                // The dialog is dismissed before finish() so it is not left open
                                // over the closing activity.
                                dialog.dismiss();

                                Daten_Export(UID);
                                Push_NachrichtSenden(Token);
                                finish();
                            }
                        });
                    }
                }
                break;
        }
        // Reached for every item, including after finish(); the base class handles ids not matched
        // above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces PersonenList with one entry per row of DB1.Alle_Personen, holding the nn, UserID
     * and token columns; each entry gets 0 as its first constructor argument.
     */
    private void Personen_Liste_Erstellen() {
        cAllePersonen T;
        PersonenList = new ArrayList<>();

        String UserID = "";
        String Token = "";
        String NN = "";
        Integer ID = 0;

        Cursor cur;
        cur = DB1.Alle_Personen();

        // An empty cursor leaves the list empty, which the share menu reports with a snackbar.
        if ((cur != null) && (cur.moveToFirst())) {
            do {
                ID = cur.getInt(cur.getColumnIndex("id"));
                NN = cur.getString(cur.getColumnIndex("nn"));

                UserID = cur.getString(cur.getColumnIndex("UserID"));
                Token = cur.getString(cur.getColumnIndex("token"));

                T = new cAllePersonen(0, NN, UserID, Token);
                PersonenList.add(T);

            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Adapter for the item rows. It copies the passed items into SelectArtikelList, which getView
     * and the export read; the item objects are the same ones given to the superclass, so
     * selecting an item changes it in both.
     */
    private class MyCustomAdapter extends ArrayAdapter<cEinkaufsListe_Teilen> {

        private ArrayList<cEinkaufsListe_Teilen> SelectArtikelList = new ArrayList<>();

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<cEinkaufsListe_Teilen> SelectArtikelList) {
            super(context, textViewResourceId, SelectArtikelList);
            this.SelectArtikelList.addAll(SelectArtikelList);
        }

        /**
         * Caches a row's views in the row tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            CheckBox name;
            TextView Artikel;
            TextView Menge;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            LayoutInflater vi;
            if (convertView == null) {
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.einkaufs_liste_teilen_details, null);
                holder = new ViewHolder();

                holder.name = convertView.findViewById(R.id.CheckBox4);
                holder.Artikel = convertView.findViewById(R.id.Artikel4);
                holder.Menge = convertView.findViewById(R.id.Menge4);

                convertView.setTag(holder);

                // Added only when a row view is first inflated. It finds its item through the
                // checkbox tag, which getView resets on every bind, so a recycled row updates the
                // item it currently shows.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        cEinkaufsListe_Teilen Eintrag = (cEinkaufsListe_Teilen) cb.getTag();
                        Eintrag.setSelected(cb.isChecked());

                        ArrayList<cEinkaufsListe_Teilen> aus = dataAdapter.SelectArtikelList;
                        // Recounts from scratch instead of adding or subtracting one, so after
                        // each click Ziffer equals the number of selected items; for example,
                        // unticking one of three selected items gives 2.
                        Ziffer = 0;
                        for (int i = 0; i < aus.size(); i++) {
                            cEinkaufsListe_Teilen C1 = aus.get(i);

                            if (C1.isSelected()) {
                                Ziffer = Ziffer + 1;
                            }
                        }
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            cEinkaufsListe_Teilen C1 = SelectArtikelList.get(position);
            // Set from the item on every bind, because a recycled view may still show the previous
            // item's state.
            holder.name.setChecked(C1.isSelected());
            holder.name.setTag(C1);
            holder.Artikel.setText(C1.getArtikel());

            // A quantity of 0 shows an empty field rather than 0.
            if (C1.getMenge() == 0) {
                holder.Menge.setText("");
            } else {
                holder.Menge.setText("" + C1.getMenge());
            }
            return convertView;
        }
    }

    /**
     * Inserts one ekListe row per selected item for recipient UID on a background thread. For each
     * item it loads the jTDS driver, opens a new connection, runs one parameterised insert and
     * closes the connection; a failure on one item is reported and the loop moves on. Afterwards
     * it shows how many inserts succeeded and sets GV.Artikel_gesendet. For example, three
     * selected items where one insert throws give the toast "2 Artikel gesendet".
     */
    private void Daten_Export(final String UID) {

        // Die Server-Arbeit läuft im Thread, Anzeigen gehen über den UI-Thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Taken once before the loop, so all rows of this export share one timestamp.
                C1 = Calendar.getInstance();

                Integer ok = 0;
                Integer menge = 0;
                String artikel = "";
                String laden = "";
                String farbe = "";

                // Reset before the loop; the loop uses i1 so that this field stays the success
                // counter.
                i = 0;
                ArrayList<cEinkaufsListe_Teilen> aus = dataAdapter.SelectArtikelList;
                for (int i1 = 0; i1 < aus.size(); i1++) {
                    cEinkaufsListe_Teilen C1 = aus.get(i1);

                    if (C1.isSelected()) {
                        // Every shared item is stored with ok 0, whatever its local state.
                        ok = 0;
                        menge = C1.getMenge();
                        artikel = C1.getArtikel();
                        laden = Laden;
                        farbe = C1.getFarbe();

                        FirebaseUser currentUser = mAuth.getCurrentUser();
                        // The sender's Firebase UID goes into vonUser; onCreate has already closed
                        // the screen when no user was signed in.
                        String vonUser = currentUser.getUid();

                        PreparedStatement ee = null;
                        conn = null;
                        try {
                            // Registers the jTDS driver with DriverManager before the connection
                            // is requested; errors here are reported with codes 1 to 3 and leave
                            // conn null.
                            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                            // The URL carries server, instance, database name and login;
                            // Servername comes from a string resource.
                            conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + Servername + ";"
                                    + "instanceName=SQLHOST\\MSSQLSERVER2008;"
                                    + "DatabaseName=" + DBName + ";integratedSecurity=true;user=" + UserName + ";password=" + Password + "");
                        } catch (SQLException e) {
                            Meldung("1: " + e.getMessage(), Toast.LENGTH_LONG);
                        } catch (ClassNotFoundException e) {
                            Meldung("2: " + e.getMessage(), Toast.LENGTH_LONG);
                        } catch (Exception e) {
                            Meldung("3: " + e.getMessage(), Toast.LENGTH_LONG);
                        }
                        // A null conn skips the insert for this item only and reports that the
                        // database was not opened.
                        if (conn != null) {
                            try {
                                // Values are bound through placeholders, so item text containing
                                // quotes does not change the SQL.
                                String SQL1 = "INSERT INTO ekListe ( UserID, ok, menge, artikel, laden, farbe, vonUser, datum) VALUES (?,?,?,?,?,?,?,?)";
                                ee = conn.prepareStatement(SQL1);

                                ee.setString(1, UID);
                                ee.setInt(2, ok);
                                ee.setInt(3, menge);
                                ee.setString(4, artikel);
                                ee.setString(5, laden);
                                ee.setString(6, farbe);
                                ee.setString(7, vonUser);

                                String DatumZeit = DatumsFormat.format(EinkaufsListeTeilen.this.C1.getTime()); // der Calendar C1, nicht der Artikel C1
                                ee.setString(8, DatumZeit);

                                ee.executeUpdate();
                                i = i + 1; // nur gespeicherte Artikel zählen
                            } catch (SQLException e) {
                                Meldung("4: " + e.getMessage(), Toast.LENGTH_LONG);
                                e.printStackTrace();
                            }
                        } else {
                            Meldung("DB nicht geöffnet", Toast.LENGTH_SHORT);
                        }
                        // The connection is closed after each item, whether or not the insert
                        // worked.
                        try {
                            if (conn != null) {
                                conn.close();
                            }
                        } catch (SQLException e) {
                            Meldung("23:" + e.toString(), Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }
                    }
                }
                // Posted to the UI thread because the progress bar and the toast must be touched
                // there; by this time finish() has been called, so the toast uses the application
                // context.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        PB1.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), i + " Artikel gesendet", Toast.LENGTH_LONG).show();

                        // Set once the loop ends, also when i is 0.
                        GV.Artikel_gesendet = true;
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Lets the export thread show a toast by posting it to the UI thread with the application
     * context.
     */
    private void Meldung(final String text, final int dauer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, dauer).show();
            }
        });
    }

    /**
     * Sends the app-name title and msg_Body text to the recipient's token through
     * FcmNotificationsSender. Any exception while building or sending is shown as a toast; the
     * export thread already started is not affected.
     */
    private void Push_NachrichtSenden(String Token) {
        try {
            FcmNotificationsSender notificationsSender = new FcmNotificationsSender(Token, getString(R.string.app_name), getString(R.string.msg_Body), getApplicationContext(), EinkaufsListeTeilen.this);
            notificationsSender.SendNotifications();
        } catch (Exception e) {
            Toast.makeText(this, "Push Error\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
