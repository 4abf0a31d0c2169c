/*
 * Declares two native methods backed by the "native-lib" library, which the static initializer
 * loads when the class initializes.
 */
package com.miredor.vpn.xray;

import android.app.Activity;

public class NativeWrapper {

    native String getAPIUrl(Activity activity);
    native String getEncrypt(Activity activity, String plainText);

    static {
        System.loadLibrary("native-lib");
    }
}
