/*
 * The fragment inflates the preference screen and listens for changes only while it is resumed.
 * Each change is copied as a boolean into the SETTING store that the VPN service reads. When the
 * activity was opened with isRunning true, the VPN is started again on the selected config, and
 * because the service closes its tunnel before each start, the new value applies.
 */
package com.belvetec.ang.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.belvetec.ang.R;
import com.belvetec.ang.util.MmkvManager;
import com.belvetec.ang.util.Utils;

/**
 * The settings that the splash writes. Each change is saved to the default preferences and to
 * MMKV "SETTING", which the VPN service reads. Opened with isRunning true, a change restarts the
 * VPN so that it applies.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_settings, rootKey);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Paired with the unregister in onPause, so changes are handled only while the screen
            // is visible.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Every key is copied as a boolean, defaulting to false.
            MmkvManager.INSTANCE.settingsStorage().encode(key, preferences.getBoolean(key, false));
            // isRunning comes from the launching intent, so it reflects the VPN state when the
            // screen opened, not the current one.
            if (requireActivity().getIntent().getBooleanExtra("isRunning", false)) {
                Utils.INSTANCE.startVServiceFromToggle(requireContext());
            }
        }
    }
}
