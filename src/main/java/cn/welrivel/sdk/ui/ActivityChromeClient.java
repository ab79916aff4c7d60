/*
 * Routes a web page's file-input requests into the hosting ActicitySide. The older openFileChooser
 * overloads all end in the two-argument form, which stores a single-Uri callback in
 * activity.uploadCallback. onShowFileChooser stores an array callback in
 * activity.uploadCallbackLollipop. Both paths share those pending-callback fields with the
 * activity, and an accept type that isn't handled ends in activity.clearFileCallbacks().
 */
package cn.welrivel.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient {
    /**
     * Shared target whose uploadCallback and uploadCallbackLollipop fields hold the request now
     * waiting for a file.
     */
    final ActicitySide activity;

    ActivityChromeClient(ActicitySide activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        //过滤出文件类型的input事件
        if (acceptType.equals("image/*")) {
            // When a request is already pending, it is answered with null and this call returns at
            // once, so uploadMsg is never stored.
            if (activity.uploadCallback != null) {
                activity.uploadCallback.onReceiveValue(null);
                return;
            }
            activity.uploadCallback = uploadMsg;
            activity.showPickerDialog();
        } else {
            activity.clearFileCallbacks();
        }
    }

    /**
     * With no accept type given, the request is treated as an image request.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "image/*");

    }

    /**
     * The capture argument is not read; only uploadMsg and acceptType are passed on.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {

        openFileChooser(uploadMsg, acceptType);

    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        if (fileChooserParams != null
                && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0
                && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            // Ends any earlier request with null before the new callback replaces it in the shared
            // field.
            if (activity.uploadCallbackLollipop != null) {
                activity.uploadCallbackLollipop.onReceiveValue(null);
            }
            activity.uploadCallbackLollipop = filePathCallback;
            // If the permission request reports false, the callback just stored is cleared and no
            // picker opens, but true is still returned.
            if (!ActicitySide.PermissionHelper.requestPermissions(activity)) {
                activity.clearFileCallbacks();
                return true;
            }
            activity.showPickerDialog();
        } else if (fileChooserParams != null
                && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0
                && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            if (activity.uploadCallbackLollipop != null) {
                activity.uploadCallbackLollipop.onReceiveValue(null);
            }
            activity.uploadCallbackLollipop = filePathCallback;
            if (!ActicitySide.PermissionHelper.requestPermissions(activity)) {
                activity.clearFileCallbacks();
                return true;
            }
            activity.recordVideo();
        } else if (fileChooserParams != null
                && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0
                && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {

            if (activity.uploadCallbackLollipop != null) {
                activity.uploadCallbackLollipop.onReceiveValue(null);
            }
            activity.uploadCallbackLollipop = filePathCallback;
            if (!ActicitySide.PermissionHelper.requestPermissions(activity)) {
                activity.clearFileCallbacks();
                return true;
            }
            activity.openFileChooser();
        } else {
            activity.clearFileCallbacks();
        }

        return true;
    }
}
