/*
 * Carries the login type chosen at request time, so handleLoginResponse can tell account login
 * from phone-code login.
 */
package cn.welrivel.sdk.presenter;

import cn.welrivel.sdk.http.ResponseCallback;

class LoginResponseListener implements ResponseCallback<String> {
    final LoginPresenterImpl presenter;
    final int type;

    LoginResponseListener(LoginPresenterImpl presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        presenter.handleLoginResponse(type, response);
    }
}
