/*
 * Any failure of a login or code request becomes one fixed network-error message on whichever view
 * the presenter holds.
 */
package cn.welrivel.sdk.presenter;

import cn.welrivel.sdk.http.ErrorCallback;

class LoginErrorListener implements ErrorCallback {
    final LoginPresenterImpl presenter;

    LoginErrorListener(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(Exception error) {
        presenter.showMessage("网络异常，请稍后再试");
    }
}
