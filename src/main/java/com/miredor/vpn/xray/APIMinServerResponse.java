/*
 * Callback that hands a caller one ServerItem along with a Context.
 */
package com.miredor.vpn.xray;

import android.content.Context;

public interface APIMinServerResponse {
    void onResponse(Context context, ServerItem item);
}
