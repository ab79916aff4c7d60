package fusion.communal.utils.various;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

public class UIUtil {

    /**
     * The toast UpdateToastRunnable reuses, so a new message replaces the shown text.
     */
    static Toast toast;

    public static void runUI(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * From Android 9 a reused toast that is already showing is not shown again, so there each
     * message gets a new toast; below that the shared one is updated.
     */
    public static void toastShortOnMain(Activity activity, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runUI(activity, new ShowToastRunnable(activity, message));
        } else {
            runUI(activity, new UpdateToastRunnable(activity, message));
        }
    }

    public static boolean isOrientationVertical(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
