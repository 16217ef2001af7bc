/*
 * Lists the saved favourites with a checkbox each and deletes either the ticked ones or, after a
 * yes/no confirmation, all of them. Favoriten_auslesen reads the rows through DB1.Alle_Favoriten,
 * hides the empty-list hint when rows exist and attaches the adapter. Checkbox clicks store the
 * tick in each cFavoriten object, and the delete-selected item later walks the adapter's list for
 * ticked entries. Both delete paths end with RESULT_OK and finish(), so the list is not redrawn
 * here after a change.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Favoriten extends AppCompatActivity {

    Toolbar toolbar;
    DBOpenHelper DB1;
    /**
     * Holds the list the delete-selected action reads; set in Favoriten_auslesen.
     */
    MyCustomAdapter dataAdapter = null;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriten);
        DB1 = new DBOpenHelper(this);

        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Favoriten);

        // Must run before the menu is used, because the delete-selected action reads dataAdapter.
        Favoriten_auslesen();
        //-----------------------------------------------------------------------------------------------------
        //            M O B I L E     A D S   // Get an AdView object from this layout
        //-----------------------------------------------------------------------------------------------------
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds one unticked cFavoriten per row from the id and artikel columns and attaches the
     * adapter to LV3.
     */
    private void Favoriten_auslesen() {
        Cursor cur;
        cFavoriten eE;
        int ID = 0;
        String ARTIKEL = "";

        boolean OK_SELEKT = false;
        boolean Checked = false;

        ArrayList<cFavoriten> FavoritenList = new ArrayList<cFavoriten>();

        cur = DB1.Alle_Favoriten();
        // The info5 hint stays visible only when the table has no rows; with one or more rows it
        // is removed from the layout.
        int AnzahlRecords1 = cur.getCount();
        if (AnzahlRecords1 > 0) {//----Favoriten vorhanden
            TextView info5 = findViewById(R.id.info5);
            info5.setVisibility(View.GONE);
        }
        if ((cur != null) && (cur.moveToFirst())) {
            do {
                ID = cur.getInt(cur.getColumnIndex("id"));
                ARTIKEL = cur.getString(cur.getColumnIndex("artikel"));
                OK_SELEKT = false;
                Checked = false;
                eE = new cFavoriten(ID, ARTIKEL, OK_SELEKT, Checked);
                FavoritenList.add(eE);

            } while (cur.moveToNext());
        }
        cur.close();

        dataAdapter = new MyCustomAdapter(this, R.layout.favoriten_details, FavoritenList);
        ListView listView = findViewById(R.id.LV3);
        listView.setAdapter(dataAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favoriten, menu);
        return true;
    }

    /**
     * Home closes with RESULT_OK; alle12 asks before deleting everything; loeschen12 deletes the
     * ticked entries at once, without confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.alle12:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.alleLoeschen);
                // Only the yes button deletes; the screen then closes with RESULT_OK.
                dialog.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DB1.Favoriten_loeschen_alle();//alle Artikel < Favoriten > löschen
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                dialog.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog only; nothing is deleted.
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
            case R.id.loeschen12:
                ArrayList<cFavoriten> FavoritenList = dataAdapter.FavoritenList;
                // Each ticked favourite is deleted by the id from getXid; with nothing ticked the
                // loop deletes nothing, but the screen still closes.
                for (int i = 0; i < FavoritenList.size(); i++) {
                    cFavoriten eE = FavoritenList.get(i);
                    if (eE.isSelected()) {
                        int Iid = eE.getXid();
                        DB1.Favoriten_loeschen_ID(Iid);
                    }
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps its own copy of the favourite list; the item objects are the same ones the superclass
     * displays, so ticks made through the checkboxes are seen by the delete loop.
     */
    private class MyCustomAdapter extends ArrayAdapter<cFavoriten> {

        private ArrayList<cFavoriten> FavoritenList = new ArrayList<>();

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<cFavoriten> FavoritenList) {
            super(context, textViewResourceId, FavoritenList);
            this.FavoritenList.addAll(FavoritenList);
        }

        private class ViewHolder {
            CheckBox box1;
            TextView Artikel;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyCustomAdapter.ViewHolder holder;
            LayoutInflater vi;
            if (convertView == null) {
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.favoriten_details, null);
                holder = new MyCustomAdapter.ViewHolder();

                holder.box1 = convertView.findViewById(R.id.Box3);
                holder.Artikel = convertView.findViewById(R.id.Artikel3);
                convertView.setTag(holder);

                // Registered once per inflated row. It reads the item from the checkbox tag, which
                // is set again on every bind, so recycled rows update the favourite they currently
                // show.
                holder.box1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        cFavoriten Eintrag = (cFavoriten) cb.getTag();
                        Eintrag.setSelected(cb.isChecked());
                    }
                });
            } else {
                holder = (MyCustomAdapter.ViewHolder) convertView.getTag();
            }
            cFavoriten C1 = FavoritenList.get(position);
            // Restored from the item on every bind so a recycled row does not keep the previous
            // favourite's tick.
            holder.box1.setChecked(C1.isSelected());
            holder.box1.setTag(C1);
            holder.Artikel.setText(C1.getArtikel());
            return convertView;
        }
    }
}
