package com.miredor.vpn.xray;

import java.util.Collection;

public interface ActivityReceiver {
    /**
     * Receives a collection of item keys.
     *
     * @param keys the item keys
     */
    void receive(Collection<Long> keys);
}
