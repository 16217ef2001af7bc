/*
 * Supplies the rows for choosing a person when the shopping list is shared. Each cAllePersonen
 * entry shows its name and user ID. The normal view and the drop-down view are both built by
 * initView, which reuses a recycled row view when one is passed in.
 */
package ps.com.shoppinglist4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//--- Adapterklasse für die Personenauswahl beim Teilen der Einkaufsliste ---
public class ListAdapter_ek_teilen extends ArrayAdapter<cAllePersonen> {

    Context ctx;
    public ListAdapter_ek_teilen(Context context, ArrayList<cAllePersonen> PersonenList) {
        // Resource id 0 is passed because rows are inflated by hand in initView, not by
        // ArrayAdapter.
        super(context, 0, PersonenList);
        ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged();
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged();
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled view to reuse.
        if( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( getContext() );
            convertView = inflater.inflate( R.layout.einkaufsliste_teilen_dialog_details, parent, false);
        }
        TextView textViewName = convertView.findViewById( R.id.Person1 );
        TextView textViewUserID = convertView.findViewById( R.id.UserID1 );
        cAllePersonen currentItem = getItem( position );
        // A null item leaves whatever text a recycled view already held.
        if(currentItem != null) {
            textViewName.setText( currentItem.getName() );
            textViewUserID.setText( currentItem.getUserID());
        }
        notifyDataSetChanged();
        return convertView;
    }
}
