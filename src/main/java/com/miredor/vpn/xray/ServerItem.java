/*
 * Gson model for one element of the server-list JSON array, where @SerializedName maps each JSON
 * key to a private field, for example "serverScript" to ServerScript. The public DescId,
 * DescRegionCode and DecodeScript fields have no annotations and are filled by code. OkHttpUtils
 * puts the script into DecodeScript, and SharedPreference.getFastServer fills the Desc fields from
 * stored strings before parsing them into Id and RegionCode. The plain new Gson() used there would
 * also bind the public fields by their own names if such keys appeared in the JSON.
 */
package com.miredor.vpn.xray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerItem {
    @Expose
    @SerializedName("id")
    private int Id;
    @Expose
    @SerializedName("state")
    private int State;
    /**
     * PayState has no getter or setter, so Gson is the only thing that sets it and toString is the
     * only place it is read.
     */
    @Expose
    @SerializedName("PayState")
    private int PayState;
    @Expose
    @SerializedName("userCount")
    private long UserCount;

    @Expose
    @SerializedName("regionCode")
    private int RegionCode;
    @Expose
    @SerializedName("regionName")
    private String RegionName;
    @Expose
    @SerializedName("serverScript")
    private String ServerScript;
    public String DescId;
    public String DescRegionCode;
    public String DecodeScript;

    /**
     * No-argument constructor, used by Gson and by code that builds items by hand.
     */
    public ServerItem(){}

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setState(int state) {
        State = state;
    }

    public int getState() {
        return State;
    }

    public void setUserCount(long _userCount) {
        UserCount = _userCount;
    }

    public long getUserCount() {
        return UserCount;
    }

    public void setRegionCode(int _regionCode) {
        RegionCode = _regionCode;
    }

    public int getRegionCode() {
        return RegionCode;
    }

    public void setRegionName(String _regionName) {
        RegionName = _regionName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setServerScript(String _serverScript) {
        ServerScript = _serverScript;
    }

    public String getServerScript() {
        return ServerScript;
    }

    @Override
    public String toString() {
        return "ServerItem{" +
                "Id=" + Id +
                ", State=" + State +
                ", PayState=" + PayState +
                ", UserCount=" + UserCount +
                ", RegionCode=" + RegionCode +
                ", RegionName='" + RegionName + '\'' +
                ", ServerScript='" + ServerScript + '\'' +
                '}';
    }
}
