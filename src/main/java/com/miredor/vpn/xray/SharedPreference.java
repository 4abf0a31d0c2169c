/*
 * Wraps the "MireDor" SharedPreferences file, opened in MODE_MULTI_PROCESS, to store the selected
 * Server, the running flag, the selected key, the ad save time, the premium flag and the
 * first-install flag. saveServer also copies the id, region code and script from OkHttpUtils'
 * shared serverItem. getFastServer rebuilds a ServerItem from those stored strings and puts it
 * back into that same static field. Each setter commits synchronously through the one editor
 * created in the constructor.
 */
package com.miredor.vpn.xray;

import static com.miredor.vpn.xray.OkHttpUtils.serverItem;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvetec.ang.R;

public class SharedPreference {
    /**
     * isFirstInstall reads this key with a default of true, so any change to the key string makes
     * the app count as freshly installed again.
     */
    private final String APP_INSTALL = "IS_APP_INSTALL_1_1_5";
    private final String APP_PREFS_NAME = "MireDor";
    private final String REGION_LOCATION = "REGION_LOCATION";
    private final String REGION_CODE = "REGION_CODE";
    private final String REGION_NAME = "REGION_NAME";
    private final String LAST_SERVER_UUID = "LAST_SERVER_UUID";
    private final String SERVER_RUNNING = "SERVER_RUNNING";
    private final String REGION_IMG_RESOURCE = "REGION_IMG_RESOURCE";
    private final String REGION_DIM_IMG_RESOURCE = "REGION_DIM_IMG_RESOURCE";

    private final String mSERVER_ID = "mSERVER_ID";
    private final String mSERVER_REGION = "mSERVER_REGION";
    private final String mSERVER_SCRIPT = "mSERVER_SCRIPT";

    private final String mSELECTED_SERVER = "mSELECTED_SERVER";

    private final String SAVE_TIME = "mADS_SAVE_TIME";
    private final String PREMIUM_STATE = "mPREMIUM_STATE";

    private SharedPreferences mPreference;
    private SharedPreferences.Editor mPrefEditor;

    /**
     * Static and overwritten by every constructor call, so it holds the context from the most
     * recent construction.
     */
    public static Context context;

    public SharedPreference(Context context) {
        /* input context should be ApplicationContext. */
        mPreference = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // A single editor is reused, so values put by one method also go out with the next commit
        // made by any other method.
        mPrefEditor = mPreference.edit();
        SharedPreference.context = context;
    }

    public boolean isFirstInstall(){
        return mPreference.getBoolean(APP_INSTALL, true);
    }

    /**
     * Stores the server fields and, when the shared serverItem is non-null, its id and region code
     * as decimal strings and its raw serverScript, all in one synchronous commit.
     */
    public void saveServer(Server server) {
        mPrefEditor.putString(REGION_CODE, server.mRegionCode);
        mPrefEditor.putString(REGION_LOCATION, server.mRegionLocation);
        mPrefEditor.putString(REGION_NAME, server.mRegionName);
        mPrefEditor.putString(LAST_SERVER_UUID, server.mRegionScript);
        mPrefEditor.putBoolean(SERVER_RUNNING, server.mIsRunning);
        mPrefEditor.putInt(REGION_IMG_RESOURCE, server.mRegionImg);
        mPrefEditor.putInt(REGION_DIM_IMG_RESOURCE, server.mRegionImgDim);
        if(serverItem != null) {
            // Stored as strings because getFastServer parses them back with Integer.parseInt; for
            // example, id 12 is saved as "12".
            mPrefEditor.putString(mSERVER_ID, serverItem.getId() + "");
            mPrefEditor.putString(mSERVER_REGION, serverItem.getRegionCode() + "");
            mPrefEditor.putString(mSERVER_SCRIPT, serverItem.getServerScript());
        }
        mPrefEditor.commit();
    }

    public void saveServerState(Boolean state) {
        mPrefEditor.putBoolean(SERVER_RUNNING, state);
        mPrefEditor.commit();
    }

    public void setSelectedKey(String mSelected) {
        mPrefEditor.putString(mSELECTED_SERVER, mSelected);
        mPrefEditor.commit();
    }

    public String getSelectedKey() {
        // Returns an empty string when nothing has been selected yet.
        return mPreference.getString(mSELECTED_SERVER, "");
    }

    /**
     * Both branches build a new ServerItem from the stored strings, with defaults "1", "1" and
     * "0", and assign it to the shared serverItem. For example, with nothing stored the result is
     * Id 1, RegionCode 1 and script "0". A stored id or region that is not numeric makes
     * Integer.parseInt throw NumberFormatException, which propagates to the caller.
     */
    public ServerItem getFastServer() {
        if(serverItem != null) {
            serverItem = new ServerItem();
            serverItem.DescId = mPreference.getString(mSERVER_ID, "1");
            serverItem.DescRegionCode = mPreference.getString(mSERVER_REGION, "1");
            serverItem.DecodeScript = mPreference.getString(mSERVER_SCRIPT, "0");
            // "0" means no script was stored, or that "0" itself was stored; the defaults are then
            // written back so that later reads find them.
            if(serverItem.DecodeScript.equals("0")) {
                mPrefEditor.putString(mSERVER_ID, serverItem.DescId);
                mPrefEditor.putString(mSERVER_REGION, serverItem.DescRegionCode);
                mPrefEditor.putString(mSERVER_SCRIPT, serverItem.DecodeScript);
                mPrefEditor.commit();
            }
            serverItem.setId(Integer.parseInt(serverItem.DescId));
            serverItem.setRegionCode(Integer.parseInt(serverItem.DescRegionCode));
            serverItem.setServerScript(serverItem.DecodeScript);
        } else {
            serverItem = new ServerItem();
            serverItem.DescId = mPreference.getString(mSERVER_ID, "1");
            serverItem.DescRegionCode = mPreference.getString(mSERVER_REGION, "1");
            serverItem.DecodeScript = mPreference.getString(mSERVER_SCRIPT, "0");
            serverItem.setId(Integer.parseInt(serverItem.DescId));
            serverItem.setRegionCode(Integer.parseInt(serverItem.DescRegionCode));
            serverItem.setServerScript(serverItem.DecodeScript);
        }
        return serverItem;
    }

    /**
     * Fills every field from storage, and the fallbacks used when nothing is stored (Japan, Tokyo,
     * the tokyo drawables) differ from Server's own field defaults.
     */
    public Server getServer() {
        Server server = new Server();
        server.mRegionCode = mPreference.getString(REGION_CODE, "1");
        server.mRegionLocation = mPreference.getString(REGION_LOCATION, "Japan");
        server.mRegionName = mPreference.getString(REGION_NAME, " - Tokyo");
        server.mRegionScript = mPreference.getString(LAST_SERVER_UUID, "vless://00000000-0000-0000-0000-000000000000@ns-tokyo.vpn-provider.example:443?type=tcp&security=xtls&sni=ns-tokyo.vpn-provider.example&flow=xtls-rprx-direct#VLESS-TOKYO");
        // Running defaults to false, so the first toggle in ScSwitchActivity starts the VPN.
        server.mIsRunning = mPreference.getBoolean(SERVER_RUNNING, false);
        server.mRegionImg = mPreference.getInt(REGION_IMG_RESOURCE, R.drawable.tokyo);
        server.mRegionImgDim = mPreference.getInt(REGION_DIM_IMG_RESOURCE, R.drawable.tokyo_dim);
        return server;
    }

    /**
     * After this commit, isFirstInstall returns false.
     */
    public void setInstall() {
        mPrefEditor.putBoolean(APP_INSTALL, false);
        mPrefEditor.commit();
    }

    /**
     * With nothing saved, this returns the current time, so the time since the last save reads as
     * zero.
     */
    public long getAdsSaveTime() {
        return mPreference.getLong(SAVE_TIME, System.currentTimeMillis());
    }

    public void saveTime(long time) {
        mPrefEditor.putLong(SAVE_TIME, time);
        mPrefEditor.commit();
    }

    public boolean getPremiumState() {
        return mPreference.getBoolean(PREMIUM_STATE, false);
    }

    public void setPremiumState(boolean state) {
        mPrefEditor.putBoolean(PREMIUM_STATE, state);
        mPrefEditor.commit();
    }
}
