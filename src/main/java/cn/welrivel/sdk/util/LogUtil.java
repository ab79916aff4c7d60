package cn.welrivel.sdk.util;

import android.util.Log;

import naf.sdk.common.utils.misc.FLogger;

/**
 * The channel's log, tag f_sdk. Debug, info and plain log lines are written only while debug
 * output is switched on (setDebug); errors always are, through FLogger.
 */
public class LogUtil {

    private static final String TAG = "f_sdk";
    private static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void log(String msg) {
        debug("", msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void error(String msg) {
        FLogger.e(msg);
    }

    public static void error(String tag, String msg) {
        FLogger.e(tag, msg);
    }

    public static void error(String tag, Exception e) {
        FLogger.logException(tag, e);
    }
}
