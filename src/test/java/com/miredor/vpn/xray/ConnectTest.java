/*
 * Drives MainRootActivity's connect switch end to end: ApiServer answers the app's HTTP calls,
 * BillingClient's test hooks set purchases, Device.Builder records disallowed apps and can refuse
 * a tunnel, and Device runs the VPN service for each queued intent. Tests cover premium connect
 * and disconnect, a free window refused by the API, a missing region, the payment dialog, a
 * service that fails to start, and the shortcut activity. Static state shared with the app is
 * reset before each test, and the launched activity is torn down after it.
 */
package com.miredor.vpn.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belvetec.ang.Device;
import com.belvetec.ang.R;
import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.util.MmkvManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Collections;

import standin.ApiServer;

/**
 * Routes VpnService.Builder calls to Device.Builder so tunnel creation and disallowed apps can be
 * controlled and read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Builder.class)
public class ConnectTest {
    /**
     * The premium test expects the selected server to carry this id after connecting.
     */
    private static final String USER_ID = "fc915a85-2039-4ff4-a6ff-0a832f29607a";
    private final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and torn down in tearDown.
     */
    private ActivityController<MainRootActivity> controller;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // Points OkHttpUtils at localhost.
        OkHttpUtils._baseUrl = "localhost";
        // prepare returns null, so the VPN counts as already permitted.
        ShadowVpnService.setPrepareResult(null);
        // These statics keep their values between tests, so each test starts unpaid, with no
        // recorded disallowed apps and with tunnels allowed.
        BillingClient.clearPurchasesForTest();
        MainRootActivity.isPremium = false;
        Device.Builder.disallowed.clear();
        Device.Builder.noTunnel = false;
    }

    @After
    public void tearDown() {
        // Null when the test never launched the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainRootActivity launch() {
        controller = Robolectric.buildActivity(MainRootActivity.class).setup();
        // Runs work that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Clicks the switch and waits for the server lookup's worker, which ends by starting the service. */
    private void connect(MainRootActivity activity) throws InterruptedException {
        activity.findViewById(R.id.switch_connect).performClick();
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void premiumConnectRunsTheVpnOnTheLeastLoadedServerThenDisconnects() throws Exception {
        MMKV settings = MmkvManager.INSTANCE.settingsStorage();
        settings.encode("pref_per_app_proxy", true);
        settings.encode("pref_bypass_apps", true);
        settings.encode("pref_per_app_proxy_set", Collections.singleton(app.getPackageName()));
        // The purchase is recorded before launch, so the activity sees premium on start.
        BillingClient.purchaseForTest("monthly", Purchase.PurchaseState.PURCHASED);
        MainRootActivity activity = launch();
        assertTrue(MainRootActivity.isPremium);

        connect(activity);
        // connect only waits for the start intent; runServices delivers it to the service.
        device.runServices();

        ServerConfig selected = MmkvManager.INSTANCE.decodeServerConfig(MmkvManager.INSTANCE.getSelectedServer());
        // The chosen server comes from the API's server data.
        assertEquals("jp2.vipserver.example", selected.getOutboundBean().getServerAddress());
        assertEquals(USER_ID, selected.getOutboundBean().getId());
        assertEquals(Collections.singletonList(app.getPackageName()), Device.Builder.disallowed);
        SwitchCompat toggle = activity.findViewById(R.id.switch_connect);
        assertEquals("ON", toggle.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.accent_good), toggle.getCurrentTextColor());
        // The running flag is saved in SharedPreference as well as shown on the switch.
        assertTrue(new SharedPreference(app).getServer().mIsRunning);

        toggle.performClick();
        // The second click queues a stop; runServices delivers it and the service ends.
        device.runServices();

        assertEquals("OFF", toggle.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.accent_bad), toggle.getCurrentTextColor());
        assertFalse(new SharedPreference(app).getServer().mIsRunning);
        // Disconnecting clears the saved free-window time to 0.
        assertEquals(0, new SharedPreference(app).getAdsSaveTime());
        assertFalse(device.isServiceRunning());
    }

    @Test
    public void freeWindowOutsideMumbaiShowsTheApiErrorAndTurnsTheSwitchOff() throws Exception {
        // A free window ending 600000 ms (10 minutes) from now.
        new SharedPreference(app).saveTime(System.currentTimeMillis() + 600000);
        MainRootActivity activity = launch();
        // Runs the activity's timer handler once so the screen reflects the window.
        activity.handleMessage(null);

        connect(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The API's refusal text is shown as given.
        assertEquals("Connection failed. Free servers are only available on Mumbai servers.",
                shadowOf(dialog).getMessage().toString());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_connect)).isChecked());
        // After the refusal the app queues a stop for the VPN service.
        assertEquals(V2RayVpnService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void connectWithoutARegionIsRefused() {
        MainRootActivity activity = launch();
        // The custom-server option leaves no selected server for the connect path.
        activity.findViewById(R.id.region_custom).performClick();

        activity.findViewById(R.id.switch_connect).performClick();

        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("No server has been selected"));
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_connect)).isChecked());
    }

    @Test
    public void unpaidWithoutFreeWindowGetsThePaymentDialog() {
        MainRootActivity activity = launch();
        shadowOf(app).clearStartedServices();

        activity.findViewById(R.id.switch_connect).performClick();
        androidx.appcompat.app.AlertDialog payment = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) payment.findViewById(R.id.btn1)).performClick();

        assertFalse(payment.isShowing());
        assertEquals(com.miredor.vpn.xray.billing.BillingManager.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        activity.findViewById(R.id.switch_connect).performClick();
        payment = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) payment.findViewById(R.id.btn2)).performClick();
        assertFalse(payment.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vpnStaysStoppedWithoutTunnelOrWithAConfigTheCoreRefuses() {
        // A server with a valid id, selected; with noTunnel, establish returns null, the service
        // stops itself, and Device destroys it.
        V2RayServiceManager.INSTANCE.saveServerForVIP("vless://x@a.vipserver.example:443#A", USER_ID);
        select();
        Device.Builder.noTunnel = true;
        V2RayServiceManager.INSTANCE.startV2Ray(app);
        device.runServices();
        assertFalse(device.isServiceRunning());

        Device.Builder.noTunnel = false;
        // The same link with an empty id is saved as a new entry and selected; the service still
        // ends stopped.
        V2RayServiceManager.INSTANCE.saveServerForVIP("vless://x@a.vipserver.example:443#A", "");
        select();
        V2RayServiceManager.INSTANCE.startV2Ray(app);
        device.runServices();
        assertFalse(device.isServiceRunning());
    }

    /**
     * Selects the last entry of the stored server list.
     */
    private void select() {
        V2RayServiceManager.INSTANCE.getMainStorage().encode(MmkvManager.INSTANCE.getKEY_SELECTED_SERVER(),
                MmkvManager.INSTANCE.decodeServerList().get(MmkvManager.INSTANCE.decodeServerList().size() - 1));
    }

    @Test
    public void shortcutSwitchStopsARunningVpnAndStartsAStoppedOne() {
        // Marks the VPN as running so the first shortcut launch takes the stop branch.
        SharedPreference preference = new SharedPreference(app);
        Server server = preference.getServer();
        server.mIsRunning = true;
        preference.saveServer(server);

        Robolectric.buildActivity(ScSwitchActivity.class).setup();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(V2RayVpnService.ACTION_STOP, stop.getAction());
        // The stop branch also clears the saved running flag.
        assertFalse(preference.getServer().mIsRunning);

        // With the flag now false, the second launch starts the VPN, sets the flag and finishes.
        ScSwitchActivity second = Robolectric.buildActivity(ScSwitchActivity.class).setup().get();
        assertEquals(V2RayVpnService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
        assertTrue(preference.getServer().mIsRunning);
        assertTrue(second.isFinishing());
    }
}
