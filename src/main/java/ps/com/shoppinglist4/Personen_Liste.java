/*
 * Lists every person stored in the local database, one row with a checkbox and name per person.
 * The selection lives on the shared cPersonen objects: the checkbox listener writes it, and the
 * delete menu reads it. Choosing delete asks for confirmation, removes each selected person by ID
 * and closes the screen. The list is built once in onCreate and is not refreshed afterwards.
 */
package ps.com.shoppinglist4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class Personen_Liste extends AppCompatActivity {

    Toolbar toolbar;
    DBOpenHelper DB1;
    private TextView info9, info10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personen_liste);

        DB1 = new DBOpenHelper(this);

        // -----Menüleiste-----
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Pers);
        // -----Ende-----

        info9 = findViewById(R.id.info9);
        info10 = findViewById(R.id.info10);

        Liste_Erstellen();
    }

    // =================================================================================
    //---	Liste erstellen	---
    private void Liste_Erstellen() {
        ArrayList<cPersonen> PersonenList = new ArrayList<cPersonen>();
        Cursor cur = DB1.Alle_Personen();
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    // The email column is passed as the third constructor argument, and both flags
                    // start as false, so every row begins unchecked.
                    int ID = cur.getInt(cur.getColumnIndex("id"));
                    String n = cur.getString(cur.getColumnIndex("nn"));
                    String nt = cur.getString(cur.getColumnIndex("email"));
                    cPersonen Eintrag = new cPersonen(ID, n , nt, false, false);
                    PersonenList.add(Eintrag);
                } while (cur.moveToNext());
            }
        }
        cur.close();

        // Assigns the dataAdapter field; the delete handler later reads that adapter's list.
        dataAdapter = new MyCustomAdapter(this, R.layout.personen_liste_details, PersonenList);
        ListView listView = findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);
        // The two hint texts appear only when no person is stored; otherwise they are hidden.
        if(PersonenList.size() == 0) {
            info9.setVisibility(View.VISIBLE);
            info10.setVisibility(View.VISIBLE);
        } else {
            info9.setVisibility(View.GONE);
            info10.setVisibility(View.GONE);
        }
    }

    // =================================================================================
    //------- Adapter für die Auflistung der Personen  -------------------------------------------
    private class MyCustomAdapter extends ArrayAdapter<cPersonen> {

        /**
         * The adapter keeps its own list of the same cPersonen objects, filled in the constructor.
         * A checkbox click therefore changes exactly the objects the delete loop checks.
         */
        private ArrayList<cPersonen> PersonenList = new ArrayList<cPersonen>();

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<cPersonen> PersonenList) {
            super(context,textViewResourceId,PersonenList);
            this.PersonenList.addAll(PersonenList);
        }

        /**
         * Caches the checkbox and name views of a row, so reused rows skip findViewById.
         */
        private class ViewHolder {
            CheckBox name;
            TextView Person;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                MyCustomAdapter.ViewHolder holder = null;
                if (convertView == null) {

                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.personen_liste_details, null);

                    holder = new MyCustomAdapter.ViewHolder();
                    holder.name = convertView.findViewById(R.id.checkBox8);
                    holder.Person = convertView.findViewById(R.id.Name8);

                    convertView.setTag(holder);

                    // The listener is attached once per inflated row. It finds its entry through
                    // the checkbox tag, which is reset on every bind, so a recycled row updates
                    // the right person.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            CheckBox cb = (CheckBox)v;
                            cPersonen Eintrag = (cPersonen) cb.getTag();
                            Eintrag.setSelected(cb.isChecked());
                        }
                    });
                } else {
                    holder = (MyCustomAdapter.ViewHolder) convertView.getTag();
                }

                cPersonen Eintrag = PersonenList.get(position);
                // The checked state is restored from the entry, so a recycled row never shows the
                // previous row's tick.
                holder.name.setChecked(Eintrag.isSelected());
                holder.name.setTag(Eintrag);
                holder.Person.setText(Eintrag.getName());

                return convertView;
            }
            catch (Exception e) {
                // Any error while binding is shown as a toast, and convertView is returned as it
                // stands.
                Toast.makeText(Personen_Liste.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }

    MyCustomAdapter dataAdapter = null;

    // =================================================================================
    // -----Menü erstellen----------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personen_details, menu);
        return true;
    }

    // -----Menü Rückpfeil----------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // -----Dialogfenster für Löschen-----
            case R.id.Loeschen8:
                AlertDialog.Builder builder = new AlertDialog.Builder(Personen_Liste.this);
                builder.setTitle(R.string.m2);
                builder.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // Walks the adapter's list and deletes each selected person by getXid.
                            // With none selected, nothing is deleted.
                            ArrayList<cPersonen> Liste = dataAdapter.PersonenList;
                            for (int i = 0; i < Liste.size(); i++) {
                                cPersonen Eintrag = Liste.get(i);
                                if (Eintrag.isSelected()) {
                                    DB1.Person_Loeschen_ID(Eintrag.getXid());
                                }
                            }
                        // Closes the screen after deleting instead of rebuilding the list.
                        finish();
                    } // end DialogInterface.OnClickListener
                }); // end builder.setPositiveButton

                builder.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                builder.show();
                // -----Ende-----
                break;

            // The back arrow reports RESULT_OK to the caller and closes the screen.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // =================================================================================
}
