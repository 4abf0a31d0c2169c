/*
 * Retrofit service declaring a POST to the relative path allscore, returning a Call of
 * VPNServerItem.
 */
package com.miredor.vpn.xray;

import retrofit2.Call;
import retrofit2.http.POST;

public interface HTTPVPNServers {
    @POST("allscore")
    Call<VPNServerItem> serverList();
}
