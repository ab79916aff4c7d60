/*
 * Receives the failure callback of an SMS code request and shows the exception's message as a
 * toast, but only while the presenter's view is not null.
 */
package cn.welrivel.sdk.register2;

import cn.welrivel.sdk.http.ErrorCallback;

class SmsCodeErrorListener implements ErrorCallback {
    final RegisterPresenter presenter;

    SmsCodeErrorListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onErrorResponse(Exception error) {
        if (this.presenter.view != null) {
            this.presenter.view.showToast(error.getMessage());
        }
    }
}
