/*
 * Returns the permission prompt's answer to the account page. Granted or denied, it registers with
 * the trimmed username and password through the fragment's presenter, so registration goes ahead
 * either way.
 */
package cn.welrivel.sdk.register;

import cn.welrivel.sdk.ui.PermissionFragment;

class AccountPermissionCallback implements PermissionFragment.PermissionCallback{

	private final AccountRegisterFragment fragment;

	AccountPermissionCallback(AccountRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGranted() {
		fragment.presenter.registerWithUsername(1,0, fragment.usernameInput.getText().toString().trim(), fragment.passwordInput.getText().toString().trim(),true);
	}

	@Override
	public void onDenied() {
		fragment.presenter.registerWithUsername(1,0, fragment.usernameInput.getText().toString().trim(), fragment.passwordInput.getText().toString().trim(),true);

	}
}
