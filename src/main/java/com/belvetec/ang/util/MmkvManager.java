package com.belvetec.ang.util;

import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.dto.SubscriptionItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The stores that the screens and the VPN service share. MAIN holds the ordered list of config
 * guids, the selected guid and the subscriptions; SERVER_CONFIG holds each config as JSON under
 * its guid; SETTING holds the settings that the service reads.
 */
public final class MmkvManager {
    public static final MmkvManager INSTANCE = new MmkvManager();

    public static final String ID_MAIN = "MAIN";
    private static final String ID_SERVER_CONFIG = "SERVER_CONFIG";
    private static final String ID_SETTING = "SETTING";
    private static final String KEY_SELECTED_SERVER = "SELECTED_SERVER";
    private static final String KEY_ANG_CONFIGS = "ANG_CONFIGS";
    private static final String KEY_SUBSCRIPTIONS = "SUBSCRIPTIONS";

    private final Gson gson = new Gson();

    private MmkvManager() {
    }

    public String getKEY_SELECTED_SERVER() {
        return KEY_SELECTED_SERVER;
    }

    private MMKV mainStorage() {
        return MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE);
    }

    private MMKV serverStorage() {
        return MMKV.mmkvWithID(ID_SERVER_CONFIG, MMKV.MULTI_PROCESS_MODE);
    }

    public MMKV settingsStorage() {
        return MMKV.mmkvWithID(ID_SETTING, MMKV.MULTI_PROCESS_MODE);
    }

    public List<String> decodeServerList() {
        return decodeList(mainStorage().decodeString(KEY_ANG_CONFIGS), new TypeToken<ArrayList<String>>() {
        });
    }

    public String getSelectedServer() {
        return mainStorage().decodeString(KEY_SELECTED_SERVER);
    }

    /** Null when nothing is stored under guid or the stored JSON does not decode. */
    public ServerConfig decodeServerConfig(String guid) {
        if (guid == null) {
            return null;
        }
        try {
            return gson.fromJson(serverStorage().decodeString(guid), ServerConfig.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Stores config under a new guid at the end of the server list and returns the guid. */
    public String encodeServerConfig(ServerConfig config) {
        String guid = UUID.randomUUID().toString().replace("-", "");
        serverStorage().encode(guid, gson.toJson(config));
        List<String> serverList = decodeServerList();
        serverList.add(guid);
        mainStorage().encode(KEY_ANG_CONFIGS, gson.toJson(serverList));
        return guid;
    }

    /** Removes the config and its place in the list, and the selection when it was selected. */
    public void removeServer(String guid) {
        if (guid.equals(getSelectedServer())) {
            mainStorage().removeValueForKey(KEY_SELECTED_SERVER);
        }
        List<String> serverList = decodeServerList();
        serverList.remove(guid);
        mainStorage().encode(KEY_ANG_CONFIGS, gson.toJson(serverList));
        serverStorage().removeValueForKey(guid);
    }

    public List<SubscriptionItem> decodeSubscriptions() {
        return decodeList(mainStorage().decodeString(KEY_SUBSCRIPTIONS), new TypeToken<ArrayList<SubscriptionItem>>() {
        });
    }

    public void addSubscription(SubscriptionItem item) {
        List<SubscriptionItem> subscriptions = decodeSubscriptions();
        subscriptions.add(item);
        mainStorage().encode(KEY_SUBSCRIPTIONS, gson.toJson(subscriptions));
    }

    private <T> List<T> decodeList(String json, TypeToken<ArrayList<T>> type) {
        List<T> list = json == null ? null : gson.fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
