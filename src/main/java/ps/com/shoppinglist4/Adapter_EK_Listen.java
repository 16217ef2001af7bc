/*
 * Binds a set of parallel lists to RecyclerView rows and offers per-row actions through a popup
 * menu. onBindViewHolder fills each row from L, A, G and F at the same position and wires two
 * clicks. The row bar opens ac_EinkaufsListe for that L entry, and the overflow icon calls
 * showPopupMenu with the entry and its parsed colour. showPopupMenu builds the dialogs for
 * recolouring, renaming, deleting and sharing; confirmed changes go through a DBOpenHelper and
 * then start test for result 13. The click and dialog code casts context to Activity, so the
 * adapter must be created with an Activity.
 */
package ps.com.shoppinglist4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

public class Adapter_EK_Listen extends RecyclerView.Adapter<Adapter_EK_Listen.MyViewHolder>{

    Context context;
    /**
     * Row labels, and the key passed to every database call and Intent extra; its size alone is
     * the item count, so G, A and F must hold at least as many entries in the same order.
     */
    ArrayList<String> L;
    /**
     * G and A fill Text2 as "A / G", e.g. A=3 and G=7 give "3 / 7".
     */
    ArrayList<Integer> G;
    ArrayList<Integer> A;
    /**
     * Colour strings handed to Color.parseColor, such as "#ff2196f3"; a value it cannot parse
     * throws, and the bind then ends in the Fehler4 catch.
     */
    ArrayList<String> F;
    /**
     * Only UI_MODE_NIGHT_NO and UI_MODE_NIGHT_YES change the rename field's text colour (dark and
     * white); any other value keeps the layout default.
     */
    int tag_nacht=0;
    /**
     * Built once in the constructor from the adapter's context, and used by the colour and rename
     * dialogs and the share count.
     */
    DBOpenHelper DB1;
    /**
     * These are fields rather than locals, so the colour listener and the OK handler work on the
     * widgets of the colour dialog opened last.
     */
    ColorSeekBar colorSeekBar;
    TextView text3;

    public Adapter_EK_Listen(Context ct,ArrayList<String> Laden,ArrayList<Integer> Gesamt,ArrayList<Integer> Anzahl,ArrayList<String> Farbe,int TN) {
        context=ct;
        L=Laden;
        G=Gesamt;
        A=Anzahl;
        F=Farbe;
        tag_nacht=TN;
        DB1=new DBOpenHelper(context);
    }

    @NonNull
    @Override
    public Adapter_EK_Listen.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.ek_listen_details,parent,false);
        return new Adapter_EK_Listen.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter_EK_Listen.MyViewHolder holder, final int position) {
        // Each of the three try blocks reports its own failure in a Toast (Fehler4, Fehler3,
        // Fehler2), so a bad entry in one step does not stop the later setup steps.
        try{
        holder.Text1.setText(L.get(position));
        holder.Text2.setText(String.valueOf(A.get(position))+" / "+String.valueOf(G.get(position)));
        holder.Layout1.setBackgroundColor(Color.parseColor(F.get(position)));
        }catch (Exception e){Toast.makeText(context,"Fehler4:\n"+e.getMessage(),Toast.LENGTH_LONG).show();}

        try{
            holder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the click uses the entry the row
                    // showed then; the colour string is parsed only when the icon is tapped.
                    showPopupMenu(holder.overflow,L.get(position), Color.parseColor(F.get(position)));
                }
            });
        }catch(Exception e){Toast.makeText(context,"Fehler3:\n"+e.getMessage(),Toast.LENGTH_LONG).show();}

        try{
            holder.Balken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the list for this row, passing its L entry under "laden" with request
                    // code 13.
                    Intent i=new Intent(context,ac_EinkaufsListe.class);
                    i.putExtra("laden",L.get(position));
                    ((Activity)context).startActivityForResult(i,13);
                }
            });
        }catch (Exception e){Toast.makeText(context,"Fehler2:\n"+e.getMessage(),Toast.LENGTH_LONG).show();}
    }

    @Override
    public int getItemCount() {
        return L.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Text1,Text2;
        LinearLayout Balken;
        public ImageView overflow;
        ConstraintLayout Layout1;


        /**
         * Looks up the five row views once per holder, so onBindViewHolder only sets their
         * content.
         */
        public MyViewHolder(final View itemView) {

            super(itemView);
            Text1=itemView.findViewById(R.id.text1);
            Text2=itemView.findViewById(R.id.text2);
            Balken=itemView.findViewById(R.id.Balken1);
            overflow = itemView.findViewById(R.id.overflow);
            Layout1 = itemView.findViewById(R.id.Layout1);

        }
    }

    /**
     * Shows the menu_pop items anchored to view; Laden is the row's entry and Farbe1 its current
     * colour as an ARGB int. Each item opens its own dialog, and only confirmed dialogs touch the
     * database or start another screen.
     */
    private void showPopupMenu(View view,final String Laden,final int Farbe1) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pop, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                // The colour slider starts at the row's colour, and every change previews on
                // text3's background; only OK writes the slider's current colour.
                case R.id.farbe:
                    View viewfarbe=LayoutInflater.from(context).inflate(R.layout.my_dialog_farbe,null);
                    text3=viewfarbe.findViewById(R.id.text3);
                    text3.setText(Laden);
                    colorSeekBar=viewfarbe.findViewById(R.id.colorSlider1);
                    colorSeekBar.setColor(Farbe1);
                    // The alpha bar lets the picked colour carry transparency, which the
                    // eight-digit string below keeps.
                    colorSeekBar.setMaxPosition(100);
                    colorSeekBar.setShowAlphaBar(true);
                    colorSeekBar.setBarHeight(8);
                    colorSeekBar.setThumbHeight(50);
                    colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                        @Override
                        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                            //RGB und alpha Wert
                            text3.setBackgroundColor(color);
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.Farbe);
                    builder.setView(viewfarbe);
                    builder.create();
                    builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Always eight hex digits, e.g. 0xFF2196F3 gives "#ff2196f3" and a low
                            // alpha keeps its leading zero; both helpers get the same string.
                            DB1.Farbe_aendern(Laden,String.format("#%08x",colorSeekBar.getColor()));
                            // Both calls get the same key Laden and the same string; test is then
                            // started for result 13.
                            DB1.Farbe_aendern_Farbtabelle(Laden,String.format("#%08x",colorSeekBar.getColor()));
                            Intent i=new Intent(context,test.class);
                            ((Activity)context).startActivityForResult(i,13);
                        }
                    });
                    builder.setNegativeButton(R.string.abbruch,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        //abbrechen
                        }
                    });
                    builder.show();
                    break;

                // The rename dialog reuses the new-list layout, prefilled with the current entry.
                case R.id.umbenennen:
                    View viewumbenennen=LayoutInflater.from(context).inflate(R.layout.my_dialog_neue_ek_liste,null);
                    final EditText Eumbenennen=viewumbenennen.findViewById(R.id.text1);
                    Eumbenennen.setText(Laden);

                    try{
                        switch (tag_nacht){
                            case Configuration.UI_MODE_NIGHT_NO:
                                Eumbenennen.setTextColor(Color.parseColor("#252525"));
                                Log.d("Anton","Tag");
                                break;

                            case Configuration.UI_MODE_NIGHT_YES:
                                Eumbenennen.setTextColor(Color.parseColor("#ffffff"));
                                Log.d("Anton","Nacht");
                                break;
                        }} catch (Exception e){
                       Log.d("Anton",e.getMessage());
                    }
                    AlertDialog.Builder builderupdate = new AlertDialog.Builder(context);
                    builderupdate.setTitle(context.getString(R.string.umbenennen));
                    builderupdate.setView(viewumbenennen);
                    builderupdate.create();
                    builderupdate.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stripped copy Temp only decides whether the input counts as
                            // empty, e.g. " ;% " strips to "" and shows the Snackbar.
                            String s=Eumbenennen.getText().toString();
                            String Temp =s.replace("'","");
                            Temp=Temp.replace(":","");
                            Temp=Temp.replace(",","");
                            Temp=Temp.replace(";","");
                            Temp=Temp.replace("%","");
                            Temp=Temp.trim();
                                // When Temp is empty, the Snackbar is anchored to the overflow
                                // icon and nothing is renamed.
                                if (Temp.length() == 0) {
                                    Snackbar.make(view, R.string.NichtLeer, Snackbar.LENGTH_LONG).show();
                                } else {
                            try{
                            // The raw text s, not Temp, is stored, so the trimming and stripped
                            // characters do not reach the saved name; both calls use the old name
                            // Laden as the key.
                            DB1.Laden_Umbenennen(Laden,s);
                            DB1.Laden_Umbenennen_Farbtabelle(Laden,s);

                                //Aktivitätwechsel
                            Intent i=new Intent(context,test.class);
                            ((Activity)context).startActivityForResult(i,13);
                        }catch (Exception e1){Toast.makeText(context,"144a:"+e1.getMessage(),Toast.LENGTH_LONG).show();}
                    }
                        }
                    });

                        builderupdate.setNegativeButton(R.string.abbruch,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //abbrechen
                        }
                    });
                        builderupdate.show();
                    break;

                // Delete asks for yes or no; only yes calls EK_Loeschen, on a helper made for that
                // click, and then starts test for result 13.
                case R.id.loeschen:
                    AlertDialog.Builder builderloeschen = new AlertDialog.Builder(context);
                    builderloeschen.setTitle(R.string.ekll);
                    builderloeschen.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                        DBOpenHelper DB = new DBOpenHelper(context);
                        DB.EK_Loeschen(Laden);

                        //Aktivitätwechsel
                        Intent i = new Intent(context, test.class);
                        ((Activity) context).startActivityForResult(i, 13);
                }
            }).setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
                    builderloeschen.show();

                    break;

                // Sharing depends on PersonenListAnzahl. With zero, a dialog sends the user to
                // Personen_hinzufugen when a Firebase user is signed in, or to User_B_Start when
                // none is. Any other count opens EinkaufsListeTeilen for this entry with request
                // code 64.
                case R.id.teilen:
                    int AnzahlPersonen=DB1.PersonenListAnzahl();

                    if (AnzahlPersonen==0){
                        FirebaseAuth mAuth = FirebaseAuth.getInstance();
                        FirebaseUser currentUser = mAuth.getCurrentUser();

                        if (currentUser != null){

                            AlertDialog.Builder teilenbuilder = new AlertDialog.Builder(context);
                            teilenbuilder.setTitle(R.string.EKTeilen);
                            teilenbuilder.setMessage(R.string.ekt1);
                            // OK starts the next screen without a result code; cancel only closes
                            // the dialog.
                            teilenbuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Aktivitätswechsel
                                    Intent intent= new Intent(context,Personen_hinzufugen.class);
                                    ((Activity)context).startActivity(intent);

                                }
                            });
                            teilenbuilder.setNegativeButton(R.string.abbruch,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            teilenbuilder.show();
                        } else {

                            AlertDialog.Builder teilenbuilder = new AlertDialog.Builder(context);
                            teilenbuilder.setTitle(R.string.EKTeilen);
                            teilenbuilder.setMessage(R.string.ekt2);
                            teilenbuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Aktivitätswechsel
                                    Intent intent= new Intent(context,User_B_Start.class);
                                    ((Activity)context).startActivity(intent);
                                }
                            });
                            teilenbuilder.setNegativeButton(R.string.abbruch,new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            teilenbuilder.show();
                        }
                    }else{
                        Intent i=new Intent(context,EinkaufsListeTeilen.class);
                        i.putExtra("laden",Laden);
                        ((Activity)context).startActivityForResult(i,64);
                        //Aktivitätwechsel
                    }

                // The teilen case has no break and falls into default, which only breaks.
                default:
                    break;
            }
            // Returning false reports every item as unhandled to the popup; the chosen action has
            // already run above.
            return false;
        }
    });
        popup.show();
    }
}
