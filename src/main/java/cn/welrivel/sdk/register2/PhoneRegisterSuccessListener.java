/*
 * Callback bound to one register request. It keeps the presenter and the request's type, and on a
 * reply it also passes the presenter's context field as it stands at that moment.
 */
package cn.welrivel.sdk.register2;

import cn.welrivel.sdk.http.ResponseCallback;

/**
 * Passes phone-register responses to handlePhoneRegisterResult, with type as the login type.
 */
class PhoneRegisterSuccessListener implements ResponseCallback<String> {
    final int type;
    final RegisterPresenter presenter;

    PhoneRegisterSuccessListener(RegisterPresenter registerPresenter, int type) {
        this.presenter = registerPresenter;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        this.presenter.handlePhoneRegisterResult(type, this.presenter.context, response);
    }
}
