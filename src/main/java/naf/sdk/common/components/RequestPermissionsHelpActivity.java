/*
 * Shows a transparent helper activity that asks for a set of runtime permissions and reports the
 * result to a single PermissionHelper callback, then closes. start or startWithSetting puts the
 * permissions and a settings flag in the intent and parks the callback in a static field, which
 * handleIntent takes over and clears in onCreate. The result arrives through
 * onRequestPermissionsResult. When goSetting is set, a refusal opens PermissionHelper's dialog
 * instead, and the final check is made in onActivityResult for request code 110. Most paths end by
 * calling the callback and then finish.
 */
package naf.sdk.common.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fusion.communal.utils.various.PermissionHelper;
import naf.sdk.common.utils.misc.FLogger;

public class RequestPermissionsHelpActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_GO_SETTING = "goSetting";
    private String[] permissions;
    private PermissionHelper.PermissionCallback callback;
    /**
     * A static handoff slot between start and the new instance; a second start before the first
     * onCreate replaces the earlier callback.
     */
    private static PermissionHelper.PermissionCallback pendingCallback;
    List<String> deniedPermissions = new ArrayList<>();
    private boolean goSetting = false;
    private final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLogger.e("RequestPermissionsHelpActivity", "onCreate");
        handleIntent();
    }

    private void handleIntent() {
        // The callback is moved into the instance and the slot is cleared, so each parked callback
        // is used by one activity only.
        callback = pendingCallback;
        pendingCallback = null;
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        goSetting = getIntent().getBooleanExtra(EXTRA_GO_SETTING, false);

        // A null or empty permission list is reported as granted right away.
        if (permissions != null && permissions.length > 0) {
            requestMissingPermissions();
        } else {
            finish();
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLogger.e("RequestPermissionsHelpActivity", "onResume");
    }

    private void requestMissingPermissions() {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager
                    .PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            // When any permission is missing, the whole original array is requested, not only the
            // missing ones; for example, with two permissions of which one is missing, both are
            // requested.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            //1、结束当前界面
            if (callback != null) {
                callback.onGranted();
            }
            if (!isFinishing())
                finish();
        }
    }

    /**
     * A null or empty grantResults (an interrupted request) counts as denied, and any -1
     * (PERMISSION_DENIED) entry also counts as denied.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.requestCode == requestCode) {
            // 验证permissions是否全部被允许
            boolean hasPermissionDismiss;
            if (grantResults == null || grantResults.length == 0) {
                hasPermissionDismiss = true;
            } else {
                hasPermissionDismiss = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDismiss = true;
                    }
                }
            }
            if (hasPermissionDismiss) {
                //如果有权限没有被允许
                FLogger.e("hasPermissionDismiss:", String.valueOf(hasPermissionDismiss));
                // With goSetting, no callback is made here; the outcome is reported once the user
                // comes back through onActivityResult.
                if (goSetting) {
                    PermissionHelper.showPermissionDialog(this);
                } else {
                    //1、结束当前界面
                    if (callback != null) {
                        callback.onDenied();
                    }
                    if (!isFinishing())
                        finish();
                }
            } else {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限设置完成
                    FLogger.e("Build.VERSION: ", String.valueOf(Build.VERSION.SDK_INT));
                }
                //1、结束当前界面
                if (callback != null) {
                    callback.onGranted();
                }
                if (!isFinishing())
                    finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FLogger.e("RequestPermissionsHelpActivity", String.format(Locale.getDefault(), "onActivityResult:%d %d %s", requestCode,
                resultCode, data == null ? "data is null" : data.toString()));
        deniedPermissions.clear();
        // Only request code 110 is handled here. Every permission is checked again, so granting
        // some but not all of them in settings is still reported as denied.
        if (requestCode == 110) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager
                        .PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                }
            }
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FLogger.e("RequestPermissionsHelpActivity", "onRequestPermissionsResult");
        onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Collects only the entries whose check returns PERMISSION_DENIED.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_DENIED) {
                denyPermissions.add(permission);
            }
        }
        return denyPermissions;
    }

    /**
     * An empty array counts as all granted, because the loop finds nothing to reject.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so that no result is delivered after the activity is gone.
        callback = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLogger.e("tPermissionsActivity", "RequestPermissionsHelpActivity --- onRestart");
        deniedPermissions.clear();
        // 重新检查权限. With goSetting, onActivityResult (request code 110) checks and reports the
        // return from the settings page instead.
        if (!goSetting) {
            // Without goSetting, coming back to this screen checks again and either asks again or
            // reports success.
            requestMissingPermissions();
        }
    }

    public static void start(Context context, String[] permissions,
                             PermissionHelper.PermissionCallback callback) {
        startWithSetting(context, permissions, false, callback);
    }

    public static void startWithSetting(Context context, String[] permissions, boolean goSetting, PermissionHelper
            .PermissionCallback callback) {
        Intent intent = new Intent(context, RequestPermissionsHelpActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_GO_SETTING, goSetting);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The callback is parked after startActivity; handleIntent reads it when the new instance
        // is created.
        pendingCallback = callback;
    }
}
