/*
 * Runs runtime permission requests for SDK screens and reports the outcome through a single
 * PermissionCallback. requestAppPermissions records the permissions and the callback, shows a tip
 * popup and asks the system. onRequestPermissionsResult dismisses the popup, then calls onGranted
 * or onDenied, or, if showSettings was set, shows a dialog whose SettingsDialogListener opens the
 * app settings. On return from settings, onActivityResult rechecks the pending permissions. The
 * callback, the pending set and both flags are shared with SettingsDialogListener, and a second
 * request replaces the callback and flags of the first.
 */
package cn.welrivel.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.util.DensityUtils;
import cn.welrivel.sdk.util.ResourceUtils;

import naf.sdk.common.abs.CommonParams;

public class PermissionFragment extends Fragment {
    /**
     * Permission requests use code 100. The settings screen, opened by SettingsDialogListener,
     * returns with 101.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    final int SETTINGS_REQUEST_CODE = 101;

    /**
     * Permissions not yet granted. The set grows with every call and only shrinks as permissions
     * are granted; it is never cleared.
     */
    private Set<String> pendingPermissions;
    PermissionCallback callback;
    PopupWindow tipPopup;
    /**
     * Copied from the showSettings argument; it is cleared once the settings screen returns.
     */
    boolean showSettingsOnDenied = false;
    /**
     * Set by SettingsDialogListener when it opens settings. onActivityResult acts only while this
     * is true, so a stray result with code 101 is ignored.
     */
    boolean waitingForSettings = false;

    public final void requestAppPermissions(String[] permissions, boolean showSettings, PermissionCallback permissionCallback) {
        if (pendingPermissions == null) {
            pendingPermissions = new HashSet<>();
        }
        pendingPermissions.addAll(Arrays.asList(permissions));
        showSettingsOnDenied = showSettings;
        callback = permissionCallback;
        // For this one game id, no popup or system prompt is shown and onDenied is called at once.
        if ("300037".equals(CommonParams.getInstance().getGameId())) {
            permissionCallback.onDenied();
        } else {
            showTipPopup();
            // Calling requestPermissions on the fragment routes the result to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void showTipPopup() {
        tipPopup = new PopupWindow();
        tipPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        tipPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        tipPopup.setFocusable(true);
        tipPopup.setOutsideTouchable(false);
        // Landscape uses a 190 dp wide popup at the start edge; portrait uses the content's own
        // width at the top centre.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            tipPopup.setWidth(DensityUtils.dpToPx(getContext(), 190));
            View contentViewL = View.inflate(getContext(), ResourceUtils.getIdentifier(getContext(), "layout", "base_tip_permissions_l"), null);
            tipPopup.setContentView(contentViewL);
            // The cast requires the fragment's context to be an Activity.
            tipPopup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.START, 0, 0);
        } else {
            View contentViewP = View.inflate(getContext(), ResourceUtils.getIdentifier(getContext(), "layout", "base_tip_permissions_p"), null);
            tipPopup.setContentView(contentViewP);
            tipPopup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // Both flags are cleared first, so a repeated result with the same code is ignored.
            if (pendingPermissions != null && pendingPermissions.size() > 0 && waitingForSettings) {
                waitingForSettings = false;
                showSettingsOnDenied = false;
                //再次检查是否所有的权限都已经获取
                boolean permissionsGranted = true;
                FragmentActivity act = getActivity();
                if (act != null) {
                    for (String permission : pendingPermissions) {
                        //多个权限中只要有一个没有授权，则为没有权限
                        if (act.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted = false;
                        }
                    }
                    if (permissionsGranted) {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    } else {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                } else {
                    // Without a host activity the grants cannot be checked, so the result is
                    // reported as denied.
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = grantResults.length > 0;
            // Granted permissions leave the pending set, so after a denial it holds only the
            // missing ones plus any from earlier calls. Empty grantResults, as from an interrupted
            // request, counts as denied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                } else {
                    // Permission granted, remove from pending
                    if (pendingPermissions != null) {
                        pendingPermissions.remove(permissions[i]);
                    }
                }
            }

            if (allPermissionsGranted) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else if (showSettingsOnDenied) {
                FragmentActivity act = getActivity();
                if (act != null) {
                    showSettingsDialog(act);
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }
    }

    private void showSettingsDialog(Activity activity) {
        String title = "已禁用权限，请手动授予";
        String content = "存储、设备信息权限已禁用，需前往设置开启,才能正常体验游戏，若有疑问，请联系客服QQ123456789";
        String tip = "打开设置";
        // The listener gets this fragment so it can set waitingForSettings and start settings with
        // SETTINGS_REQUEST_CODE.
        ConfirmDialog.show(activity, title, content, tip, new SettingsDialogListener(this));
    }

    /**
     * Implemented by callers of requestAppPermissions; onGranted means every checked permission is
     * granted, and onDenied covers any refusal, a missing host or a missing settings screen.
     */
    public interface PermissionCallback {
        public void onGranted();

        public void onDenied();
    }

}
