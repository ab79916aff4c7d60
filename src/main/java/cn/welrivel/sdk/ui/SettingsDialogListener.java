/*
 * Handles the confirm button of the permission settings dialog shown by PermissionFragment. It
 * builds an app-details settings intent for this package. If some activity can handle the intent,
 * it marks the fragment as waiting and starts the intent for a result with SETTINGS_REQUEST_CODE,
 * so onActivityResult can recheck the grants. Otherwise it shows a toast and reports denial
 * through the fragment's callback.
 */
package cn.welrivel.sdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.util.List;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class SettingsDialogListener implements ConfirmDialog.OnConfirmListener {
    final PermissionFragment fragment;

    SettingsDialogListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogConfirm(Dialog dialog) {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
        //判断是否存在设置界面
        List resolveInfoList = fragment.getContext().getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            // Set before the activity starts, so the result arriving in onActivityResult is acted
            // on.
            fragment.waitingForSettings = true;
            fragment.startActivityForResult(localIntent, fragment.SETTINGS_REQUEST_CODE);
        } else {
            Toast.makeText(fragment.getContext(), "请打开应用设置授权存储、设备信息权限", Toast.LENGTH_SHORT).show();
            if (fragment.callback != null) {
                fragment.callback.onDenied();
            }
        }
    }
}
