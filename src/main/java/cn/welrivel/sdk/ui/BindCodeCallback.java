/*
 * Parses the code request's reply as BaseResultInfo. Only the success code starts an SMS countdown
 * on the fragment's get-code view; any other code toasts the server message.
 */
package cn.welrivel.sdk.ui;

import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.network.ApiClient;

import naf.sdk.common.bean.BaseResultInfo;

/**
 * SMS code request of the bind page: on success the get-code button counts down.
 */
class BindCodeCallback implements ResponseCallback<String> {
    final BindPhoneFragment fragment;

    BindCodeCallback(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        BaseResultInfo result = ApiClient.parseResponse(response, BaseResultInfo.class);
        if (result.getCode() == ApiClient.SUCCESS_CODE) {
            // Each success makes a new timer on the same get-code view.
            new SmsCountDownTimer(fragment.getCodeView).start();
        } else {
            fragment.showToast(result.getMsg());
        }
    }
}
