/*
 * Runs runtime permission requests and tracks one permission dialog. A request either grants at
 * once or is handed to a helper activity that reports back through the callback.
 */
package fusion.communal.utils.various;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import fusion.communal.ui.PermissionDialog;
import naf.sdk.common.components.RequestPermissionsHelpActivity;
import naf.sdk.common.utils.misc.FLogger;

/**
 * @description 权限申请类
 */
public class PermissionHelper {

    /**
     * 当前显示的权限弹窗，弱引用，不拖住它的activity
     */
    private static WeakReference<PermissionDialog> shownDialog;

    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        requestPermissionsWithSetting(context, permissions, false, callback);
    }

    public static void requestPermissionsWithSetting(Context context, String[] permissions, boolean goSetting,
                                                     PermissionCallback callback) {
        // A missing context or permission list counts as granted so the caller keeps going; with
        // no callback there is nobody to tell.
        if (context == null || callback == null || permissions == null) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // On API 22 and below permissions are granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            callback.onGranted();
        } else {
            RequestPermissionsHelpActivity.startWithSetting(context, permissions, goSetting, callback);
        }
    }


    public static void showPermissionDialog(Activity activity) {
        PermissionDialog dialog = new PermissionDialog(activity);
        // Only the most recent dialog is remembered; showing another replaces the reference, so an
        // earlier one can no longer be dismissed here.
        shownDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    public static void dismissPermissionDialog(Activity activity) {
        FLogger.e("dissisPermissionDialog");
        PermissionDialog dialog = shownDialog != null ? shownDialog.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * @description 权限回调
     */
    public interface PermissionCallback {
        /**
         * 权限已授予
         */
        void onGranted();

        /**
         * None of the paths in this class call this directly.
         */
        void onDenied();

    }


}
