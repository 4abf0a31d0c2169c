/*
 * Reports one server result: the ServerItem on success, a string on failure.
 */
package com.miredor.vpn.xray;

public interface APIServerResponse {
    void onResponseSuccess(ServerItem server);
    void onResponseFail(String response);
}
