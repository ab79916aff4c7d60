/*
 * Shows message as a short toast in the activity's context; it must run on a thread with a Looper,
 * such as the main thread.
 */
package fusion.communal.utils.various;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
