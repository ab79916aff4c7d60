/*
 * Writes debug messages to the Android log under the tag OAID, but only after enable() has been
 * called. Nothing resets the flag, so logging stays on once it is enabled, and a null message is
 * logged as a placeholder text.
 */
package cn.welrivel.sdk.oaid;

import android.util.Log;

public final class OaidLog {

    private static final String TAG = "OAID";

    private static boolean enabled = false;

    private OaidLog() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void log(Object message) {
        if (!enabled) return;
        if (message == null) message = "<null>";
        Log.d(TAG, message.toString());
    }
}
