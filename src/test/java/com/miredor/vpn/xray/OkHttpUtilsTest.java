/*
 * Runs OkHttpUtils' server lookups under Robolectric against a local ApiServer and checks what
 * reaches their callbacks. JUnit makes a new instance for each test, so found and failures start
 * empty every time. The shared recorder fills them, and the asserts read them straight after each
 * call returns. startApi runs before every test, starting the server and pointing the static base
 * URL at localhost. Besides the lookups, one test checks an AES256 encrypt-then-decrypt round
 * trip.
 */
package com.miredor.vpn.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private final List<ServerItem> found = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * Successes go to found and failure messages go to failures, so a test can count both kinds of
     * answer after one call.
     */
    private final APIServerResponse recorder = new APIServerResponse() {
        @Override
        public void onResponseSuccess(ServerItem server) {
            found.add(server);
        }

        @Override
        public void onResponseFail(String response) {
            failures.add(response);
        }
    };

    @Before
    public void startApi() throws Exception {
        ApiServer.start();
        // _baseUrl is a static field, so setting it here affects every OkHttpUtils call made in
        // the test.
        OkHttpUtils._baseUrl = "localhost";
    }

    @Test
    public void minServerIsTheRegionsLeastLoadedWithItsScriptDecoded() {
        // This expects exactly one success, for server 2 in region 1, and its DecodeScript must
        // already hold a vless URI rather than encoded text.
        OkHttpUtils.getUserMinServer(1, "300", "1", recorder);

        assertEquals(1, found.size());
        assertEquals(2, found.get(0).getId());
        assertEquals(1, found.get(0).getRegionCode());
        assertTrue(found.get(0).DecodeScript.startsWith("vless://00000000-0000-0000-0000-000000000000@jp2.vipserver.example:443"));
    }

    @Test
    public void freeServersStandInMumbaiAloneAndCallbacksWaitForI() {
        // With 0 as the first argument there is no callback, but server 18 is left in the static
        // OkHttpUtils.serverItem; the same request with 1 then reports it.
        OkHttpUtils.getUserMinServer(0, "200", "4", recorder);
        assertTrue(found.isEmpty());
        assertEquals(18, OkHttpUtils.serverItem.getId());

        OkHttpUtils.getUserMinServer(1, "200", "4", recorder);
        assertEquals(18, found.get(0).getId());
        assertTrue(found.get(0).DecodeScript.contains("@in-free2.vipserver.example:443"));

        // Changing only the last argument from "4" to "1" turns the answer into this failure
        // message instead of a server.
        OkHttpUtils.getUserMinServer(1, "200", "1", recorder);
        assertEquals(Collections.singletonList("Connection failed. Free servers are only available on Mumbai servers."), failures);
    }

    @Test
    public void widgetCallHandsOnTheLastServerOfTheList() {
        List<ServerItem> handed = new ArrayList<>();
        // With "6" and "" the lambda gets one item: server 18, whose script ends with the
        // Mumbai-free-2 name.
        OkHttpUtils.getUserMinServerForWidget(RuntimeEnvironment.getApplication(), "6", "", (context, item) -> handed.add(item));

        assertEquals(1, handed.size());
        assertEquals(18, handed.get(0).getId());
        assertTrue(handed.get(0).DecodeScript.endsWith("#Mumbai-free-2"));

        // An empty answer hands on nothing, not the server that the last call left behind.
        OkHttpUtils.getUserMinServerForWidget(RuntimeEnvironment.getApplication(), "200", "1", (context, item) -> handed.add(item));
        assertEquals(1, handed.size());
    }

    @Test
    public void serverListKeepsEveryScriptAsReceived() {
        List<ServerItem> list = new ArrayList<>();
        OkHttpUtils.getServerList(new APIServerListResponse() {
            @Override
            public void onResponseSuccess(ArrayList<ServerItem> serverList) {
                list.addAll(serverList);
            }

            @Override
            public void onResponseFail(String response) {
                failures.add(response);
            }
        });

        // All 18 servers arrive with DecodeScript equal to the raw script, so this call does not
        // decode; each script still decodes from Base64 to a vless URI.
        assertEquals(18, list.size());
        assertTrue(failures.isEmpty());
        for (ServerItem item : list) {
            assertEquals(item.getServerScript(), item.DecodeScript);
            assertTrue(new String(Base64.decode(item.DecodeScript, Base64.DEFAULT)).startsWith("vless://"));
        }
    }

    @Test
    public void aes256DecryptGivesTheEncryptedTextBack() throws Exception {
        // No fixed ciphertext is checked, only that decrypt on the same instance undoes encrypt.
        AES256 aes = new AES256();
        String secret = aes.encrypt("server script");

        assertEquals("server script", aes.decrypt(secret));
    }
}
