/*
 * Runs when the logo tap gesture fires. It enables the float view and debug logging, then asks for
 * storage permission; StoragePermissionCallback shows the float view once permission is granted.
 */
package cn.welrivel.sdk.login;

import android.Manifest;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.LogoTapDetector;

class LogoTapCallback implements LogoTapDetector.TapCallback {
    final AccountLoginFragment owner;

    LogoTapCallback(AccountLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTap() {
        WelrivelSdk.getInstance().setFloatViewEnabled(true);
        LogUtil.setDebug(true);
        owner.requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new StoragePermissionCallback(this));
    }
}
