/*
 * Checks that saveServerForVIP stores exactly one server from a well-formed vless link, with the
 * caller's user id in place of the link's own, and drops every malformed link. It reads the result
 * back through MmkvManager's server list and config decoding.
 */
package com.belvetec.ang.service;

import static org.junit.Assert.assertEquals;

import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.util.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class V2RayServiceManagerTest {

    @Test
    public void saveServerForVipStoresTheLinkWithTheGivenUserIdAndIgnoresWhatDoesNotParse() {
        V2RayServiceManager.INSTANCE.saveServerForVIP(
                "vless://link-id@jp1.vipserver.example:443?type=tcp&security=tls&sni=jp1.vipserver.example#Tokyo%201", "user-id");
        // The bad inputs are null, empty, plain text, a link without an id part and a link without
        // a port; each must leave the store unchanged.
        for (String bad : new String[]{null, "", "not a link", "vless://jp1.vipserver.example:443#NoId", "vless://id@jp1.vipserver.example#NoPort"}) {
            V2RayServiceManager.INSTANCE.saveServerForVIP(bad, "user-id");
        }

        List<String> servers = MmkvManager.INSTANCE.decodeServerList();
        assertEquals(1, servers.size());
        ServerConfig config = MmkvManager.INSTANCE.decodeServerConfig(servers.get(0));
        // The remark comes from the URL fragment, decoded so that %20 becomes a space.
        assertEquals("Tokyo 1", config.getRemarks());
        assertEquals("vless", config.getOutboundBean().getProtocol());
        assertEquals("jp1.vipserver.example", config.getOutboundBean().getServerAddress());
        assertEquals(443, config.getOutboundBean().getServerPort());
        assertEquals("user-id", config.getOutboundBean().getId());
        // "none" is only the fallback; getting "tls" shows the security query parameter was kept.
        assertEquals("tls", config.getOutboundBean().getParam("security", "none"));
    }
}
