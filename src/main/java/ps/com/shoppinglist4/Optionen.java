/*
 * Shows a settings screen with a toolbar back arrow and one switch. Display1_Klick takes a View,
 * matching a click-handler signature. It only toasts JA or nein for the switch state and stores
 * nothing. Pressing the back arrow reports RESULT_OK and closes the screen.
 */
package ps.com.shoppinglist4;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Optionen extends AppCompatActivity {

    Toolbar toolbar;
    DBOpenHelper DB1;
    Switch Display1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optionen);

        DB1 = new DBOpenHelper(this);

        // -----Menüleiste-----
        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Setting);
        // -----Ende-----

        Display1 = findViewById(R.id.Display1);
    }

    // =================================================================================
    public void Display1_Klick(View v) {
        // isChecked reflects the state after the user's toggle.
        if(Display1.isChecked()) {
            Toast.makeText(this, "JA", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "nein", Toast.LENGTH_SHORT).show();
        }
    }

    // =================================================================================
    // -----Menü Rückpfeil----------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Tells the calling activity the screen ended normally before closing it.
                setResult(RESULT_OK);
                finish();
                break;
        }
        // The superclass is still called, even after handling the home item.
        return super.onOptionsItemSelected(item);
    }

    // =================================================================================
}
