/*
 * Checks MainRootActivity's screen state and actions under Robolectric: the saved region and
 * version, the free-window countdown, choosing a region, the rewarded-ad dialog, the custom-server
 * option, drawer navigation, the subscription screen and the region list. Each launch keeps its
 * controller so tearDown can destroy every activity a test created. Billing test purchases and the
 * static premium flag are reset before each test.
 */
package com.miredor.vpn.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belvetec.ang.R;
import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.util.MmkvManager;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;
import com.miredor.vpn.xray.billing.BillingManager;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * 25 × 60000 = 1,500,000 ms, the length a rewarded ad adds to the free window.
     */
    private static final long MINUTES_25 = 25 * 60000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * launch adds every controller here; the subscription test also reuses the first one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        BillingClient.clearPurchasesForTest();
        // isPremium is static and survives between tests, so it is reset here.
        MainRootActivity.isPremium = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private MainRootActivity launch() {
        ActivityController<MainRootActivity> controller = Robolectric.buildActivity(MainRootActivity.class).setup();
        controllers.add(controller);
        // Runs work that setup posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(MainRootActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the drawable resource id the view's background was made from, so tests can compare it
     * with R.drawable ids.
     */
    private static int backgroundOf(MainRootActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling lets the work the button's listener posts finish before the test checks results.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsSavedRegionVersionAndFreeWindowCountdown() {
        SharedPreference preference = new SharedPreference(app);
        Server paris = preference.getServer();
        paris.mRegionLocation = "France";
        paris.mRegionName = " - Paris";
        paris.mRegionImg = R.drawable.paris;
        paris.mRegionImgDim = R.drawable.paris_dim;
        // The saved region must appear on launch.
        preference.saveServer(paris);
        MainRootActivity activity = launch();

        assertEquals("France", text(activity, R.id.areaTxt));
        assertEquals(" - Paris", text(activity, R.id.regionTxt));
        assertEquals(R.drawable.paris_dim, backgroundOf(activity, R.id.regionImg));
        // The screen shows the version text built from the app's version.
        assertEquals("v2.1.6(stand-in 1.0.0)", text(activity, R.id.version));

        // 3,725,000 ms is 3725 s = 1 h 2 min 5 s, giving "01:02:05". The extra 500 ms covers the
        // time between saving and the handler reading the clock, so the whole seconds still come
        // to 3725.
        preference.saveTime(System.currentTimeMillis() + 3725000 + 500);
        // One call to the timer handler refreshes the countdown.
        activity.handleMessage(null);
        TextView countdown = activity.findViewById(R.id.dateTimeText2);
        assertEquals("01:02:05", countdown.getText().toString());
        // While the window is open the countdown is green.
        assertEquals(Color.parseColor("#00ff00"), countdown.getCurrentTextColor());
        assertEquals("Local Time Zone", text(activity, R.id.timeZoneTxt));

        // A window that ended one second ago shows zeros in faded white, and the saved time is
        // cleared to 0.
        preference.saveTime(System.currentTimeMillis() - 1000);
        activity.handleMessage(null);
        assertEquals("00:00:00", countdown.getText().toString());
        assertEquals(Color.parseColor("#66ffffff"), countdown.getCurrentTextColor());
        assertEquals(0, preference.getAdsSaveTime());
    }

    @Test
    public void choosingARegionStopsTheVpnAndIsShownAgainAfterARestart() {
        MainRootActivity activity = launch();
        View panel = activity.findViewById(R.id.regionPnl);
        activity.findViewById(R.id.select_region).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(app).clearStartedServices();

        activity.findViewById(R.id.region_london).performClick();

        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals("United Kingdom", text(activity, R.id.areaTxt));
        assertEquals(" - London", text(activity, R.id.regionTxt));
        assertEquals(R.drawable.london_dim, backgroundOf(activity, R.id.regionImg));
        // London is saved with region code "11".
        assertEquals("11", new SharedPreference(app).getServer().mRegionCode);
        // Changing region queues a stop for the VPN service.
        assertEquals(V2RayVpnService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());

        // A new launch reads the region from SharedPreference.
        MainRootActivity restarted = launch();
        assertEquals("United Kingdom", text(restarted, R.id.areaTxt));
        assertEquals(" - London", text(restarted, R.id.regionTxt));
        assertEquals(R.drawable.london_dim, backgroundOf(restarted, R.id.regionImg));
    }

    @Test
    public void rewardedAdOpensOrExtendsTheFreeWindowByTwentyFiveMinutes() {
        MainRootActivity activity = launch();
        SharedPreference preference = new SharedPreference(app);
        // 0 means no free window is open.
        preference.saveTime(0);

        activity.findViewById(R.id.btnAds).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("25 Minute Free Server Use Would you like to see ads?", shadowOf(ask).getMessage().toString());
        // With no window open, the new deadline counts from now, so it must fall between 25
        // minutes after this moment and 25 minutes after the click returns.
        long before = System.currentTimeMillis();
        click(ask, AlertDialog.BUTTON_POSITIVE);
        long deadline = preference.getAdsSaveTime();
        assertTrue(deadline >= before + MINUTES_25 && deadline <= System.currentTimeMillis() + MINUTES_25);

        activity.findViewById(R.id.btnAds).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // With a window already open, a second ad adds exactly 25 minutes to the current deadline
        // instead of counting from now.
        assertEquals(deadline + MINUTES_25, preference.getAdsSaveTime());

        // When the next ad load fails, its message is shown and the deadline stays.
        RewardedAd.failNextLoadForTest("No ad to show.");
        activity.findViewById(R.id.btnAds).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("No ad to show.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(deadline + MINUTES_25, preference.getAdsSaveTime());

        activity.findViewById(R.id.btnAds).performClick();
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog.
        click(no, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(no.isShowing());
        assertEquals(deadline + MINUTES_25, preference.getAdsSaveTime());
    }

    @Test
    public void customServerRemovesVipConfigsKeepsUserOnesAndOpensTheConfigManager() {
        MainRootActivity activity = launch();
        V2RayServiceManager.INSTANCE.saveServerForVIP("vless://x@jp1.vipserver.example:443#VIP", "id");
        // One VIP-domain server and one user server are stored before choosing custom.
        MmkvManager.INSTANCE.encodeServerConfig(ServerConfig.parse("vless://mine@home.example.org:8443#Mine"));
        shadowOf(app).clearStartedServices();

        activity.findViewById(R.id.region_custom).performClick();

        assertEquals("Custom User Server", text(activity, R.id.areaTxt));
        assertEquals(" - v2rayNG", text(activity, R.id.regionTxt));
        // Choosing custom also queues a stop for the VPN service.
        assertEquals(V2RayVpnService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
        List<String> addresses = new ArrayList<>();
        for (String guid : MmkvManager.INSTANCE.decodeServerList()) {
            addresses.add(MmkvManager.INSTANCE.decodeServerConfig(guid).getOutboundBean().getServerAddress());
        }
        assertTrue(addresses.contains("home.example.org"));
        // Every .vipserver.example entry is gone; the user's own server stays.
        assertFalse(addresses.toString().contains(".vipserver.example"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainRootActivity activity = launch();
        FlowingDrawer drawer = activity.findViewById(R.id.drawerlayout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Parallel arrays: menu item i must open screens[i].
        int[] items = {R.id.settings, R.id.sub_setting, R.id.user_asset_setting, R.id.promotion};
        Class<?>[] screens = {SettingsActivity.class, SubSettingActivity.class, UserAssetActivity.class, BillingManager.class};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so the drawer state updates at once.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // Each item closes the drawer and starts its screen.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Feedback shows a notice and opens no screen.
        navigation.getMenu().performIdentifierAction(R.id.feedback, 0);
        assertEquals("This feature is currently being prepared.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.findViewById(R.id.menu).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The menu button sends isRunning false, since no VPN is running in this test.
        assertFalse(settings.getBooleanExtra("isRunning", true));
    }

    @Test
    public void unpaidUntilATestPurchaseWhichOnlyCountsOncePurchased() {
        launch();
        assertFalse(MainRootActivity.isPremium);
        BillingManager subscription = Robolectric.buildActivity(BillingManager.class).setup().get();
        TextView title = subscription.findViewById(R.id.txtMonth);
        TextView price = subscription.findViewById(R.id.txtMonthPrice);
        assertEquals("Monthly premium", title.getText().toString());
        // The subscription screen shows the monthly product's title and price.
        assertEquals("$4.99", price.getText().toString());

        subscription.findViewById(R.id.btnMonth).performClick();
        // Clicking buy alone does not grant premium.
        assertFalse(MainRootActivity.isPremium);
        // A PENDING purchase counts neither for the static flag nor for the saved state.
        BillingClient.purchaseForTest("monthly", Purchase.PurchaseState.PENDING);
        assertFalse(MainRootActivity.isPremium);
        assertFalse(new SharedPreference(app).getPremiumState());

        // A PURCHASED purchase sets both the static flag and the saved premium state.
        BillingClient.purchaseForTest("monthly", Purchase.PurchaseState.PURCHASED);
        assertTrue(MainRootActivity.isPremium);
        assertTrue(new SharedPreference(app).getPremiumState());

        MainRootActivity.isPremium = false;
        controllers.get(0).pause().resume();
        // With the flag cleared, pausing and resuming the first activity sets it true again.
        assertTrue(MainRootActivity.isPremium);
    }

    @Test
    public void regionListOpensWithItsEmptyRecycler() {
        RegionListActivity list = Robolectric.buildActivity(RegionListActivity.class).setup().get();

        RecyclerView recycler = list.findViewById(R.id.region_recycler);
        // The region list opens with no items.
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
