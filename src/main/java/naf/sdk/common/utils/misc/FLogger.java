/*
 * Wraps android.util.Log under the single tag f_sdk. Debug, info and verbose output is written
 * only when ReleasePro.SHOW_LOG is true, while warnings and errors are always written. The
 * two-argument forms put the caller's tag in front of the message with one space between them, so
 * i("Pay", "ok") logs "Pay ok" under f_sdk.
 */
package naf.sdk.common.utils.misc;

import android.util.Log;

import naf.sdk.common.ReleasePro;

/**
 * SDK 日志，tag 为 f_sdk；d/i/v 只在打开日志开关（ReleasePro.SHOW_LOG）时输出
 */
public class FLogger {
    private static final String TAG = "f_sdk";

    public static void d(Object msg) {
        if (ReleasePro.SHOW_LOG) {
            // String.valueOf turns a null msg into the text "null" instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (ReleasePro.SHOW_LOG) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void i(String msg) {
        // An empty tag still adds the separating space, so i("x") logs " x".
        i("", msg);
    }

    public static void i(String tag, String msg) {
        if (ReleasePro.SHOW_LOG) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (ReleasePro.SHOW_LOG) {
            Log.v(TAG, tag + " " + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void a(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static void logException(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
