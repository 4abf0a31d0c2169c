package proxycore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the proxy core, a native engine that is not served. It takes the JSON config that
 * the VPN service builds and the tunnel's file descriptor, checks that the config names an
 * inbound and a proxy outbound with a server address, port and user, and then reports running
 * until it is stopped. It moves no traffic.
 */
public class ProxyCore {
    private static final String VERSION = "stand-in 1.0.0";

    private boolean running;

    public static String version() {
        return VERSION;
    }

    public synchronized void start(String config, int tunFd) throws JSONException {
        JSONObject root = new JSONObject(config);
        if (root.getJSONArray("inbounds").length() == 0) {
            throw new JSONException("no inbound");
        }
        JSONObject outbound = root.getJSONArray("outbounds").getJSONObject(0);
        JSONObject settings = outbound.getJSONObject("settings");
        JSONArray servers = settings.has("vnext") ? settings.getJSONArray("vnext") : settings.getJSONArray("servers");
        JSONObject server = servers.getJSONObject(0);
        if (server.getString("address").isEmpty() || server.getInt("port") <= 0) {
            throw new JSONException("outbound " + outbound.getString("protocol") + " has no server");
        }
        if (settings.has("vnext") && server.getJSONArray("users").getJSONObject(0).getString("id").isEmpty()) {
            throw new JSONException("outbound has no user id");
        }
        if (tunFd < 0) {
            throw new IllegalArgumentException("no tunnel");
        }
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
