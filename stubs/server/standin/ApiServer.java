package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the provider's server-list API, which cannot be had here. It serves
 * GET /api/serverlists?state=&regionCode= over HTTPS on port 443 of this machine, from the servers
 * in stubs/server/servers.json, as a JSON array with each share link Base64-encoded in
 * serverScript. State 6 answers every server; state 300 the region's least loaded server; state
 * 200 the same among the free servers (PayState 0). A region with none answers [].
 * Its certificate, made for localhost at start, is written to the trust store that the JVM's
 * javax.net.ssl.trustStore names, so a plain OkHttpClient trusts it.
 */
public final class ApiServer {
    public static final int PORT = 443;
    private static final Path SERVERS = Paths.get("stubs", "server", "servers.json");
    private static final String STARTED = "standin.api.started";

    private ApiServer() {
    }

    /** Starts the server once a JVM, whichever class loader asks. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, password);
        trustStore.setCertificateEntry("api", certificate.certificate());
        try (OutputStream out = Files.newOutputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            trustStore.store(out, password);
        }

        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        server.createContext("/api/serverlists", ApiServer::handle);
        server.start();
        System.setProperty(STARTED, "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body;
        try (Reader reader = Files.newBufferedReader(SERVERS)) {
            body = answer(JsonParser.parseReader(reader).getAsJsonArray(), query.get("state"), query.get("regionCode"))
                    .toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonArray answer(JsonArray servers, String state, String regionCode) {
        JsonArray result = new JsonArray();
        JsonObject best = null;
        for (JsonElement element : servers) {
            JsonObject server = element.getAsJsonObject();
            if ("6".equals(state)) {
                result.add(toItem(server));
            } else if (server.get("regionCode").getAsString().equals(regionCode)
                    && (!"200".equals(state) || server.get("PayState").getAsInt() == 0)
                    && (best == null || server.get("userCount").getAsLong() < best.get("userCount").getAsLong())) {
                best = server;
            }
        }
        if (best != null) {
            result.add(toItem(best));
        }
        return result;
    }

    private static JsonObject toItem(JsonObject server) {
        JsonObject item = server.deepCopy();
        item.remove("link");
        item.addProperty("serverScript", Base64.getEncoder().encodeToString(
                server.get("link").getAsString().getBytes(StandardCharsets.UTF_8)));
        return item;
    }
}
