/*
 * Forwards a successful SMS code response to handleSmsResponse, which stores signCode and timeout
 * when parsing succeeds.
 */
package cn.welrivel.sdk.register2;

import cn.welrivel.sdk.http.ResponseCallback;

class SmsCodeSuccessListener implements ResponseCallback<String> {
    final RegisterPresenter presenter;

    SmsCodeSuccessListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onResponse(String response) {
        this.presenter.handleSmsResponse(response);
    }
}
