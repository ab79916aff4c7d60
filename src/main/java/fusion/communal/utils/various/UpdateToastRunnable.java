/*
 * Reuses the shared UIUtil.toast. The first run creates it from this activity, and later runs only
 * replace its text, so quick successive messages update one toast instead of queueing several.
 */
package fusion.communal.utils.various;

import android.app.Activity;
import android.widget.Toast;

class UpdateToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    UpdateToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (UIUtil.toast == null) {
            UIUtil.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            UIUtil.toast.setText(message);
        }

        UIUtil.toast.show();
    }
}
