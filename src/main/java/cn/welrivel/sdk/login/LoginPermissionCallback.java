/*
 * Receives the result of the storage permission request made before a login; either outcome starts
 * the same type 0 login with the current field text.
 */
package cn.welrivel.sdk.login;

import cn.welrivel.sdk.ui.PermissionFragment;

class LoginPermissionCallback implements PermissionFragment.PermissionCallback {
    final AccountLoginFragment owner;

    LoginPermissionCallback(AccountLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        owner.showLoadingDialog("登录中...");
        owner.presenter.login(0, owner.accountInput.getText().toString(), owner.passwordInput.getText().toString());
    }

    /**
     * Login still goes ahead when permission is denied; the toast only warns that credentials
     * cannot be saved without storage permission.
     */
    @Override
    public void onDenied() {
        owner.showLoadingDialog("登录中...");
        owner.presenter.login(0, owner.accountInput.getText().toString(), owner.passwordInput.getText().toString());
        owner.showToast("拒绝权限后，无法保存账号和密码，请您开启存储权限");
    }
}
