/*
 * Plain holder for the selected region and its running flag, which SharedPreference saves and
 * restores field by field; mIsRunning stays null until it is set.
 */
package com.miredor.vpn.xray;

public class Server {
    public String mRegionCode = "0";
    public int mRegionImg = 0;
    public int mRegionImgDim = 0;
    public String mRegionLocation = "Republic of Korea";
    public String mRegionName = " - Seoul";
    public String mRegionScript;
    public Boolean mIsRunning;
}
