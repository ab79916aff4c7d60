/*
 * Shows the message of a failed real-name registration request as an error on the presenter's
 * view, and skips it when the view is null.
 */
package cn.welrivel.sdk.register;

import cn.welrivel.sdk.http.ErrorCallback;

class RealNameRegisterErrorListener implements ErrorCallback {
        final RegisterPresenter presenter;

        RealNameRegisterErrorListener(RegisterPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onErrorResponse(Exception ex) {
            if (presenter.view != null)
                presenter.view.showError(ex.getMessage());
        }
    }
