/*
 * Screen that only shows the angebot layout, with no logic beyond onCreate.
 */
package ps.com.shoppinglist4;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Angebot extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.angebot);
    }
}
