/*
 * Fetches a server list over HTTPS as a GET to /api/serverlists on the host in
 * MainRootActivity.API_URL, with state, region, token and version query parameters. The JSON array
 * reply is parsed into ServerItem objects with Gson, and each item's Base64 server script is
 * decoded into its DecodeScript field. getUserMinServer reports every item to an APIServerResponse
 * callback, while the widget variant hands only the last item to an APIMinServerResponse. Both
 * methods share the static client and serverItem fields and call execute, which blocks the calling
 * thread until the reply arrives.
 */
package com.misarex.ssl;

import android.content.Context;
import android.util.Base64;

import com.miredor.vpn.xray.APIMinServerResponse;
import com.miredor.vpn.xray.APIServerResponse;
import com.miredor.vpn.xray.MainRootActivity;
import com.miredor.vpn.xray.ServerItem;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class OkHttpUtils {

    /**
     * Shared by both methods; getUserMinServerForWidget replaces it, so later getUserMinServer
     * calls use whichever client was assigned last.
     */
    public static OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON =
            MediaType.parse("application/json; charset=utf-8");
    /**
     * Holds the most recently decoded item from either method and is overwritten for every array
     * element.
     */
    public static ServerItem serverItem =new ServerItem();


    /**
     * A type above zero enables the callbacks, but the empty-array failure at 82 is reported
     * whatever the type.
     */
    public static void getUserMinServer(final int type,String state, String regionCode, final APIServerResponse apiServerResponse,String encrypt) {
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host(MainRootActivity.API_URL)
                .addPathSegment("api")
                .addPathSegment("serverlists")
                .addQueryParameter("state",state)
                .addQueryParameter("regionCode",regionCode)
                .addQueryParameter("encrypt",encrypt)
                .addQueryParameter("token",MainRootActivity.token)
                .addQueryParameter("version","4.0.0")
                .build();
        Request request = new Request.Builder()
                .addHeader("accept", "application/json")
                .url(url)
                .build();
        // The try-with-resources closes the response, including when a callback throws.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    Gson gson=new Gson();
                    // The whole body is read as a string, and a JSONException is thrown if it is
                    // not a JSON array.
                    JSONArray jsonArray=new JSONArray(body.string());
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into text so that Gson can map it onto
                            // ServerItem.
                            serverItem = gson.fromJson(jsonArray.get(i).toString(), ServerItem.class);
                            System.out.println(serverItem.toString());
                            byte[] decodedBytes = Base64.decode(serverItem.getServerScript(), Base64.DEFAULT);
                            // The decoded bytes are turned into text with the platform default
                            // charset.
                            String decodedString = new String(decodedBytes);
                            serverItem.DecodeScript=decodedString;
                            // With three servers in the reply, the callback fires three times in
                            // array order.
                            if(type>0) {
                                apiServerResponse.onResponseSuccess(serverItem);
                            }
                        }
                    }
                    else {
                        apiServerResponse.onResponseFail("Connection failed. Free servers are only available on Mumbai servers.");
                    }
                }
            } else {
                // A successful reply with a null body reaches no callback at all.
                if(type>0) {
                    apiServerResponse.onResponseFail("Connection failed. Choose a server.");
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            if(type>0) {
                apiServerResponse.onResponseFail("Connection failed. Choose a server.");
            }
        }   catch (Exception e) {
            e.printStackTrace();
            if(type>0) {
                apiServerResponse.onResponseFail("Connection failed. Choose a server.");
            }
        }

    }
    /**
     * Failures here are only printed, and the callback runs only when at least one item was
     * parsed.
     */
    public static void getUserMinServerForWidget(Context context,String state, String regionCode, final APIMinServerResponse apiMinServerResponse) {
        client = new OkHttpClient();
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host(MainRootActivity.API_URL)
                .addPathSegment("api")
                .addPathSegment("serverlists")
                .addQueryParameter("state",state)
                .addQueryParameter("regionCode",regionCode)
                .addQueryParameter("encrypt",MainRootActivity.token)
                .addQueryParameter("token",MainRootActivity.token)
                .addQueryParameter("version","4.0.0")
                .build();
        Request request = new Request.Builder()
                .addHeader("accept", "application/json")
                .url(url)
                .build();
        // This stays null on a non-success reply, a null body or an empty array, so the callback
        // is skipped in those cases.
        ServerItem item = null;
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    Gson gson=new Gson();
                    JSONArray jsonArray=new JSONArray(body.string());
                    // the last server in the list is the one handed to the widget
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = gson.fromJson(jsonArray.get(i).toString(), ServerItem.class);
                        System.out.println(item.toString());
                        byte[] decodedBytes = Base64.decode(item.getServerScript(), Base64.DEFAULT);
                        String decodedString = new String(decodedBytes);
                        item.DecodeScript=decodedString;
                        serverItem=item;
                    }
                }
            }
            if (item != null) {
                // This runs inside the try, so an exception from the callback is caught and
                // printed.
                apiMinServerResponse.onResponse(context, item);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
