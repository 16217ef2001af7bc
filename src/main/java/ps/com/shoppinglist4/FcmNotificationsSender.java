/*
 * Builds a JSON body with the target token under "to" and the title and body under "notification",
 * then POSTs it to the URL from the fcm_url setting on a background thread. The constructor only
 * stores its arguments. SendNotifications reads the URL and key on the calling thread and does all
 * network work on a new thread. Any status other than 200, and any exception, goes to Fehler,
 * which shows a short toast on the activity's UI thread.
 */
package ps.com.shoppinglist4;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one push message (title, body) to the device with the given token through the FCM HTTP
 * send API. URL and server key come from the settings fcm_url and fcm_key.
 */
public class FcmNotificationsSender {
    String userFcmToken;
    String title;
    String body;
    Context mContext;
    Activity mActivity;

    public FcmNotificationsSender(String userFcmToken, String title, String body, Context mContext, Activity mActivity) {
        this.userFcmToken = userFcmToken;
        this.title = title;
        this.body = body;
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    // Runs on its own thread, since network calls are not allowed on the main thread.
    public void SendNotifications() {
        // Both resource strings are read before the thread starts, so the thread only uses these
        // two final values.
        final String postUrl = mContext.getString(R.string.fcm_url);
        final String fcmServerKey = mContext.getString(R.string.fcm_key);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject notiObject = new JSONObject();
                    notiObject.put("title", title);
                    notiObject.put("body", body);
                    JSONObject mainObj = new JSONObject();
                    mainObj.put("to", userFcmToken);
                    mainObj.put("notification", notiObject);

                    HttpURLConnection con = (HttpURLConnection) new URL(postUrl).openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestProperty("Authorization", "key=" + fcmServerKey);
                    // try-with-resources closes the output stream before the response code is
                    // read.
                    try (OutputStream os = con.getOutputStream()) {
                        os.write(mainObj.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = con.getResponseCode();
                    con.disconnect();
                    Log.d("Push", "FCM Antwort: " + code);
                    // Only 200 counts as success; any other status is shown as its number, e.g. a
                    // 401 becomes "HTTP 401".
                    if (code != HttpURLConnection.HTTP_OK) {
                        Fehler("HTTP " + code);
                    }
                } catch (Exception e) {
                    // getMessage may be null, and string concatenation then shows "null" in the
                    // toast.
                    Fehler(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Toasts are shown from the UI thread, so the text is posted through mActivity, which must not
     * be null.
     */
    private void Fehler(final String text) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "Push Error\n" + text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
