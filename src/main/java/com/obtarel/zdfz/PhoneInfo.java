/*
 * Singleton answering two device queries: the WiFi signal in bars and whether the device is an
 * emulator. Init must run before GetWIFISignalStrength, because only Init sets the context that
 * query uses. IsEmulator does not touch the context.
 */
package com.obtarel.zdfz;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.welrivel.sdk.device.DeviceChecker;

/**
 * The game's phone queries, answered to the Unity scripts through MainActivity.
 */
public class PhoneInfo {
    private static final String TAG = "Unity";
    private static final PhoneInfo INSTANCE = new PhoneInfo();

    private Context appContext;

    private PhoneInfo() {
    }

    public static PhoneInfo instance() {
        return INSTANCE;
    }

    public void Init(Activity activity) {
        // Keeps the application context rather than the activity, so the singleton holds no
        // reference to the activity itself.
        appContext = activity.getApplicationContext();
    }

    /**
     * The WiFi signal as bars, 0 (none, or not on WiFi) to 4 (full).
     */
    public int GetWIFISignalStrength() {
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // calculateSignalLevel with 5 levels maps the RSSI onto 0 to 4; no connection info
            // gives 0.
            return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
        } catch (Exception e) {
            // Any exception, including one from a context that Init never set, is logged and
            // answered as 0.
            Log.e(TAG, "GetWIFISignalStrength: " + e);
            return 0;
        }
    }

    public boolean IsEmulator() {
        // The flag is compared as text: only exactly "1" counts as an emulator, and null or any
        // other value gives false.
        return "1".equals(DeviceChecker.getEmulatorFlag());
    }
}
