package ps.com.shoppinglist4;

import static org.junit.Assert.*;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RauchTest {
    @Test
    public void start() {
        Start a = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.info1).getVisibility());
    }
}
