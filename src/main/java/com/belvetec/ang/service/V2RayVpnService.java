/*
 * Takes start and stop requests through onStartCommand. ACTION_START reads the selected config and
 * the SETTING store from MMKV, establishes a tunnel, and hands its file descriptor and a JSON
 * config from buildConfig to the proxy core. Any other intent, a revoke or a failed start stops
 * the core, closes the tunnel and ends the service. The core and the tunnel are the shared state,
 * and closeTunnel runs at the head of every start, so a second start replaces the running one.
 * Each start or stop ends with a state broadcast, and the query receiver registered in onCreate
 * answers screens that ask.
 */
package com.belvetec.ang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.util.MmkvManager;
import com.belvetec.ang.util.Utils;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Set;

import proxycore.ProxyCore;

/**
 * Runs the proxy core over the device's tunnel on the selected config. It tells the screens its
 * state by an ACTION_STATE broadcast, after each start or stop and when asked by ACTION_QUERY.
 */
public class V2RayVpnService extends VpnService {
    /**
     * ACTION_START and ACTION_STOP are service intents; ACTION_STATE and ACTION_QUERY are
     * broadcasts sent with this app's package set.
     */
    public static final String ACTION_START = "com.belvetec.ang.service.action.startforeground";
    public static final String ACTION_STOP = "com.belvetec.ang.service.action.stopforeground";
    public static final String ACTION_STATE = "com.belvetec.ang.action.state";
    public static final String ACTION_QUERY = "com.belvetec.ang.action.query";
    public static final String EXTRA_RUNNING = "isRunning";
    private static final String TAG = "V2RayVpnService";

    /**
     * Both live as long as the service; tunnel is null whenever no tunnel is open.
     */
    private final ProxyCore core = new ProxyCore();
    private ParcelFileDescriptor tunnel;

    /**
     * Answers an ACTION_QUERY with the current state, so a screen created after the VPN started
     * still learns that it runs.
     */
    private final BroadcastReceiver queryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendState();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Unregistered in onDestroy, so queries are answered for the service's whole life.
        Utils.INSTANCE.registerReceiver(this, queryReceiver, ACTION_QUERY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action other than ACTION_START (ACTION_STOP included), stops the
        // VPN and ends the service.
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            startV2Ray();
        } else {
            stopV2Ray();
            stopSelf();
        }
        // If the system kills the process, the service is not recreated until a new start request
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        // The system calls this when the VPN permission is taken away; the tunnel is closed and
        // the service ended.
        stopV2Ray();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Only a running core is stopped here; stopV2Ray also broadcasts the stopped state to the
        // screens.
        if (core.isRunning()) {
            stopV2Ray();
        }
        unregisterReceiver(queryReceiver);
        super.onDestroy();
    }

    /** A missing config, tunnel or a config that the core refuses leaves the VPN stopped. */
    private void startV2Ray() {
        // Closing first stops any running core and tunnel, so a start while running restarts on
        // the now selected config instead of opening a second tunnel.
        closeTunnel();
        ServerConfig config = MmkvManager.INSTANCE.decodeServerConfig(MmkvManager.INSTANCE.getSelectedServer());
        MMKV settings = MmkvManager.INSTANCE.settingsStorage();
        try {
            if (config == null) {
                throw new IllegalStateException("no server selected");
            }
            // establish() returns null when the app is not prepared for VPN use; that case becomes
            // an exception so one catch handles every failure.
            tunnel = buildTunnel(config, settings).establish();
            if (tunnel == null) {
                throw new IllegalStateException("no tunnel");
            }
            // The core reads the tunnel's file descriptor, so the tunnel stays open while the core
            // runs; sniffing defaults to on when the setting was never written.
            core.start(buildConfig(config, settings.decodeBool("pref_sniffing_enabled", true)), tunnel.getFd());
        } catch (Exception e) {
            // Any failure, whether config, tunnel or core, ends in the same cleanup: a partly
            // opened tunnel is closed, not running is broadcast and the service stops.
            Log.w(TAG, "VPN not started", e);
            stopV2Ray();
            stopSelf();
            return;
        }
        // Reached only on success, so the broadcast reports the core's state after it started.
        sendState();
    }

    private void stopV2Ray() {
        closeTunnel();
        sendState();
    }

    private void closeTunnel() {
        // The core is stopped before the tunnel it reads from is closed.
        core.stop();
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
            // Nulled so a later close, from onDestroy or a restart, does nothing.
            tunnel = null;
        }
    }

    private void sendState() {
        sendBroadcast(new Intent(ACTION_STATE).setPackage(getPackageName()).putExtra(EXTRA_RUNNING, core.isRunning()));
    }

    /** Routes every address through the tunnel, except the apps bypassed by the per-app settings. */
    private Builder buildTunnel(ServerConfig config, MMKV settings) throws IOException {
        Builder builder = new Builder()
                .setSession(config.getRemarks())
                .setMtu(1500)
                .addAddress(InetAddress.getByName("26.26.26.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0);
        // With per-app mode off, no app is allowed or disallowed, so every app's traffic goes
        // through the tunnel.
        if (settings.decodeBool("pref_per_app_proxy", false)) {
            // With bypass true the chosen apps are left out; with false only they are routed.
            // Example: set {a, b} with bypass false routes only a and b.
            boolean bypass = settings.decodeBool("pref_bypass_apps", false);
            Set<String> apps = settings.decodeStringSet("pref_per_app_proxy_set");
            // A missing set is treated as empty; with bypass false and no app added, the builder
            // routes every app.
            for (String app : apps == null ? Collections.<String>emptySet() : apps) {
                try {
                    if (bypass) {
                        builder.addDisallowedApplication(app);
                    } else {
                        builder.addAllowedApplication(app);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed is skipped, so one stale entry does not stop
                    // the start.
                    Log.w(TAG, "not installed: " + app);
                }
            }
        }
        return builder;
    }

    /** The core's config: a local socks inbound and the server's outbound, then a direct one. */
    static String buildConfig(ServerConfig config, boolean sniffing) throws JSONException {
        ServerConfig.OutboundBean bean = config.getOutboundBean();
        JSONObject server = new JSONObject()
                .put("address", bean.getServerAddress())
                .put("port", bean.getServerPort());
        JSONObject settings = new JSONObject();
        // vless and vmess put the link's id in a user inside a vnext entry; any other protocol
        // uses it as the password of a servers entry. Example: a vless link with no flow or
        // encryption gets flow "" and encryption "none".
        if ("vless".equals(bean.getProtocol()) || "vmess".equals(bean.getProtocol())) {
            server.put("users", new JSONArray().put(new JSONObject()
                    .put("id", bean.getId())
                    .put("flow", bean.getParam("flow", ""))
                    .put("encryption", bean.getParam("encryption", "none"))));
            settings.put("vnext", new JSONArray().put(server));
        } else {
            server.put("password", bean.getId());
            settings.put("servers", new JSONArray().put(server));
        }
        // A link without type or security gets tcp and no security.
        String security = bean.getParam("security", "none");
        JSONObject stream = new JSONObject()
                .put("network", bean.getParam("type", "tcp"))
                .put("security", security);
        // Any other security value names its own settings object: security=tls gives tlsSettings,
        // whose serverName is sni or, when sni is absent, the server address.
        if (!"none".equals(security)) {
            stream.put(security + "Settings", new JSONObject().put("serverName", bean.getParam("sni", bean.getServerAddress())));
        }
        JSONObject inbound = new JSONObject()
                .put("tag", "socks")
                .put("listen", "127.0.0.1")
                .put("port", 10808)
                .put("protocol", "socks")
                .put("sniffing", new JSONObject()
                        .put("enabled", sniffing)
                        .put("destOverride", new JSONArray().put("http").put("tls")));
        // The proxy outbound is listed first, then the direct freedom outbound.
        return new JSONObject()
                .put("inbounds", new JSONArray().put(inbound))
                .put("outbounds", new JSONArray()
                        .put(new JSONObject().put("tag", "proxy").put("protocol", bean.getProtocol())
                                .put("settings", settings).put("streamSettings", stream))
                        .put(new JSONObject().put("tag", "direct").put("protocol", "freedom")))
                .toString();
    }
}
