/*
 * Declares hooks that mirror Activity lifecycle and event methods, each given the Activity it came
 * from so one implementation can serve several activities; ActivityCallbackDispatcher implements
 * it to forward every call to its registered listeners.
 */
package naf.sdk.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode,
                          Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    /**
     * permissions and grantResults arrive exactly as the Activity received them, with entries
     * paired by index.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode,
                                    String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
