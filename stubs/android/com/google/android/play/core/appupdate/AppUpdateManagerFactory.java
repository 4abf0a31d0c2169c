package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for Play's in-app update factory (see AppUpdateManager). */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
