/*
 * Hands a successful account-registration reply to the presenter, with the request type fixed at
 * construction and the presenter's own stored context.
 */
package cn.welrivel.sdk.register;

import cn.welrivel.sdk.http.ResponseCallback;

class AccountRegisterListener implements ResponseCallback<String> {
        final int requestType;
        final RegisterPresenter presenter;

        AccountRegisterListener(RegisterPresenter presenter, int requestType) {
            this.presenter = presenter;
            this.requestType = requestType;
        }

        @Override
        public void onResponse(String response) {
            // The boolean returned by onRegisterSuccess is not used here.
            presenter.onRegisterSuccess(requestType, presenter.context, response);

        }
    }
