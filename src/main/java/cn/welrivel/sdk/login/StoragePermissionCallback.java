/*
 * Second half of the logo-tap path. If storage permission is granted, the float view is created
 * and shown on the SDK's current activity; if denied, a toast appears through the fragment reached
 * via the tap callback.
 */
package cn.welrivel.sdk.login;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.ui.PermissionFragment;
import cn.welrivel.sdk.ui.floatview.FloatViewHelper;

class StoragePermissionCallback implements PermissionFragment.PermissionCallback {
    final LogoTapCallback tapCallback;

    StoragePermissionCallback(LogoTapCallback tapCallback) {
        this.tapCallback = tapCallback;
    }

    @Override
    public void onGranted() {
        FloatViewHelper.create(WelrivelSdk.getInstance().getCurrentActivity()).show();
    }

    @Override
    public void onDenied() {
        tapCallback.owner.showToast("打开授权才能支持调用该模式...");
    }
}
