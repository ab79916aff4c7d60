/*
 * An alert whose only button opens this app's settings page through SettingsClickListener. Because
 * it is not cancellable, back or outside taps don't close it.
 */
package fusion.communal.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 权限被拒绝后的提示：只能去设置页开启权限。设置页以请求码 110 打开，
 * RequestPermissionsHelpActivity 在 onActivityResult 里重新检查权限并回调
 */
public class PermissionDialog extends AlertDialog {

    public PermissionDialog(Activity activity) {
        super(activity);
        setTitle("权限申请");
        setMessage("游戏需要的权限被拒绝了，请到设置页开启权限后返回游戏");
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "去设置", new SettingsClickListener(activity));
    }
}
