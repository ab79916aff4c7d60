package cn.welrivel.sdk.ui;

import cn.welrivel.sdk.http.ErrorCallback;

/**
 * A failed request of the bind page only tells the user.
 */
class BindErrorListener implements ErrorCallback {
    final BindPhoneFragment fragment;

    BindErrorListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(Exception e) {
        fragment.showToast("网络异常，请稍后再试");
    }
}
