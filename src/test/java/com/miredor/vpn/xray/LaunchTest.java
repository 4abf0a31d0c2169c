/*
 * Runs MainSplashActivity under Robolectric against AppUpdateManager's test controls: a first
 * launch with no update writes default settings and moves on to MainRootActivity after a short
 * delay; a failed update check still moves on; an available update starts the update flow and
 * opens no main screen. Tests that change the update state set it back to UPDATE_NOT_AVAILABLE at
 * the end.
 */
package com.miredor.vpn.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchWritesDefaultsAndOpensMainScreen() {
        // The update check runs during setup, so its result must be set before the activity is
        // built.
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        String pkg = splash.getPackageName();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        // The defaults go both to the default SharedPreferences and to the MMKV store with id
        // "SETTING".
        assertTrue(prefs.getBoolean("pref_per_app_proxy", false));
        assertTrue(prefs.getBoolean("pref_bypass_apps", false));
        assertEquals(Collections.singleton(pkg), prefs.getStringSet("pref_per_app_proxy_set", null));
        MMKV setting = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE);
        assertTrue(setting.decodeBool("pref_sniffing_enabled", false));
        assertTrue(setting.decodeBool("pref_speed_enabled", false));
        // Per-app proxy defaults to a set holding only the app's own package.
        assertEquals(Collections.singleton(pkg), setting.decodeStringSet("pref_per_app_proxy_set"));

        // The main screen opens after a delay; idling one second of looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainRootActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after handing over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedUpdateCheckStillOpensMainScreen() {
        // The update check fails with an IOException.
        AppUpdateManager.setUpdateCheckFailure(new IOException("offline"));
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainRootActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // AppUpdateManager's state is static, so it is reset for later tests.
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    }

    @Test
    public void immediateUpdateStartsTheUpdateFlowInstead() {
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_AVAILABLE);
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        // Two seconds is past the delay that would have opened the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Exactly one update flow is started, and no main screen opens.
        assertEquals(1, AppUpdateManager.getUpdateFlowsStarted());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppUpdateManager.setUpdateAvailability(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    }
}
