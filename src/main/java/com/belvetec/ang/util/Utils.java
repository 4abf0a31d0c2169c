package com.belvetec.ang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;

import java.io.File;

public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    /** Starts the VPN on the selected config; false when no config is selected. */
    public boolean startVServiceFromToggle(Context context) {
        if (MmkvManager.INSTANCE.getSelectedServer() == null) {
            return false;
        }
        V2RayServiceManager.INSTANCE.startV2Ray(context);
        return true;
    }

    public void stopVService(Context context) {
        context.startService(new Intent(context, V2RayVpnService.class).setAction(V2RayVpnService.ACTION_STOP));
    }

    /** The folder that the core reads its asset files from. */
    public File userAssetPath(Context context) {
        File dir = new File(context.getFilesDir(), "assets");
        dir.mkdirs();
        return dir;
    }

    /** Registers an app-internal receiver for action, as Android 13 and later require. */
    public void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }
}
