/*
 * Continues registration after the storage-permission prompt. Granted and denied both call
 * registerWithUsername with request and return type 1, the trimmed username and password, and
 * checked set to true, so the answer never blocks registration.
 */
package cn.welrivel.sdk.register;

import cn.welrivel.sdk.ui.PermissionFragment;

class RegisterPermissionCallback implements PermissionFragment.PermissionCallback {
        final RegisterFragment fragment;

        RegisterPermissionCallback(RegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGranted() {
            fragment.presenter.registerWithUsername(1, 1, fragment.usernameInput.getText().toString().trim(),
                    fragment.passwordInput.getText().toString().trim(), true);
        }

        @Override
        public void onDenied() {
            fragment.presenter.registerWithUsername(1, 1, fragment.usernameInput.getText().toString().trim(),
                    fragment.passwordInput.getText().toString().trim(), true);
        }
    }
