package ps.com.shoppinglist4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Shared steps of the tests: a fresh in-memory Firebase, the main looper, registering through the app. */
final class Hilfe {
    private Hilfe() {
    }

    // The Firebase stand-ins are singletons that outlive a test in Robolectric's class loader.
    static void firebaseLeeren() throws Exception {
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tippen(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // Registers through User_B_Registrieren as a user would; the new user stays signed in.
    static User_B_Registrieren registrieren(String name, String eMail, String pwd) {
        User_B_Registrieren r = Robolectric.buildActivity(User_B_Registrieren.class).setup().get();
        tippen(r, R.id.nn6, name);
        tippen(r, R.id.eMail6, eMail);
        tippen(r, R.id.pwd6, pwd);
        r.findViewById(R.id.button6).performClick();
        idle();
        return r;
    }

    // What the Realtime Database stand-in holds at a path.
    static DataSnapshot lesen(String pfad) {
        final DataSnapshot[] r = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(pfad).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                r[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return r[0];
    }

    static <V extends android.view.View> V finde(android.view.View v, Class<V> k) {
        if (k.isInstance(v)) return k.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V r = finde(g.getChildAt(i), k);
                if (r != null) return r;
            }
        }
        return null;
    }

    // Hands the result of `kind`, started for a result by `aufrufer`, back to it.
    static void zurueck(Activity aufrufer, Activity kind) {
        org.junit.Assert.assertTrue(kind.isFinishing());
        android.content.Intent i = shadowOf(aufrufer).getNextStartedActivityForResult().intent;
        shadowOf(aufrufer).receiveResult(i, shadowOf(kind).getResultCode(), shadowOf(kind).getResultIntent());
        idle();
    }
}
