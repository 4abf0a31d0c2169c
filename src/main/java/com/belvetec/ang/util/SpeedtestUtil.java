package com.belvetec.ang.util;

import proxycore.ProxyCore;

public final class SpeedtestUtil {
    public static final SpeedtestUtil INSTANCE = new SpeedtestUtil();

    private SpeedtestUtil() {
    }

    /** The proxy core's version, shown on the main screen. */
    public String getLibVersion() {
        return ProxyCore.version();
    }
}
