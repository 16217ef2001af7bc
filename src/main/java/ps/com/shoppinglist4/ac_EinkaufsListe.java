/*
 * Shows one shop's items as a multiple-choice list, backed by four parallel lists that
 * Liste_Anzeigen refills from DBOpenHelper after every change. A tap passes the row's id and
 * current ok flag to Artikel_Eingekauft. A long tap opens a dialog that writes the name and
 * quantity through Artikel_aendern. The menu deletes the shop's bought items. Each of these three
 * actions redraws the list afterwards. The up arrow finishes with RESULT_OK.
 */
package ps.com.shoppinglist4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * The shopping list of one shop, taken from the "laden" extra. A tap marks an item bought or open
 * again, a long tap changes its name and quantity, and the menu removes the bought items.
 */
public class ac_EinkaufsListe extends AppCompatActivity {

    DBOpenHelper DB1;
    String Laden = "";
    ListView LV5;
    /**
     * Index i in IDs, OKs, Artikel and Mengen always describes adapter row i, because all four are
     * cleared and filled in the same loop.
     */
    ArrayList<Integer> IDs = new ArrayList<>();
    ArrayList<Integer> OKs = new ArrayList<>();
    ArrayList<String> Artikel = new ArrayList<>();
    ArrayList<String> Mengen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_einkaufs_liste);

        DB1 = new DBOpenHelper(this);
        // The "laden" extra is required; without any extras getExtras returns null and onCreate
        // fails.
        Laden = getIntent().getExtras().getString("laden");

        // -----Menüleiste-----
        Toolbar toolbar = findViewById(R.id.toolbar5);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(Laden);
        // -----Ende-----

        LV5 = findViewById(R.id.LV5);
        // Multiple choice gives each row a check box; Liste_Anzeigen sets it from the ok flag.
        LV5.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // -- Artikel eingekauft / wieder offen
        LV5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current ok value is passed in and the new state is decided in
                // Artikel_Eingakauft; the redraw then shows the result.
                DB1.Artikel_Eingekauft(IDs.get(position), OKs.get(position));
                Liste_Anzeigen();
            }
        });

        // -- Artikel ändern
        LV5.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Artikel_Aendern(position);
                return true;
            }
        });

        Liste_Anzeigen();
    }

    // =================== Liste neu erstellen ====================
    // Open items (ok 0) come first, as Alle_Artikel_der_EK_Listen sorts by ok; bought ones are
    // ticked.
    private void Liste_Anzeigen() {
        // All four lists are emptied first, so positions never mix old and new rows.
        IDs.clear();
        OKs.clear();
        Artikel.clear();
        Mengen.clear();
        ArrayList<String> Zeilen = new ArrayList<>();

        Cursor cursor = DB1.Alle_Artikel_der_EK_Listen(Laden);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                IDs.add(cursor.getInt(cursor.getColumnIndex("id")));
                OKs.add(cursor.getInt(cursor.getColumnIndex("ok")));
                String artikel = cursor.getString(cursor.getColumnIndex("artikel"));
                int menge = cursor.getInt(cursor.getColumnIndex("menge"));
                Artikel.add(artikel);
                Mengen.add(String.valueOf(menge));
                // A quantity of 0 means none is set, so only the name shows; e.g. Milch with 2
                // becomes "Milch  2", with two spaces.
                Zeilen.add(menge == 0 ? artikel : artikel + "  " + menge);
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when it had no rows.
        if (cursor != null) cursor.close();

        // Setting a new adapter clears the check states, so the loop below restores them from OKs.
        LV5.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Zeilen));
        for (int i = 0; i < OKs.size(); i++) {
            // Only ok 1 is ticked; any other value shows as open.
            LV5.setItemChecked(i, OKs.get(i) == 1);
        }
    }

    // =================== Name und Menge ändern ====================
    private void Artikel_Aendern(final int position) {
        final EditText Name = new EditText(this);
        Name.setText(Artikel.get(position));
        final EditText Menge = new EditText(this);
        // Number keyboard, so the quantity is typed as digits.
        Menge.setInputType(InputType.TYPE_CLASS_NUMBER);
        Menge.setHint(R.string.menge);
        // Mengen holds the number as text, so an unset quantity appears as "0" here.
        Menge.setText(Mengen.get(position));

        LinearLayout Felder = new LinearLayout(this);
        Felder.setOrientation(LinearLayout.VERTICAL);
        Felder.addView(Name);
        Felder.addView(Menge);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aendern);
        builder.setView(Felder);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String artikel = Name.getText().toString().trim();
                String menge = Menge.getText().toString().trim();
                // An empty name is refused with a toast, and the dialog closes without saving.
                if (artikel.length() == 0) {
                    Toast.makeText(ac_EinkaufsListe.this, getString(R.string.NichtLeer), Toast.LENGTH_LONG).show();
                } else {
                    // An empty quantity is stored as "0", the value the list treats as no
                    // quantity.
                    DB1.Artikel_aendern(IDs.get(position), artikel, menge.length() == 0 ? "0" : menge);
                    Liste_Anzeigen();
                }
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton(R.string.abbruch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // abbrechen
            }
        });
        builder.show();
    }

    // ============ ink menu ===========
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_einkaufsliste, menu);
        return true;
    }

    //  ================ für Back offen ============
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.gekaufte_loeschen:
                // Only this shop's bought items are removed, and the list is redrawn so they
                // disappear.
                DB1.gekaufte_Artikel_loeschen(Laden);
                Liste_Anzeigen();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
