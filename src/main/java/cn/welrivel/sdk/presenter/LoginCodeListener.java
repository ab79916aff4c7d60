/*
 * Forwards the SMS-code request's reply to the presenter, which parses it and starts the
 * countdown.
 */
package cn.welrivel.sdk.presenter;

import cn.welrivel.sdk.http.ResponseCallback;

class LoginCodeListener implements ResponseCallback<String> {
    final LoginPresenterImpl presenter;

    LoginCodeListener(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(String response) {
        presenter.handleCodeResponse(response);
    }
}
