// Stand-in for Firebase Cloud Messaging's legacy HTTP send endpoint (POST /fcm/send):
// a small local server that accepts messages, keeps their bodies and sends nothing on.
package fcmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FcmSendServer {

    private static final Pattern TO = Pattern.compile("\"to\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    private FcmSendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static FcmSendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            FcmSendServer fcm = new FcmSendServer(http);
            http.createContext("/fcm/send", fcm::handle);
            http.start();
            return fcm;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start FCM stand-in on port " + port, e);
        }
    }

    /** The port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Copy of the bodies received so far. */
    public List<String> received() {
        synchronized (bodies) {
            return new ArrayList<>(bodies);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                reply(ex, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any Authorization header that starts with key= is accepted, whatever key follows;
            // the real FCM endpoint also checks the server key and answers 401 when it is not
            // valid.
            if (auth == null || !auth.trim().startsWith("key=")) {
                reply(ex, 401, "{\"error\":\"Unauthorized\"}");
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            synchronized (bodies) {
                bodies.add(body);
            }
            // Only a "to" field is read, so a body that names its targets with registration_ids
            // alone gets MissingRegistration here, although FCM's legacy API accepted
            // registration_ids for multicast.
            Matcher m = TO.matcher(body);
            String to = m.find() ? m.group(1) : "";
            long id = counter.incrementAndGet();
            System.out.println("FCM message to=" + (to.isEmpty() ? "(none)" : to) + " body=" + body);
            if (to.isEmpty()) {
                reply(ex, 200, "{\"multicast_id\":" + id
                        + ",\"success\":0,\"failure\":1,\"canonical_ids\":0,"
                        + "\"results\":[{\"error\":\"MissingRegistration\"}]}");
            } else {
                // Every non-empty "to" is reported as one success and nothing is delivered,
                // whereas FCM reports per-target errors such as InvalidRegistration for unknown
                // tokens.
                reply(ex, 200, "{\"multicast_id\":" + id
                        + ",\"success\":1,\"failure\":0,\"canonical_ids\":0,"
                        + "\"results\":[{\"message_id\":\"0:" + id + "\"}]}");
            }
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until killed; port from args[0], default 8089. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        FcmSendServer fcm = start(port);
        System.out.println("FCM send stand-in listening on http://127.0.0.1:" + fcm.port() + "/fcm/send");
    }
}
