/*
 * Receives the failure callback of a phone registration request and shows the exception's message
 * as a toast, but only while the presenter's view is not null.
 */
package cn.welrivel.sdk.register2;

import cn.welrivel.sdk.http.ErrorCallback;

class PhoneRegisterErrorListener implements ErrorCallback {
    final RegisterPresenter presenter;

    PhoneRegisterErrorListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onErrorResponse(Exception error) {
        if (this.presenter.view != null) {
            this.presenter.view.showToast(error.getMessage());
        }
    }
}
