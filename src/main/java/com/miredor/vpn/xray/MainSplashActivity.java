/*
 * Splash screen that seeds default proxy settings on first launch, then asks Google Play for
 * update info before moving on to the main screen. On first install, the per-app proxy, bypass and
 * speed flags are written to both the default SharedPreferences and the multi-process MMKV store
 * "SETTING". The update check in onCreate either starts an immediate update flow or calls
 * LoadingStart, which opens MainRootActivity after one second. onActivityResult asks again if the
 * update flow ended without RESULT_OK, and onResume restarts a developer-triggered update that is
 * already in progress.
 */
package com.miredor.vpn.xray;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.tencent.mmkv.MMKV;
import com.belvetec.ang.R;

import java.util.HashSet;
import java.util.Set;

public class MainSplashActivity extends AppCompatActivity {

    Animation anim;
    AppUpdateManager appUpdateManager;
    /**
     * Passed to startUpdateFlowForResult so that onActivityResult can tell the update flow's
     * result apart from any other result.
     */
    int REQUEST_CODE = 366;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splash);

        SharedPreference pref = new SharedPreference(getApplicationContext());
        // isFirstInstall defaults to true, so this block runs on every launch until something
        // stores false under that flag's key.
        if (pref.isFirstInstall()) {
            // The set holds only this app's own package name and becomes the initial per-app proxy
            // list.
            final Set<String> default_sites = new HashSet<>();
            default_sites.add(getPackageName());
            // Each setting goes through its own editor with apply(), so the writes are queued to
            // disk asynchronously rather than committed before the code continues.
            SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(this);
            mPref.edit().putBoolean("pref_speed_enabled", true).apply();
            mPref.edit().putStringSet("pref_per_app_proxy_set", default_sites).apply();
            mPref.edit().putBoolean("pref_per_app_proxy", true).apply();
            mPref.edit().putBoolean("pref_bypass_apps", true).apply();

            // The same values are mirrored into MMKV in multi-process mode; pref_sniffing_enabled
            // is written only here, not to the default preferences.
            MMKV mmkv = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE);
            mmkv.encode("pref_per_app_proxy_set", default_sites);
            mmkv.encode("pref_per_app_proxy", true);
            mmkv.encode("pref_bypass_apps", true);
            mmkv.encode("pref_speed_enabled", true);
            mmkv.encode("pref_sniffing_enabled", true);
        }

        // The field is reused by onActivityResult and onResume, both of which run after onCreate
        // has set it.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // The splash moves on when the update check succeeds with no immediate update pending, or
        // when the check fails. Otherwise the update flow takes over the screen.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Both conditions are needed: for example, an available update that only allows the
            // flexible type goes to LoadingStart instead of the update flow.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request the update.
                requestUpdate(appUpdateInfo);
            } else {
                LoadingStart();
            }
        }).addOnFailureListener(e -> LoadingStart());
    }
    /**
     * Starts the immediate update flow; any exception is printed and not rethrown, and nothing
     * further is scheduled from here.
     */
    private void requestUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the update request, such as the user backing out,
        // triggers a fresh check and asks again while an immediate update is still available; a
        // failed check does nothing.
        if (requestCode == REQUEST_CODE && resultCode != RESULT_OK) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    requestUpdate(appUpdateInfo);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; only the
        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS state restarts the flow, which brings back an
        // update that was left mid-way.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainSplashActivity.this, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The no-argument Handler posts to the calling thread's looper; after 1000 ms it opens
     * MainRootActivity with a fade and finishes the splash, so Back does not return to it.
     */
    private void LoadingStart() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                startActivity(new Intent(MainSplashActivity.this, MainRootActivity.class));
                // This must follow startActivity, because it sets the animation for the transition
                // that call just started.
                overridePendingTransition (android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }, 1000);
    }
}
