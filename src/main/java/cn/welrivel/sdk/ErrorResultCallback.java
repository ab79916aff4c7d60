package cn.welrivel.sdk;

import cn.welrivel.sdk.net.ErrorCallback;

class ErrorResultCallback implements ErrorCallback {

    final PayFlowController chargeHelper;

    ErrorResultCallback(PayFlowController chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public void onErrorResponse(Exception e) {
        if (WelrivelService.resultCallback != null) {
            WelrivelService.resultCallback.onResult(1, e.getMessage());
        }
    }
}
