/*
 * Clipboard import parses a share link with ServerConfig.parse and appends it through MmkvManager,
 * and tapping a row writes that row's guid as the selected server in the MAIN store. The
 * Start/Stop button asks for VPN permission when the system requires it, then goes through Utils
 * to the service. The VPN state comes back only through MainViewModel's LiveData, which sets
 * isRunning and the button text. refresh rereads the list and the selection from MMKV after every
 * change.
 */
package com.belvetec.ang.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belvetec.ang.R;
import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.util.MmkvManager;
import com.belvetec.ang.util.Utils;
import com.belvetec.ang.viewmodel.MainViewModel;

import java.util.List;

/**
 * The config manager: lists the stored configs, imports a share link from the clipboard, selects
 * the tapped config and starts or stops the VPN on the selection.
 */
public class MainActivity extends BaseActivity {
    /**
     * serverList is filled in the same order as the adapter rows, so a row's position indexes the
     * guid it shows.
     */
    private ArrayAdapter<String> adapter;
    private List<String> serverList;
    private MainViewModel mainViewModel;
    /**
     * Mirrors the last state the service broadcast and decides whether the button stops or starts.
     */
    private boolean isRunning;

    /**
     * Registered as a field initializer, before the activity starts, as the result API requires;
     * the VPN is started only when the user granted the permission.
     */
    private final ActivityResultLauncher<Intent> requestVpnPermission = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Utils.INSTANCE.startVServiceFromToggle(this);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.server_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the selection changes; a running VPN keeps its old config until it is started
            // again.
            V2RayServiceManager.INSTANCE.getMainStorage().encode(MmkvManager.INSTANCE.getKEY_SELECTED_SERVER(), serverList.get(position));
            refresh();
        });
        findViewById(R.id.btn_import).setOnClickListener(view -> importClipboard());

        Button toggle = findViewById(R.id.btn_toggle);
        toggle.setOnClickListener(view -> {
            // The button stops at once and does not wait for the state broadcast to flip
            // isRunning.
            if (isRunning) {
                Utils.INSTANCE.stopVService(this);
                return;
            }
            // prepare returns null when permission is already granted, or else the system consent
            // screen to launch.
            Intent intent = VpnService.prepare(this);
            if (intent == null) {
                Utils.INSTANCE.startVServiceFromToggle(this);
            } else {
                requestVpnPermission.launch(intent);
            }
        });

        // Built directly rather than through a ViewModelProvider, so it lives with this activity
        // instance; onDestroy unregisters its receiver.
        mainViewModel = new MainViewModel(getApplication());
        mainViewModel.isRunning().observe(this, running -> {
            isRunning = running;
            toggle.setText(running ? "Stop" : "Start");
        });
        // Called after observe, so the reply to its query reaches the observer.
        mainViewModel.startListenBroadcast();
        refresh();
    }

    private void importClipboard() {
        ClipData clip = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clipboard and text that is not a share link both end in the toast.
        ServerConfig config = clip == null || clip.getItemCount() == 0 ? null
                : ServerConfig.parse(clip.getItemAt(0).coerceToText(this).toString());
        if (config == null) {
            Toast.makeText(this, "No share link in the clipboard", Toast.LENGTH_SHORT).show();
            return;
        }
        MmkvManager.INSTANCE.encodeServerConfig(config);
        refresh();
    }

    /** Lists each config as its remarks and address:port; the selected one is marked with "* ". */
    private void refresh() {
        serverList = MmkvManager.INSTANCE.decodeServerList();
        String selected = MmkvManager.INSTANCE.getSelectedServer();
        adapter.clear();
        for (String guid : serverList) {
            ServerConfig config = MmkvManager.INSTANCE.decodeServerConfig(guid);
            String text = config == null ? guid : config.getRemarks() + "\n"
                    + config.getOutboundBean().getServerAddress() + ":" + config.getOutboundBean().getServerPort();
            adapter.add(guid.equals(selected) ? "* " + text : text);
        }
    }

    @Override
    protected void onDestroy() {
        mainViewModel.clearMessageListener();
        super.onDestroy();
    }
}
