package com.google.android.play.core.install.model;

/** Stand-in for Play's in-app update types (see AppUpdateManager). */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
