/*
 * Drives the config manager, settings, subscription and user-asset screens under Robolectric and
 * checks what each writes to storage or starts. The VPN path uses Device: a click only queues a
 * service intent, and Device.runServices delivers it and idles the main looper. Device.Builder is
 * installed as the VpnService.Builder shadow so the service gets a tunnel file.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.belvetec.ang.Device;
import com.belvetec.ang.R;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.util.MmkvManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * With this shadow, calls to VpnService.Builder's addDisallowedApplication and establish run
 * Device.Builder's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Builder.class)
public class UiScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test method, so each test starts with a Device that has no
     * running service.
     */
    private final Device device = new Device();

    @Before
    public void setUp() {
        // A null prepare result makes VpnService.prepare return null, meaning VPN permission is
        // already granted, so starting the VPN needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
    }

    /**
     * Rows are compared through the adapter item's toString, which gives the text the list shows.
     */
    private static String item(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void configManagerImportsSelectsAndRunsTheVpn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Import reads the clipboard; the third clip is not a link, so only two servers are
        // listed.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "vless://a@one.example.org:443?type=tcp#One"));
        activity.findViewById(R.id.btn_import).performClick();
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "vless://b@two.example.org:8443?type=ws#Two"));
        activity.findViewById(R.id.btn_import).performClick();
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "not a link"));
        activity.findViewById(R.id.btn_import).performClick();

        ListView list = activity.findViewById(R.id.server_list);
        assertEquals(2, list.getAdapter().getCount());
        // A row reads remark, newline, host:port.
        assertEquals("One\none.example.org:443", item(list, 0));
        shadowOf(list).performItemClick(1);
        // Clicking row 1 must store the guid of the second saved server as the selected one.
        assertEquals(MmkvManager.INSTANCE.decodeServerList().get(1), MmkvManager.INSTANCE.getSelectedServer());
        // The selected row gains a "* " prefix.
        assertEquals("* Two\ntwo.example.org:8443", item(list, 1));

        Button toggle = activity.findViewById(R.id.btn_toggle);
        toggle.performClick();
        // The click only queues a start intent; runServices runs the service and delivers its
        // broadcasts, which set the label to Stop.
        device.runServices();
        assertEquals("Stop", toggle.getText().toString());
        toggle.performClick();
        // The second click queues a stop; the service stops itself and Device destroys it, so the
        // label returns to Start.
        device.runServices();
        assertEquals("Start", toggle.getText().toString());
    }

    /**
     * Opens SettingsActivity with the given isRunning extra and returns its sniffing switch.
     */
    private SwitchPreferenceCompat sniffing(boolean isRunning) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("isRunning", isRunning)).setup().get();
        // Idling lets the fragment transaction commit, or findFragmentById would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return fragment.findPreference("pref_sniffing_enabled");
    }

    @Test
    public void settingsReachBothStoresAndRestartARunningVpn() {
        sniffing(false).setChecked(false);
        // The change reaches both the default SharedPreferences and the MMKV settings store.
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_sniffing_enabled", true));
        assertTrue(!MmkvManager.INSTANCE.settingsStorage().decodeBool("pref_sniffing_enabled", true));
        // With isRunning false, changing a setting starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        // A saved, selected server gives the restart something to start.
        V2RayServiceManager.INSTANCE.saveServerForVIP("vless://a@one.example.org:443#One", "id");
        V2RayServiceManager.INSTANCE.getMainStorage().encode(MmkvManager.INSTANCE.getKEY_SELECTED_SERVER(),
                MmkvManager.INSTANCE.decodeServerList().get(0));
        sniffing(true).setChecked(true);
        assertTrue(MmkvManager.INSTANCE.settingsStorage().decodeBool("pref_sniffing_enabled", false));
        assertEquals(V2RayVpnService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void subscriptionSettingsAddAndListASubscription() {
        SubSettingActivity activity = Robolectric.buildActivity(SubSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sub_remarks)).setText("Work");
        ((EditText) activity.findViewById(R.id.sub_url)).setText("https://sub.example.org/list");
        activity.findViewById(R.id.sub_add).performClick();

        ListView list = Robolectric.buildActivity(SubSettingActivity.class).setup().get().findViewById(R.id.sub_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Work\nhttps://sub.example.org/list", item(list, 0));
    }

    @Test
    public void userAssetsListAFileThatTheUserPicks() throws Exception {
        UserAssetActivity activity = Robolectric.buildActivity(UserAssetActivity.class).setup().get();
        // The file in the cache dir is what the picker result points to.
        File picked = new File(app.getCacheDir(), "geosite.dat");
        Files.write(picked.toPath(), "sites".getBytes(StandardCharsets.UTF_8));

        activity.findViewById(R.id.asset_add).performClick();
        // The add button must ask for a document with ACTION_GET_CONTENT for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeding back a file Uri as RESULT_OK makes the activity import that file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ListView list = activity.findViewById(R.id.asset_list);
        assertEquals("geosite.dat", item(list, 0));
        // The import copies the bytes into files/assets under the same name.
        assertArrayEquals("sites".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(app.getFilesDir(), "assets/geosite.dat").toPath()));
    }
}
