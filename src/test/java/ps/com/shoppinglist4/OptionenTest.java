package ps.com.shoppinglist4;

import static org.junit.Assert.*;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Optionen's switch and the Angebot screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionenTest {
    @Test
    public void schalterMeldetJaUndNein() {
        Optionen o = Robolectric.buildActivity(Optionen.class).setup().get();
        Switch s = o.findViewById(R.id.Display1);
        s.performClick();
        assertEquals("JA", ShadowToast.getTextOfLatestToast());
        s.performClick();
        assertEquals("nein", ShadowToast.getTextOfLatestToast());

        assertFalse(Robolectric.buildActivity(Angebot.class).setup().get().isFinishing());
    }
}
