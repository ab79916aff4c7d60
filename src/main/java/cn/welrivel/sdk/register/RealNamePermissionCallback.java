/*
 * Registers through the real-name fragment's presenter once the storage permission prompt is
 * answered, making the same call on grant and on denial. Username and password are passed
 * untrimmed, while the real name and ID number are trimmed. The first argument is 4.
 */
package cn.welrivel.sdk.register;

import cn.welrivel.sdk.ui.PermissionFragment;

class RealNamePermissionCallback implements PermissionFragment.PermissionCallback {

	private final RealNameRegisterFragment fragment;

	RealNamePermissionCallback(RealNameRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGranted() {
		fragment.presenter.registerWithRealName(4,fragment.usernameInput.getText().toString(),fragment.passwordInput.getText().toString(), fragment.realNameInput.getText().toString().trim(), fragment.idNumberInput.getText().toString().trim(),true);
	}

	@Override
	public void onDenied() {
		fragment.presenter.registerWithRealName(4,fragment.usernameInput.getText().toString(),fragment.passwordInput.getText().toString(), fragment.realNameInput.getText().toString().trim(), fragment.idNumberInput.getText().toString().trim(),true);
	}
}
