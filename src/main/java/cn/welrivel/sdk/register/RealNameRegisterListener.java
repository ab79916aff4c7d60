package cn.welrivel.sdk.register;

import cn.welrivel.sdk.http.ResponseCallback;

/**
 * Forwards a successful account real-name registration response along with its request type.
 * The boolean result is ignored.
 */
class RealNameRegisterListener implements ResponseCallback<String> {
        final int requestType;
        final RegisterPresenter presenter;

        RealNameRegisterListener(RegisterPresenter presenter, int requestType) {
            this.presenter = presenter;
            this.requestType = requestType;
        }

        @Override
        public void onResponse(String response) {
            presenter.onRegisterSuccess(requestType, presenter.context, response);
        }
    }
