/*
 * Lets the user add items to one shop's shopping list; the shop name arrives as the "laden" extra.
 * Each keystroke makes Artikel_Liste rebuild myList2 from that shop's list entries, favourites,
 * and, while Flag is true, the article master list, plus the typed text. It then sorts the rows
 * and removes names that differ only in case, and MyListAdapter12 shows the result. Flag starts
 * true when fewer than 20 favourites exist, and btn1_Klick and btn2_Klick switch it. Tapping a
 * row's plus icon or name calls Artikel_Plus, which either puts the item on the list and into
 * favourites or raises its quantity; the bin icon deletes the entry.
 */
package ps.com.shoppinglist4;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Article picker for one shop; it writes to the database on each tap and returns RESULT_OK when
 * closed.
 */
public class ac_EinkaufsLise_Erstellen extends AppCompatActivity {

    EditText Artikel1 ;
    DBOpenHelper DB1 ;
    Button button1 ;
    Button button2 ;
    /**
     * Shop name from the intent; it scopes both the list query and new entries.
     */
    String Laden = "" ;
    /**
     * Rebuilt whenever the whole list is re-bound; row clicks only call notifyDataSetChanged on
     * the current one.
     */
    public MyListAdapter12 adapter12 ;
    /**
     * Shared backing list for the adapter; Artikel_Liste clears and refills this same object, so a
     * notifyDataSetChanged call is enough to show the new rows.
     */
    public List<cEinkaufsListe> myList2 = new ArrayList<>();
    /**
     * True adds the article master list to the search; false keeps it to the shop list and
     * favourites.
     */
    private boolean Flag = false ;
    private TextWatcher Artikel = null ;
    private AdView mAdView ;
    /**
     * Shop colour as a hex string, given to every new list entry of this shop.
     */
    private String Farbe = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_einkaufs_lise_erstellen);

        try {
               DB1 = new DBOpenHelper(this) ;
               Toolbar toolbar = findViewById(R.id.toolbar2);
               setSupportActionBar(toolbar);
               getSupportActionBar().setDisplayHomeAsUpEnabled(true);
               setTitle("");

               Artikel1 = findViewById(R.id.Artikel1);
               button1 = findViewById(R.id.button1);
               button2 = findViewById(R.id.button2);
               // If the intent has no extras, the resulting exception is caught below and shown as
               // a toast, leaving the remaining setup undone.
               Laden = getIntent().getExtras().getString("laden");

               // ---- Text Änderungen abfangen
               Artikel = new TextWatcher()
               {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // An empty field changes nothing, so clearing it after a tap keeps the
                        // list that was just rebuilt.
                        if (Artikel1.getText().length() == 0 )
                        {

                        }else
                        {
                            // Rebuilds the rows for the current text on every change, then binds a
                            // fresh adapter.
                            Artikel_Liste() ;

                            // Liste anzeigen

                            adapter12 = new MyListAdapter12() ;
                            ListView list = findViewById(R.id.LV1);
                            list.setAdapter(adapter12);

                            // wenn nur einen Eintrag in Liste --> btn2 Klick
                            if (list.getCount() == 1 && Flag == false)
                            {
                                // When a favourites-only search yields exactly one row, it widens
                                // to all articles; btn2_Klick sets Flag true, so this cannot
                                // repeat until btn1 is pressed.
                                btn2_Klick(null);
                            }
                        }

                   }

                   @Override
                   public void afterTextChanged(Editable s) {

                   }
               };

               // Registered before the initial fill; the setup code itself never changes the
               // field's text.
               Artikel1.addTextChangedListener(Artikel);

               // Farbe des Ladens auslesen
                int      StandartFarbe = ContextCompat.getColor(this, R.color.StandartFarbe);
                // toHexString keeps the alpha byte, so an opaque colour 0xFF336699 becomes
                // "#ff336699".
                String   StandartHex = "#" + Integer.toHexString(StandartFarbe);
                Farbe        = DB1.Farbe_vom_Laden(Laden, StandartHex)         ;
                // When the colour read for the shop equals the default string, Farbe_Einfuegen is
                // called with the default; a shop stored with exactly that colour takes this path
                // too.
                if (Farbe.equals(StandartHex))
                {
                    // einfügen
                    DB1.Farbe_Einfuegen(Laden, Farbe);
                }

               // Flag festlegen
               int AnzahlFavoriten =  DB1.Favoriten_Anzahl() ;
               // With 20 or more favourites, the search starts limited to the shop list and
               // favourites and linearLayout1 is shown; with 19 or fewer, the master list is
               // included from the start and linearLayout1 is hidden.
               if (AnzahlFavoriten >= 20 )
               {
                    Flag = false ;
                    LinearLayout Ad = findViewById(R.id.linearLayout1) ;
                    Ad.setVisibility(View.VISIBLE);
               }
               else
               {
                    Flag = true ;
                    LinearLayout Ad = findViewById(R.id.linearLayout1) ;
                    Ad.setVisibility(View.GONE);
               }

               // First fill with the empty field, so every query gets "" as the search text.
               Artikel_Liste () ;

               adapter12 = new MyListAdapter12() ;
               ListView list = findViewById(R.id.LV1);
               list.setAdapter(adapter12) ;

           }
        catch (Exception e)
           {
                // Any setup failure is only shown as a toast; the ad code below still runs.
                Toast.makeText(this, "Fehler:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
           }


        // Anzeigen
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        mAdView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad banner loads whatever the favourite count is.
        mAdView.loadAd(adRequest);
    } // Ende OnCreate



    // =================== Liste neu erstellen ====================
    private void Artikel_Liste() {

        // liste leeren
        myList2.clear();

        // Artikel in der Liste liste
        try {
            // Entries already on this shop's list that match the typed text.
            Cursor cursor = DB1.Artikel_aus_der_EK_liste(Artikel1.getText().toString(), Laden);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Integer ID     = cursor.getInt(cursor.getColumnIndex("id"));
                        String artikel = cursor.getString(cursor.getColumnIndex("artikel"));
                        String menge   = cursor.getString(cursor.getColumnIndex("menge"));
                        // Shop-list rows keep their database id and quantity and are marked true;
                        // later code uses a non-zero id to tell them apart.
                        myList2.add(new cEinkaufsListe(ID, artikel, menge, true));

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e)
        {
            Toast.makeText(this, "F12:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        //Artikel in Favoriten
        try {
            // Favourites are searched by text only, without the shop.
            Cursor cursor1 = DB1.Artikel_aus_der_Favoriten_liste(Artikel1.getText().toString());
            if (cursor1 != null)
            {
                if (cursor1.moveToFirst())
                {
                    do {

                        Integer ID     = cursor1.getInt   (cursor1.getColumnIndex("id"));
                        String artikel = cursor1.getString(cursor1.getColumnIndex("artikel"));
                        String menge   = cursor1.getString(cursor1.getColumnIndex("menge"));

                        // Favourites get id 0 and quantity "0", so tapping one goes through the
                        // add path of Artikel_Plus.
                        myList2.add(new cEinkaufsListe(0, artikel, "0", false));

                    } while (cursor1.moveToNext());
                }
            }
            cursor1.close();
        } catch (Exception e)
        {
            Toast.makeText(this, "F12A:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Artikel im Artikelstamm
        if (Flag == true)
        {
            try
            {
                // The master list is searched only while Flag is true.
                Cursor cursor2 = DB1.Artikel_aus_dem_Artikelstamm(Artikel1.getText().toString()) ;
                if (cursor2 != null) {
                    if (cursor2.moveToFirst()) {
                        do {

                            String artikel = cursor2.getString(cursor2.getColumnIndex("artikel")) ;

                            // Master-list articles also get id 0, like favourites.
                            myList2.add(new cEinkaufsListe(0, artikel, "0", false)) ;

                        } while (cursor2.moveToNext()) ;
                    }
                }
                cursor2.close();

            } catch (Exception e)
            {
                Toast.makeText(this, "F2:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // neuen Artikel anhängen

        if (Artikel1.getText().toString().length() > 1)
        {
            // Typed text of two or more characters is offered as a new article unless a row
            // already matches it ignoring case; "Mi" is added next to "Milch", but "milch" is not.
            int GrossKlein = 0 ;
            String NeuArtikel = Artikel1.getText().toString().toLowerCase();
            for (int i = 0; i <= myList2.size() - 1; i++)
            {
                String test = myList2.get(i).getArtikel().toLowerCase();
                if (test.equals(NeuArtikel))
                {
                    GrossKlein = 1 ;
                }
            }
            if (GrossKlein !=  1 ) {
                myList2.add(new cEinkaufsListe(0, Artikel1.getText().toString(), "0", false));
            }
        }

        // Liste nach abc sortieren

        Collections.sort(myList2, new Comparator<cEinkaufsListe>() {
            @Override
            public int compare(cEinkaufsListe lhs, cEinkaufsListe rhs) {

                // erster Buchstabe groß, Zeichen außerhalb A-Z nach hinten
                char c1 = Character.toUpperCase(lhs.Artikel.charAt(0));
                // After upper-casing, a first character outside A–Z is shifted up by 90 so it
                // sorts after Z: '1' (49) becomes 139 and 'Ä' (196) becomes 286.
                if (c1 < 'A' || c1 > 'Z') c1 = (char) (90 + c1);

                char c2 = Character.toUpperCase(rhs.Artikel.charAt(0));
                if (c2 < 'A' || c2 > 'Z') c2 = (char) (90 + c2);

                // Rest der Zeichen wie es ist
                String as = c1 + lhs.Artikel.substring(1);

                String bs = c2 + rhs.Artikel.substring(1);

                // Only the first character is case-folded; "Milch" and "milch" compare equal,
                // while "MIlch" sorts before "Milch". Collections.sort is stable, so equal keys
                // keep insertion order: shop list, favourites, master list, typed text.
                return as.compareTo(bs);
            }
        });

        // doppelte Artikel suchen und entfernen
        for (int i = 0; i <= myList2.size() - 2 ;i++)
        {
            // Adjacent entries equal ignoring case are collapsed, keeping the shop-list entry (it
            // has an id) or else the first in sort order. After a removal, i still advances, so in
            // "Milch, milch, MILCH" this pass leaves "Milch, MILCH".
            String aktuel = myList2.get(i).getArtikel().toLowerCase();
            String nachher = myList2.get(i+1).getArtikel().toLowerCase();
            if (aktuel.equals(nachher))
            {
                // If the left row has id 0 and the right one a real id, the left is removed;
                // otherwise the right one is. For [Milch id 0, milch id 7], index 0 goes.
                myList2.remove(myList2.get(i).getId() == 0 && myList2.get(i+1).getId() != 0 ? i : i+1) ;
            }

        }

        // doppelte Artikel suchen und entfernen --> 2. Durchlauf, weil sich die Liste nach dem Löschen verschiebt
        for (int i = 0; i <= myList2.size() - 2 ;i++)
        {
            // The second pass removes pairs the first one stepped over, so the "Milch, MILCH" left
            // above ends as "Milch".
            String aktuel = myList2.get(i).getArtikel().toLowerCase();
            String nachher = myList2.get(i+1).getArtikel().toLowerCase();
            if (aktuel.equals(nachher))
            {
                myList2.remove(myList2.get(i).getId() == 0 && myList2.get(i+1).getId() != 0 ? i : i+1) ;
            }

        }
    }

    /**
     * Restricts the search to the shop list and favourites, swaps the two buttons' colours, and
     * re-binds the rebuilt list.
     */
    public void btn1_Klick(View view)
    {
        Flag = false ;      // nur meine liste
        button1.setTextColor(Color.parseColor("#000000"));
        button1.setBackgroundTintList(getResources().getColorStateList(R.color.btn_on));
        button2.setBackgroundTintList(getResources().getColorStateList(R.color.btn_off));
        button2.setTextColor(Color.parseColor("#FFFFFF"));
        Toast.makeText(this, "nur Favoriten in der Liste", Toast.LENGTH_SHORT).show();
        Artikel_Liste();
        adapter12 = new MyListAdapter12() ;
        ListView list = findViewById(R.id.LV1);
        list.setAdapter(adapter12) ;
    }

    /**
     * Includes the master list; the text watcher calls it with a null view, which the method never
     * reads.
     */
    public void btn2_Klick(View view)
    {
        Flag = true ;       // Alle artikel

        button1.setTextColor(Color.parseColor("#FFFFFF"));
        button1.setBackgroundTintList(getResources().getColorStateList(R.color.btn_off));
        button2.setBackgroundTintList(getResources().getColorStateList(R.color.btn_on));
        button2.setTextColor(Color.parseColor("#000000"));
        Toast.makeText(this, "alle Artikel in der Liste", Toast.LENGTH_SHORT).show();
        Artikel_Liste();

        adapter12 = new MyListAdapter12() ;
        ListView list = findViewById(R.id.LV1);
        list.setAdapter(adapter12) ;
    }


    // Artikel hoch setzen
    private void Artikel_Plus(int id, int menge, String artikel)
    {

       // id 0 means the row is not on the shop list yet; it is added there with the shop colour
       // and also stored as a favourite for the shop.
       if (id == 0) {   // Artikel kommt aus Favoriten, oder wurde neu eingetragen ==> zu Favoriten hinzufügen und auf der Liste anzeigen

           DB1.Artikel_zur_EK_Liste_hinzufuegen(artikel, Laden, Farbe);         // Artikel auf die Liste
           DB1.Artikel_zu_favoriten_hinzufuegen(artikel, Laden);

       } else
       {    // ID > 0 ==> Artikel ist bereits auf der Liste ==> Anzahl hoch setzen
           // Passes the new total, so a row showing 2 is set to 3.
           DB1.Artikel_um_eins_erhoehen(id, menge + 1);
       }
    }



    // ============ ink menu ===========

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fertig, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    //  ================ für Back offen ============
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up and the fertig item behave the same: both report RESULT_OK and close the screen.
        switch (item.getItemId())
        {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.fertig:
                setResult(RESULT_OK);
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);

    }


    // ======================= Lisenadapter für die EK-liste =================================
    private class  MyListAdapter12  extends ArrayAdapter<cEinkaufsListe>
    {
        /**
         * Binds the adapter to myList2 itself rather than a copy, which is what lets
         * notifyDataSetChanged show in-place rebuilds.
         */
        public MyListAdapter12()
        {
            super(ac_EinkaufsLise_Erstellen.this, R.layout.ac_einkaufs_lise_erstellen_details,  myList2);
        }

        @Override
        public  View getView(int position,  View convertView, ViewGroup parent)
        {
                // Recycled rows are reused; every view in them is re-set below, including its
                // listeners.
                if(convertView == null)
                {
                    convertView = getLayoutInflater().inflate(R.layout.ac_einkaufs_lise_erstellen_details,parent, false) ;
                }
                try {
                        // ============ Position und Objekt festlegen

                        final cEinkaufsListe CurrentArtikel = myList2.get(position) ;

                        // Id ---> hier Id drin
                        TextView ID1 = convertView.findViewById(R.id.id1);
                        // The id is kept as text in the row so the click handlers can parse it
                        // back; 0 marks an item not yet on the shop list.
                        ID1.setText("" + CurrentArtikel.getId()) ;

                        // Plus Button

                        ImageView iV1 = convertView.findViewById(R.id.iV1);
                        iV1.setImageResource(CurrentArtikel.getAuf_der_Liste());            // Icon auf der Liste

                        // Artikel
                        TextView Artikel2 = convertView.findViewById(R.id.Artikel2) ;
                        Artikel2.setText(CurrentArtikel.getArtikel());

                        // Mengen
                        TextView Menge1 = convertView.findViewById(R.id.menge1);
                        TextView Menge2 = convertView.findViewById(R.id.menge2);
                        Menge1.setText(CurrentArtikel.getMenge1());
                        // The plus handlers parse menge2's text with Integer.parseInt, so it must
                        // show a plain integer.
                        Menge2.setText(CurrentArtikel.getMenge2());



                        // delete Button

                        ImageView del1 = convertView.findViewById(R.id.del1);
                        del1.setImageResource(CurrentArtikel.getLoeschen());                        // Icon Löschen


                        // -- Eintrag hoch setzen in der Einkaufsliste
                        iV1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Values are read from the row's views at click time, not from
                                // CurrentArtikel.
                                Integer id = Integer.parseInt(ID1.getText().toString());
                                Integer menge = Integer.parseInt(Menge2.getText().toString());
                                String artikel = Artikel2.getText().toString();
                                // Writes to the database first; the rebuild below then reads the
                                // new state.
                                Artikel_Plus(id, menge, artikel);

                                // Rebuilds using the text still in the field, so the matches stay
                                // on screen.
                                Artikel_Liste();                                            // Liste neu erstellen und füllen
                                adapter12.notifyDataSetChanged();                           // Anzeigen aktualisieren
                                // Clearing the field fires onTextChanged with length 0, which
                                // leaves the rebuilt list in place for the next search.
                                Artikel1.setText("");                                       // Abfage für liste neu starten

                            }

                        });

                        // wie Plus
                        // -- Eintrag hoch setzen in der Einkaufsliste
                        Artikel2.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Integer id = Integer.parseInt(ID1.getText().toString());
                                Integer menge = Integer.parseInt(Menge2.getText().toString());
                                String artikel = Artikel2.getText().toString();
                                Artikel_Plus(id, menge, artikel);

                                Artikel_Liste();
                                adapter12.notifyDataSetChanged();
                                Artikel1.setText("");

                            }
                        });


                        // ------- Eintrag aus der Einkaufsliste löschen
                        del1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Rows that are not on the shop list carry id 0, and that value is
                                // passed to the delete as is.
                                Integer IDA = Integer.parseInt(ID1.getText().toString());
                                // lösche Artikel von der EK-Liste
                                DB1.Artikel_aus_EK_Loeschen(IDA);
                                // ListeNeu Aktualisieren
                                Artikel_Liste();                                            // Liste neu erstellen und füllen
                                // Unlike the plus handlers, deleting keeps the typed search text.
                                adapter12.notifyDataSetChanged();                           // Anzeigen aktualisieren
                            }
                        });

                      } catch (Exception e)
                                  {
                                       // An error while filling one row is shown and the partly
                                       // filled row is still returned.
                                       e.printStackTrace();
                                       Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                  }


            // Returned even after an error, so the list never receives a null row.
            return  convertView ;
        }
    }
}
