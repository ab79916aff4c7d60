/*
 * Stand-in for the OAID vendor SDK's entry class com.dqoaid.OaidUtil (a wrapper around the MSA
 * device-id SDK). The SDK cannot run here: it has no native library and no device-id provider. This
 * holds only the members the tree calls, and answers as a device without a provider: nothing to
 * start, no certificate accepted. The SDK's listener interfaces are not part of it, so OaidManager
 * finds none and reports the OAID as unsupported.
 */
package com.dqoaid;

import android.content.Context;
import android.util.Log;

public class OaidUtil {
    private static final String TAG = "f_sdk";

    /**
     * Loads the SDK's native library; with none on this host the failure is logged.
     */
    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "OaidUtil: 没有" + name + "库");
        }
    }

    /**
     * The SDK's entry at app start: with no provider there is nothing to start.
     */
    public static void InitEntry(Context context) {
        Log.e(TAG, "OaidUtil: 设备没有OAID提供方 " + context.getPackageName());
    }

    /**
     * The app's certificate is accepted only where a provider checks it, so never here.
     */
    public static boolean InitCert(Context context, String cert) {
        Log.e(TAG, "OaidUtil: 证书未通过 " + context.getPackageName() + " " + cert.length());
        return false;
    }
}
