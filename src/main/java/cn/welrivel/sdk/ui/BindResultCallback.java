/*
 * Completes the bind. A non-success code only toasts the server message. On success the bound
 * phone is copied onto WelrivelService.userInfo when a user is set, a toast is shown, and the
 * hosting activity finishes.
 */
package cn.welrivel.sdk.ui;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.network.ApiClient;

import naf.sdk.common.bean.BaseResultInfo;

/**
 * Bind request of the bind page: a bound phone is stored on the user and the page closes.
 */
class BindResultCallback implements ResponseCallback<String> {
    final BindPhoneFragment fragment;
    /**
     * The number from the request, not from the reply, is what gets stored.
     */
    final String phone;

    BindResultCallback(BindPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResponse(String response) {
        BaseResultInfo result = ApiClient.parseResponse(response, BaseResultInfo.class);
        if (result.getCode() != ApiClient.SUCCESS_CODE) {
            fragment.showToast(result.getMsg());
            return;
        }
        if (WelrivelService.userInfo != null) {
            WelrivelService.userInfo.phone = phone;
        }
        fragment.showToast("绑定成功");
        // Checked because the fragment may be detached by the time the reply arrives.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
