/*
 * Runnable that asks ChargeActivity to go back to its target orientation, reading the activity's
 * flags when it runs rather than when it is built.
 */
package cn.welrivel.sdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

class ChargeOrientationTask implements Runnable {

    final ChargeActivity activity;

    ChargeOrientationTask(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All three conditions must hold: a restore is requested, the current and target
        // orientations differ, and the device is not on Android 8.0 or 8.1 (API 26 or 27).
        if (activity.needRestoreOrientation && activity.currentOrientation != activity.targetOrientation && Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            // A landscape target maps to sensor landscape; any other target, portrait included,
            // maps to sensor portrait.
            activity.setRequestedOrientation(activity.targetOrientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
