/*
 * Reports a server-list result: the list on success, a string on failure.
 */
package com.miredor.vpn.xray;

import java.util.ArrayList;

public interface APIServerListResponse {
    void onResponseSuccess(ArrayList<ServerItem> serverList);
    void onResponseFail(String response);
}
