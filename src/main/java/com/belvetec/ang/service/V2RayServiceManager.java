package com.belvetec.ang.service;

import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.util.MmkvManager;
import com.tencent.mmkv.MMKV;

public final class V2RayServiceManager {
    public static final V2RayServiceManager INSTANCE = new V2RayServiceManager();

    private V2RayServiceManager() {
    }

    /** The store that holds the selected-server key. */
    public MMKV getMainStorage() {
        return MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE);
    }

    /** Starts the VPN service on the selected config; a running VPN restarts on it. */
    public void startV2Ray(Context context) {
        context.startService(new Intent(context, V2RayVpnService.class).setAction(V2RayVpnService.ACTION_START));
    }

    /**
     * Stores the server of a share link, with uuid as its user id, at the end of the server list.
     * A script that does not parse, null included, stores nothing.
     */
    public void saveServerForVIP(String script, String uuid) {
        ServerConfig config = ServerConfig.parse(script);
        if (config == null) {
            return;
        }
        config.getOutboundBean().setId(uuid);
        MmkvManager.INSTANCE.encodeServerConfig(config);
    }
}
