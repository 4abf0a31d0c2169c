/*
 * Initializes MMKV when the process starts, before any store is opened.
 */
package com.belvetec.ang;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class AngApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }
}
