package ps.com.shoppinglist4;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started for result by Adapter_EK_Listen after a list was recoloured, renamed or deleted. It
 * returns RESULT_OK at once, so that Start reloads its lists.
 */
public class test extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
