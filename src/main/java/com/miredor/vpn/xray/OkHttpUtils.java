/*
 * Fetches server entries from the "serverlists" endpoint with blocking OkHttp calls, and Gson
 * turns each element of the JSON array into a ServerItem. getUserMinServer and
 * getUserMinServerForWidget filter by state and region code and Base64-decode each serverScript
 * into DecodeScript, while getServerList asks for state "6" and copies the script unchanged. The
 * first two methods overwrite the static serverItem with each parsed item, and SharedPreference
 * reads that field when it saves a server. execute() blocks, so callers must run these methods off
 * Android's main thread.
 */
package com.miredor.vpn.xray;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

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
     * Bare host name with no scheme, because each builder below sets "https" separately.
     */
    public static String _baseUrl = "s-api.vpn-provider.example";
    public static OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Starts as an empty item, so it is non-null until some code assigns null;
     * SharedPreference.getFastServer also replaces it.
     */
    public static ServerItem serverItem = new ServerItem();

    /**
     * _i works as a switch: when it is 0, the success callback and most failure callbacks are
     * skipped and only the shared serverItem changes, but an empty array is still reported. For
     * example, with 3 items and _i = 1, onResponseSuccess runs 3 times in array order; with _i = 0
     * there is no callback and serverItem ends as the third item.
     */
    public static void getUserMinServer(int _i, String _userId, String _userRegionCode, APIServerResponse apiServerResponse) {
        HttpUrl.Builder httpBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host(_baseUrl)
                .addPathSegment("api")
                .addPathSegment("serverlists")
                .addQueryParameter("state", _userId)
                .addQueryParameter("regionCode", _userRegionCode);

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .addHeader("accept", "application/json")
                .url(httpUrl)
                .build();

        // try-with-resources closes the response on every path, including the exception paths.
        try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A successful response with a null body reaches neither callback.
                if(body != null) {
                    Gson gson = new Gson();
                    // The whole body is read at once and its top level must be a JSON array;
                    // anything else throws JSONException and goes to the failure path.
                    JSONArray rootObj = new JSONArray(body.string());
                    if(rootObj.length() > 0) {
                        for (int i = 0; i < rootObj.length(); i++) {
                            serverItem = gson.fromJson(rootObj.get(i).toString(), ServerItem.class);
                            System.out.println(serverItem.toString());
                            //Protocol Decode
                            String serverScript = serverItem.getServerScript();
                            // Malformed Base64 throws IllegalArgumentException, which the generic
                            // catch turns into a failure callback when _i > 0, after any earlier
                            // items have already been reported as successes.
                            byte[] decodedScriptBytes = Base64.decode(serverScript, Base64.DEFAULT);
                            // Built with the platform default charset, which is UTF-8 on Android.
                            String decodedScript = new String(decodedScriptBytes);
                            serverItem.DecodeScript = decodedScript;
                            if(_i > 0)
                                apiServerResponse.onResponseSuccess(serverItem);

                        }
                    } else {
                        apiServerResponse.onResponseFail("Connection failed. Free servers are only available on Mumbai servers.");
                    }
                }

            } else {
                if(_i > 0)
                    apiServerResponse.onResponseFail("Connection failed. Choose a server.");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            if(_i > 0)
                apiServerResponse.onResponseFail("Connection failed. Choose a server.");

        } catch (Exception e) {
            e.printStackTrace();
            if(_i > 0)
                apiServerResponse.onResponseFail("Connection failed. Choose a server.");

        }
    }

    /**
     * Widget variant: it calls back at most once, with the last parsed item and the given context;
     * errors are only printed, so no failure is ever reported to the caller.
     */
    public static void getUserMinServerForWidget(Context context, String _userId, String _userRegionCode, APIMinServerResponse apiServerResponse) {
        // Replaces the shared client on each call, so later calls from the other methods use this
        // new instance too.
        client = new OkHttpClient();

        HttpUrl.Builder httpBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host(_baseUrl)
                .addPathSegment("api")
                .addPathSegment("serverlists")
                .addQueryParameter("state", _userId)
                .addQueryParameter("regionCode", _userRegionCode);

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .addHeader("accept", "application/json")
                .url(httpUrl)
                .build();

        // Stays null unless at least one array element was parsed.
        ServerItem item = null;
        try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if(body != null) {
                    Gson gson = new Gson();
                    JSONArray rootObj = new JSONArray(body.string());
                    for (int i = 0; i < rootObj.length(); i++) {
                        item = gson.fromJson(rootObj.get(i).toString(), ServerItem.class);
                        System.out.println(item.toString());
                        //Protocol Decode
                        String serverScript = item.getServerScript();
                        byte[] decodedScriptBytes = Base64.decode(serverScript, Base64.DEFAULT);
                        String decodedScript = new String(decodedScriptBytes);
                        item.DecodeScript = decodedScript;
                        serverItem = item;
                    }
                }

            }
            // Only a server parsed by this call is passed on: nothing on a non-2xx or empty
            // response, nor whatever another call put in the shared field meanwhile.
            if (item != null)
                apiServerResponse.onResponse(context, item);
        } catch (IOException | JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fixed state "6" with no region filter; the result is one callback with the whole list, and
     * an empty array gives an empty list rather than a failure. A null body gives no callback, and
     * the shared serverItem is left untouched.
     */
    public static void getServerList(APIServerListResponse apiServerResponse) {
        HttpUrl.Builder httpBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host(_baseUrl)
                .addPathSegment("api")
                .addPathSegment("serverlists")
                .addQueryParameter("state", "6");

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .addHeader("accept", "application/json")
                .url(httpUrl)
                .build();

        try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if(body != null) {
                    Gson gson = new Gson();
                    JSONArray rootObj = new JSONArray(body.string());
                    ArrayList<ServerItem> arrayList = new ArrayList<>();
                    for (int i = 0; i < rootObj.length(); i++) {
                        ServerItem item = gson.fromJson(rootObj.get(i).toString(), ServerItem.class);
                        System.out.println(item.toString());
                        // Unlike the other two methods, this one stores the script without
                        // Base64-decoding it.
                        item.DecodeScript = item.getServerScript();
                        arrayList.add(item);
                    }
                    apiServerResponse.onResponseSuccess(arrayList);
                }

            } else {
                apiServerResponse.onResponseFail("Connection failed. Choose a server.");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            apiServerResponse.onResponseFail("Connection failed. Choose a server.");

        } catch (Exception e) {
            e.printStackTrace();
            apiServerResponse.onResponseFail("Connection failed. Choose a server.");

        }
    }

}
