package com.miredor.vpn.xray;

import java.util.ArrayList;

/**
 * Static holder for a shared list of ServerItem objects; it is null until some code assigns it.
 */
public class SharedXrayServers {
    public static ArrayList<ServerItem> serverList;
}
