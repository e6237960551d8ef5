package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server (../shared/backend-api.md): one in-memory store (Api) seeded from seed.json,
 * answering the app's host names of stubs/hosts over HTTPS on port 4000 (key store server.p12; its certificate is
 * src/main/res/raw/hopzop_cert), and the data files and media it hands out over plain http on port 4001. It also
 * stands in for Google's Places web service (maps.googleapis.com, https on 443) and query suggestions
 * (suggestqueries.google.com, http on 80), answering from the same store.
 * Robolectric sandboxes load their own copy of this class, so the static methods below run on the copy of the
 * system class loader when there is one (one server per JVM) and pass Strings only.
 */
public final class StubServer {
    public static final int PORT = 4000;
    public static final int FILES_PORT = 4001;
    /** The ports Google's URLs imply: its Places web service (https) and its query suggestions (http), stood in by Api too. */
    public static final int GOOGLE_PORT = 443, SUGGEST_PORT = 80;
    static final String FILES = "http://listings.example:" + FILES_PORT;
    private static final File DIR = new File(System.getProperty("hz.server.dir", "stubs/server"));
    private static final char[] PASS = "changeit".toCharArray();
    private static Api api;

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("[server] https://<a name of stubs/hosts>:" + PORT + "/..., files and media " + FILES + "/... (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    /** Starts the server unless this JVM already runs it. */
    public static void startOnce() {
        on("start");
    }

    /** The last OTP sent to this mobile number (as the app sends it: dial code + number), or null. */
    public static String lastOtp(String mobileNo) {
        return (String) on("lastOtp", mobileNo);
    }

    /** JSON of the last mail sent to (or copied to) this address, or null. */
    public static String lastMail(String address) {
        return (String) on("lastMail", address);
    }

    /** JSON array of the records of one table of the store, e.g. "users", "favorites", "reviews", "requirements". */
    public static String records(String table) {
        return (String) on("records", table);
    }

    /** Makes every access token issued so far stale: the next call with one gets 401 and the app refreshes it. */
    public static void expireAccessTokens() {
        on("expire");
    }

    /** A business answers a posted requirement (what the business app would do); returns the response's JSON. */
    public static String respondToRequirement(String requirementId, String entityId, String text) {
        return (String) on("respond", requirementId, entityId, text);
    }

    /** Adds a record (JSON) to one table, e.g. "homeCategories"; the data file built from it gets a new version. */
    public static void addRecord(String table, String json) {
        on("addRecord", table, json);
    }

    private static Object on(String method, String... args) {
        Class<?> home;
        try {
            home = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            home = StubServer.class;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method m = home.getDeclaredMethod("do_" + method, types);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("stand-in server: " + method, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Object do_start() throws Exception {
        if (api != null) {
            return null;
        }
        String seed = Files.readString(new File(DIR, "seed.json").toPath()).replace("{media}", FILES + "/media");
        Api store = new Api(JsonParser.parseString(seed).getAsJsonObject());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = (HttpsServer) bind(PORT, true);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = bind(FILES_PORT, false);
        HttpsServer google = (HttpsServer) bind(GOOGLE_PORT, true);
        google.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(https, http, google, bind(SUGGEST_PORT, false))) {
            boolean files = server == http;
            server.createContext("/", ex -> serve(store, ex, files));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        api = store;
        return null;
    }

    /** Binds on the loopback address; waits up to two minutes while another JVM (another test run) holds the port. */
    private static HttpServer bind(int port, boolean tls) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        for (int second = 0; ; second++) {
            try {
                return tls ? HttpsServer.create(address, 50) : HttpServer.create(address, 50);
            } catch (BindException e) {
                if (second == 120) {
                    throw new BindException("port " + port + " stays in use (another stand-in server running?)");
                }
                if (second == 0) {
                    System.out.println("[server] port " + port + " in use, waiting for it");
                }
                Thread.sleep(1000);
            }
        }
    }

    private static String do_lastOtp(String mobileNo) {
        synchronized (api) {
            return api.otps.get(mobileNo);
        }
    }

    private static String do_lastMail(String address) {
        synchronized (api) {
            JsonObject mail = api.lastMail(address);
            return mail == null ? null : mail.toString();
        }
    }

    private static String do_records(String table) {
        synchronized (api) {
            return Api.array(api.t(table)).toString();
        }
    }

    private static Object do_expire() {
        synchronized (api) {
            api.tokens.replaceAll((token, user) -> new Api.Token(user.user(), 0));
        }
        return null;
    }

    private static Object do_addRecord(String table, String json) {
        synchronized (api) {
            api.t(table).add(JsonParser.parseString(json).getAsJsonObject());
        }
        return null;
    }

    private static String do_respond(String requirementId, String entityId, String text) {
        synchronized (api) {
            JsonObject owner = api.one("listings", "entityId", entityId);
            JsonElement out = api.addResponse("BUSINESS", Api.s(owner, "businessOwnerEmailId"), requirementId, entityId, text, new JsonObject());
            return out.toString();
        }
    }

    private static void serve(Api store, HttpExchange ex, boolean files) {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                reply = files ? store.file(req.path) : store.dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Api.fail(500, "Unexpected error: " + e));
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        try (HttpExchange exchange = ex) {
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            reply.headers().forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                exchange.getResponseBody().write(reply.body());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One request: path without trailing slashes, query (a '+' stays a '+'), JSON body or form fields. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final List<String> params = new ArrayList<>();
        JsonObject body = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
            path = raw.isEmpty() ? "/" : raw;
            pairs(ex.getRequestURI().getRawQuery(), query, false);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else {
                pairs(text, form, true);
            }
        }

        String q(String key) {
            return query.getOrDefault(key, "");
        }

        String f(String key) {
            return form.getOrDefault(key, "");
        }

        String b(String key) {
            return Api.s(body, key);
        }

        String p(int i) {
            return params.get(i);
        }

        private static void pairs(String raw, Map<String, String> into, boolean plusIsSpace) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace), eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
            }
        }

        static String decode(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    record Reply(int status, Map<String, String> headers, byte[] body) {
        static Reply json(int status, JsonElement json) {
            return new Reply(status, Map.of("Content-Type", "application/json; charset=utf-8"), json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
